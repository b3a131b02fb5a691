/*
 * Shows a credentials form: email and password fields, a Select Directory button with a label
 * showing the chosen directory, and a bordered path box with an auto-manage checkbox, a path field
 * and a browse button. The constructor builds and lays out these components. setPathConfig fills
 * the email, password and directory label from a VFSPathConfig, and getPathConfigs checks those
 * same three values and returns one message per missing entry. The path box's field and checkbox
 * are neither filled nor checked by these two methods.
 */
package com.cybelor.savensync.ui2;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui3.PathConfigPanel;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Implements PathConfigPanel's setPathConfig and getPathConfigs, both declared final, so
 * subclasses of this panel cannot change how values are loaded or checked.
 */
public class TrunxConfigPanel extends PathConfigPanel {

    private JLabel emailLabel;
    private JLabel passwordLabel;
    public JTextField emailField;
    public JPasswordField passwordField;
    private JLabel pathLabel;
    public JTextField pathField;
    public JButton browseButton;
    public JCheckBox autoManagePath;
    public JPanel pathPanel;
    public JLabel directoryLabel;
    public JButton selectDirectoryButton;

    public TrunxConfigPanel() {
        emailLabel = new JLabel();
        passwordLabel = new JLabel();
        emailField = new JTextField();
        pathPanel = new JPanel();
        pathLabel = new JLabel();
        pathField = new JTextField();
        browseButton = new JButton();
        autoManagePath = new JCheckBox();
        passwordField = new JPasswordField();
        directoryLabel = new JLabel();
        selectDirectoryButton = new JButton();

        emailLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        emailLabel.setText("Email:");

        passwordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        passwordLabel.setText("Password:");

        // Dark blue (0, 0, 125) marks entered values, applied alike to the email, password and
        // path fields and the directory label.
        emailField.setForeground(new Color(0, 0, 125));

        // An empty title gives the path box a plain titled-border frame with no caption.
        pathPanel.setBorder(BorderFactory.createTitledBorder(""));

        pathLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        pathLabel.setText("Path:");

        pathField.setForeground(new Color(0, 0, 125));

        browseButton.setText("...");

        autoManagePath.setText("Automatically manage path (recommended)");

        GroupLayout pathPanelLayout = new GroupLayout(pathPanel);
        pathPanel.setLayout(pathPanelLayout);
        // The path row is indented 21 pixels under the checkbox. The label is fixed at 30 pixels
        // wide, and only the text field (preferred 200, no maximum) stretches, keeping the browse
        // button at the right edge.
        pathPanelLayout.setHorizontalGroup(
                pathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pathPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(autoManagePath)
                                        .addGroup(pathPanelLayout.createSequentialGroup()
                                                .addGap(21, 21, 21)
                                                .addComponent(pathLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pathField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(browseButton))
                                )
                                .addContainerGap())
        );
        // A stretchable gap between the checkbox and the path row, plus a fixed 23-pixel gap below
        // the row, decide where the row sits inside the fixed 66-pixel height that the outer
        // layout gives this box.
        pathPanelLayout.setVerticalGroup(
                pathPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pathPanelLayout.createSequentialGroup()
                                .addComponent(autoManagePath)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(pathPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(browseButton)
                                        .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pathLabel))
                                .addGap(23, 23, 23))
        );

        passwordField.setForeground(new Color(0, 0, 125));

        directoryLabel.setForeground(new Color(0, 0, 125));
        // A single space instead of empty text keeps the label one text line tall before any
        // directory is chosen, so its row does not collapse; getPathConfigs treats both a space
        // and empty text as no selection.
        directoryLabel.setText(" ");

        selectDirectoryButton.setText("Select Directory");

        GroupLayout mainLayout = new GroupLayout(this);
        this.setLayout(mainLayout);
        // The label column is a non-resizable parallel group, so both labels take the width of the
        // widest (the password label prefers 65), and their trailing text alignment lines the
        // colons up against the fields.
        mainLayout.setHorizontalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(pathPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
                        .addGroup(mainLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(selectDirectoryButton, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(directoryLabel, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE))
                        .addGroup(mainLayout.createSequentialGroup()
                                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(emailLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(passwordLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(emailField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                                        .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE))
                        )
        );
        // Rows run top to bottom as email, password and directory, each baseline-aligned, then a
        // fixed 5-pixel gap and the path box held at 66 pixels tall.
        mainLayout.setVerticalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainLayout.createSequentialGroup()
                                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(emailLabel)
                                        .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(passwordLabel)
                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(directoryLabel)
                                        .addComponent(selectDirectoryButton))
                                .addGap(5, 5, 5)
                                .addComponent(pathPanel, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
        );
    }

    @Override
    public final void setPathConfig(VFSPathConfig pathConfig) {
        emailField.setText(pathConfig.getUsername());
        passwordField.setText(pathConfig.getPlaintextPassword());
        directoryLabel.setText(pathConfig.getDestinationDirectory());
        directoryLabel.setToolTipText(pathConfig.getDestinationDirectory());
    }

    // Returns the validation messages for the entered values; empty when all are valid.
    @Override
    public final List getPathConfigs() {
        // Checks run in a fixed order, so messages come out email, password, directory. For
        // example, an empty email with a filled password and a chosen directory yields a
        // one-element list. Only exactly empty text fails, so a value made of spaces passes.
        List list = new ArrayList();
        if (emailField.getText().equals("")) {
            // Both credential messages are looked up by key from the application's message source,
            // with one extra argument passed for substitution into the text.
            list.add(AppContext.getMessages().getMessage("gui.trunxconfig.needvalidemail", "http://www.elephantdrive.com"));
        }
        // getPassword returns a char array, which is turned into a String here only to compare it
        // with empty text.
        if (String.valueOf(passwordField.getPassword()).equals("")) {
            list.add(AppContext.getMessages().getMessage("gui.trunxconfig.needvalidpassword", "http://www.elephantdrive.com"));
        }
        // The directory is required only while its label is visible, so hiding the label turns
        // this check off.
        if (directoryLabel.isVisible()) {
            if (directoryLabel.getText().equals("") || directoryLabel.getText().equals(" ")) {
                // Unlike the two messages above, this one is a fixed English string rather than a
                // looked-up message.
                list.add("Please select a directory to download from.");
            }
        }
        return list;
    }
}
