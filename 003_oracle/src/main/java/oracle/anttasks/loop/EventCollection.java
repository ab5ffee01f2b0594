/*
 * Collects audit violations and turns the fatal ones into summary-visible build events. execute
 * first runs AuditViolationEvent.runCollection. If auditEvents.xml then exists in the build
 * metadata directory, it reads the file and hands each top-level child to processAuditEvents. Each
 * element whose name is on the fatal list gets a message, usually prefixed with its family, and is
 * raised through raiseEvent, whose event declines to fire on two listed branches. Read or
 * processing errors are logged with error rather than thrown.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import oracle.ade.AntContextTask;
import oracle.antcore.AntContext;
import oracle.antcore.AuditViolationEvent;
import oracle.antcore.JDomTemplate;
import oracle.antcore.SummaryVisibleEvent;

import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.Element;

public class EventCollection extends AntContextTask {
    public EventCollection() {
    }
    
    /**
     * These are the element names treated as fatal. processAuditEvents ignores any audit element
     * whose name is not on this list.
     */
    private final List<String> fatalViolationTypes = Arrays.asList(new String[] {"UnusedSOAReference", "UnusedConnection", "ResourceViolation", "PolicyAuditViolation", "ServiceRepositoryViolation", "DuplicateJarName", "DuplicateConnections", "LibInEjbModuleViolation"});

    @Override
    public void execute() throws BuildException {
        AuditViolationEvent.runCollection(this);
        File auditEventFile = new File(getBuildMetadata(), "auditEvents.xml");
        if (auditEventFile.exists()) {
            JDomTemplate template = new JDomTemplate(this);
            try {
                template.read(new File(getBuildMetadata(), "auditEvents.xml"), new JDomTemplate.JDomUser() {
                    @Override
                    public void use(Document doc) {
                       List<Element> children = doc.getRootElement().getChildren();
                       for (Element element: children) {
                           processAuditEvents(element);
                       }
                    }
                });
            } catch (Throwable t) {
                // Catching Throwable means an unreadable or malformed events file is only logged,
                // and the task still completes.
                error(t.toString());
            } 

        }
    }
    
    private void processAuditEvents(Element element) {
            if (fatalViolationTypes.contains(element.getName())) {
                
                if (element.getName().equals("ServiceRepositoryViolation")) {
                    // Off the main branch, a service repository violation is raised only on a
                    // branch that belongs to the element's family.
                    if (!isMainBranch() && !isFamilyBranch(element.getAttributeValue("family"))) {
                        return;
                    }
                    
                    final String message = getFamily(element) + ":  " + "ServiceRepositoryViolation for " + element.getChild("portType").getAttributeValue("name");
                    raiseEvent(message, message);   
                } else if  (element.getName().equals("UnusedConnection")) {
                    final String message = "branch has UnusedConnection violations (see violations tab)";
                    // Unlike the other cases, the id is the fixed text UnusedConnection rather
                    // than the message, so every such violation is raised with identical text and
                    // id.
                    raiseEvent(message, "UnusedConnection");
                } else if  (element.getName().equals("LibInEjbModuleViolation")) {
                    final String message = getFamily(element) + ":  " + "LibInEjbModuleViolation found in " + element.getAttributeValue("ear");
                    raiseEvent(message, message);
                } else if  (element.getName().equals("UnusedSOAReference")) {
                    final String message = getFamily(element) + ":  " + "UnusedSOAReference found in " + element.getAttributeValue("composite");
                    raiseEvent(message, message);
                } else if  (element.getName().equals("ResourceViolation")) {
                    final String message = getFamily(element) + " has a ResourceViolation in violations tab";
                    raiseEvent(message, message);
                } else if  (element.getName().equals("OWSMPolicyAuditEvent")) {
                    if (isFamilyBranch(element.getAttributeValue("family"))) {
                        final String message = getFamily(element) + " has a OWSMPolicy Violation in violations tab";
                        raiseEvent(message,  message);
                    }
                } else {
                    
                    // The remaining fatal types, such as PolicyAuditViolation, DuplicateJarName
                    // and DuplicateConnections, take their text from a message child. If that
                    // child is absent, a warning is logged instead of an event.
                    try {
                        final String message = getFamily(element) + ":  " + element.getChild("message").getText();
                        raiseEvent(message, message);
                    } catch (Throwable t) {
                        warn("unable to get child message element for :  " + element.getName());
                    }
                }
            }
    }
    
    /**
     * A missing family attribute yields UNKNOWN, so message prefixes never read null.
     */
    private String getFamily(Element element) {
        String fam = element.getAttributeValue("family");
        if (fam == null) {
            return "UNKNOWN";
        }
        return fam;
    }
    
    private void raiseEvent(final String message, String id)  {
        // The event's checkIfFiringOnCodeline returns false when the context branch equals either
        // listed name, and true on every other branch, including a null branch.
        raise(new SummaryVisibleEvent(message, id){
            @Override
            public Boolean checkIfFiringOnCodeline(AntContext context) {
                if ("PT.ST3B15".equals(context.getBranch()) ||
                    "PT.ST3B16".equals(context.getBranch()) ){
                    return false;
                }
                return true;
            }
        } );    
    }

}
