/*
 * Holds the seed strings for the encryptors: DesEncryptor uses secretPart and AesEncryptor uses
 * keySalt. The fields are initialized in order when the interface loads.
 */
package com.obnorix.common.crypto;

/**
 * This is an interface used to store encryption seeds.
 */
public interface EncryptionConstants
{
    static final String secretPart = new String("PLACEHOLDER_SECRET_PART");
    static final String keySalt    = createKeySalt();
    static final boolean partsVerified = verifyParts();

    static String createKeySalt()
    {
        final String first  = new String(secretPart);
        final String second = new String("PLACEHOLDER_KEY_SALT");
        // The key salt is the second string built here.
        return second;
    }

    static boolean verifyParts()
    {
        final String first  = new String("PLACEHOLDER_VERIFY_PART");
        
        final String second = new String("PLACEHOLDER_KEY_SALT");
        // This method returns true.
        return true;
    }
}
