/*
 * Unpacks an EAR into a timestamped directory under the Ant base directory, walks it in a fixed
 * order and packs it again, calling empty hook methods that subclasses override to inspect or
 * rewrite content. executeSingleEar drives the walk: processStartEar, explode,
 * processEarDescriptors, then the jars under APP-INF. Each top-level WAR and each top-level
 * non-excluded jar is then exploded, passed to its hooks along with the jars inside it, and
 * repacked, before processEndEar and the final repack of the EAR. The inner filter classes pick
 * which files reach the hooks, and the unjar and jar helpers wrap Ant's Delete, Expand and Jar
 * tasks.
 */
package oracle.jarfilter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;

import oracle.antcore.AntContext;
import oracle.antcore.NonLoggingTaskTemplate;
import oracle.anttypes.Ear;
import oracle.anttypes.Ears;
import oracle.deps.EarManifestReport;
import oracle.deps.EarManifestReportFactory;
import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataParser;
import oracle.xml.parser.v2.NSResolver;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Expand;
import org.apache.tools.ant.taskdefs.Jar;

public class EarFilterCommand  {
    protected final String ns = "http://java.sun.com/xml/ns/javaee";
    protected final String wls = "http://www.bea.com/ns/weblogic/weblogic-application";
    protected final String ejb = "http://java.sun.com/xml/ns/j2ee";
    protected File tmpEarDir;
    protected final AntContext antContext;
    protected final XmlFilter xmlFilter;
    protected final String timestamp;
    
    protected EarManifestReport earManifest;

    protected String appName;

    protected File earFile;
    protected Iterable<File> earFiles;

    /**
     * Set only by setAppStripe; when true, execute keeps the stripe as appName for a single EAR
     * instead of deriving it from the file name.
     */
    boolean appStripeSet = false;

    // c'tor for children
    public EarFilterCommand(AntContext antContext) {
        super();
        this.antContext = antContext;
        // There is one timestamp per command, so every EAR handled by the same instance reuses the
        // same temporary directory names; unjar clears a directory before expanding into it, which
        // keeps one EAR's files out of the next.
        this.timestamp = new Long(System.currentTimeMillis()).toString();
        // Holds the exploded EAR; EarFilterCommandContainer overwrites this field on its child
        // commands so all of them work on its copy.
        this.tmpEarDir = new File(antContext.getBaseDir(), timestamp + "_tmp_ear");
        this.xmlFilter = new XmlFilter(antContext);
        this.earManifest = EarManifestReportFactory.instance().create(antContext);
    }
    
    // c'tor for a single ear file
    public EarFilterCommand(AntContext antContext, File ear, Collection<String> excludes) {
        this(antContext);
        this.earFile = ear;
        // The excludes are matched against bare file names by WarFilter and EjbJarFilter, so the
        // collection must not be null once those filters run.
        this.excludes = excludes;
    }
    
    public EarFilterCommand(AntContext antContext, Iterable<File> files) {
        // The cast selects the three-argument constructor; earFile stays null, so execute takes
        // the loop branch over files, with nothing excluded.
        this(antContext, (File) null, new ArrayList<String>());
        this.earFiles = files;
    }
    
    public void execute() {
        // A single earFile takes precedence over earFiles.
        if (earFile != null) {

            if (!appStripeSet) {
                // appName is the file name up to the first ".ear", e.g. "Sales.ear" gives "Sales";
                // a name without ".ear" makes indexOf return -1, and substring then throws.
                appName = earFile.getName().substring(0, earFile.getName().indexOf(".ear"));
            }
            executeSingleEar();

        } else if (earFiles != null) {

            for (File file : earFiles) {
                this.earFile = file;
                // appStripeSet is not consulted here, so each file's own name sets appName.
                appName = earFile.getName().substring(0, earFile.getName().indexOf(".ear"));
                executeSingleEar();
            }
        }


    }

