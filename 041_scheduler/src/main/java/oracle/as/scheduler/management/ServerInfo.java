package oracle.as.scheduler.management;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Tuple;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

/**
 * Specifies information about the currently connected
 * cluster/non-cluster ESS server.
 */
public class ServerInfo implements Serializable {
	
  // The unique (among the ESS cluster) server instance id.
  private String   m_instanceId    = null;

  // The timestamp of the last check-in of this server.
  private Calendar m_lastCheckin   = null;

  // The process group of this server.
  private String   m_processGroup  = null;

  // The name of the server supporting this ESS
  private String   m_serverName    = null;
  // The name of the domain
  private String   m_domainName    = null;
  // The name of the cluster when clustered
  private String   m_clusterName   = null;
  // The host name where the server is running.
  private String   m_hostName      = null;

  public ServerInfo(String instanceId, Calendar lastCheckin, 
                    String processGroup, String serverName, 
                    String domainName, String clusterName, 
                    String hostName) {
    super();
    m_instanceId    = instanceId;
    m_lastCheckin   = lastCheckin;
    m_processGroup  = processGroup;
    m_serverName    = serverName;
    m_domainName    = domainName;
    m_clusterName   = clusterName;
    m_hostName      = hostName;
  }

  public String getInstanceId() {
    return m_instanceId;
  }

  public Calendar getLastCheckin() {
    return m_lastCheckin;
  }

  public String getProcessGroup() {
    return m_processGroup;
  }

  public String getServerName() {
    return m_serverName;
  }

  public String getDomainName() {
    return m_domainName;
  }

  public String getClusterName() {
    return m_clusterName;
  }

  public String getHostName() {
    return m_hostName;
  }

   //**************************************************************************   
   //   Convert: Local Attributes  <-----> CompositeData
   //**************************************************************************   
  
   // The set of 'item names'
   private static final String[] s_itemNames = { 
     "instanceId", "lastCheckin", "processGroup", 
     "serverName", "domainName", "clusterName", "hostName"
   };
  
  /**
   * This stays null if the static block below fails. toCompositeData then logs an error and
   * returns null.
   */
  private static CompositeType s_compType ;
  
  static {
    try {
      // The order must match s_itemNames one for one. lastCheckin is a STRING because the Calendar
      // travels as xmlized text.
      OpenType  []types = {
        SimpleType.STRING, SimpleType.STRING, 
        SimpleType.STRING, SimpleType.STRING,
        SimpleType.STRING, SimpleType.STRING,
        SimpleType.STRING
      } ;
      s_compType = new CompositeType(ServerInfo.class.getName(), 
                                     ServerInfo.class.getName(), 
                                     s_itemNames, 
                                     s_itemNames, 
                                     types) ;    
    }
    catch( OpenDataException e )  {
      // This internal exception should never happen if the 
      // item types are defined correctly
    }
  }

public static CompositeType toCompositeType() {
  return s_compType;
}

/**
 * The ct argument is ignored and s_compType is always used. On any failure the error is logged and
 * null is returned, not thrown.
 */
public CompositeData toCompositeData(CompositeType ct) {
  CompositeData cData = null;
  
  try {
    // The values are positional and must follow the order of s_itemNames.
    Object []itemValues = 
    { 
      m_instanceId, 
      XMLUtil.xmlizeDateTime(m_lastCheckin),
      m_processGroup, 
      m_serverName, 
      m_domainName,
      m_clusterName, 
      m_hostName
    } ;

    cData = new CompositeDataSupport(s_compType, 
                                     s_itemNames, 
                                     itemValues ) ;
  }
  catch (Exception e) {
    EssMessages.getInstance().severeConvMapToCompositeDataErr(
      this.getClass().getName(), e);
  }
  return cData;
}

/**
 * A null cd yields null. Failures while reading or building are logged by the inner handler and
 * also yield null, not an IllegalArgumentException.
 */
public static ServerInfo from(CompositeData cd) throws IllegalArgumentException {
  ServerInfo serverInfo = null ;
  
  try{
    if( cd != null ) {
      
      try {
        // The value is read as a String because toCompositeData stores the xmlized form.
        // deXmlizeDateTime turns it back into a Calendar.
        String lastCheckinStr = (String) Utils.getVal(cd, "lastCheckin");
        
        // Cons up a ServerInfo
        serverInfo = 
          new ServerInfo(
            (String) Utils.getVal(cd, "instanceId"),
            XMLUtil.deXmlizeDateTime(lastCheckinStr),
            (String) Utils.getVal(cd, "processGroup"),
            (String) Utils.getVal(cd, "serverName"),
            (String) Utils.getVal(cd, "domainName"),
            (String) Utils.getVal(cd, "clusterName"),
            (String) Utils.getVal(cd, "hostName")
          );
      }
      catch (Exception e) {
        EssMessages.getInstance().severeConvMapFromCompositeDataErr(
          ServerInfo.class.getName(), e);
      }
    }
    return serverInfo ;
  }
  catch (Exception e) {
    EssMessages.getInstance().severeConvMapFromCompositeDataErr(
      ServerInfo.class.getName(), e);
    throw new IllegalArgumentException(e.getMessage());
  }
}

public String toDiagnosticString() {
  
  // A collection for key-value tuples.
  ArrayList<Tuple<?,?>> items = new ArrayList<Tuple<?,?>>();

  // Cons up a ArrayList<Tuple<?,?>> that the StringUtils.join function
  // can use to generate the diagnostic String.
  items.add(new Tuple<String,String>("serverName",  m_serverName));
  items.add(new Tuple<String,String>("processGroup",  m_processGroup));
  items.add(new Tuple<String,String>("clusterName", m_clusterName));
  items.add(new Tuple<String,String>("domainName", m_domainName));
  // getTime renders the Calendar as a Date. Without a Calendar, the literal text "null" is shown.
  items.add(new Tuple<String,Object>("lastCheckin",
     m_lastCheckin != null ? m_lastCheckin.getTime() : "null"));
  items.add(new Tuple<String,String>("hostName",  m_hostName));
  items.add(new Tuple<String,String>("instanceId",  m_instanceId));
    
  // The delimiter separates the header and every entry, so each entry starts on its own line
  // indented by two spaces.
  String delimiter = "\n  ";
  String resultStr = "ServerInfo " + delimiter ;

  // Join the key-value tuples to generate the property list.
  resultStr += StringUtils.join(": ", delimiter, items);
  
  return resultStr;
}
}
