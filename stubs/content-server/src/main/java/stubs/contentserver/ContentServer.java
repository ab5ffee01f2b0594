/* Stand-in for the content server's service API over HTTP and its socket port, so that 071_ridc and 074_jdev run here. */
package stubs.contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small content server on the loopback address. Service calls go to /cs/idcplg as GET queries,
 * url-encoded form posts or multipart posts (the standard form and the "JavaBoundary=" form); the
 * answer is a binder in the HDA text format: the request's fields echoed in LocalData, with dUser,
 * StatusCode and StatusMessage. Known services: PING_SERVER, CHECKIN_UNIVERSAL (stores the
 * primaryFile under dDocName), GET_FILE (returns a stored file) and GET_OAUTH_TOKEN (OAuth2 mode).
 * Any other service, or none, is answered with StatusCode -1.
 * <p>
 * One login scheme guards the service URL: none, basic (401 with a Basic challenge), bearer (401
 * with a Bearer challenge), form (redirect to a login page; j_security_check sets a JSESSIONID
 * cookie) or oauth2 (redirect to /oauth2/v1/authorize, then a plain sign-in flow that ends in a
 * token for the Authorization header).
 */
public final class ContentServer {

    public enum Auth { none, basic, bearer, form, oauth2 }

    static final String SERVICE_PATH = "/cs/idcplg";
    static final String TOKEN_QUERY = "?IdcService=GET_OAUTH_TOKEN&functionName=getTokenHere&scope=DOCS&IsJson=1";

    private final Auth m_auth;
    private final String m_user;
    private final String m_password;
    private final String m_token;
    private final HttpServer m_server;
    private final ExecutorService m_executor = Executors.newCachedThreadPool();
    /** session id or issued token -> user */
    private final Map<String, String> m_sessions = new ConcurrentHashMap<>();
    /** one-time codes and sign-in page tokens of the OAuth2 flow */
    private final Map<String, String> m_grants = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> m_files = new ConcurrentHashMap<>();
    private volatile ServerSocket m_socketPort;

    private static final class StoredFile {
        final String m_name;
        final String m_type;
        final byte[] m_content;

        StoredFile(String name, String type, byte[] content) {
            m_name = name;
            m_type = type;
            m_content = content;
        }
    }

    /** A parsed request: its fields and its file parts. */
    static final class Form {
        final Map<String, String> m_fields = new LinkedHashMap<>();
        final Map<String, StoredFile> m_files = new LinkedHashMap<>();
    }

    public ContentServer(int port, Auth auth, String user, String password, String token) throws IOException {
        m_auth = auth;
        m_user = user;
        m_password = password;
        m_token = token;
        m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        m_server.setExecutor(m_executor);
        m_server.createContext("/", this::handle);
    }

    public ContentServer start() {
        m_server.start();
        return this;
    }

    public void stop() {
        m_server.stop(0);
        if (m_socketPort != null) {
            try {
                m_socketPort.close();
            } catch (IOException ignore) {
                // already closed
            }
        }
        m_executor.shutdownNow();
    }

    public int getPort() {
        return m_server.getAddress().getPort();
    }

    /** The connection string of the service URL, e.g. http://127.0.0.1:4444/cs/idcplg. */
    public String getUrl() {
        return "http://" + m_server.getAddress().getHostString() + ":" + getPort() + SERVICE_PATH;
    }

