package com.cybelor.savensync.wizard.list;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * PathEntryRenderer is necessary because the default renderer doesn't know anything
 * about the format of PathEntry instances, much less that they're supposed
 * to display an image and text.
 */
public final class PathEntryRenderer extends JLabel
        implements ListCellRenderer
{
	private DefaultListModel model = null;
	
    public PathEntryRenderer(DefaultListModel model)
    {
        super();
        this.model = model;
        setOpaque(true);
        setVerticalAlignment(CENTER);

    }

    @Override
	public final Component getListCellRendererComponent(
            JList list,
            Object value,            // value to display
            int index,               // cell index
            boolean isSelected,      // is the cell selected
            boolean cellHasFocus)    // the list and the cell have the focus
    {
        // The label is shared by all rows, so both colors are set on every call, selected or not.
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // The entry is read by row index from the model given at construction, not from value.
        // That model must be the one backing the list, or rows will show the wrong entry or the
        // index may fall outside it.
        PathEntry sampleEntry = (PathEntry) model.get(index);
        Icon icon = sampleEntry.getIcon();
        // An entry without an icon leaves text, icon and tooltip as the previous cell set them.
        // This one label is reused for every row.
        if (icon != null)
        {
	        setText(sampleEntry.getLabel());
	        setIcon(icon);
	        setToolTipText("Path: " + sampleEntry.getDestinationPath());
        }
        return this;
    }
}
