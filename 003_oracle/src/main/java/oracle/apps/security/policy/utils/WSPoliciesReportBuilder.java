/*
 * Accumulates a JDOM report of web-service policy attachments found in connections.xml files,
 * ADFbc classes and composite.xml files, and then writes it to WSPolicies.xml in the build
 * metadata directory. A single shared instance is obtained through getWSPoliciesReportBuilder. Its
 * constructor reloads any existing report, so entries from earlier runs are kept and new ones
 * appended. It also loads a set of static reference names used to tell FMW services from
 * FusionApps ones. Each add method parses family and application from the artifact's path or class
 * name and gives every policy a suggested action. It then marks the whole attachment "Actions
 * Required" or "No Actions Required", and write() saves the accumulated document.
 */
package oracle.apps.security.policy.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

public class WSPoliciesReportBuilder {

    private Document doc;
    private Element root;
    /**
     * The first AntContext passed in fixes the instance's paths, and later calls ignore their
     * argument.
     */
    private static WSPoliciesReportBuilder reportBuilder;

    private static final String OUTPUT_FILE_NAME = "WSPolicies.xml";

    private final AntContext ac;
    /**
     * Filled from the name attribute of every /References/Reference element.
     * isConnectionAnFMWService consults it.
     */
    private Set<String> staticReferences = new HashSet<String>();
    private static final String STATIC_REFERENCES_FILE = "fabuildtools/lib/StaticReferences.xml";
    private static final String NO_ACTION_REQUIRED = "No Actions Required";
    private static final String ACTION_REQUIRED = "Actions Required";


