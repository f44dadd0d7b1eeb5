/*
 * dispatch sends http and https links to the web view and routes every other link, by host, to a
 * newly built SchemaDealer, with the first path segment as function and the query as a map.
 * getDealer, getFunction and getParams are static and also used by SchemaIntercepter. A null link,
 * a link without a host or an unknown module does nothing.
 */
package com.solronex;

import android.net.Uri;

import com.solronex.car.SchemaDealerCar;
import com.solronex.flight.SchemaDealerFlight;
import com.solronex.gb.SchemaDealerGroup;
import com.solronex.hotel.SchemaDealerHotel;
import com.solronex.open.SchemaDealerOpen;
import com.solronex.railway.SchemaDealerRailway;
import com.solronex.sight.SchemaDealerSight;
import com.solronex.utils.ActivityLauncher;
import com.solronex.vacation.SchemaDealerVacation;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes "qunaraphonelife://module/function?key=value..." to the module's SchemaDealer. Unknown
 * modules are ignored.
 */
public class SchemaDispatcher {
    /** marks screens opened through a scheme link */
    public static final String TAG = "SchemaDispatcher";

    /**
     * Passed to every dealer built and used directly for web links.
     */
    private final ActivityLauncher launcher;

    public SchemaDispatcher(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public void dispatch(Uri uri) {
        // Without a host there is no module to route to.
        if (uri == null || uri.getHost() == null) {
            return;
        }
        // a plain web address opens in the browser
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            launcher.qOpenWebView(uri.toString());
            return;
        }
        SchemaDealer dealer = getDealer(launcher, uri.getHost());
        if (dealer != null) {
            dealer.deal(getFunction(uri), getParams(uri));
        }
    }

    static SchemaDealer getDealer(ActivityLauncher launcher, String module) {
        // Host matching ignores case: "Hotel" and "HOTEL" both pick the hotel dealer. Some dealers
        // answer to two names, e.g. "sight" and "ticket", or "open" and "locallife".
        String m = module.toLowerCase();
        if ("hotel".equals(m)) {
            return new SchemaDealerHotel(launcher);
        } else if ("flight".equals(m)) {
            return new SchemaDealerFlight(launcher);
        } else if ("railway".equals(m)) {
            return new SchemaDealerRailway(launcher);
        } else if ("car".equals(m)) {
            return new SchemaDealerCar(launcher);
        } else if ("sight".equals(m) || "ticket".equals(m)) {
            return new SchemaDealerSight(launcher);
        } else if ("groupbuy".equals(m) || "group".equals(m)) {
            return new SchemaDealerGroup(launcher);
        } else if ("vacation".equals(m)) {
            return new SchemaDealerVacation(launcher);
        } else if ("visa".equals(m)) {
            return new com.solronex.visa.SchemaDealerVisa(launcher);
        } else if ("open".equals(m) || "locallife".equals(m)) {
            return new SchemaDealerOpen(launcher);
        }
        // Null means an unknown module; both callers check for it before calling deal.
        return null;
    }

    /** the first path segment, "" when the link has none */
    static String getFunction(Uri uri) {
        return uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
    }

    static Map<String, String> getParams(Uri uri) {
        Map<String, String> params = new HashMap<String, String>();
        // Opaque URIs such as mailto:x have no readable query parameters, and
        // getQueryParameterNames would throw on them, so they give an empty map.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // When a name repeats, getQueryParameter returns its first value, so a=1&a=2 gives
                // a=1; values come back decoded.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
