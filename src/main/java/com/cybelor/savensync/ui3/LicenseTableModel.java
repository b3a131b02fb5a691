/*
 * Presents a list of license contents as a read-only, three-column Swing table of type, version
 * and expiry status. Rows index straight into the list passed to the constructor, and addLicense
 * and removeLicense change that list while firing the matching row events so an attached JTable
 * stays in step. Expiry cells use HTML markup for red warnings, checked in this order: expired
 * date, beta period over, then whether the LicenseManager still counts the license as active.
 */
package com.cybelor.savensync.ui3;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppConfig;
import com.cybelor.savensync.licensing.LicenseManager;
import com.cybelor.savensync.licensing.LicenseUtils;

import de.schlichtherle.license.LicenseContent;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.StringUtils;

/**
 * The number of rows is the number of licenses.
 * The first column is the license type.
 * The second column is the version of the license.
 * The third column is the expiration date of the license.
 */
@SuppressWarnings("serial")
public final class LicenseTableModel extends AbstractTableModel {
    
    /** 
     * Create a default table with no rows. 
     */
    public LicenseTableModel() {}
    /**
     * The list is kept by reference, so changes made to it outside this model reach the table
     * without any table event.
     */
    public LicenseTableModel(List licenses) {
        this.licenses = licenses;
        this.fireTableDataChanged();
    }
    
    private List licenses;
    
    /**
     * The row is looked up after adding. If an equal license is already present, indexOf returns
     * the earlier copy's row, not the appended one.
     */
    public final void addLicense(LicenseContent license) {
        licenses.add(license);
        int row = licenses.indexOf(license);
        this.fireTableRowsInserted(row, row);
    }
    
    public final void removeLicense(LicenseContent license) {
        // The index is taken before removal, while the license is still present. remove drops the
        // first equal element, which is the same row indexOf found.
        int row = licenses.indexOf(license);
        licenses.remove(license);
        this.fireTableRowsDeleted(row, row);
    }
    
    @Override
    public final Class getColumnClass(int columnIndex) {
        // Every column holds strings, including the HTML-formatted expiry text.
        Class result = String.class;

        switch (columnIndex) {
            case 0:
                result = String.class;
                break;

            case 1:
                result = String.class;
                break;

            case 2:
                result = String.class;
                break;
        }

        return result;
    }

    /** 
     * {@inheritDoc} 
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public final int getColumnCount() {
        return 3;
    }

    /** 
     * {@inheritDoc} 
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public final String getColumnName(int col) {
        // Headers come from the message bundle. Any index other than 0 to 2 yields null.
        String result = null;

        switch (col) {
            case 0:
                result = AppContext.getMessages().getMessage("licensing.table.type");
                break;

            case 1:
                result = AppContext.getMessages().getMessage("licensing.table.version");
                break;

            case 2:
                result = AppContext.getMessages().getMessage("licensing.table.expdate");
                break;
        }

        return result;
    }

    /** 
     * {@inheritDoc} 
     * @see javax.swing.table.TableModel#getRowCount() 
     */
    @Override
    public final int getRowCount() {
        return licenses.size();
    }
    
    public final LicenseContent getLicense(int row) {
        // Negative rows, such as the -1 JTable reports when nothing is selected, return null. Rows
        // past the end still throw from List.get.
        if (row < 0) {
            return null;
        }
        return (LicenseContent)licenses.get(row);
    }

    /** 
     * {@inheritDoc} 
     * @see javax.swing.table.TableModel#getValueAt(int, int) 
     */
    @Override
    public final Object getValueAt(int row, int col) {
        if (row < 0 || col < 0) {
            return null;
        }
        
        Object result = null;
        LicenseContent lc;
        // A null entry in the list gives an empty cell in every column.
        if ((lc = (LicenseContent)licenses.get(row)) == null) return null;
        Date expDate = lc.getNotAfter();
        boolean expired;
        boolean betaExpired;
        switch (col) {
            case 0:
                result = LicenseUtils.getDisplayName(lc);
                break;
            case 1:
                // For example, versionNumber 2.1 with featureBetaVersion true shows 2.1 (beta). An
                // empty versionNumber shows 1.0 only when the beta suffix was not appended, since
                // the suffix makes the string non-empty.
                String version = LicenseUtils.getExtraString(lc, "versionNumber");
                if (LicenseUtils.getExtraString(lc, "featureBetaVersion").equals("true")) {
                    // This license is for a beta version, so indicate this to the user
                    version += " (beta)";
                }
                result = StringUtils.isEmpty(version) ? "1.0" : version;    // Default value of "1.0"
                break;
            case 2:
                // Expired means the not-after date is strictly before now. A null date shows Never
                // and skips the other checks.
                expired = expDate != null && expDate.before(new Date());
                // A beta license counts as over whenever AppConfig.BETA is false for this build.
                betaExpired = LicenseUtils.getExtraBoolean(lc, "featureBetaVersion")
                              && !AppConfig.BETA;
                if (expDate == null) result = "Never";
                else {
                    if (expired) {
                        result = "<html><font color='red'>" 
                                 + expDate.toString() + " (Expired)</font></html>";
                    } else {
                        if (betaExpired) {
                            result = "<html><font color='red'>" 
                                     + AppContext.getMessages().getMessage("licensing.betaperiodover")
                                     + "</font></html>";
                        } else {
                            // A license that passes both date checks but is missing from the
                            // manager's active set gets the red tampering warning.
                            if (!LicenseManager.getInstance().getActiveLicenses().contains(lc)) {
                                result = "<html><font color='red'>Date has been tempered with!</font></html>";
                            } else {
                                result = expDate.toString();
                            }
                        }
                    }
                }
        }

        return result;
    }

    /** 
     * {@inheritDoc} 
     * @see javax.swing.table.TableModel#isCellEditable(int, int) 
     */
    @Override
    public final boolean isCellEditable(int row, int col) {
        // Every cell is read-only, whatever its row or column.
        switch(col) {
        case 0:
            return false;
        case 1:
            return false;
        case 2:
            return false;
        default:
            return false;
        }
    }
}
