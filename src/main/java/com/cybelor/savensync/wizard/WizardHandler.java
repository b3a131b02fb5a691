package com.cybelor.savensync.wizard;

/** Marks a controller that drives the screens of a wizard. */
interface WizardHandler {
}
