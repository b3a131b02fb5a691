/*
 * A PathConfigPanel for entering online storage credentials: an info label, email and password
 * rows, and a hyperlink. It loads a VFSPathConfig's username and plaintext password into the
 * fields. Its getPathConfigs method returns localized error messages for empty fields, not
 * configs. It uses javax.swing GroupLayout with named alignment and placement constants.
 */
package com.cybelor.savensync.wizard.pages;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui3.PathConfigPanel;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

public final class OnlineCredentialsPanel
extends PathConfigPanel {
    public JLabel infoLabel;
    private JLabel emailLabel;
    private JLabel passwordLabel;
    public JTextField emailField;
    public JPasswordField passwordField;
    public JXHyperlink websiteLink;

    public OnlineCredentialsPanel() {
        this.emailLabel = new JLabel();
        this.passwordLabel = new JLabel();
        this.emailField = new JTextField();
        this.passwordField = new JPasswordField();
        this.infoLabel = new JLabel();
        this.websiteLink = new JXHyperlink();
        this.setOpaque(false);
        this.emailLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.emailLabel.setText("Email:");
        this.passwordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.passwordLabel.setText("Password:");
        this.emailField.setForeground(new Color(0, 0, 125));
        this.passwordField.setForeground(new Color(0, 0, 125));
        this.infoLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.infoLabel.setText("<html>Enter your DataHaven Online Storage Login Credentials</html>");
        this.infoLabel.setVerticalAlignment(SwingConstants.TOP);
        this.infoLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        this.infoLabel.setVerifyInputWhenFocusTarget(false);
        this.infoLabel.setVerticalTextPosition(SwingConstants.TOP);
        this.websiteLink.setText("Visit our website to get your credentials");
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The labels share a trailing-aligned column as wide as the wider label, with password
        // fixed at 65 pixels. The fields prefer 365 pixels and can grow. The link is indented 40
        // pixels and fixed at 339 wide.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.emailLabel, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(this.passwordLabel, GroupLayout.Alignment.LEADING, -2, 65, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.passwordField, -1, 365, 32767).addComponent(this.emailField, -1, 365, 32767))).addComponent(this.infoLabel, -1, 434, 32767))).addGroup(layout.createSequentialGroup().addGap(40, 40, 40).addComponent(this.websiteLink, -2, 339, -2))).addContainerGap()));
        // Each label sits on the same baseline as its field, and the 25-pixel bottom gap can grow
        // to take spare height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.infoLabel).addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.emailLabel).addComponent(this.emailField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.passwordLabel).addComponent(this.passwordField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.websiteLink, -2, -1, -2).addContainerGap(25, 32767)));
    }

    /**
     * A null config throws; a null username or password empties that field, because JTextComponent
     * treats null text as empty.
     */
    @Override
    public final void setPathConfig(VFSPathConfig pathConfig) {
        this.emailField.setText(pathConfig.getUsername());
        this.passwordField.setText(pathConfig.getPlaintextPassword());
    }

    /**
     * The returned list holds String messages, one per empty field. It is empty when both fields
     * are filled and has two entries when both are blank. Each message lookup gets the same
     * website address as its argument.
     */
    @Override
    public final List getPathConfigs() {
        ArrayList<String> msgs = new ArrayList<String>();
        // Only a truly empty email is flagged; whitespace passes and the email format is not
        // checked.
        if (this.emailField.getText().equals("")) {
            msgs.add(AppContext.getMessages().getMessage("gui.trunxconfig.needvalidemail", "http://www.elephantdrive.com"));
        }
        // The password char array becomes a String only for this emptiness test.
        if (String.valueOf(this.passwordField.getPassword()).equals("")) {
            msgs.add(AppContext.getMessages().getMessage("gui.trunxconfig.needvalidpassword", "http://www.elephantdrive.com"));
        }
        return msgs;
    }
}
