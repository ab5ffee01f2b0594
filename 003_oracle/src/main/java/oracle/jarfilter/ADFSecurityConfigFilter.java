/*
 * Audits ADF security settings of an extracted EAR and its WARs, reporting each problem as an
 * ADFSecurityConfigViolationEvent that carries a category code and a severity. The EAR hook checks
 * adf/META-INF/adf-config.xml. For super-web WARs, the WAR hook first collects role names from
 * weblogic.xml into the shared webLogicXmlSecRoles set, then validates security-constraints,
 * security-roles, the ADF authentication servlet and login-config in web.xml, and finally clears
 * the set. The order matters because the web.xml role check reads that set, and clearing keeps one
 * WAR's roles from satisfying the next. Missing or unparsable files only produce warnings, never
 * violations.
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

/**
 * This filter parses the adf-config.xml, web.xml and weblogic.xml files
 * to validate whether ADF security has been configured correctly, and
 * raises appropriate antcore violations.
 *
 * Note: This filter will not process applications if its not SuperWeb
 *
 */
public class ADFSecurityConfigFilter extends EarFilterCommand {
    private static final String SEC_PREFIX = "sec";
    private static final String SEC_URI =
            "http://xmlns.oracle.com/adf/security/config";
    /**
     * Matches a JaasSecurityContext directly under adf-security-child anywhere in the document;
     * both steps need the sec prefix bound to SEC_URI on the XPath before selection.
     */
    private static final String ADF_SEC_XPATH =
            "//sec:adf-security-child/sec:JaasSecurityContext";

    private static final String WEB_XML_PREFIX = "web";
    /**
     * Both prefixes are "web"; this works because each XPath instance gets its own namespace
     * binding, so the same prefix maps to the weblogic URI in one query and the Java EE URI in
     * another.
     */
    private static final String WEBLOGIC_XML_PREFIX = "web";
    private static final String WEB_XML_URI =
            "http://java.sun.com/xml/ns/javaee";
    private static final String WEBLOGIC_XML_URI =
            "http://www.bea.com/ns/weblogic/weblogic-web-app";
    private static final String LOGIN_CONFIG_XPATH = "//web:login-config";
    private static final String SECURITY_CONSTRAINT_XPATH =
            "//web:security-constraint";
    private static final String SECURITY_ROLE_XPATH = "//web:security-role";
    private static final String SECURITY_ROLE_ASSIGNMENT_XPATH =
            "//web:security-role-assignment";
    /**
     * The predicate compares the servlet-class text exactly, so a class name with surrounding
     * whitespace does not match.
     */
    private static final String ADF_AUTH_SERVLET_XPATH =
            "//web:servlet[web:servlet-class=" +
            "'oracle.adf.share.security.authentication.AuthenticationServlet']";

    /**
     * Category codes passed as the third argument of every violation raised here.
     */
    private static final String ADF_SEC_DISABLED = "AdfSecDisabled";
    private static final String INVALID_LOGIN_CONFIG = "InvalidLoginConfig";
    private static final String INVALID_SEC_CONSTRAINT =
            "InvalidSecConstraint";
    private static final String INVALID_SEC_ROLE = "InvalidSecRole";

    /**
     * Role names from the current WAR's weblogic.xml security-role-assignments; filled and cleared
     * within one processWar call, so it links the two parsing steps of that call.
     */
    private Set<String> webLogicXmlSecRoles = new HashSet<String>();

    public ADFSecurityConfigFilter(AntContext antContext,
                                  Iterable<File> files) {
        super(antContext, files);
    }
    /**
     * Looked up again for every message; if the EAR object cannot supply a name, each call warns
     * and the message uses Unknown instead.
     */
    private String getAppName() {
        String appName = null;
        try {
            appName = super.getEarObject().getAppName();
        }
        catch (Exception e) {
            antContext.warn("Not able to get Ear's application name: " +
                            e.getMessage());
            appName = "Unknown";
        }
        return appName;
    }

    /**
     * Parses adf-config.xml for adf-security attributes AuthenticationRequire
     * and AuthorizationEnforce which must be 'true'.
     *
     * @param tmpEarDir
     *            tmpEar directory from which antcore will parse the
     *            descriptor files.
     */
    @Override
    protected void processEarDescriptors(File tmpEarDir) {

        // Check adf-config
        validateAdfConfig(new File(tmpEarDir, "adf/META-INF/adf-config.xml"));
    }
    
