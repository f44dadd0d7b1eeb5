package server;

import java.util.LinkedHashMap;
import java.util.Map;

/** What the parts registered: service keys (enum constant names) and raw paths. */
public final class Services {

    final Map<String, Service> byKey = new LinkedHashMap<String, Service>();
    final Map<String, RawService> byPath = new LinkedHashMap<String, RawService>();
    private String part;

    void setPart(String part) {
        this.part = part;
    }

    /** key: the IServiceMap constant name, e.g. "LOGIN", "SIGHT_LIST". */
    public Services on(String key, Service service) {
        if (byKey.containsKey(key)) {
            System.err.println("stand-in server: " + part + " registers " + key + " again; the first one stays");
            return this;
        }
        byKey.put(key, service);
        return this;
    }

    /** Every request whose path starts with prefix goes to service. */
    public Services onPath(String prefix, RawService service) {
        byPath.put(prefix, service);
        return this;
    }
}
