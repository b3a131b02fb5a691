/*
 * Builds a modal dialog of synchronization options. It holds an Include Subfolders check box and a
 * Swap button, then an Automatically generate Task Name check box above a read-only task-name
 * field, and a Help, OK and Cancel row at the bottom. Everything is created and laid out in the
 * constructor. mainPanel uses BorderLayout with the options row in its centre and the task-name
 * panel in its south, and the content pane's GroupLayout places mainPanel above a separator and
 * the buttons. Most controls are public fields.
 */
package com.cybelor.savensync.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public final class SyncOptionsDialog extends javax.swing.JDialog {
        public JCheckBox autoNameCheckBox;
        public JCheckBox includeSubfoldersCheckBox;
        public JButton cancelButton;
        public JButton helpButton;
        public JButton okButton;
        public JButton swapButton;
        public JPanel mainPanel;
        /**
         * Holds the auto-name check box and the task-name field, and is the only child of
         * southPanel.
         */
        public JPanel taskNamePanel;
        /**
         * BorderLayout wrapper that places taskNamePanel along the bottom of mainPanel.
         */
        public JPanel southPanel;
        public JTextField taskNameField;
        private JPanel optionsPanel;
        private JSeparator separator;
        
        /** Creates new form SyncOptionsDialog */
        public SyncOptionsDialog(java.awt.Frame parent, boolean modal) {
                // Modal and owned by parent, so input to the application's other windows is
                // blocked while it is visible.
                super(parent, true);
                
                 // All components are created first because the layout groups below add them, and
                 // GroupLayout rejects a null component.
                 helpButton = new JButton();
                separator = new JSeparator();
                okButton = new JButton();
                cancelButton = new JButton();
                mainPanel = new JPanel();
                southPanel = new JPanel();
                taskNamePanel = new JPanel();
                autoNameCheckBox = new JCheckBox();
                taskNameField = new JTextField();
                optionsPanel = new JPanel();
                includeSubfoldersCheckBox = new JCheckBox();
                swapButton = new JButton();
                
                
                helpButton.setText("Help");
                // Help, OK and Cancel share a 70x25 preferred size, but the content-pane layout
                // fixes Help at 79 pixels wide and OK and Cancel at 78.
                helpButton.setPreferredSize(new Dimension(70, 25));
                
                okButton.setText("OK");
                okButton.setPreferredSize(new Dimension(70, 25));
                
                cancelButton.setText("Cancel");
                cancelButton.setPreferredSize(new Dimension(70, 25));
                
                // With the options row in the centre and the task-name panel in the south,
                // BorderLayout gives any extra height to the options row.
                mainPanel.setLayout(new BorderLayout());
                
                southPanel.setLayout(new BorderLayout());
                
                // The auto-name box starts checked.
                autoNameCheckBox.setSelected(true);
                autoNameCheckBox.setText("Automatically generate Task Name");
                // Empty border and zero margin strip the check box's padding, so its position is
                // set by the layout gaps alone.
                autoNameCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                autoNameCheckBox.setMargin(new Insets(0, 0, 0, 0));
                
                // The field starts read-only, with dark blue text and a fixed initial name.
                taskNameField.setEditable(false);
                taskNameField.setForeground(new Color(0, 0, 125));
                taskNameField.setText("Standard Sync: C:\\Testing\\Source\\ -to- C:\\Testing\\Target\\");
                
                GroupLayout gl_taskNamePanel = new GroupLayout(taskNamePanel);
                taskNamePanel.setLayout(gl_taskNamePanel);
                // The check box follows a container gap. The field follows a fixed 27-pixel gap
                // and stretches from 401 pixels, and both end before a shared trailing container
                // gap.
                gl_taskNamePanel.setHorizontalGroup(
                        gl_taskNamePanel.createParallelGroup(Alignment.LEADING)
                                .addGroup(gl_taskNamePanel.createSequentialGroup()
                                        .addGroup(gl_taskNamePanel.createParallelGroup(Alignment.LEADING)
                                                .addGroup(gl_taskNamePanel.createSequentialGroup()
                                                        .addContainerGap()
                                                        .addComponent(autoNameCheckBox))
                                                .addGroup(Alignment.TRAILING, gl_taskNamePanel.createSequentialGroup()
                                                        .addGap(27)
                                                        .addComponent(taskNameField, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)))
                                        .addContainerGap())
                );
                // Check box above field, with a bottom gap that may grow to Short.MAX_VALUE so any
                // extra height collects below them.
                gl_taskNamePanel.setVerticalGroup(
                        gl_taskNamePanel.createParallelGroup(Alignment.LEADING)
                                .addGroup(gl_taskNamePanel.createSequentialGroup()
                                        .addComponent(autoNameCheckBox)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(taskNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                
                southPanel.add(taskNamePanel, BorderLayout.CENTER);
                
                mainPanel.add(southPanel, BorderLayout.SOUTH);
                
                // Padding is stripped in the same way as on the auto-name check box.
                includeSubfoldersCheckBox.setText("Include Subfolders");
                includeSubfoldersCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                includeSubfoldersCheckBox.setMargin(new Insets(0, 0, 0, 0));
                
                swapButton.setText("Swap");
                
                GroupLayout gl_optionsPanel = new GroupLayout(optionsPanel);
                optionsPanel.setLayout(gl_optionsPanel);
                // A fixed 21-pixel lead-in comes first, then the check box. A growable gap of 250
                // pixels preferred pushes Swap to the right edge.
                gl_optionsPanel.setHorizontalGroup(
                        gl_optionsPanel.createParallelGroup(Alignment.LEADING)
                                .addGroup(Alignment.TRAILING, gl_optionsPanel.createSequentialGroup()
                                        .addGap(21)
                                        .addComponent(includeSubfoldersCheckBox)
                                        .addPreferredGap(ComponentPlacement.RELATED, 250, Short.MAX_VALUE)
                                        .addComponent(swapButton)
                                        .addContainerGap())
                );
                // A single baseline-aligned row with no gaps above or below.
                gl_optionsPanel.setVerticalGroup(
                        gl_optionsPanel.createParallelGroup(Alignment.LEADING)
                                .addGroup(gl_optionsPanel.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(swapButton)
                                        .addComponent(includeSubfoldersCheckBox))
                );
                
                mainPanel.add(optionsPanel, BorderLayout.CENTER);
                
                GroupLayout gl_mainPanel = new GroupLayout(getContentPane());
                getContentPane().setLayout(gl_mainPanel);
                // mainPanel and the separator span the width from 438 pixels. In the button row, a
                // growable gap of 197 pixels preferred keeps Help at the left and OK and Cancel at
                // the right.
                gl_mainPanel.setHorizontalGroup(
                        gl_mainPanel.createParallelGroup(Alignment.LEADING)
                                .addGroup(Alignment.TRAILING, gl_mainPanel.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(gl_mainPanel.createParallelGroup(Alignment.TRAILING)
                                                .addComponent(mainPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE)
                                                .addGroup(gl_mainPanel.createSequentialGroup()
                                                        .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED, 197, Short.MAX_VALUE)
                                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(separator, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE))
                                        .addContainerGap())
                );
                // mainPanel is the only part that grows vertically; the separator and the button
                // row keep their preferred heights.
                gl_mainPanel.setVerticalGroup(
                        gl_mainPanel.createParallelGroup(Alignment.LEADING)
                                .addGroup(Alignment.TRAILING, gl_mainPanel.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(gl_mainPanel.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap())
                );
                
                // Closing the window disposes the dialog rather than only hiding it.
                setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        }
}
