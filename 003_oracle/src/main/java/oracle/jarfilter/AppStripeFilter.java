/*
 * Rewrites the application-stripe setting in the deployment descriptors of an unpacked ear so that
 * every module names the same application. For weblogic-application.xml it replaces the credential
 * and policy store migration values with the configured MigrationPolicy value and sets or adds
 * jps.policystore.applicationid. For web.xml it sets or adds the JpsFilter application.name
 * init-param, and for ejb-jar.xml it sets or adds the ESS endpoint bean's applicationStripe
 * property and the JpsInterceptor application.name env-entry. Each edit first tries to overwrite
 * an existing text node through editTextNode, which throws NoNodeException when nothing matches;
 * the caller catches it and builds the missing elements itself. The value written is always
 * appName.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.Collection;

import oracle.antcore.AntContext;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Node;

public class AppStripeFilter extends EarFilterCommand {

    /**
     * Supplies the value written into both migration parameters; the single-argument constructor
     * uses a default MigrationPolicy.
     */
    private final MigrationPolicy migrationPolicy;
    
    public AppStripeFilter(AntContext antContext) {
        super(antContext);
        migrationPolicy = new MigrationPolicy();
    }

    public AppStripeFilter(AntContext antContext, File ear, Collection<String> excludes, MigrationPolicy migPolicy) {
        super(antContext, ear, excludes);
        migrationPolicy = migPolicy;
    }

    @Override
    protected void processWar(File tmpWarDir, final String warName, Boolean isSuperWeb) {
        final File webxml = new File(tmpWarDir, "WEB-INF/web.xml");
        if (!webxml.exists()) {
            throw new BuildException("no WEB-INF/web.xml in archive " + warName);
        }
        xmlFilter.filter(webxml, new XmlFilter.FilterDom() {
            
            @Override
            public boolean filter(XMLDocument document) {
                return filterWebXml(document, warName);
            }
        });
    }

    @Override
    protected void processEarDescriptors(File tmpEarDir) {
        final File weblogicApplication = new File(tmpEarDir, "META-INF/weblogic-application.xml");
        if (!weblogicApplication.exists()) {
            antContext.warn("weblogic-application.xml does not exist in this ear");
        }
        xmlFilter.filter(weblogicApplication, new XmlFilter.FilterDom() {

            @Override
            public boolean filter(XMLDocument document) {
                disableCredStoreMigration(document);
                disablePolicyStoreMigration(document);
                return changeWeblogicApplicationAppStripe(document);
            }
        });
    }

    @Override
    protected void processEjbJar(File tmpDir, final String name) {
        final File ejbjar = new File(tmpDir, "META-INF/ejb-jar.xml");
        if (!ejbjar.exists()) {
            antContext.warn("WARNING:  no META-INF/ejb-jar.xml in archive " + name);
            return;
        }
        xmlFilter.filter(ejbjar, new XmlFilter.FilterDom() {

            @Override
            public boolean filter(XMLDocument document) {
                return filterEjbJarXml(document, name);
            }
        });
    }

    /**
     * Overwrites the text of the jps.credstore.migration param-value. A missing parameter is only
     * logged and is never added, and an XPath error is logged rather than stopping the build.
     */
    private void disableCredStoreMigration(XMLDocument document) {

        try {
            Node node = document.selectSingleNode("/wls:weblogic-application/wls:application-param[wls:param-name='jps.credstore.migration']/wls:param-value/text()", new NamespaceResolver());
            if (node == null) {
                antContext.warn(earFile.getName() + " had not enabled credstore migration");
            }  else {
                antContext.info("credential migration policy set to " + migrationPolicy.getValue() + " for " + earFile);
                node.setNodeValue(migrationPolicy.getValue());
            }
        } catch (XSLException e) {
            antContext.warn("error parsing credstore parameter in weblogic-application.xml for " + earFile);
        }
    }

    /**
     * Same as the credential step, but for the jps.policystore.migration param-value.
     */
    private void disablePolicyStoreMigration(XMLDocument document) {

        try {
            Node node = document.selectSingleNode("/wls:weblogic-application/wls:application-param[wls:param-name='jps.policystore.migration']/wls:param-value/text()", new NamespaceResolver());
            if (node == null) {
                antContext.warn(earFile.getName() + " had not enabled policystore migration");
            } else {
                antContext.info("policy migration policy set to " + migrationPolicy.getValue() + " for " + earFile);
                node.setNodeValue(migrationPolicy.getValue());
            }
        } catch (XSLException e) {
        	antContext.warn("error parsing policystore parameter in weblogic-application.xml for " + earFile);
        }
    }

    /**
     * Sets the jps.policystore.applicationid param-value to appName. The earFile name passed to
     * editTextNode labels only its log messages.
     */
    private boolean changeWeblogicApplicationAppStripe(XMLDocument document) {

        try {
            return editTextNode(document,
                "/wls:weblogic-application/wls:application-param[wls:param-name/text()='jps.policystore.applicationid']/wls:param-value/text()",
                earFile.getName(), new NamespaceResolver());
        } catch (NoNodeException e) {
            // No matching parameter exists, so a new application-param with param-name and
            // param-value children is appended as the last child of the root element.
            antContext.info("adding new application-param for the policystore applicationid");
            try {
                Node node = document.selectSingleNode("/wls:weblogic-application", new NamespaceResolver());
                // If the root does not match under the wls prefix, the document is left untouched
                // and false is returned.
                if (node == null) {
                    antContext.error("this is not even a weblogic-application.xml file.  This is WRONG.");
                    return false;
                }

                Node appParam = document.createElementNS("http://www.bea.com/ns/weblogic/weblogic-application", "application-param");
                Node paramName = document.createElementNS("http://www.bea.com/ns/weblogic/weblogic-application", "param-name");
                paramName.setTextContent("jps.policystore.applicationid");
                Node paramValue = document.createElementNS("http://www.bea.com/ns/weblogic/weblogic-application", "param-value");
                paramValue.setTextContent(appName);
                // The new element is attached to the root before its children are added; the order
                // of these appends only affects when the nodes join the tree, not the final
                // structure.
                node.appendChild(appParam);
                appParam.appendChild(paramName);
                appParam.appendChild(paramValue);
                return true;
            } catch (XSLException e1) {
                antContext.error("unable to select node from /wls:weblogic-application");
                return false;
            }
        } 
    }

    /**
     * Targets only the filter whose filter-class is JpsFilter and its application.name init-param.
     * The warName argument appears only in log messages, and the value written is appName.
     */
    private boolean filterWebXml(XMLDocument document, final String warName) {

        try {
            return editTextNode(document, "/ns:web-app/ns:filter[ns:filter-class/text()='oracle.security.jps.ee.http.JpsFilter']/ns:init-param[ns:param-name/text()='application.name']/ns:param-value/text()", warName, new NamespaceResolver());
        } catch (NoNodeException e) {
            // Appends an init-param in the javaee namespace to the JpsFilter element; a web.xml
            // without that filter is reported and left unchanged.
            antContext.info("adding new init-param to the JpsFilter");
            try {
                Node node = document.selectSingleNode("/ns:web-app/ns:filter[ns:filter-class/text()='oracle.security.jps.ee.http.JpsFilter']", new NamespaceResolver());
                if (node == null) {
                    antContext.error("there is not even an "
                            + "oracle.security.jps.ee.http.JpsFilter"
                            + " defined in this web.xml file.  This app is NOT configured for security");
                    return false;
                }
                Node initParam = document.createElementNS("http://java.sun.com/xml/ns/javaee", "init-param");
                Node paramName = document.createElementNS("http://java.sun.com/xml/ns/javaee", "param-name");
                paramName.setTextContent("application.name");
                Node paramValue = document.createElementNS("http://java.sun.com/xml/ns/javaee", "param-value");
                paramValue.setTextContent(appName);
                node.appendChild(initParam);
                initParam.appendChild(paramName);
                initParam.appendChild(paramValue);
                return true;
            } catch (XSLException e1) {
                antContext
                        .error("unable to select node from /ns:web-app/ns:filter[ns:filter-class/text()='oracle.security.jps.ee.http.JpsFilter']");
                antContext
                        .error("there is not even an "
                                + "oracle.security.jps.ee.http.JpsFilter"
                                + " defined in this web.xml file.  This app is NOT configured for security");
                return false;
            }
        }
    }

    /**
     * Both steps always run because their results are computed before the OR. The interceptor step
     * receives the bean result so it can create a JpsInterceptor when an ESS bean exists. For
     * example, if the bean property was added but the interceptor edit failed, the method still
     * returns true.
     */
    private boolean filterEjbJarXml(XMLDocument document, String name) {

        NamespaceDetails namespaceDetails = distinguishJ2EENamespacesForEjbJar(document, name);
        EssAppEndpointBeanResult result = filterEssAppEndpointBean(document, name, namespaceDetails.resolver, namespaceDetails.ns);
        boolean interceptorFilter = filterEjbInterceptor(document, name, result, namespaceDetails.resolver, namespaceDetails.ns);
        return result.isBeanChanged || interceptorFilter;
    }

    /**
     * Picks the resolver and namespace URI pair that make /ejb:ejb-jar match. NamespaceResolver is
     * paired with the j2ee URI and NamespaceResolver5 with the javaee URI, so later lookups and
     * newly created elements use the same namespace as the document. If neither matches, or either
     * lookup throws, the build fails.
     */
    private NamespaceDetails distinguishJ2EENamespacesForEjbJar(XMLDocument document, String name) {

        NamespaceDetails results = new NamespaceDetails();
        try {
            NSResolver resolver = new NamespaceResolver();
            Node node = document.selectSingleNode("/ejb:ejb-jar", resolver);
            if (node != null) {
                results.resolver = resolver;
                results.ns = "http://java.sun.com/xml/ns/j2ee";
                antContext.info("found namespace " + results.ns + " for " + name);
                return results;
            } else {
                resolver = new NamespaceResolver5();
                node = document.selectSingleNode("/ejb:ejb-jar", resolver);
                if (node != null) {
                    results.resolver = resolver;
                    results.ns = "http://java.sun.com/xml/ns/javaee";
                    antContext.info("found namespace " + results.ns + " for " + name);
                    return results;
                }
            }
        } catch (XSLException e) {
            // do nothing
        }
        throw new BuildException("ejb-jar does not belong to any known J2EE namespace:  " + name);
    }

    /**
     * Edits the applicationStripe activation property of the message-driven bean whose class is
     * EssAppEndpointBean. normalize-space lets the property name match even when it is padded with
     * whitespace.
     */
    private EssAppEndpointBeanResult filterEssAppEndpointBean(XMLDocument document, String name, NSResolver resolver, String ns) {

        EssAppEndpointBeanResult result = new EssAppEndpointBeanResult();

        try {
            result.isBeanChanged = editTextNode(document, "/ejb:ejb-jar/ejb:enterprise-beans/ejb:message-driven[./ejb:ejb-class/text()='oracle.as.scheduler.ejb.EssAppEndpointBean']/ejb:activation-config/ejb:activation-config-property[normalize-space(./ejb:activation-config-property-name/text())='applicationStripe']/ejb:activation-config-property-value/text()",
                name, resolver);
            // Marked present even when editTextNode returned false after an XPath error, because
            // only NoNodeException leads to the fallback.
            result.isBeanPresent = true;
            return result;
        } catch (NoNodeException e) {
            try {
                // The bean exists but lacks the property, so an activation-config is reused or
                // created, and a new property holding appName is appended to it.
                XMLNode mdbNode = (XMLNode) document.selectSingleNode("/ejb:ejb-jar/ejb:enterprise-beans/ejb:message-driven[./ejb:ejb-class/text()='oracle.as.scheduler.ejb.EssAppEndpointBean']", resolver);
                if (mdbNode != null) {
                    antContext
                            .info("Found EssAppEndpointBean:  adding new activation-config-property for EssAppEndpointBean");
                    Node activationConfigNode = fetchOrCreateNode(document, mdbNode, "./ejb:activation-config", ns, "activation-config", resolver);
                    Node configPropertyNode = document.createElementNS(ns, "activation-config-property");
                    Node configPropertyNameNode = document.createElementNS(ns, "activation-config-property-name");
                    configPropertyNameNode.setTextContent("applicationStripe");
                    Node configPropertyValueNode = document.createElementNS(ns, "activation-config-property-value");
                    configPropertyValueNode.setTextContent(appName);
                    activationConfigNode.appendChild(configPropertyNode);
                    configPropertyNode.appendChild(configPropertyNameNode);
                    configPropertyNode.appendChild(configPropertyValueNode);
                    result.isBeanChanged = true;
                    result.isBeanPresent = true;
                    return result;
                } else {
                    // With no bean, both result flags stay false, which tells filterEjbInterceptor
                    // not to create an interceptor.
                    antContext
                            .warn("Did not find an EssAppEndpointBean node in this ejb-jar.xml.  No change required (we should never add an EssAppEndpointBean to a deployment that does not already have one)");
                    return result;
                }
            } catch (XSLException e1) {
                throw new BuildException("XPath expression error selecting EssAppEndpointBean from " + name);
            }
        }
    }

    /**
     * Sets the application.name env-entry of the JpsInterceptor. If that entry is missing, it adds
     * one to an existing interceptor, or it builds the interceptor chain when an ESS bean is
     * present. It returns false when there is neither an interceptor nor a bean.
     */
    private boolean filterEjbInterceptor(XMLDocument document, String name, EssAppEndpointBeanResult essAppEndpointBean,
                                         NSResolver resolver, String ns) {

        try {
            return editTextNode(document, "/ejb:ejb-jar/ejb:interceptors/ejb:interceptor[ejb:interceptor-class/text()='oracle.security.jps.ee.ejb.JpsInterceptor']/ejb:env-entry[ejb:env-entry-name/text()='application.name']/ejb:env-entry-value/text()", name, resolver);
        } catch (NoNodeException e) {
            try {
                // This lookup uses the resolver picked for this document.
                XMLNode interceptor = (XMLNode) document.selectSingleNode("/ejb:ejb-jar/ejb:interceptors/ejb:interceptor[ejb:interceptor-class/text()='oracle.security.jps.ee.ejb.JpsInterceptor']",
                    resolver);
                if (interceptor == null) {
                    antContext.warn("there is no " + "oracle.security.jps.ee.ejb.JpsInterceptor"
                            + " defined in this ejb-jar.xml file");
                    if (!essAppEndpointBean.isBeanPresent) {
                        return false;
                    } else {
                        antContext
                                .info("creating JpsInterceptor anyway since this ejb-jar.xml has an ESS MDB present");
                        // The root must exist here because namespace detection already matched it;
                        // if it does not, fetchMandatoryNode fails the build.
                        XMLNode ejbJarNode = fetchMandatoryNode(document, "/ejb:ejb-jar", resolver);
                        XMLNode interceptors = fetchOrCreateNode(document, ejbJarNode, "./ejb:interceptors", ns, "interceptors",
                            resolver);
                        // Takes the interceptor whose class is JpsInterceptor, or appends a new one,
                        // and adds the JpsInterceptor class element to it when that element is not there.
                        interceptor = fetchOrCreateNode(document, interceptors, "./ejb:interceptor[ejb:interceptor-class/text()='"
                                + "oracle.security.jps.ee.ejb.JpsInterceptor" + "']", ns, "interceptor", resolver);
                        // The interceptor-class text is set even when the node was found, which
                        // keeps it equal to JpsInterceptor.
                        XMLNode interceptorClass = fetchOrCreateNode(document, interceptor, "./ejb:interceptor-class[text()='"
                                + "oracle.security.jps.ee.ejb.JpsInterceptor" + "']", ns, "interceptor-class", resolver);
                        interceptorClass.setTextContent("oracle.security.jps.ee.ejb.JpsInterceptor");
                    }
                }
                // Builds env-entry with children in the order name, type, value and
                // injection-target. The target injects appName into the field application_name of
                // JpsInterceptor, and the entry is appended as the interceptor's last child.
                Node envEntry = document.createElementNS(ns, "env-entry");
                Node envEntryName = document.createElementNS(ns, "env-entry-name");
                Node envEntryType = document.createElementNS(ns, "env-entry-type");
                Node envEntryValue = document.createElementNS(ns, "env-entry-value");
                envEntryName.setTextContent("application.name");
                envEntryValue.setTextContent(appName);
                envEntryType.setTextContent("java.lang.String");
                Node injectionTarget = document.createElementNS(ns, "injection-target");
                Node injectionTargetClass = document.createElementNS(ns, "injection-target-class");
                Node injectionTargetName = document.createElementNS(ns, "injection-target-name");
                injectionTargetClass.setTextContent("oracle.security.jps.ee.ejb.JpsInterceptor");
                injectionTargetName.setTextContent("application_name");
                injectionTarget.appendChild(injectionTargetClass);
                injectionTarget.appendChild(injectionTargetName);
                envEntry.appendChild(envEntryName);
                envEntry.appendChild(envEntryType);
                envEntry.appendChild(envEntryValue);
                envEntry.appendChild(injectionTarget);
                interceptor.appendChild(envEntry);
                return true;
            } catch (XSLException e1) {
                antContext.error("unable to select node from /ejb:ejb-jar/ejb:interceptors/ejb:interceptor[ejb:interceptor-class/text()='oracle.security.jps.ee.ejb.JpsInterceptor']");
                antContext.error("there is no " + "oracle.security.jps.ee.ejb.JpsInterceptor"
                                 + " defined in this ejb-jar.xml file");
                return false;
            }
        }
    }

    /**
     * Evaluates xpath relative to contextNode and returns the first match. Otherwise it appends an
     * empty element with the given namespace and local name as contextNode's last child, which the
     * caller then fills. XPath errors become BuildException.
     */
    private XMLNode fetchOrCreateNode(XMLDocument document, XMLNode contextNode, String xpath, String ns, String name,
                                      NSResolver resolver) {

        try {
            XMLNode node = (XMLNode) contextNode.selectSingleNode(xpath, resolver);
            if (node != null) {
                return node;
            }
            XMLNode newNode = (XMLNode) document.createElementNS(ns, name);
            contextNode.appendChild(newNode);
            return newNode;
        } catch (XSLException e) {
            throw new BuildException(e);
        }
    }

    /**
     * Like fetchOrCreateNode but never creates anything: a missing node or an XPath error fails
     * the build.
     */
    private XMLNode fetchMandatoryNode(XMLDocument document, String xpath, NSResolver resolver) {

        try {
            XMLNode node = (XMLNode) document.selectSingleNode(xpath, resolver);
            if (node != null) {
                return node;
            }
        } catch (XSLException e) {
            // do nothing
        }
        throw new BuildException("this document must have a node with xpath expressio:  " + xpath);
    }

    /**
     * Returns true after replacing the matched node's value with appName, and returns false after
     * printing the stack trace when the XPath fails. It throws NoNodeException when nothing
     * matches, which callers use as the signal to insert new elements. The name argument is used
     * only in log text.
     */
    private boolean editTextNode(XMLDocument document, String xpath, String name, NSResolver resolver)
            throws NoNodeException {

        try {
            Node node = document.selectSingleNode(xpath, resolver);
            if (node == null) {
                antContext.warn("WARNING:  no existing entry " + xpath + " in " + name);
                throw new NoNodeException();
            } else {
                antContext.info(new StringBuilder().append("APPSTRIPE set to ").append(appName).append(" in ")
                        .append(name).append(" for node ").append(xpath).toString());
                node.setNodeValue(appName);
                return true;
            }
        } catch (XSLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checked signal used only to move callers from the edit path to the insert path.
     */
    private class NoNodeException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    /**
     * Resolver and namespace URI chosen together for one ejb-jar.xml; both are set on success,
     * otherwise the build fails before use.
     */
    private class NamespaceDetails {

        private NSResolver resolver;
        private String ns;
    }

    /**
     * isBeanPresent is true once the ESS bean is known to exist; isBeanChanged is true when its
     * stripe was written or added.
     */
    private class EssAppEndpointBeanResult {

        private boolean isBeanChanged = false;
        private boolean isBeanPresent = false;
    }
    
    /**
     * Processes a single ejb jar outside any ear. It extracts the jar into a scratch directory
     * under the project base directory, named from timestamp, "_tmp_" and the jar name, runs the
     * ejb-jar.xml edit there, and then passes the same directory and jar file to jar.
     */
    public void executeEjbJarOnly(File jarInView) {
        final File tmpDir = new File(antContext.getBaseDir(), new StringBuilder().append(timestamp).append("_tmp_")
            .append(jarInView.getName()).toString());
        unjar(tmpDir, jarInView);
        processEjbJar(tmpDir, jarInView.getName());
        jar(tmpDir, jarInView);
    }

}
