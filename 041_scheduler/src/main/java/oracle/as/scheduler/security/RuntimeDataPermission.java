/*
 * Defines a permission over scheduler request targets and a bit mask of actions, along with the
 * collection that checks it. Targets come either from a comma-separated name string or from
 * metadata id objects. For id objects, each id's permission string is also kept in a map, so ids
 * can be recovered from the base class's passed and denied target lists. Actions are Action
 * constants whose masks are combined, and the static pattern and mask lists expose every constant
 * to the base class in enum order. When the permission that created the collection has runtime
 * targets, the collection's implies matches by mask overlap alone and records each matching
 * permission's name on the checked permission.
 */
package oracle.as.scheduler.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.scheduler.security.internal.permission.AbstractBulkPrivilegeCheckSupportPermission;
import oracle.as.scheduler.security.internal.permission.AbstractBulkPrivilegeCheckSupportPermissionCollection;
import oracle.as.scheduler.security.internal.permission.BasicTargetCollection;
import oracle.as.scheduler.security.internal.permission.Mask;
import oracle.as.scheduler.security.internal.permission.MaskSupport;
import oracle.as.scheduler.security.internal.permission.RuntimeTarget;
import oracle.as.scheduler.security.internal.permission.Target;

public class RuntimeDataPermission<ID_TYPE extends MetadataPermissionId> 
    extends AbstractBulkPrivilegeCheckSupportPermission
    implements MaskSupport, Serializable
{

  /**
   * Single actions each own one distinct bit from 1 to 16384, and EXEMPT_SAAS_POLICY owns bit
   * 32768. Composite actions are ORs of earlier constants, so they must be declared after the
   * constants they reference.
   */
  public enum Action{
    ESS_REQUEST_READ(1, "ESS_REQUEST_READ"),
    ESS_REQUEST_UPDATE(2, "ESS_REQUEST_UPDATE"),
    ESS_REQUEST_HOLD(4, "ESS_REQUEST_HOLD"),
    ESS_REQUEST_CANCEL(8, "ESS_REQUEST_CANCEL"),
    ESS_REQUEST_LOCK(16, "ESS_REQUEST_LOCK"),
    ESS_REQUEST_RELEASE(32, "ESS_REQUEST_RELEASE"),
    ESS_REQUEST_DELETE(64, "ESS_REQUEST_DELETE"),
    ESS_REQUEST_PURGE(128, "ESS_REQUEST_PURGE"), 
    ESS_REQUEST_OUTPUT_READ(256, "ESS_REQUEST_OUTPUT_READ"), 
    ESS_REQUEST_OUTPUT_DELETE(512, "ESS_REQUEST_OUTPUT_DELETE"), 
    ESS_REQUEST_OUTPUT_CREATE(1024, "ESS_REQUEST_OUTPUT_CREATE"), 
    ESS_REQUEST_OUTPUT_UPDATE(2048, "ESS_REQUEST_OUTPUT_UPDATE"),
    read(4096, "read"),
    update(8192, "update"),
    delete(16384, "delete"),
    // composite actions combine the masks of the single actions above
    ESS_REQUEST_ADMIN(ESS_REQUEST_READ.mask() | ESS_REQUEST_UPDATE.mask() | ESS_REQUEST_HOLD.mask()
        | ESS_REQUEST_CANCEL.mask() | ESS_REQUEST_LOCK.mask() | ESS_REQUEST_RELEASE.mask()
        | ESS_REQUEST_DELETE.mask() | ESS_REQUEST_PURGE.mask(), "ESS_REQUEST_ADMIN"),
    /**
     * READ, HOLD, CANCEL, LOCK and RELEASE give 1+4+8+16+32 = 61, leaving out UPDATE, DELETE and
     * PURGE.
     */
    ESS_REQUEST_OPERATE(ESS_REQUEST_READ.mask() | ESS_REQUEST_HOLD.mask() | ESS_REQUEST_CANCEL.mask()
        | ESS_REQUEST_LOCK.mask() | ESS_REQUEST_RELEASE.mask(), "ESS_REQUEST_OPERATE"),
    ESS_REQUEST_VIEW(ESS_REQUEST_READ.mask(), "ESS_REQUEST_VIEW"),
    /**
     * This works out to 256+512+1024+2048+4096+8192+16384 = 32512.
     */
    ESS_REQUEST_OUTPUT_ADMIN(ESS_REQUEST_OUTPUT_READ.mask() | ESS_REQUEST_OUTPUT_DELETE.mask()
        | ESS_REQUEST_OUTPUT_CREATE.mask() | ESS_REQUEST_OUTPUT_UPDATE.mask() | read.mask() | update.mask()
        | delete.mask(), "ESS_REQUEST_OUTPUT_ADMIN"),
    /**
     * This has the same mask as ESS_REQUEST_ADMIN (255), so the two imply the same bits and differ
     * only by name.
     */
    EXEMPT_REQUEST_ADMIN_POLICY(ESS_REQUEST_ADMIN.mask(), "EXEMPT_REQUEST_ADMIN_POLICY"),
    EXEMPT_REQUEST_OUTPUT_POLICY(ESS_REQUEST_OUTPUT_ADMIN.mask(), "EXEMPT_REQUEST_OUTPUT_POLICY"),
    EXEMPT_SAAS_POLICY(32768, "EXEMPT_SAAS_POLICY");

    private String m_string;
    private int m_mask;
    private char[] m_charArray;
    
    /**
     * Only the mask and characters are stored here; m_string stays null until toString first
     * builds it.
     */
    Action(int mask, String actionStr) {
        m_mask = mask;
        m_charArray = actionStr.toCharArray();
    }

    public int mask() {
        return m_mask;
    }
    
    public char[] toCharArray(){
        return m_charArray;
    }
    
    public int length(){
        return m_charArray.length;
    }
    
    @Override
    public String toString() {
      if(m_string == null){
        m_string = new String(m_charArray);
      }
      return m_string;
    }

    /**
     * The comparison is exact and case-sensitive, and the loop checks every constant. For example,
     * "read" matches the read constant, but "READ" throws.
     */
    static public Action valueOfField(String privStr) {
        Action result = null;
        for (Action action : values()) {
          if (action.toString().equals(privStr)) {
            result = action;
          }
        }
        if (result == null)
          throw new IllegalArgumentException(
              privStr + " is not a valid action str");
        return result;
    }
    
  }
  
  /**
   * These names mirror the four composite Action constants ADMIN, OPERATE, VIEW and OUTPUT_ADMIN.
   */
  public enum Menu {
    ESS_REQUEST_ADMIN,
    ESS_REQUEST_OPERATE,
    ESS_REQUEST_VIEW,
    ESS_REQUEST_OUTPUT_ADMIN;
  }
    
  /**
   * This list and s_actionMasks are filled in the same order, so index i in each describes the
   * same Action.
   */
  private static List<char[]>  s_actionPatterns = new ArrayList<char[]> (Action.values().length);
  private static List<Integer>  s_actionMasks = new ArrayList<Integer> (Action.values().length);
  /**
   * This is filled only by the id-array constructor path and stays null for string-built
   * permissions.
   */
  private HashMap<String, ID_TYPE> m_metadatas;
  /**
   * This is transient, so it is null after deserialization; _getLogger recreates it on demand.
   */
  private transient Logger m_logger;
  private List<String> m_runtimeTargetNames;
  
  static{
    for(Action action: Action.values()){
      s_actionPatterns.add(action.toCharArray());
      s_actionMasks.add(action.mask());
    }
  }
 
  /**
   * An IllegalArgumentException from either init step is logged at SEVERE and rethrown. Other
   * exceptions, such as a NullPointerException on a null target string, pass through without being
   * logged.
   */
  public RuntimeDataPermission(String target, String actions) {
    super(target);
    try{
      _initTargets(target);
      _initActions(actions);
    }catch(IllegalArgumentException t){
      _getLogger().log(Level.SEVERE, "Error when constructing RuntimeDataPermission ("+target +", "+actions +")", t);
      throw t;
    }
  }
  
  public RuntimeDataPermission(ID_TYPE[] targets, Action... actions) {
      super(_convertToString(targets));
      try{
        _initTargets(targets);
        _initActions(actions);
      }catch(IllegalArgumentException t){
        _getLogger().log(Level.SEVERE, "Error when constructing RuntimeDataPermission ("+_convertToString(targets) +", "+actions +")", t);
        throw t;
      }
  }
  
  /**
   * Each varargs form wraps its trailing arguments in an array. That lets the public single-target
   * constructor pass its one target as an ID_TYPE array to the array constructor.
   */
  private RuntimeDataPermission(Action[] actions, ID_TYPE... targets) {
      this(targets, actions);
  }

  public RuntimeDataPermission(ID_TYPE target, Action... actions) {
      this(actions, target);
  }
  
  public List<ID_TYPE> getPassedMetadataObjectIds(){
    List<Target> passedTargets = getPassedTargets();
    return _mapToMetadataObjectIds(passedTargets);
  }
  
  public List<ID_TYPE> getDeniedMetadataObjectIds(){
    List<Target> passedTargets = getDeniedTargets();
    return _mapToMetadataObjectIds(passedTargets);
  }
  
  /**
   * When m_metadatas is null, the result is empty after a warning. Otherwise each target name is
   * looked up in order, and names with no mapped id are skipped with a warning, so the result can
   * be shorter than the target list.
   */
  private List<ID_TYPE> _mapToMetadataObjectIds(List<Target> targets){
    ArrayList<ID_TYPE> results = new ArrayList<ID_TYPE>();
    if(m_metadatas == null){
      if(_getLogger().isLoggable(Level.WARNING)){
        _getLogger().log(Level.WARNING, "WARNING: the metadata obj mapping is not initialized");
      }
      
    } else {
      for(int i=0; i<targets.size(); i++){
        String name = targets.get(i).getName();
        ID_TYPE aObjId = m_metadatas.get(name);
        if(aObjId != null){
          results.add(aObjId);
        }else if(_getLogger().isLoggable(Level.WARNING)){
          _getLogger().log(Level.WARNING, "WARNING: the passed target and the metadataObjectId list is out of syc, can not find metadataObjectId with name " + name);
        }
      }
    }
    return results;
  }
  
  @Override  
  public List<char[]> getActionPatterns() {  
      // Every call returns the same shared static list object.
      return s_actionPatterns;  
  } 
  
  @Override  
  public List<Integer> getActionMasks() {  
     return s_actionMasks;
  }  
  
  /**
   * Any permission of another type is refused before the base class compares targets and masks.
   */
  @Override  
  public boolean implies(Permission p) {
    boolean totalResult;
    if(!(p instanceof RuntimeDataPermission)){
      totalResult = false;
    }else{
      totalResult = super.implies(p);
    }
    return totalResult;
  }
  
  @Override
  public boolean equals(Object obj) {
    boolean result;
    if( obj == this) {
      result = true;
    } else if(!(obj instanceof RuntimeDataPermission)) {
      result = false;
    } else{
      RuntimeDataPermission that = (RuntimeDataPermission)obj;
      // Two permissions are equal when their combined action masks and their target collections
      // are equal.
      result = getMask() == that.getMask() && 
          getTargetCollection().equals(that.getTargetCollection());
    }
    return result;
  }
  
  @Override
  public PermissionCollection newPermissionCollection() {
    return new RuntimeDataPermissionCollection();
  }
    
  /**
   * A null string fails at length() with a NullPointerException. An empty string is rejected
   * explicitly.
   */
  private void _initTargets(String targetStr) {
    if(targetStr.length()==0){
      throw new IllegalArgumentException("The permission name string can not be empty.");
    }
    if(_getLogger().isLoggable(Level.FINEST)){
      _getLogger().log(Level.FINER, "Permission Init target "+targetStr);
    }
    ArrayList<String> targets = new ArrayList<String>(2);
    StringTokenizer tokenizer = new StringTokenizer(targetStr, ",");
    while (tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken();
        // Matching ignores case and surrounding whitespace, but other tokens are kept untrimmed.
        // For example, "a, SCOPE=APPLICATION" yields the targets "a" and "*".
        if (token.trim().equalsIgnoreCase("SCOPE=APPLICATION")) {
            token = "*";
        }
        targets.add(token);
    }
    initTargets(new BasicTargetCollection(targets));
  } 
  
  private void _initTargets(ID_TYPE[] targetObjs) {
      if (targetObjs.length == 0) {
          if(_getLogger().isLoggable(Level.WARNING)){
            _getLogger().log(Level.WARNING, "The permission MetadataObjectId targets can not be empty");
          }
          throw new IllegalArgumentException("The permission MetadataObjectId targets can not be empty.");
      }
      // If two ids share a permission string, the later one replaces the earlier one in the map,
      // while the targets list still holds both strings.
      m_metadatas = new HashMap<String,ID_TYPE>();
      ArrayList<String> targets = new ArrayList<String>(targetObjs.length);
      for(int i=0; i <targetObjs.length; i++){
        String permStr = targetObjs[i].toPermissionString();
        if(_getLogger().isLoggable(Level.FINEST)){
          // m_logger is non-null here because _getLogger ran in the condition just above.
          m_logger.log(Level.FINEST, "Permission Init target of " + permStr);
        }
        m_metadatas.put(permStr, targetObjs[i]);
        targets.add(permStr);
      }
      initTargets(new BasicTargetCollection(targets));     
  }
  
  
  private void _initActions(Action[] actions) {
      if (actions.length == 0) {
          throw new IllegalArgumentException("The action list can not be empty.");
      }
      // Each action's mask is passed to Mask separately. For example, VIEW and OPERATE give the
      // masks 1 and 61.
      int[] masks = new int[actions.length];
      for(int i =0; i<actions.length; i++){
        masks[i] = actions[i].mask();
      }
      m_mask = new Mask(masks);
  }
  
  
  private class RuntimeDataPermissionCollection extends AbstractBulkPrivilegeCheckSupportPermissionCollection { 

    public RuntimeDataPermissionCollection() {  
        super();
    }

    @Override
    public void add(Permission permission) {  
      if (!(permission instanceof RuntimeDataPermission)) {  
          throw new IllegalArgumentException("invalid permission: " + permission);  
          }  
      super.add(permission); 
    }

    @Override
    public boolean implies(Permission permission) {
      // The outer instance is the permission whose newPermissionCollection created this
      // collection, so its runtime targets choose the branch.
      boolean totalResult =true;
      if(!(permission  instanceof RuntimeDataPermission)){
        totalResult = false;
      } else{  
          RuntimeDataPermission paramPerm = (RuntimeDataPermission) permission;
          if( RuntimeDataPermission.this.containsRuntimeTargets()) {
            // The checked permission's name list is cleared and then refilled, so after the call
            // it holds only the names found by this check.
            paramPerm.getRuntimeTargetNames().clear();
            Enumeration permissions = super.elements();
            if (permissions != null) {  
              synchronized (permissions) {  
                  while (permissions.hasMoreElements()) {  
                      Permission perm = (Permission) permissions.nextElement();  
                      if (perm instanceof RuntimeDataPermission) {
                        int paramPermMask = paramPerm.getMask();
                        int localPermMask = ((RuntimeDataPermission)perm).getMask();
                        // Only the action bits are compared, not the targets. A request for VIEW
                        // (1) matches a stored OPERATE permission (61) because 1 & 61 = 1, but it
                        // does not match OUTPUT_ADMIN (32512) because 1 & 32512 = 0.
                        if ((paramPermMask & localPermMask) != 0) {
                          paramPerm.getRuntimeTargetNames().add(perm.getName());
                        }
                      }
                  }//end while
              } // end synchronized
             // Any stored permission sharing at least one action bit is enough to grant the check.
             if (paramPerm.getRuntimeTargetNames().size() > 0) {
               totalResult = true;
             } else {
               totalResult = false;
             }
            } else {
              totalResult = super.implies(permission);
            }
          } else{
            totalResult = super.implies(permission);
          }
      }  
      return totalResult;
    }
  }
  /**
   * This keeps only the targets that are RuntimeTarget instances, in collection order, and the set
   * drops equal duplicates.
   */
  public Set<RuntimeTarget> getRuntimeTargetCollection() {
    Set<RuntimeTarget> rTargets = new LinkedHashSet<RuntimeTarget>();   
    for (Target target : getTargetCollection()) {
      if (target instanceof RuntimeTarget) {
        rTargets.add((RuntimeTarget)target);
      }
    }
    return rTargets;
  }
  
  /**
   * This splits the string on commas and keeps only the tokens that RuntimeTarget recognizes,
   * dropping all others. An empty string yields an empty set.
   */
  public static Set<RuntimeTarget> getRuntimeTargets(String targetStr) {
    Set<RuntimeTarget> rTargets = new LinkedHashSet<RuntimeTarget>();     
    ArrayList<String> targets = new ArrayList<String>(2);
    StringTokenizer tokenizer = new StringTokenizer(targetStr, ",");
    while (tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken();
        if (RuntimeTarget.isRuntimeTarget(token)) {          
          RuntimeTarget aTarget = new RuntimeTarget(token);
          rTargets.add(aTarget);          
        }                
    }
    return rTargets;    
  }
  
  public boolean containsRuntimeTargets() {
    // This rebuilds the filtered set on each call.
    return (getRuntimeTargetCollection().size()==0)? false : true;   
  }
   
  private Logger _getLogger(){
    if(m_logger == null){
     m_logger = Logger.getLogger(this.getClass().getName());
    }
    return m_logger;
  }

  /**
   * The list is created lazily and returned as the live object. The collection's implies clears it
   * and then appends the names of matching permissions to it.
   */
  public List<String> getRuntimeTargetNames() 
  {
    if (m_runtimeTargetNames == null)
      m_runtimeTargetNames = new ArrayList<String>();
    return m_runtimeTargetNames;
  }
  


}
