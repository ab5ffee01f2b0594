package oracle.as.scheduler.job;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterInfo.DataType;

/**
 * Contains a list of input properties used with the system physical
 * delete job.
 */
public final class PhysicalDeleteProperty
{
  /**
   * Every property name is this prefix plus a suffix, for example "PhysicalCriteriaMaxCount".
   */
  private static final String  PHYSICAL_CRITERIA_PREFIX = "PhysicalCriteria";
  
  private static final Map<String, ParameterInfo> s_propertyMap;
  

  // Physical delete criteria properties
  public static final String PHYSICAL_CRITERIA_MAX_COUNT  = PHYSICAL_CRITERIA_PREFIX + "MaxCount"; // Long
  public static final String PHYSICAL_CRITERIA_MINIMUM_AGE  = PHYSICAL_CRITERIA_PREFIX + "MinimumAge"; //Integer
  public static final String PHYSICAL_CRITERIA_MAX_RUNTIME   = PHYSICAL_CRITERIA_PREFIX + "MaxRuntime"; // Integer
  public static final String PHYSICAL_CRITERIA_INCLUDE_PHYSICAL_PURGE  = PHYSICAL_CRITERIA_PREFIX + "IncludePhysicalPurge"; // Boolean

  static {

    // TreeMap orders keys by string, so insertion order here has no effect. getNames returns
    // IncludePhysicalPurge, MaxCount, MaxRuntime, MinimumAge, each with the prefix.
    Map<String, ParameterInfo> propMap = new TreeMap<String, ParameterInfo> ();
    String propName = PHYSICAL_CRITERIA_MINIMUM_AGE;
    propMap.put( propName, new ParameterInfo( propName, DataType.INTEGER ));
    
    propName = PHYSICAL_CRITERIA_MAX_RUNTIME;
    propMap.put( propName, new ParameterInfo( propName, DataType.INTEGER ));
    
    propName = PHYSICAL_CRITERIA_MAX_COUNT;
    propMap.put( propName, new ParameterInfo( propName, DataType.LONG ));
    
    propName = PHYSICAL_CRITERIA_INCLUDE_PHYSICAL_PURGE;
    propMap.put( propName, new ParameterInfo( propName, DataType.BOOLEAN ));
    
    s_propertyMap =  propMap;
  }

  /**
   * Gets a <code>Collection</code> of all the names of the properties
   * used by the physical delete job.
   * 
   * @return A new <code>Collection</code> of property names.
   */
  public static Collection<String> getNames(){
    return new LinkedList<String>(s_propertyMap.keySet());
  }
  
  /**
   * Gets the required parameter information for the specified <code>name</code>. 
   * @param name The property name.
   * @return The parameter information if the name is known or null otherwise.
   */
  public static ParameterInfo getParameterInfo(String name){
    // A null name returns null without calling TreeMap.get, which would throw
    // NullPointerException. Known names return a clone() of the stored entry.
    ParameterInfo pInfo = null;
    if ( null != name ){
      pInfo = s_propertyMap.get( name );
      if( pInfo != null ){
        pInfo = (ParameterInfo) pInfo.clone();
      }
    }
    return pInfo;
  }
  
}
