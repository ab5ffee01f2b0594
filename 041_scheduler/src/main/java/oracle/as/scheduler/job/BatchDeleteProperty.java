/*
 * Defines the named criteria and result properties of the batch purge job, and a static registry
 * mapping each name to its ParameterInfo data type. The static block fills a TreeMap once at class
 * load, and nothing modifies it afterwards. As a result, getNames lists names in sorted string
 * order rather than declaration order. Lookups return clone() results instead of the stored
 * instances. The trailing comment on each constant shows the type registered for it.
 */
package oracle.as.scheduler.job;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterInfo.DataType;

/**
 * Contains a list of input and output properties used with the system Batch
 * Purge job.
 */
public final class BatchDeleteProperty
{
  /**
   * Because 'C' sorts before 'R', every Criteria name precedes every Result name in the sorted key
   * set.
   */
  private static final String  CRITERIA_PREFIX           = "Criteria";
  private static final String  RESULT_PREFIX             = "Result";

  /**
   * Written only by the static initializer. Class initialization completes before any static
   * method can read it, so the read-only lookups need no locking.
   */
  private static final Map<String, ParameterInfo> s_propertyMap;
  

  // BatchDeletePurge Criteria properties
  public static final String CRITERIA_APPLICATION = CRITERIA_PREFIX + "Application"; // String
  public static final String CRITERIA_PRODUCT = CRITERIA_PREFIX + "Product"; // String
  public static final String CRITERIA_JOBDEFN = CRITERIA_PREFIX + "JobDefn"; // String
  public static final String CRITERIA_JOBEXECTYPE = CRITERIA_PREFIX + "JobExecType"; // String
  public static final String CRITERIA_SUBMIT_USER = CRITERIA_PREFIX + "SubmitUser"; // String
  public static final String CRITERIA_MINIMUM_AGE = CRITERIA_PREFIX + "MinimumAge"; // Integer
  public static final String CRITERIA_RETENTION_AGE_SUCCESS = CRITERIA_PREFIX + "RetentionAgeSuccess"; // Integer
  public static final String CRITERIA_RETENTION_AGE_ERROR = CRITERIA_PREFIX + "RetentionAgeError"; // Integer
  public static final String CRITERIA_RETENTION_AGE_WARNING = CRITERIA_PREFIX + "RetentionAgeWarning"; // Integer
  public static final String CRITERIA_RETENTION_AGE_CANCEL = CRITERIA_PREFIX + "RetentionAgeCancel"; // Integer
  public static final String CRITERIA_PROCESS_LIMIT = CRITERIA_PREFIX + "ProcessLimit"; // Long
  public static final String CRITERIA_EXCLUDE_LOGICAL_PURGE = CRITERIA_PREFIX + "ExcludeLogicalPurge"; // Boolean

  // BatchDeletePurge Result properties
  public static final String RESULT_PROCESSED_COUNT = RESULT_PREFIX + "ProcessedCount"; // Long
  public static final String RESULT_DELETED_COUNT = RESULT_PREFIX + "DeletedCount"; // Long
  public static final String RESULT_FAILED_COUNT = RESULT_PREFIX + "FailedCount"; // Long
  public static final String RESULT_TOTAL_DELETED = RESULT_PREFIX + "TotalDeleted"; // Long

  static {

    // The TreeMap orders keys by String.compareTo. For example, CriteriaProcessLimit sorts before
    // CriteriaProduct because "Proc" precedes "Prod" at the fourth letter.
    Map<String, ParameterInfo> propMap = new TreeMap<String, ParameterInfo> ();
    // Reusing propName for both the key and the ParameterInfo keeps the map key and the
    // parameter's own name identical for every entry.
    String propName = CRITERIA_APPLICATION;
    propMap.put( propName, new ParameterInfo( propName, DataType.STRING ));
    
    propName = CRITERIA_PRODUCT;
    propMap.put( propName, new ParameterInfo( propName, DataType.STRING ));
    
    propName = CRITERIA_JOBDEFN;
    propMap.put( propName, new ParameterInfo( propName, DataType.STRING ));
    
    propName = CRITERIA_JOBEXECTYPE;
    propMap.put( propName, new ParameterInfo( propName, DataType.STRING ));
    
    propName = CRITERIA_SUBMIT_USER;
    propMap.put( propName, new ParameterInfo( propName, DataType.STRING ));
    
    propName = CRITERIA_MINIMUM_AGE;
    // The minimum age and the four retention ages are registered as INTEGER, while the process
    // limit below is LONG.
    propMap.put( propName, new ParameterInfo( propName, DataType.INTEGER ));
    
    propName = CRITERIA_RETENTION_AGE_SUCCESS;
    propMap.put( propName, new ParameterInfo( propName, DataType.INTEGER ));
    
    propName = CRITERIA_RETENTION_AGE_ERROR;
    propMap.put( propName, new ParameterInfo( propName, DataType.INTEGER ));
    
    propName = CRITERIA_RETENTION_AGE_WARNING;
    propMap.put( propName, new ParameterInfo( propName, DataType.INTEGER ));
    
    propName = CRITERIA_RETENTION_AGE_CANCEL;
    propMap.put( propName, new ParameterInfo( propName, DataType.INTEGER ));
    
    propName = CRITERIA_PROCESS_LIMIT;
    propMap.put( propName, new ParameterInfo( propName, DataType.LONG ));
    
    propName = CRITERIA_EXCLUDE_LOGICAL_PURGE;
    propMap.put( propName, new ParameterInfo( propName, DataType.BOOLEAN ));
    
    // All four result entries are registered as LONG.
    propName = RESULT_PROCESSED_COUNT;
    propMap.put( propName, new ParameterInfo( propName, DataType.LONG ));
    
    propName = RESULT_DELETED_COUNT;
    propMap.put( propName, new ParameterInfo( propName, DataType.LONG ));
    
    propName = RESULT_FAILED_COUNT;
    propMap.put( propName, new ParameterInfo( propName, DataType.LONG ));
    
    propName = RESULT_TOTAL_DELETED;
    propMap.put( propName, new ParameterInfo( propName, DataType.LONG ));
    
    // Assigned last, so the final field only ever refers to the fully populated map of sixteen
    // entries: twelve criteria and four results.
    s_propertyMap =  propMap;
  }

  /**
   * Gets a <code>Collection</code> of all the names of the properties
   * used by the batch purge job.
   * 
   * @return A new <code>Collection</code> of property names.
   */
  public static Collection<String> getNames(){
    // Returns a new LinkedList copy in sorted key order, so callers can add or remove names
    // without touching the registry's key set.
    return new LinkedList<String>(s_propertyMap.keySet());
  }
  
  /**
   * Gets the required parameter information for the specified <code>name</code>. 
   * @param name The property name.
   * @return The parameter information if the name is known or null otherwise.
   */
  public static ParameterInfo getParameterInfo(String name){
    ParameterInfo pInfo = null;
    // A null name returns null directly. TreeMap.get with natural ordering would throw
    // NullPointerException on a null key.
    if ( null != name ){
      pInfo = s_propertyMap.get( name );
      if( pInfo != null ){
        // Hands out the result of clone() rather than the registered instance. An unknown name
        // such as "CriteriaFoo" skips this step and returns null.
        pInfo = (ParameterInfo) pInfo.clone();
      }
    }
    return pInfo;
  }
}
