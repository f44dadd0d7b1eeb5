package server;

import java.util.Map;

public final class RawCall {
    public final Server server;
    public final String method;
    public final String path;
    public final String query;
    public final Map<String, String> headers;
    public final byte[] body;
    public String contentType = "application/octet-stream";

    RawCall(Server server, String method, String path, String query, Map<String, String> headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }
}
