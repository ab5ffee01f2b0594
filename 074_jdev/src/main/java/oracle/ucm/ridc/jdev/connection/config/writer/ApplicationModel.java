package oracle.ucm.ridc.jdev.connection.config.writer;

import java.net.URL;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCSManager;
import oracle.ucm.ridc.jdev.connection.config.ConfigurationContext;
import oracle.ucm.ridc.jdev.connection.config.ContentConfigManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes one configuration element into adf-config.xml for a caller, creating the file when needed
 * and saving only when the merged element differs from what is already there.
 */
public class ApplicationModel
{
    private static final String CLASS_NAME =
        ApplicationModel.class.getName();
    
    /**
     * Static so every instance shares one monitor; callers on different ApplicationModel objects
     * still serialize their adf-config.xml writes. This lock is distinct from the one
     * ContentConfigWriter uses.
     */
    private static final Object sLock = new Object();
    
    /**
     * Inserts XML elements in the adf-config.xml file. The adf-config.xml model must
     * be accessed under lock to prevent multiple modules from writing it simultaneously.
     */
    public void updateConfiguration(ConfigurationContext configContext,
                                    String namespace,
                                    String prefix,
                                    String elementName,
                                    Map configMap)
        throws Exception
    {
        ContentConfigWriter adfConfigWriter = new ContentConfigWriter();
        if (adfConfigWriter == null)
            return;
        // Wraps the caller's context; every adf-config.xml lookup below goes through this manager.
        ContentConfigManager configManager = new ContentConfigManager(configContext);
        synchronized (sLock) {
                
            /* If adf-config.xml file has not been created yet, create it */
            if (!configManager.adfConfigExists())
                configManager.createAdfConfig();

            XMLSourceNode adfConfigSourceNode = configManager.getAdfConfigNode();
            URL adfConfigUrl = configManager.getAdfConfigUrl();
            // A file that exists, is read-only and cannot be checked out automatically is left
            // untouched, and the call returns with no error.
            if (!isCheckOutEnabled(adfConfigUrl))
            {
                return;
            }
            // Runs while sLock is still held, so creating the file, checking its writability and
            // writing it happen as one step for callers sharing this class.
            doUpdate(configManager, adfConfigWriter, adfConfigSourceNode, namespace, prefix, elementName, configMap);
        }
   }
    
    
    /**
     * Check whether the URL is writable or checkout-able from VCS.
     */
    public static boolean isCheckOutEnabled(URL url)
    {
        // Any failure while querying the file system or VCS counts as not writable.
        try {
            // A file that does not exist yet counts as writable, since it has nothing to check
            // out.
            if (!URLFileSystem.exists(url))
                return true;
            
            VCSManager vcsManager = VCSManager.getVCSManager();
            boolean isReadOnly = URLFileSystem.isReadOnly(url);
            boolean isAutoCheckOutEnabled = vcsManager.isAutoCheckOutEnabled(url);
            boolean canCheckOut = vcsManager.canCheckOut(url);
            
            // Writable when the file is not read-only, or when VCS both auto-checks out and can
            // check out this URL. A read-only file with auto checkout turned off is refused even
            // if it could be checked out.
            if ((!isReadOnly) || (isAutoCheckOutEnabled && canCheckOut))
            {
                return true;
            }
            return false;
        }
        catch (Exception e) {
            // Ignoring
            return false;
        }
    }
    
    
    /**
     * Merges configMap into the element named by namespace and elementName, then writes it back
     * only when the result differs. Any Throwable raised inside is rolled back and passed on to
     * the caller.
     */
    private void doUpdate(ContentConfigManager configManager,
                          ContentConfigWriter adfConfigWriter,
                          XMLSourceNode adfConfigSourceNode,
                          String namespace,
                          String prefix,
                          String elementName,
                          Map configMap)
        throws Exception
    {
        XmlModel destModel = null;
        try {
            destModel = configManager.getConfigModel(adfConfigSourceNode);
            
            // Get a lock on the DOM model, no one else can clobber us now
            destModel.getDomModel().acquireWriteLock();
            Document doc = destModel.getDocument();
            
            Element currentConfig = null;
            currentConfig = configManager.getElement(doc, namespace, elementName, null, null);
            
            // Now, clone the currentConfig, so we can track whether changes occurred
            Element cloneCurrentConfig = null;
            // The writer gets a deep copy, so the live element stays as it was and can still serve
            // as the comparison baseline and as the node to replace.
            if (currentConfig != null)
                cloneCurrentConfig = (Element)currentConfig.cloneNode(true);

            Element newConfig = null;
            try {
                newConfig = adfConfigWriter.mergeADFConfiguration(cloneCurrentConfig, configMap, doc);
            }
            catch (Exception e)
            {
                throw e;
            }

            Element cloneNewConfig = null;
            /* Check if there are any changes because of this merge */
            boolean updateOccurred = false;
            // A null merge result, for example a map without primaryConnectionName, means nothing
            // is written.
            if (newConfig != null) {
                if (currentConfig != null) {
                    // Both sides are cloned again and normalized so that split or adjacent text
                    // nodes don't cause a false difference. The first clone may already hold the
                    // merged attributes, which is why a fresh copy of currentConfig is made.
                    cloneNewConfig = (Element)newConfig.cloneNode(true);
                    cloneNewConfig.normalize();
                    cloneCurrentConfig = (Element)currentConfig.cloneNode(true);
                    cloneCurrentConfig.normalize();
                    if (!cloneNewConfig.isEqualNode(cloneCurrentConfig))
                        updateOccurred = true;
                }
                else {
                    // No existing element means any merge result is new content.
                    updateOccurred = true;
                }
            }

            if (updateOccurred)
            {
                // The millis suffix gives each transaction a unique name.
                destModel.startTransaction("add_adf_config_element" + System.currentTimeMillis());
                // When currentConfig is null, the manager receives no element to replace and
                // newConfig is added as new content.
                configManager.addOrUpdateElement(doc, namespace, prefix, currentConfig, newConfig);
                destModel.commitTransaction();
                // Saved only after the commit succeeds; if the save throws, the transaction is
                // already closed and the rollback check below skips it.
                adfConfigSourceNode.save();
            }
        }
        catch (Throwable t)
        {
            // Only rolls back if the failure happened between startTransaction and
            // commitTransaction.
            if ((destModel != null) && (destModel.isInTransaction()))
                destModel.rollbackTransaction();
            throw t;
        }
        finally {
            // Always released when a model was obtained, including on the early paths where no
            // update happened.
            if (destModel != null)
                destModel.getDomModel().releaseWriteLock();
        }
   }
    
}
