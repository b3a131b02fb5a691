/*
 * Shows a bold prompt above a one-line folder path field, with a Browse button to its right,
 * placed a fixed distance below the top of a transparent panel. The path field and button are
 * public so outside code can read or set the path and attach the button's action. Nothing here
 * opens a chooser or checks the path.
 */
package com.cybelor.savensync.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class BrowsePanel extends JPanel {

    public JButton browseButton;
    private JPanel innerPanel;
    private JLabel promptLabel;
    public JTextField pathField;

    public BrowsePanel() {
        innerPanel = new JPanel();
        pathField = new JTextField();
        browseButton = new JButton();
        promptLabel = new JLabel();

        setBackground(new Color(255, 255, 255));
        // The panel is not opaque, so its white background is not painted and whatever is behind
        // it shows through; the same holds for the inner panel.
        setOpaque(false);

        innerPanel.setBackground(new Color(255, 255, 255));
        innerPanel.setOpaque(false);

        pathField.setFont(new Font("Verdana", Font.PLAIN, 12));
        // Starting text shown until it is replaced; the red line border takes the place of the
        // field's usual border.
        pathField.setText("C:\\Documents and Settings\\User\\My Pictures\\Acme Backup");
        pathField.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0)));

        browseButton.setFont(new Font("Verdana", Font.PLAIN, 11));
        browseButton.setText("Browse");

        promptLabel.setFont(new Font("Verdana", Font.BOLD, 12));
        promptLabel.setText("Please select the folder to backup your Acme Memory Stick to:");

        GroupLayout innerPanelLayout = new GroupLayout(innerPanel);
        innerPanel.setLayout(innerPanelLayout);
        // The path field takes all spare width from a preferred 566, while the button keeps its
        // natural size at the right edge.
        innerPanelLayout.setHorizontalGroup(innerPanelLayout.createParallelGroup(GroupLayout.LEADING).add(innerPanelLayout.createSequentialGroup().addContainerGap().add(innerPanelLayout.createParallelGroup(GroupLayout.LEADING).add(promptLabel).add(GroupLayout.TRAILING, innerPanelLayout.createSequentialGroup().add(pathField, GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(browseButton))).addContainerGap()));
        innerPanelLayout.setVerticalGroup(innerPanelLayout.createParallelGroup(GroupLayout.LEADING).add(innerPanelLayout.createSequentialGroup().addContainerGap().add(promptLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(innerPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(pathField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).add(browseButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, innerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // A fixed 76-pixel gap sits above the inner block, which stays at its preferred height,
        // and a bottom gap starting at 60 absorbs any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(76, 76, 76).add(innerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(60, Short.MAX_VALUE)));
    }
}
