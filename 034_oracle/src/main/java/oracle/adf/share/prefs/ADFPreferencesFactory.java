/*
 * Hands out preference root nodes for the system, user, shared and user-over-system levels, and
 * keeps one registry per thread context class loader in a static map. Each root accessor finds the
 * registry for the calling thread's loader, asks it for the manager of one PreferenceLevel and
 * returns that manager's root node. The map and its lock are static, so every factory instance
 * shares the same registries. cleanUpApplicationState removes and cleans up the registries whose
 * loader is a direct child of a given loader.
 */
package oracle.adf.share.prefs;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

import oracle.adf.share.prefs.config.ADFPreferencesAdfConfig;
import oracle.adf.share.prefs.config.ADFPreferencesConfig;

public class ADFPreferencesFactory implements PreferencesFactory
{

    /**
     * Handed to each registry this factory creates. A registry already in the shared map keeps the
     * config of whichever factory created it first.
     */
    private final ADFPreferencesConfig mConfig;
    
    
    //Map of ClassLoaders that map to manager registries
    private static Map<ClassLoader, ADFPreferencesRegistry> mRegistryMap = new HashMap<ClassLoader, ADFPreferencesRegistry>(10);
    /**
     * Guards every read and write of the static registry map across all factory instances.
     */
    private static final Object sRegistryLock = new Object();

    /**
     * Uses the ADF configuration when no config is supplied.
     */
    public ADFPreferencesFactory()
    {
        super();
        this.mConfig = new ADFPreferencesAdfConfig();
    }
    
    public ADFPreferencesFactory(ADFPreferencesConfig config)
    {
        super();
        this.mConfig = config;
    }    

    /**
     * Callers on threads with different context loaders get different root nodes, because the
     * registry is chosen per loader.
     */
    @Override
    public Preferences systemRoot()
    {
        ADFPreferencesRegistry registry = getRegistry();
        ADFPreferencesManager manager = registry.getManager(PreferenceLevel.SYSTEM);
        return manager.getRootNode();
    }
    
    @Override
    public Preferences userRoot()
    {
        ADFPreferencesRegistry registry = getRegistry();
        ADFPreferencesManager manager = registry.getManager(PreferenceLevel.USER);
        return manager.getRootNode();
    }
    
    public Preferences sharedUserRoot()
    {
        ADFPreferencesRegistry registry = getRegistry();
        ADFPreferencesManager manager = registry.getManager(PreferenceLevel.SHARED_USER);
        return manager.getRootNode();
    }
    
    public Preferences sharedSystemRoot()
    {
        ADFPreferencesRegistry registry = getRegistry();
        ADFPreferencesManager manager = registry.getManager(PreferenceLevel.SHARED_SYSTEM);
        return manager.getRootNode();
    }
    
    /**
     * Returns the root for the USER_THEN_SYSTEM level, which ADFPreferences.userOverSystemRoot
     * reaches through its own static factory.
     */
    public Preferences userOverSystemRoot()
    {
        ADFPreferencesRegistry registry = getRegistry();
        ADFPreferencesManager manager = registry.getManager(PreferenceLevel.USER_THEN_SYSTEM);
        return manager.getRootNode();
    }

    protected ADFPreferencesRegistry getRegistry()
    {
        //The registry used is determined by the context ClassLoader, so
        //differently deployed versions of the same application consumer
        //do not share manager instances
        ADFPreferencesRegistry registry = null;
        ClassLoader loader = getThreadContextClassLoader();

        // The HashMap is read and filled under the lock, so a lookup does not race with concurrent
        // puts and removes, and two threads that miss together don't both create a registry.
        synchronized(sRegistryLock)
        {
            // HashMap accepts a null key, so a thread with no context loader still gets a
            // registry, stored under null.
            registry = mRegistryMap.get(loader);
            if (registry == null)
            {
                registry = new ADFPreferencesRegistry(this.mConfig);                
                mRegistryMap.put(loader, registry);
            }
        }
        return registry;
    }
    
    public static void cleanUpApplicationState(ClassLoader appClassLoader)
    {
        //Removes all registries whose ClassLoader has the given ClassLoader as
        //its parent, and cleans up each removed registry.
        
        synchronized(sRegistryLock)
        {
            // Iterates over a copy of the keys so that removing entries from the map inside the
            // loop does not invalidate the iteration.
            Set<ClassLoader> set = new HashSet<ClassLoader>();
            
            set.addAll(mRegistryMap.keySet());  
            
            Iterator<ClassLoader> it = set.iterator();
            
            while (it.hasNext())
            {
                ClassLoader entry = it.next();  
                // The null key has no parent, so it is never matched and its registry is never
                // removed here.
                ClassLoader entryParent = entry == null ? null : entry.getParent();
                                
                // Only direct children match: if loader L has parent A, L is removed when A is
                // passed in. The entry for A itself is kept, and so is the entry for any
                // grandchild of A.
                if (entryParent != null && entryParent.equals(appClassLoader))
                {
                    ADFPreferencesRegistry reg = mRegistryMap.remove(entry);
                    reg.cleanUp();
                }
            }
        }
    }
    
    private static final ClassLoader getThreadContextClassLoader()
    {
        
        // Without a security manager the loader is read directly. With one, doPrivileged runs the
        // lookup with this class's own permissions rather than those of its callers.
        if (System.getSecurityManager() == null){
            return Thread.currentThread().getContextClassLoader();
        } else {
           return AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
               @Override
               public ClassLoader run() {
                   return Thread.currentThread().getContextClassLoader();
               }
           });
        }            
    }
}
