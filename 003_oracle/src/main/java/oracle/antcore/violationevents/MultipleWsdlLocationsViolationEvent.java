/*
 * Severe service repository violation for a WSDL port type defined in more than one location. The
 * element lists the port type's namespace and local name and each location. It also tries to
 * attribute the violation to a product family taken from the namespace URI.
 */
package oracle.antcore.violationevents;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import oracle.antcore.AuditViolationEvent;
import oracle.namingpolicies.Family;

import org.jdom.Element;

public class MultipleWsdlLocationsViolationEvent extends AuditViolationEvent {
    protected List<String> locations;
    protected QName portType;

    public MultipleWsdlLocationsViolationEvent(QName key, List<String> locations) {
        super("Multiple WSDL files for same PortType "+ key);
        this.portType = key;
        this.severity = Severity.SEVERE;
        this.type = Type.SERVICE_REPOSITORY;
        this.locations = locations;
    }

    public Element getElement() {
        Element element = new Element("ServiceRepositoryViolation");

        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());

        Element message = new Element("message");
        message.setText(this.message);
        element.addContent(message);

        Element portType = new Element("portType");
        portType.setAttribute("uri", this.portType.getNamespaceURI());
        portType.setAttribute("name",this.portType.getLocalPart());
        element.addContent(portType);

        for (String location : locations) {
            Element locationElement = new Element("location");
            locationElement.setText(location);
            element.addContent(locationElement);
        }

        // A failed family lookup is swallowed here, so the element is still returned, just without
        // a family attribute.
        try {
            element.setAttribute("family", extractFamily());
        } catch (Exception e) {} //ignore
        return element;
    }

    private String extractFamily() throws Exception{

        //PostProcessingPluginRequestPort is always attributed to HCM
        if (portType.getLocalPart().equals("PostProcessingPluginRequestPort"))
            return Family.HCM.name();
        else {

            String familyName = null;
            Pattern pattern = Pattern.compile("http://xmlns.oracle.com/apps/(.*?)/.*"); //all apps soas must be under /apps/
            Matcher matcher = pattern.matcher(portType.getNamespaceURI());

            if (matcher.matches()) {
                familyName = matcher.group(1);
                if (familyName.equals("atk"))
                    familyName = "atf";

                else if (familyName.equals("cdm"))
                    familyName = "crm";

                else if (familyName.equals("salesSoa"))
                    familyName = "crm";

                else if (familyName.equals("outlookEdition"))
                    familyName = "crm";

                else if (familyName.equals("collection"))
                    familyName = "scm";

                // A segment that is not a known family, after the renames above, raises an
                // exception, and getElement then omits the attribute.
                Family family = Family.getFamily(familyName);
                if (family == null)
                    throw new Exception("not a family");

                return family.name();

            } else {
                throw  new Exception("no match");
            }
        }
    }
}
