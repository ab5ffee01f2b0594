/*
 * Runs the session's popup bean inside a real servlet request, so that the bean reads the faces
 * context of that request. Each test starts an embedded server whose one servlet sets an error on
 * the shared handler, shows the popup next to the shared field, and prints header, icon and
 * message joined by '|'. The test then checks the popup's state directly and sends it a dialog
 * event. The language sent in Accept-Language decides the header text.
 */
package oracle.ess.schedule.ui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import devtools.stubs.faces.FacesHost;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The session's popup bean in a faces request served by a servlet container: a page action sets
 * an error and shows the popup next to the field; the popup renders the bean's header, icon and
 * text in the browser's language; the dialog's button closes it.
 */
class MsgPopupHandlerTest {
    /**
     * Shared by the servlet thread and the test body: the servlet changes them during the request,
     * and the test asserts on them after the response arrives. JUnit creates a fresh test instance
     * per test, so each test gets its own set.
     */
    private final MsgPopupHandler handler = new MsgPopupHandler();
    private final RichPopup popup = new RichPopup();
    private final UIComponent field = new UIInput();
    private Server server;
    private String base;

    /** A page action that reports an error on the field, then the popup's rendering. */
    private class PageServlet extends HttpServlet {
        /**
         * The query parameters drive the case: "type" picks the error type and "msg" is the text.
         */
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            FacesHost host = new FacesHost();
            // Binds a faces context to this request; end() in the finally block releases it even
            // when parsing or the handler throws.
            host.begin(req);
            try {
                ErrorMsg error = new ErrorMsg();
                // A missing or non-numeric "type" throws NumberFormatException, so the request
                // fails before the handler is touched.
                error.setType(Integer.parseInt(req.getParameter("type")));
                error.setMessage(req.getParameter("msg"));
                handler.setError(error);
                handler.showErrorPopup(field);
                // Must come before getWriter() so the writer encodes UTF-8, which page() uses to
                // decode the body.
                resp.setCharacterEncoding("UTF-8");
                resp.getWriter().print(handler.getMsgHeader() + "|" + handler.getErrorIcon() + "|" + handler.getErrorMsg());
            } finally {
                host.end();
            }
        }
    }

    @BeforeEach
    void start() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port; the real port is read only after start().
        connector.setPort(0);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new PageServlet()), "/page");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/page";
        // The popup is bound after the server is up but before any request, so showErrorPopup
        // always has a popup to show.
        handler.setMsgPopup(popup);
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    private String page(int type, String msg, String language) throws IOException {
        // The message holds spaces, so it is URL-encoded; the int type needs no encoding.
        HttpURLConnection con = (HttpURLConnection) new URL(base + "?type=" + type + "&msg="
                                                            + URLEncoder.encode(msg, "UTF-8")).openConnection();
        con.setRequestProperty("Accept-Language", language);
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void showsTheMessageUntilOk() throws Exception {
        // With de-DE and TYPE_ERROR, the header is "Fehler" and the icon is the error image, while
        // the message comes back unchanged.
        assertEquals("Fehler|/images/error_qualifier.png|End date is before start date",
                     page(ErrorMsg.TYPE_ERROR, "End date is before start date", "de-DE"));
        assertTrue(popup.isShowing());
        assertSame(field, popup.getShownHints().get(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID));
        assertEquals(RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_END,
                     popup.getShownHints().get(RichPopup.PopupHints.HintTypes.HINT_ALIGN));

        // An ok outcome hides the popup and clears the message the bean holds.
        handler.handleMsgPopup(new DialogEvent(popup, DialogEvent.Outcome.ok));
        assertFalse(popup.isShowing());
        assertNull(handler.getErrorMsg());
    }

    @Test
    void cancelLeavesThePopupToTheDialog() throws Exception {
        assertEquals("Avertissement|/images/warning_qualifier.png|Schedule saved without an end date",
                     page(ErrorMsg.TYPE_WARNING, "Schedule saved without an end date", "fr"));
        // A cancel outcome leaves the popup showing but still clears the bean's error.
        handler.handleMsgPopup(new DialogEvent(popup, DialogEvent.Outcome.cancel));
        assertTrue(popup.isShowing());
        assertNull(handler.getError());
    }

    @Test
    void unknownTypeHasNoHeaderOrIcon() throws Exception {
        // Type 7 matches neither constant, so header and icon are null, and string concatenation
        // prints them as "null".
        assertEquals("null|null|Saved", page(7, "Saved", "en"));
    }
}
