/*
 * Builds a non-modal dialog with a bold title, a separator, two radio buttons for a default or a
 * chosen bucket name, an AWT list, a second separator and Help, OK and Cancel buttons. The
 * constructor only creates and arranges these with one GroupLayout and packs. It adds no list
 * items and registers no listeners, so callers fill bucketList and respond to choices through the
 * public fields.
 */
package com.cybelor.savensync.ui2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public final class BucketNameDialog extends JDialog {

    public JButton cancelButton;
    public JButton helpButton;
    public JButton okButton;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    public JLabel bucketTitleLabel;
    /**
     * This is java.awt.List, the heavyweight AWT list of strings, not java.util.List; items go in
     * through its add(String) method.
     */
    public List bucketList;
    public JRadioButton customBucketRadio;
    public JRadioButton defaultBucketRadio;

    public BucketNameDialog(Dialog parent, boolean modal) {
        // Passing false makes the dialog non-modal, so setVisible(true) returns at once and the
        // parent dialog stays usable while this one is open.
        super(parent, false);
        bucketTitleLabel = new JLabel();
        helpButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        bottomSeparator = new JSeparator();
        bucketList = new List();
        topSeparator = new JSeparator();
        defaultBucketRadio = new JRadioButton();
        customBucketRadio = new JRadioButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The font is requested by family name; if that family is not installed, the JDK
        // substitutes a default font at the same style and size.
        bucketTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        bucketTitleLabel.setText("S3 Bucket Name Selection");

        helpButton.setText("Help");
        // The layout below fixes every button at its preferred size, so this 70 by 25 px size is
        // exactly what is shown.
        helpButton.setPreferredSize(new Dimension(70, 25));

        okButton.setText("OK");
        okButton.setPreferredSize(new Dimension(70, 25));

        cancelButton.setText("Cancel");
        cancelButton.setPreferredSize(new Dimension(70, 25));

        defaultBucketRadio.setText("Use default bucket name");

        customBucketRadio.setText("Let me choose a bucket name");

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The list is indented by a fixed 20 px and starts 308 px wide, while both separators
        // start at 318 px; all three grow with the dialog. The title and radio buttons keep their
        // natural width. In the button row, Help sits at the left, and a gap that prefers 102 px
        // and can grow pushes OK and Cancel to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(bucketList, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(customBucketRadio)
                .addComponent(topSeparator, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                .addComponent(bucketTitleLabel)
                .addComponent(defaultBucketRadio)))
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(bottomSeparator, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 102, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap()));
        // The top-to-bottom order is title, top separator, default radio, custom radio, list,
        // bottom separator, then the baseline-aligned buttons. UNRELATED gaps set the radios apart
        // from the heading and from each other. Only the list can grow, from 111 px, so extra
        // height goes to it and the buttons stay at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bucketTitleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(topSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(defaultBucketRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(customBucketRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bucketList, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bottomSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        // pack takes its width from the widest row, for example 20 + 308 px for the list row plus
        // the right container gap.
        this.pack();
    }
}
