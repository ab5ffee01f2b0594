/*
 * Holds a request id and the diagnostic context strings captured with it: wrapped context, ECID,
 * RID, flow id and an external black box value. All of them are set only in the constructor and
 * are only read through getters.
 */
package oracle.as.scheduler.util;

public class RequestDmsContextInfo 
{
  /**
   * Any field may be null; the constructor stores its arguments as given without checks.
   */
  private Long    m_requestId     = null;
  private String    m_dmsWrappedCtx = null;
  private String    m_dmsECID       = null;
  private String    m_dmsRID        = null;
  private String    m_flowId     = null;
  private String    m_soaBlackBox = null; 
  
  public RequestDmsContextInfo( Long requestId,
                                String dmsWrappedContext,
                                String dmsECID,
                                String dmsRID,
                                String flowId, 
                                String soaBlackBox)
  {
    super();
    this.m_requestId       = requestId;
    this.m_dmsWrappedCtx   = dmsWrappedContext;
    this.m_dmsECID         = dmsECID;
    this.m_dmsRID          = dmsRID;
    this.m_flowId          = flowId;
    this.m_soaBlackBox     = soaBlackBox;
  }
  
  public Long getEssRequestId()
  {
    return m_requestId;
  }

  public String getDmsWrappedContext()
  {
    return m_dmsWrappedCtx;
  }

  public String getDmsECID()
  {
    return m_dmsECID;
  }
  
  public String getDmsRID()
  {
    return m_dmsRID;
  }
  
  public String getFlowId()
  {
    return m_flowId;
  }
  
  public String getSOAExternalBlackBox()
  {
    return m_soaBlackBox;
  }

  /**
   * Builds a multi-line trace with one field per line. The wrapped context appears only as its
   * length, 0 when null, and other null fields print as "null".
   */
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(500);
    sb.append( "[RequestDmsContextInfo]");
    sb.append( "\n" ).append(" RequestId: ").append( getEssRequestId() );
    sb.append( "\n" ).append(" ECID:   ").append( getDmsECID() );
    sb.append( "\n" ).append(" RID:    ").append( getDmsRID() );
    sb.append( "\n" ).append(" FlowId: ").append( getFlowId() );
    sb.append( "\n" ).append(" SOA ExternalBlackBox: ").append( getSOAExternalBlackBox() );
    String s = getDmsWrappedContext();
    sb.append( "\n" ).append(" WrappedContext length: ").append( null==s? 0 : s.length() );
    return sb.toString();
  }

}
