/*
 * Represents one tech-stack jar found in a module, with its classification from
 * WhiteBlackListManager, and acts on and reports that jar according to the classification. enforce
 * deletes the jar, moves it into the EAR's APP-INF/lib, or leaves it alone. toString gives a
 * padded one-line label and updateContent adds one XML element to the report. The text summary and
 * the GREY report entry both look up the jar's shared library through a static
 * SharedLibraryDefinitions, so setSharedLibraryDefinitions must run before either is used.
 */
package oracle.jarfilter.violations;

import java.io.File;

import oracle.antcore.AntContext;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Move;
import org.jdom.Element;

public class TechStackJarViolation extends AbstractViolation
{

    private File techStackJar;
    private String locationInModule;
    /**
     * Picks the branch taken in enforce, toString and updateContent; fixed at construction.
     */
    private WhiteBlackListManager.TechStackJarClass classification;
    /**
     * One value for all instances; if it is null, toString for the named classes and the GREY
     * report entry throw NullPointerException when they look up the jar.
     */
    private static SharedLibraryDefinitions sharedLibraryDefinitions;
    /**
     * Destination for BLACK_IN_UI jars; for example, earRoot /x/app gives /x/app/APP-INF/lib.
     */
    private final File appInfLib;
    /**
     * Unboxed in notAnSTBranch, so it must not be null when a conditional delete runs; true lets
     * those cases delete, false only logs.
     */
    private final Boolean isNotAnStBranch;
    private DeletionEventAdapter adapter;

    public TechStackJarViolation(File jar, String locationInModule,
                                 WhiteBlackListManager.TechStackJarClass techStackJarClass,
                                 File earRoot,
                                 Boolean isNotAnStBranch,
                                 DeletionEventAdapter adapter)
    {
        this.techStackJar = jar;
        this.locationInModule = locationInModule;
        this.classification = techStackJarClass;
        this.appInfLib = new File(earRoot, "APP-INF/lib");
        this.isNotAnStBranch = isNotAnStBranch;
        this.adapter = adapter;
    }

    @Override
    public void enforce(AntContext ac)
    {
        // Only BLACK_ALWAYS, BLACK_IN_UI and the five conditional cases act; BLACK_IN_EAR and
        // every WHITE class fall to default, and the jar stays where it is.
        switch (classification)
        {
        case BLACK_ALWAYS:
            delete(ac);
            break;
        case BLACK_IN_UI:
            // move to APP-INF/lib
            ac.info("move " + this.techStackJar + " to " + appInfLib);
            Move move = new Move();
            // Binding to the running task gives the Move its project and owner, which an Ant task
            // needs before execute.
            move.bindToOwner(ac.getTask());
            move.setFile(this.techStackJar);
            move.setTodir(this.appInfLib);
            try
            {
                move.execute();
            }
            catch (BuildException e)
            {
                // A failed move is logged and swallowed, so enforce returns normally and the jar
                // stays where it was.
                ac.error("unable to move " + this.techStackJar);
            }
            break;
        case BLACK_NOSHIP:
            // These five classes share one rule: the jar is deleted only when the flag says the
            // branch is not an ST branch.
            deleteIfPostApril20(ac);
            break;
        case BLACK_OUTSIDE_ADE:
            deleteIfPostApril20(ac);
            break;
        case BLACK_SYSTEM_CLASSLOADER:
            deleteIfPostApril20(ac);
            break;
        case BLACK_MIDDLE_TIER_SERVICE:
            deleteIfPostApril20(ac);
            break;
        case GREY:
            deleteIfPostApril20(ac);
            break;
        default:
            break;
        }
    }

    private void delete(AntContext ac)
    {
      // Any Throwable from the delete or the logging is caught and logged as an error, so delete
      // never throws to enforce.
      try
      {
        ac.debug("deleting the file " + this.techStackJar);
        // File.delete reports failure by returning false rather than throwing, so that case is
        // only a warning.
        if (!this.techStackJar.delete())
            ac.warn("unable to delete " + this.techStackJar +
                    " in DuplicateJarInEarViolation");
      }
      catch (Throwable t)
      {
       ac.error("TechStackjarViolation threw a NullPointer during delete");
      }

    }

    private void deleteIfPostApril20(AntContext ac)
    {
        // When the flag is false, the jar is kept and the deletion it would have had is only
        // logged.
        if (!notAnSTBranch())
        {
             ac.info("ST branch does not delete " + this.techStackJar.getName() +
                     " would be deleted:  doing nothing now");
        }
        else
            delete(ac);
    }

    private boolean notAnSTBranch()
    {
        return this.isNotAnStBranch;
    }

    private String getTechStackJarSummary() {
        // An empty lookup result gives just the path, e.g. lib/foo.jar; otherwise the library
        // follows in parentheses, e.g. lib/foo.jar (someLib).
        if("".equals(sharedLibraryDefinitions.getLibForJar(techStackJar.getName())))
            return this.locationInModule + "/" + this.techStackJar.getName();
        else
            return this.locationInModule + "/" + this.techStackJar.getName() + " ("
            + sharedLibraryDefinitions.getLibForJar(techStackJar.getName()) + ")";
     }

