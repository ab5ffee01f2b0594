package oracle.owsm.audit;

import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.antcore.AuditViolationEvent;
import oracle.antcore.violationevents.OWSMPolicyAuditEvent;

/**
 * This class manages and triggers the audit of policies based on the type of policy attachment
 * that is passed in.
 * 
 */
public class WSPoliciesAudit {
    
    /**
     * These are the approved policies for client and service attachments. The GPA policies are
     * left out on purpose, so a locally attached GPA policy fails the contains check.
     */
    private static List<String> clientPolicies = new ArrayList<String>();
    private static List<String> servicePolicies = new ArrayList<String>();
    private static final String SERVICE_GPA_POLICY = "oracle/wss_saml_or_username_token_service_policy";
    private static final String CLIENT_GPA_POLICY = "oracle/wss10_saml_token_client_policy";
    private static final String NO_AUTHENTICATION_CLIENT_POLICY = "oracle/no_authentication_client_policy";
    private static final String NO_AUTHENTICATION_SERVICE_POLICY = "oracle/no_authentication_service_policy";
    private final AntContext ac;
    private WSPoliciesReport report;
    private AuditExemptions auditExemptions;
    private List<String> credentialKeys;
    
    static {
        clientPolicies.add("oracle/wss_username_token_client_policy");
        clientPolicies.add("oracle/wss_saml_token_over_ssl_client_policy");
        clientPolicies.add("oracle/wss_username_token_over_ssl_client_policy");
        clientPolicies.add("oracle/wss11_saml_token_with_message_protection_client_policy");
        clientPolicies.add("oracle/wss11_username_token_with_message_protection_client_policy");
        clientPolicies.add(NO_AUTHENTICATION_CLIENT_POLICY);
        servicePolicies.add("oracle/wss_saml_or_username_token_over_ssl_service_policy");
        servicePolicies.add("oracle/wss11_saml_or_username_token_with_message_protection_service_policy");
        servicePolicies.add(NO_AUTHENTICATION_SERVICE_POLICY);
    }
    
    public WSPoliciesAudit(AntContext ac){
        this.ac = ac;
        this.auditExemptions = AuditExemptions.getInstance(ac);
        this.credentialKeys = PasswordCredentials.getInstance(ac).getCredentialKeys();
    }
    
    /**
     * Dispatches the audit operation to the corresponding private method that
     * matches the type of the policy attachment subject.
     * @param subject OWSMAuditSubject object that holds the information to audit.
     */
    public void audit( OWSMAuditSubject subject) {
        
        // perform the audit only if there's no exemption defined for subject
        if (!auditExemptions.isExempt(subject, this)) {
        
            if (subject instanceof AdfbcPolicyAttachment) {
                auditAdfbcPolicy((AdfbcPolicyAttachment) subject);
            } else if (subject instanceof WSConnection) {
                auditWSConnection((WSConnection) subject);
            } else if (subject instanceof CompositeBinding) {
                auditPolicyInBinding((CompositeBinding) subject);
            } else {
                ac.warn("Unknown subject: " + subject.toString());
            }
        } else {
           ac.warn("Exempted subject: " + subject.toString());
           // Exempted subjects are still reported, with the event's default severity.
           OWSMPolicyAuditEvent event = new OWSMPolicyAuditEvent(subject);
           raise(event);
        }

    }
    
    /**
     * Audits ADFBC policy attachments
     * @param policyAttachment AdfbcPolicyAttachment holding the information of the attachment. 
     */
    private void auditAdfbcPolicy(AdfbcPolicyAttachment policyAttachment) {
        OWSMPolicyAuditEvent event = new OWSMPolicyAuditEvent(policyAttachment);
        String annotationName = policyAttachment.getAnnotationName();
        String policyName = policyAttachment.getPolicyName();

        // Any annotation other than the two security ones, or an empty policy, is treated as no
        // annotation.
        if (annotationName.equals("") || !(annotationName.equals("SecurityPolicy") || annotationName.equals("CallbackSecurityPolicy"))
            || policyName.equals("")) {
            event.setMessage("No security policy annotation found. GPA will apply.");
        } else if (annotationName.equals("SecurityPolicy")) {
            if (!servicePolicies.contains(policyName)) {
                event.setMessage("Invalid policy in " + annotationName + " annotation.");
                event.setSeverity(AuditViolationEvent.Severity.SEVERE);
            } else if (policyName.equals(NO_AUTHENTICATION_SERVICE_POLICY)){
                event.setMessage("Service can be called anonymously.");
            }                
        } else if (annotationName.equals("CallbackSecurityPolicy")) {
            if (!clientPolicies.contains(policyName)) {
                event.setMessage("Invalid policy in " + annotationName + " annotation.");
                event.setSeverity(AuditViolationEvent.Severity.SEVERE);
            } else if (policyName.equals(NO_AUTHENTICATION_CLIENT_POLICY)){
                event.setMessage("Target service will be called anonymously.");
            }
        }
        
        // Every attachment gets exactly one event. Only SEVERE events fail the build, and every
        // event is reported.
        raise(event);
    }
    
