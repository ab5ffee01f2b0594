package oracle.as.scheduler.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.scheduler.security.internal.permission.AbstractBulkPrivilegeCheckSupportPermission;
import oracle.as.scheduler.security.internal.permission.AbstractBulkPrivilegeCheckSupportPermissionCollection;
import oracle.as.scheduler.security.internal.permission.BasicTargetCollection;
import oracle.as.scheduler.security.internal.permission.Mask;
import oracle.as.scheduler.security.internal.permission.MaskSupport;
import oracle.as.scheduler.security.internal.permission.Target;

/**
 * MetadataPermission supports metadata security.
 */
public class MetadataPermission<ID_TYPE extends MetadataPermissionId> extends AbstractBulkPrivilegeCheckSupportPermission implements MaskSupport, Serializable
{
  /**
   * Permissions (described in order of increasing power).
   */
  public enum Action
  {
    READ(               1,              "READ".toCharArray()),
    CREATE(        2 | READ.mask(),       "CREATE".toCharArray()),
    UPDATE(        4 | READ.mask(),       "UPDATE".toCharArray()),
    DELETE(        8 | READ.mask(),       "DELETE".toCharArray()),
    EXECUTE(       16| READ.mask(),       "EXECUTE".toCharArray()),
    ALL(  READ.mask() | CREATE.mask() | UPDATE.mask() | 
          DELETE.mask()| EXECUTE.mask(),  "ALL".toCharArray());

    private String m_string;
    private int    m_mask;
    private char[] m_charArray;

    Action(int mask, char[] charArray)
    {
      m_mask         = mask;
      m_charArray    = charArray;
    }

    public int mask()
    {
      return m_mask;
    }

    public char[] toCharArray()
    {
      return m_charArray;
    }

    public int length()
    {
      return m_charArray.length;
    }

    public String toString()
    {
      if (m_string == null)
      {
        m_string = new String(m_charArray);
      }
      return m_string;
    }

    /**
     * Returns the Action whose string form is equal to the specified String
     *
     * @param  privStr the action string to search with
     * @return  the Action whose string form is equal to the specified String
     * @throws  IllegalArgumentException if no Action with a string form equal
     *          to privStr exists
     */
    public static Action valueOfField(String privStr)
    {
      Action[] values = values();
      Action result = null;
      for (Action action : values)
      {
        if(action.toString().equals(privStr))
        {
          result = action;
        }
      }
      if (result==null)
      {
        throw new IllegalArgumentException(privStr + " is not a valid action str");
      }
      return result;
    }
  }

  /**
   * The actions associated with the permission.
   * Each character array represents a cumulative action.
   * For example, ALL includes CREATE, UPDATE, DELETE, and READ
   */
  private static List<char[]> s_actionPatterns = new ArrayList<char[]>(Action.values().length);
  private static List<Integer> s_actionMasks   = new ArrayList<Integer>(Action.values().length);
  static
  {
     for (Action action : Action.values())
     {
        s_actionPatterns.add(action.toCharArray());
        s_actionMasks.add(action.mask());
     }
  }
  
  /**
   * Maps each target's permission string to the MetadataObjectId it was built from,
   * so that passed (granted) or denied targets can be resolved back to their MetadataObjectIds.
   */
  private HashMap<String,  ID_TYPE> m_metadatas;

  /**
   * Lazily constructed logger.
   */
  private transient Logger  m_logger;

  /**
   * Constructs a MetadataPermission with the specified target and the and specified actions.
   * Targets a *comma-syntax* string of formerly encoded MetadataObjectId's.
   *
   * @param   target  the name of the target associated with this permission
   * @param actions  action string description
   * @throws  IllegalArgumentException if a syntax error is detected
   * @throws  NullPointerException if target or actions is null
   */
  public MetadataPermission(String target, String actions)
  {
    super(target);
    try
    {
      _initTargets(target);
      _initActions(actions);
    }
    catch(IllegalArgumentException t)
    {
      _getLogger().log(Level.SEVERE,  "Error when constructing MetadataPermission (" + target + ", " + actions + ")", t);
      throw t;
    }
  }
  
