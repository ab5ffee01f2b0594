/*
 * Reports a build error twice: as an ERROR line in the Ant log, and as an error element appended
 * to buildExceptions.xml in the build metadata directory, which is created with root
 * BuildExceptions when needed. An optional id lets repeated raises of the same error add only one
 * element.
 */
package oracle.antcore;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class SummaryVisibleEvent extends Event {
    private String message;
    private Throwable t;
    private String id = null; // a way to uniquify events

    public SummaryVisibleEvent(final String message, final Throwable t) {
        this.message = message;
        this.t=t;
    }

    public SummaryVisibleEvent(final String message, final String id) {
        this.message = message;
        // A placeholder Throwable keeps t non-null, since raised reads its message on every call.
        this.t = new Throwable("");
        this.id = id;
    }


    @Override
    public void raised(final AntContext task) {
        task.error("ERROR  " + message + ":  " + t.getMessage());
        JDomTemplate template = new JDomTemplate(task);

        template.filterOrCreate(new File(task.getBuildMetadata(), "buildExceptions.xml"), "BuildExceptions", new JDomTemplate.JDomUser() {
            @Override
            public void use(final Document doc) {
                // With an id, an existing /BuildExceptions/error element whose id attribute
                // matches stops the append, although the log line above is still written. If the
                // XPath fails, the error is appended as though no match existed.
                if ( id != null ) {
                    try {
                        XPath xpath = XPath.newInstance("/BuildExceptions/error" + "[@id='" + id + "']");
                        Object o = xpath.selectSingleNode(doc);
                        if ( o != null) {
                            task.info("BuildException for " + id + " has already been thrown");
                            return;
                        }
                    } catch (JDOMException e) {
                      //we are ok
                    }
                }

                Element error = new Element("error");
                error.setText(message + ":  " + t.getMessage());
                error.setAttribute("failureLocation", task.getLocation().toString());
                if (id != null) {
                    error.setAttribute("id", id);
                }
                doc.getRootElement().addContent(error);
            }
        });
    }
}
