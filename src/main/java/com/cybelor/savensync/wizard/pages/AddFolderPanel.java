/*
 * Builds a wizard page that asks whether to back up another folder, with a wrapped question label
 * above Yes and No radio buttons. The constructor's one call to initComponents creates and lays
 * out every child, and the three public fields are the panel's only state. Yes is the only control
 * given a listener, an AddFolderListener that holds a reference back to this panel.
 */
package com.cybelor.savensync.wizard.pages;

public final class AddFolderPanel extends javax.swing.JPanel 
{

    /**
     * Creates new form AddFolderPanel
     */
    public AddFolderPanel() 
    {
        // initComponents must run before any field is used, because each child stays null until it
        // is assigned there.
        initComponents();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        questionLabel = new javax.swing.JLabel();
        yesButton = new javax.swing.JRadioButton();
        noButton = new javax.swing.JRadioButton();

        // The panel is not opaque, so it paints no background of its own and the container holding
        // it shows through; the two radio buttons do the same.
        setOpaque(false);

        questionLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        questionLabel.setText("<html>Would you like to backup an additional folder?</html>"); // NOI18N
        questionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        questionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        questionLabel.setVerifyInputWhenFocusTarget(false);
        questionLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        yesButton.setText("<html><b>Yes</b>"); // NOI18N
        yesButton.setOpaque(false);
        // Passing this lets the listener reach the panel and its public buttons when Yes fires an
        // action event.
        yesButton.addActionListener(new AddFolderListener(this));

        noButton.setText("<html><b>No</b> - let's move on"); // NOI18N
        noButton.setOpaque(false);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The label is pinned at 476 pixels wide, since preferred size is used as both its minimum
        // and maximum. The buttons are indented 10 pixels past the container gap, and Yes is fixed
        // at 245. The trailing gap has a preferred size of 20 and can grow to Short.MAX_VALUE, so
        // it takes up any extra width and everything stays left-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(questionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 476, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(noButton)
                            .add(yesButton, javax.swing.GroupLayout.PREFERRED_SIZE, 245, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(20, Short.MAX_VALUE))
        );
        // Stacks the label, Yes and No from top to bottom with unrelated-size gaps. The closing
        // gap (preferred 25, unbounded) absorbs extra height, so the controls stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(questionLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(yesButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(noButton)
                .addContainerGap(25, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JRadioButton noButton;
    public javax.swing.JLabel questionLabel;
    public javax.swing.JRadioButton yesButton;
    // End of variables declaration//GEN-END:variables

    
}
