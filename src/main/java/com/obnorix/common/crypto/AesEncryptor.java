package com.obnorix.common.crypto;

import org.apache.commons.logging.LogFactory;

/**
 * This is an Advanced Encryption Standard version of a symmetric encryptor
 * utilizing the JDK's JCE implementation to encrypt and decrypt strings into byte
 * arrays.
 *
 * This can be constructed once as a final field in a class, and then used many times.
 */
public class AesEncryptor extends AbstractEncryptor
{
    {
        LogFactory.getLog(AesEncryptor.class);
        seed = EncryptionConstants.keySalt;
        algorithm = "AES";
    }
}
