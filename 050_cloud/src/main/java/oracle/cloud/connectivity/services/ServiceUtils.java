/*
 * Static helpers for the connectivity services: reading adapter plugin configuration XML with
 * JAXB, hashing keys, creating and deleting temporary folders, and checking whether dynamic
 * deployment is enabled. One JAXB context is built when the class loads and shared by both
 * loadConfig overloads. Each loadConfig call creates its own Unmarshaller, because JAXB
 * unmarshallers are not thread safe.
 */
package oracle.cloud.connectivity.services;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;

public class ServiceUtils {
    /**
     * Built once in the static block below; both loadConfig overloads depend on it.
     */
    private static JAXBContext context;

    private static final Logger logger = Logger.getLogger("oracle.soa.adapter.cloud");

    static {
        try {
            context = JAXBContext.newInstance(AdapterPluginConfig.class);
        } catch (JAXBException e) {
            e.printStackTrace();
        }
    }

    public ServiceUtils() {
        super();
    }

    public static AdapterPluginConfig loadConfig(URL u) throws JAXBException {
        Unmarshaller unmarshaller = context.createUnmarshaller();
        return (AdapterPluginConfig)unmarshaller.unmarshal(u);
    }

    public static AdapterPluginConfig loadConfig(InputStream is) throws JAXBException {
        Unmarshaller unmarshaller = context.createUnmarshaller();
        return (AdapterPluginConfig)unmarshaller.unmarshal(is);
    }

    public static String hashKey(String key) throws ConnectivityServiceException {
        try {
            return CommonUtils.hashKey(key);
        } catch (Exception e) {
            // Any failure from hashing is rethrown as ConnectivityServiceException, keeping the
            // message and the cause.
            throw new ConnectivityServiceException(e.getMessage(), e);
        }
    }
    
    /**
     * Deletes children before their parent, because File.delete fails on a non-empty directory; a
     * missing path or a plain file returns with no change, and delete results are not checked.
     */
    public static void removeFolder(File folder) {
        if(!folder.exists() || !folder.isDirectory()) return;
        File[] files = folder.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                removeFolder(f);
            }

            f.delete();
        }

        folder.delete();
    }

    public static File createTmpFile (String fileName) {
        // Each call makes a new randomly named directory under java.io.tmpdir, so two calls with
        // the same fileName never collide; only the directory is created, not the returned file.
        File tmpFile = new File(System.getProperty("java.io.tmpdir") + "/" + UUID.randomUUID().toString());
        tmpFile.mkdirs();
        return new File(tmpFile, fileName);       
    }
    
    /**
     * Checks for configuration parameter "sdk.enableDynamicDeployment" which
     * is used to enable/disable dynamic deployment. Dynamic deployment is enabled
     * by default. To disable set it to "false", for e.g.
     * -Dsdk.enableDynamicDeployment=false
     * 
     * @return
     */
    public static boolean deploymentEnabled(ConnectivityServiceContext serviceContext) {
        // Two switches, both on by default: the system property is checked first, then the context
        // object, and either one being false disables deployment. parseBoolean treats any value
        // other than "true" in any case as false, so "yes" disables it.
        String enableDynamicDeployment = System.getProperty("sdk.enableDynamicDeployment");
        if (enableDynamicDeployment != null) {
            if (!Boolean.parseBoolean(enableDynamicDeployment)) {
                logger.info("Dynamic deployment disabled.");
                return false;
            }
        }

        // The context object must be a Boolean or absent; null leaves deployment enabled.
        Boolean dynamicDeployment = (Boolean) serviceContext.getContextObject("sdk.enableDynamicDeployment");
        if (dynamicDeployment != null) {
            if (!dynamicDeployment) {
                logger.info("Dynamic deployment disabled.");
                return false;
            }
        }

        return true;
    }
}
