/*
 * Keeps one XML report file of EAR violations that several threads can fill at the same time. Each
 * thread calls startEar, then addViolation for each violation, then endEar, which appends that
 * thread's ear element under the EarViolationReport root of the file on disk. The elements in
 * progress are kept in a map keyed by Thread. Every public method is synchronized on the report,
 * so the map and the file are never changed at the same time. hasEarFile reads the same file to
 * check whether an EAR with a given name is already recorded.
 */
package oracle.jarfilter.violations;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class ViolationReport
{
    /**
     * Holds the ear element each thread is building; the next startEar on the same thread replaces
     * its entry.
     */
    private Map<Thread, Element> earElements = new HashMap<Thread, Element>();

    private AntContext ac;
    private File report;

    ViolationReport(AntContext ac)
    {
        this.ac = ac;
        File dir = ac.getBuildMetadata();
        // The report goes to the build metadata directory when that is a writable directory, else
        // to the base directory.
        if (!dir.isDirectory() || !dir.canWrite())
            dir = ac.getBaseDir();
        report = new File(dir, "earViolations.xml");
        ac.makePrivate(report);
        // An existing report is kept and extended, so entries from earlier runs stay in it; only a
        // missing file is created, with an empty root.
        if (!report.exists())
        {
            JDomTemplate template = new JDomTemplate(ac);
            template.write(report, new JDomTemplate.JDomCreator()
                {
                    @Override
                    public Document create()
                    {
                        Document document = new Document();
                        document.addContent(new Element("EarViolationReport"));
                        return document;
                    }
                });
        }
    }

    public synchronized Boolean hasEarFile(final File file)
    {
        // A file that does not exist on disk counts as absent, and the report is not read.
        if (!file.exists())
            return new Boolean(false);

        JDomTemplate template = new JDomTemplate(ac);
        Object val = template.processWithReturnValue(report, new JDomTemplate.JDomProcessor()
              {
                  @Override
                  public Object process(Document doc)
                  {
                      try
                      {
                          // the file name is bound as a variable so quotes in it cannot alter the query
                          XPath xpath =
                          XPath.newInstance("/EarViolationReport/ear[@name=$earName]");
                          xpath.setVariable("earName", file.getName());
                          // Matching uses the file name alone, not its path, so /a/x.ear and
                          // /b/x.ear count as the same EAR.
                          if (xpath.selectSingleNode(doc) != null)
                              return new Boolean(true);
                      }
                      catch (JDOMException e)
                      {
                          ac.error(e.getMessage());
                      }
                      return new Boolean(false);
                  }
              });
        // A null result from the template counts as not found.
        if (val != null)
            return (Boolean)val;
        else
            return new Boolean(false);
    }

    public synchronized void startEar(String name, String family)
    {
        earElements.put(Thread.currentThread(), new Element("ear"));
        earElements.get(Thread.currentThread()).setAttribute("name", name);
        earElements.get(Thread.currentThread()).setAttribute("family", family);
    }

    public synchronized void addViolation(Violation violation)
    {
        // startEar must have run on the calling thread first; otherwise the map returns null and
        // addContent throws NullPointerException.
        earElements.get(Thread.currentThread()).addContent(violation.getContent());
    }

    public synchronized void endEar()
    {
        JDomTemplate template = new JDomTemplate(ac);
        template.filter(report, new JDomTemplate.JDomUser()
              {
                  @Override
                  public void use(Document doc)
                  {
                      doc.getRootElement().addContent(earElements.get(Thread.currentThread()));
                  }
              });

    }
}
