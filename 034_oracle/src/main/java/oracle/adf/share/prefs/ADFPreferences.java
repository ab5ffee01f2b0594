package oracle.adf.share.prefs;

import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.perf.Timer;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.ConcurrentMOChangeException;
import oracle.mds.core.MetadataExistsException;
import oracle.mds.core.ValidationException;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.persistence.MDSIOException;

/**
 * This is an implementation of Preferences using MDS.
 * To use this, define a new Preferences factory which creates
 * ADFPreferences.
 */
public class ADFPreferences extends AbstractPreferences
{
    // A backpointer to the manager can be used to get the MDSHelper instance      
    protected final ADFPreferencesManager mManager;
    /**
     * One factory shared by all the static accessors; it picks the registry per context class
     * loader at each call.
     */
    private static final ADFPreferencesFactory sFactory = new ADFPreferencesFactory();

    // Timers for instrumentation
    @CodeSharingSafe("MutableStaticField")
    private static Timer sGetTimer =
        Timer.createTimer(Level.FINEST, "/oracle/adf/share/prefs", "GetPreference",
                          "The time it takes for the ADFPreferences get operation");
    /**
     * Timers are static and shared by every node, so each use pairs start and stop with cleanup in
     * a finally block.
     */
    @CodeSharingSafe("MutableStaticField")
    private static Timer sPutTimer =
        Timer.createTimer(Level.FINEST, "/oracle/adf/share/prefs", "PutPreference",
                          "The time it takes for the ADFPreferences put operation");
    @CodeSharingSafe("MutableStaticField")
    private static Timer sDeleteTimer =
        Timer.createTimer(Level.FINEST, "/oracle/adf/share/prefs", "DeletePreference",
                          "The time it takes for the ADFPreferences delete operation");

    // Node name used for classes in the default package
    private static final String UNNAMED = "/<unnamed>";
    /**
     * Thrown by nodeName, because an array class has no package to derive a node from.
     */
    private static final String ARRAY_EXCEPTION_MESSAGE =
        "Arrays have no associated preferences node.";
    private static final String SOURCE_CLASS = ADFPreferences.class.getName();

    // Current node's path in MDS (used for getting the immediate children)
    private final String mCurrentPath;
    private final String mFullFilename;

    /**
     * Each node keeps its values in this file inside its own directory, so a node's directory path
     * plus this name gives its file.
     */
    protected static final String FILENAME = "preferences.xml";
    private static final ADFLogger sLogger =
        ADFLogger.createADFLogger("oracle.adf.share.prefs");

    /**
     * Used by Factories to create a root preference node.
     * @param manager
     * @param path 
     * @throws MDSConfigurationException
     * @throws MetadataExistsException
     * @throws UnsupportedUpdateException
     * @throws MDSIOException
     * @throws ConcurrentMOChangeException
     * @throws ValidationException
     * @throws ClassNotFoundException
     * @throws MDSException
     */
    protected ADFPreferences(ADFPreferencesManager manager, String path) throws MDSConfigurationException,
                                                                                MetadataExistsException,
                                                                                UnsupportedUpdateException,
                                                                                MDSIOException,
                                                                                ConcurrentMOChangeException,
                                                                                ValidationException,
                                                                                ClassNotFoundException,
                                                                                MDSException
    {
        // A null parent with an empty name is how AbstractPreferences marks the root node.
        super(null, "");
        // The root is flagged as new so the preferences framework treats it as just created.
        this.newNode = true;
        this.mManager = manager;

        // This contructor exists specifically for the Factory to create the root node.
        // By itself, the path parameter only represents the relative path for the root.
        // Therefore, this constructor is enough to create the root node.

        // The current path is the path with just the relative root appended.
        // If the current path is requested from a child instance, it is relative to the root.
        StringBuilder pathStr = new StringBuilder(100);

        // The root path is used as given, with no separator added, so the path must bring any
        // slash it needs.
        pathStr.append(manager.getRootPath()).append(path);

        this.mCurrentPath = pathStr.toString();

        // The full filename includes the relative root and the filename. A child
        // node looks at the full filename when determining its value.
        pathStr.append(FILENAME);
        this.mFullFilename = pathStr.toString();
        // This registers the node with MDS; the root constructor lets MDS exceptions propagate to
        // the factory instead of wrapping them.
        getMDSHelper().setNode(this.mManager, this.mFullFilename, true);
    }

