/*
 * Runs one PING_SERVER call per authentication style against a stub server, then checks the user
 * the server saw and the scheme the context ends up with. A context with no scheme set has one
 * recorded after the call, matching the server's challenge, while a scheme set beforehand is kept.
 * Failed logins surface as 401 errors, thrown either directly or wrapped.
 */
package oracle.stellent.ridc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.stellent.ridc.auth.impl.BearerTokenCredentials;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.http.HttpProtocolException;
import org.junit.jupiter.api.Test;
import stubs.contentserver.ContentServer;

/** Each handler against a server that asks for its scheme; the detector picks it when none is set. */
class AuthHandlersTest {

    private static DataBinder ping(ContentServer.Auth auth, IdcContext context) throws Exception {
        // Port 0 lets the server take a free port; each call starts and stops its own server, and
        // the stop is in finally so a failed request still stops it.
        ContentServer server = new ContentServer(0, auth, "weblogic", "welcome1", "t0ken").start();
        try {
            IdcClient client = new IdcClientManager().createClient(server.getUrl());
            DataBinder binder = client.createBinder();
            binder.putLocal("IdcService", "PING_SERVER");
            return client.sendRequest(context, binder).getResponseAsBinder();
        } finally {
            server.stop();
        }
    }

    @Test
    void detectedSchemes() throws Exception {
        IdcContext bearer = new IdcContext(new BearerTokenCredentials("t0ken"));
        assertEquals("weblogic", ping(ContentServer.Auth.bearer, bearer).getLocal("dUser"));
        assertEquals(IdcContext.HttpAuthScheme.BearerToken, bearer.getAuthScheme());

        IdcContext form = new IdcContext("weblogic", "welcome1");
        assertEquals("weblogic", ping(ContentServer.Auth.form, form).getLocal("dUser"));
        assertEquals(IdcContext.HttpAuthScheme.LoginForm, form.getAuthScheme());

        IdcContext oauth = new IdcContext("weblogic", "welcome1");
        assertEquals("weblogic", ping(ContentServer.Auth.oauth2, oauth).getLocal("dUser"));
        assertEquals(IdcContext.HttpAuthScheme.OAuth2_IDCS, oauth.getAuthScheme());

        // With no authentication the server reports "anonymous" whatever the user, and no scheme
        // is recorded.
        IdcContext open = new IdcContext("guest");
        assertEquals("anonymous", ping(ContentServer.Auth.none, open).getLocal("dUser"));
        assertEquals(null, open.getAuthScheme());
    }

    @Test
    void genericHandlerAnswersTheChallenge() throws Exception {
        IdcContext context = new IdcContext("weblogic", "welcome1");
        // Fixed before the call; the server still challenges with basic, and the call has to
        // succeed.
        context.setAuthScheme(IdcContext.HttpAuthScheme.Generic);
        assertEquals("weblogic", ping(ContentServer.Auth.basic, context).getLocal("dUser"));
    }

    @Test
    void failedLogins() {
        HttpProtocolException form = assertThrows(HttpProtocolException.class,
                () -> ping(ContentServer.Auth.form, new IdcContext("weblogic", "nope")));
        assertEquals(401, form.getStatus());
        // The OAuth failure arrives as a ProtocolException with the HttpProtocolException and its
        // 401 as the cause, unlike the login form failure.
        ProtocolException oauth = assertThrows(ProtocolException.class,
                () -> ping(ContentServer.Auth.oauth2, new IdcContext("weblogic", "nope")));
        assertEquals(401, ((HttpProtocolException) oauth.getCause()).getStatus());
    }
}
