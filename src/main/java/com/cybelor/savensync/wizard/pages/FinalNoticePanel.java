/*
 * Builds the wizard's closing page: a non-opaque outer panel containing a content panel that holds
 * one notice label. The constructor first runs initComponents to create both children and their
 * layouts. It then sets opacity and colour and gives the label its font, HTML text and top
 * alignment; these later calls win over anything initComponents set. noticeLabel is public and
 * contentPanel is private.
 */
package com.cybelor.savensync.wizard.pages;

import javax.swing.SwingConstants;

public final class FinalNoticePanel extends javax.swing.JPanel 
{

    /**
     * Creates new form FinalNoticePanel
     */
    public FinalNoticePanel() {
        // This must run before the lines below, which use contentPanel and noticeLabel; both are
        // null until initComponents assigns them.
        initComponents();
        this.setOpaque(false);
        this.contentPanel.setBackground(new java.awt.Color(255,255,255));
        this.contentPanel.setOpaque(false);
        
        this.noticeLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        this.noticeLabel.setText("<html>"
                + "Final Notices and explanations..."
        );
        // Top alignment keeps the text at the top of the label even when the layout stretches the
        // label vertically.
        this.noticeLabel.setVerticalAlignment(SwingConstants.TOP);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        noticeLabel = new javax.swing.JLabel();

        org.jdesktop.layout.GroupLayout contentPanelLayout = new org.jdesktop.layout.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The label has a leading container gap and no trailing one, a preferred width of 396 that
        // can grow, and a preferred height of 190 with container gaps above and below.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(noticeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(noticeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The content panel is pinned to its preferred width, with a growing gap to its right, and
        // vertically it fills the full height of the page.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel contentPanel;
    public javax.swing.JLabel noticeLabel;
    // End of variables declaration//GEN-END:variables

}
