/*
 * Identifies an incompatibility lock by id, value, enterprise id and isolation group, for use as a
 * key in hash-based lookups. equals and hashCode use exactly these four fields, so equal keys have
 * equal hashes. The value and isolation group may be null, but the id must not be, because both
 * equals and hashCode dereference it.
 */
package oracle.as.scheduler.runtime;

/**
 * Fields are set only in the constructor, so a key's hash cannot change while it is stored in a
 * map.
 */
public class IncompatibilityLockKey
{
  // ------------------------------------------------------------------
  // Private Fields

  private String m_incompId = null;
  private String m_incompValue = null;
  private long m_enterpriseId = 0L;
  private String m_isolationGroup = null;

  
  // ======================================================================
  // Constructors

  public IncompatibilityLockKey(
    String incompId, String incompValue, long enterpriseId, String isolationGroup
  )
  {
    m_incompId = incompId;
    m_incompValue = incompValue;
    m_enterpriseId = enterpriseId;
    m_isolationGroup = isolationGroup;
  }
  
  // ======================================================================
  // Public Methods
  
  public String getIncompId()
  {
    return m_incompId;
  }

  public String getIncompValue()
  {
    return m_incompValue;
  }

  public long getEnterpriseId()
  {
    return m_enterpriseId;
  }

  public String getIsolationGroup()
  {
    return m_isolationGroup;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof IncompatibilityLockKey))
        return false;

    IncompatibilityLockKey kobj = (IncompatibilityLockKey)obj;

    // Throws NullPointerException if this key's id is null. Value and isolation group are compared
    // null-safely, so two nulls count as equal.
    return m_incompId.equals(kobj.m_incompId)
      && (m_incompValue == null ?
        kobj.m_incompValue == null : m_incompValue.equals(kobj.m_incompValue))
      && m_enterpriseId == kobj.m_enterpriseId
      && (m_isolationGroup == null ?
        kobj.m_isolationGroup == null : m_isolationGroup.equals(kobj.m_isolationGroup));
  }
  
  @Override
  public int hashCode()
  {
    // combine the fields used by equals; null values hash to 0
    int enterpriseIdHash = (int)(this.m_enterpriseId ^ (this.m_enterpriseId >>> 32));
    // enterpriseIdHash folds the high 32 bits into the low 32, the same way Long.hashCode does.
    // For example, enterprise id 1 hashes to 1. The fields are combined in a different order than
    // equals checks them, which is fine because only the set of fields must match.
    int hashCode = 1;
    // Throws NullPointerException for a null id, the same requirement equals has.
    hashCode = 31*hashCode + m_incompId.hashCode();
    
    hashCode = 31*hashCode + (null == m_incompValue ? 0 : m_incompValue.hashCode());

    hashCode = 31*hashCode +
      (null == m_isolationGroup ? 0 : m_isolationGroup.hashCode());

    hashCode = 31*hashCode + enterpriseIdHash;

    return hashCode;
  }
  
  // ----------------------------------------------------------------------
  // toTraceString
  // - return single line trace string
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(300);
    appendTraceString(sb);
    return sb.toString();
  }

  // ----------------------------------------------------------------------
  // appendTraceString
  public void appendTraceString(StringBuilder sb)
  {
    // limit trace length of incompatibility value
    final int maxTraceLen = 100;
    // Values longer than 100 characters are cut to 99. valueLen still reports the full length, so
    // a 150-character value shows valueLen=150.
    String value = m_incompValue;
    int incompValueLen = (null == value) ? 0 : value.length();
    if (incompValueLen > maxTraceLen)
      value = value.substring(0, maxTraceLen-1);
    
    sb.append("IncompatibilityLockKey[");
    sb.append("incompId=").append(m_incompId);
    sb.append("; valueLen=").append(incompValueLen);
    sb.append("; value=[").append(value).append("]");
    sb.append("; enterpriseId=").append(m_enterpriseId); 
    sb.append("; isolateGroup=").append(m_isolationGroup);
    sb.append("]");
  }
 
}
