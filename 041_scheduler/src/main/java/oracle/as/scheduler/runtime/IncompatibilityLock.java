/*
 * Holds one incompatibility lock: its id, type, value, definition, property, reference count,
 * enterprise id and isolation group. The constructor sets all fields, and only the cached key
 * changes afterward. getIncompatibilityLockKey builds an IncompatibilityLockKey from the id,
 * value, enterprise id and isolation group. Type, definition, property and reference count are not
 * part of the key, so two locks that differ only in those fields have equal keys. The trace
 * methods write a multi-line dump with the value shortened.
 */
package oracle.as.scheduler.runtime;

import oracle.as.scheduler.Incompatibility;

public class IncompatibilityLock
{
  // trace message NEWLINE; 
  private static final String NEWLINE = "\n";
  
  // ------------------------------------------------------------------
  // Private Fields

  private String m_incompId = null;
  /**
   * All fields except the cached key are set only in the constructor and have no setters.
   */
  private Incompatibility.IncompatibilityType m_incompType = null;
  private String m_incompValue = null;
  private String m_definition = null;
  private String m_property = null;
  /**
   * Stored and reported as given. No method in this class changes it.
   */
  private int m_refCount = 0;
  private String m_isolationGroup = null;
  private long m_enterpriseId = 0L;

  /**
   * Built on the first call to getIncompatibilityLockKey and returned on every later call.
   */
  private IncompatibilityLockKey m_incompLockKey = null;
  
  // ======================================================================
  // Constructors

  public IncompatibilityLock(
    String incompId,
    Incompatibility.IncompatibilityType incompType,
    String value,
    String definition,
    String property,
    int refCount,
    long enterpriseId,
    String isolationGroup
  )
  {
    m_incompId = incompId;
    m_incompType = incompType;
    m_incompValue = value;
    m_definition = definition;
    m_property = property;
    m_refCount = refCount;
    m_enterpriseId = enterpriseId;
    m_isolationGroup = isolationGroup;
  };
  
  // ======================================================================
  // Public Methods
  
  public String getIncompId()
  {
    return m_incompId;
  }

  public Incompatibility.IncompatibilityType getIncompType()
  {
    return m_incompType;
  }

  public String getIncompValue()
  {
    return m_incompValue;
  }

  public String getDefinition()
  {
    return m_definition;
  }

  public String getProperty()
  {
    return m_property;
  }

  public int getRefCount()
  {
    return m_refCount;
  }

  public String getIsolationGroup()
  {
    return m_isolationGroup;
  }

  public long getEnterpriseId()
  {
    return m_enterpriseId;
  }

  // ----------------------------------------------------------------------
  // getIncompatibilityLockKey
  public IncompatibilityLockKey getIncompatibilityLockKey()
  {
    // Created lazily. Because the fields it copies never change after construction, the cached key
    // always matches this lock.
    if (null == m_incompLockKey)
    {
      // create it if needed
      m_incompLockKey = new IncompatibilityLockKey(
        m_incompId, m_incompValue, m_enterpriseId, m_isolationGroup);
    }
    
    return m_incompLockKey;
  }

  // ----------------------------------------------------------------------
  // toTraceString
  // - return multi-line trace string
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(500);
    appendTraceString(sb);
    return sb.toString();
  }

  // ----------------------------------------------------------------------
  // appendTraceString
  public void appendTraceString(StringBuilder sb)
  {
    // limit trace length of incompatibility value
    final int maxTraceLen = 250;
    // Values longer than 250 characters are cut to 249 characters (maxTraceLen-1). A 300-character
    // value prints 249 characters while incompValueLen still shows 300. A 250-character value
    // prints whole.
    String value = m_incompValue;
    int incompValueLen = (null == value) ? 0 : value.length();
    if (incompValueLen > maxTraceLen)
      value = value.substring(0, maxTraceLen-1);
    
    // One field per line, with no newline after the last field.
    sb.append("[IncompatibilityLock]");
    sb.append(NEWLINE);
    sb.append(" incompId: ").append(m_incompId); 
    sb.append(NEWLINE);
    sb.append(" incompType: ").append(m_incompType); 
    sb.append(NEWLINE);
    sb.append(" refCount: ").append(m_refCount); 
    sb.append(NEWLINE);
    sb.append(" incompValueLen: ").append(incompValueLen);
    sb.append(NEWLINE);
    sb.append(" incompValue: [").append(value).append("]"); 
    sb.append(NEWLINE);
    sb.append(" definition: ").append(m_definition); 
    sb.append(NEWLINE);
    sb.append(" property: ").append(m_property); 
    sb.append(NEWLINE);
    sb.append(" enterpriseId: ").append(m_enterpriseId); 
    sb.append(NEWLINE);
    sb.append(" isolationGroup: ").append(m_isolationGroup);
  }

 
} // end IncompatibilityLock
