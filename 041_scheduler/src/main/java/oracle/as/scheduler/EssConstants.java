package oracle.as.scheduler;

/**
 * Constants used by the ESS
 * 
 */
public class EssConstants
{
  /**
   * Logger name for the ESS
   */
  public static final String ESS_LOGGER_NAME = "oracle.as.ess";

  /**
   * Permission Name for the Ad Hoc job request use-case
   */
  public static final String ESS_ADHOC_PERMISSION_NAME = "SYS_AdHocRequest";

  /**
   * Allowed DMS Context Parameters used by the ESS
   */
  public enum EssExecCtxKey
  {
    /**
     * Names must equal the DMS context parameter names registered in ESSDMSCtxParamDescriptor.
     */
    ESS_RequestID,
    ESS_Module,
    ESS_JobMetadataID
  }

  /**
   * Modules allowed to be used with DMS Context Parameter "ESS_Module"
   */
  public enum EssModule
  {
    /**
     * Values allowed for the ESS_Module DMS context parameter.
     */
    Dispatcher,
    Processor,
    SystemEventHandler,
    ApplicationEventHandler,
    Heartbeat,
    Adapter
  }

}
