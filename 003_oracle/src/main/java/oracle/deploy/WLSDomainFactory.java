/*
 * Keeps one static table of WLS domains, keyed by each domain's toString text.
 * getAllWlsDomainsFromEnvironmentDefinition reads the environment definition and registers every
 * domain it lists, so lookups return something only after that call or after addDomainToFactory.
 * The singleton instance holds no state of its own.
 */
package oracle.deploy;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.deploy.reader.EnvironmentDefinitionReader;
import oracle.deploy.wls.WLSDomain;

/**
 * Description: The Factory which creates the WLSDomain instance 
 * <p/>
  * 
 */
public class WLSDomainFactory {


    private static Hashtable<String, WLSDomain> domains = new Hashtable<String,WLSDomain>();
    private static WLSDomainFactory factory = new WLSDomainFactory();

    
    public static WLSDomainFactory getInstance() {
        return factory;
    }

    
    private WLSDomainFactory() {            
    }

    /**
     * Returns null when no domain was registered under this key.
     */
    public static WLSDomain getWLSDomain(String domainHostPort) {
        if (domains.containsKey(domainHostPort)) {
            return domains.get(domainHostPort);
        }
        return null;
    }
    
    public static void addDomainToFactory(WLSDomain wlsDomain) {
        if(!domains.contains(wlsDomain.toString())) {
            domains.put(wlsDomain.toString(),wlsDomain);
        }
    }

    public static ArrayList<WLSDomain> getAllWlsDomainsFromEnvironmentDefinition() throws Exception {
        ArrayList<WLSDomain> allDomains = EnvironmentDefinitionReader.getAllWLSDomains(EnvironmentDefinition.getDocument());
        
        for (WLSDomain wlsDomain : allDomains) {
            addDomainToFactory(wlsDomain);
        }
        
        return allDomains;
    }


    public static WLSDomain getAnyWLSDomain(){
      
        // Iteration order of a Hashtable is unspecified, and with no domain registered next()
        // throws NoSuchElementException.
        return domains.values().iterator().next();
    }

}
