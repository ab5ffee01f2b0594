package oracle.as.scheduler.management;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

import oracle.as.scheduler.State;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/**
 * <p>Expose information about how much time has been spent in each state
 * for a particular request.</p>
 */
public class StateTiming implements Serializable {
  private static final long   serialVersionUID = 1L;

  // Common literal strings used with a GeneralItem object
  private static final String PREFIX_GENERAL_ITEM = "generalItem";

  // Common literal strings used with a StateItem object
  private static final String PREFIX_STATE_ITEM = "stateItem";

  //*****************************************************
  //  A set of types used as capture constants for use 
  //  with building Map Keys, the key structures of 
  //  which are subtly different depending on whether
  //  the key corresponds to information which is state
  //  agnostic (GeneralItem) or state related (StateItem).
  //*****************************************************

  /**
   * State agnostic information used with the
   * GeneralItem map key builder.
   *
   */
  protected enum GeneralItem {
    /**
     * The serial strings become part of map keys. Changing one stops lookups from matching maps
     * built with the old string.
     */
    Unknown("unknown"),
    Definition("definition");

    private String m_serialStr = null;
    GeneralItem(String serialStr) {
      m_serialStr = serialStr;
    }

    String getSerialStr() { return m_serialStr; }
  }
  
  /**
   * Request state related information, used with the 
   * StateItem map key builder.
   *
   */
  protected enum StateItem {
    Unknown("unknown"),
    ElapsedTime("elapsedTime"),
    RequestId("requestId"),
    Definition("definition");

    private String m_serialStr = null;
    StateItem(String serialStr) {
      m_serialStr = serialStr;
    }

    String getSerialStr() { return m_serialStr; }
  }

  /**
   * Build a map key string from a GeneralItem type.
   * <p>
   * The returned string has the format <b><em>generalItem.&lt;generalItemId&gt;</em></b>.
   * </p>
   * @param item The state agnostic information for which a key is desired.
   * @return Undecorated key string.
   */
  protected static String buildKey(GeneralItem item) {
    // A null item gives a null key, which finds nothing unless the map holds a null key.
    if (null == item) {
      return null;
    }

    StringBuilder sb = new StringBuilder(100);
    sb.append(PREFIX_GENERAL_ITEM);
    sb.append(".");
    sb.append(item.getSerialStr());
    return sb.toString();
  }

  /**
   * Build a map key string from a state and state related item.
   * <p>
   * The returned string has the format <b><em>stateItem.&lt;stateId&gt;.&lt;stateItemId&gt;</em></b>.
   * </p>
   * @param state The request state.
   * @param item The state related information for which a key is desired.
   * @return Undecorated key string.
   */
  protected static String buildKey(State state, StateItem item) {
    // Only state may be null. A non-null state with a null item throws NullPointerException. The
    // result looks like "stateItem.<state>.elapsedTime".
    if (null == state) {
      return null;
    }

    StringBuilder sb = new StringBuilder(100);
    sb.append(PREFIX_STATE_ITEM);
    sb.append(".");
    sb.append(state.toString());
    sb.append(".");
    sb.append(item.getSerialStr());
    return sb.toString();
  }

  private Map<String, String> m_infoMap;

  //*****************************************************
  //  Convert: Local Attributes  <-----> CompositeData
  //*****************************************************

  protected StateTiming(Map<String, String> infoMap) {
    // The map is copied, so later changes by the caller do not leak in. A null map makes the
    // HashMap constructor throw NullPointerException.
    m_infoMap = new HashMap<String, String>(infoMap);
  }

  /**
   * Fetches a string value by name from the state information 
   * collection.
   * @param key Key of a mapped item to return as a string.
   * @return Value of the named item as a <code>String</code>.
   */
  protected String valueAsString(String key) {
    String value = null;
    if (null != m_infoMap) {
      value = m_infoMap.get(key);
    }
    return value;
  }

  /**
   * Fetches a numeric value by name from the state information 
   * collection.
   * @return Value of the named item as a <code>Long</code>.
   * @param key Key of a mapped item to return as a long.
   */
  protected Long valueAsLong(String key) {
    Long value = null;
    String sval = valueAsString(key);
    if (null != sval) {
      // A value that is not a decimal long throws NumberFormatException. The exception propagates
      // out of hasState, getElapsedTime and getRequestId.
      value = Long.valueOf(sval);
    }
    return value;
  }


  //************************************************
  //   Operational Interface
  //************************************************

  /**
   * Fetch the definition id (context) of the request.
   * @return Definition identifier of the request.
   */
  public String getDefinition() {
    String key = buildKey(GeneralItem.Definition);
    return valueAsString(key);
  }
    
  /**
   * Return true if the request has had cycles in the supplied state; 
   * false otherwise.
   * @param state Request state.
   * @return Boolean which notifies whether this request has cycled through the state.
   */
  public boolean hasState(State state) {
    String key = buildKey(state, StateItem.ElapsedTime);
    // If an elapsed time is recorded for a state, then the
    // request has this state.
    Long oval = valueAsLong(key);
    // This is true only when an elapsed time entry exists and parses.
    return (null != oval);
  }
    
  /**
   * Return the total amount of time spent in the supplied state 
   * by this request.
   * @param state Request state.
   * @return elapsedTime Elapsed time integer. How much time this 
   *         request has spent in the supplied state.
   */
  public long getElapsedTime(State state) {
    String key = buildKey(state, StateItem.ElapsedTime);
    Long oval = valueAsLong(key);
    // A missing entry returns 0, which looks the same as a recorded 0. Use hasState to tell them
    // apart.
    return (oval == null) ? 0L : oval.longValue();
  }
   
