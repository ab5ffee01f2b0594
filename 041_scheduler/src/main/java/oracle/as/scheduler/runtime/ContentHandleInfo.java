package oracle.as.scheduler.runtime;

import oracle.as.scheduler.RuntimeServiceHandle;

/**
 * The ContentHandleInfo holds related metadata or state information for 
 * a streaming content. 
 */
public class ContentHandleInfo {

  /**
   * Offset tracks how far the stream has been read, starting at 0.
   */
  private RtContentInfo     m_contentInfo = null;
  private long              m_offset = 0L;
  /**
   * Set after construction; null until a handle is assigned.
   */
  private RuntimeServiceHandle m_rsh = null;
  
  /**
   * Constructor
   * 
   * @param contentInfo content information
   */
  public ContentHandleInfo(RtContentInfo contentInfo) {
    m_contentInfo       = contentInfo;
  }

  /**
   * Returns the RtContentInfo object
   * 
   * @return result
   */
  public RtContentInfo getContentInfo() {
    return m_contentInfo;
  }

  /**
   * Sets the RuntimeServiceHandle instance
   * 
   * @param rsh
   */
  public void setRuntimeServiceHandle(RuntimeServiceHandle rsh) {
    m_rsh = rsh;
  }
  
  /**
   * @return m_rsh
   */
  public RuntimeServiceHandle getRuntimeServiceHandle() {
    return m_rsh;
  }

  /**
   * Returns the current offset of the stream
   * 
   * @return result
   */
  public long getOffset() {
    return m_offset;
  }

  /**
   * Set the current offset
   * 
   * @param offset updated offset
   */
  public void setOffset(long offset) {
    this.m_offset = offset;
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Content info prints via its own toString, or "null" if absent.
    sb.append(m_contentInfo);
    sb.append(", offset=");
    sb.append(m_offset);
    return sb.toString();
  }
}
