package server;

/** Answers one service key. The returned object is sent as the JSON of the result class. */
public interface Service {

    Object answer(Call call) throws Exception;
}
