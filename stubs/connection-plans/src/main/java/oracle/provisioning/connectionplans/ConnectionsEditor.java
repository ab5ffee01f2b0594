// Stand-in for the connection-plan editor (a plan's References give each connection of connections.xml its binding, %TOKEN% names taken from the token map; edit writes the bindings, validate compares them), so that 003_oracle runs here.
package oracle.provisioning.connectionplans;

import java.io.File;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.adf.share.deploy.connection.AdfConnectionsType;
import oracle.adf.share.deploy.connection.bi.presentation.BISoapConnectionType;
import oracle.adf.share.deploy.connection.essbase.EssbaseConnectionType;
import oracle.adf.share.deploy.connection.extapp.ExtAppConnectionType;
import oracle.adf.share.deploy.connection.svc.SVCConnectionType;
import oracle.adf.share.deploy.connection.url.HttpURLConnectionType;
import oracle.adf.share.deploy.connection.webcenter.doclib.StellentConnectionType;
import oracle.adf.share.deploy.connection.webcenter.forum.ForumConnectionType;
import oracle.adf.share.deploy.connection.webcenter.rtc.RtcConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServicePortType;
import oracle.adf.share.deploy.connection.webservice.WebServiceType;
import oracle.deployment.configuration.ConfigFile;
import oracle.provisioning.connectionplans.editors.EditorOptions;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConnectionsEditor {

    private static final Pattern TOKEN = Pattern.compile("%([A-Za-z0-9_.]+)%");

    private EditorOptions options;
    private int updated;
    private int unchanged;
    private final List<String> skipped = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    ConnectionsEditor() {
    }

    public void setEditorOptions(EditorOptions options) {
        this.options = options;
    }

    public void edit(AdfConnectionsType connections, File plan, Map<String, String> tokens) throws Exception {
        run(connections, plan, tokens, true, false);
    }

    public void validateConnectionPlan(AdfConnectionsType connections, File plan, Map<String, String> tokens)
        throws Exception {
        run(connections, plan, tokens, false, false);
    }

    /** Edits the BI connections of a parsed connections.xml in place. */
    public void editBiReference(Document connectionsXml, File plan, Map<String, String> tokens) throws Exception {
        run(new AdfConnectionsType(new ConfigFile("connections.xml", connectionsXml)), plan, tokens, true, true);
    }

    public void validateBiReference(Document connectionsXml, File plan, Map<String, String> tokens) throws Exception {
        run(new AdfConnectionsType(new ConfigFile("connections.xml", connectionsXml)), plan, tokens, false, true);
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public void printReportSummary(PrintStream out) {
        out.println("Connection plan: " + updated + " updated, " + unchanged + " unchanged, " + skipped.size()
                    + " skipped, " + errors.size() + " errors");
        for (String s : skipped) {
            out.println("  skipped: " + s);
        }
        for (String e : errors) {
            out.println("  error: " + e);
        }
    }

    private void run(AdfConnectionsType connections, File plan, Map<String, String> tokens, boolean write,
                     boolean biOnly) throws Exception {
        if (connections == null) {
            throw new IllegalArgumentException("no connections.xml bean");
        }
        Map<String, String> bindings = readPlan(plan);
        for (AdfConnectionsChildType connection : connections.getAdfConnectionChildBeans()) {
            if (biOnly != connection instanceof BISoapConnectionType) {
                continue;
            }
            String binding = bindings.get(connection.getName());
            if (binding == null) {
                skipped.add(connection.getName() + ": not in the plan");
                continue;
            }
            if (binding.equals("NO_TOKEN_FOUND") || binding.equals("UNKNWON_BINDING")) {
                skipped.add(connection.getName() + ": " + binding);
                continue;
            }
            String resolved = resolve(connection.getName(), binding, tokens);
            if (resolved == null) {
                continue;
            }
            List<Field> fields = fields(connection, resolved);
            if (fields == null) {
                skipped.add(connection.getName() + ": no binding to set on a " + connection.getClass().getSimpleName());
                continue;
            }
            boolean changed = false;
            for (Field f : fields) {
                String now = f.get.get();
                if (f.wanted.equals(now)) {
                    continue;
                }
                if (write) {
                    f.set.accept(f.wanted);
                    changed = true;
                } else {
                    errors.add(connection.getName() + ": " + f.name + " is " + now + ", the plan gives " + f.wanted);
                }
            }
            if (changed) {
                connection.save();
                updated++;
            } else if (write || fields.stream().allMatch(f -> f.wanted.equals(f.get.get()))) {
                unchanged++;
            }
        }
    }

    private static Map<String, String> readPlan(File plan) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(plan);
        Map<String, String> bindings = new LinkedHashMap<>();
        NodeList references = doc.getElementsByTagNameNS("*", "Reference");
        for (int i = 0; i < references.getLength(); i++) {
            Element r = (Element) references.item(i);
            bindings.put(r.getAttribute("name"), r.getAttribute("binding"));
        }
        return bindings;
    }

    private String resolve(String connection, String binding, Map<String, String> tokens) {
        Matcher m = TOKEN.matcher(binding);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = tokens.get(m.group(1));
            if (value == null || value.isEmpty()) {
                errors.add(connection + ": no value for token " + m.group());
                return null;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** key=value,key=value bindings as a map; a single value under the key "". */
    private static Map<String, String> values(String binding) {
        Map<String, String> values = new LinkedHashMap<>();
        if (binding.matches("^[A-Za-z_]+=.*")) {
            for (String pair : binding.split(",")) {
                int eq = pair.indexOf('=');
                values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        } else {
            values.put("", binding);
        }
        return values;
    }

    private List<Field> fields(AdfConnectionsChildType c, String binding) throws MalformedURLException {
        Map<String, String> v = values(binding);
        String single = v.get("");
        List<Field> fields = new ArrayList<>();
        if (c instanceof WebServiceConnectionType && single != null) {
            WebServiceConnectionType ws = (WebServiceConnectionType) c;
            URL wsdl = ws.getWsdlUrl();
            if (wsdl != null) {
                URL to = new URL(withBase(wsdl.toString(), single));
                fields.add(new Field("WSDL URL", () -> String.valueOf(ws.getWsdlUrl()), s -> ws.setWsdlUrl(to), to.toString()));
            }
            for (WebServiceType service : ws.getServices()) {
                for (WebServicePortType port : service.getPorts()) {
                    if (port.getAddressUrl() != null) {
                        fields.add(new Field("address of " + port.getPortName(), port::getAddressUrl, port::setAddressUrl,
                                             withBase(port.getAddressUrl(), single)));
                    }
                }
            }
        } else if (c instanceof SVCConnectionType && single != null) {
            SVCConnectionType svc = (SVCConnectionType) c;
            String url = single;
            if (url.startsWith("cluster:") && (options == null || !options.useClusterStrategyForServiceFactoryConnection(url))) {
                url = url.substring("cluster:".length());
            }
            fields.add(new Field("JNDI provider URL", svc::getJndiProviderURL, svc::setJndiProviderURL, url));
        } else if (c instanceof HttpURLConnectionType && single != null) {
            HttpURLConnectionType u = (HttpURLConnectionType) c;
            fields.add(new Field("URL", u::getURL, u::setURL, single));
        } else if (c instanceof ExtAppConnectionType && single != null) {
            ExtAppConnectionType u = (ExtAppConnectionType) c;
            fields.add(new Field("URL", u::getURL, u::setURL, single));
        } else if (c instanceof ForumConnectionType && single != null) {
            ForumConnectionType u = (ForumConnectionType) c;
            fields.add(new Field("URL", u::getUrl, u::setUrl, single));
        } else if (c instanceof StellentConnectionType) {
            StellentConnectionType s = (StellentConnectionType) c;
            add(fields, "server web URL", s::getServerWebUrl, s::setServerWebUrl, single != null ? single : v.get("url"));
            add(fields, "server port", s::getServerPort, s::setServerPort, v.get("content_server_port"));
        } else if (c instanceof RtcConnectionType) {
            RtcConnectionType r = (RtcConnectionType) c;
            add(fields, "base URL", r::getBaseConnectionUrl, r::setBaseConnectionUrl, v.get("url"));
            add(fields, "domain", r::getUserDomain, r::setDomain, v.get("domain"));
        } else if (c instanceof EssbaseConnectionType) {
            EssbaseConnectionType e = (EssbaseConnectionType) c;
            add(fields, "host", e::getHost, e::setHost, v.get("host"));
            add(fields, "port", e::getPortno, e::setPortno, v.get("port"));
            add(fields, "user", e::getUserName, e::setUserName, v.get("user"));
        } else if (c instanceof BISoapConnectionType) {
            BISoapConnectionType b = (BISoapConnectionType) c;
            if (single != null) {
                URL url = new URL(single);
                v.put("protocol", url.getProtocol());
                v.put("host", url.getHost());
                v.put("port", String.valueOf(url.getPort() < 0 ? url.getDefaultPort() : url.getPort()));
            }
            add(fields, "protocol", b::getProtocol, b::setProtocol, v.get("protocol"));
            add(fields, "host", b::getHost, b::setHost, v.get("host"));
            add(fields, "port", b::getPort, b::setPort, v.get("port"));
        } else {
            return null;
        }
        return fields;
    }

    private static void add(List<Field> fields, String name, Supplier<String> get, Consumer<String> set, String wanted) {
        if (wanted != null) {
            fields.add(new Field(name, get, set, wanted));
        }
    }

    /** The URL with its protocol://host:port replaced by the base (a base with a path replaces the whole URL). */
    private static String withBase(String url, String base) throws MalformedURLException {
        URL b = new URL(base);
        if (!b.getPath().isEmpty() && !b.getPath().equals("/")) {
            return base;
        }
        URL u = new URL(url);
        return b.getProtocol() + "://" + b.getHost() + (b.getPort() < 0 ? "" : ":" + b.getPort()) + u.getFile();
    }

    private static final class Field {
        final String name;
        final Supplier<String> get;
        final Consumer<String> set;
        final String wanted;

        Field(String name, Supplier<String> get, Consumer<String> set, String wanted) {
            this.name = name;
            this.get = get;
            this.set = set;
            this.wanted = wanted;
        }
    }
}
