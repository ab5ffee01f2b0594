/*
 * Holds the fixed identifiers of the built-in work assignment and workshifts, and builds
 * per-tenant work assignments and bindings. The equality helpers compare an id's string form
 * against precomputed default strings, so a null argument yields false. For a tenant,
 * getTenantWorkAssignment combines three things: the derived name, a specialization document from
 * getTenantSpecialization that matches the tenant's enterprise id, and a one-element workshift
 * list. getTenantBinding then wraps a work assignment id in a Global-scope binding that covers all
 * process groups and instances, optionally carrying that work assignment's specialization rules.
 */
package oracle.as.scheduler.core;

import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.as.scheduler.runtime.RtBinding;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 * All members are static, and the class keeps no instance state.
 */
public class WAHelper
{
  //////////////////////// Public Enums ////////////////////// 
  public static enum WAMStage{READ, COMPUTE, START, ACTION}
  /**
   * The constant names of both enums are written as text into notification messages and read back
   * with valueOf, so renaming a constant breaks decoding of messages that were already written.
   */
  public static enum WAMAction{refreshSelectors, refreshThrottleWhereClause}
  
  /////////////////////// Public Constants ///////////////////
  public static final MetadataObjectId DEFAULT_WORKASSIGNMENT_METAID = 
  MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.WORK_ASSIGNMENT, "/oracle/as/ess/essapp/internal", "defaultWA");
  public static final MetadataObjectId DEFAULT_WORKSHIFT_METAID = 
  MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.WORKSHIFT, "/oracle/as/ess/essapp/internal", "defaultWS");
  /**
   * The string forms are computed once, so the isDefault checks compare plain strings; an id
   * matches only if its toString equals this text.
   */
  public static final String DEFAULT_WORKASSIGNMENT_ID = DEFAULT_WORKASSIGNMENT_METAID.toString();
  public static final String DEFAULT_WORKSHIFT_ID = DEFAULT_WORKSHIFT_METAID.toString();
  public static final  String DEFAULT_INSTANCE_ID = "ESS_Scope_AllInstances";
  public static final String DEFAULT_PROCESS_GROUP = "ESS_Scope_AllGroups";
  
  public static final String DEFAULT_GROUP_NAME="default";
  
  public static final String TENANT_WA_PACKAGE = "/oracle/as/ess/essapp/custom";
  public static final String TENANT_WA_PREFIX = "EssTenantWA_";
  public static final String DEFAULT_TENANT_WORKSHIFT_NAME = "TenantDefaultWorkshift";
  public static final MetadataObjectId DEFAULT_TENANT_WORKSHIFT_METAID = 
      MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.WORKSHIFT, "/oracle/as/ess/essapp", DEFAULT_TENANT_WORKSHIFT_NAME);
  public static final String DEFAULT_TENANT_WORKSHIFT_ID = DEFAULT_TENANT_WORKSHIFT_METAID.toString();
  
  public static final long UNINITIALIZED_TIME = -1L;


  /////////////////////// public method ///////////////////
  public static boolean isDefaultWA(String waName){ return DEFAULT_WORKASSIGNMENT_ID.equals(waName);}
  /**
   * A null id is rejected first so that toString is never called on null; the string overload
   * needs no such check because equals on the constant returns false for null.
   */
  public static boolean isDefaultWA(MetadataObjectId waId) 
  { 
    if (waId == null) 
      return false;
    return isDefaultWA(waId.toString());
  }
  
  public static boolean isDefaultWorkshift(String wshiftName){ return DEFAULT_WORKSHIFT_ID.equals(wshiftName);}
  public static boolean isDefaultWorkshift(MetadataObjectId wshiftId) 
  {
    if (wshiftId == null) 
        return false;
    return isDefaultWorkshift(wshiftId.toString());
  }
  
  
  // Get metadata ids of builtin workshift and workassignments 
  public static MetadataObjectId getDefaultWorkAssignmentId() { return DEFAULT_WORKASSIGNMENT_METAID; }
  public static MetadataObjectId getDefaultWorkshiftId() { return DEFAULT_WORKSHIFT_METAID; }
  public static MetadataObjectId getDefaultTenantWorkshiftId() { return DEFAULT_TENANT_WORKSHIFT_METAID; }
  
    
  public static String getTenantWorkAssignmentName(long tenantId) 
  {
      // Example: tenant 42 gives EssTenantWA_42 and tenant -5 gives EssTenantWA_-5;
      // getTenantWorkAssignmentId and getTenantWorkAssignment both use this name, so the id and
      // the object agree.
      return TENANT_WA_PREFIX+Long.toString(tenantId);
  }
  
  public static MetadataObjectId getTenantWorkAssignmentId(long tenantId) 
  { 
      return MetadataObjectId.createMetadataObjectId(
              MetadataObjectId.MetadataObjectType.WORK_ASSIGNMENT, 
              MetadataNamespaceParamsUtil.get(WAHelper.TENANT_WA_PACKAGE), 
              getTenantWorkAssignmentName(tenantId));
  }
  
  
  static public WorkAssignment getTenantWorkAssignment(long tenantId, MetadataObjectId tenantWshiftMid) throws RuntimeServiceException
  {
      String waName = getTenantWorkAssignmentName(tenantId);
      getDefaultTenantWorkshiftId();
      
      Document tenantSpecialization = null;
      try {
          tenantSpecialization = getTenantSpecialization(tenantId);
      } catch (ParserConfigurationException ex) {
          // The checked parser-setup failure is rethrown wrapped, so callers only handle
          // RuntimeServiceException.
          throw new RuntimeServiceException(ex);
      }
      ArrayList<MetadataObjectId> workshifts = new ArrayList<MetadataObjectId>();
      // A workshift supplied by the caller wins; with null the tenant default workshift is used,
      // so the list always holds exactly one entry.
      if(tenantWshiftMid != null) 
        workshifts.add(tenantWshiftMid);
      else
        workshifts.add(getDefaultTenantWorkshiftId());
      
      return new WorkAssignment(waName,null, tenantSpecialization,workshifts,true);
  }
  
  
  static public RtBinding getTenantBinding(MetadataObjectId tenantWAMid, long tenantId, WorkAssignment tenantWA)
  {
      // create a tenant binding at Global level
      RtBinding binding = new RtBinding(DEFAULT_PROCESS_GROUP, DEFAULT_INSTANCE_ID, tenantWAMid,false, true, Binding.BindingScope.Global);
      if(tenantWA != null)
        binding.setSpecialization(tenantWA.getSpecializationRules());
      return binding;
  }
  
  static public Document getTenantSpecialization(long tenantId) throws  ParserConfigurationException 
  {
      // A single rule, enterprise id equals tenantId, so the document built by XMLUtil matches
      // only that tenant's enterprise id.
      SpecializationRule rule = new SpecializationRule(WorkAssignment.SpecializationProperty.ENTERPRISE_ID, SpecializationRule.Comparator.EQUALS, new Long(tenantId));
      return XMLUtil.getSpecialization(rule);
  }

}
