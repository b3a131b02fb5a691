package com.obnorix.common.crypto;

/**
 * This is a DES version of a symmetric encryptor utilizing the JDK's JCE implementation to
 * encrypt and decrypt strings into byte arrays.
 *
 * This can be constructed once as a final field in a class, and then used many times.
 */
public final class DesEncryptor extends AbstractEncryptor 
{
    {
        seed = EncryptionConstants.secretPart;
        algorithm = "DES";  
    }
}
