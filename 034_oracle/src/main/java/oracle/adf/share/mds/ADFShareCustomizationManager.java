/*
 * Hands out CustClassList objects built from ADFShareCustomizationContext, optionally followed by
 * the tenant layer ADFShareTenantCC. The lists for a null partition app id are cached in static
 * fields shared by every instance. Lists for a partition are cached per manager instance. Each
 * getter builds its list lazily on first use and returns the same object afterwards.
 */
package oracle.adf.share.mds;

import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.javatools.annotations.Concealed;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;

@Concealed
public class ADFShareCustomizationManager {
    
    private CustClassList _classList = null;
    private CustClassList _tenantClassList = null;
    @CodeSharingSafe("MutableStaticField")
    private static CustClassList _defaultClassList = null;
    @CodeSharingSafe("MutableStaticField")
    private static CustClassList _defaultTenantClassList = null;    

    public static CustClassList getDefaultCustomizationClassList() {
        if (_defaultClassList == null) {
            ADFShareCustomizationContext cc = new ADFShareCustomizationContext();
            CustomizationClass[] custClass = { cc };
            _defaultClassList = new CustClassList(custClass);
        }
        return _defaultClassList;
    }


    /**
     * The partition list is built from the first non-null id this instance sees; a later call with
     * a different id returns that same list, still holding the first id.
     */
    public CustClassList getCustomizationClassList(String partitionAppId) {
        if (partitionAppId == null) {
            return getDefaultCustomizationClassList();
        }
        else if (_classList == null) {        
            ADFShareCustomizationContext cc = new ADFShareCustomizationContext();
            cc.setCustomizationId(partitionAppId);
            CustomizationClass[] custClass = { cc };
            _classList = new CustClassList(custClass);
        }
        return _classList;
    }
    
    public static CustClassList getDefaultTenantCustomizationClassList() {
        if (_defaultTenantClassList == null) {
            ADFShareCustomizationContext cc = new ADFShareCustomizationContext();
            ADFShareTenantCC tenantCC = new ADFShareTenantCC();
            CustomizationClass[] custClass = { cc , tenantCC};
            _defaultTenantClassList = new CustClassList(custClass);
        }
        return _defaultTenantClassList;
    }
    

    /**
     * Same caching as getCustomizationClassList, with the tenant layer after the app-id layer; it
     * uses its own field, so the two lists can hold different ids.
     */
    public CustClassList getTenantCustomizationClassList(String partitionAppId) {
        if (partitionAppId == null) {
            return getDefaultTenantCustomizationClassList();
        }
        else if (_tenantClassList == null) {        
            ADFShareCustomizationContext cc = new ADFShareCustomizationContext();
            cc.setCustomizationId(partitionAppId);
            ADFShareTenantCC tenantCC = new ADFShareTenantCC();
            CustomizationClass[] custClass = { cc , tenantCC };
            _tenantClassList = new CustClassList(custClass);
        }
        return _tenantClassList;
    }

}
