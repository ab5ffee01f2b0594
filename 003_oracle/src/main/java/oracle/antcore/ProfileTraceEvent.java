/*
 * Records profiling traces in one shared XML file, profileBuildTrace.xml, under the build metadata
 * directory. A caller marks the event with started() or ended(), each of which stamps the current
 * time. When the event is raised, the file is loaded or created with root ProfileBuildTrace, one
 * trace element carrying the Ant location and message is appended, and the document is written
 * back.
 */
package oracle.antcore;

import java.io.File;
import java.util.Calendar;

import org.jdom.Document;
import org.jdom.Element;

public class ProfileTraceEvent extends Event {

  /**
   * Set by the template callback in getDocument; writeProfileTrace reads it only after that call,
   * and a null here means no document was handed over.
   */
  private Document document = null;
  protected  String message;
  protected long started;
  protected long ended;
  protected Boolean start = false;
  protected Boolean finish = false;

  public ProfileTraceEvent(String message) {
        this.message =  message;

    }

    @Override
    public void raised(AntContext task) {
        // accessing a file so we need this mutex
        synchronized (ProfileTraceEvent.class) {
            writeProfileTrace(task);
        }
    }

    public Event started () {
      started = System.currentTimeMillis();
      start = true;
      finish = false;
      return this;
    }

    /**
     * ended leaves the started stamp untouched, so the duration is ended minus the earlier start;
     * started at 1000 ms and ended at 3500 ms gives duration 2500.
     */
    public Event ended () {
      ended = System.currentTimeMillis();
      finish = true;
      start = false;
      return this;
    }

    private void writeProfileTrace(AntContext task) {
        getDocument(task);
        Element trace = new Element("trace");
        trace.setAttribute("location", task.getLocation().toString());
        trace.setAttribute("message", this.message);
        // started() and ended() each clear the other flag, so a trace carries either a start time
        // or a duration, depending on which of the two ran last.
        if (start){
          Calendar cal = Calendar.getInstance();
          cal.setTimeInMillis(this.started);
          trace.setAttribute("start", cal.getTime().toString());
        }
        if (finish){
          trace.setAttribute("duration",new Long(this.ended - this.started).toString());
        }
        if (this.document == null){
        task.error("null document came back from template");
        } else if (this.document.getRootElement() == null){

          task.error("null root element in document");
        } else {
        this.document.getRootElement().addContent(trace);
        writeDocument(task);
        }
    }

    protected void writeDocument(AntContext task) {
        JDomTemplate template = new JDomTemplate(task);
        template.write(this.document, getFile(task));
    }

    protected void getDocument(AntContext task) {
        JDomTemplate template = new JDomTemplate(task);
        File file = getFile(task);
        template.filterOrCreate(file, "ProfileBuildTrace", new JDomTemplate.JDomUser() {
            public void use(Document doc) {
                document = doc;
            }
        });
    }

    private File getFile(AntContext task) {
        return new File(task.getBuildMetadata(), "profileBuildTrace.xml");

    }

}
