// Stands in for the native method LuaRunner.runLua, whose library (liblua_v1_0_2.so) cannot be had:
// a Robolectric shadow (robolectric.properties) that runs the check-in scripts for real on LuaJ, a Lua
// interpreter for the JVM, with the native method's contract. The rest of LuaRunner is the app's own.
package qunar.lego.utils;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(LuaRunner.class)
public class ShadowLuaRunner {

    /**
     * Runs the script named {@code encoded} with the global table {@code params} (each value the
     * bytes given, nil without params) and returns the table it returns, each value as its raw
     * bytes.
     */
    @Implementation
    protected static Map<String, byte[]> runLua(String encoded, String code, Map<String, byte[]> params) {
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
}
