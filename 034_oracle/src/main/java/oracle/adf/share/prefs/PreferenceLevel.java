package oracle.adf.share.prefs;

/**
 * The level a preferences tree is kept at: the user's own, the system's, the shared ones, or the
 * user's over the system's (user values first, system values where the user has none).
 */
public enum PreferenceLevel
{
    USER,
    SYSTEM,
    SHARED_USER,
    SHARED_SYSTEM,
    /**
     * Treated as a user level for the key prefix, but it uses the shared root folder.
     */
    USER_THEN_SYSTEM
}
