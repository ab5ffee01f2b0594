package oracle.deploy;

import java.util.HashMap;

import oracle.deploy.modules.SOAModule;
import oracle.deploy.reader.EnvironmentDefinitionReader;

/**
 * Description: The Factory that creates instances of the SOAModule Object.
 * 
 * <p/>
 * This factory class will be used to create the SOAModule objects from the
 * provided EnvironmentDefinition.xml
 * 
 */
public class SOAAppFactory {

	/*
	 * Cache of the SOAModule instances, keyed by composite name
	 */
    private static HashMap<String,SOAModule> apps = new HashMap<String,SOAModule>();
    
    //this is never used
    private SOAAppFactory() {

    }
    
    /**
     * Same lazy, synchronized caching as the J2EE factory, keyed by composite name.
     */
    public static synchronized SOAModule getApp(String compositeName) throws Exception{
    	// if this item is not in the list as a key, create it:
    	if (!apps.containsKey(compositeName)) {
    		// fail if we could not add the composite to the factory
    		if (!addAppToFactory(compositeName)) {
    			// An unknown composite fails here instead of returning null.
    			throw new Exception("Composite " + compositeName + " could not be added to the factory.");
    		}
    	}
    	return apps.get(compositeName);
    }

    private static boolean addAppToFactory(String compositeName) throws Exception{ 
    	// Re-reads the environment definition document on each cache miss.
    	SOAModule soaModule=EnvironmentDefinitionReader.getSOAApp(compositeName, EnvironmentDefinition.getDocument());
        if (soaModule!=null) {
        	apps.put(compositeName, soaModule);
        	return true;
        } else {    
        	return false;
        }
    }

}
