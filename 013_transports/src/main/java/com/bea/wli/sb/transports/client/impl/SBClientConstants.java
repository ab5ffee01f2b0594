package com.bea.wli.sb.transports.client.impl;

/**
 *  String constants across the implementation are defined here. 
 */
public class SBClientConstants
{
  /**
   * "sb" is the scheme the business URI check accepts; "sbs" is not.
   */
  public static final String SB_SCHEME = "sb";
  
  public static final String SB_SSL_SCHEME = "sbs";
  
  public static final String DEFAULT_DISPATCHER_NAME = "SBDispatcher";

  public static final String TIMEOUT_HEADER = "Timeout";
}
