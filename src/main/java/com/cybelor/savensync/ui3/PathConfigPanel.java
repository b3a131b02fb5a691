package com.cybelor.savensync.ui3;

import com.cybelor.syncengine.domain.VFSPathConfig;

import java.util.List;

import javax.swing.JPanel;

/**
 * Base for panels that edit path settings. setPathConfig loads one configuration into the widgets,
 * and getPathConfigs reads them back as a list.
 */
public abstract class PathConfigPanel extends JPanel {

	/**
	 * Modifies the widget display to reflect the given <code>VFSPathConfig</code>
     *
	 * @param 	conf		the path configuration to show.
	 */
	public abstract void setPathConfig(VFSPathConfig conf);

	/**
	 * Extracts each widget configuration and generates a <code>List</code> of
     * <code>VFSPathConfig</code> objects.
     *
	 * @return	the <code>List</code> of <code>VFSPathConfig</code> objects.
	 */
	public abstract List getPathConfigs();
}
