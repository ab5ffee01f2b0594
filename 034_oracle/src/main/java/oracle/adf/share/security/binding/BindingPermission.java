package oracle.adf.share.security.binding;

import java.security.Permission;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.PermissionHolder;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.share.security.authorization.PrivilegeHolder;
import oracle.adf.share.security.authorization.PrivilegeHolderImpl;

/**
 * Binding permissions are used to grant or deny access to target resources.
 * <p>The BindingPermissionDef defines target name, permission class and privileges map.
 * To evaluate the permission against the target resource, the privilege is looked up
 * in the privilege map for the action. If there is no mapping and the permission class
 * belongs to the ADF authorization package, the action itself is used as the privilege.
 * <p>To get performance benefits, BindingPermission caches the permission evaluations.
 */
public class BindingPermission extends PermissionHolder {
  /**
   * Null only after the protected constructor, in which case createPermissionInstance returns null
   * and hasPermission allows access.
   */
  BindingPermissionDef mDef;
  /**
   * Cache of evaluated permissions to their Boolean result, keyed by the Permission object, so
   * keys rely on its equals and hashCode.
   */
  HashMap mPermissions = new HashMap(2);
  /**
   * Time of the last cache write; a cached result is dropped when the context reports
   * re-authentication since this time.
   */
  long mTimeMillis=0L;
  Hashtable _values=null;
  private static final ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();
  protected BindingPermission() {
     _values = new Hashtable();
  }
  public BindingPermission(BindingPermissionDef def) {
    mDef = def;
    // copy the config properties to the permission instance
    _values = (Hashtable)mDef.getPermissionProperties().clone();
  }
  public Permission createPermissionInstance(String actionType) {
    if (mDef == null) return null;
    // A mapped privilege wins; otherwise the action name is used only for ADF authorization
    // permission classes, and any other class keeps the privilege of the config properties, if
    // any. The privilege is set on a copy, so it does not carry over to the next call.
    String privilege = mDef.findPrivilege(actionType);
    Hashtable values = (Hashtable)_values.clone();
    if (privilege != null)
        values.put("privilege", privilege);
    else {
        String permClassName = (String)values.get("permissionClass");
        // Throws NullPointerException when no permissionClass property is set.
        if (permClassName.startsWith("oracle.adf.share.security.authorization.")) values.put("privilege", actionType);
    }    
    return ADFContext.getCurrent().getSecurityContext().createPermissionInstance(values);
  }
  public boolean hasPermission(String actionType) {
    java.security.Permission p = createPermissionInstance(actionType);
    return hasPermission(p);
  }
  public boolean hasPermission(java.security.Permission p) {
    // A null permission counts as granted, so a definition-less binding permits everything.
    if (p == null) return true;
    SecurityContext ctx = ADFContext.getCurrent().getSecurityContext();
    boolean isCachePermission = ADFSecurityUtil.isPermissionCacheEnable();
    Object value = isCachePermission ? mPermissions.get(p) : null;
    if (value != null) {
        // Stale entries are removed and re-evaluated rather than returned, so a new login is not
        // served old results.
        if (ctx.isReAuthenticated(mTimeMillis)) {
           mPermissions.clear();
        }else return ((Boolean)value).booleanValue();
    }
    boolean result = ctx.hasPermission(p);
    if (isCachePermission){
       mPermissions.put(p, result);
       mTimeMillis = System.currentTimeMillis();
    }
    return result;
  }
  
  public PrivilegeHolder hasPrivilege(String name){
    // Sets the privilege on a copy, so later createPermissionInstance calls do not start from
    // this value.
    Hashtable values = (Hashtable)_values.clone();
    values.put("privilege", name);
    java.security.Permission p = ADFContext.getCurrent().getSecurityContext().createPermissionInstance(values);
    return new PrivilegeHolderImpl(this.hasPermission(p));
  
  }
  
  public BindingPermissionDef getBindingPermissionDef() {
      return mDef;
  }

  public void setProperty(String name, Object value){
    if (_values != null){
      _values.put(name, value);
    }
 
  }
}