    private String getJar()
    {
        return this.locationInModule + "/" + this.techStackJar.getName();
    }

    @Override
    public String toString()
    {
        // Labels are padded to one width so that summaries line up. BLACK_IN_EAR is shown as
        // WHITE(UI in EAR). The default line has no trailing newline and does no library lookup.
        switch (classification)
        {
        case BLACK_ALWAYS:
            return "BLACK:                   " + getTechStackJarSummary() + "\n";
        case BLACK_IN_EAR:
            return "WHITE(UI in EAR):        " + getTechStackJarSummary() + "\n";
        case BLACK_IN_UI:
            return "MOVE(to APP-INF):        " + getTechStackJarSummary() + "\n";
        case BLACK_NOSHIP:
            return "BLACK(NO_SHIP):          " + getTechStackJarSummary() + "\n";
        case BLACK_OUTSIDE_ADE:
            return "BLACK                    " + getTechStackJarSummary() + "\n";
        case BLACK_SYSTEM_CLASSLOADER:
            return "BLACK(SYSTEM):           " + getTechStackJarSummary() + "\n";
        case BLACK_MIDDLE_TIER_SERVICE:
            return "BLACK(MiddleTier jar):   " + getTechStackJarSummary() + "\n";
        case GREY:
            return "GREY:                    " + getTechStackJarSummary() + "\n";
        case WHITE_UI:
            return "WHITE(UI):               " + getTechStackJarSummary() + "\n";
        case WHITE_EAR:
            return "WHITE(EAR):              " + getTechStackJarSummary() + "\n";
        case WHITE_THIRD_PARTY:
            return "WHITE(THIRD PARTY)       " + getTechStackJarSummary() + "\n";
        case WHITE_COMMON:
            return "WHITE(COMMON)            " + getTechStackJarSummary() + "\n";
        default:
          return "ERROR:                   " + this.locationInModule + "/" + this.techStackJar.getName();
        }
    }

    /**
     * Sets the lookup shared by every instance.
     */
    public static void setSharedLibraryDefinitions(SharedLibraryDefinitions sharedLibraryDefs) {
        sharedLibraryDefinitions = sharedLibraryDefs;
    }


    @Override
    protected void updateContent(Element element)
    {
        // Each case builds one child named black, white or unknown, with the getJar path as its
        // text.
        Element color = null;

        switch (classification)
        {
        case BLACK_ALWAYS:
            color = new Element("black");
            color.setText(getJar());
            break;
        case BLACK_IN_EAR:
            color = new Element("white");
            color.setAttribute("comment", "allowed");
            color.setText(getJar());
            break;
        case BLACK_IN_UI:
            color = new Element("white");
            color.setAttribute("comment", "moved to APP-INF/lib");
            color.setText(getJar());
            break;
        case BLACK_NOSHIP:
            color = new Element("black");
            color.setAttribute("comment", "NOSHIP");
            // NOSHIP jars also carry the marker in their text, e.g. "lib/foo.jar NOSHIP ".
            color.setText(getJar() + " NOSHIP ");
            break;
        case BLACK_OUTSIDE_ADE:
            color = new Element("black");
            color.setAttribute("comment", "marked invalid");
            color.setText(getJar());
            break;
        case BLACK_SYSTEM_CLASSLOADER:
            color = new Element("black");
            color.setAttribute("comment", "SYSTEM CLASSLOADER");
            color.setText(getJar());
            break;
        case BLACK_MIDDLE_TIER_SERVICE:
            color = new Element("black");
            color.setAttribute("comment", "MiddleTier jar");
            color.setText(getJar());
            break;
        case GREY:
            // A GREY jar with no shared library is marked unclassified; one that has a library
            // gets a libs attribute naming it instead of a comment.
            if("".equals(sharedLibraryDefinitions.getLibForJar(this.techStackJar.getName())))
            {
                color = new Element("black");
                color.setAttribute("comment", "unclassified");
                color.setText(getJar());
            }
            else
            {
                color = new Element("black");
                color.setAttribute("libs", sharedLibraryDefinitions.getLibForJar(this.techStackJar.getName()));
                color.setText(getJar());
            }
            break;
        case WHITE_UI:
            color = new Element("white");
            color.setAttribute("comment", "allowed");
            color.setText(getJar());
            break;
        case WHITE_EAR:
            color = new Element("white");
            color.setAttribute("comment", "allowed");
            color.setText(getJar());
            break;
        case WHITE_THIRD_PARTY:
            color = new Element("white");
            color.setAttribute("comment", "THIRD PARTY JAR");
            color.setText(getJar());
            break;
        case WHITE_COMMON:
            color = new Element("white");
            color.setAttribute("comment", "Service Common jar");
            color.setText(getJar());
            break;
        default:
            color = new Element("unknown");
            color.setText(getJar());
        }

        element.addContent(color);
    }

    @Override
    protected String getName()
    {
        return "Tech Stack Jar";
    }
}