  /**
   * Main constructor.
   *
   * @param targets array of the target metadataObjectId objects which are associated with this permission.
   * @param actions  action vararg description
   * @throws  IllegalArgumentException if a syntax error is detected
   * @throws  NullPointerException if target or actions is null
   */
  public MetadataPermission(ID_TYPE[] targets, Action...actions)
  {
    super(_convertToString(targets));
    try
    {
      _initTargets(targets);
      _initActions(actions);
    }
    catch(IllegalArgumentException t)
    {
      _getLogger().log(Level.SEVERE,  "Error when constructing MetadataPermission (" + _convertToString(targets) + ", " + actions + ")", t);
      throw t;
    }
  }

  /**
   * Privatized delegate constructor.
   *
   * @param targets array of the target metadataObjectId objects which are associated with this permission.
   * @param actions  action array of permission arguments (to be translated into the numeric
   *  mask property)
   */
  private MetadataPermission(Action[] actions, ID_TYPE...targets)
  {
    this( targets, actions );
  }

  /**
   * Convenience constructor.
   *
   * @param targets the target metadataObjectId object which associated with this permission.
   * @param actions  action vararg description
   * @throws  IllegalArgumentException if a syntax error is detected
   * @throws  NullPointerException if target or actions is null
   */
  public MetadataPermission(ID_TYPE target, Action...actions)
  {
    this( actions, target );
  }

  /**
   * gets the list of MetadataObjectID associated with the target, if any any of the passed targets can not be resolved into MetadataObjectId, it will not
   * be in the return object.
   * @return the list of MetadataObjectId associated with the target
   */
  public List<ID_TYPE> getPassedMetadataObjectIds()
  {
    List<Target> passedTargets = getPassedTargets();
    return _mapToMetadataObjectIds(passedTargets);
  }
  
  /**
   * gets the list of MetadataObjectID associated with the denied targets, if any of the denied targets can not be resolved into MetadataObjectId, it will not
   * be in the return object.
   * @return the list of MetadataObjectId associated with the denied targets
   */
  public List<ID_TYPE> getDeniedMetadataObjectIds()
  {
    List<Target> passedTargets = getDeniedTargets();
    return _mapToMetadataObjectIds(passedTargets);
  }
  
  /**
   * gets the list of metadataObjectId that are associated with the targets
   */
  @SuppressWarnings("all")
  private List<ID_TYPE> _mapToMetadataObjectIds(List<Target> targets)
  {
    ArrayList<ID_TYPE> results = new ArrayList<ID_TYPE> ();
    if(m_metadatas == null)
    {
      if(_getLogger().isLoggable(Level.WARNING))
      {
        _getLogger().log(Level.WARNING, "WARNING: the metadata obj mapping is not initialized");  
      }
      return results;
    }
    else
    {
      for(int i = 0; i < targets.size(); i++)
      {
        String name = targets.get(i).getName();
        ID_TYPE aObjId = m_metadatas.get(name);
        if(aObjId != null )
        {
          results.add(aObjId);
        }
        else
        {
          if(_getLogger().isLoggable(Level.WARNING))
          {
            _getLogger().log(Level.WARNING, "WARNING: the passed target and the metadataObjectId list is out of syc, can not find metadataObjectId with name " + name);
          }
          continue;
        }
        
      }
      return results;
    }
  }


  /**
   * Gets the actions supported by this instance. Each item in the returned
   * list is a char set, each string represents a cumulative action.
   * For example, ALL includes CREATE, UPDATE and DELETE
   * implementation of BulkPrivilegeCheckSupportPermission
   *
   * @return list of action pattern2. It contains one entry for each cumulative action.
   */
  public List<char[]> getActionPatterns()
  {
    return s_actionPatterns;
  }

  @Override
  public List<Integer> getActionMasks()
  {
    return s_actionMasks;
  }
  
  /**
   * Checks if this MetadataPermission "implies" the passed permission.
   *
   * @param   p permission to compare with this object
   * @return  true if this permission implies p;  false otherwise
   */
  @Override
  public boolean implies(Permission p)
  {
    boolean totalResult;
    if (!(p instanceof MetadataPermission))
    {
      totalResult = false;
    }
    else
    {
      totalResult = super.implies(p);
    }
    return totalResult;
  }