    /**
     * Arguments: [port] [none|basic|bearer|form|oauth2] [user] [password] [token] [socket port].
     * Runs until stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Auth auth = args.length > 1 ? Auth.valueOf(args[1]) : Auth.basic;
        String user = args.length > 2 ? args[2] : "sysadmin";
        String password = args.length > 3 ? args[3] : "idc";
        String token = args.length > 4 ? args[4] : "token-" + user;
        ContentServer server = new ContentServer(port, auth, user, password, token).start();
        System.out.println("Content server (" + auth + " login, user " + user + ") at " + server.getUrl());
        if (args.length > 5) {
            server.startSocketPort(Integer.parseInt(args[5]));
            System.out.println("Socket port at " + server.getSocketUrl());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            switch (path) {
            case SERVICE_PATH:
                handleService(ex);
                break;
            case "/cs/login":
                send(ex, 200, "text/html; charset=UTF-8", loginPage().getBytes(StandardCharsets.UTF_8));
                break;
            case "/cs/j_security_check":
                handleFormLogin(ex);
                break;
            case "/oauth2/v1/authorize":
                redirect(ex, base(ex) + "/ui/v1/signin?client=docs");
                break;
            case "/ui/v1/signin":
                handleSignInPage(ex);
                break;
            case "/sso/v1/user/secure/login":
                handleSsoLogin(ex);
                break;
            case "/cs/oauth/callback":
                handleCallback(ex);
                break;
            default:
                send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleService(HttpExchange ex) throws IOException {
        Form form = readForm(ex);
        String user = authenticate(ex, form);
        if (user == null) {
            return;
        }
        // The file is looked up by dDocName alone, and any revision field is ignored; the real
        // GET_FILE picks a revision through dID or RevisionSelectionMethod.
        if ("GET_FILE".equals(form.m_fields.get("IdcService"))) {
            StoredFile file = m_files.get(String.valueOf(form.m_fields.get("dDocName")));
            if (file != null) {
                ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + file.m_name + "\"");
                send(ex, 200, file.m_type, file.m_content);
                return;
            }
        }
        // Every answer here is an HDA binder whatever the request asks for, unlike the real
        // content server, whose idcplg answers with an HTML page unless the request sets IsJava=1
        // for HDA or IsJson=1 for JSON.
        send(ex, 200, "text/plain; charset=UTF-8", answer(form, user).getBytes(StandardCharsets.UTF_8));
    }

    /** The answer binder (HDA) to a service request of the user. */
    private String answer(Form form, String user) {
        String service = form.m_fields.get("IdcService");
        Map<String, String> local = new LinkedHashMap<>(form.m_fields);
        local.put("dUser", user);
        List<String[]> rows = new ArrayList<>();
        String error = null;
        if (service == null || service.isEmpty()) {
            error = "Unable to execute service, no IdcService given.";
        } else if ("PING_SERVER".equals(service)) {
            local.put("StatusMessage", "You are logged in as '" + user + "'.");
        } else if ("CHECKIN_UNIVERSAL".equals(service)) {
            StoredFile file = form.m_files.get("primaryFile");
            String docName = form.m_fields.get("dDocName");
            // Only primaryFile and dDocName are checked, while the real CHECKIN_UNIVERSAL also
            // requires fields such as dDocTitle, dDocType and dSecurityGroup. A later check-in
            // under the same dDocName here just replaces the stored file.
            if (file == null || docName == null || docName.isEmpty()) {
                error = "Unable to check in content item, primaryFile and dDocName are required.";
            } else {
                m_files.put(docName, file);
                local.put("StatusMessage", "Content item '" + docName + "' checked in.");
            }
            for (Map.Entry<String, StoredFile> e : form.m_files.entrySet()) {
                rows.add(new String[] {e.getKey(), e.getValue().m_name, e.getValue().m_type,
                                       String.valueOf(e.getValue().m_content.length)});
            }
        } else if ("GET_FILE".equals(service)) {
            // GET_FILE reaches this point with a stored item only from the socket port, since
            // handleService serves known items over HTTP before answer is called, so here it ends
            // in an error; the real socket port sends the file back.
            error = m_files.containsKey(String.valueOf(form.m_fields.get("dDocName")))
                ? "Content item '" + form.m_fields.get("dDocName") + "' is downloaded over HTTP only."
                : "Content item '" + form.m_fields.get("dDocName") + "' not found.";
        } else {
            error = "Unable to find service '" + service + "'.";
        }
        if (error != null) {
            local.put("StatusCode", "-1");
            local.put("StatusMessage", error);
        } else {
            local.put("StatusCode", "0");
        }
        return Hda.write(local, rows.isEmpty() ? null : "UploadedFiles",
                         new String[] {"name", "fileName", "contentType", "size"}, rows);
    }

