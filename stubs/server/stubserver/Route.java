// Part of the replacement of the platform's web server: one answer to one `todo`.
package stubserver;

import com.google.gson.JsonObject;

public interface Route {
    /** Returns the whole envelope, made with StubServer.ok / fail / unlogin. */
    JsonObject handle(Req req) throws Exception;
}
