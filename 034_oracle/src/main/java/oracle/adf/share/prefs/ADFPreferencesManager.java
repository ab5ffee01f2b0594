package oracle.adf.share.prefs;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.prefs.config.ADFPreferencesConfig;

/**
 * The preferences tree of one level: its root node in the repository, its repository helper and
 * the nodes made so far (by path below the root).
 * User values carry the key prefix {@link #KEY_PREFIX}, so that they are told apart from system
 * values where both are read together (user over system).
 */
public class ADFPreferencesManager
{
    /** The folder of the preference documents in the repository. */
    public static final String ROOT_PATH = "/oracle/adf/share/prefs/data";
    /** The folder of the user-level documents, one folder per user below it. */
    public static final String USER_ROOT_PATH = "/oracle/adf/share/prefs/users";
    public static final String KEY_PREFIX = "user.";
    /**
     * This is 5, the number of characters to strip from a prefixed key: "user.theme" becomes
     * "theme".
     */
    public static final int USER_LENGTH = KEY_PREFIX.length();

    private final ADFPreferencesConfig mConfig;
    private final PreferenceLevel mLevel;
    private final MDSHelper mHelper;
    private final Map<String, ADFPreferences> mNodes = new HashMap<String, ADFPreferences>();
    private String mRootPath;
    private ADFPreferences mRoot;

    public ADFPreferencesManager(ADFPreferencesConfig config, PreferenceLevel level)
    {
        this.mConfig = config;
        this.mLevel = level;
        this.mHelper = new MDSHelper(this);
    }

    public ADFPreferencesConfig getConfig()
    {
        return mConfig;
    }

    public PreferenceLevel getLevel()
    {
        return mLevel;
    }

    public MDSHelper getMDSHelper()
    {
        return mHelper;
    }

    /** User values are written with the key prefix: the user levels and user over system. */
    public boolean isUserPreference()
    {
        // USER_THEN_SYSTEM counts as a user level, so its keys get the prefix too.
        return mLevel != PreferenceLevel.SYSTEM && mLevel != PreferenceLevel.SHARED_SYSTEM;
    }

    public String getKeyPrefix()
    {
        return KEY_PREFIX;
    }

    /**
     * The folder of this tree. The repository keeps no customization layers here, so the user
     * levels keep their documents in a folder of the user (the current user's name, or
     * "anonymous"); the system levels and user over system use the shared folder.
     */
    public synchronized String getRootPath()
    {
        // Cached on the first call. The user name is read only once, so the folder stays with
        // whoever was current then.
        if (mRootPath == null)
        {
            if (mLevel == PreferenceLevel.USER || mLevel == PreferenceLevel.SHARED_USER)
            {
                String user = null;
                if (ADFContext.hasCurrent())
                {
                    user = ADFContext.getCurrent().getSecurityContext().getUserName();
                }
                // For user "u1" the folder is /oracle/adf/share/prefs/users/u1. A missing or empty
                // name gives .../anonymous.
                mRootPath = USER_ROOT_PATH + "/" + (user == null || user.isEmpty() ? "anonymous" : user);
            }
            else
            {
                mRootPath = ROOT_PATH;
            }
        }
        return mRootPath;
    }

    public String getRootPathSlashAppended()
    {
        return getRootPath() + "/";
    }

    /** The root node, made (and its document created in the repository) on first use. */
    public synchronized ADFPreferences getRootNode()
    {
        // The root is not kept in the node map. cleanUp drops it, and the next call makes a new
        // one. A failure to make it is rethrown unchecked.
        if (mRoot == null)
        {
            try
            {
                mRoot = new ADFPreferences(this, "/");
            }
            catch (Exception e)
            {
                throw new PreferencesRuntimeException(e);
            }
        }
        return mRoot;
    }

    /** The child node of the name below the parent, the one made before if any. */
    public synchronized ADFPreferences getPreference(ADFPreferences parent, String name)
    {
        // The key is the path below the root: parent "/" with name "a" gives "/a", and parent "/a"
        // with name "b" gives "/a/b". The same object is returned on every later call.
        String path = "/".equals(parent.absolutePath()) ? "/" + name : parent.absolutePath() + "/" + name;
        ADFPreferences node = mNodes.get(path);
        if (node == null)
        {
            node = new ADFPreferences(parent, name);
            mNodes.put(path, node);
        }
        return node;
    }

    /** Forgets the node of the path (below the root) and the nodes below it, once it is removed. */
    public synchronized void removePreferenceFromNamespaceMap(String path)
    {
        // A trailing slash is stripped so "/a/" and "/a" match. The "/" added in the prefix test
        // means removing "/a" keeps "/ab".
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        mNodes.keySet().removeIf(k -> k.equals(p) || k.startsWith(p + "/"));
    }

    synchronized void cleanUp()
    {
        // Both the nodes and the root are dropped, so the next use rebuilds them from the
        // repository.
        mNodes.clear();
        mRoot = null;
    }
}
