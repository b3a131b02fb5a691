package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.CheckBoxCellRenderer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;

/**
 * Gives a list checkbox behaviour. A click in the checkbox strip at a cell's left, or the space
 * bar, toggles that item's check state. In multi-select mode, a press on one row and a release
 * right of the strip on another moves a job.
 */
public final class ListSelectionHandler extends MouseInputAdapter implements ActionListener,
		MouseMotionListener, ListSelectionListener {

	/**
	 * Check states live here, apart from the list's own selection. The wrapped renderer draws from
	 * this model.
	 */
	private ListSelectionModel selectionModel = new DefaultListSelectionModel();
	private JList list = new JList();
	private MainFrameController listener;
	/**
	 * Width of a default checkbox. A press at or left of the cell x plus this width counts as a
	 * checkbox click.
	 */
	private int checkboxWidth = new JCheckBox().getPreferredSize().width;
	private boolean multiSelect;
	private int pressIndex;
	private int releaseIndex;
	private boolean enabled = true;

	public ListSelectionHandler(final JList list, final MainFrameController listener,
			final boolean mSelect) {
		this.list = list;
		// In multi-select mode, toggling and dragging both call the listener, so it is needed
		// there.
		if (listener != null) {
			this.listener = listener;
		}
		multiSelect = mSelect;
		// Wraps the existing renderer so cells are drawn with the check state kept in
		// selectionModel.
		list.setCellRenderer(new CheckBoxCellRenderer(list.getCellRenderer(), selectionModel));
		list.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
				JComponent.WHEN_FOCUSED);
		list.addMouseListener(this);
		list.addMouseMotionListener(this);
		selectionModel.addListSelectionListener(this);
	}

	private void toggleIndex(int index) {
        // A negative index means no item, e.g. an empty list or no selected row.
        if (index < 0) {
            return;
        }

        if (multiSelect) {
            // Check if run control is enabled, if so then update status, the document and the save action.
            if (listener.getFrame().buttonListPanel.list.isEnabled()) {
                if (selectionModel.isSelectedIndex(index)) {
                    selectionModel.removeSelectionInterval(index, index);
                } else {
                    selectionModel.addSelectionInterval(index, index);
                }
                // The job's enabled state follows the new check state of its row.
                listener.setJobEnabled(index, selectionModel.isSelectedIndex(index));
                AppContext.getProjectDocument().markModified();
                MainActions.saveProjectAction.setEnabled(!AppContext.getProjectDocument()
                        .isUnmodified());
            }
        } else {
            if (list.isEnabled()) {
                if (selectionModel.isSelectedIndex(index)) {
                    selectionModel.removeSelectionInterval(index, index);
                } else {
                    selectionModel.addSelectionInterval(index, index);
                }
            }

        }
    }

    public final void setItemSelected(final boolean isSelected, final int pos) {
        if (pos < 0) {
            return;
        }

        if (!isSelected) {
            selectionModel.removeSelectionInterval(pos, pos);
        } else {
            selectionModel.addSelectionInterval(pos, pos);
        }
    }

    // MouseInputListener interface
    // This is the callback which is of particular interest. It implements drag and drop.
    public final void mousePressed(final MouseEvent e) {
        if (!enabled) {
            return;
        }
        // Where was the mouse clicked?
        Point point = e.getPoint();
        // Kept for mouseReleased even when the press is outside the checkbox, so a drag can start
        // from the rest of the row.
        pressIndex = list.locationToIndex(point);

        // If the mouse click is not on a list item, then ignore.
        int pos;
        if ((pos = list.locationToIndex(e.getPoint())) < 0) {
            return;
        }

        // If mouse click is not left of right boundary of checkbox, then ignore.
        Rectangle rect = list.getCellBounds(pos, pos);
        // Presses right of the checkbox strip do not toggle.
        if (e.getX() > rect.x + checkboxWidth) {
            return;
        }

        toggleIndex(pos);
    }

    // This is the callback which is of particular interest. It implements drag and drop.
    public final void mouseReleased(final MouseEvent e) {
        if (!enabled) {
            return;
        }

        releaseIndex = list.locationToIndex(e.getPoint());
        if (releaseIndex < 0) {
            return;
        }
        // If mouse click is not right of left boundary of checkbox, then ignore
        Rectangle rect = list.getCellBounds(releaseIndex, releaseIndex);
        // Releases inside the checkbox strip are ignored, so a checkbox click never moves a job or
        // changes the list selection.
        if (e.getX() < rect.x + checkboxWidth) {
            return;
        }

        if (multiSelect) {
            listener.moveJob(pressIndex, releaseIndex);
            // moveJob is called even when press and release rows match. Only a move to another row
            // marks the project modified.
            if (pressIndex != releaseIndex) {
                AppContext.getProjectDocument().markModified();
                MainActions.saveProjectAction.setEnabled(!AppContext.getProjectDocument()
                        .isUnmodified());
            }
        }
        // The released row becomes the list's selected row, which is the row the space bar
        // toggles.
        list.setSelectedIndex(releaseIndex);
    }

    public final void setSelections(final boolean[] es) {
        // Entry i of es sets the check state of item i. Items past es.length keep their state.
        for (int i = 0; i <= es.length - 1; i++) {
            if (es[i]) {
                selectionModel.addSelectionInterval(i, i);
            } else {
                selectionModel.removeSelectionInterval(i, i);
            }
        }
    }

    public final boolean isItemSelected(final int i) {
        return selectionModel.isSelectedIndex(i);
    }

    public final int countSelected(final int n) {
        int num = 0;
        for (int i = 0; i <= 6; i++) {
            if (selectionModel.isSelectedIndex(i)) {
                num++;
            }
        }
        return num;
    }

    // ListSelectionListener interface method
    // This is where the selected item is repainted. If omitted, the selected
    // item flickers.
    public final void valueChanged(final ListSelectionEvent e) {
        // Repaints only the cells in the changed range.
        list.repaint(list.getCellBounds(e.getFirstIndex(), e.getLastIndex()));
    }

    // ActionListener interface method
    // This implements keyboard alternative for click on checkbox (spacebar).
    public final void actionPerformed(final ActionEvent e) {
        // Space toggles the row currently selected in the list. With no selection the index is -1
        // and nothing changes.
        toggleIndex(list.getSelectedIndex());
    }

    /**
     * When disabled, mouse presses and releases are ignored, but the space bar still toggles.
     */
    public final void setEnabled(final boolean b) {
        enabled = b;
    }

}
