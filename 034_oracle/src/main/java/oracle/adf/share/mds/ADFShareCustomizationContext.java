/*
 * A customization class named adfshare, cached for all users, whose one layer value is an app id:
 * adfshare by default, or the value set through setCustomizationId, as
 * ADFShareCustomizationManager does with a partition app id.
 */
package oracle.adf.share.mds;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

/**
 * Cust class used by the partition framework.
 */
public class ADFShareCustomizationContext extends CustomizationClass {
    
    private final static String ADFSHARE_STR="adfshare";
    private String customizationAppId = ADFSHARE_STR;
    
    void setCustomizationId(String value) {
        customizationAppId = value;
    }

    public CacheHint getCacheHint() {
        return CacheHint.ALL_USERS;
    }
    
    @Override
    public String getName() {
        return ADFSHARE_STR;
    }
    
    @Override
    public String[] getValue(RestrictedSession sess, MetadataObject mo) {
        return new String[] {customizationAppId};
    }
}