    /**
     * Factory-like method for creating preference nodes
     * @param parent
     * @param name
     */
    public ADFPreferences(AbstractPreferences parent, String name)
    {
        super(parent, name);

        // The cast assumes every parent is an ADFPreferences; any other parent throws
        // ClassCastException.
        ADFPreferences parentPref = (ADFPreferences)parent;

        this.mManager = parentPref.mManager;

        // Each node exists in its own directory. Therefore, the full directory structure
        // as well as the filename are needed.
        StringBuilder relativePath = new StringBuilder(100);

        // Avoids a double slash under the root: child "a" of "/" gives "/a/", child "b" of "/a"
        // gives "/a/b/".
        if (parent.absolutePath().equals("/")) {
            // The name of the directory minus the filename        
            relativePath.append("/").append(name).append("/");
        } else {
            relativePath.append(parent.absolutePath()).append("/").append(name).append("/");
        }

        StringBuilder pathStr = new StringBuilder(100);
        pathStr.append(this.mManager.getRootPath()).append(relativePath.toString());

        // The current path is the path with just the relative root appended.
        // If the current path is requested from a child instance, it is relative to the root.
        this.mCurrentPath = pathStr.toString();

        // The full filename includes the relative root and the filename. A child
        // node looks at the full filename when determining its value.
        pathStr.append(FILENAME);
        this.mFullFilename = pathStr.toString();
        try {
            // A constructor cannot throw checked exceptions here, so failures are rethrown
            // unchecked.
            getMDSHelper().setNode(this.mManager, this.mFullFilename, true);
        } catch (Exception e) {
            PreferencesRuntimeException ex = new PreferencesRuntimeException(e);
            throw ex;
        }
    }


    /**
     * Returns the value for a preference. Called from abstract Get method
     * @param key
     * @return
     */
    @Override
    public String getSpi(String key)
    {
        // The full path name for this preference is everything up to and including the name
        // plus the filename
        return getMDSHelper().getPreference(this.mFullFilename, key);
    }

    /**
     * Stores a preference value. Called from abstract Put method
     * @param key
     * @param value
     */
    @Override
    public void putSpi(String key, String value)
    {
        // Storage failures are only logged, so a put can appear to succeed without persisting
        // anything.
        try {
            // The full path name for this preference is everything up to and including the name plus the filename
            getMDSHelper().putPreference(this.mFullFilename, key, value, true, 0, null);
        } catch (Exception e) {
            sLogger.log(Level.SEVERE, SOURCE_CLASS + " putSpi", e); 
        }
    }

    /**
     * Remove the key from our persistent store
     * @param key
     */
    @Override
    public void removeSpi(String key)
    {
        // The full path name for this preference is everything up to and including the name plus the filename
        getMDSHelper().removePreference(this.mFullFilename, key, 0, null);
    }

    @Override
    public AbstractPreferences childSpi(String name)
    {
        // Create a new ADFPreferences that is a child of this one
        return getMDSHelper().getChildNode(this, name);
    }

    /**
     * The current path is passed as well so the node's directory can be removed, not only its
     * file.
     */
    @Override
    public void removeNodeSpi() throws BackingStoreException
    {
        getMDSHelper().removeNode(this.mManager, this.mFullFilename, this.mCurrentPath, 0);
    }

    @Override
    public String[] keysSpi() throws BackingStoreException
    {
        // Get the keys from our persistent store
        return getMDSHelper().getKeys(this.mFullFilename, 0);
    }

    @Override
    public String[] childrenNamesSpi() throws BackingStoreException
    {
        // The names of our children
        return getMDSHelper().getChildrenNames(this.mCurrentPath);
    }

    /**
     * Flush and sync do the same thing: both push pending MDS changes and report any failure as
     * BackingStoreException.
     */
    @Override
    public void flushSpi() throws BackingStoreException
    {
        try {
            getMDSHelper().flush();
        }
        catch (Exception e) {
            throw new BackingStoreException(e);
        }
    }

    @Override
    public void syncSpi() throws BackingStoreException
    {
        try {
            getMDSHelper().flush();
        }
        catch (Exception e) {
            throw new BackingStoreException(e);
        }
    }


    public static Preferences userOverSystemRoot()
    {
        return sFactory.userOverSystemRoot();
    }

    /**
     * The cast holds only while the user-over-system root builds ADFPreferences children.
     */
    public static ADFPreferences userOverSystemNodeForPackage(Class<?> c)
    {
        return (ADFPreferences)userOverSystemRoot().node(nodeName(c));
    }

    /**
     *  Returns the node path for the package of the given class.
     *  Arrays are rejected.
     * @param c
     * @return
     */
    private static String nodeName(Class c)
    {
        // Rejected up front, since an array's name would give a meaningless package path.
        if (c.isArray()) {
            throw new IllegalArgumentException(ARRAY_EXCEPTION_MESSAGE);
        }

        String className = c.getName();
        int pkgEndIndex = className.lastIndexOf(".");

        // A class with no dot is in the default package and maps to the shared unnamed node.
        if (pkgEndIndex < 0) {
            return UNNAMED;
        } else {
            String packageName = className.substring(0, pkgEndIndex);
            // For example, "com.acme.Foo" gives "/com/acme"; the class's simple name is dropped.
            return "/" + packageName.replace(".", "/");
        }
    }

