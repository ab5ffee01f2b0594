/*
 * Applies a credential deployment plan to a credential store. execute can first point the JVM
 * trust store at a given file. It then picks the plan format by probing for
 * /CredDeployPlan/credentials and builds a CredPlanV2 or a CredPlan. Next it configures a
 * CredentialStoreFactory with the LDAP settings and runs the plan's updateCredSstore against the
 * store through the factory's template. A finally block removes the trust store property whether
 * loading or applying the plan succeeds or fails.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.security.AccessControlException;

import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;
import oracle.jps.CredPlan;
import oracle.jps.CredPlanIntf;
import oracle.jps.CredPlanV2;
import oracle.jps.CredentialStoreFactory;
import oracle.jps.CredentialStoreTemplate;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialStore;

import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class ExecuteCredPlanTask extends AntContextTask {
    private CredPlanIntf credPlan;
    private File plan;
    private String principal;
    private String credential;
    private String ldapUrl;
    private String farmName;
    /**
     * This is the root name passed to the factory unless setRootName overrides it.
     */
    private String rootName = "cn=FusionAppsPolicies";
    private File tmpJpsConfigFile = null;
    /**
     * A factory supplied through setCredentialStoreFactory is used as is; otherwise execute
     * creates one bound to this task.
     */
    private CredentialStoreFactory factory = null;
    protected File trustStore = null;
    protected final String trustStorePropertyName = "javax.net.ssl.trustStore";

    public void setTrustStorePath(File f) {
        trustStore = f;
    }

    public void setPrincipal(String p) {
        principal = p;
    }

    public void setCredential(String c) {
        credential = c;
    }

    public void setLdapUrl(String lu) {
        ldapUrl = lu;
    }

    public void setFarmName(String f) {
        farmName = f;
    }

    public void setRootName(String rn) {
        rootName = rn;
    }

    public void setTmpJpsConfigFile(File f) {
        tmpJpsConfigFile = f;
    }

    public void setPlan(File p) {
        plan = p;
    }

    public void setCredentialStoreFactory(CredentialStoreFactory f) {
        factory = f;
    }

    private class ExecuteCredentialStoreOperation implements CredentialStoreTemplate.CredentialStoreOperation {
        public ExecuteCredentialStoreOperation() {
        }
        
        public boolean canContinueAfterCredStoreException() {
            return false;
        }
        
        public void execute(CredentialStore credentialStore) throws AccessControlException, 
                                                                    CredStoreException, 
                                                                    CredentialInvalidException {
            // This reads credPlan, which execute assigns before the template runs the operation.
            credPlan.updateCredSstore(credentialStore);
        }
    }

    public ExecuteCredPlanTask() {
    }

    @Override
    public void execute() throws BuildException {
        try {
            if (trustStore != null) {
                info("setting " + trustStorePropertyName + 
                     " to " + trustStore.getPath());
                // javax.net.ssl.trustStore is the standard JSSE system property naming the trust
                // store file. It is set for the whole JVM, which is why the finally block clears
                // it.
                System.getProperties().setProperty(trustStorePropertyName, 
                                                   trustStore.getPath());
            }
            if (isVersion2()) {
                info("load version2 cred plan at " + plan);
                credPlan = new CredPlanV2(this, plan);
            } else {
                info("load version1 cred plan at " + plan);
                credPlan = new CredPlan(this, plan);
            }

            if (principal != null && credential != null && ldapUrl != null && farmName == null) {
            }

            if (factory == null) {
                factory = new CredentialStoreFactory(this);
            }

            // Any of principal, credential, ldapUrl and farmName whose setter was not called is
            // passed through as null; only rootName has a default.
            factory.setLdap(principal, credential, ldapUrl, farmName, rootName);

            if (tmpJpsConfigFile != null) {
                factory.setTmpJpsConfigLocation(tmpJpsConfigFile);
            }

            factory.getCredStoreTemplate().execute(new ExecuteCredentialStoreOperation());

        } finally {
            // This runs even when loading or applying the plan throws, so the property does not
            // outlive this task.
            System.getProperties().remove(trustStorePropertyName);
        }
    }


    /**
     * The format is judged from the plan's shape. If /CredDeployPlan/credentials selects a node,
     * the plan is version 2; a null result, including one from an XPath error, means version 1.
     * For example, a CredDeployPlan root with a credentials child loads as CredPlanV2.
     */
    private Boolean isVersion2() {
        Object returnValue =
            new JDomTemplate(this).processWithReturnValue(plan, new JDomTemplate.JDomProcessor() {
                public Object process(Document document) {
                    try {
                        XPath v2Path =
                            XPath.newInstance("/CredDeployPlan/credentials");
                        return v2Path.selectSingleNode(document);
                    } catch (JDOMException e) {
                        return null;
                    }
                }
            });

        if (returnValue != null) {
            return true;
        }
        return false;
    }
}