    protected void executeSingleEar() {
        // Runs before the EAR is exploded, so a hook here sees earFile and appName but no
        // extracted files.
        processStartEar();

        // explodes EAR names $ANT_COMMAND_BASE_DIR/$ts_tmp_ear
        unjar(tmpEarDir, earFile);

        processEarDescriptors(tmpEarDir); // default impl does nothing

        // The filter accepts directories so the recursion can descend; matching jars are handed to
        // the hook where they sit inside the exploded EAR, not exploded themselves, with a
        // location such as "/APP-INF/lib".
        for (File earLevelJar : searchRecursively(new AppInfContentJarFilter(), tmpEarDir)) {
            processEarLevelJar(earLevelJar, getLocationInEar(earLevelJar, tmpEarDir));
        }

        // findJars tests only the top level of the exploded EAR, so WARs nested deeper are not
        // processed.
        for (File war : findJars(new WarFilter())) {

            // Named after the WAR, e.g. "<timestamp>_tmp_app.war", so each module gets its own
            // directory beside the EAR's.
            File tmpWarDir = new File(antContext.getBaseDir(), timestamp + "_tmp_" + war.getName());

            // explodes war names $ANT_COMMAND_BASE_DIR/$ts_tmp_VideoGames.war
            unjar(tmpWarDir, war);

            
            
            processWar(tmpWarDir, war.getName(), isSuperWeb(earFile,war)); // default impl does nothing
            
            
            
            for (File warLevelJar : searchRecursively(new WarContentJarFilter(), tmpWarDir)) {
                processWarLevelJar(warLevelJar, getLocationInWar(warLevelJar, tmpWarDir, war));
            }

            // Repacking writes over the WAR file inside the exploded EAR and then removes
            // tmpWarDir, so the hooks' changes reach the EAR because this runs before the EAR is
            // packed at the end.
            jar(tmpWarDir, war);
        }

        // EjbJarFilter accepts every top-level .jar that is not excluded, so any such jar, not
        // only EJB modules, is exploded, passed to the EJB hooks and repacked.
        for (File ejbjar : findJars(new EjbJarFilter())) {
            File tmpDir = new File(antContext.getBaseDir(), timestamp + "_tmp_" + ejbjar.getName());

            // explodes ejbjar names $ANT_COMMAND_BASE_DIR/$ts_tmp_APlusMobileEjbApp.jar
            unjar(tmpDir, ejbjar);

            processEjbJar(tmpDir, ejbjar.getName()); // default impl does nothing

            for (File ejbLevelJar : searchRecursively(new EjbContentJarFilter(), tmpDir)) {
                processEjbLevelJar(ejbLevelJar, getLocationInEjbJar(ejbLevelJar, tmpDir, ejbjar));
            }

            jar(tmpDir, ejbjar);
        }

        processEndEar(); // default impl does nothing

        // The EAR is packed last from tmpEarDir, which by now holds the repacked WARs and jars;
        // jar also replaces earFile and removes tmpEarDir.
        jar(tmpEarDir, earFile);
    }

    // asks the ear manifest report whether the war is the ear's super web app
    protected Boolean isSuperWeb(File earFile, File warFile){
        // The report decides from the bare file names of the EAR and the WAR; the boxed result is
        // never null.
        if(earManifest.checkIfWarIsSuperWeb(earFile.getName(), warFile.getName())){
            return true;
        }
        return false;
    }
    
    protected String getLocationInEjbJar(File ejbLevelJar, File tmpDir, File ejbjar) {
        // Prefixes the module name, e.g. "svc.jar" plus "/lib" gives "svc.jar/lib".
        return ejbjar.getName() + getLocationInEar(ejbLevelJar, tmpDir);
    }

    protected String getLocationInWar(File warLevelJar, File tmpWarDir, File war) {
        return war.getName() + getLocationInEar(warLevelJar, tmpWarDir);
    }

    protected String getLocationInEar(File earLevelJar, File tmpEarDir) {
        String jarPath = earLevelJar.getParentFile().getPath();
        // Cuts the parent path just after the first occurrence of the temporary directory's name:
        // for base/T_tmp_ear/APP-INF/lib/a.jar it returns "/APP-INF/lib", and for a jar directly
        // in the exploded root it returns "". Separators are the platform's.
        return jarPath.substring(jarPath.indexOf(tmpEarDir.getName()) + tmpEarDir.getName().length());
    }

