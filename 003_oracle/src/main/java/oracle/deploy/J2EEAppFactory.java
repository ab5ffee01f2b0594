package oracle.deploy;

import java.util.HashMap;

import oracle.deploy.modules.J2EEModule;
import oracle.deploy.reader.EnvironmentDefinitionReader;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Description: The Factory object that will return J2EEModule instance representing a
 * application by using supplied deploymentName.
 * <p/>
 * The getApp() method accepts the deploymentname of the J2EEModule application, looks up
 * the description in the provided EnvironmentDefinition.xml and then it creates the
 * J2EEModule objects which represents the J2EEModule after building up all the MODULES
 * properties
 */
public class J2EEAppFactory {

    /*
     * Cache of the J2EEModule instances, keyed by deployment name
     */
    private static HashMap<String,J2EEModule> apps = new HashMap<String, J2EEModule>();

    //this is never used, only static methods
    private J2EEAppFactory() {

    }
    
    /**
     * Returns the cached module for this deployment name, reading the environment definition only
     * on the first request. Access to the cache is synchronized, so each name is built at most
     * once at a time.
     */
    public static synchronized J2EEModule getApp(String deploymentName) throws Exception{
        // if this item is not in the list as a key, create it:
        if (!apps.containsKey(deploymentName)) {
            XMLDocument depEnvDoc = EnvironmentDefinition.getDocument();
            // fail if we could not add the app to the factory
            if (!addAppToFactory(deploymentName, depEnvDoc)) {
                // A null from the reader becomes an exception here, so callers never get null for
                // an unknown name.
                throw new Exception("Application " + deploymentName + " could not be added to the factory.");
            }
        }
        return apps.get(deploymentName);
    }

    private static boolean addAppToFactory(String deploymentName, XMLDocument depEnvDoc) throws Exception{
        // Only a non-null result is cached, so a failed lookup is tried again on the next call.
        J2EEModule j2eeApp=EnvironmentDefinitionReader.getJ2EEApp(deploymentName, depEnvDoc);
        if (j2eeApp!=null) {
            apps.put(deploymentName, j2eeApp);
            return true;
        }
        else {    
            return false;
        }
    }

}
