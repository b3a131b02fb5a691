/*
 * A ModelJList subclass whose constructor ignores the controller it is given and adds nothing.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.ui2.ModelJList;

final class SourceSelectionList
extends ModelJList {
    SourceSelectionList(WizardController controller) {
    }
}
