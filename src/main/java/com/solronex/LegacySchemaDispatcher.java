package com.solronex;

import com.solronex.flight.SchemaDealerFlight;
import com.solronex.gb.SchemaDealerGroup;
import com.solronex.railway.SchemaDealerRailway;
import com.solronex.utils.ActivityLauncher;

import java.util.HashMap;

/**
 * Links of the older "aladdin://" and "qunarandroid://" forms: host names the module, the "type"
 * path parameter the function, handed to the module's SchemaDealer.
 */
public class LegacySchemaDispatcher {
    private final ActivityLauncher launcher;

    public LegacySchemaDispatcher(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public void dispatchProductDetail(String type, HashMap<String, String> params) {
        new SchemaDealerGroup(launcher).deal(type == null ? "groupDetail" : type, params);
    }

    public void dispatchFlight(String type, HashMap<String, String> params) {
        new SchemaDealerFlight(launcher).deal(type == null ? "main" : type, params);
    }

    public void dispatchRailway(String type, HashMap<String, String> params) {
        new SchemaDealerRailway(launcher).deal(type == null ? "main" : type, params);
    }
}
