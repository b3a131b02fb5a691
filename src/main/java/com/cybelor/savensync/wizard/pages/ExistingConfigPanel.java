/*
 * Builds a wizard page that says a configuration already exists and offers two radio buttons:
 * modify it or create a new one. The constructor calls initComponents, which creates the wrapped
 * question label and the buttons and lays them out with the SwingLabs GroupLayout. The public
 * fields are the page's only state.
 */
package com.cybelor.savensync.wizard.pages;

public final class ExistingConfigPanel extends javax.swing.JPanel 
{

    /**
     * Creates new form ExistingConfigPanel
     */
    public ExistingConfigPanel() {
        // This must come first, because every field stays null until initComponents assigns it.
        initComponents();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        questionLabel = new javax.swing.JLabel();
        modifyButton = new javax.swing.JRadioButton();
        newConfigButton = new javax.swing.JRadioButton();

        // The panel is non-opaque, like its buttons, so the surrounding container's background
        // shows through.
        setOpaque(false);

        questionLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        questionLabel.setText("<html>You have already configured Save-N-Sync using this wizard. Would you like to modify that configuration or start a new one?</html>"); // NOI18N
        questionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        questionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        questionLabel.setVerifyInputWhenFocusTarget(false);
        questionLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        modifyButton.setText("<html><b>Modify Existing Configuration</b> - explanation"); // NOI18N
        modifyButton.setOpaque(false);
        // The listener receives this panel as its constructor argument; newConfigButton gets no
        // listener in this class.
        modifyButton.addActionListener(new PanelNoOpListener(this));

        newConfigButton.setText("<html><b>Create a New Configuration</b> - let's move on"); // NOI18N
        newConfigButton.setOpaque(false);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The label has a default minimum, a preferred width of 481 and grows to Short.MAX_VALUE,
        // followed by a container gap. The buttons are indented 10 pixels, modify is fixed at 301
        // wide, and a fixed 180-pixel gap follows the button column. If newConfigButton is
        // narrower than 301, that row prefers 10 + 301 + 180 = 491 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(newConfigButton)
                            .add(modifyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 301, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .add(180, 180, 180))))
        );
        // The label sits at the top, with a fixed 18-pixel gap before modify and an unrelated gap
        // before new. The trailing gap (preferred 20, unbounded) absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(questionLabel)
                .add(18, 18, 18)
                .add(modifyButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(newConfigButton)
                .addContainerGap(20, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JRadioButton modifyButton;
    public javax.swing.JRadioButton newConfigButton;
    public javax.swing.JLabel questionLabel;
    // End of variables declaration//GEN-END:variables

}
