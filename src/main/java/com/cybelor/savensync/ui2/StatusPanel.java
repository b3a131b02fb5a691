/*
 * Shows the state of a sync run as caption labels paired with value labels inside a panel titled
 * "Status". The top rows show the source folder, the target folder, and the current file next to a
 * progress value. Below them, three framed boxes hold counters for files, for folders, and for
 * messages, exclusions, transferred amount and thread count. The constructor is the only code: it
 * creates every component, gives each value label a dark blue foreground and initial text, and
 * builds one GroupLayout per box. It then nests those boxes in the status panel's GroupLayout and
 * makes the status panel fill this panel. Value labels are public so other code can replace their
 * text as a run proceeds, while captions and containers stay as built.
 */
package com.cybelor.savensync.ui2;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

public final class StatusPanel extends JPanel {
    /**
     * Captions and container panels are private: once the constructor has run, only the layouts
     * refer to them.
     */
    private  JLabel progressLabel;
    private  JLabel filesCheckedLabel;
    private  JLabel filesAddedLabel;
    private  JLabel filesUpdatedLabel;
    private  JLabel filesDeletedLabel;
    private  JLabel foldersCheckedLabel;
    private  JLabel foldersCreatedLabel;
    private  JLabel foldersDeletedLabel;
    private  JLabel exclusionsLabel;
    private  JLabel transferredLabel;
    private  JLabel sourceFolderLabel;
    private  JLabel targetFolderLabel;
    private  JLabel currentFileLabel;
    private  JPanel transferPanel;
    private  JPanel statusPanel;
    private  JPanel filesPanel;
    private  JPanel foldersPanel;
    /**
     * Value labels that the holder updates through setText; each starts with the text assigned in
     * the constructor.
     */
    public  JLabel currentFileValue;
    public  JLabel exclusionsValue;
    public  JLabel filesAddedValue;
    public  JLabel filesCheckedValue;
    public  JLabel filesDeletedValue;
    public  JLabel filesUpdatedValue;
    public  JLabel foldersCheckedValue;
    public  JLabel foldersCreatedValue;
    public  JLabel foldersDeletedValue;
    public  JLabel threadCountLabel;
    public  JLabel messagesValue;
    public  JLabel progressValue;
    /**
     * SwingX hyperlink used as the caption of the messages row. It is a button, so a listener
     * added to this public field runs when the caption is clicked.
     */
    public  JXHyperlink messagesLink;
    public  JLabel sourceFolderValue;
    public  JLabel targetFolderValue;
    public  JLabel threadCountValue;
    public  JLabel transferredValue;

