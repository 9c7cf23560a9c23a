package network;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Turns a response body into the text the parsers read. */
public interface BodyReader {

    String read(ResponseBody body) throws IOException;
}
