package oracle.ucm.ridc.jdev.connection.config;

import oracle.adfdt.model.ide.security.AdfSecurityUtil;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

/**
 * Encapsulates the Context for various Configuration methods.
 */
public final class ConfigurationContext {
    /**
     * Construct a new Context object.
     * @param ideContext Context to wrap
     * @param serviceId ServiceId associated with this Context
     */
    public ConfigurationContext(Context ideContext, String serviceId) {
        // Security state is not copied here; it is computed lazily on first query.
        mWorkspace  = ideContext.getWorkspace();
        mProject    = ideContext.getProject();
        mServiceId  = serviceId;
    }
     
    /**
     * Constructor accepting workspace and project directly
     *
     * @param ws Workspace associated with this Context
     * @param proj Project associated with this Context
     * @param serviceId ServiceId associated with this Context
     */
    public ConfigurationContext(Workspace ws, Project proj, String serviceId) {
        mWorkspace = ws;
        mProject   = proj;
        mServiceId = serviceId;
    }
    
    /**
     * Construct a new Context object from another object.
     * @param configCtx Context to wrap
     * @param serviceId ServiceId associated with this Context
     */
    public ConfigurationContext(ConfigurationContext configCtx, String serviceId) {
        mWorkspace  = configCtx.getWorkspace();
        mProject    = configCtx.getProject();
        mServiceId  = serviceId;
        // Copies the cached security flag, so the source context is queried, and its value
        // resolved, once.
        mIsSecurityEnabled = configCtx.isAdfSecurityConfigured();
    }


    /**
     * Returns the Workspace associated with the Context
     * @return Workspace
     */
    public Workspace getWorkspace() {
        return mWorkspace;
    }


    /**
     * Returns the Project associated with the Context.
     * @return Project
     */
    public Project getProject() {
        return mProject;
    }


    /**
     * Returns the ServiceId associated with the Context.
     * @return the ServiceId associated with the Context
     */
    public String getServiceId() {
        return mServiceId;
    }


    /**
     * Returns {@code true} if the workspace for this context is AdfSecurity
     * configured.
     *
     * @return {@code true} if the workspace is AdfSecurity configured
     */
    public boolean isAdfSecurityConfigured() {
        // Lazily computed and cached; a failed lookup is cached as false and never retried.
        if ( mIsSecurityEnabled == null ) {
            // Unused local.
            final String METHOD_NAME = "isAdfSecurityConfigured";
            try {
                mIsSecurityEnabled = AdfSecurityUtil.isSecurityEnabled(mWorkspace);
            } catch (Exception e) {
                // Can't determine security configuration
                mIsSecurityEnabled = false;
            }
        }
        return mIsSecurityEnabled;
    }


    /**
     * String representation for ConfigurationContext
     */
    @Override
    public String toString() {
        // Fields are appended without separators, e.g. "Workspace = a.jwsProject = b.jprService ID
        // = x". A missing workspace or project shows as "null".
        StringBuffer str = new StringBuffer("");
        String url;

        url = (mWorkspace != null) ? mWorkspace.getURL().toString() : null;
        str.append("Workspace = " + url);

        url = (mProject != null) ? mProject.getURL().toString() : null;
        str.append("Project = " + url);

        str.append("Service ID = " + mServiceId);

        return str.toString();
    }


    /**
     * All fields except the security flag are set only by the constructors.
     */
    private Workspace mWorkspace   = null;
    private Project   mProject     = null;
    private String    mServiceId   = null;
    /**
     * Boxed so that null can mean "not determined yet", distinct from false.
     */
    private Boolean   mIsSecurityEnabled = null;
}
