/*
 * Builds, for a set of EAR files, the paths of the EAR's adf/META-INf/adf-config.xml and of each
 * super-web WAR's WEB-INF/web.xml. It neither reads nor changes those files.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.Arrays;

import oracle.antcore.AntContext;

public class ValidatorEarFilter extends EarFilterCommand {
    /**
     * Uses the base constructor that takes an iterable of archives instead of one EAR plus an
     * excludes list.
     */
    public ValidatorEarFilter(AntContext antContext, Iterable<File> files) {
        super(antContext, files);
    }

    @Override
    protected void processEarDescriptors(File tmpEarDir) {
        File adfConfig = new File(tmpEarDir, "adf/META-INf/adf-config.xml");
    }

    @Override
    protected void processWar(File tmpWarDir, String warName, Boolean isSuperWeb) {
        if (isSuperWeb) {
            File webXml = new File(tmpWarDir, "WEB-INF/web.xml");
        }
    }


    public static void main(String[] args) {
        AntContext ac = null;
        File earFile = null;
        EarFilterCommand filter = new ValidatorEarFilter(ac, Arrays.asList(earFile));
        filter.execute();
    }

    
}