    /**
     * Creates all components first, then configures each box from the inside out: the files,
     * folders and transfer boxes, then the status panel holding them, then this panel. Each inner
     * layout supplies the preferred size that the enclosing layout uses for that box.
     */
    public StatusPanel() {
        statusPanel = new JPanel();
        sourceFolderLabel = new JLabel();
        targetFolderLabel = new JLabel();
        currentFileLabel = new JLabel();
        filesPanel = new JPanel();
        filesCheckedLabel = new JLabel();
        filesAddedLabel = new JLabel();
        filesUpdatedLabel = new JLabel();
        filesDeletedLabel = new JLabel();
        filesCheckedValue = new JLabel();
        filesAddedValue = new JLabel();
        filesUpdatedValue = new JLabel();
        filesDeletedValue = new JLabel();
        foldersPanel = new JPanel();
        foldersCheckedLabel = new JLabel();
        foldersCreatedLabel = new JLabel();
        foldersDeletedLabel = new JLabel();
        foldersCheckedValue = new JLabel();
        foldersCreatedValue = new JLabel();
        foldersDeletedValue = new JLabel();
        transferPanel = new JPanel();
        exclusionsLabel = new JLabel();
        transferredLabel = new JLabel();
        threadCountLabel = new JLabel();
        threadCountValue = new JLabel();
        transferredValue = new JLabel();
        exclusionsValue = new JLabel();
        messagesValue = new JLabel();
        messagesLink = new JXHyperlink();
        sourceFolderValue = new JLabel();
        targetFolderValue = new JLabel();
        currentFileValue = new JLabel();
        progressLabel = new JLabel();
        progressValue = new JLabel();

        // The only titled caption; the three inner boxes get frames with empty titles.
        statusPanel.setBorder(BorderFactory.createTitledBorder("Status"));

        sourceFolderLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        sourceFolderLabel.setText("Source Folder:");

        targetFolderLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        targetFolderLabel.setText("Target Folder:");

        currentFileLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        currentFileLabel.setText("Current File:");

        // An empty title draws just the frame, with no caption text.
        filesPanel.setBorder(BorderFactory.createTitledBorder(""));

        filesCheckedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        filesCheckedLabel.setText("Files Checked:");

        filesAddedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        filesAddedLabel.setText("Files Added:");

        filesUpdatedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        filesUpdatedLabel.setText("Files Updated:");

        filesDeletedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        filesDeletedLabel.setText("Files Deleted:");

        filesCheckedValue.setForeground(new Color(0, 0, 125));
        // This initial text sets the label's preferred width. The label enters the value column
        // with DEFAULT_SIZE, so that width can widen the column beyond the 56 px preferred by the
        // other three value labels.
        filesCheckedValue.setText("9999999");

        filesAddedValue.setForeground(new Color(0, 0, 125));
        filesAddedValue.setText("0");

        filesUpdatedValue.setForeground(new Color(0, 0, 125));
        filesUpdatedValue.setText("0");

        filesDeletedValue.setForeground(new Color(0, 0, 125));
        filesDeletedValue.setText("0");

        GroupLayout filesPanelLayout = new GroupLayout(filesPanel);
        filesPanel.setLayout(filesPanelLayout);
        // Two non-resizable columns: the captions stretch to the widest caption, so their trailing
        // alignment lines up, and the values stretch to the widest value. There is no leading
        // container gap, so captions start at the frame's inner edge; a container gap follows the
        // values.
        filesPanelLayout.setHorizontalGroup(
            filesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filesPanelLayout.createSequentialGroup()
                .addGroup(filesPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(filesAddedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filesUpdatedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filesDeletedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filesCheckedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(filesPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(filesCheckedValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filesAddedValue, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                    .addComponent(filesUpdatedValue, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                    .addComponent(filesDeletedValue, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Four baseline-aligned rows in the order checked, added, updated, deleted. There are no
        // container gaps, so the rows start right under the frame.
        filesPanelLayout.setVerticalGroup(
            filesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filesPanelLayout.createSequentialGroup()
                .addGroup(filesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filesCheckedLabel)
                    .addComponent(filesCheckedValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(filesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filesAddedLabel)
                    .addComponent(filesAddedValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(filesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filesUpdatedLabel)
                    .addComponent(filesUpdatedValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(filesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filesDeletedLabel)
                    .addComponent(filesDeletedValue))
                )
        );

        foldersPanel.setBorder(BorderFactory.createTitledBorder(""));

        foldersCheckedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        foldersCheckedLabel.setText("Folders Checked:");

        foldersCreatedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        foldersCreatedLabel.setText("Folders Created:");

        foldersDeletedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        foldersDeletedLabel.setText("Folders Deleted:");

        foldersCheckedValue.setForeground(new Color(0, 0, 125));
        foldersCheckedValue.setText("9999999");

        foldersCreatedValue.setForeground(new Color(0, 0, 125));
        foldersCreatedValue.setText("0");

        foldersDeletedValue.setForeground(new Color(0, 0, 125));
        foldersDeletedValue.setText("0");

        GroupLayout foldersPanelLayout = new GroupLayout(foldersPanel);
        foldersPanel.setLayout(foldersPanelLayout);
        // Same two-column scheme as the files box, except that the checked caption is added
        // without size arguments. It keeps its own maximum width and is not stretched to the
        // column, while the created and deleted captions are.
        foldersPanelLayout.setHorizontalGroup(
            foldersPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(foldersPanelLayout.createSequentialGroup()
                .addGroup(foldersPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(foldersCreatedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(foldersDeletedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(foldersCheckedLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(foldersPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(foldersCreatedValue, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                    .addComponent(foldersDeletedValue, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                    .addComponent(foldersCheckedValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The closing gap prefers 23 px and can grow. When the status panel stretches this box to
        // the height of its row, the spare height collects below the three rows instead of between
        // them.
        foldersPanelLayout.setVerticalGroup(
            foldersPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(foldersPanelLayout.createSequentialGroup()
                .addGroup(foldersPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(foldersCheckedLabel)
                    .addComponent(foldersCheckedValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(foldersPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(foldersCreatedLabel)
                    .addComponent(foldersCreatedValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(foldersPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(foldersDeletedLabel)
                    .addComponent(foldersDeletedValue))
                .addContainerGap(23, Short.MAX_VALUE))
        );

        transferPanel.setBorder(BorderFactory.createTitledBorder(""));

        exclusionsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        exclusionsLabel.setText("Exclusions:");

        transferredLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        transferredLabel.setText("Transferred:");

        threadCountLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        threadCountLabel.setText("Thread Count:");

        threadCountValue.setForeground(new Color(0, 0, 125));
        threadCountValue.setText("0 / 0");

        transferredValue.setForeground(new Color(0, 0, 125));
        transferredValue.setText("1023.99 MB");

        exclusionsValue.setForeground(new Color(0, 0, 125));
        exclusionsValue.setText("0");

        messagesValue.setForeground(new Color(0, 0, 125));
        messagesValue.setText("0");

        // The hyperlink carries the row's caption text, and messagesValue beside it carries the
        // number.
        messagesLink.setText("Messages:");
        messagesLink.setHorizontalAlignment(SwingConstants.TRAILING);

        GroupLayout TransferPanelLayout = new GroupLayout(transferPanel);
        transferPanel.setLayout(TransferPanelLayout);
        // A fixed 4 px gap (minimum, preferred and maximum all 4) separates captions from values
        // instead of a related gap. The messages hyperlink is explicitly trailing-aligned within
        // the leading column, matching the right-aligned captions. Three values prefer 76 px,
        // while the transferred value takes its width from its own text.
        TransferPanelLayout.setHorizontalGroup(
            TransferPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(TransferPanelLayout.createSequentialGroup()
                .addGroup(TransferPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(exclusionsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(transferredLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(threadCountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(messagesLink, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addGroup(TransferPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(messagesValue, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                    .addComponent(exclusionsValue, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                    .addComponent(threadCountValue, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                    .addComponent(transferredValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Row order comes from this vertical sequence: messages, exclusions, transferred, thread
        // count. The order in which components were added to the horizontal groups does not affect
        // it.
        TransferPanelLayout.setVerticalGroup(
            TransferPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(TransferPanelLayout.createSequentialGroup()
                .addGroup(TransferPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(messagesLink, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(messagesValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(TransferPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(exclusionsLabel)
                    .addComponent(exclusionsValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(TransferPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(transferredLabel)
                    .addComponent(transferredValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(TransferPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(threadCountLabel)
                    .addComponent(threadCountValue))
                )
        );

        // Each of the top-row values starts as "None" until the holder sets a real path, file name
        // or progress text.
        sourceFolderValue.setForeground(new Color(0, 0, 125));
        sourceFolderValue.setText("None");

        targetFolderValue.setForeground(new Color(0, 0, 125));
        targetFolderValue.setText("None");

        currentFileValue.setForeground(new Color(0, 0, 125));
        currentFileValue.setText("None");

        progressLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        progressLabel.setText("Progress:");

        progressValue.setForeground(new Color(0, 0, 125));
        progressValue.setText("None");

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // Two stacked blocks share the width. One is the three boxes side by side, preferring 171,
        // 183 and 188 px and all able to grow. The other is a caption column next to a value
        // column. In the value column the current-file row holds 217 + 61 + 167 = 445 px of
        // fixed-width labels, plus three related gaps and a gap that is at least 11 px. That row
        // sits beside source and target values fixed at 468 px, so long paths do not widen the
        // panel; JLabel cuts text that does not fit and ends it with "...".
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(filesPanel, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(foldersPanel, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(transferPanel, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGroup(statusPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(targetFolderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(currentFileLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sourceFolderLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(statusPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addComponent(currentFileValue, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(progressLabel, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(progressValue, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 11, Short.MAX_VALUE))
                    .addComponent(sourceFolderValue, GroupLayout.PREFERRED_SIZE, 468, GroupLayout.PREFERRED_SIZE)
                    .addComponent(targetFolderValue, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 468, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Three baseline rows come first; the progress caption and value share the current-file
        // row's baseline. The boxes follow, each stretched to fill the remaining height; the files
        // box's preferred 93 px sets their preferred height when the other boxes prefer less.
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGroup(statusPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(sourceFolderLabel)
                    .addComponent(sourceFolderValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(statusPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(targetFolderLabel)
                    .addComponent(targetFolderValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(statusPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(currentFileValue)
                    .addComponent(currentFileLabel)
                    .addComponent(progressLabel)
                    .addComponent(progressValue))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(statusPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(transferPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(foldersPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filesPanel, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE))
                )
        );

        // This panel adds no gaps or border of its own: the status panel is stretched to fill it
        // in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


}
