/*
 * Encrypts data with an RSA public key given as Base64 X.509 bytes. Input is split into chunks
 * that fit one PKCS#1 block, and the ciphertexts are joined and Base64-encoded without line
 * breaks.
 */
package com.solronex.utils.checkin;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 值机脚本用来加密要提交的数据(如证件号): RSA公钥(Base64的X.509)加密, 结果为Base64文本.
 * 数据长于一块时分块加密后拼接.
 */
public final class CheckinCipher {
    private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

    private CheckinCipher() {
    }

    public static String encrypt(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding takes eleven bytes of each block, so a 1024-bit key, with 128 bytes of
        // output, carries 117 bytes of data per block; 117 is also the fallback.
        int block = cipher.getOutputSize(0) - 11;
        if (block <= 0) {
            block = 117;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data skips the loop and yields an empty string.
        for (int off = 0; off < data.length; off += block) {
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