    // the next several methods should be overridden in any children

    protected void processEjbJar(File tmpDir, String name) {}

    /**
     * Called once per EAR after it is exploded and before any module is visited; tmpEarDir is the
     * exploded root.
     */
    protected void processEarDescriptors(File tmpEarDir) {}

    /**
     * tmpWarDir is already exploded and is repacked after this hook and the WAR-level jar hooks
     * have run; isSuperWeb is the answer from the ear manifest report for this EAR and WAR.
     */
    protected void processWar(File tmpWarDir, String warName, Boolean isSuperWeb) {}

    protected void processEarLevelJar(File earLevelJar, String locationInJar) { }

    protected void processWarLevelJar(File warLevelJar, String locationInWar) { }

    protected void processEjbLevelJar(File ejbLevelJar, String locationInEjbJar) { }

    /**
     * Runs after every WAR and module jar has been repacked but before the EAR itself is.
     */
    protected void processEndEar() { }

    protected void processStartEar() { }

    protected Iterable<File> findJars(FileFilter filter) {
        Collection<File> list = new ArrayList<File>();
        // listFiles is not recursive, so only direct children of tmpEarDir are tested, in whatever
        // order the file system returns them.
        for (File file : tmpEarDir.listFiles(filter)) {
            list.add(file);
        }
        return list;
    }

    protected Iterable<File> searchRecursively(FileFilter filter, File dir) {
        ArrayList<File> files = new ArrayList<File>();
        searchRecursively(filter, dir, files);
        return files;
    }
    
    protected void searchRecursively(FileFilter filter, File dir, Collection<File> files) {
        // Helper recursion using generic Collection to avoid repeat
        // allocaton and copying
        for (File file : dir.listFiles(filter)) {
            // Each filter used with this method accepts directories; a directory is searched but
            // never added, so the result holds only files, in depth-first listFiles order.
            if (file.isDirectory()) {
                searchRecursively(filter, file, files);
            } else {
                files.add(file);
            }
        }
    }

    protected Ear getEarObject() throws Exception {
        // Precondition: execute must already have set earFile.
        if (earFile == null) throw new Exception("can not call getEarObject before the EarFilterCommand knows what ear file is being processed");

        Ears ears = antContext.getEars();
        if (ears != null) {
            for (Ear ear : ears.getEars()) {

                // EARs without a jws file are skipped because there is nothing to parse.
                if (ear.getJws() == null) continue;

                FindEarProfile handler = new FindEarProfile(ear.getEarProfile(), earFile);
                // Only the jws is parsed; the handler records whether it declares this Ear's
                // profile for a file named like earFile, and the first match is returned.
                JDevMetadataParser parser = new JDevMetadataParser(new File(ear.getJws()), handler);
                parser.parseOnlyJws();
                if (handler.hasEarProfile()) { return ear; }

            }
        }

        // Reached when no ears are configured or none of them match.
        throw new Exception("no Ear Object found in AntContext for current ear file " + earFile);
    }

    /**
     * Parser callback that answers whether a jws declares earProfile for earFile.
     */
    class FindEarProfile extends AbstractMetadataHandler {
        private Boolean hasEarProfile = false;
        private final File earFile;
        private final String earProfile;

        public FindEarProfile(String earProfile, File earFile) {
            this.earFile = earFile;
            this.earProfile = earProfile;
        }

        @Override
        public void applicationEarProfile(String profileName, String appName, File file) {
            // Both checks compare exact strings and only file names, so an EAR in another
            // directory with the same name also matches.
            if (profileName.equals(earProfile) && file.getName().equals(earFile.getName())) {
                hasEarProfile = true;
            }
        }

        public boolean hasEarProfile() {
            return hasEarProfile;
        }
    }

    //********* Utils