    protected MDSHelper getMDSHelper()
    {
        return this.mManager.getMDSHelper();
    }

    
    /**
     * This wraps the inherited get only to time and trace it; lookup and the default value are
     * handled by the superclass.
     */
    @Override
    public String get(String key, String def)
    {
        String result;
        try {
            // Timer is used for instrumentation
            sGetTimer.start();
            // If this throws, stop is skipped, but cleanup in the finally block still resets the
            // timer.
            result = super.get(key, def);
            if (sLogger.isLoggable(Level.FINEST)) {
              sLogger.log(Level.FINEST, SOURCE_CLASS + " get " + absolutePath() + " Key: " + key);
            }
            sGetTimer.stop();
        } finally {
            sGetTimer.cleanup();
        }
        return result;
    }

    @Override
    public void put(String key, String val)
    {
        try {
            // Timer is used for instrumentation
            sPutTimer.start();
            super.put(key, val);
            if (sLogger.isLoggable(Level.FINEST)) { 
              // Values are logged in plain text at FINEST.
              sLogger.log(Level.FINEST, SOURCE_CLASS + " putSpi " + absolutePath() + " Key: " + key + " Value: " + val);
            } 
            sPutTimer.stop();
        } finally {
            sPutTimer.cleanup();
        }
    }

    /**
     * Bypasses the inherited put, so these writes skip the timer and logging, and failures are
     * thrown instead of logged.
     */
    public void bulkPut(Map<String, String> putMap)
    {
        try {
            getMDSHelper().bulkPut(this.mFullFilename, putMap, 0);
        } catch (Exception e) {
            PreferencesRuntimeException ex = new PreferencesRuntimeException(e);
            throw ex;
        }
    }

    public Map<String, String> bulkGet()
    {
        // Get the preferences from our persistent store.
        return getMDSHelper().bulkGet(this.mFullFilename, 0);
    }

    public Map<String, String> bulkGet(Set<String> prefSet)
    {
        // Get the preferences from our persistent store.
        return getMDSHelper().bulkGet(this.mFullFilename, prefSet, 0);
    }

    @Override
    public void remove(String key)
    {
        try {
            // Timer is used for instrumentation
            sDeleteTimer.start();
            super.remove(key);
            sDeleteTimer.stop();
        } finally {
            sDeleteTimer.cleanup();
        }
    }

    // Static accessors for the root and package nodes
    public static Preferences systemRoot()
    {
        return sFactory.systemRoot();
    }

    public static Preferences userRoot()
    {
        return sFactory.userRoot();
    }

    public static Preferences userNodeForPackage(Class<?> c)
    {
        return userRoot().node(nodeName(c));
    }

    public static Preferences systemNodeForPackage(Class<?> c)
    {
        return systemRoot().node(nodeName(c));
    }

    public static String getMDSPathForExport(String preferencePath)
    {
        // A trailing slash is dropped first, so "/a/b/" and "a/b" both give ".../data/a/b".
        if (preferencePath.endsWith("/")) {
            preferencePath =
                    preferencePath.substring(0, preferencePath.length() - 1);
        }
        StringBuilder pathStr = new StringBuilder(100);
        pathStr.append("/oracle/adf/share/prefs/data");
        if (!preferencePath.startsWith("/")) {
            pathStr.append("/");
        }
        pathStr.append(preferencePath);
        return pathStr.toString();
    }

    public static String getMDSPathForExport(Preferences prefs)
    {
        StringBuilder pathStr = new StringBuilder(100);
        // An absolute path always starts with "/", so it is appended with no separator check.
        pathStr.append("/oracle/adf/share/prefs/data").append(prefs.absolutePath());
        return pathStr.toString();
    }

    public static CustomizationClass getSystemCustomizationClass()
    {
        return new MDSHelper.SystemCC();
    }
 
    public static CustomizationClass getUserCustomizationClass()
    {
        return new MDSHelper.UserCC();        
    }

    /**
     * Overrides the username used by the MDS helper when persisting preferences.
     * @param username a username to associate the shared preferences persistence with.
     */
    public void setUsernameOverride(String username)
    {
        // This changes the shared helper from the manager, so it affects every node that uses that
        // manager, not just this one.
        getMDSHelper()
               .setUsernameOverride(username);
    }
}
