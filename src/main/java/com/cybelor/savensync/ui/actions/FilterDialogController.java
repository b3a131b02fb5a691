package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.ui2.InclusionsDialog;
import com.cybelor.syncengine.domain.jobs.ExclusionSettings;

import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.logging.LogFactory;

/**
 * Control class for providing an interface into incude/exclude file filters
 */
public final class FilterDialogController {

    static {
        LogFactory.getLog(NetLoginDialogController.class.getName());
    }
    
    /** The exclusion settings to work with */
    ExclusionSettings exclusionSettings = null;

    /** The main view to use for the job filters */
    InclusionsDialog dialog = null;

    /** Flags the dialog to be either for include or exclude mode */
    boolean includeMode = false;

    /**
     * Default constructor
     */
    public FilterDialogController() {
    }

    /**
     * Setup the filter dialog
     * @param parent The parent JDialog to position this one against
     * @param exclusionSettings The exclusionSettings current in effect
     * @param includeMode If true, the dialog edits the include exceptions, otherwise the exclude exceptions
     */
    public final void show(JDialog parent, ExclusionSettings exclusionSettings, boolean includeMode) {
        // Kept on the controller so the add, edit and remove listeners work on the same settings.
        this.exclusionSettings = exclusionSettings;

        // A new dialog is built on every call, so listeners are never added twice to one dialog.
        dialog = new InclusionsDialog(parent, true);
        this.includeMode = includeMode;
        
        if (this.includeMode  == true) {
            dialog.setTitle(AppContext.getMessages().getMessage("project.options.inclusions.title"));
            dialog.titleLabel.setText(AppContext.getMessages().getMessage("project.options.inclusions.description"));
        } else {
            dialog.setTitle(AppContext.getMessages().getMessage("project.options.exclusions.title"));
            dialog.titleLabel.setText(AppContext.getMessages().getMessage("project.options.exclusions.description"));
        }

        // Track focus on the exception list
        dialog.exceptionList.addFocusListener(new ExceptionListFocusAdapter(this));

        //Add button
        dialog.addButton.setIcon(AppBootstrap.getIcon("add.gif"));
        // Clearing the text leaves these buttons showing only their icons.
        dialog.addButton.setText(null);
        dialog.addButton.addActionListener(new AddExceptionListener(this));

        //Edit button
        dialog.editButton.setIcon(AppBootstrap.getIcon("edit.gif"));
        dialog.editButton.setText(null);
        // Edit and remove start disabled; nothing in this method enables them.
        dialog.editButton.setEnabled(false);
        dialog.editButton.addActionListener(new EditExceptionListener(this));

        //Delete button
        dialog.removeButton.setIcon(AppBootstrap.getIcon("delete.gif"));
        dialog.removeButton.setText(null);
        dialog.removeButton.setEnabled(false);
        dialog.removeButton.addActionListener(new RemoveExceptionListener(this));

        // Setup inclusions ok button
        dialog.okButton.addActionListener(new DeferredDialogListener(this));

        // Setup cancel button
        dialog.cancelButton.addActionListener(new CloseListener(this));

        // Setup help button
        dialog.helpButton.setAction(MainActions.helpAction);
        if(this.includeMode == true) {
            // The anchor picks the include or exclude section of the same help page.
            dialog.helpButton.setActionCommand ("HELP_TOPIC_PROJECT_OPTIONS.html#includes");
        } else {
            dialog.helpButton.setActionCommand ("HELP_TOPIC_PROJECT_OPTIONS.html#excludes");
        }
        dialog.helpButton.setText("Help");

        // Setup F1 to do help
        KeyStroke k = KeyStroke.getKeyStroke("F1");
        EditButtonListener listener = new EditButtonListener(this);
        // WHEN_IN_FOCUSED_WINDOW makes F1 work wherever the focus is inside the dialog.
        dialog.getRootPane().registerKeyboardAction(
                listener , k ,JComponent.WHEN_IN_FOCUSED_WINDOW );

        //now add the current exceptions
        if(this.includeMode  == true) {
            // The iterator is raw, so every entry must be a String or the cast throws
            // ClassCastException.
            final Iterator i = exclusionSettings.getIncludeExceptions().iterator();
            while (i.hasNext()) {
                this.dialog.exceptionList.add((String) i.next());
            }
        } else {
            final Iterator i = exclusionSettings.getExcludeExceptions().iterator();
            while (i.hasNext()) {
                this.dialog.exceptionList.add((String) i.next());
            }
        }

        // Keep the current size as the minimum size
        dialog.setMinimumSize(dialog.getSize());

        // Display as modal dialog
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    /**
     * Close the inclusion project options dialog and dispose of its resources
     */
    protected final void close() {
        // Before show has run there is no dialog, so close does nothing.
        if (this.dialog != null) {
            this.dialog.setVisible(false);
            this.dialog.dispose();
        }
    }

    /**
     * Selects every entry of the list that equals the given value
     * @return true if the value is already in the list
     */
    boolean selectExisting(java.awt.List list, String value) {
        // Every matching entry is selected, not only the first. An empty list or a null value
        // returns false.
        boolean found = false;
        for (int i = 0; i <= list.getItemCount() - 1; i++) {
            if (list.getItem(i).equals(value)) {
                found = true;
                list.select(i);
            }
        }
        return found;
    }

}
