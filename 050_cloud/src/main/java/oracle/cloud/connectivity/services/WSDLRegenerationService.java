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
     * @param nameSpace
     * @throws ConnectivityServiceException
     */
    @Deprecated
    void regenerateWSDL(ApplicationInstance applicationInstance, File wsdlFile, File nameSpace) throws ConnectivityServiceException;

    /**
     * Regenerate WSDL artifacts using Oracle Cloud Adapter Framework, using default output location 
     * on disk
     * @param applicationInstance
     * @param wsdl
     * @param xsd
     * @param nls
     * @throws ConnectivityServiceException
     */
    @Deprecated
    void regenerateWSDL(ApplicationInstance applicationInstance, File wsdl, File xsd, File nls) throws ConnectivityServiceException;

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
     * disk. This method does not regenerate WSDL and NLS if the parameter forceRegeneration is false and if 
     * regeneration is not required
     * @param applicationInstance
     * @param cloudAdapterArtifacts
     * @param forceRegeneration
     * @throws ConnectivityServiceException    
     */
    void regenerateWSDL(ApplicationInstance applicationInstance, CloudAdapterArtifacts cloudAdapterArtifacts, boolean forceRegeneration) throws ConnectivityServiceException;
    
    
	/**
	 * Regenerate the WSDL
	 * @param applicationInstance
	 * @param nls
	 * @throws ConnectivityServiceException
	 */
	@Deprecated
	void regenerateWSDL(ApplicationInstance applicationInstance, CloudAdapterArtifacts nls) throws ConnectivityServiceException;
    /**
     * Re-generate WSDL artifacts using Oracle Cloud Adapter Framework.
     * 
     * @param applicationInstance the application instance
     * @param serviceName the service name
     * @param wsdlFile the wsdl file name
     * @param xsdFile the xsd file name
     * @param resourceStrategy the resource creation strategy
     * @param nlsStrategy the resource creation strategy for the NLS resources
     * @throws ConnectivityServiceException
     */
    @Deprecated
    void regenerateWSDL(ApplicationInstance applicationInstance, String serviceName, URL wsdlFile, URL xsdFile, ResourceCreationStrategy resourceStrategy, ResourceCreationStrategy nlsStrategy)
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
