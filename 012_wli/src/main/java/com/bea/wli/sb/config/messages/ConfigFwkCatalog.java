/*
 * Builds config framework catalog messages without logging them; a single factory made from the
 * bundle name wraps each given exception as the message's only argument.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogMessage;
import com.bea.alsb.common.catalog.CatalogMessageFactory;

public class ConfigFwkCatalog
{
  /**
   * Public so ConfigFwkLogger uses the same bundle name.
   */
  public static final String BUNDLE_NAME = "com.bea.wli.sb.config.messages.ConfigFwkLogLocalizer";
  
  private static CatalogMessageFactory FACTORY = new CatalogMessageFactory(BUNDLE_NAME,"OSB", ConfigFwkCatalog.class.getClassLoader());
  
  private ConfigFwkCatalog()
  {
    //Hidden constructor
  };
  
  
  public static CatalogMessage errorInitializingDeploymentHandler(Exception exception)
  {
    return FACTORY.newInstance("2030900","ERROR:1",new Object[] {exception} );
  }
}
