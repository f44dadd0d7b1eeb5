package server;

/** Answers a whole HTTP exchange on its own path (for clients with their own protocol). */
public interface RawService {

    /** @return the reply body; contentType is set through call.contentType. */
    byte[] answer(RawCall call) throws Exception;
}
