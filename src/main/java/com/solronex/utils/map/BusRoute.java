/*
 * One bus or walking leg. getRouteOrLine returns an untyped object that callers read according to
 * getType.
 */
package com.solronex.utils.map;

/**
 * 公交或步行路段, type 为 TYPE_BUS 或 TYPE_WALK
 */
public class BusRoute {
    private Object routeOrLine;
    public static final int TYPE_BUS = 1;
    public static final int TYPE_WALK = 0;
    /**
     * The -1 is overwritten by the only constructor.
     */
    private int type = -1;

    public BusRoute(int type, Object routeOrLine) {
        this.type = type;
        this.routeOrLine = routeOrLine;
    }

    public Object getRouteOrLine() {
        return routeOrLine;
    }

    public int getType() {
        return type;
    }

}
