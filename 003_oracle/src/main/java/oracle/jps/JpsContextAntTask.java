/*
 * Base Ant task that collects JPS store settings from task attributes into a PolicyStoreData. In
 * execute() it builds a jps-config file through JpsContextFactory and runs the subclass's
 * operation against the resulting JPS context. The LDAP setters and the workspace and policy-file
 * setters all feed jpsData. Whichever of setJws and setFile runs last decides the jazn-data file,
 * and leaving both unset selects LDAP.
 */
package oracle.jps;

import java.io.File;
import java.io.FileInputStream;

import oracle.ade.AntContextTask;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.NodeList;

public abstract class JpsContextAntTask extends AntContextTask {
    protected PolicyStoreData jpsData = new PolicyStoreData();
    protected File trustStore = null;
    protected final String trustStorePropertyName =  "javax.net.ssl.trustStore";

    public JpsContextAntTask() {
    }

    /**
     * The trust store system property is set only for this call and is removed in finally, even
     * when this task did not set it.
     */
    public void execute() throws BuildException {
        try {
            if (trustStore != null) {
                info("setting " + trustStorePropertyName + " to " + trustStore.getPath());
                System.getProperties().setProperty(trustStorePropertyName, trustStore.getPath());
            }

            JpsContextFactory factory = new JpsContextFactory(this);
            if (jpsData.isTargetingLdap()) info("use ldap:  " + jpsData);
            else info("use xml:  " + jpsData);
            factory.setJpsData(jpsData);
            JpsContextTemplate template = factory.getJpsContextTemplate();
            template.execute(getJpsContextOperation());
        } catch (Exception e) {
            // Exceptions from building or running the context are printed, not rethrown, so the
            // Ant build carries on.
            e.printStackTrace();
        } finally {
            System.getProperties().remove(trustStorePropertyName);
        }
    }

    protected abstract JpsContextTemplate.JpsContextOperation getJpsContextOperation();

    public void setTrustStorePath(File file) {
        this.trustStore = file;
    }

    public void setPrincipal(String principal) {
        jpsData.setPrincipal(principal);
    }

    public void setCredential(String credential) {
        jpsData.setCredential(credential);
    }

    public void setLdapUrl(String ldapUrl) {
        jpsData.setLdapUrl(ldapUrl);
    }

    public void setFarmName(String farmName) {
        jpsData.setFarmName(farmName);
    }

    public void setRootName(String rootName) {
        jpsData.setRootName(rootName);
    }

    public void setJws(File jwsfile) {
        jpsData.setWorkspace(jwsfile);
    }

    public void setFile(File policy) {
        jpsData.setPolicyStoreFile(policy);
    }
    protected File getPolicyStoreFile() {
        return jpsData.getPolicyStoreFile();
    }

    /**
     * Parses a jazn-data file and returns the name text of its policy-store application. More than
     * one application is rejected, and every failure, including the inner name lookup, ends up
     * wrapped in a BuildException that names the file.
     */
    protected static String getSrcApp(File file) {
        try {
            DOMParser parser = new DOMParser();
            parser.parse(new FileInputStream(file));
            XMLDocument document = parser.getDocument();
            NodeList nodelist = document.selectNodes("/jazn-data/policy-store/applications/application");
            if (nodelist.getLength() > 1) {
                throw new BuildException(file + " has more than one application defined in the " +
                        "policy-store.  This is not supported.  Contact A-Team representative.");
            }
            XMLNode node = (XMLNode) nodelist.item(0);
            try {
                return node.selectSingleNode("./name/text()").getNodeValue();
            } catch (Throwable t) {
                throw new BuildException(node + " does not have a name/text()");
            }
        } catch (Exception e) {
            throw new BuildException("error extracting srcApp from " + file + ":  " + e.getMessage());
        }
    }
}
