package com.bea.wli.sb.transports.client;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A list of options for sending messages over a connection.
 * 
 * The transport options can be customized in their behavior and have the following settings:
 * <ul><li>
 * Quality of Service - non-transactional, transactional 
 * </li><li>
 * Mode - Request-Response or One-way
 * </li><li>
 * Timeout of the response
 * </li><li>
 * Further named options like the operation name
 * </li></ul>
 */

public class SBTransportOptions implements Serializable
{
  private static final long serialVersionUID = 3672126856959995L;
  
  /**
   * constant used to access version option
   */
  public static final String VERSION_OPTION = "VERSION";
  
  /**
   * version for current build 
   */
  public static final String VERSION_NUM = "1.2.0.0";

  /**
   * constant used to access option specifying operation name to be invoked
   */
  public static final String OPERATION_OPTION = "OPERATION";
  
  public enum ModeEnum {
  
    /**
     * a response is expected for the request
     */
    REQUEST_RESPONSE,

    /**
     * the request is sent one-way, no response is expected
     */
    REQUEST_ONLY

  }

  public enum QoSEnum {

    /**
     * the connection is non-transactional
     */
    BEST_EFFORT,

    /**
     * the connection  is transactional
     */
    EXACTLY_ONCE
  }


  /**
   * Initialize the transport options with default settings:
   * <dl>
   * <dt>QoS</dt><dd>Exactly once</dd>
   * <dt>Mode</dt><dd>Request Response </dd>
   * <dt>Timeout</dt><dd>Zero seconds</dd>
   * <dt>Options</dt><dd>map holding the version option</dd>
   * </dl>
   */
  public SBTransportOptions() {
    // Setters run before initOptions, so these must not touch the options map.
    setTimeout(0);
    setQoS(QoSEnum.EXACTLY_ONCE);
    setMode(ModeEnum.REQUEST_RESPONSE);
    initOptions();

    //to support multiple versions of the called product
    setOption (VERSION_OPTION, VERSION_NUM);
    // Errors from the bus are not thrown by default; setThrowOnError turns this on and cannot turn
    // it off.
    throwOnError = false;
  }

  /**
   * get the quality of service for the connection
   * @return  EXACTLY_ONCE if exactly once is req'd, BEST_EFFORT otherwise
   */
  public QoSEnum getQoS()
  {
    if (!isExactlyOnce)
      return QoSEnum.BEST_EFFORT;
    else
      return QoSEnum.EXACTLY_ONCE;
  }

  /**
   * Set the QoS for the connection and return this for "." concatenation of calls
   * 
   * @param qos  set the quality of service to BEST_EFFORT or EXACTLY_ONCE
   * @return updated Transport options object
   */
  public SBTransportOptions setQoS(QoSEnum qos)
  {
    // Any value other than EXACTLY_ONCE, null included, means BEST_EFFORT.
    isExactlyOnce = ((QoSEnum.EXACTLY_ONCE == qos));
    return this;
  }

  /**
   * get the modes for the connection options
   */
  public ModeEnum getMode()
  {
    if (isResponseRequired)
      return ModeEnum.REQUEST_RESPONSE;
    else
      return ModeEnum.REQUEST_ONLY;
  }

  /**
   * Set the mode of the connection and return this for "." concatenation of calls
   * @param mode the mode for the connection
   * @return updated Transport options object
   */
  public SBTransportOptions setMode(ModeEnum mode)
  {
    // Any value other than REQUEST_RESPONSE, null included, means one-way.
    isResponseRequired = ModeEnum.REQUEST_RESPONSE == mode;
    return this;
  }

  /**
   * Set the timeout of the response for the connection and return this for "." concatenation of calls
   * @param timeoutInSeconds for the call (blocking)
   * @return updated Transport options object
   */

  public SBTransportOptions setTimeout(long timeoutInSeconds)
  {
    // Only checked when assertions are on; otherwise negative values are stored as given.
    assert 0 <= timeoutInSeconds : "timeout must be positive";
    timeout = timeoutInSeconds;
    return this;
  }

  public long getTimeout()
  {
    return timeout;
  }

  /**
   * set the operation to be used if a dynamic proxy operation has to be invoked
   * @param op name of the operation on the called proxy
   * @return updated Transport options object
   */
  public SBTransportOptions setOperationName(String op)
  { return setOption(OPERATION_OPTION, op); }

  /**
   * Get the operation to be currently used
   * @return current operation name, or null if not set
   */
  public String getOperationName()
  { return (String)getOption(OPERATION_OPTION); }

  /**
   * Determines if an error from the bus will result in an exception being thrown.
   */
  public boolean isThrowOnError() {
    return throwOnError;
  }

  /**
   * set the option for error throwing to the caller of the bus.
   */
  public SBTransportOptions setThrowOnError() {
    throwOnError = true;
    return this;
  }
  
  /**
   * @return true if an SB client
   */
  public boolean isSBclient() {
    return sbClient;
  }
  
  public SBTransportOptions setSBClient(boolean sbClient) {
    this.sbClient = sbClient;
    return this;
  }
  /**
   * Other options that can be used for the connection and return this for "." concatenation of calls
   * @param name
   * @param val
   */
  public SBTransportOptions setOption( Object name, Object val )
  {
    // Lazy creation guards against a missing map, e.g. one emptied by deserialization of an old
    // form.
    if (null==options) initOptions();
    options.put( name, val );
    return this;
  }

  /**
   * Check whether or not we have this option
   * @return true when options has name
   */
  public boolean hasOption( Object name )
  {
    if (null==options) return false;
    return options.containsKey( name );
  }

  /**
   * Retrieve the Object for the name option
   * @return Object value or null if the option does not exist.
   */
  public Object getOption( Object name )
  {
    if (null!=options) return options.get( name );
    return null;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("SBTransportOptions(qos=").append(getQoS())
       .append(",mode=").append(getMode())
       .append(",throwOnError=").append(isThrowOnError())
       .append("isSBClient=").append(isSBclient());
    // Assumes the map exists and that no key or value is null; a null option value, such as
    // setOperationName(null), makes this throw NullPointerException.
    for (Map.Entry<Object,Object> e : options.entrySet()) {
        buf.append(',')
           .append(e.getKey().toString())
           .append('=')
           .append(e.getValue().toString());
    }
    buf.append(')');
    return buf.toString();
  }
  /**
   * Construction of the class requires that the hashmap be initialized
   */
  private void initOptions()
  {
    options = new HashMap<Object, Object>();
  }

  private HashMap<Object, Object> options;
  private long timeout;
  private boolean isResponseRequired;
  private boolean throwOnError;
  /**
   * The state of being transactional -- true for the EXACTLY_ONCE quality of service
   */
  private boolean isExactlyOnce;

  /**
   * The client runtime is invoked with sbclient option.
   * The default value of this is false.
   */
  private boolean sbClient = false;

}
