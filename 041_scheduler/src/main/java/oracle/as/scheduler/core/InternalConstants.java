package oracle.as.scheduler.core;

import oracle.as.scheduler.WorkAssignment;

/**
 * The constants defined in this class are intended to be internal to
 * ESS, the clients of ESS should be unable to access and affect
 * the values of these constants.
 * 
 */
public class InternalConstants {  
  /**
   * Name of the ESS application.
   */
  public static final String ESSAPP_NAME =
    "ESSAPP";

  /**
   * This is the name of the special JobDefinition responsible for 
   * triggering the batch delete for the ESS Store. 
   */
  public static final String BATCHDELETE_JOBDEF_NAME =
    "BatchDeleteJob";

  /**
   * This is the name of the JobType that the batch delete JobDefiniton
   * is associated to. 
   */
  public static final String BATCHDELETE_JOBTYPE_NAME =
    "BatchDeleteJobType";

  /**
   * This is the name of the special JobDefinition responsible for 
   * triggering the health check request.
   */
  public static final String HEALTHCHECK_JOBDEF_NAME =
    "EssHealthcheckJobDefn";

  /**
   * This is the name of the JobType that the healthcheck JobDefiniton
   * is associated to. 
   */
  public static final String HEALTHCHECK_JOBTYPE_NAME =
    "EssHealthcheckJobType";

  /**
   * Work subdivision name for all ESS system generated WorkAssignments
   * and events. All system generated WorkAssignments should have 
   * their subdivision name set to this value.
   */
  public static final String ESS_INTERNAL_WORKASSIGNMENT_NAME =
    "ESSInternalWA";

  /**
   * WorkShift name for all ESS system generated WorkAssignments.
   */
  public static final String ESS_INTERNAL_WORKSHIFT_NAME =
    "ESSInternalWS";

  /**
   * String identifying the execution type of the request being 
   * executed. 
   */
  public static final String JOB_SET_EXECTYPE = "JOB_SET";


  /*
   * Policy Stripes
   */
  //
  // ESS Admin privileges.
  public static final String POLICY_STRIPE_ESSAPP = "ESSAPP";

  /*
   * Specialization End Point keys
   */
  public static final String SPECKEY_APPLICATION = 
    WorkAssignment.SpecializationProperty.APPLICATION.value();
  /**
   * Each specialization key is taken from the WorkAssignment.SpecializationProperty value, so it
   * always matches that enum.
   */
  public static final String SPECKEY_PRODUCT = 
    WorkAssignment.SpecializationProperty.PRODUCT.value();
  public static final String SPECKEY_USER_NAME =
    WorkAssignment.SpecializationProperty.USER_NAME.value();
  public static final String SPECKEY_REQUEST_CATEGORY =
    WorkAssignment.SpecializationProperty.REQUEST_CATEGORY.value();
  public static final String SPECKEY_DEFINITION =
    WorkAssignment.SpecializationProperty.DEFINITION.value();
  public static final String SPECKEY_ENTERPRISE_ID =
    WorkAssignment.SpecializationProperty.ENTERPRISE_ID.value();
  /**
   * The constant is named for the logical cluster, but its value comes from LOGICAL_CLUSTER_NAME.
   */
  public static final String SPECKEY_LOGICAL_CLUSTER =
    WorkAssignment.SpecializationProperty.LOGICAL_CLUSTER_NAME.value();

  /**
   * Work Assignment Event names, payload keys and WSM properties
   */
  //
  // event payload key for application name
  public static final String EVKEY_APPLICATION = 
    InternalConstants.SPECKEY_APPLICATION;
  //
  // event payload keys for isolation and process groups
  public static final String EVKEY_ISOLATION_GROUP =
    "ess_isolation_group";
  /**
   * These keys are literal strings, unlike EVKEY_APPLICATION, which reuses the specialization key.
   * Changing a value changes the map key, so whatever writes and reads the payload must agree on
   * it.
   */
  public static final String EVKEY_PROCESS_GROUP =
    "ess_process_group";
  //
  // Event keys associated with completing request 
  // (and possibly any request)
  public static final String EVKEY_RP_RESULT_CODE =
    "rp_resultCode";
  /**
   * The rp_ keys sit in the same payload namespace as the other event keys and must stay distinct
   * from them.
   */
  public static final String EVKEY_RP_RESULT_MESSAGE =
    "rp_resultMessage";
  public static final String EVKEY_RP_STAGE =
    "rp_stage";
  public static final String EVKEY_TARGET_SERVER =
    "rp_targetServer";
  //
  // event keys corresponding to the managed configuration change events.
  public static final String EVKEY_MC_CHANGE_TYPE = "mc_change_type";
  /**
   * The mc_ keys are used only for managed configuration change events; the mc_ prefix keeps them
   * apart from the rp_ and ess_ keys.
   */
  public static final String EVKEY_MC_CHANGED_MOID = "mc_changed_moid";
  public static final String EVKEY_MC_SERVER_NAME = "mc_server_name";
  public static final String EVKEY_MC_REQUEST_FLAG = "mc_request_flag";
  public static final String EVKEY_MC_USE_PRIORITY = "mc_use_priority";
  public static final String EVKEY_MC_USE_REQUEST_CATEGORY = 
    "mc_use_request_category";
  public static final String EVKEY_MC_USE_LOGICAL_CLUSTER_NAME = 
    "mc_use_logical_cluster_name";

  // 
  // WorkShift property names
  //
  public static final String WSKEY_MSG_ID  = "ws_msg_id";
  /**
   * The ws_ keys name WorkShift properties, not event payload entries.
   */
  public static final String WSKEY_REPLY_TO = "ws_reply_to";
  public static final String WSKEY_ID_PROCESSED = "ws_id_processed";
  public static final String WSKEY_ADDR_NS  = "ws_addr_ns";
  public static final String WSKEY_RELATES_TO = "ws_relates_to";

  /**
   * Maximum retry count for EssStoreAccessRecoverableExceptions.
   */
  public static final int MAX_RECOVERABLE_TXN_RETRIES = 1;

  /**
   * Constant represents the current processing version.
   */
  public static final int PROCESSING_VERSION = 1000000;

  /**
   * Constant representing the 12c store version.
   */
  public static final int STORE_VERSION_12C = 1000000;

  /**
   * Plain int with no unit stated here; check every use before changing it.
   */
  public static final int CANCELLING_UPDATE_INTERVAL = 30;
}
