/*
 * Audits the security setup of an extracted EAR and reports each problem as a violation event
 * through the Ant context. The EAR-level pass checks adf-config.xml for an enabled JAAS security
 * context and reports INFO events. Each SuperWeb WAR is checked in two steps: weblogic.xml role
 * assignments are collected into a shared set, then web.xml's security-constraint, security-role
 * and login-config entries are validated against that set, with SEVERE events. The weblogic.xml
 * read must come first because the web.xml role lookup reads the set it fills. Parse and XPath
 * failures are logged as warnings rather than raised as violations.
 */
package oracle.jarfilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.antcore.AntContext;
import oracle.antcore.AuditViolationEvent;
import oracle.antcore.violationevents.ADFSecurityConfigViolationEvent;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class ADFSecurityConfigValidator extends EarFilterCommand {
    private static final String SEC_PREFIX = "sec";
    private static final String SEC_URI = "http://xmlns.oracle.com/adf/security/config";
    /**
     * Matches JaasSecurityContext elements under adf-security-child at any depth; selectSingleNode
     * keeps only the first match.
     */
    private static final String ADF_SEC_XPATH = "//sec:adf-security-child/sec:JaasSecurityContext";
    private static final String WEB_XML_PREFIX = "web";
    /**
     * Uses the same "web" prefix as WEB_XML_PREFIX. Each XPath instance binds the prefix to just
     * one URI, so the two documents do not clash.
     */
    private static final String WEBLOGIC_XML_PREFIX = "web";
    private static final String WEB_XML_URI = "http://java.sun.com/xml/ns/javaee";
    private static final String WEBLOGIC_XML_URI = "http://www.bea.com/ns/weblogic/weblogic-web-app";
    private static final String LOGIN_CONFIG_XPATH = "//web:login-config";
    private static final String SECURITY_CONSTRAINT_XPATH = "//web:security-constraint";
    private static final String SECURITY_ROLE_XPATH = "//web:security-role";
    private static final String SECURITY_ROLE_ASSIGNMENT_XPATH = "//web:security-role-assignment";
    
    /**
     * Violation type codes sent with each event. ADF_SEC_DISABLED goes with the INFO events and
     * the other three with SEVERE ones.
     */
    private static final String ADF_SEC_DISABLED = "AdfSecDisabled";
    private static final String INVALID_LOGIN_CONFIG = "InvalidLoginConfig";
    private static final String INVALID_SEC_CONSTRAINT = "InvalidSecConstraint";
    private static final String INVALID_SEC_ROLE = "InvalidSecRole";
    
    /**
     * Role names gathered from weblogic.xml security-role-assignment elements. The set is
     * cleared for each WAR, so it holds only the roles of the WAR being checked.
     * A role-assignment with no role-name child adds null.
     */
    private Set<String> webLogicXmlSecRoles = new HashSet<String>();
    
    public ADFSecurityConfigValidator (AntContext antContext,  Iterable<File> files) {
        super(antContext, files);
    }

    @Override
    protected void processEarDescriptors(File tmpEarDir) {
        // The path is resolved against the root of the extracted EAR.
        validateAdfConfig(new File(tmpEarDir, "adf/META-INF/adf-config.xml"));
    }

    @Override
    protected void processWar(File tmpWarDir, String warName, Boolean isSuperWeb) {
        // A WAR that is not SuperWeb is only logged, so neither weblogic.xml nor web.xml is
        // checked for it.
        if (isSuperWeb) {
            // Must run before validateWebXmlSecConfig, which looks up roles in the set this call
            // refills.
            getWebLogicXmlSecRoles(new File(tmpWarDir, "WEB-INF/weblogic.xml"), warName);
            validateWebXmlSecConfig(new File(tmpWarDir, "WEB-INF/web.xml"), warName);
        } else {
            antContext.info("Ignoring " + warName + ". It is not SuperWeb.");
        }
    }


    //Validates ADF security config in adf-config.xml file.  
    private void validateAdfConfig(File adfConfig) {
        SAXBuilder parser = new SAXBuilder();
        // With both external entity features off, entities declared outside the document are not
        // loaded during parsing. The other two parsers in this class use the same settings.
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = null;
        try {
            doc = parser.build(adfConfig);
            XPath xpath = XPath.newInstance(ADF_SEC_XPATH);
            xpath.addNamespace(SEC_PREFIX, SEC_URI);
            Object selected = xpath.selectSingleNode(doc);
            // A missing element raises one INFO event and skips both attribute checks.
            if (selected == null) {
                antContext.raise(
                      new ADFSecurityConfigViolationEvent(adfConfig.getPath(),
                        "No adf-security-child/JaasSecurityContext element found in adf-config.xml. ADF Security is disabled. Ignore if this application is not supposed to be ADF-security enabled.",
                        ADF_SEC_DISABLED, 
                        AuditViolationEvent.Severity.INFO));
            } else {
                Element adfSecConfig = (Element)selected;
                // The comparison is exact and case-sensitive, so a missing attribute (null) or a
                // value such as "TRUE" raises the event. The two attribute checks are independent,
                // so one file can raise both events.
                if (!"true".equals(adfSecConfig.getAttributeValue("authenticationRequire"))) {
                    antContext.raise(
                          new ADFSecurityConfigViolationEvent(adfConfig.getPath(), 
                            "authenticationRequire attribute must be true in adf-config.xml. ADF Security is disabled. Ignore if this application is not supposed to be ADF-security enabled.", 
                            ADF_SEC_DISABLED, 
                            AuditViolationEvent.Severity.INFO));
                }
                if (!"true".equals(adfSecConfig.getAttributeValue("authorizationEnforce"))) {
                    antContext.raise(
                          new ADFSecurityConfigViolationEvent(adfConfig.getPath(), 
                            "authorizationEnforce attribute must be true in adf-config.xml. ADF Security is disabled. Ignore if this application is not supposed to be ADF-security enabled.", 
                            ADF_SEC_DISABLED, 
                            AuditViolationEvent.Severity.INFO));
                }
            }
            
        } catch (JDOMException e) {
                // Parse and XPath failures are logged as a warning and no violation is raised for
                // the file.
                antContext.warn(e.getMessage()); 
        } catch (IOException e) {
                antContext.warn(e.getMessage());
        }
    }

    //Loads weblogic.xml and gets all security roles configured. 
    private void getWebLogicXmlSecRoles(File file, String warName) {
        // Clearing first keeps roles from an earlier WAR out of this WAR's check. If weblogic.xml
        // cannot be read, the set stays empty, so every role web.xml matches is then reported as
        // undefined in weblogic.xml.
        webLogicXmlSecRoles.clear();
        try {
            SAXBuilder parser = new SAXBuilder();
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document webLogicXmlDoc = parser.build(new FileInputStream(file));
            XPath xpath = XPath.newInstance(SECURITY_ROLE_ASSIGNMENT_XPATH);
            Namespace ns = Namespace.getNamespace(WEBLOGIC_XML_PREFIX, WEBLOGIC_XML_URI);
            xpath.addNamespace(ns);
            List<Element> roleAssignElemList = (List<Element>) xpath.selectNodes(webLogicXmlDoc);
            // With no assignments the set stays empty, which also fails the later weblogic.xml
            // role lookup.
            if (roleAssignElemList.size() == 0) {
                antContext.raise(
                      new ADFSecurityConfigViolationEvent(warName, 
                        "security-role-assignment element is undefined in weblogic.xml.", 
                        INVALID_SEC_ROLE, 
                        AuditViolationEvent.Severity.SEVERE));
            } else {
                for (Element roleAssignElem : roleAssignElemList) {
                    // getChildText reads only the first role-name child, so a second role-name in
                    // the same assignment is not recorded.
                    webLogicXmlSecRoles.add(roleAssignElem.getChildText("role-name", ns));
                }
            }
        } catch (JDOMException e) {
            antContext.warn(e.getMessage());
        } catch (FileNotFoundException e) {
            antContext.warn(e.getMessage());
        } catch (IOException e) {
            antContext.warn(e.getMessage());
        }
    }

    /**
     * Checks that web.xml protects the adfAuthentication servlet and that its role is declared
     * both as a web.xml security-role and as a weblogic.xml role assignment. It then passes the
     * parsed document to validateLoginConfig. A web.xml with no security-constraint raises one
     * SEVERE event and skips the role and login-config checks.
     */
    private void validateWebXmlSecConfig(File webXml, String warName) {
        try {
            SAXBuilder parser = new SAXBuilder();
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document webXmlDoc = parser.build(new FileInputStream(webXml));
            XPath xpath = XPath.newInstance(SECURITY_CONSTRAINT_XPATH);
            Namespace ns = Namespace.getNamespace(WEB_XML_PREFIX, WEB_XML_URI);
            xpath.addNamespace(ns);
            List<Element> secConstElemList = (List<Element>) xpath.selectNodes(webXmlDoc);
            
            if (secConstElemList.size() == 0) {
                antContext.raise(
                      new ADFSecurityConfigViolationEvent(warName, 
                        "security-constraint element is undefined in web.xml.", 
                        INVALID_SEC_CONSTRAINT, 
                        AuditViolationEvent.Severity.SEVERE));
            } else {
                boolean gotSecConst = false;
                boolean gotRole = false;
                // These are declared outside the loop and set only when the matching child exists.
                // A constraint with no web-resource-collection or auth-constraint therefore keeps
                // the values read from an earlier constraint.
                String adfAuth = null, urlPattern = null;
                Element authConstElem = null;
                String secRole = null;
                for (Element secConstElem : secConstElemList) {
                    Element webResColElem = 
                        secConstElem.getChild("web-resource-collection", ns);
                    if (webResColElem != null) {
                        adfAuth = webResColElem.getChildText("web-resource-name", ns);
                        urlPattern = webResColElem.getChildText("url-pattern", ns);
                    }

                    authConstElem = secConstElem.getChild("auth-constraint", ns);
                    if (authConstElem != null) {
                        // Only the first role-name of the auth-constraint is compared.
                        secRole = authConstElem.getChildText("role-name", ns);
                    }

                    if (adfAuth != null && adfAuth.equals("adfAuthentication") && 
                            urlPattern != null && urlPattern.equals("/adfAuthentication")) {
                        gotSecConst = true;
                        // The security-role list is selected again for each matching constraint.
                        // Reassigning xpath and ns is harmless because ns gets the same prefix and
                        // URI.
                        xpath = XPath.newInstance(SECURITY_ROLE_XPATH);
                        ns = Namespace.getNamespace(WEB_XML_PREFIX, WEB_XML_URI);
                        xpath.addNamespace(ns);
                        List<Element> secRoleElemList = (List<Element>) xpath.selectNodes(webXmlDoc);
                        for (Element roleElem : secRoleElemList) {
                            // gotRole is set as soon as a web.xml security-role matches, even if
                            // the weblogic.xml lookup then fails. Each matching security-role
                            // element can raise its own weblogic.xml event.
                            if (secRole != null && roleElem.getChildText("role-name", ns).equals(secRole)) {
                                gotRole = true;
                                if (!webLogicXmlSecRoles.contains(secRole)) {
                                    antContext.raise(
                                          new ADFSecurityConfigViolationEvent(warName, 
                                            "role-name specified for adfAuthentication servlet auth-constraint is undefined in weblogic.xml. Verify security-role definition.", 
                                            INVALID_SEC_ROLE, 
                                            AuditViolationEvent.Severity.SEVERE));
                         
                                }
                            }
                        }
                    }
                }
                // If no constraint matched, gotRole is false as well, so this event and the one
                // below are both raised.
                if (!gotSecConst) {
                    antContext.raise(
                          new ADFSecurityConfigViolationEvent(warName, 
                            "security-constraint for adfAuthentication servlet is either incorrect or undefined in web.xml. Verify web-resource-name and url-pattern attributes.", 
                            INVALID_SEC_CONSTRAINT, 
                            AuditViolationEvent.Severity.SEVERE));
                }
                if (!gotRole) {
                    antContext.raise(
                          new ADFSecurityConfigViolationEvent(warName, 
                            "role-name specified for adfAuthentication servlet auth-constraint is either incorrect or undefined in web.xml. Verify security-role definition.", 
                            INVALID_SEC_ROLE, 
                            AuditViolationEvent.Severity.SEVERE));
                }
                // Runs whenever at least one security-constraint exists, whatever the outcome of
                // the checks above.
                validateLoginConfig(webXmlDoc, warName);
            }
            
        } catch (JDOMException e) {
            antContext.warn(e.getMessage());
        } catch (FileNotFoundException e) {
            antContext.warn(e.getMessage());
        } catch (IOException e) {
            antContext.warn(e.getMessage());
        }
    }

    /**
     * Each login-config element is checked on its own, so several elements can each raise events.
     */
    private void validateLoginConfig(Document doc, String warName) {
        try {
            XPath xpath = XPath.newInstance(LOGIN_CONFIG_XPATH);
            Namespace ns = Namespace.getNamespace(WEB_XML_PREFIX, WEB_XML_URI);
            xpath.addNamespace(ns);
            List<Element> loginConfigElemList = 
                (List<Element>) xpath.selectNodes(doc);
            
            if (loginConfigElemList.size() == 0) {
                antContext.raise(
                      new ADFSecurityConfigViolationEvent(warName, 
                        "login-config element is undefined in web.xml.", 
                        INVALID_LOGIN_CONFIG, 
                        AuditViolationEvent.Severity.SEVERE));
            } else {
                String authMethods = null;
                for (Element loginConfigElem : loginConfigElemList) {
                    authMethods = loginConfigElem.getChildText("auth-method", ns);
                    if (authMethods != null) {
                        StringTokenizer tokenizer = 
                            new StringTokenizer(authMethods, ",");
                        String curr = null;
                        boolean basic = false, form = false, clientCert = false;
                        while(tokenizer.hasMoreTokens()) {
                            curr = tokenizer.nextToken().trim();
                            if (curr.equals("BASIC")) {
                                basic = true;
                            }
                            if (curr.equals("FORM")) {
                                form = true;
                            }
                            if (curr.equals("CLIENT-CERT")) {
                                clientCert = true;
                            }
                        }
                        // Unrecognized tokens are ignored as long as at least one allowed method
                        // is present.
                        if (!basic && !form && !clientCert) {
                            antContext.raise(
                                  new ADFSecurityConfigViolationEvent(warName, 
                                    "Invalid login-config definition in web.xml: Allowed values are CLIENT-CERT, FORM or BASIC.", 
                                    INVALID_LOGIN_CONFIG, 
                                    AuditViolationEvent.Severity.SEVERE));
                        }
                        if (form && basic) {
                            antContext.raise(
                                  new ADFSecurityConfigViolationEvent(warName, 
                                    "Invalid login-config definition in web.xml: FORM and BASIC cannot coexist.", 
                                    INVALID_LOGIN_CONFIG, 
                                    AuditViolationEvent.Severity.SEVERE));
                        }
                    } else {
                        // A login-config with no auth-method child raises this event in place of
                        // the token checks.
                        antContext.raise(
                              new ADFSecurityConfigViolationEvent(warName, 
                                "auth-method element is undefined for login-config in web.xml.", 
                                INVALID_LOGIN_CONFIG, 
                                AuditViolationEvent.Severity.SEVERE));
                    }
                }
            }
            
        } catch (JDOMException e) {
            // Only XPath errors can arise here, since the document was already parsed by the
            // caller.
            antContext.warn(e.getMessage());
        }
    }

    public static void main(String[] args) {
        AntContext antContext = null;
        File earFile = null;
        EarFilterCommand filter = new ADFSecurityConfigValidator(antContext, Arrays.asList(earFile));
        filter.execute();
    }

}
