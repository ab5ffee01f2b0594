// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.service;

/** Files a plug-in keeps for a connection (uploaded key stores, WSDLs...), by file and property name. */
public interface FileSystemService extends AdapterPluginService {
    byte[] readFile(String fileName, String propertyName) throws AdapterPluginServiceException;

    void writeFile(byte[] data, String fileName, String propertyName) throws AdapterPluginServiceException;

    boolean deleteFile(String fileName, String propertyName) throws AdapterPluginServiceException;
}
