package com.obnorix.common.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * This is an abstract utility class common to all encryption.
 *
 * The secret key is generated from a seed string and the algorithm set by the subclass.
 *
 * This can be constructed once as a final field in a class, and then used many times.
 */
public abstract class AbstractEncryptor implements EncryptionConstants
{
    protected String seed = "";

    protected String algorithm = "";

    /**
     * @param text The string to be encrypted.
     * @return The encrypted string as a byte array
     */
    public final synchronized byte[] encrypt(final String text)
    {
        return encryptBytes(text,seed);
    }

    /**
     * A random source whose sequence follows the seed alone (the default SecureRandom of newer JREs mixes in
     * fresh entropy), so the same seed gives the same key when decrypting.
     */
    private static SecureRandom seededRandom(final String seed) throws NoSuchAlgorithmException
    {
        final SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        random.setSeed(seed.getBytes());
        return random;
    }

    /**
     * @param bytes The encrypted byte array.
     * @return The string described by the byte array.
     */
    public final synchronized String decrypt(final byte[] bytes)
    {
        return decryptBytes(bytes,seed);
    }

    /**
     *
     * @param text The string to be encrypted.
     * @param seed The seed for the secret key.
     * @return The encrypted string as a byte array
     */
    private synchronized byte[] encryptBytes(final String text, final String seed)
    {
        byte[] encoded = null;
        try
        {
            final KeyGenerator keyGen = createKeyGenerator();
            keyGen.init(seededRandom(seed));
            final SecretKey key = keyGen.generateKey();

            final Cipher cipher = createCipher();
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encoded = cipher.doFinal(text.trim().getBytes());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * @param bytes The encrypted byte array.
     * @param seed The seed that was used for the secret key when the data was encrypted.
     * @return The string described by the byte array.
     */
    private synchronized String decryptBytes(final byte[] bytes, final String seed)
    {
        String plainTextString = null;
        try
        {
            final KeyGenerator keyGen = createKeyGenerator();
            keyGen.init(seededRandom(seed));
            final SecretKey key = keyGen.generateKey();
            final Cipher cipher = createCipher();
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] decoded = cipher.doFinal(bytes);

            plainTextString = new String(decoded);

        } 
        catch(BadPaddingException bpe)
        {
            //Ignore the exception and return null, so the caller knows the String is no good.
        }
        catch(IllegalBlockSizeException ibse)
        {
            //Ignore the exception and return null, so the caller knows the String
            //is no good.
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return plainTextString;
    }

    private KeyGenerator createKeyGenerator()
    {
        KeyGenerator keyGen = null;
        try 
        {
            keyGen = KeyGenerator.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException nsae)
        {
            nsae.printStackTrace();
        }

        return keyGen;
    }

    private Cipher createCipher()
    {
        Cipher cipher = null;
        try 
        {
            cipher = Cipher.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException nsae)
        {
            nsae.printStackTrace();
        }
        catch (NoSuchPaddingException nspe)
        {
            nspe.printStackTrace();
        }

        return cipher;
    }
}