  /**
   * Checks argument for equality. Two permissions are equal if their masks
   * and target collections are equal.
   *
   * @param   obj the object to compare
   * @return  true if the objects are equal
   */
  @Override
  public boolean equals(Object obj)
  {

    boolean result;
    if (obj==this)
    {
      result = true;
    }
    else
    {
      if (!(obj instanceof MetadataPermission))
      {
        result = false;
      }
      else
      {
        MetadataPermission that = (MetadataPermission)obj;
        result = this.getMask() == that.getMask() &&
                 this.getTargetCollection().equals( that.getTargetCollection() );
      }
    }

    return result;
  }

  @Override
  public PermissionCollection newPermissionCollection()
  {
    return new MetadataPermissionCollection();
  }

  /**
   * init this permission by parsing the *Comma-syntax* targets string.
   * @param  targetStr target string which is read the same as a *Comma-syntax* of the formerly encoded metadata id.
   */
  private void _initTargets(String targetStr)
  {
    if (targetStr.length()==0)
    {
      //Target is empty
      throw new IllegalArgumentException("The permission name string can not be empty.");
    }
    if(_getLogger().isLoggable(Level.FINEST))
    {
      _getLogger().log(Level.FINER, "Permission Init target " + targetStr);
    }
    
    // Init target collection
    ArrayList<String> targets = new ArrayList<String>(2);
    StringTokenizer   tokenizer = new StringTokenizer(targetStr,",");
    while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      targets.add(token);
    }
    initTargets( new BasicTargetCollection(targets) );
  }
  
  /**
   * init this permission with the passed MetadataObjectId objects.
   * @param  targetObjs the MetadataObjectId objects whose permission strings become the targets.
   */
  private void _initTargets(ID_TYPE[] targetObjs)
  {
    if(targetObjs.length == 0)
    {
      if(_getLogger().isLoggable(Level.WARNING))
      {
        _getLogger().log(Level.WARNING, "The permission MetadataObjectId targets can not be empty" );
      }
      throw new IllegalArgumentException("The permission MetadataObjectId targets can not be empty.");
    }
    
    this.m_metadatas = new HashMap<String, ID_TYPE>();
    
    // Init target collection
    ArrayList<String> targets = new ArrayList<String>(targetObjs.length);
    for(int i = 0; i < targetObjs.length; i++)
    {
      String permStr = targetObjs[i].toPermissionString();
      if(_getLogger().isLoggable(Level.FINEST))
      {
        m_logger.log(Level.FINEST, "Permission Init target of "+ permStr);
      }
      m_metadatas.put(permStr, targetObjs[i]);
      targets.add(permStr);
    }
    initTargets( new BasicTargetCollection(targets) );
  }
  
  /**
   * init this permission's action, create the initial bit mask from the specified list of actions. 
   * invoked by constructor(s).
   *
   * @param actions  permission actions
   */
  private void _initActions(Action[] actions)
  {
    if (actions.length==0)
    {
      //Action list is empty
      throw new IllegalArgumentException("The action list can not be empty.");
    }
    
    int[] masks = new int[actions.length];
    for (int i=0; i<actions.length; i++)
    {
      masks[i] = actions[i].mask(); 
    }
    m_mask = new Mask(masks);
  }

  private Logger _getLogger()
  {
    if ( m_logger == null )
    {
      m_logger = Logger.getLogger(getClass().getName());
    }
    return m_logger;
  }
  
  private class MetadataPermissionCollection extends AbstractBulkPrivilegeCheckSupportPermissionCollection
  {


    public MetadataPermissionCollection()
    {
      super();
    }

    @Override
    public void add(Permission permission)
    {
      if (!(permission instanceof MetadataPermission))
        throw new IllegalArgumentException("invalid permission: "+permission);
      super.add(permission);
    }

    /**
     * Checks if the Permissions in this PermissionCollection "imply"
     * the permission specified in the <code>implies</code> argument.<p>
     *
     * @param   permission the Permission object to compare
     *
     * @return  <code>true</code> if the specified permission is implied by
     *          the permissions in this collection, <code>false</code> if not.
     */
    @Override
    public boolean implies(Permission permission)
    {
      boolean totalResult = true;
      if (!(permission instanceof MetadataPermission))
      {
        totalResult = false;
      }
      else
      {
        totalResult = super.implies(permission);
      }
      return totalResult;
    }
  }
}
