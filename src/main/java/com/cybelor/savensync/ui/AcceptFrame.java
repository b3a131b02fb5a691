/*
 * Builds a borderless accept-or-decline window. Two logo labels sit across the top, with a bold
 * centred title below them, then a read-only HTML message in a scroll pane, a separator, and
 * Accept and Decline buttons at the bottom right. The buttons, title, logos and message pane are
 * public so outside code can fill in text and icons and attach actions; nothing in the frame
 * reacts to a click. The constructor creates every component, styles it, lays it out with
 * GroupLayout and packs the frame last, so all setup must come before pack().
 */
package com.cybelor.savensync.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class AcceptFrame extends JFrame {

    public JButton acceptButton;
    public JButton declineButton;
    private JPanel contentPanel;
    private JSeparator separator;
    public JLabel snsLogoLabel;
    public JLabel sonyLogoLabel;
    private JScrollPane scrollPane;
    public JEditorPane messageEditor;
    public JLabel titleLabel;

    public AcceptFrame() {
        contentPanel = new JPanel();
        scrollPane = new JScrollPane();
        messageEditor = new JEditorPane();
        separator = new JSeparator();
        acceptButton = new JButton();
        declineButton = new JButton();
        titleLabel = new JLabel();
        sonyLogoLabel = new JLabel();
        snsLogoLabel = new JLabel();

        // Closing from the window system is ignored and there is no title bar, so code must hide
        // or dispose the frame itself.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);

        contentPanel.setBackground(new Color(255, 255, 255));
        contentPanel.setBorder(BorderFactory.createEtchedBorder());

        // This 250x250 size does not decide the pane's size here, because the vertical and
        // horizontal groups below give the pane its own preferred size of 491 by 267.
        scrollPane.setPreferredSize(new Dimension(250, 250));

        // With the HTML content type, text set later is parsed and rendered as HTML; the pane is
        // read-only so the user cannot change the message.
        messageEditor.setContentType("text/html");
        messageEditor.setEditable(false);
        messageEditor.setAutoscrolls(false);
        scrollPane.setViewportView(messageEditor);

        acceptButton.setText("Accept");
        // The layout overrides the 70 width and pins each button at 85 pixels wide; the 25 height
        // is kept because the vertical group uses the button's own preferred height.
        acceptButton.setPreferredSize(new Dimension(70, 25));

        declineButton.setText("Decline");
        declineButton.setPreferredSize(new Dimension(70, 25));

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("jLabel1");

        sonyLogoLabel.setText("Acme logo");

        snsLogoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        snsLogoLabel.setText("FK Logo");

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // One column between container gaps. The title, scroll pane and separator stretch from a
        // preferred 491, and the buttons sit right-aligned at 85 each. The logo row adds up to the
        // same width: 150 for the left logo, a fixed 156 gap and 185 for the right one, 491 in
        // all.
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.LEADING).add(contentPanelLayout.createSequentialGroup().addContainerGap().add(contentPanelLayout.createParallelGroup(GroupLayout.LEADING).add(titleLabel, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE).add(scrollPane, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE).add(GroupLayout.TRAILING, contentPanelLayout.createSequentialGroup().add(acceptButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(declineButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)).add(separator, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE).add(contentPanelLayout.createSequentialGroup().add(sonyLogoLabel, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE).add(156, 156, 156).add(snsLogoLabel, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // From top to bottom: logos fixed at 63 high and aligned on their bottom edges, then the
        // title fixed at 45, then the scroll pane at a preferred 267, the only part that grows
        // with extra height. Below it come the separator at its natural height and both buttons on
        // one baseline.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, contentPanelLayout.createSequentialGroup().addContainerGap().add(contentPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(snsLogoLabel, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE).add(sonyLogoLabel, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(titleLabel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(scrollPane, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(contentPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(declineButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(acceptButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        // The content panel fills the whole frame in both directions, so its etched border marks
        // the window's edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Sizes the frame from the preferred sizes just set up; calling it before the layouts were
        // installed would size an empty frame.
        pack();
    }
}