  /**
   * Return the id of the request which is attributed for the timing data 
   * related with the supplied state.
   * @param state Request state.
   * @return requestId Request identifier.
   */
  public long getRequestId(State state) {
    String key = buildKey(state, StateItem.RequestId);
    Long oval = valueAsLong(key);
    // A missing entry returns 0 rather than failing.
    return (oval == null) ? 0L : oval.longValue();
  }
    
  /**
   * Fetch the definition id (context) which is attributed with the 
   * timing data related with the supplied request state.
   * @param state Request state.
   * @return Definition identifier of the request.
   */
  public String getDefinition(State state) {
    String key = buildKey(state, StateItem.Definition);
    return valueAsString(key);
  }
  
    
    // The set of 'item names'
    private static final String INFO_MAP = "infoMap" ;
    private static final String[] s_itemNames = { INFO_MAP };
    
    private static CompositeType s_compType ;

    // Custom Class based on TabularType
    private static  String[]               s_mapCompositeItemNames;
    private static  CompositeType          s_mapCompositeType;
    private static  TabularType            s_mapTabularType;
    
    static {
          OpenType  []types = null ;

          try {
            // The name and the key/value rows indexed by "key" follow the layout the MXBean
            // mapping uses for Map<String,String>.
            String typeName = Map.class.getName() + "<java.lang.String,java.lang.String>";
            String[] rowItemNames = {"key", "value"};
            OpenType []rowOpenTypes = {SimpleType.STRING, SimpleType.STRING} ;
            CompositeType rowType = new CompositeType("MapRowType", "MapRowType", rowItemNames, rowItemNames, rowOpenTypes);
            // Indexing on "key" makes each row key unique within the table.
            TabularType tabularType = new TabularType(typeName, typeName, rowType, new String[]{"key"});
            
            s_mapCompositeItemNames = rowItemNames;
            s_mapCompositeType = rowType;
            s_mapTabularType = tabularType; 
          }
          catch( OpenDataException e )  {
            // This internal exception should never happen if the 
            // row type is defined correctly
          }

          // This block must run after the first one, because it uses s_mapTabularType as the type
          // of the single infoMap item.
          try {
              types = new OpenType[] {s_mapTabularType};
              s_compType = new CompositeType(StateTiming.class.getName(), 
                                             StateTiming.class.getName(),
                                             s_itemNames, s_itemNames, types) ;    
               
          }
          catch( OpenDataException e )  {
              // It is programmatically not possible to arrive here
          }
    }

    public static CompositeType toCompositeType() {
      return s_compType;
    }

    public CompositeData toCompositeData(CompositeType ct) {
      CompositeData cData = null;
      
      try {
        // The ct argument is ignored. Any failure is logged and null is returned.
        Object []itemValues = { _infoMapToTabularData(m_infoMap) } ;
          
        cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues ) ;
      }
      catch (Exception e){
        EssMessages messages = EssMessages.getInstance() ;
        messages.severeConvMapToCompositeDataErr(getClass().getName(),e);
      }
      return cData;
    }
    
    public static StateTiming from(CompositeData cd) throws IllegalArgumentException {
      StateTiming timing = null;
      if( cd != null ) {
            try {
              TabularData tdInfo = (TabularData) Utils.getVal(cd, INFO_MAP);
              // A null table yields a null map. The constructor then throws NullPointerException,
              // which is reported here as IllegalArgumentException.
              Map<String,String> infoMap = _infoMapFromTabularData(tdInfo);
              timing = new StateTiming(infoMap);
            }
            catch (Exception e){
              EssMessages messages = EssMessages.getInstance() ;
              String className = StateTiming.class.getName();
              messages.severeConvMapFromCompositeDataErr(className,e);
              throw new IllegalArgumentException(e.getMessage());
            }
      }
      return timing ;
    }
     
    // Convert from the supplied Map<String,String> to a TabularData.
    private static TabularData _infoMapToTabularData(Map<String, String> map) 
      throws OpenDataException
    {
       TabularDataSupport tds = new TabularDataSupport(s_mapTabularType);

       CompositeData[] cdRows = null;
       
       // A null or empty map produces an empty table, never null. Reading it back therefore gives
       // an empty map.
       int numItems = (null == map) ? 0 : map.size();
       
       if( numItems > 0 ) {
         
        cdRows = new CompositeData[numItems] ;
          
        // i fills cdRows in keySet order. The array is sized to map.size(), so it ends exactly
        // full.
        int i = 0;
        
        for(String key : map.keySet()) {
          String value = map.get(key);
          CompositeData cdRow = 
            new CompositeDataSupport(s_mapCompositeType, s_mapCompositeItemNames, 
                                    new Object[]{ 
                                      key, value
                                    }) ;
          cdRows[i] = cdRow;
          ++i;
        }
        
        tds.putAll(cdRows);
       }

       return tds;
    }
    
    /**
     * Convert from the supplied TabularData to a Map
     * @param td Table of key/value rows, may be null.
     * @return The map of the rows, or null if td is null.
     */
    private static Map<String, String> _infoMapFromTabularData(TabularData td) 
      throws IllegalArgumentException 
    {
      Map<String, String> map = null;
      
      if( null != td ) {
        map = new HashMap<String,String>();
        
        // Every row of a TabularData is a CompositeData, which is why this unchecked cast holds.
        Collection<CompositeData> coll = 
          (Collection<CompositeData>)td.values();
        
        for(CompositeData cdElem : coll) {
          String key = (String) cdElem.get("key");
          String value = (String) cdElem.get("value");
          map.put(key, value);
        }
      }
        
      return map ;
    }
   
}
