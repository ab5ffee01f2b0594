/*
 * Tests two static helpers of AtkHelpPortalUAPUtil: one builds a help-portal page URL from a page
 * key and locale values, and one checks whether a portal URL answers. The URL test registers both
 * portal endpoints first, because the first argument ("N" or "Y") picks which registered base the
 * URL starts with. The check test starts a loopback HTTP server and probes it before and after
 * stopping it.
 */
package oracle.apps.atk.helpPortal.uap.publicUi.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

import oracle.topologyManager.client.deployedInfo.EndPointProvider;

import org.junit.jupiter.api.Test;

class AtkHelpPortalUAPUtilTest {

    @Test
    void portalUrlForThePageKey() {
        // Endpoints are registered process-wide; the expected strings show "N" resolving to the
        // helpPortal base and "Y" to hostedHelpPortal.
        EndPointProvider.setExternalEndpoint("helpPortal", "http://localhost/helpPortal");
        EndPointProvider.setExternalEndpoint("hostedHelpPortal", "http://localhost/hosted");
        // The null and empty arguments are left out of the query, while the null release comes out
        // as Release=1.0; the space in the page key is encoded as "+".
        assertEquals("http://localhost/helpPortal/faces/AtkHelpPortalMain?Language=en&Release=1.0&Territory=GLOBAL"
                     + "&UAPKey=PO+CREATE&Task=TF1&_xEncodeUrl=false",
                     AtkHelpPortalUAPUtil.getUAPWebpageURL("N", "PO CREATE", "en", "GLOBAL", null, "", "TF1", null));
        assertEquals("http://localhost/hosted/faces/AtkHelpPortalMain?Language=fr&Release=2.0&_xEncodeUrl=false",
                     AtkHelpPortalUAPUtil.getUAPWebpageURL("Y", null, "fr", null, "2.0", null, null, null));
    }

    @Test
    void portalIsUpOnlyWhenItAnswers200() throws Exception {
        // Port 0 lets the system choose a free port, so the base URL is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A length of -1 sends no body; only the path /up gets 200.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/up") ? 200 : 404, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertTrue(AtkHelpPortalUAPUtil.isHostedHelpPortalUp(base + "/up"));
            assertFalse(AtkHelpPortalUAPUtil.isHostedHelpPortalUp(base + "/missing"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the connection fails, and the check reports false instead of
        // throwing; a malformed URL does the same.
        assertFalse(AtkHelpPortalUAPUtil.isHostedHelpPortalUp(base + "/up"));
        assertFalse(AtkHelpPortalUAPUtil.isHostedHelpPortalUp("not a url"));
    }
}
