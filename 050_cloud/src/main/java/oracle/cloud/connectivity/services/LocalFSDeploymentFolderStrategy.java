package oracle.cloud.connectivity.services;

import java.io.File;

// DeploymentFolderStrategy for a deployment folder that resides on the local fs
public class LocalFSDeploymentFolderStrategy implements DeploymentFolderStrategy {
    
    private File deploymentFolder;
    
    public LocalFSDeploymentFolderStrategy(File f) {
        super();
        // The folder is returned exactly as given, without any existence check, so a null stays
        // null.
        this.deploymentFolder = f;
    }
    
    @Override
    public File getDeploymentFolder() throws ConnectivityServiceException {
        return deploymentFolder;
    }
}
