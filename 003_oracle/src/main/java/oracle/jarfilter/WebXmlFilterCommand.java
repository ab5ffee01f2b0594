/*
 * Adds a JpsFilter registration to every WAR's web.xml in an EAR. The registration is a filter
 * element with an application.name init-param, plus a filter-mapping covering each servlet whose
 * class is ProviderServlet. For each WAR it may also add a security policy-reference to the
 * WSRP_v2_Markup_Service port in oracle-webservices.xml; that happens only when antContext reports
 * that the tools label is not newer than rc7Date. Both edits go through xmlFilter, which writes a
 * file only when the callback returns true. A missing web.xml fails the build, while a missing
 * oracle-webservices.xml only warns. EAR descriptors and EJB jars are deliberately left untouched
 * by the empty overrides.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WebXmlFilterCommand extends EarFilterCommand {

    /**
     * This is the namespace every ns-prefixed XPath in this class resolves to. createElement uses
     * the same value as a literal, so new elements land in the namespace the queries search.
     */
    private final String ns = "http://java.sun.com/xml/ns/javaee";

    /**
     * Set once at class load from fixed calendar fields. It serves as the cutoff for the
     * oracle-webservices.xml edit.
     */
    private static Date rc7Date;
    static {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2010, Calendar.NOVEMBER, 3, 0, 0, 0);
        rc7Date = calendar.getTime();
    }

    public WebXmlFilterCommand(AntContext antContext, File ear,
            Collection<String> excludes) {
        super(antContext, ear, excludes);
    }

    @Override
    protected void processEarDescriptors(File tmpEarDir) {
    }

    @Override
    protected void processEjbJar(File tmpDir, String name) {
    }

    @Override
    protected void processWar(File tmpWarDir, String warName, Boolean isSuper) {
        antContext.info(tmpWarDir + " " + warName);
        // appName comes from the base class and becomes the param-value of the filter's
        // application.name init-param.
        processWebXml(tmpWarDir, warName, appName);
        processOracleWebServices(tmpWarDir, warName);
    }

    private void processOracleWebServices(File dir, final String archiveName) {
        File webservices = new File(dir, "WEB-INF/oracle-webservices.xml");
        if (!webservices.exists()) {
            antContext.warn("there is no WEB-INF/oracle-webservices.xml in " + archiveName);
            return;
        }
        xmlFilter.filter(webservices, new XmlFilter.FilterDom() {
            public boolean filter(XMLDocument document) {
                return filterOracleWebServices(document, archiveName);
            }
        });
    }

    private void processWebXml(File dir, final String archiveName,
            final String appStripe) {
        File webxml = new File(dir, "WEB-INF/web.xml");
        if (!webxml.exists()) {
            // Unlike oracle-webservices.xml, a WAR without web.xml stops the whole build.
            throw new BuildException("no WEB-INF/web.xml in archive "
                    + archiveName);
        }

        xmlFilter.filter(webxml, new XmlFilter.FilterDom() {
            public boolean filter(XMLDocument document) {
                return filterWebXml(document, appStripe, archiveName);
            }
        });
    }
    /**
     * When the tools label is newer than rc7Date, the method returns false at once and the file is
     * neither edited nor rewritten. These XPaths carry no prefixes, so they match only elements in
     * no namespace.
     */
    private boolean filterOracleWebServices(XMLDocument dom, String archiveName) {
        if (antContext.isFmwToolsLabelGreaterThan(rc7Date)) {
            return false;
        }

        antContext.info("***** PRE-RC7 *****");
        /**
        <port-component name="WSRP_v2_Markup_Service">
            <policy-references>
                <policy-reference enabled="true" uri="oracle/wss10_saml_token_with_message_protection_service_policy" category="security"/>
            </policy-references>
        </port-component>         
         */
        try {
            XMLNode node = (XMLNode) dom.selectSingleNode("/oracle-webservices/webservice-description/port-component[@name='WSRP_v2_Markup_Service']"); 
            if (node == null) {
                antContext.warn("no port-component[@name='WSRP_v2_Markup_Service'] found in oracle-webservices.  nothing to edit.");
                return false;
            }

            // If the policy-reference with this uri is already present, the method warns and
            // returns false. Running the filter twice therefore never adds a duplicate.
            XMLNode policyReferenceNode = (XMLNode) node.selectSingleNode("policy-references/policy-reference[@uri='oracle/wss10_saml_token_with_message_protection_service_policy']");
            if (policyReferenceNode == null) {
                Node policyReferences = node.selectSingleNode("policy-references");
                // The policy-references container is created only when the port has none;
                // otherwise the new reference joins the existing container.
                if (policyReferences == null) {
                    policyReferences = dom.createElement("policy-references");
                    node.appendChild(policyReferences);
                }
                Element policyReference = dom.createElement("policy-reference");
                policyReferences.appendChild(policyReference);
                policyReference.setAttribute("enabled", "true");
                policyReference.setAttribute("uri", "oracle/wss10_saml_token_with_message_protection_service_policy");
                policyReference.setAttribute("category", "security");
                return true;
            } else {
                antContext.warn("/oracle-webservices/webservice-description/port-component[@name='WSRP_v2_Markup_Service]/policy-references/policy-reference/@uri='oracle/wss10_saml_token_with_message_protection_service_policy'] is already set in oracle-webservices.xml");
                return false;
            }
        } catch (Exception e) {
            // Any failure is printed and the method falls through to return false, leaving the
            // file on disk as it was.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * If the filter class is already registered, nothing is added. This keeps repeated runs from
     * adding a second filter. On an exception, any partial edits made by addFilter stay in memory
     * only, because returning false stops XmlFilter from saving.
     */
    private boolean filterWebXml(XMLDocument dom, String appStripe, String archiveName) {
        try {
            Node node = dom.selectSingleNode("/ns:web-app/ns:filter/ns:filter-class[text()='oracle.security.jps.ee.http.JpsFilter']", new NamespaceResolver());
            if (node != null) {
                antContext.warn("oracle.security.jps.ee.http.JpsFilter listener is already registered in archive " + archiveName + ".  Skipping the rest of the web.xml processing");
                return false;
            }

            addFilter(dom, appStripe);
            addFilterMapping(dom);

            return true;
        } catch (Exception e) {
            antContext.error(e.toString());
            return false;
        }
    }
    
    /**
     * The filter is appended as the last child of the root. Its children come out in the order
     * filter-name, filter-class, init-param(param-name, param-value).
     */
    private void addFilter(XMLDocument dom, String appStripe) {
        Element filter = createElement(dom, "filter");
        dom.getDocumentElement().appendChild(filter);

        Element filterName = createElement(dom, "filter-name");
        filterName.setTextContent("JpsWlsFilter");

        Element filterClass = createElement(dom, "filter-class");
        filterClass.setTextContent("oracle.security.jps.ee.http.JpsFilter");

        filter.appendChild(filterName);
        filter.appendChild(filterClass);

        Element initParam = createElement(dom, "init-param");
        filter.appendChild(initParam);
        Element paramName = createElement(dom, "param-name");
        paramName.setTextContent("application.name");
        Element paramValue = createElement(dom, "param-value");
        paramValue.setTextContent(appStripe);
        initParam.appendChild(paramName);
        initParam.appendChild(paramValue);
    }

    /**
     * One mapping lists every matching servlet. For servlets A and B it holds filter-name
     * JpsWlsFilter, servlet-name A, servlet-name B, then dispatcher REQUEST. The filter element
     * from addFilter is added even when this method writes no mapping.
     */
    private void addFilterMapping(XMLDocument dom) {
        Iterable<String> providerServlets = getProviderServlets(dom);
        if (!providerServlets.iterator().hasNext()) {
            return;
        }
        Element filterMapping = createElement(dom, "filter-mapping");
        dom.getDocumentElement().appendChild(filterMapping);

        Element filterName = createElement(dom, "filter-name");
        filterName.setTextContent("JpsWlsFilter");
        filterMapping.appendChild(filterName);

        // With no ProviderServlet servlets no mapping is written.
        for (String providerServletName : providerServlets) {
            Element servletName = createElement(dom, "servlet-name");
            servletName.setTextContent(providerServletName);
            filterMapping.appendChild(servletName);
        }

        Element dispatcher = createElement(dom, "dispatcher");
        dispatcher.setTextContent("REQUEST");
        filterMapping.appendChild(dispatcher);
    }

    /**
     * For each matching servlet-class, the XPath steps up to the enclosing servlet and reads its
     * servlet-name text. A servlet without a servlet-name makes getNodeValue fail on null. The
     * exception is printed, and the names collected so far are returned.
     */
    private Iterable<String> getProviderServlets(XMLDocument document) {
        List<String> servlets = new ArrayList<String>();
        try {
            NodeList nodes = document.selectNodes(
                    "/ns:web-app/ns:servlet/ns:servlet-class[text()='oracle.j2ee.ws.server.provider.ProviderServlet']",
                    new NamespaceResolver());
            for (int i = 0; i < nodes.getLength(); i++) {
                XMLNode node = (XMLNode) nodes.item(i);
                servlets.add(node.selectSingleNode(
                        "parent::node()/ns:servlet-name/text()", new NamespaceResolver())
                        .getNodeValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return servlets;
    }

    private Element createElement(XMLDocument dom, String name) {
        // Uses the same namespace as the ns field so added elements match the web-app document and
        // later XPath checks.
        return dom.createElementNS("http://java.sun.com/xml/ns/javaee", name);
    }

    /**
     * Both branches return ns, so any prefix at all resolves to the same namespace.
     */
    private class NamespaceResolver implements NSResolver {
        public String resolveNamespacePrefix(String prefix) {
            if (prefix.equals("ns")) {
                return ns;
            }
            return ns;
        }
    }
}
