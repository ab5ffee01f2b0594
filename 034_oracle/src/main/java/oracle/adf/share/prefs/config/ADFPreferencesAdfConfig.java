package oracle.adf.share.prefs.config;

import oracle.adf.share.ADFContext;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;

/**
 * The preferences kept in the application's repository: the instance of the current framework
 * context, or else the instance of its repository session.
 */
public class ADFPreferencesAdfConfig implements ADFPreferencesConfig
{
    public MDSInstance getMDSInstance()
    {
        // This requires a current context.
        ADFContext ctx = ADFContext.getCurrent();
        Object instance = ctx.getMDSInstanceAsObject();
        // The session's instance is used only when the context has no instance of its own.
        if (instance == null && ctx.getMDSSessionAsObject() != null)
        {
            instance = ((MDSSession) ctx.getMDSSessionAsObject()).getMDSInstance();
        }
        if (instance == null)
        {
            // With no repository, this fails rather than returning null.
            throw new IllegalStateException("No metadata repository in the current ADF context");
        }
        return (MDSInstance) instance;
    }
}
