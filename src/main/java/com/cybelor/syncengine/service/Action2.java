/*
 * Callback contract with one no-argument method that returns nothing.
 */
package com.cybelor.syncengine.service;

public interface Action2 {
    void execute();
}
