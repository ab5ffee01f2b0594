/*
 * In the super web war only, deletes index.jspx at the war root together with whatever patterns
 * the ear object adds to the same FileSet. Any exception from reading the ear object or deleting
 * stops the build with a BuildException.
 */
package oracle.jarfilter;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.anttypes.Ear;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;

public class RemoveIndexJspx extends EarFilterCommand {

    public RemoveIndexJspx(AntContext ac) {
        super(ac);
    }

    @Override
    protected void processWar(File tmpWarDir, String warName, Boolean isSuperWeb) {
        if (isSuperWeb) {
            try {
                Ear ear = getEarObject();
                checkForEarSpecificExclusions(tmpWarDir, ear);
            } catch (Exception e) {
                // The try also covers checkForEarSpecificExclusions, so scanner errors abort the
                // build too.
                throw new BuildException("stop processing because " + earFile,
                                         e);
            }
        }
    }
    private void checkForEarSpecificExclusions(File dir, Ear ear) {
        FileSet fileset = new FileSet();
        fileset.setDir(dir);
        // An Ant pattern without a directory part matches index.jspx only directly under dir, not
        // in subdirectories.
        fileset.createInclude().setName("index.jspx");
        ear.populateSuperWebTestPageFileSet(fileset);

        for ( String fileName : fileset.getDirectoryScanner(antContext.getProject()).getIncludedFiles() )  {
            File file = new File(dir, fileName);
            // Failed deletions only warn, so processing continues.
            if (!file.delete()) {
                antContext.warn("unable to delete " + file);
            }
        }
    }
}
