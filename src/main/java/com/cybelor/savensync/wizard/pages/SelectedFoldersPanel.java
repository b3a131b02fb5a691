/*
 * Builds a wizard page listing the folders chosen for backup: a heading, a bordered folder list
 * panel, and Add Another Folder / Remove Selected Folder buttons beneath it. initComponents
 * creates the children and lays them out with the SwingLabs GroupLayout. No listeners are attached
 * in this class, and the public fields expose the buttons and the list panel. The ModelJList
 * selection field is never assigned here, so it stays null unless something sets it.
 */
package com.cybelor.savensync.wizard.pages;

import com.cybelor.savensync.ui2.ModelJList;

public final class SelectedFoldersPanel extends javax.swing.JPanel 
{

    /**
     * Creates new form SelectedFoldersPanel
     */
    public SelectedFoldersPanel() {
        // Every component field is null until initComponents assigns it, so it has to run before
        // anything else touches the panel.
        initComponents();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        placeholderLabel = new javax.swing.JLabel();
        folderListPanel = new javax.swing.JPanel();
        headingLabel = new javax.swing.JLabel();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();

        placeholderLabel.setText("jLabel9"); // NOI18N

        setBackground(new java.awt.Color(255, 255, 255));
        setOpaque(false);

        folderListPanel.setBackground(new java.awt.Color(255, 255, 255));
        folderListPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        folderListPanel.setOpaque(false);
        folderListPanel.setPreferredSize(new java.awt.Dimension(200, 200));
        // Nothing is added to the list panel in this class; under BorderLayout, a component added
        // at CENTER would fill the etched border.
        folderListPanel.setLayout(new java.awt.BorderLayout());

        headingLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        headingLabel.setText("<html>Folders you have selected to backup<html>"); // NOI18N

        addButton.setText("Add Another Folder"); // NOI18N

        removeButton.setText("Remove Selected Folder"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The buttons are indented 20 pixels with a related gap between them, and the heading sits
        // at the container gap. The list panel is indented 18 pixels, with a preferred width of
        // 431 that grows to the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(addButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(removeButton))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(headingLabel))
                    .add(layout.createSequentialGroup()
                        .add(18, 18, 18)
                        .add(folderListPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The heading is pinned at 17 pixels tall. The list panel prefers 167 pixels and is the
        // only part that stretches, so it takes extra height. Below it, the two buttons share one
        // baseline row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(headingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(folderListPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(addButton)
                    .add(removeButton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton addButton;
    public javax.swing.JPanel folderListPanel;
    public javax.swing.JLabel headingLabel;
    public javax.swing.JButton removeButton;
    public ModelJList selection;
    private javax.swing.JLabel placeholderLabel;
    // End of variables declaration//GEN-END:variables

    
}
