/*
 * For each application node, reads the workspace's .adf/META-INF/connections.xml twice.
 * ConnectionsParser counts the references and collects factory class names, and JDOM is used to
 * audit the policy and csf-key of every web-service connection port through WSPoliciesAudit. The
 * connections field holds the file from the latest visit and is read by both steps. report logs
 * the node count, the reference count and the distinct factory classes, then writes the
 * WSPoliciesReportBuilder obtained for the AntContext.
 */
package oracle.visitors;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.apps.security.policy.utils.WSPoliciesReportBuilder;
import oracle.deps.ApplicationNode;
import oracle.owsm.audit.WSConnection;
import oracle.owsm.audit.WSPoliciesAudit;
import oracle.parsers.AbstractConnectionsHandler;
import oracle.parsers.ConnectionsParser;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class ConnectionsVisitor extends AntContextVisitor {
    /**
     * Counts every visited node, including those without connections.xml.
     */
    private int appNodeCount = 0;
    private int references = 0;
    /**
     * Distinct factory class names across all files; a repeated class is stored once.
     */
    Set<String> factories = new HashSet<String>();
    File connections;

    public ConnectionsVisitor(AntContext ac) {
        super(ac);
    }

    public void visit(ApplicationNode node) {
        appNodeCount++;

        // Path is relative to the directory holding the jws file.
        connections =
                new File(node.getJws().getParentFile(), ".adf/META-INF/connections.xml");
        if (!connections.exists()) {
            // When the file is missing, neither parse nor audit runs for this node.
            ac.warn(node + " contains no workspace");
            return;
        }
        parseConnections(connections);
        auditWSPolicies();
    }

    private void auditWSPolicies() {
        SAXBuilder parser = new SAXBuilder();
        try {
            Document doc = parser.build(connections);
            // Selects md:port under references whose className is the web-service connection
            // implementation. The steps Reference, RefAddresses, XmlRefAddr, Contents and
            // wsconnection have no prefix, so they match only elements in no namespace.
            XPath x =
                XPath.newInstance("/con:References/Reference[@className='oracle.adf.model.connection.webservice.impl.WebServiceConnectionImpl']/RefAddresses/XmlRefAddr/Contents/wsconnection/md:model/md:service/md:port");
            Namespace ns1 =
                Namespace.getNamespace("con", "http://xmlns.oracle.com/adf/jndi");
            Namespace ns2 =
                Namespace.getNamespace("md", "http://oracle.com/ws/model");
            Namespace ns3 =
                Namespace.getNamespace("pcy", "http://oracle.com/adf");
            x.addNamespace(ns1);
            x.addNamespace(ns2);
            x.addNamespace(ns3);
            @SuppressWarnings("unchecked")
            List<Element> wsPortsList = x.selectNodes(doc);

            WSPoliciesAudit audit = new WSPoliciesAudit(ac);
            for (Element e : wsPortsList) {
                WSConnection connection = new WSConnection();
                connection.setFileName(connections.getPath());
                // Ancestors are reached by fixed depth. Three levels above the port is
                // wsconnection, whose description names the connection; seven levels up is the
                // Reference, whose name becomes the reference name.
                connection.setConnectionName(((Element)e.getParent().getParent().getParent()).getAttributeValue("description"));
                connection.setServiceName(((Element)e.getParent()).getAttributeValue("name"));
                connection.setReferenceName(((Element)e.getParent().getParent().getParent().getParent().getParent().getParent().getParent()).getAttributeValue("name"));
                connection.setPortName(e.getAttributeValue("name"));
                // Both helpers accept a missing child and then leave that field unset.
                setPolicy(connection, e.getChild("policy-references", ns3));
                setCsfKey(connection, e.getChild("call-properties", ns3));
                audit.audit(connection);
            }
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the value text of the first call-property whose id attribute and name child are both
     * csf-key, looking up the children in the parent element's own namespace.
     */
    private void setCsfKey(WSConnection connection, Element callProperties) {
        if (callProperties != null) {
            List<Element> callPropertyList = callProperties.getChildren("call-property", callProperties.getNamespace());
            for (Element elem : callPropertyList) {
                // <call-property id="csf-key"><name>csf-key</name><value>idcws</value></call-property>
                if (elem.getAttributeValue("id").equals("csf-key")&& ("csf-key".equals(elem.getChildText("name", elem.getNamespace())))) {
                    connection.setCsfKey(elem.getChildText("value", elem.getNamespace()));
                    break;
                }
            }
        }
    }

    /**
     * Uses the uri of the first child whose local name is policy-reference, in any namespace.
     */
    private void setPolicy(WSConnection connection, Element policyReferences) {
        if (policyReferences != null) {
            for (Element elem : (List<Element>) policyReferences.getChildren()) {
                if (elem.getName().equals("policy-reference")) {
                    connection.setPolicyName(elem.getAttributeValue("uri"));
                    break;
                }
            }
        }
    }

    /**
     * The two-argument callback goes through foundFactory, which also prints a line for two MDS
     * provider classes. The three-argument callback, which has a credential store key, only
     * records the class. Both count toward references.
     */
    private void parseConnections(File connections) {
        ConnectionsParser parser = new ConnectionsParser();
        parser.parse(connections,
                     new AbstractConnectionsHandler() {
                         public void reference(String name,
                                               String className) {
                             foundFactory(className);
                             references++;
                         }

                         public void reference(String name,
                                               String className,
                                               String credentialStoreKey) {
                             factories.add(className);
                             references++;
                         }

                     });
    }


    private void foundFactory(String factoryClass) {
        factories.add(factoryClass);
        if (factoryClass.equals("oracle.mds.connection.MDSConnectionProvider")) {
            // Written to standard output rather than the Ant log, naming the current connections
            // file.
            System.out.println("MDSConnectionProvider in " + connections);
        }
        if (factoryClass.equals("oracle.tip.tools.ide.common.resourcepalette.adapter.mds.MDSProvider")) {
            System.out.println("MDSProvider in " + connections);
        }
    }

    public void report() {
        ac.info("appNodeCount:  " + appNodeCount);
        ac.info("references:  " + references);
        ac.info("factories size:  " + factories.size());
        // Listed in HashSet iteration order, which is not sorted.
        for(String factory : factories) {
            ac.info(factory);
        }

        WSPoliciesReportBuilder.getWSPoliciesReportBuilder(ac).write();
    }
}
