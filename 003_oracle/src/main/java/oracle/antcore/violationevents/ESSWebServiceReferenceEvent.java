/*
 * Service repository violation for an ESSWebService WSDL, built like its parent but with the
 * parent's message replaced by fixed text.
 */
package oracle.antcore.violationevents;

import java.util.List;

import javax.xml.namespace.QName;

public class ESSWebServiceReferenceEvent
                 extends MultipleWsdlLocationsViolationEvent{

    public ESSWebServiceReferenceEvent(QName qName, List<String> locations) {
        super(qName, locations);
        this.message = "ESSWebService wsdl has been checked in to FusionApps";
    }
}
