/*
 * Implements the build context without a running build. Every log level prints one line to
 * standard output with a level prefix, and most lookups return null, false or fixed values instead
 * of reading build state. Properties given to setProperty are kept in this object and copied into
 * a brand-new Project on each getProject call. getTask binds an empty task to another such new
 * project, so separate calls never share a project.
 */
package oracle.antcore;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import oracle.anttypes.Ears;
import oracle.anttypes.RegexPatterns;
import oracle.anttypes.Sars;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * For testing to allow instances of this class to be passed into anything that takes an ac
 * and get sytem output -- no build files output
 */
public class AntContextConsoleAdapter implements AntContext {

    /**
     * Collected by setProperty and applied only to projects created by later getProject calls,
     * never to projects already returned.
     */
    Properties properties = new Properties();

    public AntContextConsoleAdapter() {
    }

    public void debug(String message) {
        System.out.println("debug:  " + message);
    }

    public void error(String message) {
        System.out.println("error:  " + message);
    }

    public File getBaseDir() {
        return new File(".");
    }

    public Project getProject() {

        // A new Project on every call, so a property set directly on one returned project does not
        // show up in the next; only the entries in this object's properties carry over.
        final Project result = new Project();

        // The ADE_VIEW_ROOT environment variable is copied first, so a local property named
        // OS_ENV.ADE_VIEW_ROOT set through setProperty overrides it.
        result.setProperty("OS_ENV.ADE_VIEW_ROOT", System.getenv("ADE_VIEW_ROOT"));

        for (Map.Entry<Object, Object> entry : this.properties.entrySet()) {
            result.setProperty((String) entry.getKey(), (String) entry.getValue());
        }

        return result;
    }

    public void setProperty(String name, String value) {
        this.properties.setProperty(name, value);
    }

    public Task getTask() {
        // A bare task with no work of its own, in a project of its own, so helpers that need a
        // task to bind to have one.
        Task task = new Task() {
            public void execute() throws BuildException {
                super.execute();
            }
        };
        task.setProject(getProject());
        return task;
    }

    public void info(String message) {
        System.out.println("info:  " + message);
    }

    /**
     * The event's raised method is not called, so raised events are neither logged nor acted on.
     */
    public void raise(Event event) {
    }

    public void warn(String message) {
        System.out.println("warn:  " + message);
    }

    public void verbose(String message) {
        System.out.println("verbose:  " + message);
    }

    public Ears getEars() {
        return null;
    }

    public boolean hasEars() {
        return false;
    }

    public Sars getSars() {
        return null;
    }

    public boolean hasSars() {
        return false;
    }

    public File getProductTop() {
        return null;
    }

    public File getAdeViewRoot() {
        return null;
    }

    public File getBuildMetadata() {
        return null;
    }

    public RegexPatterns getUiJarPatterns() {
        return null;
    }

    public boolean hasUiJarPatterns() {
        return false;
    }

    public Object getLocation() {
        // A fixed text rather than a position in a build file.
        return new String("location in build file");
    }

    public String getBranch() {
        return "branch";
    }

    public String getProductName() {
        return "fusionapps";
    }

    @Override
    public void makePrivate(File connectionPlan) {
    }
    
    @Override
    public File getCFileManifest() {
        return null;
    }

    @Override
    public File getWinCFileManifest() {
        return null;
    }
    
    @Override
    public String getFmwToolsLabel() throws Exception{
        return "";
    }
    
    @Override
    public boolean isFmwToolsLabelGreaterThan(Date d){
        return true;
    }

    @Override
    public boolean isHost64Bit() {
        return true;
    }

    @Override
    public void mkdir(File targetDir) {
    }

    @Override
    public String getFromRoot(File jpr, File productTop) {
        return null;
    }
}
