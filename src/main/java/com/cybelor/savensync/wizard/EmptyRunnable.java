package com.cybelor.savensync.wizard;

final class EmptyRunnable implements Runnable {
    EmptyRunnable(WizardDialog dialog) {}

    public final void run() {}    
}
