/*
 * Builds a modal Swing dialog that asks for a user name under the "Connect As" caption, a password
 * and an optional domain, above a separator and a row of Help, OK and Cancel buttons. All the work
 * happens in the constructor. It creates the components and lays out the three caption and field
 * rows in an inner panel with one GroupLayout. It then places that panel, the separator and the
 * buttons in the content pane with a second GroupLayout and packs the window. The input fields and
 * buttons are public, so the code holding the dialog reads the entered values and reacts to the
 * buttons.
 */
package com.cybelor.savensync.ui2;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public final class CredentialsDialog extends JDialog {

    
    

    /**
     * Public so the holder can attach action listeners; this class attaches none itself.
     */
    public  JButton cancelButton;
    public  JButton helpButton;
    public  JButton okButton;
    private  JLabel connectAsLabel;
    private  JLabel passwordLabel;
    private  JLabel domainLabel;
    public  JPanel formPanel;
    private  JSeparator separator;
    public  JTextField domainField;
    public  JPasswordField passwordField;
    public  JTextField connectAsField;
    /**
     * The owner is another Dialog and the superclass call makes this window modal. While it is
     * visible, input to the application's other windows is blocked, and setVisible(true) does not
     * return until the dialog is hidden or disposed.
     */
    public CredentialsDialog(java.awt.Dialog parent, boolean modal) {
        super(parent, true);     
        separator = new JSeparator();
        formPanel = new JPanel();
        connectAsLabel = new JLabel();
        passwordLabel = new JLabel();
        connectAsField = new JTextField();
        passwordField = new JPasswordField();
        domainLabel = new JLabel();
        domainField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();

        connectAsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        connectAsLabel.setText("Connect As:");

        passwordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        passwordLabel.setText("Password:");

        // The same dark blue (red 0, green 0, blue 125) is set on all three fields, so typed text
        // stands apart from the captions, which keep the default colour.
        connectAsField.setForeground(new Color(0, 0, 125));

        passwordField.setForeground(new Color(0, 0, 125));

        domainLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        domainLabel.setText("Domain (optional):");

        domainField.setForeground(new Color(0, 0, 125));

        // Horizontally the captions form a non-resizable column in which each label stretches to
        // the widest one's width, so their trailing alignment lines up the colons. The fields
        // prefer 190 px and may grow without limit, so widening the dialog widens only the fields.
        // The connect-as field sits behind an extra related gap inside a trailing-aligned group,
        // so its right edge still lines up with the other two fields.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(domainLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(passwordLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(connectAsLabel, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(connectAsField, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE))
                    .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                    .addComponent(domainField, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically there are three rows, each aligning caption and field on the text baseline.
        // Fields are pinned to their preferred height, so extra space never stretches them. There
        // are no container gaps at the top or bottom because the content-pane layout adds them
        // around this panel.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(connectAsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(connectAsLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(passwordLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(domainLabel)
                    .addComponent(domainField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                )
        );

        okButton.setText("OK");
        // Only the 25 px height of this preferred size takes effect in the button row, because the
        // horizontal layout below overrides the widths with 79 and 78 px.
        okButton.setPreferredSize(new Dimension(70, 25));

        cancelButton.setText("Cancel");
        cancelButton.setPreferredSize(new Dimension(70, 25));

        helpButton.setText("Help");
        helpButton.setPreferredSize(new Dimension(70, 25));

        // The form panel, the separator (preferred 304 px wide) and the button row share one
        // column between container gaps. In the button row the gap between Help and OK prefers 63
        // px and can grow, so on a wider dialog Help stays at the left while OK and Cancel stay at
        // the right edge.
        GroupLayout jDialog2Layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(jDialog2Layout);
        jDialog2Layout.setHorizontalGroup(
            jDialog2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jDialog2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jDialog2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(separator, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, jDialog2Layout.createSequentialGroup()
                        .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 63, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        ))
                .addContainerGap())
        );
        // The form keeps its preferred height and the flexible gap under it absorbs any extra
        // height, so the separator and buttons stay at the bottom. The three buttons share one
        // baseline.
        jDialog2Layout.setVerticalGroup(
            jDialog2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jDialog2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jDialog2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Runs after both layouts are installed, so the dialog is sized from the preferred sizes
        // they compute.
        pack();
        
        // Closing from the window frame disposes the dialog and releases its native window
        // resources instead of only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

   
}