    /**
     * Audits binding policies within SOA composites
     * @param binding CompositeBinding holding the information of the attachment.
     */
    private void auditPolicyInBinding(CompositeBinding binding) {

        OWSMPolicyAuditEvent event = new OWSMPolicyAuditEvent(binding);

        if (binding.getPolicyName().equals("")) {
            event.setMessage("No policy found. GPA will apply.");
        } else { // there's something defined
            // Branches run on the service type first and the callback flag second. Callback
            // services are checked against client policies, while callback references are not
            // checked.
            if (binding.getServiceType().equals("reference")) {
                if (binding.isCallback()) {
                    // do nothing for callback reference bindings
                } else {
                    if (!clientPolicies.contains(binding.getPolicyName())) {
                        // policy is not in the approved list of policies
                        // verify if it is the GPA policy
                        if (binding.getPolicyName().equals(CLIENT_GPA_POLICY)) {
                            event.setMessage(CLIENT_GPA_POLICY +
                                             " is the default GPA policy and must not be locally attached.");
                            event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                        } else { // not approved or GPA policy
                            event.setMessage("Invalid policy.");
                            event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                        }
                    } else { // policy is in the approved list
                        // check the credentials
                        if (binding.getPolicyName().contains("username")) {
                            auditCsfKey(binding, event);
                        } else if (binding.getPolicyName().equals(NO_AUTHENTICATION_CLIENT_POLICY)){
                            event.setMessage("Target service will be called anonymously.");
                        }
                    }
                }
            } else if (binding.getServiceType().equals("service")) {
                if (binding.isCallback()) {
                    if (!clientPolicies.contains(binding.getPolicyName())) {
                        // policy is not in the approved list of policies
                        // verify if it is the GPA policy
                        if (binding.getPolicyName().equals(CLIENT_GPA_POLICY)) {
                            event.setMessage(CLIENT_GPA_POLICY +
                                             " is the default GPA policy and should not be locally attached.");
                            event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                        } else { // not approved or GPA policy
                            event.setMessage("Invalid policy.");
                            event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                        }
                    } else { // policy is in the approved list
                        if (binding.getPolicyName().equals(NO_AUTHENTICATION_CLIENT_POLICY)){
                            event.setMessage("Target service will be called anonymously.");
                        } else if (binding.getPolicyName().contains("username")) {
                            auditCsfKey(binding, event);
                        }
                    }
                } else {
                    if (!servicePolicies.contains(binding.getPolicyName())) {
                        // policy is not in the approved list of policies
                        // verify if it is the GPA policy
                        if (binding.getPolicyName().equals(SERVICE_GPA_POLICY)) {
                            event.setMessage(SERVICE_GPA_POLICY +
                                             " is the default GPA policy and must not be locally attached.");
                            event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                        } else { // not approved or GPA policy
                            event.setMessage("Invalid policy.");
                            event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                        }
                    } else if (binding.getPolicyName().equals(NO_AUTHENTICATION_SERVICE_POLICY)) {
                        event.setMessage("Service can be called anonymously.");
                    }
                }

            } else { // binding is neither of type reference nor service
                event.setMessage("Unknown ServiceType.");
                event.setSeverity(AuditViolationEvent.Severity.WARNING);
            }
        }
        raise(event);        
    }
    
