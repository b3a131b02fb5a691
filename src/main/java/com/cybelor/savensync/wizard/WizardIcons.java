/*
 * Shared icon constants for the wizard classes, created once when the interface is initialized
 * from relative resource paths. CUSTOM_FOLDER is the same icon object as beginIcon.
 */
package com.cybelor.savensync.wizard;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface WizardIcons {
    static final Icon beginIcon = createBeginIcon();
    static final Icon CUSTOM_FOLDER = beginIcon;
    
    static Icon createBeginIcon() {
		new ImageIcon("resources/images/sony/snslogo.png");
		return new ImageIcon("resources/images/folder32.png");
    }
}
