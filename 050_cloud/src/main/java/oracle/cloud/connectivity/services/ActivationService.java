package oracle.cloud.connectivity.services;

import java.io.File;
import java.util.List;

/**
 * Activation service is responsible to handle any runtime processing instructions while activating a connection
 */
public interface ActivationService {

	/**
	 * @param instanceCode - unique application instance code for the connection
	 * @param wsdlFile
	 * @param jcaFile 
	 * @param filesToDelete - collects the paths of files removed during activation, may be null
	 * @throws ConnectivityServiceException
	 */
	public void processActivation(String instanceCode, File wsdlFile, File jcaFile, List<String> filesToDelete) throws ConnectivityServiceException;
	
	
	/**
     * @deprecated use #processActivation(String instanceCode, File wsdlFile, File jcaFile, List<String> filesToDelete)
     * 
	 * @param instanceCode - unique application instance code for the connection
	 * @param wsdlFile
	 * @param jcaFile 
	 * @throws ConnectivityServiceException
	 */
	@Deprecated
	public void processActivation(String instanceCode, File wsdlFile, File jcaFile) throws ConnectivityServiceException;
	
	
}
