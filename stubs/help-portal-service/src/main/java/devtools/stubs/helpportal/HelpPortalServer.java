// Stand-in for the hosted help portal's SOAP service, so that 037_uap runs here.
package devtools.stubs.helpportal;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceProvider;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The help portal service at &lt;base&gt;/AtkHelpPortalService (its WSDL at ...?wsdl):
 * findHelpTopicAbstract answers the topics held whose UAP key and language equal the criteria's
 * and which list one of the criteria's territories and releases (comma-separated).
 * Start: HelpPortalServer &lt;port&gt; [topics file, one HelpTopic line each]; port 0 picks a free one.
 */
@WebServiceProvider(serviceName = "AtkHelpPortalService", portName = "AtkHelpPortalServiceSoapHttpPort",
                    targetNamespace = HelpPortalServer.SERVICE_NS)
@ServiceMode(Service.Mode.MESSAGE)
public class HelpPortalServer implements Provider<SOAPMessage> {
    static final String SERVICE_NS = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/";
    static final String TYPES_NS = SERVICE_NS + "types/";
    static final String AM_NS = SERVICE_NS + "applicationModule/";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    private final List<HelpTopic> topics = new CopyOnWriteArrayList<HelpTopic>();
    private Endpoint endpoint;
    private com.sun.net.httpserver.HttpServer httpServer;
    private String baseUrl;

    public void addTopic(HelpTopic topic) {
        topics.add(topic);
    }

    /** Publishes on 127.0.0.1:port (0: a free port); returns the base URL, e.g. http://127.0.0.1:4711/helpPortal. */
    public String start(int port) throws IOException {
        httpServer = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", port), 0);
        httpServer.start();
        baseUrl = "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/helpPortal";
        URL wsdl = HelpPortalServer.class.getResource("AtkHelpPortalService.wsdl");
        StreamSource wsdlSource = new StreamSource(wsdl.openStream(), wsdl.toExternalForm());
        endpoint = Endpoint.create(this);
        endpoint.setMetadata(Collections.<Source>singletonList(wsdlSource));
        endpoint.publish(httpServer.createContext("/helpPortal/AtkHelpPortalService"));
        return baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (endpoint != null) {
            endpoint.stop();
        }
        if (httpServer != null) {
            httpServer.stop(0);
        }
    }

    public SOAPMessage invoke(SOAPMessage request) {
        try {
            SOAPBody body = request.getSOAPBody();
            Element op = firstElement(body);
            if (op == null || !"findHelpTopicAbstract".equals(op.getLocalName())) {
                throw new WebServiceException("Unknown operation " + (op == null ? null : op.getLocalName()));
            }
            Element criteria = child(op, "criteria");
            String uapKey = text(criteria, "UAPKey");
            String language = text(criteria, "LanguageCode");
            List<String> territories = list(text(criteria, "TerritoryCode"));
            List<String> releases = list(text(criteria, "Release"));

            SOAPMessage response = MessageFactory.newInstance().createMessage();
            SOAPElement result = response.getSOAPBody()
                .addChildElement(new QName(TYPES_NS, "findHelpTopicAbstractResponse", "ns0"));
            for (HelpTopic t : topics) {
                if (eq(t.uapKey, uapKey) && eq(t.language, language) && overlaps(t.territories, territories)
                    && overlaps(t.releases, releases)) {
                    SOAPElement r = result.addChildElement(new QName(TYPES_NS, "result", "ns0"));
                    add(r, "TopicId", t.topicId);
                    add(r, "Title", t.title);
                    add(r, "AbstractSummary", t.abstractSummary);
                    add(r, "Source", t.source);
                    add(r, "TopicType", t.topicType);
                    add(r, "FileType", t.fileType);
                    add(r, "Rating", t.rating == null ? null : t.rating.toString());
                }
            }
            response.saveChanges();
            return response;
        } catch (SOAPException e) {
            throw new WebServiceException(e);
        }
    }

    private static void add(SOAPElement parent, String name, String value) throws SOAPException {
        SOAPElement e = parent.addChildElement(new QName(AM_NS, name, "ns1"));
        if (value == null) {
            e.addAttribute(new QName(XSI_NS, "nil", "xsi"), "true");
        } else {
            e.addTextNode(value);
        }
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** No values asked: any topic matches; else one asked value must be among the topic's. */
    private static boolean overlaps(String topicValues, List<String> asked) {
        if (asked.isEmpty()) {
            return true;
        }
        List<String> have = list(topicValues);
        for (String a : asked) {
            if (have.contains(a)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<String>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i) instanceof Element && localName.equals(nl.item(i).getLocalName())) {
                return (Element) nl.item(i);
            }
        }
        return null;
    }

    private static String text(Element parent, String localName) {
        Element e = child(parent, localName);
        if (e == null || "true".equals(e.getAttributeNS(XSI_NS, "nil"))) {
            return null;
        }
        return e.getTextContent();
    }

    public static void main(String[] args) throws Exception {
        HelpPortalServer server = new HelpPortalServer();
        if (args.length > 1) {
            for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    server.addTopic(HelpTopic.parse(line));
                }
            }
        }
        String base = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Help portal service: " + base + "/AtkHelpPortalService?wsdl ("
                           + server.topics.size() + " topics); Ctrl-C stops it");
    }
}