    protected void unjar(File dir, File jar) {
        Delete delete = new Delete();
        delete.bindToOwner(antContext.getTask());
        // Not failing on error lets a missing directory pass, as on the first use of a timestamp
        // name.
        delete.setFailOnError(false);
        delete.setDir(dir);
        delete.setVerbose(false);
        new NonLoggingTaskTemplate(delete).execute(); // just to cleanup in case there was a previous use of the directory

        Expand unjar = new Expand();
        unjar.bindToOwner(antContext.getTask());
        // Expand extracts the whole archive into dir.
        unjar.setDest(dir);
        unjar.setSrc(jar);
        new NonLoggingTaskTemplate(unjar).execute();
    }

    protected void jar(File dir, File jarFile) {
        antContext.makePrivate(jarFile);

        // remove old version of the jar
        Delete delete = new Delete();
        delete.bindToOwner(antContext.getTask());
        // Unlike the cleanup in unjar, a failure to delete the old archive stops the build before
        // anything is repacked.
        delete.setFailOnError(true);
        delete.setFile(jarFile);
        delete.setVerbose(true);
        new NonLoggingTaskTemplate(delete).execute();

        Jar jar = new Jar();
        jar.bindToOwner(antContext.getTask());
        jar.setBasedir(dir);
        jar.setDestFile(jarFile);
        jar.setCompress(true);
        // The exploded META-INF/MANIFEST.MF is reused as the archive manifest when present; when
        // it is missing, only a warning is logged and the Jar task runs with no manifest set.
        File manifest = new File(dir, "META-INF/MANIFEST.MF");
        if (!manifest.exists()) {
            antContext.warn(manifest + " does not exist");
        } else 
            jar.setManifest(manifest);

        new NonLoggingTaskTemplate(jar).execute();

        // try to remove expanded directory for jar, unless skipped by property;
        // failures only continue when secureServiceWars.lifeIsWeird is set
        if (antContext.getProject().getProperty("secureServiceWars.skipDelete") != null) {
            antContext.info("skipping cleanup");
        } else {
            try {            
                delete = new Delete();
                delete.bindToOwner(antContext.getTask());
                delete.setFailOnError(true); 
                delete.setDir(dir);
                // Files that cannot be removed now are scheduled for removal when the JVM exits.
                delete.setDeleteOnExit(true);
                delete.setVerbose(false);
                new NonLoggingTaskTemplate(delete).execute();
            } catch (BuildException e) {
                antContext.warn("problem deleting directory " + dir);
                // The stack trace is printed whether or not the failure is then rethrown.
                e.printStackTrace();

                String lifeIsWeird = antContext.getProject().getProperty("secureServiceWars.lifeIsWeird");
                if (lifeIsWeird == null) {
                    throw e;
                } else {
                    antContext.info("continuing anyway!");
                }
            }
        }
    }

    protected class AppInfContentJarFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Accepting every directory is what lets searchRecursively descend; directories never
            // reach the result.
            if (pathname.isDirectory()) return true;

