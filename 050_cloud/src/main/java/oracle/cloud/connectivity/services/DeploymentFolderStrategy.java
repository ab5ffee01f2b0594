/*
 * Declares how a deployment folder is obtained, along with two shared path-name constants for the
 * cloud adapter plugin.
 */
package oracle.cloud.connectivity.services;

import java.io.File;

public interface DeploymentFolderStrategy {
    public static final String ADAPTER_PLUGIN_PATH = "cloudadapter";
    public static final String ADAPTER_PLUGIN_DEPLOYPATH = ".deployment";
    
    public File getDeploymentFolder() throws ConnectivityServiceException;
}
