/*
 * Holds five identifiers for an application group: logical application, isolation group, process
 * group, domain and cluster. They are set once in the constructor and have no setters, and
 * toTraceString renders them for tracing.
 */
package oracle.as.scheduler.runtime;

public class ApplicationGroupInfo {

  private static final String NEWLINE = "\n";
  
  private String m_logicalAppName;
  private String m_isolationGroup;
  private String m_processGroup;
  private String m_domainName;
  private String m_clusterName;
  
  public ApplicationGroupInfo(String logicalAppName, String isolationGroup, String processGroup, String domainName, String clusterName) {
    m_logicalAppName = logicalAppName;
    m_isolationGroup = isolationGroup;
    m_processGroup = processGroup;
    m_domainName = domainName;
    m_clusterName = clusterName;
  }

  public String getLogicalAppName() {
    return m_logicalAppName;
  }

  public String getIsolationGroup() {
    return m_isolationGroup;
  }

  public String getProcessGroup() {
    return m_processGroup;
  }

  public String getDomainName() {
    return m_domainName;
  }

  public String getClusterName() {
    return m_clusterName;
  }
  
  /**
   * Writes a header and one labelled line per field, each ending in a newline character whatever
   * the platform; a null field prints as null. The 500 capacity is only the starting buffer size.
   */
  public String toTraceString() {
    StringBuilder sb = new StringBuilder(500);
    sb.append("[ApplicationGroupInfo] ").append(NEWLINE);
    sb.append(" logicalAppName: ").append(getLogicalAppName()).append(NEWLINE);
    sb.append(" isolationGroup: ").append(getIsolationGroup()).append(NEWLINE);
    sb.append(" processGroup: ").append(getProcessGroup()).append(NEWLINE);
    sb.append(" domainName: ").append(getDomainName()).append(NEWLINE);
    sb.append(" clusterName: ").append(getClusterName()).append(NEWLINE);
    return sb.toString();
  }
}
