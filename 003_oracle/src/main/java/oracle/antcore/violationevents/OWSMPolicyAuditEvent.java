/*
 * Turns one OWSM audit subject into a violation event and an XML report element. The constructor
 * stores the subject, message and severity, and resolves the family enum from a path that begins
 * with fusionapps/. getElement then reads the subject, builds application and family names from
 * its file path, and adds the fields specific to web service connections, composite bindings or
 * ADF BC policy attachments. getElement reads the current message and severity, so setMessage and
 * setSeverity change its output only if they are called before it.
 */
package oracle.antcore.violationevents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AuditViolationEvent;
import oracle.namingpolicies.Family;
import oracle.owsm.audit.AdfbcPolicyAttachment;
import oracle.owsm.audit.CompositeBinding;
import oracle.owsm.audit.OWSMAuditSubject;
import oracle.owsm.audit.WSConnection;

import org.jdom.Element;

public class OWSMPolicyAuditEvent extends AuditViolationEvent {

    /**
     * @uml.property  name="auditSubject"
     * @uml.associationEnd  
     */
    protected OWSMAuditSubject auditSubject;


    public OWSMAuditSubject getAuditSubject() {
        return auditSubject;
    }


    public Severity getSeverity() {
        return severity;
    }

    public AuditViolationEvent.Type getType() {
        return type;
    }


    public String getMessage() {
        return message;
    }

    @Override
    public String getFamily() {
      return family;
    }

  /**
   * Lowercased application name for the application attribute. For a WSConnection the path must
   * contain /components/ followed later by /.adf/, so
   * a/components/FooApp/.adf/META-INF/connections.xml gives fooapp. For a CompositeBinding the
   * greedy match runs from /components/ to the last slash, and index 2 of its split is the
   * directory right after components: /components/Billing/composite/ splits to "", components,
   * Billing, composite, which gives billing. Any other subject type gives unknown.
   */
  private String getApplicationName(OWSMAuditSubject subject) {
    String fileName = subject.getFileName();
    if (subject instanceof WSConnection) {
      return fileName.substring(fileName.indexOf("/components/") + "/components/".length(), 
                                fileName.indexOf("/.adf/")).toLowerCase();
    } else if (subject instanceof CompositeBinding) {
      Pattern pattern = Pattern.compile("/components/.*/");
      Matcher matcher = pattern.matcher(fileName);
      if (matcher.find()) {
        return matcher.group().split("/")[2].toLowerCase();
      } else {
        return "unknown";
      }
    } else if (subject instanceof AdfbcPolicyAttachment) {
      // With a JWS name, the application is the part before the first dot, so MyApp.jws gives
      // myapp, and the name must contain a dot. Without a JWS name the fourth path segment is
      // used, so fusionapps/fin/components/ledger/x.xml gives ledger.
      String jwsName = ((AdfbcPolicyAttachment)subject).getJwsName();
      return jwsName!=null?jwsName.toLowerCase().substring(0, jwsName.indexOf(".")).
        toLowerCase():fileName.split("/")[3].toLowerCase();
    }
    return "unknown";
  }

  /**
   * Family code for the family attribute, found anywhere in the path. The greedy match runs from
   * fusionapps/ to the last slash and its segment 1 is uppercased, so
   * /v/fusionapps/fin/components/a.xml gives FIN. A path without fusionapps/ gives unknown.
   */
  private String getFamilyName(OWSMAuditSubject subject) {
    Pattern pattern = Pattern.compile("fusionapps/.*/");
    Matcher matcher = pattern.matcher(subject.getFileName());
    if (matcher.find()) {
      //Certain files will report a family that file is not,
      //just based on nomenclature. We'll make exceptions here.
      if (matcher.group().split("/")[1].toUpperCase().equals("ATF")) {
        return "ATK";
      } else {
        return matcher.group().split("/")[1].toUpperCase();
      }
    } else {
      return "unknown";
    }
  }

    /**
     * Default event for a subject that passed the audit: INFO severity with a fixed approval
     * message.
     */
    public OWSMPolicyAuditEvent(OWSMAuditSubject auditSubject) {
        this(auditSubject, "Looks good.", Severity.INFO);
    }

