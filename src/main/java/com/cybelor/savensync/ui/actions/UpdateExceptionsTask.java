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
        if (owner.owner.dialog.exceptionCombo.getItemCount() == 0 && owner.owner.includeMode) {
            owner.owner.dialog.exceptionCombo.add("*");
        }
        if (!FilterDialogController.containsItem(owner.owner,
                owner.owner.dialog.exceptionCombo, "*")) {
            for (int i = 0; i <= owner.owner.dialog.exceptionCombo
                    .getItemCount() - 1; i++) {
                list.add(owner.owner.dialog.exceptionCombo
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
