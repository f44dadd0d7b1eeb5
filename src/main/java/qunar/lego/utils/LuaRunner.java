/*
 * Loads a native library when the class is first used, and exposes a native Lua entry point plus a
 * static helper that runs one of several RSA or checkin cipher operations on byte arrays.
 */
package qunar.lego.utils;

import com.baidu.android.common.security.RSAUtil;
import com.solronex.QunarApp;
import com.solronex.utils.DebugLog;
import com.solronex.utils.checkin.CheckinCipher;

import java.util.Map;

public class LuaRunner {

    private static final String TAG = LuaRunner.class.getSimpleName();

    static {
        try {
            System.loadLibrary("lua_v1_0_2");
        } catch (UnsatisfiedLinkError e) {
            // Falls back to an absolute path under the app's data directory; if that load also
            // fails the error is swallowed, and a later call to runLua will then throw
            // UnsatisfiedLinkError.
            try {
                System.load("/data/data/" + QunarApp.getContext().getPackageName() + "/lib/liblua_v1_0_2.so");
            } catch (UnsatisfiedLinkError ignore) {
            }
        }
    }

    public static native Map<String, byte[]> runLua(String encoded, String code, Map<String, byte[]> params);

    // model: 2 = checkin cipher, 3 = encrypt with private key,
    // 0 = decrypt with public key, 1 = decrypt with private key
    public static byte[] rsa(byte[] dk, byte[] privk, int model) {
        DebugLog.enter();
        byte[] decode1 = null;
        try {
            // The key bytes are decoded as UTF-8 before use; a model outside 0 to 3 leaves the
            // result null.
            if (model == 2) {
                String privk_str = new String(privk, "UTF-8");
                decode1 = CheckinCipher.encrypt(dk, privk_str).getBytes();
            } else if (model == 3) {
                String pubk_str = new String(privk, "UTF-8");
                decode1 = RSAUtil.encryptByPrivateKey(dk, pubk_str);
            } else if (model == 0) {
                String pubk_str = new String(privk, "UTF-8");
                decode1 = RSAUtil.decryptByPublicKey(dk, pubk_str);
            } else if (model == 1) {
                String privk_str = new String(privk, "UTF-8");
                decode1 = RSAUtil.decryptByPrivateKey(dk, privk_str);
            }
        } catch (Throwable e) {
            DebugLog.e();
        }
        return decode1;
    }

}
