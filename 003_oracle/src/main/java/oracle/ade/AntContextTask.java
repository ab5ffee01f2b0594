/*
 * Base Ant task that gives subclasses a shared build context: logging at Ant's levels, nested
 * filesets and Ears, Sars and RegexPatterns elements, locations in the view, and helpers that run
 * the ade command, Ant's Mkdir and Delete tasks, or OS commands. The product top, view root and
 * build metadata directory are resolved once per JVM into static fields under the
 * AntContextTask.class lock, so the first task to ask fixes them for every later task. The Ant
 * tasks it creates are bound to this task, so they log and read properties through the current
 * project. Many failures from those tasks are logged as warnings and turned into false, "unknown"
 * or no-op results instead of being thrown. Branch and label questions are answered from the
 * view's branch name, a .fullsource file or project properties.
 */
package oracle.ade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.Event;
import oracle.antcore.ExtractLabelDependency;
import oracle.anttypes.Ears;
import oracle.anttypes.RegexPatterns;
import oracle.anttypes.Sars;
import oracle.namingpolicies.Family;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;


public class AntContextTask extends Task
    implements AntContext
{

    /**
     * Filesets accumulate: each nested fileset is added, and getFiles walks all of them in the
     * order they were added.
     */
    protected Collection<FileSet> fileSets = new ArrayList<FileSet>();

    /**
     * Holds the last Ears element added, or the reference loaded lazily by getEars; a second
     * addEars replaces the first instead of combining them.
     */
    protected Ears ears   = null;
    protected Sars sars  = null; 
    protected RegexPatterns uiJarPatterns = null;

    /**
     * These two fields, like buildMetadata, are shared by every instance in the JVM and written
     * only inside the AntContextTask.class lock; once set they are never recomputed, even if a
     * later project sets different properties.
     */
    private static File productRoot;
    private static File adeViewRoot;

    private static File buildMetadata = null; 
    private static Boolean isFamilyBranch = null;
    private static Family familyBranch = null;

    /**
     * Resolves each included file of each fileset against that fileset's base directory, e.g. base
     * /v/src with include a/B.java gives /v/src/a/B.java; with no filesets the result is empty.
     */
    protected Iterable<File> getFiles() {
        Collection<File> returner = new ArrayList<File>();
        for (FileSet fs : fileSets) {
            File parent = fs.getDirectoryScanner(getProject()).getBasedir();
            for (String childName : fs.getDirectoryScanner(getProject()).getIncludedFiles()) {
                returner.add(new File(parent, childName));
            }
        }
        return(returner);
    }

    public void addEars( final Ears e ) {
        ears = e;
    }

    public void addSars( final Sars s) {
        sars = s;
    }

    public void addFileset( FileSet set ) {
        fileSets.add(set);
    }

    public void addRegExPatterns(RegexPatterns rp) {
        uiJarPatterns = rp;
    }

    public void debug( final String message ) {
        log(message, Project.MSG_DEBUG);
    }

    public void error( final String message ) {
        log(message, Project.MSG_ERR);
    }

    public Task getTask() {
        return this;
    }

    public void info( final String message ) {
        log(message, Project.MSG_INFO);
    }

    public void warn( final String message ) {
        log(message, Project.MSG_WARN);
    }

    public void verbose( final String message ) {
        log(message, Project.MSG_VERBOSE);
    }

    public File getBaseDir() {
        return(super.getProject().getBaseDir());
    }

    /**
     * The event decides whether it applies to this codeline; only then is it told it was raised,
     * with this task as its context.
     */
    public void raise( Event event ) {
        if (event.checkIfFiringOnCodeline( this )) {
            event.raised(this);
        }
    }

    /**
     * When no Ears element was nested, runs the project target protected_get_ears and reads the
     * deploy.ears reference it is expected to set; if that target sets nothing, null comes back
     * and the next call runs the target again.
     */
    public Ears getEars() {
        if (ears==null) { 
            getProject().executeTarget("protected_get_ears");
            ears=(Ears)getProject().getReference("deploy.ears");
        }
        return ears;
    }

    /**
     * Reports only what is already held and does not trigger getEars' lazy load, so it is false
     * before the first getEars call when no element was nested.
     */
    public boolean hasEars() {
        if ( ears != null ) {
            return(true);
        }
        else {
            return(false);
        }
    }

    public Sars getSars() {
        return( sars );
    }

    public boolean hasSars() {
        if ( sars != null ) {
            return(true);
        }
        else {
            return(false);
        }
    }
    
    public boolean hasUiJarPatterns() {
        return( uiJarPatterns!=null );
    }

    public RegexPatterns getUiJarPatterns() {
        return( uiJarPatterns );
    }

    /**
     * The buildtools.productRoot property takes precedence over OS_ENV.NDE_PRODUCT_ROOT; a
     * directory that does not exist only produces a warning, and the value is cached either way.
     */
    public File getProductTop() {
        synchronized ( AntContextTask.class) {
            if (productRoot==null) {
                // see if we've been overriden
                String prodRootOverride = getProject().getProperty("buildtools.productRoot");
                if (prodRootOverride!=null) {
                    productRoot=new File(prodRootOverride);
                }
                else {
                    String productRootPath = getProject().getProperty("OS_ENV.NDE_PRODUCT_ROOT");
                    productRoot=new File(productRootPath);
                    if (!productRoot.exists()) {
                        warn("it looks like this task is running in a view " +
                             "without a proper Product Top:  " + productRoot.getPath());
                    }
                }
            }
        }
        return(productRoot);
    }

    /**
     * On the first call the ade expand step runs, then the directory is created under the product
     * top if it is still absent; the expand step re-enters the class lock through getProductTop,
     * which Java's reentrant monitors allow.
     */
    public File getBuildMetadata() {
        synchronized ( AntContextTask.class) {
            // expand if needed; make sure it is private
            if (buildMetadata==null) {
                makeSureBuildMetadataIsPrivate();
                buildMetadata = new File(getProductTop(), "build_metadata");
                if (!buildMetadata.exists()) {
                    Mkdir mkdir = new Mkdir();
                    mkdir.setDir(buildMetadata);
                    mkdir.bindToOwner(this);
                    mkdir.execute();
                }
            }
        }
        return(buildMetadata);
    }

    /**
     * Unlike getProductTop there is no override property: a missing OS_ENV.ADE_VIEW_ROOT throws,
     * while a path that does not exist only warns.
     */
    public File getAdeViewRoot() {
        synchronized( AntContextTask.class) {
            if (adeViewRoot==null) {
                String viewRoot = getProject().getProperty("OS_ENV.ADE_VIEW_ROOT");
                if (viewRoot==null) {
                    throw new RuntimeException("OS_ENV.ADE_VIEW_ROOT is not defined in this Environment");
                }
                adeViewRoot = new File(viewRoot);
                if (!adeViewRoot.exists()) {
                    warn("it looks like this task is running in a view " +
                         "without a proper Product Top:  " + adeViewRoot.getPath());
                }
            }
        } // sync
        return adeViewRoot;
    }

    /**
     * Runs "ade expand build_metadata -expand_dos" in the product top with failonerror off; the
     * command's output goes to a project property, which is logged as a warning only if execute
     * still throws.
     */
    synchronized private void makeSureBuildMetadataIsPrivate() {
        ExecTask et = new ExecTask();
        et.bindToOwner(getTask());
        et.setExecutable("ade");
        et.setDir(getProductTop());
        et.setFailonerror(false);
        et.createArg().setValue("expand");
        et.createArg().setValue("build_metadata");
        et.createArg().setValue("-expand_dos");
        et.setOutputproperty("adeMkPrivateForBuildMetadataStdOutPutErr");
        try {
            et.execute();
        }
        catch (BuildException be){
            warn(be.getMessage() + " failure while expanding build metadata");
            warn(getProject().getProperty("adeMkPrivateForBuildMetadataStdOutPutErr"));
        }
    }

    /**
     * Passes the single file path to AdeMakePrivate; any BuildException it throws reaches the
     * caller.
     */
    public void makePrivate(File file) {
        AdeMakePrivate amp = new AdeMakePrivate();
        amp.setFile( file.getPath());
        amp.bindToOwner( getTask() );
        amp.execute();
    }

    /**
     * Existing directories are left alone; a failed Mkdir is logged as an error and not rethrown,
     * so the caller gets no failure signal.
     */
    public void mkdir(File dir) {
        if (!dir.exists()) {
            try {
            Mkdir mkdir = new Mkdir();
            mkdir.bindToOwner( getTask() );
            mkdir.setDir( dir );
            mkdir.execute();
            }
            catch (BuildException be) {
                error("unable to mkdir for " + dir);
            }
        }
    }

    /**
     * Runs "ade co -c auto-checkout <absolute path>" with failonerror off; a BuildException from
     * execution becomes a warning.
     */
    public void checkout( File file ) {
        ExecTask ant_co = new ExecTask();
        ant_co.bindToOwner( this );
        ant_co.setExecutable( "ade" );
        ant_co.setFailonerror( false );
        ant_co.createArg().setValue( "co" );
        ant_co.createArg().setValue( "-c" );
        ant_co.createArg().setValue( "auto-checkout" );
        ant_co.createArg().setValue( file.getAbsolutePath() );
        try {
            // Locking on Task.class makes checkouts wait for each other and for any other code in
            // the JVM that locks Task.class, so parallel tasks never run ade co at the same time.
            synchronized( Task.class ) {
                ant_co.execute();
            }
        } catch ( BuildException be) {
            warn (be.getMessage() );
        }
    }

    /**
     * The "*" include matches only files directly inside dir, not files in its subdirectories.
     */
    protected void makeDirFilesPrivate(File dir) {
        AdeMakePrivate amp = new AdeMakePrivate();
        FileSet set = new FileSet();
        set.setDir(dir);
        set.setIncludes("*");
        amp.addFileset( set );
        amp.bindToOwner( getTask() );
        amp.execute();
    }

    /**
     * True only when OS_ENV.IFARM_RUN is exactly "1"; unset, "0" or "true" all count as not on the
     * farm, and the message is logged at info level in both cases.
     */
    protected Boolean isRunningOnFarm(String message) {
        // are we running interactively?
        String isFarmString = getProject().getProperty("OS_ENV.IFARM_RUN");
        if (isFarmString!=null && isFarmString.equals("1")) {
            info("RUNNING ON FARM:  " + message);
            return(true);
        }
        else {
            info("NOT RUNNING ON BUILD FARM:  " + message);
            return(false);
        }
    }

    /**
     * Returns false with a warning instead of throwing when Delete fails, leaving the caller to
     * decide whether that matters.
     */
    protected Boolean delete(File file) {
        Delete adeDelete = new Delete();
        adeDelete.bindToOwner( getTask() );
        adeDelete.setFile( file );
        try {
            adeDelete.execute();
        } catch (BuildException be) {
            warn("error deleting:  " + file + ":  " + be);
            return(false);
        }
        return(true);
    }

    /**
     * Any exception from ADEView.getBranch becomes the literal "unknown", which isMainBranch then
     * treats as a main branch.
     */
    public String getBranch() {
        try {
            return( ADEView.getBranch(this) );
        }
        catch (Exception e) {
            warn("unable to getBranch from current view");
            return("unknown");
        }
    }

    /**
     * The ade.productName property wins; without it a fixed default name is returned.
     */
    public String getProductName() {
        String productName = getProject().getProperty("ade.productName");
        if (productName!=null) {
            return(productName);
        }
        else {
            return("fusionapps");
        }
    }

    /**
     * Both manifest paths are built under the view root, so they throw when OS_ENV.ADE_VIEW_ROOT
     * is unset.
     */
    public File getCFileManifest() {
        return( new File(getAdeViewRoot(), "fabuildtools" + 
                         File.separatorChar + "lib" + 
                         File.separatorChar + "cpatch-log.xml" ));
    }

    public File getWinCFileManifest() {
        return( new File(getAdeViewRoot(), "fabuildtools" + 
                         File.separatorChar + "lib" + 
                         File.separatorChar + "cpatch-log.WINDOWS.X64.xml" ));
    }

    /**
     * Reads .fullsource in the product top and returns the capture from the first line that wholly
     * matches, e.g. "product_schema=FMWTOOLS; label=X_1" yields "X_1"; there must be whitespace
     * after the semicolon and nothing after the label.
     */
    public String getFmwToolsLabel() throws Exception {
        Pattern labelPattern = Pattern.compile("product_schema=FMWTOOLS;\\s+label=(\\S+)");
        Matcher matcher;
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(getProductTop(), ".fullsource")));
            String line;
            while((line=br.readLine())!=null) {
                matcher = labelPattern.matcher(line);
                if (matcher.matches()) {
                    return(matcher.group(1));
                }
            }
            throw new Exception("did not find an FmwTools label in .fullsource");
        }
        catch (FileNotFoundException fnfe) {
            warn(fnfe.toString());
            String fmwtoolsLabel = getProject().getProperty("fabuildtools.fmwtoolslabel");
            if (fmwtoolsLabel==null || !fmwtoolsLabel.matches("FMWTOOLS_(.*)_(\\S+)")) {
                warn("fallback property fabuildtools.fmwtoolslabel not set or doesn't conform to regex FMWTOOLS_(.*)_(\\S+)");
                throw new Exception("either .fullsource is not present in this view or " +
                                    "the fabuildtools.fmwtoolslabel property was not set as a fallback strategy");
            }
            else {
                return(fmwtoolsLabel);
            }
        }
        catch (IOException ioe) {
            throw new Exception(ioe);
        }
    }

    /**
     * Extracts the FMWTOOLS dependency's timestamp into a property and parses it with pattern
     * yyMMdd; true only when that date is strictly after rc5Date. Any failure, including a missing
     * property or a parse error, is logged and gives false.
     */
    public boolean isFmwToolsLabelGreaterThan( Date rc5Date ) {
        try {
            String fmwtoolsTimestampProperty = "fmwtoolsTimestampProperty";
            ExtractLabelDependency elb = new ExtractLabelDependency();
            elb.bindToOwner(getTask());
            elb.setSchema("FMWTOOLS");
            elb.setProperty("fmwtoolsLabelProperty");
            elb.setTimestampProperty(fmwtoolsTimestampProperty);
            elb.execute();
            String timeStamp = getProject().getProperty(fmwtoolsTimestampProperty);
            if (timeStamp==null) {
                throw new Exception("timestamp property not set after extracting FMWTOOLS dependency");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
            Date ofInterest = sdf.parse(timeStamp);
            if (ofInterest.after(rc5Date)) {
                return(true);
            }
            else {
                return(false);
            }
        }
        catch ( Throwable t) {
            warn("isFmwToolsLabelGreaterThan:  " + t.toString());
            t.printStackTrace();
            return(false);
        }
    }

    /**
     * Runs uname -i and returns true if any output line is exactly x86_64; when no line matches,
     * the default false stays.
     */
    public boolean isHost64Bit() {
        OSCommand osCommand = new OSCommand(this) {};
        // The holder is final so the anonymous consumer can write into it; it is read after
        // executeSyncScript returns.
        final ValueHolder valueHolder = new ValueHolder();
        valueHolder.setObject(new Boolean(false));
        osCommand.executeSyncScript(new String[] {"uname", "-i"}, 
                                    new StreamConsumer() {
                                        public void consumeLine( String ln ) {
                                            if (ln.equals("x86_64")) {
                                                valueHolder.setObject(new Boolean(true));
                                            }
                                        }
                                    });
        return( ((Boolean)valueHolder.getObject()).booleanValue() );
    }


    /**
     * True only for an ldd --version line of exactly "ldd (GNU libc) 2.5"; versions such as "2.12"
     * or "2.5.1" fail the equals test.
     */
    public boolean isOEL5() {
        OSCommand osCommand = new OSCommand(this) {};
        final ValueHolder valueHolder = new ValueHolder();
        valueHolder.setObject(new Boolean(false));
        osCommand.executeSyncScript(new String[] {"ldd", "--version" }, 
                                    new StreamConsumer() {
                                        public void consumeLine( String ln ) {
                                            Pattern pattern = Pattern.compile("ldd \\(GNU libc\\) (.*)");
                                            Matcher matcher = pattern.matcher(ln);
                                            if (matcher.matches() && matcher.group(1).equals("2.5")) {
                                                valueHolder.setObject(new Boolean(true));
                                            }
                                        }
                                    });
        return( ((Boolean)valueHolder.getObject()).booleanValue() );
    }


    /**
     * Branches that don't start with PT count as main, and so do PT.ST branches; e.g. "PT.AB"
     * gives false.
     */
    public boolean isMainBranch() {
        if (!getBranch().startsWith("PT")) {
            return(true);
        }
        else if (getBranch().startsWith("PT.ST")) {
            return(true);
        }
        else {
            return(false);
        }
    }

    /**
     * Any exception, such as a name Family.valueOf rejects, yields false; otherwise the branch
     * must start with "PT." plus the family's name.
     */
    public boolean isFamilyBranch( String family ) {
        try {
            Family familyEnum = Family.valueOf(family);
            if (getBranch().startsWith("PT." + familyEnum.name())) {
                return(true);
            }
            else {
                return(false);
            }
        }
        catch (Exception e) {
            return(false);
        }
    }



    /**
     * Example: file /a/b/c/f.txt with root /a collects [/a/b/c, /a/b, /a], reverses it and returns
     * "a/b/c/f.txt", so the root's own name is included. A file directly under the root gives
     * "a/f.txt".
     */
    public String getFromRoot( File file, File rootVariety ) throws Exception {
        List<File> stack = new ArrayList<File>();
        stack.add(file.getParentFile());
            
        // recurse pushes each further ancestor onto the stack until rootVariety is reached, so
        // after reversal the list runs from the root down to the file's parent.
        if (recurse(stack, file.getParentFile(), rootVariety)) {
            Collections.reverse(stack);
            StringBuffer returner = new StringBuffer();
            for (File x : stack) {
                returner.append(x.getName() + File.separatorChar);
            }
            returner.append(file.getName());
            return(returner.toString());
        }
        else {
            throw new Exception("file " + file + " is not in the directory tree of " + rootVariety);
        }
    }

    // convenience method for use with getFromRoot
    private boolean recurse( List<File> stack, File ofInterest, File rootVariety ) {
        // Paths are compared with File.equals on the abstract path, so file and root must be
        // written in the same form. Reaching the top of the path without a match returns false.
        if (ofInterest.equals(rootVariety)) {
            return(true);
        }
        else if (ofInterest.getParentFile() == null) {
            return(false);
        }
        else {
            stack.add(ofInterest.getParentFile());
            return(recurse(stack,ofInterest.getParentFile(),rootVariety));
        }
    }
}
