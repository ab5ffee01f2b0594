package com.bea.wli.sb.transports.client.impl;

import java.net.URI;
import java.net.URISyntaxException;

public  class SBClientUtils {
  public 
  static
  boolean isTimeoutValid(long timeout) { 
    return 0 <= timeout;
  }

  public 
  static 
  boolean isProxyUriValid( String uriStr) {
    boolean isValid = true;
    
    if (null != uriStr) uriStr = uriStr.trim();

    // A name is rejected when null, blank after trimming, or containing '/' or ':', so it must be
    // a single bare segment before the URI parse.
    if (null == uriStr || 
        uriStr.equals("") || 
        uriStr.contains("/") || 
        uriStr.contains(":")) 
    {
      isValid = false;
    }

    if (isValid) {
      try {
        new URI(uriStr);
      }
      catch (URISyntaxException ue) {
        isValid = false;
      }
    }
    
    return isValid;
  }

  public 
  static 
  boolean isBusinessUriValid(String uriStr) {
    URI uri;
    try {
      uri = new URI(uriStr);
    } catch (URISyntaxException e) {
      return false;
    }
    
    return isBusinessUriValid(uri);
  }
  
  
  public static boolean isBusinessUriValid (URI uri) {
    if (!"sb".equals(uri.getScheme())) return false;

    String part = uri.getSchemeSpecificPart();
    return 
      null != part && 
      part.startsWith("//") && 
      2 != part.length() && 
      isProxyUriValid(getServiceName(uri));
  }
  public static String getRemoteDispatcherNameForPolicy(String policy)
  {
    return getDispatcherNameForPolicy( SBClientConstants.DEFAULT_DISPATCHER_NAME, policy );
  }

  public static String getDispatcherNameForPolicy(String name, String policy) {
    if (null==policy) return name;
    // For example, policy "p" yields "SBDispatcher_p"; a null policy keeps the default name.
    return name + '_' + policy;
  }
  
  
  public static String getServiceName(URI uri) {
    String path = uri.getPath();
    return
      (null != path && 
       0 != path.length() && 
       !path.equals("/"))
      ? path.substring(1)
      : uri.getAuthority();
  }
}
