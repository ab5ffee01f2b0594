/*
 * Logs config framework catalog messages through one CatalogLogger tied to the same bundle as
 * ConfigFwkCatalog, so built and directly logged messages read the same texts.
 */
package com.bea.wli.sb.config.messages;

import com.bea.alsb.common.catalog.CatalogLogger;
import com.bea.alsb.common.catalog.CatalogMessage;

import java.util.logging.Logger;

public class ConfigFwkLogger
{
  /**
   * Taken from ConfigFwkCatalog so the two classes cannot point at different bundles.
   */
  private static final String BUNDLE_NAME = ConfigFwkCatalog.BUNDLE_NAME;
  private static CatalogLogger LOGGER = new CatalogLogger("oracle.osb.weblogic.modules-wls.configfwk.configfwk",BUNDLE_NAME, "OSB", ConfigFwkLogger.class.getClassLoader());

  private ConfigFwkLogger()
  {
    //Hidden constructor
  }

  public static void log(CatalogMessage message)
  {
    LOGGER.log(message);
  }
  public static Logger getLogger()
  {
    return LOGGER.getLogger();
  }

  public static CatalogMessage errorInitializingDeploymentHandler(Exception exception)
  {
    // Unlike ConfigFwkCatalog's method of the same name, this logs at once and returns what it
    // logged.
    return LOGGER.log("2030900","ERROR:1",new Object[] {exception} );
  }
}
