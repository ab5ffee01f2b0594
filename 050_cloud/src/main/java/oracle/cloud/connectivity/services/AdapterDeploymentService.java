package oracle.cloud.connectivity.services;

import java.io.File;
import java.util.Set;

import oracle.cloud.connector.api.version.Version;

/**
 * The AdapterDeploymentService interface defines the functionality required for
 * deploying and undeploying adapter archive files.
 *
 *
 */
public interface AdapterDeploymentService {

    AdapterDeployment deployAdapter(File adapterFile) throws ConnectivityServiceException;
    AdapterDeployment deployAdapter(String adapterID, byte[] bytes) throws ConnectivityServiceException;
    AdapterDeployment deployAdapter(File adapterFile, boolean redeploy) throws ConnectivityServiceException;
    /**
     * The strategy value is passed as is; its accepted values are up to the implementation.
     */
    AdapterDeployment undeploy(String deploymentID, String strategy) throws ConnectivityServiceException;
    Set<Version> getAllDeployedVersions(String adapterID);
    Set<AdapterDeployment> listDeployments(String deploymentID) throws ConnectivityServiceException;
    Set<AdapterDeployment> listDeployments() throws ConnectivityServiceException;
    Set<AdapterDeployment> redeployAdapters() throws ConnectivityServiceException;
    void activateDeployment(String deploymentID, AdapterDeployment target) throws ConnectivityServiceException;


    /**
     * Name of the key for the deployment folder strategy setting.
     */
    public final static String DEPLOYMENT_FOLDER_STRATEGY = "sdk.deploymentFolder.strategy";
    /**
     * System property and context key; ConnectivityServiceContext receives Boolean.TRUE under this
     * name unless the property is set to something other than true.
     */
    public final static String ENABLE_DYNAMIC_DEPLOYMENT = "sdk.enableDynamicDeployment" ;
}
