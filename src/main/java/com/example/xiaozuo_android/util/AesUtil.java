/*
 * Decrypts a hex-encoded AES ciphertext with a 128-bit key derived from secretKey. The key bytes
 * seed a SHA1PRNG that drives KeyGenerator, so the same seed gives the same key on every call. The
 * hex is decoded at two characters per byte, and the plaintext is built with the platform default
 * charset.
 */
package com.example.xiaozuo_android.util;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    private static String secretKey = "YOUR_SECRET_KEY";

    public static String decrypt(String hexString)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] secretBytes = secretKey.getBytes();
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        SecureRandom random;
        // From API 17 the PRNG is requested from the "Crypto" provider by name, and on earlier
        // versions from the default provider. NoSuchProviderException comes out where that
        // provider is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            random = SecureRandom.getInstance("SHA1PRNG");
        }
        random.setSeed(secretBytes);
        generator.init(128, random);
        
        byte[] rawKey = generator.generateKey().getEncoded();
        // An odd-length string drops its last character. Each pair such as "ff" parses to 255,
        // which byteValue turns into -1.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return new String(cipher.doFinal(bytes));
    }
}
