/*
 * Builds a wizard page that asks where backups should go, with four check boxes in two titled
 * groups: local (attached drive, network drive) and online (online storage service, Amazon
 * storage). Unlike most sibling pages, the whole form is built directly in the constructor:
 * children are created, then configured, then each group panel gets its own GroupLayout, and
 * finally the outer layout places the instruction label and both groups. The public check box
 * fields carry the user's choices. Only the Amazon box gets a listener, a DestinationListener
 * given this panel.
 */
package com.cybelor.savensync.wizard.pages;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class DestinationPanel extends JPanel 
{

    /**
     * Creates new form DestinationPanel
     */
    public DestinationPanel() {
        // Every container and check box here is made non-opaque, so the background of whatever
        // holds the page shows through.
        setOpaque(false);
        this.instructionLabel = new JLabel();
        this.localPanel = new JPanel();
        this.attachedDriveBox = new JCheckBox();
        this.networkDriveBox = new JCheckBox();
        this.onlinePanel = new JPanel();
        this.onlineStorageBox = new JCheckBox();
        this.amazonStorageBox = new JCheckBox();

        this.instructionLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.instructionLabel.setText("<html>Where would you like to backup your files to?<br><br>We recommend selecting at least one local location and one online location.</html>");
        this.instructionLabel.setVerticalAlignment(SwingConstants.TOP);
        this.instructionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        this.instructionLabel.setVerifyInputWhenFocusTarget(false);
        this.instructionLabel.setVerticalTextPosition(SwingConstants.TOP);

        this.localPanel.setBorder(BorderFactory.createTitledBorder("Local Locations"));
        this.localPanel.setOpaque(false);

        this.attachedDriveBox.setText("<html><b>A Drive Attached to this Computer</b> - explain");
        this.attachedDriveBox.setOpaque(false);

        this.networkDriveBox.setText("<html><b>A Drive Available over the Network</b> - explain");
        this.networkDriveBox.setOpaque(false);

        GroupLayout localPanelLayout = new GroupLayout(localPanel);
        this.localPanel.setLayout(localPanelLayout);
        // Each box is added as -1, 430, 32767. That means its own default minimum, a preferred
        // width of 430 and a maximum of Short.MAX_VALUE, so both boxes stretch together to fill
        // the group's width between the container gaps.
        localPanelLayout.setHorizontalGroup(localPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(localPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(localPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(this.networkDriveBox, -1, 430, 32767)
                    .add(this.attachedDriveBox, -1, 430, 32767))
                .addContainerGap())
        );
        // With no leading gap, the first box sits just under the titled border. The trailing gap
        // (preferred 11, can grow) pushes any spare height below the boxes.
        localPanelLayout.setVerticalGroup(localPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(localPanelLayout.createSequentialGroup()
                .add(this.attachedDriveBox)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(this.networkDriveBox)
                .addContainerGap(11, 32767))
        );

        this.onlinePanel.setBorder(BorderFactory.createTitledBorder("Online Locations"));
        this.onlinePanel.setOpaque(false);

        this.onlineStorageBox.setText("<html><b>The Save-N-Sync Online Storage Service</b> - explain");
        this.onlineStorageBox.setOpaque(false);

        this.amazonStorageBox.setText("<html><b>The Amazon Simple Storage Service</b> - explain");
        this.amazonStorageBox.setOpaque(false);
        // This is the only check box given an action listener, and that listener keeps a reference
        // to this panel.
        this.amazonStorageBox.addActionListener(new DestinationListener(this));

        GroupLayout onlinePanelLayout = new GroupLayout(this.onlinePanel);
        this.onlinePanel.setLayout(onlinePanelLayout);
        // The sequence is TRAILING-aligned, but each box is LEADING-aligned inside it and
        // stretches from 430 to unbounded. The result matches the local group: full-width boxes
        // between the container gaps.
        onlinePanelLayout.setHorizontalGroup(onlinePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, onlinePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(onlinePanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, this.amazonStorageBox, -1, 430, 32767)
                    .add(GroupLayout.LEADING, this.onlineStorageBox, -1, 430, 32767))
                .addContainerGap())
        );
        onlinePanelLayout.setVerticalGroup(onlinePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(onlinePanelLayout.createSequentialGroup()
                .add(this.onlineStorageBox)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(this.amazonStorageBox)
                .addContainerGap(11, 32767))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label starts at the container gap with a preferred width of 472 and grows. Both
        // group panels sit 24 pixels in, use their default minimum and preferred widths, and
        // stretch to the same width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(this.instructionLabel, -1, 472, 32767))
                    .add(layout.createSequentialGroup()
                        .add(24, 24, 24)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(this.onlinePanel, -1, -1, 32767)
                            .add(this.localPanel, -1, -1, 32767))))
                .addContainerGap())
        );
        // The group panels are added as -2, -1, -2, which pins minimum and maximum to their
        // preferred height, so they never stretch vertically. The closing gap (default size up to
        // 32767) takes the extra height, which keeps the content at the top with 18 pixels between
        // the label and the local group.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(this.instructionLabel)
                .add(18, 18, 18)
                .add(this.localPanel, -2, -1, -2)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(this.onlinePanel, -2, -1, -2)
                .addContainerGap(-1, 32767))
        );
    }

    /**
     * The selected states of these public check boxes are the page's answers; the two grouping
     * panels stay private because they only hold layout.
     */
    public JCheckBox attachedDriveBox;
    public JCheckBox networkDriveBox;
    public JCheckBox amazonStorageBox;
    public JCheckBox onlineStorageBox;
    public JLabel instructionLabel;
    private JPanel localPanel;
    private JPanel onlinePanel;
}
