package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory data of one server run (orders, accounts, favourites, messages ...). Each part uses
 * its own table names, e.g. "flight.orders".
 */
public final class Store {

    private final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<String, Map<String, Object>>();
    private final Map<String, Boolean> paid = new ConcurrentHashMap<String, Boolean>();
    private final AtomicLong seq = new AtomicLong(100000);

    /** A table keyed by id; insertion order is kept. */
    public synchronized Map<String, Object> table(String name) {
        Map<String, Object> t = tables.get(name);
        if (t == null) {
            t = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<String, Object>());
            tables.put(name, t);
        }
        return t;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String table, String id) {
        return (T) table(table).get(id);
    }

    public void put(String table, String id, Object value) {
        table(table).put(id, value);
    }

    public Object remove(String table, String id) {
        return table(table).remove(id);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> all(String table) {
        Map<String, Object> t = table(table);
        synchronized (t) {
            return new ArrayList<T>((java.util.Collection<T>) t.values());
        }
    }

    /** A new unique id: prefix followed by a number. */
    public String nextId(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    /** Payment state of an order: unpaid unless a test called Server.setPaid. */
    public boolean isPaid(String orderId) {
        return Boolean.TRUE.equals(paid.get(orderId));
    }

    void setPaid(String orderId, boolean value) {
        paid.put(orderId, value);
    }
}
