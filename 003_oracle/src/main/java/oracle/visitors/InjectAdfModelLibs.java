/*
 * Collects ADF library jars built by projects and copies them into the ear named by the ear.file
 * project property. Each builder-node visit appends one FileSet per existing, non-UI target jar to
 * the shared fileSets list. report then runs InjectJars, an EarFilterCommand whose hooks copy
 * those jars into APP-INF/lib and copy a fixed set of UI jars into the super web's WEB-INF/lib.
 * The list is read only when the ear is processed, so report must come after all visits.
 */
package oracle.visitors;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.anttypes.RegexPatterns;
import oracle.deps.BuilderNode;
import oracle.jarfilter.EarFilterCommand;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.types.FileSet;

public class InjectAdfModelLibs extends AntContextVisitor {
    /**
     * UI jar patterns, read once from the context. Jars matching them are kept out of APP-INF/lib.
     */
    RegexPatterns uiPatterns;
    /**
     * Grows with every visit and is read by InjectJars.processEarDescriptors when report runs.
     */
    List<FileSet> fileSets = new ArrayList<FileSet>();
    
    public InjectAdfModelLibs(AntContext ac) {
        super(ac);
        uiPatterns = ac.getUiJarPatterns();        
    }
    
    public void visit(BuilderNode node) {
        for (File file : node.getAdfLibTargetFiles()) {
            // UI jars are skipped here because this list feeds APP-INF/lib.
            if (uiPatterns.matchAny(file.getName(), ac)) 
                continue;
            
            // Target jars that do not exist on disk are skipped, so the copy only receives files
            // that are present.
            if (! file.exists()) 
                continue;
            
            // The fileset is rooted at the jar's own directory and includes only its name. The jar
            // therefore lands directly in APP-INF/lib. For example, /a/b/X.jar becomes
            // APP-INF/lib/X.jar.
            FileSet fileset = new FileSet();
            fileset.setDir(file.getParentFile());
            fileset.createInclude().setName(file.getName());
            fileSets.add(fileset);
            
        }
    }
    
    class InjectJars extends EarFilterCommand {
        /**
         * report passes an empty excludes list, so the base command is given nothing to exclude.
         */
        public InjectJars(AntContext antContext, File ear, Collection<String> excludes) {
            super(antContext, ear, excludes);
        }
        
        protected void processEarDescriptors(File tmpEarDir) {
            File appInfLib = new File(tmpEarDir, "APP-INF/lib");
            Copy copy = new Copy();
            // Binding to the running Ant task lets the Copy task work under that task's project
            // and logging.
            copy.bindToOwner(ac.getTask());
            
            for (FileSet fileset : fileSets) {
                copy.addFileset(fileset);
            }
            
            copy.setTodir(appInfLib);
            
            // A copy failure is logged as an error rather than rethrown, so the build carries on.
            try {
                copy.execute();
            } catch (BuildException e) {
                ac.error("error copying files into " + appInfLib + ":  " + e);
            }
        }
        
        protected void processWar(File tmpWarDir, String warName, Boolean isSuperWeb) {
            // Only the war flagged as the super web receives the UI jars. Every other war is left
            // unchanged.
            if (!isSuperWeb)
                return;
            
            File webInfLib = new File(tmpWarDir, "WEB-INF/lib");
            Copy copy = new Copy();
            copy.bindToOwner(ac.getTask());
            copy.setTodir(webInfLib);
            
            for (FileSet fs : getFndWebFileSets()) {
                copy.addFileset(fs);
            }
            
            try {
                copy.execute();
            } catch (BuildException e) {
                ac.error("error copying files into " + webInfLib + ":  " + e);
            }
        }
        
        // fixed set of UI jars copied into the super web's WEB-INF/lib
        private Iterable<FileSet> getFndWebFileSets() {
            // Builds four filesets under the product top, each listing jars by exact name. A named
            // jar that is absent from its directory is simply not matched.
            List<FileSet> filesets = new ArrayList<FileSet>();
            
            FileSet fileset = new FileSet();
            fileset.setDir(new File(ac.getProductTop(), "jlib"));
            fileset.createInclude().setName("AdfAtkWatchListPublicUi.jar");
            fileset.createInclude().setName("AdfAcrImagesPublicUi.jar");
            fileset.createInclude().setName("AdfAtkHelpPortalUAPPublicUi.jar");
            filesets.add(fileset);
            
            fileset = new FileSet();
            fileset.setDir(new File(ac.getProductTop(), "hcm/components/hcmCoreSetup/jlib"));
            fileset.createInclude().setName("AdfHcmOrganizationsEffCustomizersUi.jar");
            filesets.add(fileset);
            
            fileset = new FileSet();
            fileset.setDir(new File(ac.getProductTop(), "jlib/fscm"));
            fileset.createInclude().setName("AdfEgoAdvancedItemsEffCustomizersUi.jar");
            filesets.add(fileset);
            
            fileset = new FileSet();
            fileset.setDir(new File(ac.getProductTop(), "scm/components/productManagement/jlib"));
            fileset.createInclude().setName("AdfChangeDeclarativeComponentsUi.jar");
            filesets.add(fileset);
            return filesets;
        }
    }
    
    public void report() {
        // inject all collected jars into the ear
        File earFile = new File(ac.getProject().getProperty("ear.file"));
        InjectJars injectJars = new InjectJars(ac, earFile, new ArrayList<String>());
        injectJars.execute();
    }
}
