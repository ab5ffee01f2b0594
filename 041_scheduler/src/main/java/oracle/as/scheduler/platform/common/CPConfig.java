package oracle.as.scheduler.platform.common;

import java.net.URI;
import java.net.URL;

/**
 * The Callback Processor has some specific configuration needs.
 * These configurations are agnostic of any runtime container.
 */
public interface CPConfig 
{

  /**
   * Get the URL to the notification service.
   * @return the URL, exposed to the JobStatus service clients (Notifications).
   * @throws Exception something bad happened.
   */
  URL getNotificationServiceURL()
    throws Exception;
 
  /**
   * Get the SAML token policy URI.  This is needed when processing the callback
   * envelope.
   * @return the SAML token policy URI.
   * @throws Exception something bad happened.
   */
  URI getSAMLTokenPolicyURI()
    throws Exception;
  
  /**
   * Get the default directory to use for file-based requests.  Relative paths will be
   * assumed to be relative to this root.
   * @return the configured (or default) path.  Will not be null.
   * @throws Exception something bad happened.
   */
  String getDefaultRequestFileDirectory()
    throws Exception;
  
  /**
   * The administrator can specify an alternate restricted access path for file-based requests.
   * Relative assumes default file path.
   * @return the configured (or default) path.  Null if not configured.
   * @throws Exception something bad happened.
   */
  String getRequestFileDirectory()
    throws Exception;
  
  /**
   * Get the persistence mode used for file-based requests.
   * @return the configured (or default) data store.  Null if not configured.
   * @throws Exception something bad happened.
   */
  String getFilePersistenceMode()
    throws Exception;
  
}
