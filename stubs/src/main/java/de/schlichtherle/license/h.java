// Stand-in for TrueLicense (de.schlichtherle.license): the key-store parameter type the licence packages hand out.
package de.schlichtherle.license;

/**
 * Names the key store that licence keys are checked against. No vendor key store exists here.
 */
public interface h {
}