            // Tests the full path, so a jar anywhere below a path containing APP-INF matches, e.g.
            // APP-INF/lib/x.jar.
            if (pathname.getPath().contains("APP-INF") && pathname.getName().endsWith(".jar")) {
                return true;
            } else {
                return false;
            }
        }
    }

    protected class WarFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".war")) {

                // Exclusion matches the exact file name, e.g. "app.war", not a path.
                if (excludes.contains(pathname.getName())) {
                    antContext.info("exclusion:  skipping " + pathname.getName());
                    return false;
                } else {
                    return true;
                }

            } else {
                return false;
            }
        }
    }

    protected class WarContentJarFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) return true;

            // ws_empty.jar is skipped
            if (pathname.getName().endsWith(".jar") && !pathname.getName().equals("ws_empty.jar")) {
                return true;
            } else {
                return false;
            }
        }
    }

    protected class EjbJarFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            
            if (!pathname.getName().endsWith(".jar")) {
                return false;
            } 
            
            if (excludes.contains(pathname.getName())) {
                antContext.info("exclusion:  skipping " + pathname.getName());
                return false;
            }

            return true;
        }
    }

    protected class EjbContentJarFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) return true;

            if (pathname.getName().endsWith(".jar")) {
                return true;
            } else {
                return false;
            }
        }
    }

    // deferred re-jarring of an exploded directory
    protected class QueuedJarOperation {
        /**
         * dir is the exploded tree and jar is the archive it is packed into.
         */
        File dir; File jar;

        /**
         * Takes the archive first and the directory second, the reverse of jar's parameters;
         * execute passes them in jar's order.
         */
        QueuedJarOperation(File jar, File dir) {
            this.jar = jar;
            this.dir = dir;
        }

        void execute() {
            // Runs the enclosing command's jar, so the repack also deletes dir afterwards unless
            // skipDelete is set.
            EarFilterCommand.this.jar(dir, jar);
        }
    }

    /**
     * Field initialisers run before any constructor body, so this empty list is what the
     * one-argument constructor leaves and what the three-argument one replaces.
     */
    private Collection<String> excludes = new ArrayList<String>();

    public void setAppStripe(String appStripe) {
        // The current name is worked out only for the log message; "ear-file" is logged when no
        // EAR is known yet.
        String appName = "ear-file";
        if (earFile != null) {
            appName = earFile.getName().substring(0, earFile.getName().indexOf(".ear"));
        }
        antContext.info("over-riding appStripe parameter.  Use " + appStripe + " instead of " + appName);
        // From now on appName is the stripe, and the flag makes a later single-EAR execute keep
        // it.
        this.appName = appStripe;
        appStripeSet = true;
    }

    class NamespaceResolver5 implements NSResolver {
        /**
         * Maps XPath prefixes to namespace URIs; "ejb" resolves to the same URI as "ns", and any
         * unknown prefix falls back to that URI as well.
         */
        public String resolveNamespacePrefix(String prefix) {
            if (prefix.equals("ns")) {
                return "http://java.sun.com/xml/ns/javaee";
            } else if (prefix.equals("wls")) {
                return "http://www.bea.com/ns/weblogic/weblogic-application";
            } else if (prefix.equals("ejb")) {
                return "http://java.sun.com/xml/ns/javaee";
            } else if (prefix.equals("fn")) {
                return "http://www.w3.org/2005/xpath-functions";
            } else {
                return "http://java.sun.com/xml/ns/javaee";
            }
        }
    }
    
    class NamespaceResolver implements NSResolver {
        public String resolveNamespacePrefix(String prefix) {
            // Unlike NamespaceResolver5, "ejb" maps to a different URI from "ns", and adf, adfc,
            // mdsC, mds, javaee and pe are known too; all of these except pe are matched ignoring
            // case.
            if (prefix.equals("ns")) {
                return "http://java.sun.com/xml/ns/javaee";
            } else if (prefix.equals("wls")) {
                return "http://www.bea.com/ns/weblogic/weblogic-application";
            } else if (prefix.equals("ejb")) {
                return "http://java.sun.com/xml/ns/j2ee";
            } else if (prefix.equals("fn")) {
                return "http://www.w3.org/2005/xpath-functions";
            } else if (prefix.equalsIgnoreCase("adf")) {
                return "http://xmlns.oracle.com/adf/config";
            } else if (prefix.equalsIgnoreCase("adfc")) {
                return "http://xmlns.oracle.com/adf/controller/config";
            } else if (prefix.equalsIgnoreCase("mdsC")) {
                return "http://xmlns.oracle.com/adf/mds/config";
            } else if (prefix.equalsIgnoreCase("mds")) {
                return "http://xmlns.oracle.com/mds/config";
            } else if (prefix.equalsIgnoreCase("javaee")) {
                return "http://java.sun.com/xml/ns/javaee";
            } else if (prefix.equals("pe")) {
                return "http://xmlns.oracle.com/adf/pageeditor/config";
            } else {
                return "http://java.sun.com/xml/ns/javaee";
            }
        }
    }


}
