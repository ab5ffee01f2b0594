package oracle.as.scheduler.platform.common;

/**
 * Configuration needs of the Web Service layer.
 */
public interface EssWebServiceConfig 
{
  
  /**
   * Get the security policy URI used by the client when calling back to the CallbackListener.
   * @return the configured (or default) policy URI.
   * @throws Exception something bad happened.
   */
  String getEssCallbackClientSecurityPolicyURI()
    throws Exception;
  
}
