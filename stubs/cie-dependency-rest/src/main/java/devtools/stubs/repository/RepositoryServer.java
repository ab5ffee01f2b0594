// Stand-in for the installer's artifact repository server, so that 022_repository runs here.
package devtools.stubs.repository;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A Maven-layout repository over HTTP, kept in a folder: GET and HEAD of a file, PUT to store one,
 * GET of a folder path ending in '/' lists it (one name a line, folders end in '/'). With a user,
 * every request needs it by HTTP basic authentication.
 *
 * Arguments: port (0: a free one) folder [user password]. Prints the server's URL.
 */
public class RepositoryServer {

    private final HttpServer _server;
    private final File _root;
    private final String _authorization;

    public RepositoryServer(int port, File root, String user, String password) throws IOException {
        _root = root.getAbsoluteFile();
        _authorization = user == null ? null
            : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        _server.createContext("/", this::handle);
    }

    public void start() {
        _server.start();
    }

    public void stop() {
        _server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + _server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (_authorization != null && !_authorization.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"repository\"");
                send(ex, 401, null);
                return;
            }
            String path = ex.getRequestURI().getPath();
            File file = new File(_root, path).getCanonicalFile();
            if (!file.toPath().startsWith(_root.getCanonicalFile().toPath())) {
                send(ex, 403, null);
                return;
            }
            switch (ex.getRequestMethod()) {
                case "GET":
                case "HEAD":
                    if (path.endsWith("/") && file.isDirectory()) {
                        StringBuilder sb = new StringBuilder();
                        File[] files = file.listFiles();
                        Arrays.sort(files);
                        for (File f : files) {
                            sb.append(f.getName()).append(f.isDirectory() ? "/" : "").append('\n');
                        }
                        send(ex, 200, sb.toString().getBytes(StandardCharsets.UTF_8));
                    } else if (file.isFile()) {
                        send(ex, 200, Files.readAllBytes(file.toPath()));
                    } else {
                        send(ex, 404, null);
                    }
                    break;
                case "PUT":
                    file.getParentFile().mkdirs();
                    try (InputStream in = ex.getRequestBody()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    send(ex, 201, null);
                    break;
                default:
                    send(ex, 405, null);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (body == null || head) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File root = new File(args.length > 1 ? args[1] : "repository");
        RepositoryServer server = new RepositoryServer(port, root, args.length > 2 ? args[2] : null,
                                                       args.length > 3 ? args[3] : "");
        server.start();
        System.out.println(server.getUrl());
    }
}
