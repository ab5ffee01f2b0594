/*
 * Carries one work assignment's allocation and workshift state for diagnostics and renders it as
 * an indented multi-line text report. The constructor fixes most values. The deactivated flag and
 * the async limits are supplied later through setDeactivated and setAsyncInfo, so a caller wanting
 * them in the report must call those before toDiagnosticString. toDiagnosticString gathers
 * labelled tuples in a fixed order and joins them with StringUtils.join.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.ArrayList;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Tuple;

public class WaResource
{
  private String m_processGroup = null;
  private MetadataObjectId m_workAssignmentId = null;
  private int m_maxAlloc = 0;
  private int m_currAlloc = 0;
  private boolean m_isDefaultWA = false;
  private boolean m_reactivated = false;
  private boolean m_started = false;
  private String m_whereClause = null;
  /**
   * Not a constructor argument; it stays false unless setDeactivated is called, yet it is always
   * reported.
   */
  private boolean m_deactivated = false;
  
  private MetadataObjectId m_activeWorkshiftId = null;
  private MetadataObjectId m_inactiveWorkshiftId = null;
  private String m_expiration = null;
  /**
   * Boxed so it can hold null; the report passes a null through as the value rather than choosing
   * a default.
   */
  private Boolean m_active = null;
  /**
   * Drives the bindingMode entry: true gives exclusive, false gives standard, and null leaves the
   * mode null.
   */
  private Boolean m_exclusive = null;
  private Boolean m_complete = null;
  private boolean m_hasWorkUnitBlocker = false;
  private boolean m_hasStarvationWorker = false;

  /**
   * Set only by setAsyncInfo and never cleared; it gates the async entries, since the four ints
   * below default to 0 and unset values would otherwise look like real zeros.
   */
  private boolean m_hasAsyncInfo = false;
  private MetadataObjectId m_asyncWorkshift = null;
  /**
   * Meaningful only after setAsyncInfo has run.
   */
  private int m_plsqlLimit;
  private int m_plsqlAlloc;
  private int m_asyncJavaLimit;
  private int m_asyncJavaAlloc;
  
  
  /**
   * Stores every argument as given with no validation or copying. Assignment order differs from
   * parameter order, so callers must follow the signature, for example maxAlloc before currAlloc
   * and isDefaultWA before reactivated.
   */
  public WaResource( String processGroup, 
                     MetadataObjectId workAssignmentId, 
                     int maxAlloc, 
                     int currAlloc, 
                     boolean isDefaultWA,
                     boolean reactivated, 
                     boolean started,  
                     String whereClause, 
                     boolean hasWorkUnitBlocker, 
                     boolean hasStarvationWorker, 
                     MetadataObjectId activeWorkshiftId, 
                     MetadataObjectId inactiveWorkshiftId, 
                     String expiration, 
                     Boolean active,
                     Boolean exclusive,
                     Boolean complete)
  {
    m_processGroup = processGroup;
    m_workAssignmentId = workAssignmentId;
    m_activeWorkshiftId = activeWorkshiftId;
    m_inactiveWorkshiftId = inactiveWorkshiftId;
    m_maxAlloc = maxAlloc;
    m_currAlloc = currAlloc;
    m_expiration = expiration;
    m_isDefaultWA = isDefaultWA;
    m_active = active;
    m_reactivated = reactivated;
    m_started = started;
    m_exclusive = exclusive;
    m_complete = complete;
    m_whereClause = whereClause;
    m_hasWorkUnitBlocker = hasWorkUnitBlocker;
    m_hasStarvationWorker = hasStarvationWorker;
  }

  public boolean isDeactivated()
  {
    return m_deactivated;
  }

  public void setDeactivated(boolean deactivated)
  {
    m_deactivated = deactivated;
  }

  /**
   * Each call overwrites all five async values, so a second call replaces the first rather than
   * adding to it.
   */
  public void setAsyncInfo( MetadataObjectId asyncWorkshift,
                            int plsqlLimit,
                            int plsqlAlloc,
                            int asyncJavaLimit,
                            int asyncJavaAlloc )
  {
    m_asyncWorkshift = asyncWorkshift; 
    m_plsqlLimit     = plsqlLimit;    
    m_plsqlAlloc     = plsqlAlloc;    
    m_asyncJavaLimit = asyncJavaLimit;
    m_asyncJavaAlloc = asyncJavaAlloc;
    
    // Without this flag toDiagnosticString leaves out the whole async block.
    m_hasAsyncInfo = true;
  }
  
  public String getProcessGroup()
  {
    return m_processGroup;
  }

  
  public MetadataObjectId getWorkAssignmentId()
  {
    return m_workAssignmentId;
  }

  public MetadataObjectId getActiveWorkshiftId()
  {
    return m_activeWorkshiftId;
  }

  public MetadataObjectId getInactiveWorkshiftId()
  {
    return m_inactiveWorkshiftId;
  }

  public int getMaxAlloc()
  {
    return m_maxAlloc;
  }

  public int getCurrAlloc()
  {
    return m_currAlloc;
  }

  public String getExpiration()
  {
    return m_expiration;
  }


  public boolean isDefaultWA()
  {
    return m_isDefaultWA;
  }

  public Boolean isActive()
  {
    return m_active;
  }

  public boolean isReactivated()
  {
    return m_reactivated;
  }

  public boolean isStarted()
  {
    return m_started;
  }

  public Boolean isExclusive()
  {
    return m_exclusive;
  }

  public Boolean isComplete()
  {
    return m_complete;
  }

  public String getWhereClause()
  {
    return m_whereClause;
  }
  
  public boolean hasWorkUnitBlocker()
  {
    return m_hasWorkUnitBlocker;
  }
  
  public boolean hasStarvationWorker()
  {
    return m_hasStarvationWorker;
  }


  
  /**
   * Produces a WorkAllocation header, then one key-value entry per tuple, passing ": " and the
   * newline-plus-indent delimiter to StringUtils.join.
   */
  public String toDiagnosticString()
  {
    ArrayList<Tuple<?,?>> items = new ArrayList<Tuple<?,?>>();

    // For example, m_exclusive of Boolean.FALSE yields standard, and m_exclusive of null yields
    // null.
    String mode = null;
    if( m_exclusive != null )
    {
      mode = m_exclusive.booleanValue() ?  "exclusive" : "standard";  
    }

    // The order of the adds fixes the order of lines in the report, so moving one changes the
    // output layout.
    items.add( new Tuple<String,MetadataObjectId>("workAssignmentId", m_workAssignmentId) );
    
    // Primitive fields autobox here, so these entries are never null, unlike the Boolean fields.
    items.add( new Tuple<String, Boolean>("isDeactivated", m_deactivated) );

    items.add( new Tuple<String,MetadataObjectId>("activeWorkshiftId", m_activeWorkshiftId) );
    items.add( new Tuple<String,MetadataObjectId>("inactiveWorkshiftId", m_inactiveWorkshiftId) );

    items.add( new Tuple<String, Boolean>("isActive", m_active) );    
    items.add( new Tuple<String, Boolean>("isComplete", m_complete) );    


    items.add( new Tuple<String, String>("expiration", m_expiration) );

    items.add( new Tuple<String, Integer>("maxAlloc", m_maxAlloc) );
    items.add( new Tuple<String, Integer>("currAlloc", m_currAlloc) );
    
    items.add( new Tuple<String, Boolean>("isReactivated", m_reactivated) );
    items.add( new Tuple<String, Boolean>("isStarted", m_started) );

    items.add( new Tuple<String,String>("bindingMode", mode) );
    
    items.add( new Tuple<String, String>("whereClause", m_whereClause) );

    items.add( new Tuple<String, Boolean>("hasWorkUnitBlocker", m_hasWorkUnitBlocker) );
    items.add( new Tuple<String, Boolean> ("hasStarvationWorker", m_hasStarvationWorker) );    

    
    // Added last, with labels indented two extra spaces so they read as nested under the Async
    // info for line.
    if( m_hasAsyncInfo )
    {
      items.add( new Tuple<String,MetadataObjectId>("Async info for", m_asyncWorkshift) );
      items.add( new Tuple<String, Integer>("  plsqlLimit", m_plsqlLimit) );    
      items.add( new Tuple<String, Integer>("  plsqlAlloc", m_plsqlAlloc) );    
      items.add( new Tuple<String, Integer>("  asyncJavaLimit", m_asyncJavaLimit) );    
      items.add( new Tuple<String, Integer>("  asyncJavaAlloc", m_asyncJavaAlloc) );    
    }


    String delimiter = "\n    ";
    // The header ends with the delimiter, so the first entry starts on its own indented line like
    // the rest.
    String resultStr = "WorkAllocation"+delimiter;
    resultStr += StringUtils.join(": ", delimiter, items);
    
    return resultStr;  
    
  }
}