    public OWSMPolicyAuditEvent(OWSMAuditSubject auditSubject, String message, Severity severity) {
        super(message);
        this.auditSubject = auditSubject;
        this.severity = severity;
        this.type = AuditViolationEvent.Type.POLICY;
        // matches() anchors the pattern to the whole path, so only a path that starts with
        // fusionapps/ yields a family. The lazy group takes the first segment, so
        // fusionapps/fin/a/b.xml gives fin. If there is no match, or Family.getFamily returns
        // null, the inherited family is left unchanged. This is the value getFamily returns,
        // unlike the family attribute of getElement, which comes from getFamilyName.
        Pattern pattern = Pattern.compile("fusionapps/(.*?)/.*");
        Matcher matcher = pattern.matcher(auditSubject.getFileName());
        Family pathFamily = matcher.matches()? Family.getFamily(matcher.group(1)): null;
        if (pathFamily != null)
          this.family = pathFamily.name();
    }


    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setSeverity(Severity severity) {
      this.severity = severity;
    }

  public Element getElement() {
    Element element = new Element("OWSMPolicyAuditEvent");
    OWSMAuditSubject auditSubject = getAuditSubject();

    element.setAttribute("severity", getSeverity().toString());
    element.setAttribute("file", auditSubject.getFileName());
    element.setAttribute("service", auditSubject.getServiceName());
    element.setAttribute("application", getApplicationName(auditSubject));
    element.setAttribute("family", getFamilyName(auditSubject));
    // Every optional attribute starts as N/A so that each element carries the same set of
    // attributes. The subtype branches below overwrite the ones that apply, because setting an
    // existing attribute name again replaces its value.
    element.setAttribute("connection", "N/A");
    element.setAttribute("port", "N/A");
    element.setAttribute("reference", "N/A");
    element.setAttribute("composite", "N/A");
    element.setAttribute("serviceType", "N/A");
    element.setAttribute("callback", "N/A");
    element.setAttribute("annotation", "N/A");
    element.setAttribute("jws", "N/A");
    element.setAttribute("csf-key", "N/A");
    element.setAttribute("policy", auditSubject.getPolicyName() != null?auditSubject.getPolicyName():"");

    // Only these three subject types get an artifactType attribute. Any other subject keeps all
    // the N/A defaults and has no artifactType.
    if (auditSubject instanceof WSConnection) {
      WSConnection connection = (WSConnection)auditSubject;
      element.setAttribute("artifactType", "connections.xml");
      element.setAttribute("connection", connection.getConnectionName());
      element.setAttribute("port", connection.getPortName());
      element.setAttribute("reference", connection.getReferenceName());
      element.setAttribute("csf-key", connection.getCsfKey() != null?
        connection.getCsfKey():"");
    } else if (auditSubject instanceof CompositeBinding) {
      CompositeBinding binding = (CompositeBinding)auditSubject;
      element.setAttribute("artifactType", "composite.xml");
      element.setAttribute("composite", binding.getCompositeName());
      element.setAttribute("serviceType", binding.getServiceType());
      element.setAttribute("callback", Boolean.valueOf(binding.isCallback()).toString());
      element.setAttribute("port", binding.getPortName());
      element.setAttribute("csf-key", binding.getCsfKey()!=null?
        binding.getCsfKey():"");
    } else if (auditSubject instanceof AdfbcPolicyAttachment) {
      AdfbcPolicyAttachment att = (AdfbcPolicyAttachment)auditSubject;
      element.setAttribute("artifactType", "adfbc");
      element.setAttribute("jws", att.getJwsName());
      element.setAttribute("annotation", att.getAnnotationName()!=null?
        att.getAnnotationName():"");
      // For ADF BC attachments, the attachment's own family name replaces the path-derived family
      // set earlier.
      element.setAttribute("family", att.getFamilyName());
    }
    // The message child reads getMessage at this point, so it reflects any setMessage call made
    // before getElement.
    Element messageElem = new Element("message");
    messageElem.setText(getMessage ());
    element.addContent(messageElem);
    return element;
  }
}
