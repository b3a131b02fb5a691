/*
 * A transparent panel with a prompt label, a folder text field with a Browse button beside it, and
 * a network login hyperlink below. Its controls are public and get no listeners here, so the
 * behavior comes from the code that uses the panel.
 */
package com.cybelor.savensync.wizard.pages;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXHyperlink;

public final class FolderBrowsePanel
extends JPanel {
    public JTextField folderField;
    public JButton browseButton;
    public JXHyperlink networkLoginLink;
    public JLabel folderLabel;

    public FolderBrowsePanel() {
        this.browseButton = new JButton();
        this.folderField = new JTextField();
        this.folderLabel = new JLabel();
        this.networkLoginLink = new JXHyperlink();
        this.setOpaque(false);
        this.browseButton.setText("Browse");
        this.folderField.setText("jTextField1");
        this.folderLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.folderLabel.setText("<html>Select a folder to backup</html>");
        this.folderLabel.setVerticalAlignment(SwingConstants.TOP);
        this.folderLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        this.folderLabel.setVerifyInputWhenFocusTarget(false);
        this.folderLabel.setVerticalTextPosition(SwingConstants.TOP);
        this.networkLoginLink.setText("Network Login");
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The field and button share one row: the field prefers 416 pixels and may grow to 32767,
        // while the button keeps its natural width. The link is indented 20 pixels in all, and
        // alignment 2 is TRAILING.
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(1).add(this.folderLabel, -2, 501, -2).add(layout.createSequentialGroup().add(10, 10, 10).add(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(10, 10, 10).add(this.networkLoginLink, -2, -1, -2)).add(2, layout.createSequentialGroup().addPreferredGap(0).add(this.folderField, -1, 416, 32767).addPreferredGap(0).add(this.browseButton))).addContainerGap()))));
        // Alignment 3 is BASELINE, so field and button line up on their text, each fixed at 23
        // pixels tall; gap type 1 is UNRELATED and 0 is RELATED.
        layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(this.folderLabel).addPreferredGap(1).add(layout.createParallelGroup(3).add(this.browseButton, -2, 23, -2).add(this.folderField, -2, 23, -2)).addPreferredGap(0).add(this.networkLoginLink, -2, -1, -2).addContainerGap(34, 32767)));
    }

}
