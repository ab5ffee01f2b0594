/*
 * Carries one work assignment's ready-request count and its maximum and average ready wait times,
 * the value that RtStore.getWAReadyWaitTimeInfo returns; the constructor sets every field once,
 * and only getters and toString read them afterwards.
 */
package oracle.as.scheduler.runtime;

import oracle.as.scheduler.MetadataObjectId;

/**
 * Ready count and ready wait time statistics of a work assignment.
 *
 */
public class RtWAReadyInfo
{
  /**
   * These initial values are always overwritten by the only constructor, so they never show
   * through.
   */
  private MetadataObjectId m_workAssignmentId = null;
  private long m_readyCount = 0L;
  private long m_maxReadyWaitTime = 0L;
  private long m_avgReadyWaitTime = 0L;
  

  public RtWAReadyInfo(MetadataObjectId workAssignmentId, long readyCount, long maxReadyWaitTime, long avgReadyWaitTime)
  {
    m_workAssignmentId = workAssignmentId;
    m_readyCount = readyCount;
    m_maxReadyWaitTime = maxReadyWaitTime;
    m_avgReadyWaitTime = avgReadyWaitTime;
  }

  public MetadataObjectId getWorkAssignmentId()
  {
    return m_workAssignmentId;
  }

  public long getReadyCount()
  {
    return m_readyCount;
  }

  public long getMaxReadyWaitTime()
  {
    return m_maxReadyWaitTime;
  }

  public long getAvgReadyWaitTime()
  {
    return m_avgReadyWaitTime;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer("RtWAReadyInfo(");
    
    // A null id is left out, e.g. giving "RtWAReadyInfo(readyCount=3, maxReadyWaitTime=10,
    // avgReadyWaitTime=4 )".
    if (m_workAssignmentId != null)
      sb.append(m_workAssignmentId.toString() ).append("  ");
    
    sb.append("readyCount=").append(m_readyCount);
    
    sb.append(", maxReadyWaitTime=").append(m_maxReadyWaitTime);
                      
    sb.append(", avgReadyWaitTime=").append(m_avgReadyWaitTime);
    
    sb.append(" )");
    return sb.toString();
  }
}
