/*
 * Copies language-specific library jars into an expanded EAR. Each jar found at EAR or WAR level
 * whose name starts with "Adf" is looked up in adflibMap under a name built from its prefix and
 * languageCode. The match is copied with Ant's Copy task into the directory that holds the
 * original jar, so it sits beside it. Jars with other names are only logged.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import oracle.antcore.AntContext;

import org.apache.tools.ant.taskdefs.Copy;

public class TranslatedJarInjection extends EarFilterCommand {

    private String languageCode;
    private Map<String, File> adflibMap;
    
    public TranslatedJarInjection(AntContext antContext, File ear, String languageCode, Map<String, File> adflibMap) {
        // The empty list means no archive names are excluded from processing.
        super(antContext, ear, new ArrayList<String>());
        
        this.languageCode = languageCode;
        this.adflibMap = adflibMap;
    }

    protected void processEarLevelJar(File earLevelJar, String locationInJar) {
        processJar(earLevelJar);
    }

    protected void processWarLevelJar(File warLevelJar, String locationInWar) {
        processJar(warLevelJar);
    }

    private void processJar(File jar) {
        if (jar.getName().startsWith("Adf")) {
            try {
                // any failure to find or copy the translated jar is only reported as a warning
                copyTranslatedJar(findTranslatedJar(jar.getName()),
                        jar.getParentFile());
            } catch (Throwable t) {
                antContext.warn(t.getMessage());
            }
        } else {
          antContext.info("not an ADF lib:  " + jar.getName());
        }
    }

    /**
     * bindToOwner attaches the new Copy task to the currently running Ant task so it runs inside
     * that task's project. todir is the original jar's parent directory.
     */
    private void copyTranslatedJar(File translatedJar, File todir) {
        Copy copyTask = new Copy();
        copyTask.bindToOwner(antContext.getTask());
        copyTask.setTodir(todir);
        copyTask.setFile(translatedJar);

        copyTask.execute();
    }

    /**
     * The prefix stops at the first dot: "AdfFoo.v2.jar" with languageCode "fr" gives
     * "AdfFoo_fr.jar". A name with no dot makes substring(0, -1) throw, and processJar reports
     * that as a warning like a missed lookup.
     */
    private File findTranslatedJar(String name) {
        String prefix = name.substring(0, name.indexOf('.'));
        String translatedFile = prefix + "_" + languageCode + ".jar";

        if (adflibMap.containsKey(translatedFile)) {
            antContext.info("found match for " + translatedFile);
            return adflibMap.get(translatedFile);
        } else {
            throw new RuntimeException("no match for " + translatedFile);
        }
    }
}
