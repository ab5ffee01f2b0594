package oracle.cloud.connectivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

/**
 * What a call of the connectivity service runs with: the calling user and locale, the DAO factory
 * class to persist with (null: the default one), a logger and named context objects.
 */
public class ConnectivityServiceContext {
    private final String currentUserID;
    private final Locale currentLocale;
    private final String persistenceFactory;
    /**
     * A HashMap, so a null name or value is accepted.
     */
    private final Map<String, Object> contextObjects = new HashMap<String, Object>();
    /**
     * Each context starts with the shared "oracle.cloud.connectivity" logger until setLogger
     * replaces it.
     */
    private Logger logger = Logger.getLogger("oracle.cloud.connectivity");
    /**
     * Validation is on and preview mode off until a caller changes them.
     */
    private boolean adapterValidationEnabled = true;
    private boolean previewMode;

    /** A context of no user and no locale, with the default DAO factory. */
    public ConnectivityServiceContext() {
        this(null, null, null);
    }

    public ConnectivityServiceContext(String currentUserID, Locale currentLocale) {
        // Uses the default DAO factory.
        this(currentUserID, currentLocale, null);
    }

    public ConnectivityServiceContext(String currentUserID, Locale currentLocale, String persistenceFactory) {
        this.currentUserID = currentUserID;
        this.currentLocale = currentLocale;
        this.persistenceFactory = persistenceFactory;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    /** @return the class name of the DAO factory to use, or null for the default one. */
    public String getPersistenceFactory() {
        return persistenceFactory;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public Object getContextObject(String name) {
        // Null both when nothing was set under the name and when null was set.
        return contextObjects.get(name);
    }

    public void setContextObject(String name, Object value) {
        // Replaces any earlier object under the same name.
        contextObjects.put(name, value);
    }

    public boolean isAdapterValidationEnabled() {
        return adapterValidationEnabled;
    }

    public void setAdapterValidationEnabled(boolean adapterValidationEnabled) {
        this.adapterValidationEnabled = adapterValidationEnabled;
    }

    /** @return true when application types marked preview-only are listed too. */
    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }
}
