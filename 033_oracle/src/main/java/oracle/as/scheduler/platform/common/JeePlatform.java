package oracle.as.scheduler.platform.common;

import oracle.jrf.ServerPlatformSupport;

/**
 * JeePlatform is the common base class for all JEE specific 
 * functionality.
 */
public abstract class JeePlatform extends CommonPlatform
{
 protected JeePlatform( final ServerPlatformSupport sps )
  {
    // Passes the platform support object unchanged to CommonPlatform.
    super( sps );
  }
}