    /**
     * Opens the socket port (0 for a free one) on the loopback address and returns its port. A
     * request is a header of NAME=value lines up to a "$$$$" line (CONTENT_LENGTH gives the body's
     * bytes), then an HDA binder whose LocalData are the fields. The port trusts the header's
     * REMOTE_USER ("anonymous" without one), as a trusted socket port does; the answer is an HDA
     * binder, after which the connection is closed.
     */
    public int startSocketPort(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        m_socketPort = server;
        m_executor.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    m_executor.execute(() -> handleSocket(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return server.getLocalPort();
    }

    /** The connection string of the socket port, e.g. idc://127.0.0.1:4444. */
    public String getSocketUrl() {
        return "idc://" + m_socketPort.getInetAddress().getHostAddress() + ":" + m_socketPort.getLocalPort();
    }

    private void handleSocket(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            Map<String, String> header = new LinkedHashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.equals("$$$$")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    header.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
            byte[] body = in.readNBytes(Integer.parseInt(header.getOrDefault("CONTENT_LENGTH", "0").trim()));
            Form form = new Form();
            form.m_fields.putAll(Hda.readLocalData(new String(body, StandardCharsets.UTF_8)));
            String user = header.get("REMOTE_USER");
            String hda = answer(form, user == null || user.isEmpty() ? "anonymous" : user);
            OutputStream out = s.getOutputStream();
            out.write(hda.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    /** Returns the user of the request, or null after answering with the scheme's challenge. */
    private String authenticate(HttpExchange ex, Form form) throws IOException {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        switch (m_auth) {
        case basic:
            if (authorization != null && authorization.startsWith("Basic ")) {
                String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
                if (pair.equals(m_user + ":" + m_password)) {
                    return m_user;
                }
            }
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"idc\"");
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return null;
        case bearer:
            if (("Bearer " + m_token).equals(authorization)) {
                return m_user;
            }
            ex.getResponseHeaders().add("WWW-Authenticate", "Bearer realm=\"idc\"");
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return null;
        case form:
            String sessionUser = m_sessions.get(String.valueOf(cookie(ex, "JSESSIONID")));
            if (sessionUser != null) {
                return sessionUser;
            }
            redirect(ex, base(ex) + "/cs/login");
            return null;
        case oauth2:
            if (authorization != null && authorization.startsWith("Bearer ")) {
                String tokenUser = m_sessions.get(authorization.substring(7));
                if (tokenUser != null) {
                    return tokenUser;
                }
            }
            String oauthUser = m_sessions.get(String.valueOf(cookie(ex, "IdcOAuthSession")));
            if (oauthUser != null && "GET_OAUTH_TOKEN".equals(form.m_fields.get("IdcService"))) {
                String token = UUID.randomUUID().toString();
                m_sessions.put(token, oauthUser);
                String json = "{\"LocalData\":{\"IdcService\":\"GET_OAUTH_TOKEN\",\"StatusCode\":\"0\",\"dUser\":\""
                    + Hda.jsonEscape(oauthUser) + "\",\"expiration\":\"3600\",\"tokenValue\":\"" + token + "\"}}";
                send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
                return null;
            }
            redirect(ex, base(ex) + "/oauth2/v1/authorize?client_id=docs&response_type=code");
            return null;
        default:
            return "anonymous";
        }
    }

    private void handleFormLogin(HttpExchange ex) throws IOException {
        Form form = readForm(ex);
        if (m_user.equals(form.m_fields.get("j_username")) && m_password.equals(form.m_fields.get("j_password"))) {
            String session = UUID.randomUUID().toString();
            m_sessions.put(session, m_user);
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
            redirect(ex, base(ex) + SERVICE_PATH);
        } else {
            send(ex, 200, "text/html; charset=UTF-8", loginPage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleSignInPage(HttpExchange ex) throws IOException {
        String pageToken = UUID.randomUUID().toString();
        m_grants.put("page:" + pageToken, "");
        String html = "<html><head><script>var signin = { accessToken: '" + pageToken + "' };</script></head>"
            + "<body>Sign in</body></html>";
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void handleSsoLogin(HttpExchange ex) throws IOException {
        String authorization = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String body = new String(readBody(ex), StandardCharsets.UTF_8);
        boolean pageOk = authorization.startsWith("Bearer ") && m_grants.remove("page:" + authorization.substring(7)) != null;
        boolean userOk = m_user.equals(Hda.jsonString(body, "username")) && m_password.equals(Hda.jsonString(body, "password"));
        if (!pageOk || !userOk) {
            String json = "{\"success\":false,\"cause\":[{\"message\":\"You entered an incorrect user name or password.\"}]}";
            send(ex, 401, "application/json", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String code = UUID.randomUUID().toString();
        m_grants.put("code:" + code, m_user);
        String json = "{\"nextOp\":\"redirect\",\"success\":true,\"redirectUrl\":\"" + base(ex)
            + "/cs/oauth/callback\",\"postParams\":\"code=" + code + "&state=docs\"}";
        send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void handleCallback(HttpExchange ex) throws IOException {
        Form form = readForm(ex);
        String user = m_grants.remove("code:" + form.m_fields.get("code"));
        if (user == null) {
            send(ex, 400, "text/plain", "Invalid code".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String session = UUID.randomUUID().toString();
        m_sessions.put(session, user);
        ex.getResponseHeaders().add("Set-Cookie", "IdcOAuthSession=" + session + "; Path=/");
        redirect(ex, base(ex) + SERVICE_PATH + TOKEN_QUERY);
    }

    private static String loginPage() {
        return "<html><body><form method=\"POST\" action=\"j_security_check\">"
            + "<input name=\"j_username\"/><input type=\"password\" name=\"j_password\"/></form></body></html>";
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    String[] nv = pair.trim().split("=", 2);
                    if (nv.length == 2 && nv[0].equals(name)) {
                        return nv[1];
                    }
                }
            }
        }
        return null;
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Fields from the query string and the body (url-encoded form or either multipart form). */
    static Form readForm(HttpExchange ex) throws IOException {
        Form form = new Form();
        parseQuery(ex.getRequestURI().getRawQuery(), form.m_fields);
        byte[] body = readBody(ex);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            parseMultipart(text, type.substring(b + 9).trim(), false, form);
        } else if (text.startsWith("JavaBoundary=")) {
            int eol = text.indexOf("\r\n");
            parseMultipart(text.substring(eol + 2), text.substring(13, eol), true, form);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), form.m_fields);
        }
        return form;
    }

    private static void parseQuery(String query, Map<String, String> fields) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] nv = pair.split("=", 2);
            fields.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
                       nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /**
     * Splits a body (read as ISO-8859-1, so one char per byte) at "--boundary". A part's header
     * names it with name="..." and, for a file, filename="..." and a Content-Type line. Field
     * values end with CRLF; files end with CRLF in the standard form and with CR CR in the Java form.
     */
    private static void parseMultipart(String text, String boundary, boolean javaForm, Form form) {
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf(delimiter, start);
            String part = text.substring(start, next < 0 ? text.length() : next);
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                String header = part.substring(0, split);
                String content = part.substring(split + 4);
                String name = attribute(header, "name");
                String fileName = attribute(header, "filename");
                String ending = fileName != null && javaForm ? "\r\r" : "\r\n";
                if (content.endsWith(ending)) {
                    content = content.substring(0, content.length() - 2);
                }
                if (fileName == null) {
                    form.m_fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    int t = header.indexOf("Content-Type:");
                    String contentType = t < 0 ? "application/octet-stream" : header.substring(t + 13).split("\r\n")[0].trim();
                    form.m_files.put(name, new StoredFile(fileName, contentType, content.getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String name) {
        String key = " " + name + "=\"";
        int i = (" " + header.replace(";", "; ")).indexOf(key);
        if (i < 0) {
            return null;
        }
        String padded = " " + header.replace(";", "; ");
        int start = i + key.length();
        return padded.substring(start, padded.indexOf('"', start));
    }
}
