/*
 * Collects audit events as XML elements under a wsPolicies root and writes them to WSPolicies.xml
 * in the build metadata directory. The single instance first loads any existing file, so events
 * from earlier runs stay and new ones are appended. Any read failure starts an empty document
 * instead. Each addEvent call raises SEVERE events through the AntContext, appends the event
 * element and rewrites the whole file.
 */
package oracle.owsm.audit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.antcore.AntContext;
import oracle.antcore.AuditViolationEvent;
import oracle.antcore.violationevents.OWSMPolicyAuditEvent;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 
 * This class generates an xml report of the audited ws policies.
 * 
 * 
 */
public class WSPoliciesReport {
    
    private Document doc;
    private Element root;
    /**
     * Created by the first getInstance call; the AntContext passed to later calls is ignored.
     */
    private static WSPoliciesReport report;
    private static final String OUTPUT_FILE_NAME = "WSPolicies.xml";
    private final AntContext ac;

    private WSPoliciesReport(AntContext ac) {
        this.ac = ac;
        
        SAXBuilder parser = new SAXBuilder();
        try {
            doc = parser.build(new FileInputStream(new File(this.ac.getBuildMetadata(), OUTPUT_FILE_NAME)));
            root = doc.getRootElement();
        } catch (FileNotFoundException e) {
            // All three failures end with the same fresh root, so root and doc are never null
            // after construction.
            ac.warn("WSPolicies.xml not found. Creating new...");
            root = new Element("wsPolicies");
            doc = new Document().setRootElement(root);
        } catch (JDOMException e) {
            ac.warn("JDOM exception when reading  WSPolicies.xml: " + e.getMessage());
            e.printStackTrace();
            root = new Element("wsPolicies");
            doc = new Document().setRootElement(root);
        } catch (IOException e) {
            ac.warn("IO exception when reading  WSPolicies.xml: " + e.getMessage());
            e.printStackTrace();
            root = new Element("wsPolicies");
            doc = new Document().setRootElement(root);
        }
    }

    /**
     * Adds a new OWSMPolicyAuditEvent to the report. If event's severity is SEVERE it also 
     * raises the event
     * @param event OWSMPolicyAuditEvent
     */
    public void addEvent(OWSMPolicyAuditEvent event) {
        if (event.getSeverity().equals(AuditViolationEvent.Severity.SEVERE)) {
            ac.raise(event);
        }
        // The file is rewritten after every event, so the cost of each write grows with the number
        // of events held.
        root.addContent(event.getElement());
        write();
        
    }
    
    /**
     * Writes the report to the build metadata directory
     */
    private void write() {
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        try {
            FileOutputStream out = new FileOutputStream(new File(this.ac.getBuildMetadata(), OUTPUT_FILE_NAME));
            outputter.output(doc, out);
            
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An IO failure becomes an unchecked exception that stops the caller. The element
            // stays in the in-memory document.
            throw new RuntimeException("Unable to write results to disc.");
        }
    }
    
    public static synchronized WSPoliciesReport getInstance(AntContext ac) {
        if (report == null) {
            report = new WSPoliciesReport(ac);
        }
        return report;
    }
 
}
