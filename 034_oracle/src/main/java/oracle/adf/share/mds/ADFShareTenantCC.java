/*
 * Customization class named adfsharetenant, cached for all users, whose layer value is the current
 * TenantContext's service UUID as a string.
 */
package oracle.adf.share.mds;

import java.util.UUID;

import oracle.adf.share.platform.mt.TenantContext;
import oracle.adf.share.platform.mt.TenantContextFactory;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

public class ADFShareTenantCC extends CustomizationClass {
    
    private final static String ADFSHARETENANT_STR = "adfsharetenant";
    
    public CacheHint getCacheHint() 
    {
        return CacheHint.ALL_USERS;
    }

    @Override
    public String getName() {
        return ADFSHARETENANT_STR;
    }
  
    @Override
    public String[] getValue(RestrictedSession sess, MetadataObject mo) {
        // With no tenant context or no UUID, the result is a one-element array holding null, not a
        // null array.
        String layerValue = null;
        TenantContext tc = TenantContextFactory.getInstance().getTenantContext();
        if (tc != null) {
            UUID uuid = tc.getServiceUUID();
            if (uuid != null) {
                layerValue = uuid.toString();
            }
        }
        return new String[] { layerValue };
    }
    

}
