// Stands in for the Baidu map SDK's MKSearch. There is no map server: routes are computed from the
// points of the two plan nodes (a two-leg path along a meridian and a parallel, great-circle
// lengths; transit rides a line between stops placed near both ends). A node given only by name
// cannot be placed, so the search answers "no result" (100). Reverse geocoding names the nearest
// known place within 20 km, from the stand-in server's data set (a sight's address or a city and
// its district), and answers "no result" when none is near. Answers arrive on the main thread, as
// the SDK's do.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import server.Data;

public class MKSearch {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_RESULT_NOT_FOUND = 100;

    private MKSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    private static boolean placed(MKPlanNode n) {
        return n != null && n.pt != null;
    }

    private static String direction(int dLat, int dLon, boolean alongLon) {
        if (alongLon) {
            return dLon >= 0 ? "向东" : "向西";
        }
        return dLat >= 0 ? "向北" : "向南";
    }

    /** Start, corner, end: first along the parallel, then along the meridian. */
    private static MKRoute path(GeoPoint a, GeoPoint b, String from, String to, String verb, int type) {
        MKRoute r = new MKRoute();
        r.setRouteType(type);
        GeoPoint corner = new GeoPoint(a.getLatitudeE6(), b.getLongitudeE6());
        int dLat = b.getLatitudeE6() - a.getLatitudeE6(), dLon = b.getLongitudeE6() - a.getLongitudeE6();
        r.addStep(a, "从" + from + "出发");
        if (!corner.equals(a)) {
            r.addStep(corner, direction(dLat, dLon, true) + verb + MKRoute.metres(a, corner) + "米");
        }
        if (!corner.equals(b)) {
            r.addStep(b, direction(dLat, dLon, false) + verb + MKRoute.metres(corner, b) + "米，到达" + to);
        }
        return r;
    }

    private static String nameOf(MKPlanNode n, String dflt) {
        return n.name != null && n.name.length() > 0 ? n.name : dflt;
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
        post(new Runnable() {
            @Override
            public void run() {
                MKDrivingRouteResult res = new MKDrivingRouteResult();
                int error = ERROR_RESULT_NOT_FOUND;
                if (placed(start) && placed(end)) {
                    res.addPlan(new MKRoutePlan(path(start.pt, end.pt, nameOf(start, "起点"), nameOf(end, "终点"),
                            "行驶", MKRoute.ROUTE_TYPE_DRIVING)));
                    error = ERROR_NONE;
                }
                if (listener != null) {
                    listener.onGetDrivingRouteResult(res, error);
                }
            }
        });
        return 0;
    }

    public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
        post(new Runnable() {
            @Override
            public void run() {
                MKWalkingRouteResult res = new MKWalkingRouteResult();
                int error = ERROR_RESULT_NOT_FOUND;
                if (placed(start) && placed(end)) {
                    res.addPlan(new MKRoutePlan(path(start.pt, end.pt, nameOf(start, "起点"), nameOf(end, "终点"),
                            "步行", MKRoute.ROUTE_TYPE_WALKING)));
                    error = ERROR_NONE;
                }
                if (listener != null) {
                    listener.onGetWalkingRouteResult(res, error);
                }
            }
        });
        return 0;
    }

    private static GeoPoint between(GeoPoint a, GeoPoint b, double f) {
        return new GeoPoint((int) (a.getLatitudeE6() + (b.getLatitudeE6() - a.getLatitudeE6()) * f),
                (int) (a.getLongitudeE6() + (b.getLongitudeE6() - a.getLongitudeE6()) * f));
    }

    private static MKPoiInfo stop(GeoPoint pt, String name) {
        MKPoiInfo p = new MKPoiInfo();
        p.pt = pt;
        p.name = name;
        return p;
    }

    /** Under 1 km: one walk. Otherwise walk a tenth, ride to the last tenth, walk the rest. */
    public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
        post(new Runnable() {
            @Override
            public void run() {
                MKTransitRouteResult res = new MKTransitRouteResult();
                int error = ERROR_RESULT_NOT_FOUND;
                if (placed(start) && placed(end)) {
                    String from = nameOf(start, "起点"), to = nameOf(end, "终点");
                    MKTransitRoutePlan plan = new MKTransitRoutePlan(start.pt, end.pt);
                    int total = MKRoute.metres(start.pt, end.pt);
                    if (total < 1000) {
                        plan.add(path(start.pt, end.pt, from, to, "步行", MKRoute.ROUTE_TYPE_WALKING), null);
                    } else {
                        GeoPoint on = between(start.pt, end.pt, 0.1), off = between(start.pt, end.pt, 0.9);
                        MKPoiInfo onStop = stop(on, from + "附近站"), offStop = stop(off, to + "附近站");
                        MKLine line = new MKLine(from + "-" + to + "公交", onStop, offStop,
                                Math.max(1, MKRoute.metres(on, off) / 800));
                        plan.add(path(start.pt, on, from, onStop.name, "步行", MKRoute.ROUTE_TYPE_WALKING), line);
                        plan.add(path(off, end.pt, offStop.name, to, "步行", MKRoute.ROUTE_TYPE_WALKING), null);
                    }
                    res.addPlan(plan);
                    error = ERROR_NONE;
                }
                if (listener != null) {
                    listener.onGetTransitRouteResult(res, error);
                }
            }
        });
        return 0;
    }

    public int reverseGeocode(final GeoPoint pt) {
        post(new Runnable() {
            @Override
            public void run() {
                MKAddrInfo info = new MKAddrInfo();
                info.geoPt = pt;
                info.strAddr = nearestPlace(pt);
                if (listener != null) {
                    listener.onGetAddrResult(info, info.strAddr == null ? ERROR_RESULT_NOT_FOUND : ERROR_NONE);
                }
            }
        });
        return 0;
    }

    /** The address of the known place nearest to pt within 20 km, or null. */
    private static String nearestPlace(GeoPoint pt) {
        String found = null;
        int best = 20000;
        // data set, list, longitude's key
        for (String[] set : new String[][] { { "sight.json", "sights", "lng" }, { "core.json", "cities", "lgt" } }) {
            for (Object o : Data.<JSONObject>json(set[0]).getJSONArray(set[1])) {
                JSONObject p = (JSONObject) o;
                int d = MKRoute.metres(pt, new GeoPoint((int) (p.getDoubleValue("lat") * 1e6), (int) (p.getDoubleValue(set[2]) * 1e6)));
                if (d < best) {
                    best = d;
                    found = p.containsKey("address") ? p.getString("address") : p.getString("name") + p.getString("district");
                }
            }
        }
        return found;
    }
}