    private WSPoliciesReportBuilder(AntContext ac) {
        
        this.ac = ac;
        SAXBuilder parser = new SAXBuilder();
        // Keep the parser from resolving external entities and DTDs
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            doc =
                    parser.build(new FileInputStream(new File(this.ac.getBuildMetadata(), OUTPUT_FILE_NAME)));
            root = doc.getRootElement();
        } catch (FileNotFoundException e) {
            System.out.println(OUTPUT_FILE_NAME+" not found. Creating new...");
            root = new Element("wsPolicies");
            doc = new Document().setRootElement(root);
        } catch (JDOMException e) {
            System.err.println("JDOM exception when reading  "+OUTPUT_FILE_NAME+": " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            System.err.println("IO exception when reading  "+OUTPUT_FILE_NAME+": " + e.getMessage());
            e.printStackTrace();
        }
        
        try {
            // Parsed with the same parser and so the same entity settings. If reading fails, the
            // set stays empty and no connection is classed as FMW.
            Document staticRefDoc = parser.build(new FileInputStream(new File(this.ac.getAdeViewRoot(), STATIC_REFERENCES_FILE)));
            XPath x = XPath.newInstance("/References/Reference");
            List<Element> staticRefs = x.selectNodes(staticRefDoc);
            for (Element ref : staticRefs) {
                 staticReferences.add(ref.getAttributeValue("name"));
            }       
        } catch (JDOMException e) {
            System.err.println("JDOM exception when reading  "+STATIC_REFERENCES_FILE+": " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            System.err.println("IO exception when reading  "+STATIC_REFERENCES_FILE+": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The synchronized lazy check creates at most one instance per class even when called from
     * several threads.
     */
    public static synchronized WSPoliciesReportBuilder getWSPoliciesReportBuilder(AntContext ac) {
        if (reportBuilder == null) {
            reportBuilder = new WSPoliciesReportBuilder(ac);
            
            //Used to have only one instance
        }

        return reportBuilder;
    }
    
    /**
     * A connection counts as FMW only if its reference name is in the static list, its service
     * name lacks the WSRP v2 namespace, and its URL lacks "soa-infra/services".
     */
    private boolean isConnectionAnFMWService(String referenceName, String serviceName, String wsConnection) {
        if (staticReferences.contains(referenceName) &&
            (!serviceName.contains("{urn:oasis:names:tc:wsrp:v2:wsdl}") &&
             !wsConnection.contains("soa-infra/services"))
            ) { 
                return true;
            }
        return false;
    }
    
    /**
     * Plain substring checks, so any port name that merely contains one of the three markers
     * counts as FMW.
     */
    private boolean doesCompositeRefAnFMWService(String portName) {
        if (portName.contains("ESSWebService") || portName.contains("GroupsService") ||
            portName.contains("OdiInvoke")){
                return true;
           }
        
        return false;
    }
    
    /**
     * Matches the WSRP v2 namespace together with one of exactly three port names, compared with
     * equals rather than contains.
     */
    private boolean isConnectionAnAnonymousWSRPPort(String serviceName, String portName) {
        if (serviceName.contains("{urn:oasis:names:tc:wsrp:v2:wsdl}") && 
                (portName.equals("WSRP_v2_PortletManagement_Service") || portName.equals("WSRP_v2_Registration_Service") || 
                portName.equals("WSRP_v2_ServiceDescription_Service"))){
                return true;
            } 
        
            return false;
    }

    /**
     * The path must contain "/fusionapps/", "/components/" and "/.adf/" in that order, using '/'
     * separators, or substring throws. For example,
     * "/v/fusionapps/fin/components/payables/.adf/META-INF/connections.xml" gives family "FIN",
     * application "payables" and artifactName
     * "fusionapps/fin/components/payables/.adf/META-INF/connections.xml".
     */
    public void addConnectionsPolicyAttachment(File connections, String policyName,
                                               String referenceName, String wsConnection,
                                               String serviceName, String portName) {
        
        boolean actionRequired = false;
        Element policyElem = new Element("policyAttachment");
        String conLoc = connections.getPath();
        
        String familyName; 
        
        familyName =conLoc.substring(conLoc.indexOf("/fusionapps/")+"/fusionapps/".length(),
                                                                                   conLoc.indexOf("/components/")).toUpperCase();
        // The family segment "ATF" is reported as "ATK", and every other family is reported
        // upper-cased as parsed.
        if (conLoc.substring(conLoc.indexOf("/fusionapps/")+"/fusionapps/".length(),
                              conLoc.indexOf("/components/")).toUpperCase().equals("ATF"))
            familyName = "ATK";

        policyElem.setAttribute("family",familyName);
        policyElem.setAttribute("application",
                                conLoc.substring(conLoc.indexOf("/components/")+"/components/".length(),
                                                 conLoc.indexOf("/.adf/")).toLowerCase());
        policyElem.setAttribute("artifactType", "connections.xml");
        policyElem.setAttribute("artifactName",
                                conLoc.substring(conLoc.indexOf("fusionapps/")));
        policyElem.setAttribute("referenceName",referenceName);
        policyElem.setAttribute("wsConnection",wsConnection);
        policyElem.setAttribute("serviceName",serviceName);
        policyElem.setAttribute("portName",portName);
        Element pcyElem = new Element("policy");
        // The policy element is attached before its action child is added, which works because
        // JDOM elements are live and later additions still appear in the tree.
        policyElem.addContent(pcyElem.setAttribute("name", policyName));
         
        if (isConnectionAnFMWService(referenceName,serviceName, wsConnection)) {
            policyElem.setAttribute("serviceType","FMW");
        } else {
            policyElem.setAttribute("serviceType","FusionApps");
        }
        
        
        // The branch order matters. Anonymous WSRP ports are checked first and must use exactly
        // oracle/no_authentication_client_policy. Next, noPolicy or a username-token client policy
        // needs nothing. A username policy with message protection must be changed. Anything else
        // must be removed.
        if (isConnectionAnAnonymousWSRPPort(serviceName, portName)) {
            if (!policyName.equals("oracle/no_authentication_client_policy")) {
                pcyElem.addContent(new Element("action").addContent("Add oracle/no_authentication_client_policy"));
                actionRequired = true;
            } else {
                pcyElem.addContent(new Element("action").addContent("none"));
            }            
        } else if (policyName.equals("noPolicy") || policyName.contains("wss_username_token_client_policy")) {
            pcyElem.addContent(new Element("action").addContent("none"));
        } else if (policyName.contains("username") &&
                  policyName.contains("with_message_protection_client_policy")) {
            pcyElem.addContent(new Element("action").addContent("Change to oracle/wss_username_token_client_policy."));
            actionRequired = true;
        } else {
            pcyElem.addContent(new Element("action").addContent("Remove policy-references element."));
            actionRequired = true;
        }
        
        // One policy needing action is enough to flag the whole attachment.
        if (actionRequired) {
            policyElem.setAttribute("action", ACTION_REQUIRED);
        } else {
            policyElem.setAttribute("action", NO_ACTION_REQUIRED);
        }
         root.addContent(policyElem);
    }

    /**
     * Without familyName or jwsName, the values come from className split on "/". For example,
     * "oracle/apps/fin/payables/Svc" gives family "FIN" and application "payables". A jwsName such
     * as "PayablesService.jws" gives application "payablesservice", the part before its first dot.
     */
    public void addADFbcPolicyAttachment(String className, String familyName, String jwsName,
                                         List<String> policies) {
        Element policyElem = new Element("policyAttachment");

      
        policyElem.setAttribute("family", (familyName!=null? familyName.toUpperCase():className.split("/")[2].toUpperCase()));
         policyElem.setAttribute("application", (jwsName!=null? jwsName.toLowerCase().substring(0,jwsName.indexOf(".")).toLowerCase() : className.split("/")[3].toLowerCase()));
        policyElem.setAttribute("artifactType", "ADFbc");
        policyElem.setAttribute("artifactName", className);   
        policyElem.setAttribute("serviceType","FusionApps");
        
        boolean actionRequired = false;
        // A null or empty list is recorded as a single noPolicy entry with action none, which
        // marks the attachment No Actions Required.
        if (policies != null && policies.size() != 0) {
            for (String policy : policies) {
                Element pcyElem = new Element("policy");
                policyElem.addContent(pcyElem.setAttribute("name",policy));
                
                // This check runs first, so any client policy naming username is invalid here even
                // if it would otherwise be accepted.
                if (policy.contains("client_policy") &&
                    policy.contains("username") ) {
                    pcyElem.addContent(new Element("action").addContent("Invalid policy in ADFbc. Remove it."));
                    actionRequired = true;
                } else if (policy.contains("no_authentication_client_policy")
                    || policy.contains("no_authentication_service_policy")){
                     pcyElem.addContent(new Element("action").addContent("none"));
                }  else {
                     pcyElem.addContent(new Element("action").addContent("Remove annotation."));
                     actionRequired = true;
                }
            }
        } else {
            Element pcyElem = new Element("policy");
            pcyElem.setAttribute("name","noPolicy");
            policyElem.addContent(pcyElem);
            pcyElem.addContent(new Element("action").addContent("none"));
        }
        
        if (actionRequired) {
            policyElem.setAttribute("action", ACTION_REQUIRED);
        } else {
            policyElem.setAttribute("action", NO_ACTION_REQUIRED);
        }
        root.addContent(policyElem);
    }

    public void addCompositePolicyAttachment(File composite, String compositeName,
                                             String attachmentPoint, String portName,
                                             List<String> policies) {
        Element policyElem = new Element("policyAttachment");
        String compositeLoc = composite.getPath();
        policyElem.setAttribute("family",
                                compositeLoc.substring(compositeLoc.indexOf("/fusionapps/")+"/fusionapps/".length(),
                                                        compositeLoc.indexOf("/components/")).toUpperCase());
        Pattern pattern = Pattern.compile("/components/.*/");
        Matcher matcher = pattern.matcher(compositeLoc);
        if (matcher.find()){
            policyElem.setAttribute("application", matcher.group().split("/")[2].toLowerCase());
        } else {
            policyElem.setAttribute("application", "undetermined");
        }
        policyElem.setAttribute("artifactType", "composite.xml");
        policyElem.setAttribute("artifactName",
                                compositeLoc.substring(compositeLoc.indexOf("fusionapps/")));
          policyElem.setAttribute("compositeName",compositeName);
        policyElem.setAttribute("attachmentPoint",attachmentPoint);
        policyElem.setAttribute("portName",portName);
        policyElem.setAttribute("serviceType","FusionApps");
        
        // Ports naming ESSWebService, GroupsService or OdiInvoke are marked FMW, replacing the
        // FusionApps value set just above.
        if (doesCompositeRefAnFMWService(portName)) {
            policyElem.setAttribute("serviceType","FMW");
        } else {
            policyElem.setAttribute("serviceType","FusionApps");
        }
        
        boolean actionRequired = false;
        
        // Unlike the ADFbc case, policies must not be null here. An empty list adds no policy
        // children and marks the attachment No Actions Required.
        for (String policy : policies) {
            Element pcyElem = new Element("policy");

            // noPolicy and username-token client policies need nothing, and the no_authentication
            // policies are accepted as well. A username policy with message protection must be
            // changed, and anything else must be removed.
            if (policy.contains("noPolicy") || 
                policy.contains("wss_username_token_client_policy")){
                 pcyElem.addContent(new Element("action").addContent("none"));
                } else if (              
             policy.contains("no_authentication_client_policy") 
             || policy.contains("no_authentication_service_policy")){
                     pcyElem.addContent(new Element("action").addContent("none"));
            } else if (policy.contains("username") &&
              policy.contains("with_message_protection_client_policy")) {
                   pcyElem.addContent(new Element("action").addContent("Change to oracle/wss_username_token_client_policy."));
                   actionRequired = true;
            } else {
                  pcyElem.addContent(new Element("action").addContent("Remove PolicyReference element."));
                  actionRequired = true;
            }
            // The name attribute is set after the action child is added. Policy elements appear in
            // the list's order.
            policyElem.addContent(pcyElem.setAttribute("name", policy));
        }
       if (actionRequired) {
           policyElem.setAttribute("action", ACTION_REQUIRED);
       } else {
           policyElem.setAttribute("action", NO_ACTION_REQUIRED);
       }
       
        root.addContent(policyElem);
    }

    /**
     * Overwrites WSPolicies.xml with the whole accumulated document, including entries loaded at
     * construction. It can be called repeatedly, and each call writes the current state.
     */
    public void write() {
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());

        try {
            FileOutputStream out =
                new FileOutputStream(new File(ac.getBuildMetadata(), OUTPUT_FILE_NAME));

            outputter.output(doc, out);

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to write results to disc.");
        }
    }
}
