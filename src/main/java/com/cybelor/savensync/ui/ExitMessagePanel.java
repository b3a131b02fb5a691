/*
 * Shows a read-only HTML farewell message with two links and an instruction to click OK, in a
 * borderless scroll pane on a transparent panel. The pane is public so outside code can change the
 * text or listen for link clicks; nothing here handles them.
 */
package com.cybelor.savensync.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;

public final class ExitMessagePanel extends JPanel {

    public JEditorPane messagePane;
    private JPanel innerPanel;
    private JScrollPane scrollPane;

    /**
     * Creates new form ExitMessagePanel
     */
    public ExitMessagePanel() {
        innerPanel = new JPanel();
        scrollPane = new JScrollPane();
        messagePane = new JEditorPane();

        setOpaque(false);

        innerPanel.setBackground(new Color(255, 255, 255));
        innerPanel.setOpaque(false);

        // Both borders are removed so the message blends into the page. With the vertical bar
        // policy set to never, text taller than the visible area gets no scroll bar.
        scrollPane.setBorder(null);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        messagePane.setBorder(null);
        messagePane.setContentType("text/html");
        // The pane must stay non-editable for clicks on links to produce hyperlink events instead
        // of moving the caret.
        messagePane.setEditable(false);
        messagePane.setFont(new Font("Verdana", Font.PLAIN, 12));
        messagePane.setText("<html>Thank you for using Acme's Memory Stick Backup Utility powered by FileKeeper.<br> <br>Visit us at <a href=\"http://www.filekeeper.example\">http://www.filekeeper.example</a> or click <a href=\"http://www.filekeeper.example/acme\">here</a> to purchase.<br><br><b><font color=\"red\">Click OK to exit</font></b>");
        scrollPane.setViewportView(messagePane);

        GroupLayout innerPanelLayout = new GroupLayout(innerPanel);
        innerPanel.setLayout(innerPanelLayout);
        innerPanelLayout.setHorizontalGroup(
                innerPanelLayout.createParallelGroup(GroupLayout.LEADING).add(scrollPane, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE));
        // A container gap sits above the scroll pane, which has a preferred size of 318 by 201 and
        // grows in both directions.
        innerPanelLayout.setVerticalGroup(
                innerPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, innerPanelLayout.createSequentialGroup().addContainerGap().add(scrollPane, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the inner panel is held at its preferred width, while vertically it fills
        // the panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(innerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(innerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }
}
