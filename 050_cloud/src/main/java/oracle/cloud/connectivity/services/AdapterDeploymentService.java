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
    AdapterDeployment deployAdapter(String fileName, byte[] adapterData) throws ConnectivityServiceException;
    AdapterDeployment deployAdapter(File adapterFile, boolean register) throws ConnectivityServiceException;
    /**
     * The version string must parse as a Version; the adapter's deployment of that version is removed.
     */
    AdapterDeployment undeploy(String adapterID, String version) throws ConnectivityServiceException;
    Set<Version> getAllDeployedVersions(String adapterID);
    Set<AdapterDeployment> listDeployments(String adapterID) throws ConnectivityServiceException;
    Set<AdapterDeployment> listDeployments() throws ConnectivityServiceException;
    Set<AdapterDeployment> redeployAdapters() throws ConnectivityServiceException;
    void activateDeployment(String adapterID, AdapterDeployment deployment) throws ConnectivityServiceException;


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