    /**
     * Audit WSConnection objects in MDS
     * @param connection WSConnection with information to audit 
     */
    private void auditWSConnection(WSConnection connection) {
        OWSMPolicyAuditEvent event = new OWSMPolicyAuditEvent(connection);
        // Anonymous WSRP ports must carry the no-authentication client policy. An empty policy
        // does not pass here.
        if (isPortAnAnonymousWSRPPort(connection.getServiceName(), connection.getPortName())) {
            if (!connection.getPolicyName().equals("") && connection.getPolicyName().equals(NO_AUTHENTICATION_CLIENT_POLICY)) {
                event.setMessage("Target service will be called anonymously.");
            } else {
                // WSRP anonymous ports MUST have the no-authentication policy attached
                event.setMessage("Invalid policy in WSRP anonymous port.");
                event.setSeverity(AuditViolationEvent.Severity.SEVERE);
            }
        } else { // it's a regular port, other than the anonymous WSRP ones
            if (connection.getPolicyName().equals("")) {
                event.setMessage("No policy found. GPA will apply.");
            } else {
                // CLIENT_GPA_POLICY is not in clientPolicies, so it is caught here as "Invalid
                // policy." The later GPA and SAML branches only run for approved names.
                if (!clientPolicies.contains(connection.getPolicyName())) { // policy is not approved or GPA
                    event.setMessage("Invalid policy.");
                    event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                } else if (connection.getPolicyName().contains("username")) {
                    // check for csf-key
                    auditCsfKey(connection, event);
                } else if (connection.getPolicyName().equals(CLIENT_GPA_POLICY)) {
                    event.setMessage(CLIENT_GPA_POLICY +
                                     " is the default GPA policy and should not be locally attached.");
                    event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                } else if (connection.getPolicyName().contains("saml")) {
                    event.setMessage("GPA policy is being overriden by a SAML profile.");
                    event.setSeverity(AuditViolationEvent.Severity.INFO);
                    // not possible to determine whether gpa-overriden policy has the right
                    // override mechanism in place
                } else if(connection.getPolicyName().equals(NO_AUTHENTICATION_CLIENT_POLICY)){
                    event.setMessage("Target service will be called anonymously.");
                }
            }
        }
        raise(event);
    }

    /**
     * Checks if a csf-key has been defined for username-based policies.
     * @param subject OWSAuditSubject that contains the attachment to audit
     * @param event OWSMPolicyAuditEvent used to report the audit results 
     */
    private void auditCsfKey(OWSMAuditSubject subject, OWSMPolicyAuditEvent event) {
        // An empty key and "basic-credentials" are always rejected. The approved-list check only
        // runs when the CSV was loaded.
        if (subject.getCsfKey().equals("")) {
            event.setMessage("csf-key must be defined for username-based policies.");
            event.setSeverity(AuditViolationEvent.Severity.SEVERE);
        } else if(subject.getCsfKey().equals("basic-credentials")){
            event.setMessage("basic-credentials should not be used as the csf-key value. A specific key must be defined.");
            event.setSeverity(AuditViolationEvent.Severity.SEVERE);
        } else {
           if (credentialKeys != null) {
             // only execute the check if there are password credentials keys in the password_credentials.csv file
               if (!credentialKeys.contains(subject.getCsfKey())) { // there is a custom
                                                                       // key
                    event.setMessage("csf-key " + subject.getCsfKey() +
                                     " is not in official list of password credentials (" +
                                     PasswordCredentials.PASSWORD_CREDENTIALS_FILE + ").");
                    event.setSeverity(AuditViolationEvent.Severity.SEVERE);
                } 
           } else {
               ac.warn("No credential keys were found. Skipping check for " + subject.toString() + ".");
           }
        }
    }

    /**
     * Returns true if the given serviceName and portName combination defines an anonymous WSRP port
     * or false otherwise
     * @param serviceName String
     * @param portName String
     * @return true if the combination given represents the WSRP V2 port that does not require or does not
     * need authentication or false otherwise
     */
    private boolean isPortAnAnonymousWSRPPort(String serviceName, String portName){
        // The service name must contain the WSRP v2 WSDL namespace in braces, and the port must be
        // one of the three ports that do not carry markup.
        return serviceName.contains("{urn:oasis:names:tc:wsrp:v2:wsdl}") &&
               (portName.equals("WSRP_v2_PortletManagement_Service") ||
                portName.equals("WSRP_v2_Registration_Service") ||
                portName.equals("WSRP_v2_ServiceDescription_Service"));
    }
    
    /**
     * Returns true if the given serviceName and portName combination defines the WSRP Markup port
     * or false otherwise
     * @param serviceName String
     * @param portName String
     * @return true if the combination given represents the WSRP V2 Markup port
     * or false otherwise
     */
    private boolean isPortTheMarkupWSRPPort(String serviceName, String portName){
        return serviceName.contains("{urn:oasis:names:tc:wsrp:v2:wsdl}") &&
               portName.equals("WSRP_v2_Markup_Service");
    }

    /**
     * Raises the event passed in if its severity is SEVERE.
     * All events are added to the WSPoliciesReport, if one is set.
     * @param event OWSMPolicyAuditEvent to be raised
     * 
     */
    public void raise(OWSMPolicyAuditEvent event){
        // If the report is set, addEvent raises SEVERE events as well, so a SEVERE event would
        // reach ac.raise twice. Non-SEVERE events are only recorded.
        if (event.getSeverity().equals(AuditViolationEvent.Severity.SEVERE)) {
            ac.raise(event);
        }
        if (report != null){
            report.addEvent(event);
        }
    }
    
}
