// Stand-in for com.zfqjava.swing.JDirChooser (a commercial folder chooser): a folder chooser on Swing's JFileChooser.
package com.zfqjava.swing;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JFileChooser;

public class JDirChooser extends JFileChooser {

    public JDirChooser() {
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }

    /**
     * Shows the chooser with the given title; returns APPROVE_OPTION (0), CANCEL_OPTION (1) or ERROR_OPTION.
     */
    public int showDialog(Component parent, String title, Icon icon) {
        setDialogTitle(title);
        return showOpenDialog(parent);
    }
}
