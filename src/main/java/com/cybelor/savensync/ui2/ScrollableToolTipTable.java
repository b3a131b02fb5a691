/*
 * License table that stretches to its viewport's height while its rows fill less than the visible
 * space. When the pointer is over a row in one of the first four model columns, it shows that
 * license's details as an HTML tooltip.
 */
package com.cybelor.savensync.ui2;

import de.schlichtherle.license.LicenseContent;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JViewport;

import com.cybelor.savensync.licensing.LicenseUtils;
import com.cybelor.savensync.ui3.LicenseTableModel;

final class ScrollableToolTipTable extends JTable {
	  ScrollableToolTipTable(RegistrationDialog caller) {
	  }
	  
	  // Stretch to the viewport height while the table is shorter than it
	  @Override
	  public final boolean getScrollableTracksViewportHeight() {
	    Container parent = null;
	    // Outside a viewport this is false, so the table keeps its preferred height.
	    return ((parent = getParent()) instanceof JViewport) && (getPreferredSize().height < parent.getHeight());
	  }
	
	  @Override
	  public final String getToolTipText(MouseEvent ev) {
	     StringBuilder text = new StringBuilder();
	     Point p = ev.getPoint();
	     int row = rowAtPoint(p);
	     int column = columnAtPoint(p);
	     // The view column is mapped to the model, so tooltips stay with their data after the user
	     // reorders columns.
	     column = convertColumnIndexToModel(column);
	
	     LicenseTableModel model = (LicenseTableModel) this.getModel();
	     LicenseContent lContent = null;
	     
	     // Below the last row, rowAtPoint returns -1, so no license is looked up and the default
	     // tooltip is used.
	     if (row >= 0) {
	       lContent = model.getLicense(row);
	     }
	
	     String toolTip = null;
	
	     switch (column)
	     {
	       case 0: 
	       case 1:
	       case 2:
	       case 3:
	         if (lContent == null)
	         {
	           toolTip = super.getToolTipText(ev);
	         }
	         else
	         {
	           toolTip = LicenseUtils.buildDetailsHtml(lContent);
	         }
	         break;
	       // Column 4 and any other index, including -1 when the pointer is outside every column,
	       // fall back to the table's default tooltip.
	       case 4: default: 
	       {
	         toolTip = super.getToolTipText(ev);
	       }
	     }
	
	     return toolTip;
	   }
	}
