package oracle.cloud.connectivity.services;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;

public class WLSDeploymentFolderStrategy implements DeploymentFolderStrategy {
    private static final Logger logger = Logger.getLogger("oracle.soa.adapter.cloud");

    public WLSDeploymentFolderStrategy() {
    }

    /**
     * Locates deployment directories for adapter plugins when running in weblogic.
     * The common components home is the base of the path, so the folder is:
     * 
     * WebLogic: <common components home>/plugins/cloudadapter/.deployment
     * 
     * @return the deployment folder, or null if the common components home is unknown
     */
    @Override
    public File getDeploymentFolder() throws ConnectivityServiceException {
        try {

            ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
            String lookupPath = platform.getCommonComponentsHome();

            // Without a common components home there is no base path, so null is returned instead
            // of an exception.
            if (lookupPath == null) return null;
            // Adds a trailing separator so the suffix joins cleanly, for example "/home" becomes
            // "/home/plugins/cloudadapter".
            if (!lookupPath.endsWith(File.separator)) {
                lookupPath += File.separator;
            }

            lookupPath += "plugins" + File.separator + "cloudadapter";

            File baseAdapterPluginDir = new File(lookupPath);
            File adapterPluginDeploymentDir =
                new File(baseAdapterPluginDir, ".deployment");

            // Creates the folder if it is missing; the result of mkdirs is not checked, so the
            // returned folder may not exist.
            adapterPluginDeploymentDir.mkdirs();
            return adapterPluginDeploymentDir;
        } catch (Exception e) {
            // Logged at FINE with the stack trace, then wrapped so callers see only
            // ConnectivityServiceException.
            logger.log(Level.FINE, e.getMessage(), e);
            throw new ConnectivityServiceException(e.getMessage(), e);
        }

    }
}
