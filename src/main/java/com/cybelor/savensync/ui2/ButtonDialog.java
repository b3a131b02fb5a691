/*
 * Modal dialog whose content panel sits above a separator and a row of Help, OK and Cancel
 * buttons, all arranged by GroupLayout. Callers put their own component into contentPanel and
 * attach listeners to the public buttons.
 */
package com.cybelor.savensync.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Modal dialog with a content panel above a separator and a row of Help, OK and Cancel buttons.
 */
public final class ButtonDialog extends JDialog {
	
	public ButtonDialog(Frame parent, boolean bool) {
		// Passing true here makes every instance modal to its parent frame.
		super(parent, true);

		separator = new JSeparator();
		contentPanel = new JPanel();

			okButton = new JButton();
			cancelButton = new JButton();
			helpButton = new JButton();

			// BorderLayout lets a single component added by the caller fill the whole content
			// area.
			contentPanel.setLayout(new BorderLayout());

			
			okButton.setText("OK");

			
			okButton.setPreferredSize(new Dimension(70, 25));

			
			cancelButton.setText("Cancel");

			cancelButton.setPreferredSize(new Dimension(70, 25));

			

			
			helpButton.setText("Help");

			helpButton.setPreferredSize(new Dimension(70, 25));

			GroupLayout layout = new GroupLayout(getContentPane());
			getContentPane().setLayout(layout);
			// Horizontally, the content panel and separator start at 247 pixels and grow with the
			// window. Help sits at the left, and a stretching gap pushes OK and Cancel to the
			// right. Using PREFERRED_SIZE as minimum and maximum fixes the button widths at 79 and
			// 78, overriding the width of 70 set above. The height of 25 still applies vertically.
			layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
						.addComponent(separator, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
							.addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
			);
			// Vertically, only the content panel grows; the separator and the baseline-aligned
			// button row keep their preferred heights at the bottom.
			layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
			);
			// pack must follow the layout setup so the initial size is computed from these groups.
			pack();
      
      // Closing from the title bar disposes the dialog rather than only hiding it.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	  }

	  private JSeparator separator;
    /**
     * Public so that callers can add their own content.
     */
    public JPanel contentPanel;
      public JPanel extraPanel;
    public JButton okButton;
    public JButton cancelButton;
    public JButton helpButton;
		
}
