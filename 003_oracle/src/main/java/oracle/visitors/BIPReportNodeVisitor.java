/*
 * Checks each BIP report folder's security.xml against the app roles defined in a
 * system-jazn-data.xml policy store, and queues a warning for every rolename it does not find
 * there. The constructor loads the role names once into rolesInBiSJD. To do so, getSrcApp parses
 * the policy-store file to find its single application name, and a JPS context then reads that
 * application's role entries. visit reads each folder's security.xml through JDomTemplate and
 * checks every /security/policy/@rolename against that set. report raises the collected events, so
 * the findings from all visited folders come out together.
 */
package oracle.visitors;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.AuditViolationEvent;
import oracle.antcore.JDomTemplate;
import oracle.antcore.violationevents.BIPSecurityConfigViolationEvent;
import oracle.deps.BipReportNode;
import oracle.jps.JpsContextFactory;
import oracle.jps.JpsContextTemplate;
import oracle.jps.PolicyStoreData;
import oracle.security.jps.JpsContext;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.apache.tools.ant.BuildException;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;
import org.w3c.dom.NodeList;

/*
 * verify that security.xml does not refer to undefined roles.
 */
public class BIPReportNodeVisitor extends AntContextVisitor {
    /**
     * Names of the app roles of the policy store's application, filled once in the constructor
     * before any visit.
     */
    private Set<String> rolesInBiSJD = new HashSet<String>();
    private JDomTemplate xmlTemplate;
    /**
     * Events collected by visit and raised only in report, in the order they were found.
     */
    private List<BIPSecurityConfigViolationEvent> violations =
        new ArrayList<BIPSecurityConfigViolationEvent>();
    /**
     * Rule identifier carried by each violation event.
     */
    private static final String UNDEFINED_ROLE = "UndefinedRole";

    public BIPReportNodeVisitor(AntContext ac) {
        super(ac);
        // The template parses each security.xml and passes the resulting Document to the callback
        // given to read.
        xmlTemplate = new JDomTemplate(ac);
        getRolesInBiSJD();
    }

    @Override
    public void visit(final BipReportNode node) {
        // security.xml is expected directly inside the report folder, not in a subfolder.
        final File securityXml =
            new File(node.getFolder(), "security.xml");
        // there are BIP reports with no roles defined in security.xml.
        // that is ok.  They just can't reference undefined roles.
        if (securityXml.exists()) {
            xmlTemplate.read(securityXml, new JDomTemplate.JDomUser() {
                    public void use(Document doc) {
                        try {
                            // Selects the rolename attribute of every policy element under the
                            // security root; a policy without the attribute adds nothing.
                            XPath xpath =
                                XPath.newInstance("/security/policy/@rolename");
                            List<Attribute> list = xpath.selectNodes(doc);
                            String roleName = null;
                            for (Attribute attr : list) {
                                roleName = attr.getValue();
                                // Example: a rolename "X" with no app role named X in the store
                                // yields one WARNING event whose message names X; the same role
                                // used by two policies yields two events.
                                if (!rolesInBiSJD.contains(roleName)) {
                                    violations.add(new BIPSecurityConfigViolationEvent(securityXml.getPath(),
                                                                                 roleName +
                                                                                 " undefined in /biappsshiphome/dist/provision/artifacts/system-jazn-data.xml",
                                                                                 UNDEFINED_ROLE,
                                                                                 AuditViolationEvent.Severity.WARNING));
                                }
                            }
                        } catch (JDOMException e) {
                            // An XPath error is logged as a warning, and that file adds no events
                            // because the loop is never reached.
                            ac.warn(e.toString());
                        }
                    }
                });
        } else {
            // A folder without security.xml is only logged; it produces no violation event.
            ac.warn(node.getFolder() +
                    " does not contain a security.xml file");
        }
    }

    @Override
    public void report() {
        for (BIPSecurityConfigViolationEvent violation : violations) {
            ac.raise(violation);
        }
    }

    /**
     * Points a policy store description at <ADE view
     * root>/biappsshiphome/dist/provision/artifacts/system-jazn-data.xml, opens a JPS context over
     * it, and copies the names of that file's application roles into rolesInBiSJD.
     */
    private void getRolesInBiSJD() {
        PolicyStoreData psd = new PolicyStoreData();
        psd.setPolicyStoreFile(new File(ac.getAdeViewRoot() +
                                                      "/biappsshiphome/dist/provision/artifacts",
                                                      "system-jazn-data.xml"));
        JpsContextFactory factory = new JpsContextFactory(ac);
        
        factory.setJpsData(psd);
        JpsContextTemplate template = factory.getJpsContextTemplate();
        template.execute(new JpsContextTemplate.JpsContextOperation() {
                public void execute(JpsContext context) {
                    PolicyStore ps =
                        context.getServiceInstance(PolicyStore.class);
                    try {
                     
                        // The application name comes from a separate DOM parse of the same file,
                        // because getApplicationPolicy takes it as its argument.
                        ApplicationPolicy appPolicy = ps.getApplicationPolicy(getSrcApp(psd.getPolicyStoreFile()));
                        List<AppRoleEntry> appRoleEntries = appPolicy.getAllAppRoleEntries();
                        for (AppRoleEntry entry : appRoleEntries) {
                            rolesInBiSJD.add(entry.getName());
                        }
                    } catch (InvalidArgumentException e) {
                        // Lookup errors are printed and swallowed, so the role set may be empty or
                        // partial; every role it lacks is then flagged by visit.
                        e.printStackTrace();
                    } catch (PolicyObjectNotFoundException e) {
                        e.printStackTrace();
                    } catch (PolicyStoreException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

	/**
	 * Returns the text of the name child of /jazn-data/policy-store/applications/application.
	 * BuildException extends Exception, so every failure, including the inner BuildExceptions,
	 * reaches the outer handler. That handler rethrows it as one BuildException naming the file
	 * and carrying the inner message.
	 */
	private String getSrcApp(File file) {
        try {
            DOMParser parser = new DOMParser(); 
            parser.parse(new FileInputStream(file));
            XMLDocument document = parser.getDocument();
                
            NodeList nodelist = document.selectNodes("/jazn-data/policy-store/applications/application");
            
            // Only one application is supported. With none, item(0) is null and the name lookup
            // below fails into the Throwable handler.
            if (nodelist.getLength() > 1)
                throw new BuildException(file + " has more than one application defined in the policy-store.  This is not supported.  Contact A-Team representative.");
                    
            XMLNode node = (XMLNode) nodelist.item(0);
                    
            try {
                return node.selectSingleNode("./name/text()").getNodeValue();
            } catch (Throwable t) {
                throw new BuildException(node + " does not have a name/text()");
            }
        } catch (Exception e) {
            throw new BuildException("error extracting srcApp from " + file+ ":  " + e.getMessage());
        }
    }
}
