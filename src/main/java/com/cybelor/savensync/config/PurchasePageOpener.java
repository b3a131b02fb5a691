/*
 * Runnable that opens the fixed purchase page in the browser through BrowserUtil.openUrl.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.support.BrowserUtil;

final class PurchasePageOpener implements Runnable {
    PurchasePageOpener(LaunchListener listener) {
    }

    @Override
    public final void run() {
        BrowserUtil.openUrl("http://www.vendor.example/Purchase/default.aspx");
    }
}
