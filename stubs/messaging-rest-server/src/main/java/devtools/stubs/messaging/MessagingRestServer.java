/* Stand-in for the hosted messaging REST service, so that 052_messaging runs here. */
package devtools.stubs.messaging;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small in-memory messaging service on localhost that speaks the REST protocol of the JMS client:
 * queues, topics, durable subscriptions and push listeners (admin calls under {@code <ns>/api/v1}),
 * and connections, sessions, producers, consumers, queue browsers and temporary destinations, with
 * selectors, transactions and acknowledgement. Each client is told apart by a session cookie.
 * Push listeners are stored and listed; messages are not pushed to their targets.
 */
public class MessagingRestServer {
    private static final String COOKIE = "MSGSESSION";
    private static final String ERROR_URN = "urn:oracle:cloud:errorcode:messaging:";
    private static final Pattern PROPERTY = Pattern.compile(
        "x-oc-(general-)?(boolean|byte|short|int|long|float|double|string)-property-(.+)", Pattern.CASE_INSENSITIVE);

    /** Answer to a request that failed, sent as the JSON error body the client reads. */
    private static final class Failure extends Exception {
        final int status;
        final String key;
        final String exceptionClass;

        Failure(int status, String key, String exceptionClass, String message) {
            super(message);
            this.status = status;
            this.key = key;
            this.exceptionClass = exceptionClass;
        }
    }

    private static final class Msg {
        long seq;
        String id;
        String type;
        String contentType;
        byte[] body;
        Dest dest;
        Dest replyTo;
        String correlationId;
        boolean persistent = true;
        int priority = 4;
        long timestamp;
        long expiration;
        boolean redelivered;
        List<String[]> propertyHeaders = new ArrayList<>();
        Map<String, Object> properties = new HashMap<>();
        Client sender;

        Msg copy() {
            Msg m = new Msg();
            m.seq = seq; m.id = id; m.type = type; m.contentType = contentType; m.body = body; m.dest = dest;
            m.replyTo = replyTo; m.correlationId = correlationId; m.persistent = persistent;
            m.priority = priority; m.timestamp = timestamp; m.expiration = expiration;
            m.propertyHeaders = propertyHeaders; m.properties = properties; m.sender = sender;
            return m;
        }

        Object field(String name) {
            switch (name) {
                case "JMSDeliveryMode": return persistent ? "PERSISTENT" : "NON_PERSISTENT";
                case "JMSPriority": return (long) priority;
                case "JMSMessageID": return id;
                case "JMSTimestamp": return timestamp;
                case "JMSCorrelationID": return correlationId;
                case "JMSType": return null;
                default: return properties.get(name);
            }
        }
    }

    private static final class Dest {
        final String kind;
        final String name;
        final Client owner;
        final LinkedList<Msg> messages = new LinkedList<>();
        boolean deleted;

        Dest(String kind, String name, Client owner) {
            this.kind = kind;
            this.name = name;
            this.owner = owner;
        }

        boolean isQueue() {
            return kind.endsWith("ueues");
        }
    }

    private static final class Sub {
        Dest topic;
        String selector;
        SelectorExpression expression;
        boolean noLocal;
        Client client;
        String clientId;
        String name;
        boolean active;
        final LinkedList<Msg> messages = new LinkedList<>();
    }

    private static final class Session {
        boolean transacted;
        boolean clientAck;
        final List<Msg> pendingSends = new ArrayList<>();
        final List<Object[]> unacked = new ArrayList<>();
    }

    private static final class Producer {
        Session session;
        Dest dest;
        boolean messageIdEnabled = true;
    }

    private static final class Consumer {
        Session session;
        Dest queue;
        Sub sub;
        SelectorExpression selector;
        boolean closed;
    }

    private static final class Browser {
        Iterator<Msg> snapshot;
        Dest queue;
        SelectorExpression selector;
    }

