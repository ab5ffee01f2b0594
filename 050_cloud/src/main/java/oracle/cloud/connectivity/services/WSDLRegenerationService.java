package oracle.cloud.connectivity.services;

import java.io.File;
import java.net.URL;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifacts;
import oracle.tip.tools.ide.adapters.cloud.api.generation.ResourceCreationStrategy;

/**
 * This interface defines methods to perform WSDL regeneration using 
 * Cloud Adapter Framework.
 */
public interface WSDLRegenerationService {
    /**
     * Re-generate WSDL artifacts using Oracle Cloud Adapter Framework, using default WSDL and Schema
     * locations.
     * 
     * @param applicationInstance
     * @param wsdlFile
     * @param jcaFile
     * @throws ConnectivityServiceException
     */
    @Deprecated
    void regenerateWSDL(ApplicationInstance applicationInstance, File wsdlFile, File jcaFile) throws ConnectivityServiceException;

    /**
     * Regenerate WSDL artifacts using Oracle Cloud Adapter Framework, using default output location 
     * on disk
     * @param applicationInstance
     * @param wsdlFile
     * @param jcaFile
     * @param miscFile
     * @throws ConnectivityServiceException
     */
    @Deprecated
    void regenerateWSDL(ApplicationInstance applicationInstance, File wsdlFile, File jcaFile, File miscFile) throws ConnectivityServiceException;

    /**
     * Regenerate WSDL artifacts using Oracle Cloud Adapter Framework, using default output location on
     * disk
     * @param applicationInstance
     * @param cloudAdapterArtifacts
     * @throws ConnectivityServiceException
     */
    void regenerateWSDLWithArtifacts(ApplicationInstance applicationInstance, CloudAdapterArtifacts cloudAdapterArtifacts) throws ConnectivityServiceException;
    
    /**
     * Regenerate WSDL artifacts using Oracle Cloud Adapter Framework, using default output location on
     * disk. The isInbound flag is handed to the adapter plug-in as UIIsInbound.
     * @param applicationInstance
     * @param cloudAdapterArtifacts
     * @param isInbound
     * @throws ConnectivityServiceException    
     */
    void regenerateWSDL(ApplicationInstance applicationInstance, CloudAdapterArtifacts cloudAdapterArtifacts, boolean isInbound) throws ConnectivityServiceException;
    
    
	/**
	 * Regenerate the WSDL
	 * @param applicationInstance
	 * @param cloudAdapterArtifacts
	 * @throws ConnectivityServiceException
	 */
	@Deprecated
	void regenerateWSDL(ApplicationInstance applicationInstance, CloudAdapterArtifacts cloudAdapterArtifacts) throws ConnectivityServiceException;
    /**
     * Re-generate WSDL artifacts using Oracle Cloud Adapter Framework.
     * 
     * @param applicationInstance the application instance
     * @param serviceName the service name
     * @param wsdlFile the wsdl file name
     * @param jcaFile the jca file name
     * @param wsdlStrategy the resource creation strategy for the regenerated WSDL
     * @param miscStrategy the resource creation strategy for the misc artifacts
     * @throws ConnectivityServiceException
     */
    @Deprecated
    void regenerateWSDL(ApplicationInstance applicationInstance, String serviceName, URL wsdlFile, URL jcaFile, ResourceCreationStrategy wsdlStrategy, ResourceCreationStrategy miscStrategy)
      throws ConnectivityServiceException;

    /**
     * Check if a WSDL plugin supports WSDL regeneration
     *
     * @param applicationInstance
     * @return true if WSDL regeneration is supported, false otherwise
     * @throws ConnectivityServiceException
     */
    boolean supportsRegeneration(ApplicationInstance applicationInstance) throws ConnectivityServiceException;
    
}
