/*
 * Runs on the event thread after a browse click. It opens a directory chooser with a localized
 * title, starting from the path field's current text, and writes the chosen path back into the
 * field.
 */
package com.cybelor.savensync.wizard2;

final class FolderBrowseTask implements Runnable {
    private BrowseFolderListener listener;

    FolderBrowseTask(BrowseFolderListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        String str = com.cybelor.savensync.AppContext.getMessages().getMessage("project.job.configpanels.selecttargetpath");

        String filename = com.cybelor.savensync.support.DirectoryChooserUtil.chooseDirectory(this.listener.controller.folderPanel.pathField.getText(), str);

        // An empty result leaves the typed path as it was.
        if (!"".equals(filename)) {
            this.listener.controller.folderPanel.pathField.setText(filename);
        }
    }
}
