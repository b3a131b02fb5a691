/*
 * Builds a wizard page for choosing a folder to back up: a heading, a "Suggested folders" radio
 * button, an empty bordered folder panel below it, and a "Custom folder" radio button. Everything
 * is created, configured and laid out in the constructor with the SwingLabs GroupLayout, and no
 * listeners are attached. The public fields expose the controls, plus a ModelJList selection field
 * that this class never assigns, so it stays null unless something sets it.
 */
package com.cybelor.savensync.wizard.pages;

import com.cybelor.savensync.ui2.ModelJList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class FolderChoicePanel extends JPanel
{
	public FolderChoicePanel()
	{
		this.headingLabel = new javax.swing.JLabel();
		this.folderPanel = new javax.swing.JPanel();
		this.suggestedFolderButton = new javax.swing.JRadioButton();
        this.customFolderButton = new javax.swing.JRadioButton();

        this.setBackground(new java.awt.Color(255, 255, 255));
        this.setOpaque(false);

        this.headingLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        this.headingLabel.setText("<html>Select a folder to backup<html>");

        this.folderPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        this.folderPanel.setOpaque(false);
        // Nothing is added to folderPanel here; under BorderLayout, a single component added at
        // CENTER would fill the etched border.
        this.folderPanel.setLayout(new java.awt.BorderLayout());

        this.suggestedFolderButton.setText("Suggested folders");
        this.suggestedFolderButton.setOpaque(false);

        this.customFolderButton.setText("Custom folder");
        this.customFolderButton.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The heading sits at the container gap. The radio buttons are indented 10 pixels further,
        // and the folder panel another 21 beyond them (31 in all), with a preferred width of 306
        // that grows to Short.MAX_VALUE.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(this.headingLabel)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                            		.add(21, 21, 21)
                                .add(this.folderPanel, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE))
                            .add(this.suggestedFolderButton)
                            .add(this.customFolderButton))))
                .addContainerGap())
        );
        // The folder panel sits between the two radio buttons and is the only part that stretches,
        // so it gets any extra height while the buttons keep their preferred size.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(this.headingLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(this.suggestedFolderButton)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(this.folderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(this.customFolderButton)
                .addContainerGap())
        );
	}
	
	public JLabel headingLabel;
	public JPanel folderPanel;
	public JRadioButton customFolderButton;
	public JRadioButton suggestedFolderButton;
	public ModelJList selection;
}
