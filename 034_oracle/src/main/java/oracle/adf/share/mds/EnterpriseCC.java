/*
 * Customization class for the Enterprise layer, multi-user cached, whose value is the current
 * tenant's service UUID as a string. getName and getValue each log the bundle's
 * MDS_ENTERPRISE_CUSTOMIZATION_WARNING on every call when warnings are enabled. At finest level
 * getName also logs the full call stack, showing the code that asked for the layer name.
 */
package oracle.adf.share.mds;

import java.util.ResourceBundle;
import java.util.UUID;

import oracle.adf.share.config.resources.Messages;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.platform.mt.TenantContext;
import oracle.adf.share.platform.mt.TenantContextFactory;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

/**
 * Value of this customization class is the ServiceUUID stored in the TenantContext
 */
public class EnterpriseCC extends CustomizationClass 
{
    /**
     * Name of the customization layer
     */
    public static final String LAYER_NAME = "Enterprise";

    /** The logger */
    private static final ADFLogger logger;
    /** Bundle of resources */
    private static final ResourceBundle bundle;
    
    static 
    {
        logger = ADFLogger.createADFLogger(EnterpriseCC.class);        
        bundle = ResourceBundle.getBundle(Messages.class.getName());
    }
    


    public CacheHint getCacheHint() 
    {
        return CacheHint.MULTI_USER;
    }

    /**
     * Logs a usage warning and returns the layer name.
     */
    public String getName() 
    {
        if (logger.isWarning())
        {
            logger.warning(bundle.getString("MDS_ENTERPRISE_CUSTOMIZATION_WARNING"),
                           new Object[] { EnterpriseCC.class.getName() });
        }
        
        if (logger.isFinest())
        {
            // The trace string is only built when finest logging is on, since it walks the whole
            // stack.
            StringBuilder builder = new StringBuilder("getName stack trace:\n");            
            for (StackTraceElement element : Thread.currentThread().getStackTrace())
            {
                builder.append(element.toString()).append("\n");                
            }
            logger.finest(builder.toString());
        }
        
        return LAYER_NAME;
    }

    /**
     * Logs a usage warning and returns the tenant id, or null if there is none.
     */
    public String[] getValue(RestrictedSession rs, MetadataObject mo) 
    {
        if (logger.isWarning())
        {
            logger.warning(bundle.getString("MDS_ENTERPRISE_CUSTOMIZATION_WARNING"),
                           new Object[] { EnterpriseCC.class.getName() });
        }
        
        String value = getTenantID();
        // Unlike ADFShareTenantCC, a missing tenant id yields a null array rather than an array
        // holding null.
        return (value == null) ? null : new String[] {value};
    }
    
    private static String getTenantID()
    {
        String tenantID = null;
        // With no TenantContext, getServiceUUID throws NullPointerException. That and any other
        // exception here is logged as a warning and null is returned, so getTenantID itself does
        // not throw.
        try
        {
            TenantContextFactory factory = TenantContextFactory.getInstance();
            TenantContext tenantContext = factory.getTenantContext();
            UUID uuid = tenantContext.getServiceUUID();
            if (uuid != null ) 
            {
                tenantID = uuid.toString();
            }
        }
        catch (Exception e)
        {
            logger.warning("An exception happened when trying to get tenant id. ", e);
            //ignore
        }
        return tenantID;
    }
}
