/*
 * Builds the borderless wizard window: a white, etched body panel fills the content pane and holds
 * a bordered page area, a separator, and a row of Help, Back, Next and Exit buttons. The public
 * pagePanel, wrapped in a private pageHolder, is the slot for page content; the buttons are public
 * and get no listeners here. Unlike the page panels, this class uses javax.swing.GroupLayout. The
 * constructor ends by packing the frame to the layouts' preferred sizes.
 */
package com.cybelor.savensync.wizard.pages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public final class WizardFrame extends JFrame {

	/**
	 * Creates new form WizardFrame
	 */
	public WizardFrame() {
		
		// Swing throws IllegalComponentStateException if setUndecorated is called once the frame
		// is displayable, so this call must stay ahead of pack at the end of the constructor.
		this.setUndecorated(true);
		
		this.bodyPanel = new JPanel();
		this.pageHolder = new JPanel();
		this.pagePanel = new JPanel();
		this.separator = new JSeparator();
		this.helpButton = new JButton();
		this.backButton = new JButton();
		this.exitButton = new JButton();
		this.nextButton = new JButton();

		this.bodyPanel.setBackground(new Color(255,255,255));
		this.bodyPanel.setBorder(BorderFactory.createEtchedBorder());

		this.pageHolder.setBackground(new Color(255,255,255));
		this.pageHolder.setBorder(BorderFactory.createEtchedBorder());

		this.pagePanel.setBackground(new Color(255,255,255));
		// With BorderLayout, a page component added at CENTER fills the whole slot.
		this.pagePanel.setLayout(new BorderLayout());

		
		// pagePanel is added with a default minimum, a preferred size of 601 × 318 and a maximum
		// of 32767 in both directions, so it always fills pageHolder.
		GroupLayout pagePanelLayout = new GroupLayout(this.pageHolder);
		this.pageHolder.setLayout(pagePanelLayout);
		pagePanelLayout.setHorizontalGroup(pagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(this.pagePanel, -1, 601, 32767)
		);
		pagePanelLayout.setVerticalGroup(pagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(this.pagePanel, -1, 318, 32767)
		);

		this.helpButton.setText("Help");
		this.helpButton.setPreferredSize(new Dimension(70, 25));
		this.backButton.setText("Back");
		this.backButton.setPreferredSize(new Dimension(70, 25));
		this.exitButton.setText("Exit");
		this.exitButton.setPreferredSize(new Dimension(70, 25));
		this.nextButton.setText("Next");
		this.nextButton.setPreferredSize(new Dimension(70, 25));

		GroupLayout bodyPanelLayout = new GroupLayout(this.bodyPanel);
		this.bodyPanel.setLayout(bodyPanelLayout);
		// Each button is added as -2, 85, -2, which pins its width at 85 pixels instead of the 70
		// from setPreferredSize. The gap after Help prefers 253 and can grow, which pushes Back,
		// Next and Exit to the right edge. As a check, 4 × 85 + 253 plus two related gaps comes to
		// about the separator's preferred 605.
		bodyPanelLayout.setHorizontalGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(bodyPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.separator, -1, 605, 32767)
					.addComponent(this.pageHolder, -1, -1, 32767)
					.addGroup(bodyPanelLayout.createSequentialGroup()
						.addComponent(this.helpButton, -2, 85, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 253, 32767)
						.addComponent(this.backButton, -2, 85, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.nextButton, -2, 85, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.exitButton, -2, 85, -2)))
				.addContainerGap())
		);
		// pageHolder is the only row that stretches, so resizing the height goes to the page area.
		// The separator sits 7 pixels below it. The buttons take their 25-pixel preferred height,
		// with Back, Next and Exit sharing a baseline.
		bodyPanelLayout.setVerticalGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(bodyPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.pageHolder, -1, -1, 32767)
				.addGap(7, 7, 7)
				.addComponent(this.separator, -2, -1, -2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.helpButton, -2, -1, -2)
					.addGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(this.exitButton, -2, -1, -2)
						.addComponent(this.nextButton, -2, -1, -2)
						.addComponent(this.backButton, -2, -1, -2)))
				.addContainerGap())
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(this.bodyPanel, -1, -1, 32767)
		);
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(this.bodyPanel, -1, -1, 32767)
		);

		// pack sizes the frame from the preferred sizes above; DISPOSE_ON_CLOSE releases the
		// window's resources when it is closed.
		this.pack();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}

	/**
	 * These public fields are the frame's only exposed state: the page slot and the four
	 * navigation buttons.
	 */
	public JPanel pagePanel;
	public JButton backButton;
	public JButton exitButton;
	public JButton helpButton;
	public JButton nextButton;
	private JPanel bodyPanel;
	private JPanel pageHolder;
	private JSeparator separator;
}
