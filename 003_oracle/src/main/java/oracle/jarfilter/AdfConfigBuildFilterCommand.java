/*
 * Registers className for event notification in the adf-config.xml of an extracted EAR, through an
 * EditAdfConfig task bound to the running Ant task.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.Collection;

import oracle.antcore.AntContext;
import oracle.anttasks.loop.EditAdfConfig;

public class AdfConfigBuildFilterCommand extends EarFilterCommand {
    private String className;

    public AdfConfigBuildFilterCommand(AntContext antContext, File ear, Collection<String> excludes, String className) {
        super(antContext, ear, excludes);
        this.className = className;
    }

    @Override
    protected void processEarDescriptors(File tmpEarDir) {
        File adfConfigXml = new File(tmpEarDir, "adf/META-INF/adf-config.xml");
        if (!adfConfigXml.exists()) {
            // A missing file only triggers a warning; EditAdfConfig is still given the path.
            antContext.warn("adf-config.xml does not exist in this ear");
        }
        EditAdfConfig editAdfConfig = new EditAdfConfig();
        editAdfConfig.bindToOwner(antContext.getTask());
        editAdfConfig.setAdfConfig(adfConfigXml);
        editAdfConfig.addEventNotification(className);
    }

}
