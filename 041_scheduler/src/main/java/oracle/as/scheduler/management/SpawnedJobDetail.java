/*
 * Holds one spawned job's request id, process id, process group id, host name and command line,
 * and converts it to and from JMX open-type CompositeData. A static block builds one shared
 * CompositeType from s_itemNames; toCompositeData fills values in that same order, and from reads
 * them back by name. The constructor is protected, so code outside the package and its subclasses
 * gets instances through from.
 */
package oracle.as.scheduler.management;

import java.io.Serializable;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/**
 * This class is used to represent a spawned job definition in a table.
 */
public class SpawnedJobDetail implements Serializable {
  
  /**
   * Kept as a primitive long and boxed to Long when written, to match SimpleType.LONG.
   */
  private long   m_requestId = 0L;
  private String m_processId       = null;
  private String m_processGroupId  = null;
  private String m_hostName        = null;
  private String m_cmdLine         = null;
	
  //*****************************************************
  //  Convert: Local Attributes  <-----> CompositeData
  //*****************************************************
  
  private static final String REQUEST_ID        = "requestId" ;
  /**
   * These key constants serve both as CompositeType item names and as lookup names in from, so
   * renaming one changes the item names clients see and must be done in both places.
   */
  private static final String PROCESS_ID        = "processId" ;
  private static final String PROCESS_GROUP_ID  = "processGroupId" ;
  private static final String HOST_NAME         = "hostName" ;
  private static final String CMD_LINE          = "cmdLine" ;

  // The set of 'item names'
  private static final String[] s_itemNames = { 
    REQUEST_ID, PROCESS_ID, PROCESS_GROUP_ID, HOST_NAME, CMD_LINE 
  };
  
  private static CompositeType s_compType ;
  
  static {
    try {
      // Position matters here: the i-th type pairs with the i-th name in s_itemNames, so requestId
      // is LONG and the other four items are STRING.
      OpenType  []types = {
        SimpleType.LONG,
        SimpleType.STRING,
        SimpleType.STRING,
        SimpleType.STRING,
        SimpleType.STRING
      } ;
      // The class name serves as both the type name and its description, and each item's
      // description is its own name.
      s_compType = new CompositeType(SpawnedJobDetail.class.getName(), 
                                     SpawnedJobDetail.class.getName(),
                                     s_itemNames, 
                                     s_itemNames, 
                                     types) ;    
    }
    catch( OpenDataException e )  {
      // This internal exception should never happen if the 
      // item types are defined correctly
    }
  }
	
  protected SpawnedJobDetail(
    long requestId, String processId, String processGroupId,
    String hostName, String cmdLine) 
  {
    super();
    m_requestId       = requestId;
    m_processId       = processId;
    m_processGroupId  = processGroupId;
    m_hostName        = hostName;
    m_cmdLine         = cmdLine;
  }
	
  public long getRequestId() {
    return m_requestId;
  }

  public String getProcessId() {
    return m_processId;
  }

  public String getProcessGroupId() {
    return m_processGroupId;
  }
  
  public String getHostName() {
    return m_hostName;
  }

  public String getCommandLine() {
    return m_cmdLine;
   }
	 
    public static CompositeType toCompositeType() {
      return s_compType;
    }

    /**
     * Builds the data from s_compType. On any failure it logs the error and returns null instead
     * of throwing, so callers must handle a null result.
     */
    public CompositeData toCompositeData(CompositeType ct) {
      CompositeData cData = null;

      try {
        // Values follow s_itemNames order; for example, requestId 42 goes in slot 0 as Long 42
        // under the name requestId.
        Object []itemValues = 
        { 
          m_requestId, m_processId,  m_processGroupId, 
          m_hostName, m_cmdLine
        } ;

        cData = new CompositeDataSupport(s_compType, 
                                         s_itemNames, 
                                         itemValues ) ;
      }
      catch (Exception e) {
        EssMessages messages = EssMessages.getInstance() ;
        messages.severeConvMapToCompositeDataErr(getClass().getName(), e);
      }
      return cData;
    }
  
    /**
     * A null argument yields null. Any failure reading or casting an item is logged and rethrown
     * as an IllegalArgumentException that carries only the message.
     */
    public static SpawnedJobDetail from(CompositeData cd) 
      throws IllegalArgumentException 
    {
      SpawnedJobDetail jobDetail = null ;
      if( cd != null ) {
        try {
          // A requestId item that is null or not a Long fails here, on unboxing or on the cast,
          // and is reported through the catch below.
          jobDetail = 
            new SpawnedJobDetail(
              (Long) Utils.getVal(cd, REQUEST_ID),
              (String) Utils.getVal(cd, PROCESS_ID),
              (String) Utils.getVal(cd, PROCESS_GROUP_ID),
              (String) Utils.getVal(cd, HOST_NAME),
              (String) Utils.getVal(cd, CMD_LINE)
            );
        }
        catch (Exception e) {
          EssMessages messages = EssMessages.getInstance();
          String className = SpawnedJobDetail.class.getName();
          messages.severeConvMapFromCompositeDataErr(className, e);
          throw new IllegalArgumentException(e.getMessage());
        }
      }
      return jobDetail ;
    }  
	
}
