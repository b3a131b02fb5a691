/*
 * Builds a Swing panel with a titled, tooltip-colored message area above a checkbox about showing
 * a warning before each run. The constructor creates every child component and styles it. It nests
 * the title and warning label inside messagesPanel, then lays out messagesPanel and the checkbox
 * with a GroupLayout on the panel itself. No listeners are attached here; the public checkbox and
 * warning label are left for whoever holds the panel to read or change.
 */
package com.cybelor.savensync.ui2;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public final class PreRunMessagesPanel extends JPanel {

    /**
     * Public, so any holder of the panel can read its selected state or attach listeners; this
     * class itself never reads it.
     */
    public JCheckBox showWarningCheckBox;
    private JPanel messagesPanel;
    private JLabel titleLabel;
    private JPanel warningPanel;
    public JLabel warningLabel;

    public PreRunMessagesPanel() {
        showWarningCheckBox = new JCheckBox();
        messagesPanel = new JPanel();
        titleLabel = new JLabel();
        warningPanel = new JPanel();
        warningLabel = new JLabel();

        showWarningCheckBox.setText("Show warning before each run");

        messagesPanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Pre-Run Messages");
        titleLabel.setBorder(BorderFactory.createEtchedBorder());
        messagesPanel.add(titleLabel, BorderLayout.NORTH);

        // Borrows the look-and-feel's tooltip background color so the message area looks like a
        // tooltip; the setOpaque(true) call below is what makes a JLabel, transparent by default,
        // actually paint that color.
        warningLabel.setBackground(UIManager.getDefaults().getColor("ToolTip.background"));
        warningLabel.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
        warningLabel.setText("hhhhhhhhhh");
        // Pins the text to the top so a short message stays under the title instead of floating in
        // the middle when the label is stretched taller than its preferred 48 pixels.
        warningLabel.setVerticalAlignment(SwingConstants.TOP);
        warningLabel.setBorder(BorderFactory.createEtchedBorder());
        warningLabel.setOpaque(true);

        GroupLayout warningPanelLayout = new GroupLayout(warningPanel);
        warningPanel.setLayout(warningPanelLayout);
        warningPanelLayout.setHorizontalGroup(
                warningPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(warningLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
        );
        warningPanelLayout.setVerticalGroup(
                warningPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
        );

        messagesPanel.add(warningPanel, BorderLayout.CENTER);

        GroupLayout mainLayout = new GroupLayout(this);
        this.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(showWarningCheckBox)
                                .addContainerGap(80, Short.MAX_VALUE))
                        .addComponent(messagesPanel, GroupLayout.DEFAULT_SIZE,
                                259, Short.MAX_VALUE)
        );
        // The messages area sits above the checkbox and takes all spare height (preferred 66, no
        // maximum), while the checkbox keeps its preferred height, so resizing the panel only
        // grows the message area.
        mainLayout.setVerticalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup()
                                .addComponent(messagesPanel, GroupLayout.DEFAULT_SIZE,
                                        66, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(showWarningCheckBox))
        );
    }
}
