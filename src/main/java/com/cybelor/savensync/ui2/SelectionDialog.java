/*
 * Builds a dialog with a bold caption above a white preview panel, a separator, and Help, Select
 * and Cancel buttons. Both constructors call initComponents, which creates every component and
 * lays it out with the GroupLayout from the swing-layout library. They then set the dialog to
 * dispose on close. The preview panel uses BorderLayout, so a component added to its centre fills
 * the preview area.
 */
package com.cybelor.savensync.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog with a white preview panel and Help, Select and Cancel buttons.
 */
public final class SelectionDialog extends JDialog {
    public JButton cancelButton;
    public JButton helpButton;
    public JButton selectButton;
    private JSeparator separator;
    public JLabel sampleLabel;
    private JPanel buttonsPanel;
    public JPanel previewPanel;
    
    /** Creates new form SelectionDialog */
    public SelectionDialog() {
        initComponents();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    }
    /** Creates new form SelectionDialog */
    public SelectionDialog(javax.swing.JDialog parent) {
        super(parent, true);
        initComponents();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    }
    
    /**
     * Every widget is placed inside buttonsPanel, which fills the content pane; the closing pack
     * sizes the dialog from their preferred sizes.
     */
    private void initComponents() {
        buttonsPanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        selectButton = new javax.swing.JButton();
        separator = new javax.swing.JSeparator();
        previewPanel = new javax.swing.JPanel();
        sampleLabel = new javax.swing.JLabel();
        helpButton = new javax.swing.JButton();
        
        cancelButton.setText("Cancel");
        
        selectButton.setText("Select");
        
        // The GroupLayout below overrides the 250-pixel preferred height here with a fixed height
        // of 281 pixels.
        previewPanel.setBackground(new Color(255, 255, 255));
        previewPanel.setPreferredSize(new Dimension(200, 250));
        previewPanel.setLayout(new BorderLayout());
        
        sampleLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        sampleLabel.setText("jLabel1");
        
        helpButton.setText("Help");
        
        GroupLayout buttonsPanelLayout = new GroupLayout(buttonsPanel);
        buttonsPanel.setLayout(buttonsPanelLayout);
        // Preview, separator and caption stretch from 310 pixels wide. In the button row Help
        // stays left, and a growable gap of 125 pixels preferred pushes Select and Cancel to the
        // right.
        buttonsPanelLayout.setHorizontalGroup(
                buttonsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(buttonsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(buttonsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(previewPanel, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                                        .add(separator, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                                        .add(GroupLayout.TRAILING, buttonsPanelLayout.createSequentialGroup()
                                                .add(helpButton)
                                                .addPreferredGap(LayoutStyle.RELATED, 125, Short.MAX_VALUE)
                                                .add(selectButton)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(cancelButton))
                                        .add(sampleLabel, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The sequence is trailing-aligned, and its only growable space is the top gap preferring
        // 15 pixels, so extra height is added above the caption. The preview is fixed at 281
        // pixels high and each button at 23.
        buttonsPanelLayout.setVerticalGroup(
                buttonsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, buttonsPanelLayout.createSequentialGroup()
                                .addContainerGap(15, Short.MAX_VALUE)
                                .add(sampleLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(previewPanel, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(separator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(buttonsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .add(selectButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .add(helpButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(buttonsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // buttonsPanel stretches both ways to fill the content pane.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(buttonsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        
        pack();
    }
    
}
