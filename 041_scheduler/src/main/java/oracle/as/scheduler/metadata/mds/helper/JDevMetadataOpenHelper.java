/*
 * Supplies an MDS instance for a JDev project without going through the ADF context. The
 * constructor decides the mode. Given an MDSConfig, the helper creates the instance itself and
 * releases it on close. Given an existing instance, it returns that instance unchanged and never
 * releases it.
 */
package oracle.as.scheduler.metadata.mds.helper;

import java.util.Locale;

import oracle.adf.share.ADFContext;
import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class JDevMetadataOpenHelper extends MetadataServiceContext {
    private static final String TRC_LOGGER_NAME=
        JDevMetadataOpenHelper.class.getName();

    private MDSConfig m_mdsConfig;
    private MDSInstance m_mdsInstance = null;

    /**
     * True only when the helper was built from an MDSConfig, meaning it owns the instance and must
     * release it.
     */
    private boolean createMDSInstance;

    public JDevMetadataOpenHelper(String jdevProjectName,
                                  MDSConfig mdsConfig) {
        super(jdevProjectName,
              TRC_LOGGER_NAME);
        m_mdsConfig = mdsConfig;
        createMDSInstance = true;
    }

    public JDevMetadataOpenHelper(String jdevProjectName,
                                  MDSInstance mdsInstance) {
        super(jdevProjectName,
              TRC_LOGGER_NAME);
        m_mdsInstance = mdsInstance;
        createMDSInstance = false;
    }

    private void releaseMDSInstance(String mdsInstanceName) {
        MDSInstance.releaseInstance(mdsInstanceName);
    }

    protected ADFContext getAdfContext(String mdsInstanceName) {
        // This overload takes a name argument, so it does not replace the base class's no-argument
        // getAdfContext, which the inherited methods still call.
        return null;
    }

    /**
     * Resets an ADF context the base class initialized; a caller-supplied instance is never
     * released here, its owner must release it.
     */
    public void close() {
        // The base close() resets the ADF context only when this object installed one.
        super.close();
        if ( createMDSInstance ) {
            // The name is rebuilt from the current tenant, so the release matches the created
            // instance only when close() runs under the same tenant.
            releaseMDSInstance(this.getMDSInstanceName());
        }
    }

    protected MDSInstance getMDSInstance(String mdsInstanceName)
            throws MDSException {
        // Deliberately skips super.getMDSInstance(mdsInstanceName)
        MDSInstance mdsInstance;
        if ( createMDSInstance ) {
            // Any instance registered under this name is released first, so the one returned is
            // built from m_mdsConfig rather than taken from an earlier call.
            releaseMDSInstance(mdsInstanceName);
            mdsInstance =
                MDSInstance.getOrCreateInstance(mdsInstanceName, m_mdsConfig);
        } else mdsInstance = m_mdsInstance;
        
        return mdsInstance;
    }

    /**
     * This overload takes a name argument and returns the JVM default locale; it does not consult
     * the ADF context.
     */
    protected Locale getDefaultLocale(String mdsInstanceName) {
        return Locale.getDefault();                                          
    }
}
