/*
 * Collects the patterns in the dialog's exception list and stores them on the owner's exclusion
 * settings, as include exceptions in include mode and as exclude exceptions otherwise. It then
 * closes the dialog.
 */
package com.cybelor.savensync.ui.actions;

import java.util.ArrayList;
import java.util.List;

final class UpdateExceptionsTask implements Runnable {

    private DeferredDialogListener owner;

    UpdateExceptionsTask(final DeferredDialogListener owner) {
        this.owner = owner;
    }

    public final void run() {
        final List list = new ArrayList();
        // In include mode an empty list is given "*" first, so include exceptions are never saved
        // empty.
        if (owner.owner.dialog.exceptionList.getItemCount() == 0 && owner.owner.includeMode) {
            owner.owner.dialog.exceptionList.add("*");
        }
        // When selectExisting returns false for "*", every list item is copied. Otherwise the
        // stored list is just ["*"] in include mode or [""] in exclude mode.
        if (!owner.owner.selectExisting(
                owner.owner.dialog.exceptionList, "*")) {
            for (int i = 0; i <= owner.owner.dialog.exceptionList
                    .getItemCount() - 1; i++) {
                list.add(owner.owner.dialog.exceptionList
                        .getItem(i));
            }
        } else if (owner.owner.includeMode) {
            list.add("*");
        } else {
            list.add("");
        }
        if (owner.owner.includeMode) {
            owner.owner.exclusionSettings
            .setIncludeExceptions(list);
        } else {
            owner.owner.exclusionSettings
            .setExcludeExceptions(list);
        }
        owner.owner.close();
    }
}
