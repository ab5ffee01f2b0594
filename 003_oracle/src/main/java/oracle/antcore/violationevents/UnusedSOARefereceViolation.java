/*
 * Records an unused reference in a SOA composite as a WARNING of type SOA_REFERENCE. It is
 * rendered as an UnusedSOAReference element that holds all its data in attributes and has no
 * message child.
 */
package oracle.antcore.violationevents;

import java.io.File;

import oracle.antcore.AuditViolationEvent;
import oracle.namingpolicies.Family;

import org.jdom.Element;

public class UnusedSOARefereceViolation extends AuditViolationEvent {

  private String family;
  private String compositeName;
  private String reference;
  private String nameSpaceUri;
  private String localPart;
  private String jprFileName;

  /**
   * Sets only the message. The family, composite, reference and the other fields keep their null
   * defaults.
   */
  public UnusedSOARefereceViolation(String string) {
    super(string);
  }

  public UnusedSOARefereceViolation(String family, File jprFile, String compositeName,
                                    String reference, String nameSpaceUri, String localPart) {
    super("Unused reference " + reference + " in composite " + compositeName +
          " for family " + family);
    // A family string that Family.getFamily does not recognize is recorded as UNKNOWN rather than
    // rejected.
    Family converted = Family.getFamily(family);
    if (converted==null) {
      this.family = "UNKNOWN";
    } else {
      this.family= converted.name();
    }
    this.compositeName = compositeName;
    this.reference=reference;
    this.severity = Severity.WARNING;
    this.type = AuditViolationEvent.Type.SOA_REFERENCE;
    this.nameSpaceUri = nameSpaceUri;
    this.localPart = localPart;
    // Keeps the absolute path from fusionapps onward, so /ade/v/fusionapps/fin/Foo.jpr becomes
    // fusionapps/fin/Foo.jpr. The path must contain fusionapps, because otherwise indexOf returns
    // -1 and substring throws.
    this.jprFileName = jprFile.getAbsolutePath().substring(jprFile.getAbsolutePath().indexOf("fusionapps"));
  }

  public Element getElement() {
    Element element = new Element("UnusedSOAReference");
    element.setAttribute("severity", this.severity.toString());
    element.setAttribute("type", this.type.toString());
    element.setAttribute("family", family);
    element.setAttribute("jpr", jprFileName);
    element.setAttribute("composite", compositeName);
    element.setAttribute("reference", reference);
    element.setAttribute("localPart", localPart);
    element.setAttribute("uri", nameSpaceUri);
    return element;
  }
}