    private static final class Client {
        int number;
        boolean connected;
        boolean started;
        String clientId;
        int maxInactiveInterval = 300;
        final Map<String, Session> sessions = new HashMap<>();
        final Map<String, Producer> producers = new HashMap<>();
        final Map<String, Consumer> consumers = new HashMap<>();
        final Map<String, Browser> browsers = new HashMap<>();
        final Map<String, Dest> temporaries = new HashMap<>();
        final Set<String> cancelledReceives = new HashSet<>();
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "messaging-rest-server");
        t.setDaemon(true);
        return t;
    });
    private final String expectedAuthorization;
    private boolean stopped;
    private long sequence;
    private int clientNumber;
    private final Map<String, Client> clients = new HashMap<>();
    private final Map<String, Client> clientsByNumber = new HashMap<>();
    private final Map<String, Dest> queues = new TreeMap<>();
    private final Map<String, Dest> topics = new TreeMap<>();
    private final List<Sub> subscriptions = new ArrayList<>();
    private final Map<String, String> listeners = new TreeMap<>();
    private final Map<String, String> listenerSources = new HashMap<>();

    private MessagingRestServer(int port, String user, String password) throws IOException {
        expectedAuthorization = user == null ? null : "Basic " + Base64.getEncoder()
            .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /**
     * Starts a server on the loopback interface. Port 0 picks a free port. With a null user, any
     * credentials are accepted; otherwise requests must carry these in Basic authorization.
     */
    public static MessagingRestServer start(int port, String user, String password) throws IOException {
        MessagingRestServer s = new MessagingRestServer(port, user, password);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** A namespace URI for the client, of the form http://localhost:port/service-domain. */
    public String namespaceUri(String serviceAndDomain) {
        return "http://localhost:" + getPort() + "/" + serviceAndDomain;
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: [port [user password]]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        MessagingRestServer s = start(port, args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null);
        System.out.println("Messaging REST service listening; namespace URI: " + s.namespaceUri("svc-dom"));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Headers out = ex.getResponseHeaders();
        try {
            if (expectedAuthorization != null
                && !expectedAuthorization.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                throw new Failure(403, "noRoles", "javax.jms.JMSSecurityException", "Credentials rejected");
            }
            String path = ex.getRequestURI().getRawPath();
            int api = path.indexOf("/api/v1");
            if (api < 0) {
                throw new Failure(404, "invalidPath", null, "No API under " + path);
            }
            List<String> segments = new ArrayList<>();
            for (String s : path.substring(api + "/api/v1".length()).split("/")) {
                if (!s.isEmpty()) segments.add(s);
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Answer answer;
            synchronized (this) {
                Client client = client(ex, out);
                answer = dispatch(ex.getRequestMethod(), segments, ex.getRequestURI(), ex.getRequestHeaders(),
                    body, client, path.substring(0, api + "/api/v1".length()));
            }
            if (answer.wait != null) {
                answer = answer.wait.call();
            }
            answer.headers.forEach((k, v) -> out.add(k, v));
            if (answer.contentType != null) out.set("Content-Type", answer.contentType);
            send(ex, answer.status, answer.body);
        } catch (Failure f) {
            String json = "{\"errorCode\":\"" + ERROR_URN + f.key + "\""
                + (f.exceptionClass == null ? "" : ",\"exceptionClass\":\"" + f.exceptionClass + "\"")
                + ",\"exceptionMessage\":\"" + jsonEscape(f.getMessage()) + "\"}";
            out.set("Content-Type", "application/json");
            send(ex, f.status, json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            out.set("Content-Type", "text/plain");
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        boolean empty = body == null || body.length == 0;
        ex.sendResponseHeaders(status, status == 204 || empty ? -1 : body.length);
        if (!empty && status != 204) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private static String jsonEscape(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 32) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    private static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private interface Waiter {
        Answer call() throws Exception;
    }

    private static final class Answer {
        int status = 200;
        byte[] body;
        String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();
        Waiter wait;

        static Answer of(int status) {
            Answer a = new Answer();
            a.status = status;
            return a;
        }

        static Answer xml(int status, String xml) {
            Answer a = of(status);
            a.contentType = "application/xml";
            a.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
            return a;
        }

        Answer header(String name, String value) {
            if (value != null) headers.put(name, value);
            return this;
        }
    }

    /** The client state named by the request's cookie; a request without one opens a new state. */
    private Client client(HttpExchange ex, Headers out) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE) && clients.containsKey(kv[1].replace("\"", ""))) {
                        return clients.get(kv[1].replace("\"", ""));
                    }
                }
            }
        }
        Client c = new Client();
        c.number = ++clientNumber;
        String id = UUID.randomUUID().toString().replace("-", "");
        clients.put(id, c);
        clientsByNumber.put(String.valueOf(c.number), c);
        out.add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
        out.add("X-OC-NEW-COOKIE", "true");
        return c;
    }

    private Answer dispatch(String method, List<String> seg, URI uri, Headers in, byte[] body, Client client,
                            String base) throws Failure {
        String first = seg.isEmpty() ? "" : seg.get(0);
        String second = seg.size() > 1 ? seg.get(1) : null;
        String third = seg.size() > 2 ? seg.get(2) : null;
        switch (first) {
            case "":
                return Answer.xml(200, "<version><canonicalLink>" + base + "</canonicalLink></version>");
            case "queues":
            case "topics":
                return destinations(method, first, second, uri, base);
            case "subscriptions":
                return subscriptionsAdmin(in, base);
            case "listeners":
                return listenersAdmin(method, second, in, body);
            case "maxInactiveInterval":
                if (method.equals("POST") && in.getFirst("X-OC-MII") != null) {
                    client.maxInactiveInterval = Integer.parseInt(in.getFirst("X-OC-MII"));
                }
                return Answer.of(200).header("X-OC-MII", String.valueOf(client.maxInactiveInterval));
            case "connections":
                return connection(method, third, in, client);
            case "sessions":
                return session(method, second, third, seg.size() > 3 ? seg.get(3) : null, in, client);
            case "producers":
                return producer(method, second, third, in, body, client);
            case "consumers":
                return consumer(method, second, third, in, client);
            case "receives":
                client.cancelledReceives.add(second);
                notifyAll();
                return Answer.of(204);
            case "queueBrowsers":
                return browser(method, second, in, client);
            case "temporaryQueues":
            case "temporaryTopics":
                return temporary(method, first, second, client);
            default:
                throw new Failure(404, "invalidPath", null, "Unknown resource " + first);
        }
    }

    // ---------------------------------------------------------------- admin

    private Answer destinations(String method, String kind, String name, URI uri, String base) throws Failure {
        Map<String, Dest> all = kind.equals("queues") ? queues : topics;
        String element = kind.equals("queues") ? "queue" : "topic";
        if (name == null) {
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            String prefix = query.startsWith("name=") ? query.substring(5) : "";
            StringBuilder sb = new StringBuilder("<" + kind + ">");
            for (String n : all.keySet()) {
                if (n.startsWith(prefix)) sb.append(destinationXml("items", kind, n, base));
            }
            return Answer.xml(200, sb.append("<canonicalLink>").append(base).append('/').append(kind)
                .append("</canonicalLink></").append(kind).append('>').toString());
        }
        if (!name.matches("[A-Za-z0-9_]+")) {
            throw new Failure(400, "invalidPath", "javax.jms.InvalidDestinationException", "Illegal name " + name);
        }
        switch (method) {
            case "PUT":
                if (all.containsKey(name)) {
                    throw new Failure(409, "destinationAlreadyExists", null, element + " " + name + " exists");
                }
                all.put(name, new Dest(kind, name, null));
                return Answer.of(201);
            case "DELETE": {
                Dest d = all.remove(name);
                if (d == null) throw notFound(kind, name);
                d.deleted = true;
                subscriptions.removeIf(s -> s.topic == d);
                notifyAll();
                return Answer.of(204);
            }
            default:
                if (!all.containsKey(name)) throw notFound(kind, name);
                return Answer.xml(200, destinationXml(element, kind, name, base));
        }
    }

    private static Failure notFound(String kind, String name) {
        return new Failure(404, "destinationNotFound", "javax.jms.InvalidDestinationException",
            "/" + kind + "/" + name + " does not exist");
    }

    private static String destinationXml(String element, String kind, String name, String base) {
        return "<" + element + "><name>" + name + "</name><status>active</status><canonicalLink>" + base + "/"
            + kind + "/" + name + "</canonicalLink></" + element + ">";
    }

    private Answer subscriptionsAdmin(Headers in, String base) throws Failure {
        String name = in.getFirst("X-OC-SUBSCRIPTION-NAME");
        String clientId = in.getFirst("X-OC-CLIENT-ID");
        String topic = in.getFirst("X-OC-TOPIC-NAME");
        if (name != null) {
            Sub s = durable(clientId, name);
            if (s == null) {
                throw new Failure(404, "subscriptionNotFoundFull", null, "No subscription " + name);
            }
            return Answer.xml(200, subscriptionXml("subscription", s, base));
        }
        StringBuilder sb = new StringBuilder("<subscriptions>");
        for (Sub s : subscriptions) {
            if (s.name != null && (clientId == null || clientId.equals(s.clientId))
                && (topic == null || topic.equals(s.topic.name))) {
                sb.append(subscriptionXml("items", s, base));
            }
        }
        return Answer.xml(200, sb.append("<canonicalLink>").append(base).append("/subscriptions</canonicalLink>")
            .append("</subscriptions>").toString());
    }

    private static String subscriptionXml(String element, Sub s, String base) {
        return "<" + element + "><clientId>" + xmlEscape(s.clientId) + "</clientId><name>" + s.name + "</name><topic>"
            + s.topic.name + "</topic>" + (s.selector == null ? "" : "<selector>" + xmlEscape(s.selector) + "</selector>")
            + "<canonicalLink>" + base + "/subscriptions/" + s.name + "</canonicalLink></" + element + ">";
    }

    private Answer listenersAdmin(String method, String name, Headers in, byte[] body) throws Failure {
        if (name == null) {
            String source = in.getFirst("X-OC-DESTINATION");
            StringBuilder sb = new StringBuilder("<listeners>");
            for (String n : listeners.keySet()) {
                if (source == null || source.equals(listenerSources.get(n))) {
                    sb.append("<items><name>").append(n).append("</name></items>");
                }
            }
            return Answer.xml(200, sb.append("</listeners>").toString());
        }
        switch (method) {
            case "PUT": {
                if (listeners.containsKey(name)) {
                    throw new Failure(409, "listenerAlreadyExists", null, "Listener " + name + " exists");
                }
                String xml = new String(body, StandardCharsets.UTF_8);
                String source = listenerSource(xml);
                if (source == null) {
                    throw new Failure(400, "malformedListener", null, "Listener has no source");
                }
                listeners.put(name, xml);
                listenerSources.put(name, source);
                return Answer.of(201);
            }
            case "DELETE":
                if (listeners.remove(name) == null) {
                    throw new Failure(404, "listenerNotFound", null, "No listener " + name);
                }
                listenerSources.remove(name);
                return Answer.of(204);
            default: {
                String xml = listeners.get(name);
                if (xml == null) throw new Failure(404, "listenerNotFound", null, "No listener " + name);
                Answer a = Answer.of(200);
                a.contentType = "application/xml";
                a.body = xml.getBytes(StandardCharsets.UTF_8);
                return a;
            }
        }
    }

    /** The destination path a listener reads from: its source, or its subscription's topic. */
    private String listenerSource(String xml) {
        Matcher m = Pattern.compile("<source>\\s*<type>(queue|topic)</type>\\s*<name>([^<]*)</name>").matcher(xml);
        if (m.find()) {
            return "/" + m.group(1) + "s/" + m.group(2);
        }
        m = Pattern.compile("<subscription>\\s*<clientId>([^<]*)</clientId>\\s*<name>([^<]*)</name>").matcher(xml);
        if (m.find()) {
            Sub s = durable(m.group(1), m.group(2));
            return s == null ? null : "/topics/" + s.topic.name;
        }
        return null;
    }

    // ---------------------------------------------------------------- JMS resources

    private static Failure illegalState(String message) {
        return new Failure(409, "operationFailed", "javax.jms.IllegalStateException", message);
    }

    private Answer connection(String method, String sub, Headers in, Client client) throws Failure {
        if ("exceptions".equals(sub)) {
            return Answer.xml(200, "<exceptions></exceptions>");
        }
        switch (method) {
            case "PUT":
                if (client.connected) throw new Failure(409, "connectionAlreadyExists", null, "Connection exists");
                client.connected = true;
                return Answer.of(201);
            case "DELETE":
                closeConnection(client);
                return Answer.of(204);
            default:
                if (!client.connected) throw new Failure(404, "connectionNotFound", null, "No connection");
                String clientId = in.getFirst("X-OC-CLIENT-ID");
                if (clientId != null) {
                    for (Client other : clients.values()) {
                        if (other != client && other.connected && clientId.equals(other.clientId)) {
                            throw new Failure(400, "clientIdFailure", "javax.jms.InvalidClientIDException",
                                "Client ID " + clientId + " is in use");
                        }
                    }
                    client.clientId = clientId;
                }
                String action = in.getFirst("X-OC-ACTION");
                if ("start".equals(action)) client.started = true;
                if ("stop".equals(action)) client.started = false;
                notifyAll();
                return Answer.of(200);
        }
    }

    private void closeConnection(Client client) {
        for (String s : new ArrayList<>(client.sessions.keySet())) {
            closeSession(client, s);
        }
        for (Dest d : client.temporaries.values()) {
            d.deleted = true;
            subscriptions.removeIf(s -> s.topic == d);
        }
        client.temporaries.clear();
        client.connected = false;
        client.started = false;
        client.clientId = null;
        notifyAll();
    }

    private Session session(Client client, String index) throws Failure {
        Session s = client.sessions.get(index);
        if (s == null) throw new Failure(404, "sessionNotFound", "javax.jms.IllegalStateException", "No session " + index);
        return s;
    }

    private Answer session(String method, String index, String sub, String name, Headers in, Client client)
        throws Failure {
        if (sub == null) {
            if (method.equals("PUT")) {
                Session s = new Session();
                s.transacted = "true".equals(in.getFirst("X-OC-TRANSACTED"));
                s.clientAck = "client".equals(in.getFirst("X-OC-ACK-MODE"));
                client.sessions.put(index, s);
                return Answer.of(201);
            }
            session(client, index);
            closeSession(client, index);
            return Answer.of(204);
        }
        Session s = session(client, index);
        if (sub.equals("subscriptions")) {
            Sub d = durable(client.clientId, name);
            if (d == null) {
                throw new Failure(404, "subscriptionNotFound", "javax.jms.InvalidDestinationException",
                    "No durable subscription " + name);
            }
            if (d.active) throw illegalState("Durable subscription " + name + " has an active subscriber");
            subscriptions.remove(d);
            return Answer.of(204);
        }
        switch (String.valueOf(in.getFirst("X-OC-ACTION"))) {
            case "commit":
                for (Msg m : s.pendingSends) deliver(m);
                s.pendingSends.clear();
                s.unacked.clear();
                break;
            case "acknowledge":
                s.unacked.clear();
                break;
            case "rollback":
                s.pendingSends.clear();
                redeliver(s);
                break;
            case "recover":
                redeliver(s);
                break;
            default:
                throw new Failure(400, "badParameter", null, "Unknown action");
        }
        notifyAll();
        return Answer.of(200);
    }

    /** Puts the session's unacknowledged messages back at the head of their sources, marked redelivered. */
    @SuppressWarnings("unchecked")
    private void redeliver(Session s) {
        for (int i = s.unacked.size() - 1; i >= 0; i--) {
            Msg m = (Msg) s.unacked.get(i)[0];
            m.redelivered = true;
            ((LinkedList<Msg>) s.unacked.get(i)[1]).addFirst(m);
        }
        s.unacked.clear();
    }

    private void closeSession(Client client, String index) {
        Session s = client.sessions.remove(index);
        if (s == null) return;
        s.pendingSends.clear();
        redeliver(s);
        client.consumers.entrySet().removeIf(e -> {
            if (e.getValue().session != s) return false;
            closeConsumer(e.getValue());
            return true;
        });
        client.producers.values().removeIf(p -> p.session == s);
        client.browsers.keySet().removeIf(k -> k.startsWith(index + "_"));
        notifyAll();
    }

    /** The destination that a path such as /queues/q or /temporaryQueues/local0 names for this client. */
    private Dest resolve(String path, Client client) {
        if (path == null) return null;
        String[] parts = path.split("/");
        if (parts.length != 3) return null;
        switch (parts[1]) {
            case "queues": return queues.get(parts[2]);
            case "topics": return topics.get(parts[2]);
            case "temporaryQueues":
            case "temporaryTopics": {
                Dest own = client.temporaries.get(parts[1] + "/" + parts[2]);
                Matcher m = Pattern.compile("t(\\d+)_(.+)").matcher(parts[2]);
                if (own == null && m.matches() && clientsByNumber.containsKey(m.group(1))) {
                    own = clientsByNumber.get(m.group(1)).temporaries.get(parts[1] + "/" + m.group(2));
                }
                return own;
            }
            default: return null;
        }
    }

    /** The path of a destination as this client names it; others' temporaries get an owner prefix. */
    private static String render(Dest d, Client client) {
        if (d == null) return null;
        String name = d.owner == null || d.owner == client ? d.name : "t" + d.owner.number + "_" + d.name;
        return "/" + d.kind + "/" + name;
    }

    private Dest destination(String path, Client client) throws Failure {
        Dest d = resolve(path, client);
        if (d == null || d.deleted) {
            throw new Failure(400, "destinationOrReplyToNotFound", "javax.jms.InvalidDestinationException",
                "Destination " + path + " does not exist");
        }
        return d;
    }

    private static SelectorExpression selector(String text) throws Failure {
        if (text == null) return null;
        try {
            return SelectorExpression.parse(text);
        } catch (IllegalArgumentException iaexc) {
            throw new Failure(400, "badSelector", "javax.jms.InvalidSelectorException",
                "Invalid selector '" + text + "': " + iaexc.getMessage());
        }
    }

    private Answer temporary(String method, String kind, String name, Client client) throws Failure {
        String key = kind + "/" + name;
        if (method.equals("PUT")) {
            if (client.temporaries.containsKey(key)) throw new Failure(409, "destinationAlreadyExists", null, key);
            client.temporaries.put(key, new Dest(kind, name, client));
            return Answer.of(201);
        }
        Dest d = client.temporaries.get(key);
        if (d == null) throw notFound(kind, name);
        for (Consumer c : client.consumers.values()) {
            if (c.queue == d || (c.sub != null && c.sub.topic == d)) {
                throw illegalState("Temporary destination " + name + " has consumers");
            }
        }
        client.temporaries.remove(key);
        d.deleted = true;
        subscriptions.removeIf(s -> s.topic == d);
        return Answer.of(204);
    }

    private Answer producer(String method, String name, String sub, Headers in, byte[] body, Client client)
        throws Failure {
        if (sub == null) {
            if (method.equals("PUT")) {
                Producer p = new Producer();
                p.session = session(client, in.getFirst("X-OC-SESSION"));
                String dest = in.getFirst("X-OC-DESTINATION");
                p.dest = dest == null ? null : destination(dest, client);
                client.producers.put(name, p);
                return Answer.of(201);
            }
            Producer p = producer(client, name);
            if (method.equals("DELETE")) {
                client.producers.remove(name);
            } else if (in.getFirst("X-OC-MESSAGE-ID-ENABLED") != null) {
                p.messageIdEnabled = Boolean.parseBoolean(in.getFirst("X-OC-MESSAGE-ID-ENABLED"));
            }
            return Answer.of(200);
        }
        Producer p = producer(client, name);
        if (p.dest != null && in.getFirst("X-OC-DESTINATION") != null) {
            throw new Failure(400, "multipleDestinations", "java.lang.UnsupportedOperationException",
                "Producer has a destination");
        }
        Msg m = new Msg();
        m.dest = p.dest != null ? p.dest : destination(in.getFirst("X-OC-DESTINATION"), client);
        if (m.dest.deleted) throw notFound(m.dest.kind, m.dest.name);
        m.seq = ++sequence;
        m.id = p.messageIdEnabled ? "ID:" + m.seq : null;
        m.type = in.getFirst("X-OC-MESSAGE-TYPE");
        m.contentType = in.getFirst("Content-Type");
        m.body = body;
        m.sender = client;
        // The delivery mode is only recorded, echoed back and offered to selectors. Messages of
        // either mode are kept in memory alone and are gone when this server stops, whereas JMS
        // keeps persistent messages across a provider restart.
        m.persistent = !"non_persistent".equals(in.getFirst("X-OC-DELIVERY-MODE"));
        if (in.getFirst("X-OC-PRIORITY") != null) m.priority = Integer.parseInt(in.getFirst("X-OC-PRIORITY"));
        m.timestamp = System.currentTimeMillis();
        String ttl = in.getFirst("X-OC-TTL");
        m.expiration = ttl == null || ttl.equals("maximum") ? 0L : m.timestamp + Long.parseLong(ttl);
        m.correlationId = in.getFirst("X-OC-CORRELATION-ID");
        if (in.getFirst("X-OC-REPLY-TO") != null) m.replyTo = destination(in.getFirst("X-OC-REPLY-TO"), client);
        for (Map.Entry<String, List<String>> h : in.entrySet()) {
            Matcher pm = PROPERTY.matcher(h.getKey());
            if (pm.matches() && !h.getValue().isEmpty()) {
                String value = h.getValue().get(0);
                m.propertyHeaders.add(new String[] {h.getKey(), value});
                boolean general = pm.group(1) != null;
                m.properties.put(general ? unhex(pm.group(3)) : pm.group(3),
                    typed(pm.group(2).toLowerCase(Locale.ROOT), general ? unhex(value) : value));
            }
        }
        if (p.session.transacted) {
            p.session.pendingSends.add(m);
        } else {
            deliver(m);
        }
        return Answer.of(200).header("X-OC-DESTINATION", render(m.dest, client))
            .header("X-OC-DELIVERY-MODE", m.persistent ? "persistent" : "non_persistent")
            .header("X-OC-EXPIRATION", String.valueOf(m.expiration))
            .header("X-OC-TIMESTAMP", String.valueOf(m.timestamp))
            .header("X-OC-MESSAGE-ID", m.id);
    }

    private Producer producer(Client client, String name) throws Failure {
        Producer p = client.producers.get(name);
        if (p == null) throw new Failure(404, "producerNotFound", "javax.jms.IllegalStateException", "No producer " + name);
        return p;
    }

    private static String unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Object typed(String type, String value) {
        switch (type) {
            case "boolean": return Boolean.valueOf(value);
            case "byte": return (long) (byte) Integer.parseInt(value, 16);
            case "short":
            case "int":
            case "long": return Long.valueOf(value);
            case "float":
            case "double": return Double.valueOf(value);
            default: return value;
        }
    }

    /** Puts a sent message on its queue, or a copy on each matching subscription of its topic. */
    private void deliver(Msg m) {
        if (m.dest.deleted) return;
        if (m.dest.isQueue()) {
            m.dest.messages.add(m);
        } else {
            for (Sub s : subscriptions) {
                if (s.topic == m.dest && !(s.noLocal && s.client == m.sender)
                    && (s.expression == null || s.expression.matches(m::field))) {
                    s.messages.add(m.copy());
                }
            }
        }
        notifyAll();
    }

    private Sub durable(String clientId, String name) {
        for (Sub s : subscriptions) {
            if (s.name != null && s.name.equals(name) && s.clientId != null && s.clientId.equals(clientId)) return s;
        }
        return null;
    }

    private Answer consumer(String method, String name, String sub, Headers in, Client client) throws Failure {
        if (method.equals("PUT")) {
            Consumer c = new Consumer();
            c.session = session(client, in.getFirst("X-OC-SESSION"));
            String selector = in.getFirst("X-OC-SELECTOR");
            String subscription = in.getFirst("X-OC-SUBSCRIPTION-NAME");
            String destPath = in.getFirst("X-OC-DESTINATION");
            Answer answer = Answer.of(201);
            if (subscription != null) {
                if (client.clientId == null) {
                    throw new Failure(400, "clientIdFailure", "javax.jms.IllegalStateException",
                        "A durable subscription needs a client ID");
                }
                Sub s = durable(client.clientId, subscription);
                if (s != null && s.active) throw illegalState("Durable subscription " + subscription + " is active");
                if (destPath == null) {
                    if (s == null) {
                        throw new Failure(404, "subscriptionNotFound", "javax.jms.InvalidDestinationException",
                            "No durable subscription " + subscription);
                    }
                    answer.header("X-OC-DESTINATION", render(s.topic, client)).header("X-OC-SELECTOR", s.selector);
                } else {
                    Dest topic = destination(destPath, client);
                    if (s != null && (s.topic != topic || !String.valueOf(s.selector).equals(String.valueOf(selector)))) {
                        subscriptions.remove(s);
                        s = null;
                    }
                    if (s == null) {
                        s = newSub(topic, selector, in, client);
                        s.clientId = client.clientId;
                        s.name = subscription;
                    }
                }
                s.active = true;
                s.client = client;
                c.sub = s;
            } else {
                Dest d = destination(destPath, client);
                if (d.isQueue()) {
                    c.queue = d;
                    c.selector = selector(selector);
                } else {
                    c.sub = newSub(d, selector, in, client);
                }
            }
            client.consumers.put(name, c);
            return answer;
        }
        Consumer c = client.consumers.get(name);
        if (c == null) throw new Failure(404, "consumerNotFound", "javax.jms.IllegalStateException", "No consumer " + name);
        if (method.equals("DELETE")) {
            client.consumers.remove(name);
            closeConsumer(c);
            return Answer.of(204);
        }
        long timeout = Long.parseLong(String.valueOf(in.getFirst("X-OC-TIMEOUT")).replace("null", "0"));
        String receiveId = in.getFirst("X-OC-RECEIVE-ID");
        long deadline = System.currentTimeMillis() + Math.max(timeout, 1L);
        Answer answer = new Answer();
        answer.wait = () -> {
            synchronized (MessagingRestServer.this) {
                for (;;) {
                    if (c.closed || stopped || (receiveId != null && client.cancelledReceives.remove(receiveId))) break;
                    if (client.started) {
                        Msg m = take(c);
                        if (m != null) return message(m, client);
                    }
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) break;
                    MessagingRestServer.this.wait(left);
                }
                return Answer.of(200).header("X-OC-NULL", "true");
            }
        };
        return answer;
    }

    private Sub newSub(Dest topic, String selector, Headers in, Client client) throws Failure {
        if (topic.isQueue()) throw new Failure(400, "subscriptionNonTopic", "javax.jms.InvalidDestinationException",
            "Not a topic");
        Sub s = new Sub();
        s.topic = topic;
        s.selector = selector;
        s.expression = selector(selector);
        s.noLocal = "NO_LOCAL".equals(in.getFirst("X-OC-LOCAL-MODE"));
        s.client = client;
        subscriptions.add(s);
        return s;
    }

    private void closeConsumer(Consumer c) {
        c.closed = true;
        if (c.sub != null) {
            if (c.sub.name == null) subscriptions.remove(c.sub);
            else c.sub.active = false;
        }
        notifyAll();
    }

    /** Removes the next deliverable message for a consumer; unacknowledged ones are kept by the session. */
    private Msg take(Consumer c) {
        LinkedList<Msg> source = c.queue != null ? c.queue.messages : c.sub.messages;
        long now = System.currentTimeMillis();
        for (Iterator<Msg> it = source.iterator(); it.hasNext();) {
            Msg m = it.next();
            if (m.expiration != 0 && m.expiration < now) {
                it.remove();
            } else if (c.selector == null || c.selector.matches(m::field)) {
                it.remove();
                if (c.session.transacted || c.session.clientAck) {
                    c.session.unacked.add(new Object[] {m, source});
                }
                return m;
            }
        }
        return null;
    }

    private Answer message(Msg m, Client client) {
        Answer a = Answer.of(200);
        a.body = m.body;
        a.contentType = m.contentType;
        a.header("X-OC-MESSAGE-TYPE", m.type).header("X-OC-DESTINATION", render(m.dest, client))
            .header("X-OC-DELIVERY-MODE", m.persistent ? "persistent" : "non_persistent")
            .header("X-OC-EXPIRATION", String.valueOf(m.expiration))
            .header("X-OC-PRIORITY", String.valueOf(m.priority))
            .header("X-OC-TIMESTAMP", String.valueOf(m.timestamp))
            .header("X-OC-REDELIVERED", String.valueOf(m.redelivered))
            .header("X-OC-MESSAGE-ID", m.id)
            .header("X-OC-CORRELATION-ID", m.correlationId)
            .header("X-OC-REPLY-TO", render(m.replyTo, client));
        for (String[] h : m.propertyHeaders) a.header(h[0], h[1]);
        return a;
    }

    private Answer browser(String method, String name, Headers in, Client client) throws Failure {
        if (method.equals("PUT")) {
            session(client, in.getFirst("X-OC-SESSION"));
            Browser b = new Browser();
            b.queue = destination(in.getFirst("X-OC-DESTINATION"), client);
            b.selector = selector(in.getFirst("X-OC-SELECTOR"));
            b.snapshot = new ArrayList<>(b.queue.messages).iterator();
            client.browsers.put(name, b);
            return Answer.of(201);
        }
        Browser b = client.browsers.get(name);
        if (b == null) throw new Failure(404, "queueBrowserNotFound", "javax.jms.IllegalStateException", "No browser " + name);
        if (method.equals("DELETE")) {
            client.browsers.remove(name);
            return Answer.of(204);
        }
        while (b.snapshot.hasNext()) {
            Msg m = b.snapshot.next();
            if (b.queue.messages.contains(m) && (b.selector == null || b.selector.matches(m::field))) {
                return message(m, client);
            }
        }
        return Answer.of(200).header("X-OC-NULL", "true");
    }
}
