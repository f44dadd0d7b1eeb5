// Stands in for the Baidu common library's RSAUtil: RSA (PKCS#1 v1.5) on java.security with
// Base64-encoded keys (X.509 public, PKCS#8 private); long data is processed in key-sized blocks.
package com.baidu.android.common.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Each cipher call takes at most key size minus the 11 padding bytes when encrypting, a whole key
 * size when decrypting; a 2048-bit key turns 245-byte blocks into 256-byte ones.
 */
public final class RSAUtil {
    private RSAUtil() {
    }

    private static Key publicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }

    private static Key privateKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }

    private static byte[] run(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }

    public static byte[] encryptByPrivateKey(byte[] data, String key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, privateKey(key), data);
    }

    public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
        return run(Cipher.DECRYPT_MODE, publicKey(key), data);
    }

    public static byte[] decryptByPrivateKey(byte[] data, String key) throws Exception {
        return run(Cipher.DECRYPT_MODE, privateKey(key), data);
    }
}
