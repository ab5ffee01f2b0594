/*
 * Defines three DMS context parameter descriptors for ESS, covering the request ID, the module and
 * the job metadata ID, and registers each name as a DMS key attribute. All of this happens once,
 * in the static initializer, when the class is first loaded. After that, the descriptors are read
 * through the public static final fields. The three names match the constants of
 * EssConstants.EssExecCtxKey.
 */
package oracle.as.scheduler;

import oracle.as.scheduler.localization.EssDMSContextBundle;
import oracle.dms.context.ContextParameterDescriptor;
import oracle.dms.context.ContextParameterFactory;
import oracle.dms.context.DMSContextManager;

/**
 * <p>This class exposes the descriptors of the DMS Context Parameters used by ESS.</p>
 */
public final class ESSDMSCtxParamDescriptor
{
  public static final String ESS_CTXPARAM_DESCRIPTOR_RESOURCE_PREFIX = "ESSDMSContextParameterDescriptor_";

  public static final ContextParameterDescriptor EssRequestID;
  public static final ContextParameterDescriptor EssJobMetadataID;
  public static final ContextParameterDescriptor EssModule;

  public static final String ESS_BLACKBOX_PROP_REQUESTID = "RequestID";
  
  //Static initializer - register registry with DMS       
  static
  {
      DMSContextManager.getContext(); //force class-init
      registerLoggable();
     
     //Create Context parameters
    Class<EssDMSContextBundle> bundleClass = oracle.as.scheduler.localization.EssDMSContextBundle.class;
    // All three descriptors share this factory, the bundle class and the resource prefix constant.
    final ContextParameterFactory factory = DMSContextManager.getContextParameterFactory();    
    
    // The request ID is the only descriptor with LOCAL_CONTEXT_FAMILY_PLUS_CHILDREN_AND_DB scope.
    // The module and job metadata ID descriptors use SINGLE_CONTEXT_ONLY.
    EssRequestID = factory.createDescriptor("ESS_RequestID",
      bundleClass,
      ESS_CTXPARAM_DESCRIPTOR_RESOURCE_PREFIX,
      30,// requestID is a long - so its printed output can take up to 19 characters.
      0,
      true,
      ContextParameterDescriptor.Scope.LOCAL_CONTEXT_FAMILY_PLUS_CHILDREN_AND_DB,
      null,
      Integer.MAX_VALUE);
      
     EssModule = factory.createDescriptor("ESS_Module",
      bundleClass,
      ESS_CTXPARAM_DESCRIPTOR_RESOURCE_PREFIX,
      75,
      0,
      true,
      ContextParameterDescriptor.Scope.SINGLE_CONTEXT_ONLY,
      null,
      Integer.MAX_VALUE);
    
    EssJobMetadataID = factory.createDescriptor("ESS_JobMetadataID",
      bundleClass,
      ESS_CTXPARAM_DESCRIPTOR_RESOURCE_PREFIX,
      200,
      0,
      true,
      ContextParameterDescriptor.Scope.SINGLE_CONTEXT_ONLY,
      null,
      Integer.MAX_VALUE);
    
  }
  
  //====================================================================================================================
  //  DMS Registry/Log/Key Attribute Methods
  //====================================================================================================================
  private static void registerLoggable()
  {
    // These names must stay identical to the names passed to createDescriptor in the static
    // initializer, since the two are linked only by name.
    DMSContextManager.setKeyAttribute("ESS_RequestID", 1);
    DMSContextManager.setKeyAttribute("ESS_Module", 1);
    DMSContextManager.setKeyAttribute("ESS_JobMetadataID", 1);
  }

}
