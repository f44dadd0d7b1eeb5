package server;

/**
 * Stand-in server: one class per part, named server.&lt;Part&gt;Part (CorePart, FlightPart, ...),
 * with a public no-argument constructor. The server finds it by name and calls register once.
 */
public interface Part {

    void register(Services services);
}
