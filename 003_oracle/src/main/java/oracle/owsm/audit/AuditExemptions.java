/*
 * Loads exemption rules from owsm-exemptions.xml in the build metadata directory once, and decides
 * whether an audited subject is exempt. getInstance builds the single instance on its first call.
 * The constructor parses every exemption element into a map keyed by service, port and callback
 * flag. isExempt looks the subject up by the same key, and when a rule exists but its policy or
 * csf-key differs, it raises a SEVERE event through the given WSPoliciesAudit. WSPoliciesAudit
 * calls isExempt before its own checks and skips those checks when it returns true.
 */
package oracle.owsm.audit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.antcore.AuditViolationEvent;
import oracle.antcore.violationevents.OWSMPolicyAuditEvent;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * Stores and manages exemptions based on the content of owsm-exemptions.xml.
 * Always returns the same instance (Singleton design pattern).
 *
 */
public class AuditExemptions {
    
    private Document doc;
    private static final String EXEMPTIONS_FILE_NAME = "owsm-exemptions.xml";
    /**
     * The key has the form "service,port,callback", for example "S,P,false". A later rule with the
     * same key replaces an earlier one.
     */
    private Map<String, Exemption> exemptionMap = new HashMap<String, Exemption>();
    /**
     * Created by the first getInstance call; the AntContext passed to later calls is ignored.
     */
    private static AuditExemptions auditExemptions;
    
    /**
     * Private constructor as singleton pattern is used
     */
    private AuditExemptions(AntContext ac) {
        SAXBuilder parser = new SAXBuilder();
        try {
            doc = parser.build(new FileInputStream(new File(ac.getBuildMetadata(), EXEMPTIONS_FILE_NAME)));
            // Selects exemption elements at any depth of the document, not only those directly
            // under the root.
            XPath x = XPath.newInstance("//exemption");
            @SuppressWarnings("unchecked")
            List<Element> exemptionNodes = x.selectNodes(doc);
            for (Element exemptionElem : exemptionNodes) {
                Exemption exemption = new Exemption();
                // Missing attributes become empty strings and present ones are trimmed, so keys
                // and comparisons never see null or surrounding spaces.
                exemption.service = exemptionElem.getAttribute("service") != null?exemptionElem.getAttributeValue("service").trim():"";
                exemption.port = exemptionElem.getAttribute("port") != null?exemptionElem.getAttributeValue("port").trim():"";
                exemption.policy = exemptionElem.getAttribute("policy") != null?exemptionElem.getAttributeValue("policy").trim():"";
                exemption.csfKey = exemptionElem.getAttribute("csfKey") != null?exemptionElem.getAttributeValue("csfKey").trim():"";
                // callback is true only for "yes" or "true" in any letter case, with no trimming;
                // any other value, or no attribute, leaves it false.
                if (exemptionElem.getAttribute("callback") != null && 
                    (exemptionElem.getAttributeValue("callback").equalsIgnoreCase("yes") || exemptionElem.getAttributeValue("callback").equalsIgnoreCase("true"))) {
                    exemption.callback = true;
                }
                exemptionMap.put(exemption.service + "," + exemption.port + "," + exemption.callback, exemption);
                
            }
        } catch (FileNotFoundException e) {
            // With no file the map stays empty, so isExempt returns false for every subject and
            // all subjects are audited.
            ac.warn( "owsm-exemptions.xml not found. Exemptions won't be considered.");
        } catch (JDOMException e) {
            ac.warn("JDOM exception when reading  owsm-exemptions.xml: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            ac.warn("IO exception when reading  owsm-exemptions.xml: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Returns singleton
     * @return AuditExemptions
     */
    public static synchronized AuditExemptions getInstance(AntContext ac) {
        if (auditExemptions == null) {
            auditExemptions = new AuditExemptions(ac);
        }
        return auditExemptions;
    }

    
    /**
     * Checks whether subject is exempt or not by confronting it against exemption rules.
     * The method also raises an audit violation per subject if subject does not comply with 
     * its exemption rule.
     * @param subject policy attachment to compare against exemption rules
     * @param audit policy audit
     * @return boolean, true if subject is exempted or false otherwise.
     */
    public boolean isExempt(OWSMAuditSubject subject, WSPoliciesAudit audit){
        boolean result = false;
        // Built the same way as the map key; a null port becomes "" so it matches rules that have
        // no port attribute. The service name is not trimmed, so it must exactly equal the trimmed
        // attribute.
        String key = subject.getServiceName() + "," + 
                     (subject.getPortName() != null?subject.getPortName():"") + "," +
                      subject.isCallback;
        // No rule for the key means the subject is not exempt, and no event is raised.
        if (exemptionMap.keySet().contains(key)) {
            Exemption exemption = exemptionMap.get(key);
            // Exempt only when both the policy and the csf-key equal the rule. For example, rule
            // policy A with key K and subject A with K gives true.
            if (exemption.getPolicy().equals(subject.getPolicyName()) && exemption.getCsfKey().equals(subject.getCsfKey())) {
                result = true;
            } else if (!exemption.getPolicy().equals(subject.getPolicyName())){
                OWSMPolicyAuditEvent event = new OWSMPolicyAuditEvent(subject);
                event.setMessage("Policy in exemption rule does not match actually attached policy." + 
                                 exemption.getPolicy() + " vs " + subject.getPolicyName());
                event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                audit.raise(event);
                result = false;
            } else {
                OWSMPolicyAuditEvent event = new OWSMPolicyAuditEvent(subject);
                event.setMessage("csf-key in exemption rule does not match actually configured csf-key." + 
                                 exemption.getCsfKey() + " vs " + subject.getCsfKey());
                event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                audit.raise(event);
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Class that represents exemptions in generic way
     */
    class Exemption {
        /**
         * Set directly by the enclosing constructor; there are no setters.
         */
        private String service;
        private String port;
        private String policy;
        private String csfKey;
        private boolean callback;
        
        public String getService() {
            return service;
        }
        
        public String getPort() {
            return port;
        }
        
        public String getPolicy() {
            return policy;
        }
        
        public String getCsfKey() {
            return csfKey;
        }
        
        public boolean isCallback(){
            return callback;
        }
        
        
        
        public String toString(){
            return "Exemption: [" + "service=" + service + ",port=" + port + ",callback=" + callback + ",policy=" + policy + 
                   ",csfKey=" + csfKey + "]";
        }
    }
}
