/*
 * Encrypts and decrypts password text to and from bytes, choosing the scheme by platform. On
 * Windows, encryptText uses AesEncryptor when servicePassword is set and DesEncryptor otherwise,
 * and decrypt tries AesEncryptor first and falls back to DesEncryptor. Elsewhere both directions
 * use AES/CBC/PKCS5Padding with a 16-byte key and IV built from the two static strings. The key
 * setup in decrypt and encrypt must stay identical for stored bytes to round-trip. Failures on the
 * non-Windows path print a stack trace and yield null.
 */
package com.cybelor.syncengine.support;

import de.schlichtherle.a.a;

import com.obnorix.common.crypto.AesEncryptor;
import com.obnorix.common.crypto.DesEncryptor;
import com.obnorix.common.utils.ExceptionUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

	/** Key material for the AES cipher used outside Windows. */
	private static final String aesKey = 
		new a(new long[] { 4475336798304544618L, 8746881354451476129L, 8043495114850316306L }).toString();

	/** IV material for the AES cipher used outside Windows. */
	private static final String aesIv = 
		new a(new long[] { 4050639512782586615L, -2334631057068446499L, 4500146377707598224L }).toString();

	static {
		new a(new long[] { 5040184051174821422L, 3357368075168401490L, -7313328013971120329L }).toString();
		new a(new long[] { 753902385768619416L, 2736280089316150272L, 7050846860193655623L }).toString();
	}
	
    /**
     * On non-Windows the servicePassword flag is ignored. A null password there makes encrypt
     * throw on getBytes; the catch prints the error and the method falls through to return null.
     * The DES branch passes the text through ExceptionUtils.emptyIfNull and trims it, so
     * surrounding whitespace is not stored.
     */
    public static byte[] encryptText(final String password, final boolean servicePassword) {
        if (SystemInfo.isWindows()) {
            if (servicePassword) {
                final AesEncryptor aesEncryptor = new AesEncryptor();
                return aesEncryptor.encrypt(password);
            }
            else {
                final DesEncryptor desEncryptor = new DesEncryptor();
                return desEncryptor.encrypt(ExceptionUtils.emptyIfNull(password).trim());
            }
        }
        else {
            try {
                return encrypt(password);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String decrypt(final byte[] cryptoText) {
        if (SystemInfo.isWindows()) {
            String decrypted = "";
            final AesEncryptor aesEncryptor = new AesEncryptor();
            decrypted = aesEncryptor.decrypt(cryptoText);
            // An empty or null AES result sends the bytes to DES, so bytes written by the DES
            // branch of encryptText can still be read back.
            if ("".equals(decrypted) || null == decrypted) {
                final DesEncryptor desEncryptor = new DesEncryptor();
                decrypted = desEncryptor.decrypt(cryptoText);
            }
            return decrypted;
        }
        else {
            try {
                final byte[] passthou = cryptoText;
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The key is always 16 bytes. Any UTF-8 bytes of aesKey past 16 are cut off, and a
                // shorter string leaves the rest zero; for example, a 10-byte string fills bytes
                // 0-9 and leaves 10-15 at zero. The IV is built the same way.
                final byte[] key = new byte[16];
                final byte[] keyStrBytes = aesKey.getBytes("UTF-8");
                int len = keyStrBytes.length;
                if (len > key.length) {
                    len = key.length;
                }
                System.arraycopy(keyStrBytes, 0, key, 0, len);
                final SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                final byte[] iv = new byte[16];
                final byte[] ivStrBytes = aesIv.getBytes("UTF-8");
                len = ivStrBytes.length;
                if (len > iv.length) {
                    len = iv.length;
                }
                System.arraycopy(ivStrBytes, 0, iv, 0, len);
                final IvParameterSpec ivSpec = new IvParameterSpec(iv);
                // Mode 2 is Cipher.DECRYPT_MODE. A wrong key or IV, or corrupted input, makes
                // doFinal throw, and the catch turns that into null.
                cipher.init(2, keySpec, ivSpec);
                final byte[] decrypted = cipher.doFinal(passthou);
                return new String(decrypted, "UTF-8");
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Unlike encryptText, this method lets every checked exception reach the caller. PKCS5 padding
     * rounds the UTF-8 plaintext up to the next multiple of 16 and always adds at least one byte,
     * so 5 bytes encrypt to 16 and exactly 16 bytes encrypt to 32.
     */
    public static byte[] encrypt(final String plainText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        final byte[] key = new byte[16];
        final byte[] keyStrBytes = aesKey.getBytes("UTF-8");
        int len = keyStrBytes.length;
        if (len > key.length) {
            len = key.length;
        }
        System.arraycopy(keyStrBytes, 0, key, 0, len);
        final SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        final byte[] iv = new byte[16];
        final byte[] ivStrBytes = aesIv.getBytes("UTF-8");
        len = ivStrBytes.length;
        if (len > iv.length) {
            len = iv.length;
        }
        System.arraycopy(ivStrBytes, 0, iv, 0, len);
        final IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keySpec, ivSpec);
        final byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        return encrypted;
    }
	
}