    /**
     * Parses weblogic.xml and web.xml to verify web tier ADF security
     * configuration
     *
     * @param tmpWarDir
     *            tmpwar directory from which antcore will parse the
     *            descriptor files.
     * @param isSuperWeb
     *            True if web.xml is a super-web
     */
    @Override
    protected void processWar(File tmpWarDir, String warName, Boolean isSuperWeb) {
        // Non-super-web WARs are only logged; none of their descriptors is read.
        if (isSuperWeb) {
            antContext.info(getAppName() + ": Processing " + warName);
            // Get all role definitions from weblogic.xml
            getWebLogicXmlSecRoles(new File(tmpWarDir, "WEB-INF/weblogic.xml"), warName);
            
            // Parse web.xml
            validateWebXmlSecConfig(new File(tmpWarDir, "WEB-INF/web.xml"), warName);

            // Clear the set
            webLogicXmlSecRoles.clear();

        }
        else {
            antContext.info("Ignoring " + getAppName() + ":" + warName + ". Not SuperWeb.");
        }
    }

    /**
     * Checks that adf-config.xml enables ADF security through its
     * JaasSecurityContext element.
     *
     * @param adfConfig
     *            adf-config.xml
     */
    private void validateAdfConfig(File adfConfig) {
        antContext.info(getAppName() + ": Validating adf-config.xml...");
        // External general and parameter entities are turned off so parsing never loads content
        // referenced from outside the descriptor; the same setup is repeated for every file parsed
        // in this class.
        SAXBuilder parser = new SAXBuilder();
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = null;
        try {
            // A missing or malformed adf-config.xml ends here with a warning and no violation.
            doc = parser.build(adfConfig);
            XPath x = XPath.newInstance(ADF_SEC_XPATH);
            x.addNamespace(SEC_PREFIX, SEC_URI);
            // selectSingleNode yields the first match or null, so any further JaasSecurityContext
            // elements are ignored.
            Object o = x.selectSingleNode(doc);
            if (o == null) {
                antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" +
                                        adfConfig.getPath(),
                                        "No adf-security-child/JaasSecurityContext " +
                                        "element found in adf-config.xml." +
                                        " ADF Security is disabled." +
                                        " Ignore if this application is not" +
                                        " supposed to be ADF-security enabled.",
                                        ADF_SEC_DISABLED,
                                        AuditViolationEvent.Severity.INFO));
            }
            else {
                // The XPath selects an element, so the cast holds.
                Element adfSecConfig = (Element)o;
                // The comparison is exact and case-sensitive: a missing attribute or a value such
                // as "TRUE" or "yes" raises the event. The two attributes are checked
                // independently, so one element can raise two events.
                if (adfSecConfig.getAttributeValue("authenticationRequire") == null ||
                    !(adfSecConfig.getAttributeValue("authenticationRequire").equals("true"))) {
                    antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" +
                                            adfConfig.getPath(),
                                            "authenticationRequire attribute must be true in adf-config.xml." +
                                            " ADF Security is disabled." +
                                            " Ignore if this application is not" +
                                            " supposed to be ADF-security enabled.",
                                            ADF_SEC_DISABLED,
                                            AuditViolationEvent.Severity.INFO));
                }
                if (adfSecConfig.getAttributeValue("authorizationEnforce") == null ||
                    !(adfSecConfig.getAttributeValue("authorizationEnforce").equals("true"))) {
                    antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" +
                                            adfConfig.getPath(),
                                            "authorizationEnforce attribute must be true in adf-config.xml." +
                                            " ADF Security is disabled." +
                                            " Ignore if this application is not" +
                                            " supposed to be ADF-security enabled.",
                                            ADF_SEC_DISABLED,
                                            AuditViolationEvent.Severity.INFO));
                }
            }
        } catch (JDOMException e) {
            antContext.warn(e.getMessage());
        } catch (IOException e) {
            antContext.warn(e.getMessage());
        }
    }

    /**
     * Get the list of all security roles used in weblogic.xml
     *
     * @param file
     *            weblogic.xml
     */
    private void getWebLogicXmlSecRoles(File file, String warName) {
        try {
            SAXBuilder parser = new SAXBuilder();
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Parsed from a stream; a missing weblogic.xml surfaces as FileNotFoundException and
            // leaves the role set empty.
            Document webLogicXmlDoc =
                parser.build(new FileInputStream(file));
            XPath x =
                XPath.newInstance(SECURITY_ROLE_ASSIGNMENT_XPATH);
            
            Namespace ns = Namespace.getNamespace(WEBLOGIC_XML_PREFIX,
                                                  WEBLOGIC_XML_URI);
            x.addNamespace(ns);
            List<Element> roleAssignElemList =
                x.selectNodes(webLogicXmlDoc);
            // With no assignments the set stays empty, so every role later matched in web.xml also
            // fails the weblogic.xml check.
            if (roleAssignElemList.size() == 0) {
                antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                        "security-role-assignment element " +
                                        "is undefined in weblogic.xml.",
                                         INVALID_SEC_ROLE,
                                         AuditViolationEvent.Severity.SEVERE));
            }
            else {
                for (Element roleAssignElem : roleAssignElemList) {
                    // Only the first role-name of each assignment is taken; an assignment without
                    // one adds null, which HashSet accepts.
                    webLogicXmlSecRoles.add(roleAssignElem.getChildText("role-name",
                                                                        ns));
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
     * Parses web.xml to verify web tier ADF security configuration
     *
     * @param webXml
     *            web.xml
     */
    private void validateWebXmlSecConfig(File webXml, String warName) {
        antContext.info("Validating web.xml security config...");
        try {
            SAXBuilder parser = new SAXBuilder();
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // A missing or malformed web.xml stops all web.xml checks, login-config included, with
            // only a warning.
            Document webXmlDoc = parser.build(new FileInputStream(webXml));
            XPath x = XPath.newInstance(SECURITY_CONSTRAINT_XPATH);
            Namespace ns = Namespace.getNamespace(WEB_XML_PREFIX,
                                                  WEB_XML_URI);
            x.addNamespace(ns);
            List<Element> secConstElemList = x.selectNodes(webXmlDoc);
            // With no constraint at all, the remaining checks are skipped, including login-config
            // validation, which runs only in the else branch.
            if (secConstElemList.size() == 0) {
                antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                         "security-constraint element " +
                                         "is undefined in web.xml.",
                                         INVALID_SEC_CONSTRAINT,
                                         AuditViolationEvent.Severity.SEVERE));
            }
            else {
                // gotSecConst records any constraint with a url-pattern, gotAdfSecConst one whose
                // pattern is exactly /adfAuthentication, and gotRole a constraint role that is
                // also declared as a web.xml security-role.
                boolean gotAdfSecConst = false;
                boolean gotSecConst = false;
                boolean gotRole = false;
                String urlPattern = null;
                String secRole = null;
                Element webResColElem = null;
                Element authConstElem = null;
                for (Element secConstElem : secConstElemList) {

                    webResColElem =
                            secConstElem.getChild("web-resource-collection",
                                                  ns);
                    // getChild and getChildText read only the first web-resource-collection,
                    // url-pattern, auth-constraint and role-name of each constraint.
                    if (webResColElem != null)
                        urlPattern =
                                webResColElem.getChildText("url-pattern", ns);
                    authConstElem =
                            secConstElem.getChild("auth-constraint", ns);
                    if (authConstElem != null)
                        secRole =
                                authConstElem.getChildText("role-name", ns);
                    if (urlPattern != null) {
                        gotSecConst = true;
                        if (urlPattern.equals("/adfAuthentication"))
                            gotAdfSecConst = true;

                        // The role query is rebuilt for each constraint that has a url-pattern; ns
                        // is rebound to the web.xml URI, so the getChildText lookup below uses the
                        // web.xml namespace.
                        x =
                                XPath.newInstance(SECURITY_ROLE_XPATH);
                        ns =
                                Namespace.getNamespace(WEBLOGIC_XML_PREFIX,
                                                       WEB_XML_URI);
                        x.addNamespace(ns);
                        List<Element> secRoleElemList =
                            x.selectNodes(webXmlDoc);
                        for (Element roleElem : secRoleElemList) {
                            // While secRole is null no security-role matches, so gotRole stays
                            // unset.
                            if (secRole != null &&
                                roleElem.getChildText("role-name",
                                                      ns).equals(secRole)) {
                                // Each matching security-role raises its own event when the role
                                // is absent from weblogic.xml, so a role declared twice in web.xml
                                // reports twice. Example: role app-user declared in web.xml but
                                // with only valid-user assigned in weblogic.xml gives gotRole true
                                // plus one SEVERE INVALID_SEC_ROLE.
                                gotRole = true;
                                if (!webLogicXmlSecRoles.contains(secRole)) {
                                    antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                                                                      "role-name specified for adfAuthentication " +
                                                                                      "servlet auth-constraint is undefined in " +
                                                                                      "weblogic.xml. Verify security-role definition.",
                                                                                        INVALID_SEC_ROLE,
                                                                                        AuditViolationEvent.Severity.SEVERE));
                                }
                            }
                        }
                    }
                }
                // Because gotAdfSecConst is set only together with gotSecConst, exactly one branch
                // runs: no url-pattern anywhere is SEVERE, patterns without /adfAuthentication
                // give a WARNING, and /adfAuthentication leads to the servlet check.
                if (!gotSecConst && !gotAdfSecConst) {
                    antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                            "security-constraint either incorrect or " +
                                            "undefined in web.xml.",
                                            INVALID_SEC_CONSTRAINT,
                                            AuditViolationEvent.Severity.SEVERE));
                } else if (gotSecConst && !gotAdfSecConst) {
                    antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                            "No security-constraint for /adfAuthentication in web.xml." +
                                            " ADF Security is disabled.",
                                            ADF_SEC_DISABLED,
                                            AuditViolationEvent.Severity.WARNING));
                }
                else if (gotAdfSecConst) {
                    x =
                            XPath.newInstance(ADF_AUTH_SERVLET_XPATH);
                    ns =
                            Namespace.getNamespace(WEB_XML_PREFIX, WEB_XML_URI);
                    x.addNamespace(ns);
                    List<Element> adfSecServlet = x.selectNodes(webXmlDoc);
                    // A missing servlet is SEVERE, unlike the WARNING for a missing
                    // /adfAuthentication constraint; a matching servlet declared anywhere in the
                    // document satisfies it.
                    if(adfSecServlet.size() == 0) {
                        antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                               "adfAuthentication servlet not defined in web.xml." +
                                               " ADF Security is disabled.",
                                               ADF_SEC_DISABLED,
                                               AuditViolationEvent.Severity.SEVERE));
                    }
                }
                // Independent of the branch above, so one web.xml can receive both a constraint
                // violation and a role violation.
                if (!gotRole) {
                    antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                              "role-name specified for security-constraint/auth-constraint " +
                                              "is either incorrect or undefined in web.xml. " +
                                              "Verify security-role definition.",
                                              INVALID_SEC_ROLE,
                                              AuditViolationEvent.Severity.SEVERE));
                }
                // Validate login-config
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
     * Validate the login-config element in web.xml.
     *
     * @param doc webXml Document
     */
    private void validateLoginConfig(Document doc, String warName) {
        antContext.info(getAppName() + ":" + warName + ": Validating login-config...");
        try {
            // Runs only after web.xml has parsed and has at least one security-constraint.
            XPath x = XPath.newInstance(LOGIN_CONFIG_XPATH);
            Namespace ns = Namespace.getNamespace(WEB_XML_PREFIX, WEB_XML_URI);
            x.addNamespace(ns);
            List<Element> loginConfigElemList =
                x.selectNodes(doc);
            if (loginConfigElemList.size() == 0) {
                antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                         "login-config element " +
                                         "is undefined in web.xml.",
                                         INVALID_LOGIN_CONFIG,
                                         AuditViolationEvent.Severity.SEVERE));
            }
            else {
                String authMethods = null;
                // Each login-config is checked on its own and can raise its own events.
                for (Element loginConfigElem : loginConfigElemList) {
                    authMethods =
                            loginConfigElem.getChildText("auth-method", ns);
                    // A present but empty auth-method is not null; it yields no tokens and falls
                    // through to the allowed-values violation below.
                    if (authMethods == null) {
                        antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                                "auth-method element is undefined for login-config in web.xml.",
                                                INVALID_LOGIN_CONFIG,
                                                AuditViolationEvent.Severity.SEVERE));
                    }
                    else {
                        
                        // Values are split on commas, trimmed and matched case-sensitively;
                        // unknown tokens are ignored once an allowed value is present. Examples:
                        // "FORM, BASIC" raises the coexist violation, "DIGEST" the allowed-values
                        // one, and "BASIC,DIGEST" nothing.
                        StringTokenizer st = new StringTokenizer(authMethods, ",");
                        String curr = null;
                        boolean basic = false;
                        boolean form = false;
                        boolean clientCert = false;
                        
                        while (st.hasMoreTokens()) {
                            curr = st.nextToken().trim();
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
                        
                        if (!basic && !form && !clientCert) {
                            antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                                    "Invalid login-config definition in web.xml: " +
                                                    "Allowed values are CLIENT-CERT, FORM or BASIC.",
                                                    INVALID_LOGIN_CONFIG,
                                                    AuditViolationEvent.Severity.SEVERE));
                        }
                        // Cannot fire together with the check above, since it needs two allowed
                        // methods set.
                        if (form && basic) {
                            antContext.raise(new ADFSecurityConfigViolationEvent(getAppName() + ":" + warName,
                                                    "Invalid login-config definition in web.xml: " +
                                                    "FORM and BASIC cannot coexist.",
                                                    INVALID_LOGIN_CONFIG,
                                                    AuditViolationEvent.Severity.SEVERE));
                        }
                    }
                }
            }
        } catch (JDOMException e) {
            // Only XPath construction or evaluation can fail here; the document is already parsed.
            antContext.warn(e.getMessage());
        }
    }

    public static void main(String[] args) {
        AntContext ac = null;
        File earFile = null;
        EarFilterCommand filter = new ADFSecurityConfigFilter(ac, Arrays.asList(earFile));
        filter.execute();
    }
}
