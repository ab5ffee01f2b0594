/*
 * Holds one binding permission definition: a property table with the target, permission class,
 * namespace and ACL values, and a map from operation names to privilege names. Values come from
 * constructor arguments or from attributes of an XML element. merge combines two definitions into
 * a new one. createBindingPermissionInstance hands the definition to a BindingPermission, which
 * clones the properties and calls findPrivilege for each action. The getters return the live maps,
 * not copies.
 */
package oracle.adf.share.security.binding;

import java.util.HashMap;
import java.util.Hashtable;

import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *BindingPermissionDef specifies the definition of binding permissions.
 *It defines properties of permission.
 *It consists of PermissionClass, Target and Privilege map.
 */
public class BindingPermissionDef {
  /**
   * Maps operation name to privilege name. findPrivilege matches keys as written or lowercased.
   */
  private HashMap mPrivileges = new HashMap();
  /**
   * Holds the permission properties, keyed by the PNAME_ constants. Being a Hashtable, it cannot
   * hold null keys or values, so callers must skip nulls.
   */
  private Hashtable mProps = new Hashtable();
  
  public final static String PNAME_Permission = "permission";

  public final static String PNAME_Target = "target";

  public final static String PNAME_PermissionClass = "permissionClass";
  
  public final static String PNAME_Namespace = "xdbNamespace";
  
  public final static String PNAME_ACLNamespace = "aclNamespace";
  
  public final static String PNAME_ACLId = "aclId";
  
  public final static String PNAME_ACLPath = "aclPath";
  
  public final static String PNAME_PrivilegeMap = "privilege-map";
  
  public final static String PNAME_Operation = "operation";
  
  public final static String PNAME_Privilege = "privilege";
  
  public BindingPermissionDef(){
  }

  /**
   * Used by merge. The given maps are kept as they are, without copying.
   */
  private BindingPermissionDef(Hashtable properties, HashMap privileges){
    mProps = properties;
    mPrivileges = privileges;
  }

  public BindingPermission createBindingPermissionInstance(){
    return new BindingPermission(this);  
  }
  
  /**
   * Null arguments are skipped. The privileges map is kept by reference, so later changes to the
   * caller's map show here.
   */
  public BindingPermissionDef(String permissionClass, String target, String namespace, String aclPath, HashMap<String,String> privileges){
    if (target!=null)
      mProps.put(PNAME_Target, target);
    if (permissionClass!=null)
      mProps.put(PNAME_PermissionClass, permissionClass);
    if (namespace!=null)
      mProps.put(PNAME_Namespace, namespace);
    if (aclPath!=null)
      mProps.put(PNAME_ACLPath, aclPath);
    if (privileges!=null)
      mPrivileges = privileges;
  }

  /**
   * Lists the attribute names that retrieveFromXML reads into mProps.
   */
  @CodeSharingSafe("MutableStaticField")
  public static String[] mPermissionProps = {
    PNAME_Target,
    PNAME_PermissionClass,
    PNAME_Namespace,
    PNAME_ACLNamespace,
    PNAME_ACLId,
    PNAME_ACLPath
  };

  /**
   * Adds to the existing maps rather than replacing them, so repeated calls accumulate values.
   */
  public void retrieveFromXML(Node xmlElement){
    for (int i=0;i<mPermissionProps.length;i++)
      retrieveElementFromXML(mPermissionProps[i], (Element)xmlElement);
    // getElementsByTagName searches all descendants in document order. A later element with the
    // same operation overwrites an earlier one.
    NodeList nl = ((Element)xmlElement).getElementsByTagName(PNAME_PrivilegeMap);
    for (int i = 0; i < nl.getLength(); i++) {
      Element valueXML = (Element)nl.item(i);
      String operation = valueXML.getAttribute(PNAME_Operation);
      String privilege = valueXML.getAttribute(PNAME_Privilege);
      if (operation!=null && privilege!=null)
        mPrivileges.put(operation, privilege);
    }
  }

  void retrieveElementFromXML(String pname, Element xmlElement){
    String str = xmlElement.getAttribute(pname);
    // An attribute with no text leaves any value already in mProps in place.
    if (str!=null && str.length() > 0)
      mProps.put(pname, str);
  }

  public HashMap getPrivileges(){
    return mPrivileges;
  }

  public Hashtable getPermissionProperties(){
    return mProps;
  }

  public String getTarget(){
    return (String)mProps.get(PNAME_Target);
  }

  public String getPermissionClass(){
    return (String)mProps.get(PNAME_PermissionClass);
  }
  
  public String findPrivilege(String operation){
    if (operation==null) return null;
    // Tries the lowercased operation first, then the exact spelling. With key "Update", the call
    // "update" misses and the call "Update" hits on the second lookup.
    String privilege = (String)mPrivileges.get(operation.toLowerCase());
    return privilege==null?(String)mPrivileges.get(operation):privilege;
  }
  
  public BindingPermissionDef merge(BindingPermissionDef mergePermission){
    Hashtable props = new Hashtable();
    HashMap privs = new HashMap();
    props.putAll(mProps);
    // Entries from the argument win over same-key entries of this definition. Both source maps
    // stay unchanged.
    props.putAll(mergePermission.getPermissionProperties());
    privs.putAll(mPrivileges);
    privs.putAll(mergePermission.getPrivileges());
    return new BindingPermissionDef(props, privs);
  }
  
  //check if it is valid for this permission def
  public boolean isValid(){
      // Requires a non-empty class, a non-empty target and at least one privilege mapping.
      if (getPermissionClass() == null || getPermissionClass().length() == 0 
      || getTarget() == null || getTarget().length() == 0
      || mPrivileges == null || mPrivileges.size() == 0) return false;
      else return true;
  }
}
