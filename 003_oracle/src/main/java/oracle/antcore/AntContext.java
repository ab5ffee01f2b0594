package oracle.antcore;

import java.io.File;
import java.util.Date;

import oracle.anttypes.Ears;
import oracle.anttypes.RegexPatterns;
import oracle.anttypes.Sars;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * The general form is that File objects contain physical
 * information on disk.  Other types are general types that
 * have helper methods defined on them.  They may also
 * have timestamps associated with them
 * Functionally, contains valuable but significant state while running the build.
 */
public interface AntContext {

    public void error(String message);

    public File getBaseDir();

    public Project getProject();

    public void info(String message);

    public void warn(String message);

    public void verbose(String message);

    public void debug(String message);

    public Task getTask();

    /**
     * Hands the event to the context; the event's own raised method decides what is logged or
     * written.
     */
    public void raise(Event event);

    public boolean hasEars();

    public Ears getEars();

    public Sars getSars();

    public boolean hasSars();

    public File getProductTop();

    public File getAdeViewRoot();

    public File getBuildMetadata();

    public String getBranch();

    public boolean hasUiJarPatterns();

    // the patterns used to filter ui specific
    // zips, jars, and wars out of the deployment plan
    public RegexPatterns getUiJarPatterns();

    // the ac has an associated location -- the ac gets the line number and file name
    // from the location such that errors may written to blah.xml:15: coded error message"
    // where 15 is the line that contains <taskname ...> or <macrodef blah= ...>
    public Object getLocation();

    public String getProductName();

    /**
     * Takes the file to act on; the console adapter ignores it.
     */
    public void makePrivate(File file);

    public File getCFileManifest();

    public File getWinCFileManifest();

    public String getFmwToolsLabel() throws Exception;

    /**
     * True when the tools label is later than the given date; the console adapter always answers
     * true.
     */
    public boolean isFmwToolsLabelGreaterThan(Date d);
    
    public boolean isHost64Bit();

    /**
     * Creates the target directory through the context so the build reports it; the console
     * adapter does nothing.
     */
    public void mkdir(File targetDir);

    /**
     * Returns the path of the file relative to the product top.
     */
    public String getFromRoot(File file, File productTop) throws Exception;
}
