// Stands in for qunar.lego.utils.LuaRunner, whose native library (liblua_v1_0_2.so) cannot be had:
// the same class and contract, with the check-in scripts run for real on LuaJ, a Lua interpreter
// for the JVM. The first commit's file stays out of the build (pom excludes qunar/lego/utils/LuaRunner.java;
// this copy sits under stubs/luaj/ so that pattern does not exclude it too).
package qunar.lego.utils;

import com.baidu.android.common.security.RSAUtil;
import com.solronex.utils.DebugLog;
import com.solronex.utils.checkin.CheckinCipher;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.HashMap;
import java.util.Map;

public class LuaRunner {

    /**
     * Runs the script named {@code encoded} with the global table {@code params} (each value the
     * bytes given, nil without params) and returns the table it returns, each value as its raw
     * bytes.
     */
    public static Map<String, byte[]> runLua(String encoded, String code, Map<String, byte[]> params) {
        Globals globals = JsePlatform.standardGlobals();
        if (params != null) {
            LuaTable table = new LuaTable();
            for (Map.Entry<String, byte[]> e : params.entrySet()) {
                table.set(e.getKey(), LuaValue.valueOf(e.getValue()));
            }
            globals.set("params", table);
        }
        LuaValue returned = globals.load(code, encoded).call();
        if (!returned.istable()) {
            return null;
        }
        HashMap<String, byte[]> result = new HashMap<String, byte[]>();
        LuaValue key = LuaValue.NIL;
        while (true) {
            Varargs next = returned.next(key);
            key = next.arg1();
            if (key.isnil()) {
                break;
            }
            LuaString value = next.arg(2).tostring().checkstring();
            byte[] bytes = new byte[value.m_length];
            value.copyInto(0, bytes, 0, bytes.length);
            result.put(key.tojstring(), bytes);
        }
        return result;
    }

    // model: 2 = checkin cipher, 3 = encrypt with private key,
    // 0 = decrypt with public key, 1 = decrypt with private key
    public static byte[] rsa(byte[] dk, byte[] privk, int model) {
        DebugLog.enter();
        byte[] decode1 = null;
        try {
            String key = new String(privk, "UTF-8");
            if (model == 2) {
                decode1 = CheckinCipher.encrypt(dk, key).getBytes();
            } else if (model == 3) {
                decode1 = RSAUtil.encryptByPrivateKey(dk, key);
            } else if (model == 0) {
                decode1 = RSAUtil.decryptByPublicKey(dk, key);
            } else if (model == 1) {
                decode1 = RSAUtil.decryptByPrivateKey(dk, key);
            }
        } catch (Throwable e) {
            DebugLog.e();
        }
        return decode1;
    }
}
