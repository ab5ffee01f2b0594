/*
 * Implements the scheduler metadata service. Each typed operation for job types, job definitions,
 * job sets, incompatibilities, schedules, exclusions, workshifts, work assignments and policy
 * assemblies forwards to an inherited add, get, update, copy or delete helper with the matching
 * BaseMetadataType, or to the get, query or customize delegator. Queries run in two stages:
 * queryAdapter returns ids, then queryObjectsAdapter loads each object, skips any that fail to
 * load, and may drop objects carrying excluded parameter names, recursing through job-set steps.
 * Workshift and work-assignment writes are audited only after the store call returns, and most
 * trigger operations throw.
 */
package oracle.as.scheduler.metadata.mds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataIllegalOperationException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceAccessControlException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssMetadataAuditEvent;
import oracle.as.scheduler.core.WsmPolicyUpdateEvent;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.metadata.query.MetadataQueryFilterFactory;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.security.internal.owsm.EssPolicyManager;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;
import oracle.as.scheduler.util.SerializableEnumeration;

/**
 * The store helpers, the tracer m_tracer, the message catalog m_messages and the get, query and
 * customize delegators all come from CoreMDSMetadataServiceImpl. This subclass supplies the
 * per-type routing, the query post-processing, auditing, the web-service policy cleanup on delete
 * and the permission helpers.
 */
public class MDSMetadataServiceImpl
  extends CoreMDSMetadataServiceImpl
  implements MetadataServiceCore
{
  /**
   * Serves two purposes: it names this class to the superclass at construction, and it is the
   * source class in the logp trace calls of queryObjectsAdapter, so those records carry one
   * consistent origin.
   */
  private final static String TRC_CLASS_NAME =
    MDSMetadataServiceImpl.class.getName();

  /**
   * Sets no instance state of its own; the shared message catalog and the trace class name are
   * handed to the superclass, which owns every instance field this class reads.
   */
  public MDSMetadataServiceImpl()
  {
    super(EssMessages.getInstance(), TRC_CLASS_NAME);
  }

  /** ====================================================================
   *  Metadata Customization Actions
   *  ==================================================================== */
  /** @inheritDoc */
  @Override
  public void customizeJobDefinition(MetadataServiceHandle handle,
                                     JobDefinition jobDefinition,
                                     CustomizableProperty property,
                                     Serializable newValue)
    throws ValidationException,
           MetadataNotFoundException,
           MetadataServiceException
  {    
    // Only the id is taken from the supplied definition; none of its other fields are passed to
    // the customize delegator, so changes held in the in-memory object are not part of the call.
    MetadataObjectId objectId = jobDefinition.getMetadataObjectId();
    getCustomizeDelegator().customizeMetadata(handle, objectId, property, newValue);
  }

  /** @inheritDoc */
  @Override
  public void customizeJobSet(MetadataServiceHandle handle,
                              JobSet jobSet,
                              CustomizableProperty property,
                              Serializable newValue)
    throws ValidationException,
           MetadataNotFoundException,
           MetadataServiceException
  {
    // As with job definitions, only the job set's id reaches the delegator, together with the
    // property and its new value.
    MetadataObjectId objectId = jobSet.getMetadataObjectId();
    getCustomizeDelegator().customizeMetadata(handle, objectId, property, newValue);
  }
  /** @inheritDoc */
  @Override
  public void customizeJobDefinitionBulk(MetadataServiceHandle handle,
                                         String xmlInputFile)
    throws ValidationException,
           MetadataNotFoundException,
           MetadataServiceException
  {
    // This service instance itself is passed along with the file name, giving the delegator access
    // to this object's public metadata operations while it processes the bulk input.
    getCustomizeDelegator().customizeMetadataBulk(this, handle, xmlInputFile);
    
  }
  /** @inheritDoc */
  @Override
  public void exportESSJobMetadataBulk(MetadataServiceHandle handle,
                                         String xmlOutputFile,
                                         String filterQueryField,
                                         String filterComparator,
                                         String filterValue)
    throws ValidationException,
           MetadataNotFoundException,
           MetadataServiceException
  {
    // The three filter parts are forwarded as plain strings; no Filter object is built here,
    // unlike the query methods, which convert a Filter through queryAdapter.
    getCustomizeDelegator().exportMetadataBulk(this, handle, xmlOutputFile, filterQueryField, filterComparator, filterValue);
    
  }

  /** ====================================================================
   *
   * CRUD Functions for each entity
   * ==================================================================== */
  /** @inheritDoc */
  @Override
  public MetadataObjectId addJobType(MetadataServiceHandle handle,
                                     JobType jobType,
                                     String packageName)
    throws ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // Returns the id produced by the inherited addMetadata; nothing is audited for job types,
    // unlike workshifts and work assignments.
    return addMetadata(handle, jobType, packageName);
  }

  /** @inheritDoc */
  @Override
  public JobType getJobType(MetadataServiceHandle handle,
                            MetadataObjectId objectId,
                            boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    // The BaseMetadataType argument fixes getMetadata's generic result to JobType, so no cast is
    // needed; forUpdate is passed through unchanged.
    return getMetadata(handle, BaseMetadataType.JOB_TYPE, objectId, forUpdate);
  }


  /** @inheritDoc */
  @Override
  public JobType[] getJobTypes(MetadataServiceHandle handle,
                               MetadataObjectId[] objectIds,
                               boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    final BaseMetadataType<JobType> type = BaseMetadataType.JOB_TYPE;
    // All-or-nothing: the first id that fails to load throws out of getMetadatas and no partial
    // array is returned. Use getJobTypesMap to receive null entries for missing or forbidden ids
    // instead.
    return getMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Map<MetadataObjectId, JobType> getJobTypesMap(MetadataServiceHandle handle,
                                                       MetadataObjectId[] objectIds,
                                                       boolean forUpdate)
    throws MetadataServiceException
  {
    final BaseMetadataType<JobType> type = BaseMetadataType.JOB_TYPE;
    // Missing or access-denied ids appear in the returned map with a null value instead of
    // raising, and the map keeps the order of the input array.
    return getMapOfMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId> queryJobTypes(MetadataServiceHandle handle,
                                                     Filter filter,
                                                     QueryField orderBy,
                                                     boolean ascending)
    throws MetadataServiceException
  {
    // Returns ids only, in the order the query delegator produced; the objects themselves are not
    // loaded.
    return queryAdapter(handle, BaseMetadataType.JOB_TYPE, filter, orderBy,ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<JobType> queryJobTypeObjects(MetadataServiceHandle handle,
                                                  Filter filter,
                                                  QueryField orderBy,
                                                  boolean ascending)
    throws MetadataServiceException
  {
    // Loads every matching job type one at a time after the id query; an entry that fails to load
    // is logged and left out rather than failing the whole query.
    return queryObjectsAdapter(handle, BaseMetadataType.JOB_TYPE, filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<JobType> queryJobTypeObjects(MetadataServiceHandle handle,
                                                  Filter filter,
                                                  QueryField orderBy,
                                                  boolean ascending,
                                                  String[] paramsToExclude)
    throws MetadataServiceException
  {
    // paramsToExclude drops job types whose parameter list contains any of the named parameters; a
    // null or empty array keeps every object that loaded.
    return queryObjectsAdapter(handle, BaseMetadataType.JOB_TYPE, filter, orderBy, ascending,paramsToExclude);
  }

  /** @inheritDoc */
  @Override
  public void updateJobType(MetadataServiceHandle handle,
                            MetadataObjectId objectId,
                            JobType jobType)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    // Writes through the inherited updateMetadata using the caller's id; the id inside the jobType
    // object is not consulted here.
    updateMetadata(handle, objectId, jobType);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyJobType(MetadataServiceHandle handle,
                                      MetadataObjectId objectId,
                                      String packageName,
                                      String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    final BaseMetadataType<JobType> metadataType = BaseMetadataType.JOB_TYPE;
    // The new name and package come from the caller; the returned id is whatever copyMetadata
    // produced for the copy.
    return copyMetadata(handle, metadataType, objectId, packageName, newName);
  }

  /** @inheritDoc */
  @Override
  public void deleteJobType(MetadataServiceHandle handle,
                            MetadataObjectId objectId)
    throws MetadataServiceException
  {
    deleteMetadata(handle, objectId, BaseMetadataType.JOB_TYPE);
  }


  /** @inheritDoc */
  @Override
  public MetadataObjectId addJobDefinition(MetadataServiceHandle handle,
                                           JobDefinition jobDefn,
                                           String packageName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // Same path as job types; the declared MetadataNotFoundException is left to the inherited
    // addMetadata to raise.
    return addMetadata(handle, jobDefn, packageName);
  }


  /** @inheritDoc */
  @Override
  public JobDefinition getJobDefinition(MetadataServiceHandle handle,
                                        MetadataObjectId objectId,
                                        boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    return getMetadata(handle, BaseMetadataType.JOB_DEFINITION,
                                      objectId, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public JobDefinition[] getJobDefinitions(MetadataServiceHandle handle,
                                           MetadataObjectId[] objectIds,
                                           boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    final BaseMetadataType<JobDefinition> type =
      BaseMetadataType.JOB_DEFINITION;
    // Slot i of the returned array corresponds to objectIds[i]; any failure aborts the whole call.
    return getMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Map<MetadataObjectId, JobDefinition>
  getJobDefinitionsMap(MetadataServiceHandle handle,
                       MetadataObjectId[] objectIds,
                       boolean forUpdate)
    throws MetadataServiceException
  {
    final BaseMetadataType<JobDefinition> type =
      BaseMetadataType.JOB_DEFINITION;
    return getMapOfMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId> queryJobDefinitions(MetadataServiceHandle handle,
                                                           Filter filter,
                                                           QueryField orderBy,
                                                           boolean ascending)
    throws MetadataServiceException
  {
    // Id-only query; no objects are loaded and no parameter exclusion is possible here.
    return queryAdapter(handle, BaseMetadataType.JOB_DEFINITION, filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<JobDefinition>
  queryJobDefinitionObjects(MetadataServiceHandle handle,
                            Filter filter,
                            QueryField orderBy,
                            boolean ascending)
    throws MetadataServiceException
  {
    // Passing null explicitly is equivalent to the five-argument queryObjectsAdapter overload: no
    // parameter exclusion is applied.
    return queryObjectsAdapter(handle, BaseMetadataType.JOB_DEFINITION, 
                               filter, orderBy, ascending,null);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<JobDefinition>
  queryJobDefinitionObjects(MetadataServiceHandle handle,
                            Filter filter,
                            QueryField orderBy,
                            boolean ascending,
                            String[] paramsToExclude)
    throws MetadataServiceException
  {
    // With a non-empty paramsToExclude, a job definition is dropped when its own parameter list
    // contains any listed name; a definition with no parameter list is kept.
    return queryObjectsAdapter(handle, BaseMetadataType.JOB_DEFINITION, 
                               filter, orderBy, ascending,paramsToExclude);
  }

  /** @inheritDoc */
  @Override
  public void updateJobDefinition(MetadataServiceHandle handle,
                                  MetadataObjectId objectId,
                                  JobDefinition jobDefn)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    updateMetadata(handle, objectId, jobDefn);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyJobDefinition(MetadataServiceHandle handle,
                                            MetadataObjectId objectId,
                                            String packageName,
                                            String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    final BaseMetadataType<JobDefinition> metadataType =
      BaseMetadataType.JOB_DEFINITION;
    return copyMetadata(handle, metadataType, objectId, packageName, newName);
  }

  /** @inheritDoc */
  @Override
  public void deleteJobDefinition(MetadataServiceHandle handle,
                                  MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // test here whether the job definition is a Webservice job definition
    // need to retrieve it
    String logicalAppName = null;
    // True only once the definition's job type is found to be a web-service type; it decides
    // whether a policy delete event is attempted after the definition is removed.
    boolean deleteWsmPolicyAssembly = false;
    try
    {
      // The definition and then its job type are read before the delete, with no update intent;
      // the job type is resolved from the id stored in the definition. If either lookup throws
      // MetadataNotFoundException, the catch below resets the flag and only the delete runs.
      final JobDefinition jobDef = getJobDefinition(handle, objectId, false);
      final JobType jobType = 
        getJobType(handle, jobDef.getJobType(), false);
      // The web-service case is recognised purely by the job type name's suffix; for example a
      // type named MyWebserviceJobType qualifies, while one named WebserviceJobTypeV2 does not.
      if (jobType.getName().endsWith("WebserviceJobType"))
      {
        deleteWsmPolicyAssembly = true;
        // we will need the logicalAppName presently, to publish the update
        // event, so obtain it here, if not specified, we won't be able to
        // cache the update (which would be an error, and we'll log
        // a warning message instead)
        final ParameterList jobDefProps = jobDef.getParameters();
        if (jobDefProps != null)
        {
          // SYS_effectiveApplication is preferred when both parameters are present, and
          // SYS_application is the fallback; if neither is set the name stays null and a warning
          // is logged after the delete instead of an event.
          if (jobDefProps.contains("SYS_effectiveApplication"))
            logicalAppName = (String)
              jobDefProps.get("SYS_effectiveApplication")
                         .getValue();
          else if (jobDefProps.contains("SYS_application"))
            logicalAppName = (String)
              jobDefProps.get("SYS_application")
                         .getValue();
        }
      }
    }
    catch (MetadataNotFoundException mnf)
    { deleteWsmPolicyAssembly = false; }
    // after getting the information we need, we can delete the JobDefinition
    deleteMetadata(handle, objectId, BaseMetadataType.JOB_DEFINITION);
    // if we deleted a Webservice JobDefinition, publish a delete event
    // for its Webservice policy assembly
    if (deleteWsmPolicyAssembly)
    {
      // Reached only for a web-service definition whose lookup succeeded and whose delete did not
      // throw; errors from deleteMetadata propagate and skip this block entirely.
      if (logicalAppName != null)
      {
        // The policy manager is chosen by the logical application name read from the definition's
        // parameters, which is why that name had to be read before the definition was removed.
        final EssPolicyManager essPolicyManager = 
         EssPolicyManager.getInstanceByLogicalAppName(logicalAppName);
        // The definition is already gone at this point, so a publishing failure cannot be rolled
        // back; any exception is reduced to a warning and the method returns normally.
        try
        { essPolicyManager.publishUpdateEvent(
            logicalAppName, WsmPolicyUpdateEvent.UpdateType.DELETE, objectId); }
        catch (Exception ex)
        {
          String msg = "Failed to publish WsmPolicyDeleteEvent for " +
                       "application " + logicalAppName + " while deleting " +
                       "JobDefinition " + objectId.toString();          
          // log a WARNING and carry on
          m_messages.log(Level.WARNING, msg);
        }
      }
      else
      {
        // Without an application name no policy manager can be selected, so the associated policy
        // assembly is left in place and only a warning records the definition's id.
        String msg = "Failed to obtain logicalAppName (to delete associated " +
                     "WsmPolicyAssembly) while deleting WebServiceJob " +
                     "JobDefinition " + objectId.toString();          
        m_messages.log(Level.WARNING, msg);        
      }
    }
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId addJobSet(MetadataServiceHandle handle,
                                    JobSet jobset,
                                    String packageName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // Job sets follow the plain add path with no audit; the caller's package name is passed
    // through as given.
    return addMetadata(handle, jobset, packageName);
  }


  /** @inheritDoc */
  @Override
  public JobSet getJobSet(MetadataServiceHandle handle,
                          MetadataObjectId objectId,
                          boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    // forUpdate is forwarded unchanged; the JOB_SET type fixes the generic return type to JobSet.
    return getMetadata(handle, BaseMetadataType.JOB_SET, objectId,
                               forUpdate);
  }

  /** @inheritDoc */
  @Override
  public JobSet[] getJobSets(MetadataServiceHandle handle,
                             MetadataObjectId[] objectIds,
                             boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    final BaseMetadataType<JobSet> type = BaseMetadataType.JOB_SET;
    // All-or-nothing array fetch; use getJobSetsMap to get null entries for missing or forbidden
    // ids.
    return getMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Map<MetadataObjectId, JobSet>
  getJobSetsMap(MetadataServiceHandle handle,
                MetadataObjectId[] objectIds,
                boolean forUpdate)
    throws MetadataServiceException
  {
    final BaseMetadataType<JobSet> type = BaseMetadataType.JOB_SET;
    return getMapOfMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId>
  queryJobSets(MetadataServiceHandle handle,
               Filter filter,
               QueryField orderBy,
               boolean ascending)
    throws MetadataServiceException
  {
    // Id-only query for job sets; the steps of each set are not examined.
    return queryAdapter(handle, BaseMetadataType.JOB_SET, filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<JobSet>
  queryJobSetObjects(MetadataServiceHandle handle,
                     Filter filter,
                     QueryField orderBy,
                     boolean ascending)
    throws MetadataServiceException
  {
    // No exclusion is applied here, so job sets are returned regardless of the parameters their
    // steps carry.
    return queryObjectsAdapter(handle, BaseMetadataType.JOB_SET, 
                               filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<JobSet>
  queryJobSetObjects(MetadataServiceHandle handle,
                     Filter filter,
                     QueryField orderBy,
                     boolean ascending,
                     String[] paramsToExclude)
    throws MetadataServiceException
  {
    // With exclusions, each job set is checked on its own parameters, on every step's properties
    // and on the definition each step references, recursively through nested job sets.
    return queryObjectsAdapter(handle, BaseMetadataType.JOB_SET, 
                               filter, orderBy, ascending,paramsToExclude);
  }

  /** @inheritDoc */
  @Override
  public void updateJobSet(MetadataServiceHandle handle,
                           MetadataObjectId objectId,
                           JobSet jobset)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    updateMetadata(handle, objectId, jobset);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyJobSet(MetadataServiceHandle handle,
                                     MetadataObjectId objectId,
                                     String packageName,
                                     String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    final BaseMetadataType<JobSet> metadataType = BaseMetadataType.JOB_SET;
    // Copy path shared with the other types; the returned id identifies the new copy, not the
    // source.
    return copyMetadata(handle, metadataType, objectId, packageName, newName);
    
    
  }

  /** @inheritDoc */
  @Override
  public void deleteJobSet(MetadataServiceHandle handle,
                           MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Unlike deleteJobDefinition, no lookup or policy event is involved; the delete is forwarded
    // directly.
    deleteMetadata(handle, objectId, BaseMetadataType.JOB_SET);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId addIncompatibility(MetadataServiceHandle handle,
                                             Incompatibility incompatibility,
                                             String packageName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // Incompatibilities use the same add path as the other types, with no audit event.
    return addMetadata(handle, incompatibility, packageName);
  }


  /** @inheritDoc */
  @Override
  public Incompatibility getIncompatibility(MetadataServiceHandle handle,
                                            MetadataObjectId objectId,
                                            boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    // Reads a single incompatibility by its own id; for incompatibilities that the delegator
    // associates with another entity, use the collection variant below.
    return getMetadata(handle, BaseMetadataType.INCOMPATIBILITY, objectId, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Incompatibility[] getIncompatibilities(MetadataServiceHandle handle,
                                                MetadataObjectId[] objectIds,
                                                boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    final BaseMetadataType<Incompatibility> type = BaseMetadataType.INCOMPATIBILITY;
    // All-or-nothing array fetch for incompatibilities.
    return getMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Map<MetadataObjectId, Incompatibility> getIncompatibilitiesMap(MetadataServiceHandle handle,
                                                                        MetadataObjectId[] objectIds,
                                                                        boolean forUpdate)
    throws MetadataServiceException
  {
    final BaseMetadataType<Incompatibility> type = BaseMetadataType.INCOMPATIBILITY;
    // Missing or forbidden ids map to null, in input order.
    return getMapOfMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  @SuppressWarnings("unchecked")
  public Collection<Incompatibility> getIncompatibilities(MetadataServiceHandle handle,
                                                          final MetadataObjectId entity)
    throws MetadataServiceException
  {
    // Returns the incompatibilities the get delegator reports for the given entity id, rather than
    // loading an incompatibility by its own id as the other getters do.
    return getGetDelegator().getIncompatibilities(handle, entity);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId> queryIncompatibilities(MetadataServiceHandle handle,
                                                              Filter filter,
                                                              QueryField orderBy,
                                                              boolean ascending)
    throws MetadataServiceException
  {
    // Id-only incompatibility query; ordering and filter conversion happen in queryAdapter.
    return queryAdapter(handle, BaseMetadataType.INCOMPATIBILITY, filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<Incompatibility> queryIncompatibilityObjects(MetadataServiceHandle handle,
                                                                  Filter filter,
                                                                  QueryField orderBy,
                                                                  boolean ascending)
    throws MetadataServiceException
  {
    // No exclusion overload exists for incompatibilities; checkForExclusions would keep them
    // anyway because it only inspects job definitions, job types and job sets.
    return queryObjectsAdapter(handle, BaseMetadataType.INCOMPATIBILITY, filter, orderBy,ascending);
  }

  /** @inheritDoc */
  @Override
  public void updateIncompatibility(MetadataServiceHandle handle,
                                    MetadataObjectId objectId,
                                    Incompatibility incompatibility)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    // Plain update forwarded with the caller's id.
    updateMetadata(handle, objectId, incompatibility);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyIncompatibility(MetadataServiceHandle handle,
                                              MetadataObjectId objectId,
                                              String packageName, String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    final BaseMetadataType<Incompatibility> metadataType = BaseMetadataType.INCOMPATIBILITY;
    // Copy of an incompatibility under a new name and package.
    return copyMetadata(handle, metadataType, objectId, packageName, newName);
  }

  /** @inheritDoc */
  @Override
  public void deleteIncompatibility(MetadataServiceHandle handle,
                                    MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Direct delete of an incompatibility.
    deleteMetadata(handle, objectId, BaseMetadataType.INCOMPATIBILITY);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId addScheduleDefinition(MetadataServiceHandle handle,
                                                Schedule schedule,
                                                String packageName)
    throws ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // Schedules take the plain add path with no audit.
    return addMetadata(handle, schedule, packageName);
  }

  /** @inheritDoc */
  @Override
  public Schedule getScheduleDefinition(MetadataServiceHandle handle,
                                        MetadataObjectId objectId,
                                        boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    // Single schedule read; forUpdate passed through.
    return getMetadata(handle, BaseMetadataType.SCHEDULE, objectId, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Schedule[] getScheduleDefinitions(MetadataServiceHandle handle,
                                           MetadataObjectId[] objectIds,
                                           boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    final BaseMetadataType<Schedule> type = BaseMetadataType.SCHEDULE;
    // All-or-nothing array fetch for schedules.
    return getMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Map<MetadataObjectId, Schedule> getScheduleDefinitionsMap(MetadataServiceHandle handle,
                                                                   MetadataObjectId[] objectIds,
                                                                   boolean forUpdate)
    throws MetadataServiceException
  {
    final BaseMetadataType<Schedule> type = BaseMetadataType.SCHEDULE;
    // Map fetch for schedules: missing or forbidden ids become null values.
    return getMapOfMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId> querySchedules(MetadataServiceHandle handle,
                                                      Filter filter,
                                                      QueryField orderBy,
                                                      boolean ascending)
    throws MetadataServiceException
  {
    // Id-only schedule query.
    return queryAdapter(handle, BaseMetadataType.SCHEDULE, filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<Schedule> queryScheduleObjects(MetadataServiceHandle handle,
                                                    Filter filter,
                                                    QueryField orderBy,
                                                    boolean ascending)
    throws MetadataServiceException
  {
    // Loads each matching schedule; load failures are logged and skipped.
    return queryObjectsAdapter(handle, BaseMetadataType.SCHEDULE, filter, orderBy,ascending);
  }

  /** @inheritDoc */
  @Override
  public void updateScheduleDefinition(MetadataServiceHandle handle,
                                       MetadataObjectId objectId,
                                       Schedule schedule)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    // Plain update for schedules.
    updateMetadata(handle, objectId, schedule);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyScheduleDefinition(MetadataServiceHandle handle,
                                                 MetadataObjectId objectId,
                                                 String packageName,
                                                 String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    final BaseMetadataType<Schedule> metadataType = BaseMetadataType.SCHEDULE;
    // Copy for schedules.
    return copyMetadata(handle, metadataType, objectId, packageName, newName);
  }

  /** @inheritDoc */
  @Override
  public void deleteScheduleDefinition(MetadataServiceHandle handle,
                                       MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Direct delete for schedules.
    deleteMetadata(handle, objectId, BaseMetadataType.SCHEDULE);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId addExclusionDefinition(MetadataServiceHandle handle,
                                                 ExclusionsDefinition exclusion,
                                                 String packageName)
    throws ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // Exclusion definitions take the plain add path; the type name is unrelated to the
    // paramsToExclude filtering used in object queries.
    return addMetadata(handle, exclusion, packageName);
  }

  /** @inheritDoc */
  @Override
  public ExclusionsDefinition getExclusionDefinition(MetadataServiceHandle handle,
                                                     MetadataObjectId objectId,
                                                     boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    // Single exclusion-definition read.
    return getMetadata(handle, BaseMetadataType.EXCLUSIONS_DEFINITION, objectId, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public ExclusionsDefinition[]
  getExclusionDefinitions(MetadataServiceHandle handle,
                          MetadataObjectId[] objectIds,
                          boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    final BaseMetadataType<ExclusionsDefinition> type = 
      BaseMetadataType.EXCLUSIONS_DEFINITION;
    // All-or-nothing array fetch for exclusion definitions.
    return getMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Map<MetadataObjectId, ExclusionsDefinition>
  getExclusionDefinitionsMap(MetadataServiceHandle handle,
                             MetadataObjectId[] objectIds,
                             boolean forUpdate)
    throws MetadataServiceException
  {
    final BaseMetadataType<ExclusionsDefinition> type = 
      BaseMetadataType.EXCLUSIONS_DEFINITION;
    // Map fetch for exclusion definitions with null values for missing or forbidden ids.
    return getMapOfMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId>
  queryExclusionDefinitions(MetadataServiceHandle handle,
                            Filter filter,
                            QueryField orderBy,
                            boolean ascending)
    throws MetadataServiceException
  {
    // Id-only exclusion-definition query.
    return queryAdapter(handle, BaseMetadataType.EXCLUSIONS_DEFINITION, filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<ExclusionsDefinition>
  queryExclusionDefinitionObjects(MetadataServiceHandle handle,
                                  Filter filter,
                                  QueryField orderBy,
                                  boolean ascending)
    throws MetadataServiceException
  {
    // Object query for exclusion definitions; load failures are skipped.
    return queryObjectsAdapter(handle, BaseMetadataType.EXCLUSIONS_DEFINITION, filter, orderBy,ascending);
  }

  /** @inheritDoc */
  @Override
  public void updateExclusionDefinition(MetadataServiceHandle handle,
                                        MetadataObjectId objectId,
                                        ExclusionsDefinition exclusion)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    // Plain update for exclusion definitions.
    updateMetadata(handle, objectId, exclusion);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyExclusionDefinition(MetadataServiceHandle handle,
                                                  MetadataObjectId objectId,
                                                  String packageName,
                                                  String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    final BaseMetadataType<ExclusionsDefinition> metadataType = BaseMetadataType.EXCLUSIONS_DEFINITION;
    // Copy for exclusion definitions.
    return copyMetadata(handle, metadataType, objectId, packageName, newName);
  }

  /** @inheritDoc */
  @Override
  public void deleteExclusionDefinition(MetadataServiceHandle handle,
                                        MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Direct delete for exclusion definitions.
    deleteMetadata(handle, objectId, BaseMetadataType.EXCLUSIONS_DEFINITION);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId addTrigger(MetadataServiceHandle handle,
                                     Trigger trigger,
                                     String packageName)
    throws ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // Trigger metadata is not supported by this implementation: every trigger operation here
    // except queryTriggerObjects throws MetadataIllegalOperationException with the catalog's
    // localized message.
    String msg = m_messages.exmTriggersNotSupported();
    throw new MetadataIllegalOperationException(msg);
  }

  /** @inheritDoc */
  @Override
  public Trigger getTrigger(MetadataServiceHandle handle,
                            MetadataObjectId objectId,
                            boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    String msg = m_messages.exmTriggersNotSupported();
    throw new MetadataIllegalOperationException(msg);
  }

  /** @inheritDoc */
  @Override
  public Trigger[] getTriggers(MetadataServiceHandle handle,
                               MetadataObjectId[] objectIds,
                               boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    String msg = m_messages.exmTriggersNotSupported();
    throw new MetadataIllegalOperationException(msg);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId> queryTriggers(MetadataServiceHandle handle,
                                                     Filter filter,
                                                     QueryField orderBy,
                                                     boolean ascending)
    throws MetadataServiceException
  {
    String msg = m_messages.exmTriggersNotSupported();
    throw new MetadataIllegalOperationException(msg);
  }

  /** @inheritDoc */
  @Override
  @SuppressWarnings("unchecked")
  public Enumeration<Trigger> queryTriggerObjects(MetadataServiceHandle handle,
                                                  Filter filter,
                                                  QueryField orderBy,
                                                  boolean ascending)
    throws MetadataServiceException
  {
    // Returns an empty enumeration instead of throwing, so callers listing trigger objects get no
    // results rather than an error; because the list is empty, no element is ever produced.
    return new SerializableEnumeration
      (new ArrayList<MetadataObjectId>());
  }

  /** @inheritDoc */
  @Override
  public void updateTrigger(MetadataServiceHandle handle,
                            MetadataObjectId objectId,
                            Trigger trigger)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    String msg = m_messages.exmTriggersNotSupported();
    throw new MetadataIllegalOperationException(msg);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyTrigger(MetadataServiceHandle handle,
                                      MetadataObjectId objectId,
                                      String packageName,
                                      String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    String msg = m_messages.exmTriggersNotSupported();
    throw new MetadataIllegalOperationException(msg);
  }

  /** @inheritDoc */
  @Override
  public void deleteTrigger(MetadataServiceHandle handle,
                            MetadataObjectId objectId)
    throws MetadataServiceException
  {
    String msg = m_messages.exmTriggersNotSupported();
    throw new MetadataIllegalOperationException(msg);
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId addWorkshift(MetadataServiceHandle handle,
                                       Workshift workshift,
                                       String packageName)
    throws ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // A null id from addMetadata also suppresses the audit event, in addition to the exception
    // case noted below; the id is returned either way.
    final MetadataObjectId moId = addMetadata(handle, workshift, packageName);
    // Note that nothing is logged in the audit if an exception occurs.
    if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddWorkShift.class) &&
        moId != null)
    {
      // The event records the new id together with the submitted workshift and the package name it
      // was added to.
      final EssMetadataAuditEvent event = 
        new EssMetadataAuditEvent.AddWorkShift(moId, workshift, packageName);
      EssAuditor.log(handle, event);
    }
    return moId;
  }

  /** @inheritDoc */
  @Override
  public Workshift getWorkshift(MetadataServiceHandle handle,
                                MetadataObjectId objectId,
                                boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    return getMetadata(handle, BaseMetadataType.WORKSHIFT, objectId, forUpdate);
  }

  /**
   * All-or-nothing array fetch for workshifts: the first failing id throws and no partial result
   * is returned.
   */
  public Workshift[] getWorkshifts(MetadataServiceHandle handle,
                                   MetadataObjectId[] objectIds,
                                   boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    final BaseMetadataType<Workshift> type = BaseMetadataType.WORKSHIFT;
    // Slot i of the result matches objectIds[i]; an empty input gives an empty array.
    return getMetadatas(handle, objectIds, type, forUpdate);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId> queryWorkshifts(MetadataServiceHandle handle,
                                                       Filter filter,
                                                       QueryField orderBy,
                                                       boolean ascending)
    throws MetadataServiceException
  {
    // Id-only workshift query; queries are not audited.
    return queryAdapter(handle, BaseMetadataType.WORKSHIFT, filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<Workshift> queryWorkshiftObjects(MetadataServiceHandle handle,
                                                      Filter filter,
                                                      QueryField orderBy,
                                                      boolean ascending)
    throws MetadataServiceException
  {
    // Object query for workshifts; load failures are logged and skipped.
    return queryObjectsAdapter(handle, BaseMetadataType.WORKSHIFT, filter, orderBy,ascending);
  }

  /** @inheritDoc */
  @Override
  public void updateWorkshift(MetadataServiceHandle handle,
                              MetadataObjectId objectId,
                              Workshift workshift)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    // The audit below runs only if updateMetadata returned normally; an exception from the store
    // leaves the audit log untouched.
    updateMetadata(handle, objectId, workshift);
    // No null check is needed here because the caller's id is logged, not one returned by the
    // store.
    if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateWorkShift.class))
    {
      final EssMetadataAuditEvent event = 
        new EssMetadataAuditEvent.UpdateWorkShift(objectId, workshift);
      EssAuditor.log(handle, event);
    }
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyWorkshift(MetadataServiceHandle handle,
                                        MetadataObjectId objectId,
                                        String packageName,
                                        String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    final BaseMetadataType<Workshift> metadataType = BaseMetadataType.WORKSHIFT;
    // Audit follows the same rule as add: an exception or a null id from copyMetadata means no
    // event.
    final MetadataObjectId moId =
      copyMetadata(handle, metadataType, objectId, packageName, newName);
    // Note that nothing is logged in the audit if an exception occurs.
    if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopyWorkShift.class) &&
        moId != null)
    {
      // The event records both the new id and the source id, with the target package and name, so
      // the copy can be traced to its origin.
      final EssMetadataAuditEvent event = 
        new EssMetadataAuditEvent.CopyWorkShift(moId, objectId,
                                                packageName, newName);
      EssAuditor.log(handle, event);
    }
    return moId;
  }

  /** @inheritDoc */
  @Override
  public void deleteWorkshift(MetadataServiceHandle handle,
                              MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // The delete event is logged only after deleteMetadata returns; a failed delete is not
    // audited.
    deleteMetadata(handle, objectId, BaseMetadataType.WORKSHIFT);
    if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteWorkShift.class))
    {
      final EssMetadataAuditEvent event = 
        new EssMetadataAuditEvent.DeleteWorkShift(objectId);
      EssAuditor.log(handle, event);
    }
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId addWorkAssignment(MetadataServiceHandle handle,
                                            WorkAssignment workAssignment,
                                            String packageName)
    throws ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    // Same audit rule as workshifts: the event requires both a normal return and a non-null id.
    final MetadataObjectId moId =
      addMetadata(handle, workAssignment, packageName);
    // Note that nothing is logged in the audit if an exception occurs.
    if (EssAuditor.isEnabled(EssMetadataAuditEvent.AddWorkAssignment.class) &&
        moId != null)
    {
      // Records the new id, the submitted assignment and its package name.
      final EssMetadataAuditEvent event = 
        new EssMetadataAuditEvent.AddWorkAssignment(moId,
                                                    workAssignment,
                                                    packageName);
      EssAuditor.log(handle, event);
    }
    return moId;
  }

  /** @inheritDoc */
  @Override
  public WorkAssignment getWorkAssignment(MetadataServiceHandle handle,
                                          MetadataObjectId objectId,
                                          boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    // Single work-assignment read by id object; forUpdate is passed through.
    return getMetadata(handle, BaseMetadataType.WORK_ASSIGNMENT, objectId, forUpdate);
  }

  /**
   * All-or-nothing array fetch for work assignments.
   */
  public WorkAssignment[] getWorkAssignments(MetadataServiceHandle handle,
                                             MetadataObjectId[] objectIds,
                                             boolean forUpdate)
    throws MetadataNotFoundException,
           MetadataServiceException
  {
    final BaseMetadataType<WorkAssignment> type =
      BaseMetadataType.WORK_ASSIGNMENT;
    return getMetadatas(handle, objectIds, type, forUpdate);
  }

  /**
   * Convenience read by id string: the string is wrapped in a MetadataObjectIdImpl and the object
   * is read without update intent.
   */
  @Override
  public WorkAssignment getWorkAssignment(MetadataServiceHandle handle, 
                                          String objectId)
    throws MetadataNotFoundException, MetadataServiceException
  {
    final MetadataObjectId id = new MetadataObjectIdImpl(objectId);
    return getMetadata(handle, BaseMetadataType.WORK_ASSIGNMENT,
                                       id, false);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId> queryWorkAssignments(MetadataServiceHandle handle,
                                                            Filter filter,
                                                            QueryField orderBy,
                                                            boolean ascending)
    throws MetadataServiceException
  {
    // Id-only work-assignment query.
    return queryAdapter(handle, BaseMetadataType.WORK_ASSIGNMENT, filter, orderBy, ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<WorkAssignment> queryWorkAssignmentObjects(MetadataServiceHandle handle,
                                                                Filter filter,
                                                                QueryField orderBy,
                                                                boolean ascending)
    throws MetadataServiceException
  {
    // Object query for work assignments; load failures are logged and skipped.
    return queryObjectsAdapter(handle, BaseMetadataType.WORK_ASSIGNMENT, filter, orderBy,ascending);
  }

  /** @inheritDoc */
  @Override
  public void updateWorkAssignment(MetadataServiceHandle handle,
                                   MetadataObjectId objectId,
                                   WorkAssignment workAssignment)
    throws MetadataNotFoundException,
           ValidationException,
           MetadataServiceException
  {
    // The update event is logged only when updateMetadata returns normally and the event class is
    // enabled.
    updateMetadata(handle, objectId, workAssignment);
    if (EssAuditor.isEnabled(EssMetadataAuditEvent.UpdateWorkAssignment.class))
    {
      final EssMetadataAuditEvent event = 
        new EssMetadataAuditEvent.UpdateWorkAssignment(objectId, workAssignment);
      EssAuditor.log(handle, event);
    }
  }

  /** @inheritDoc */
  @Override
  public MetadataObjectId copyWorkAssignment(MetadataServiceHandle handle,
                                             MetadataObjectId objectId,
                                             String packageName,
                                             String newName)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           MetadataServiceException
  {
    final BaseMetadataType<WorkAssignment> metadataType =
      BaseMetadataType.WORK_ASSIGNMENT;
    // Copy is audited only with a non-null new id and a normal return.
    final MetadataObjectId moId =
      copyMetadata(handle, metadataType, objectId, packageName, newName);
    // Note that nothing is logged in the audit if an exception occurs.
    if (EssAuditor.isEnabled(EssMetadataAuditEvent.CopyWorkAssignment.class) &&
        moId != null)
    {
      final EssMetadataAuditEvent event = 
        new EssMetadataAuditEvent.CopyWorkAssignment(moId, objectId,
                                                     packageName, newName);
      EssAuditor.log(handle, event);
    }
    return moId;
  }

  /** @inheritDoc */
  @Override
  public void deleteWorkAssignment(MetadataServiceHandle handle,
                                   MetadataObjectId objectId)
    throws MetadataServiceException, MetadataIllegalOperationException
  {
    // The delete event is logged only after a successful delete.
    deleteMetadata(handle, objectId, BaseMetadataType.WORK_ASSIGNMENT);
    if (EssAuditor.isEnabled(EssMetadataAuditEvent.DeleteWorkAssignment.class))
    {
      final EssMetadataAuditEvent event =
        new EssMetadataAuditEvent.DeleteWorkAssignment(objectId);
      EssAuditor.log(handle, event);
    }
  }

  /**
   * @inheritDoc
   */
  @Override
  public String[] getCustomMDSNamespace(MetadataServiceHandle handle)
    throws MetadataServiceException
  {
    // The handle is not consulted; the namespaces come from a static call to
    // MetadataNamespaceParamsUtil.
    return MetadataNamespaceParamsUtil.getCustomMDSNamespace();
  }

  /**
   * @inheritDoc
   */
  @Override
  public String[] getCustomMDSNamespace(MetadataServiceHandle handle, 
                                        String domainName)
    throws MetadataServiceException
  {
    // Domain-specific variant; again the handle plays no part in the result.
    return MetadataNamespaceParamsUtil.getCustomMDSNamespace(domainName);
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean isInCustomMDSNamespace(MetadataServiceHandle handle,
                                            MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Namespace membership is decided from the id alone; the handle is ignored.
    return MetadataNamespaceParamsUtil.isInCustomMDSNamespace(objectId);
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public boolean isInCustomMDSNamespace(MetadataServiceHandle handle, 
                                        String packageName)
    throws MetadataServiceException
  {
    // Same check by package name instead of id.
    return MetadataNamespaceParamsUtil.isInCustomMDSNamespace(packageName);
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean hasPermission(MetadataServiceHandle handle, 
                               MetadataObjectId objectId, 
                               MetadataPermission.Action... actions)
    throws MetadataServiceException
  {
    boolean result = false;
    // The metadata type is derived from the id's own type, so callers pass only the id and the
    // actions.
    final BaseMetadataType type = 
      BaseMetadataType.getBaseMetadataType(objectId.getType());
    try
    {    
      // The delegator signals denial by throwing MetadataServiceAccessControlException; a normal
      // return is taken as granted.
      getGetDelegator().checkPermission(handle, 
                                        "checkPermission",
                                        type,
                                        objectId,
                                        actions);
      result = true;
    }
    catch (MetadataServiceAccessControlException e)
    {
      // Only access-control denial becomes false; any other MetadataServiceException from the
      // check propagates to the caller.
      result = false;
    }
    return result;
  }  

  
  /**
   * @inheritDoc
   */
   @Override
   public Enumeration<MetadataObjectId> filterByPermission(MetadataServiceHandle handle, 
                                                     Enumeration objectIds, 
                                                     MetadataPermission.Action... action)
    throws MetadataServiceException
  {
    // A Vector is used so its elements() enumeration can be wrapped directly in a
    // SerializableEnumeration at the end.
    Vector<MetadataObjectId>  rsltSet = new Vector<MetadataObjectId>();    
    // One SecurityExecutor serves the whole pass; the handle must implement
    // SecurityExecutorContextSupport, otherwise the cast throws ClassCastException before any id
    // is examined.
    final SecurityExecutor securityExecutor = 
      SecurityExecutorFactory.getInstance().getSecurityExecutor((SecurityExecutorContextSupport)handle);
    while (objectIds.hasMoreElements())
    {
      MetadataObjectId objectId = null;
      try
      {
        // The raw Enumeration is checked element by element; a non-id element aborts the whole
        // call with MetadataServiceException, discarding ids already accepted.
        objectId = (MetadataObjectId)objectIds.nextElement();
      }
      catch (ClassCastException e)
      {
        throw new MetadataServiceException("objectIds Enumeration argument must contain only MetadataObjectIds", e);
      }
      // Each id is tested against the same action array; ids without permission are dropped
      // without error, and accepted ids keep their input order.
      if (securityExecutor.hasPermission(new MetadataPermission<MetadataObjectId>(objectId, action)))
      rsltSet.add(objectId); 
    }
    return new SerializableEnumeration<MetadataObjectId>(rsltSet.elements());
    
  }
  
  /** ====================================================================
   *  Private Methods
   *  ====================================================================*/
  /**
   * Private Query Method which performs the query and returns Metadata
   * object ids
   */
  private <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  Enumeration<MetadataObjectId> queryAdapter(MetadataServiceHandle handle,
                                             BaseMetadataType<METADATA_TYPE> metadataType,
                                             Filter filter,
                                             QueryField orderBy,
                                             boolean ascending)
    throws MetadataServiceException
  {
    // Trace text is built only when FINE is enabled, so the normal path does no string
    // concatenation.
    if(m_tracer.isLoggable(Level.FINE))
      m_tracer.log(Level.FINE, "Before QueryAdpater type=" + metadataType +
                   " filter=" + filter);
    // Only the scheduler's own IllegalArgumentException is caught; other exceptions from
    // conversion or the query delegator propagate as thrown.
    try
    {
      // Convert null MetadataService.QueryField to pass into query.
      MetadataQueryField<String> newOrderBy =
        (null == orderBy) ? null : orderBy.getMetadataQueryField();

      // Convert MetadataService Filter to MetadataQueryFilter
      MetadataQueryFilter<METADATA_TYPE> newFilter =
        MetadataQueryFilterFactory.convertFilter(metadataType, filter);

      // A null orderBy becomes a null query field, and the Filter is converted for this specific
      // metadata type before the delegator runs the query and returns the matching ids as a list.
      final List<MetadataObjectId> results =
        getQueryDelegator().query(handle, metadataType, newFilter, newOrderBy,
                                  ascending);

      // Wrapping the list in a SerializableEnumeration lets the result be serialized along with
      // the enumeration that callers receive.
      final Enumeration<MetadataObjectId> enumeration = 
        new SerializableEnumeration<MetadataObjectId>(results);

      if(m_tracer.isLoggable(Level.FINE))
        m_tracer.log(Level.FINE, "After QueryAdapter type=" + metadataType +
                     " filter=" + filter + " result size=" + results.size());
      return enumeration;
      
    }
    catch (oracle.as.scheduler.IllegalArgumentException iae)
    {
      // This is oracle.as.scheduler.IllegalArgumentException, not java.lang's; it is rewrapped so
      // callers of the query methods see only MetadataServiceException.
      throw new MetadataServiceException(iae);
    }
  }
  
  /**
   * Convenience overload with no parameter exclusions; it delegates with a null array.
   */
  private <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  Enumeration<METADATA_TYPE>
  queryObjectsAdapter(MetadataServiceHandle handle,
                      BaseMetadataType<METADATA_TYPE> metadataType,
                      Filter filter,
                      QueryField orderBy,
                      boolean ascending)
    throws MetadataServiceException
  {
    return queryObjectsAdapter(handle,metadataType,filter,orderBy,ascending,null);
  }
  
  /**
   * Turns an id query into loaded objects: runs queryAdapter, loads each id without update intent,
   * skips ids that fail to load, and applies checkForExclusions only for a non-empty
   * paramsToExclude. Results keep the id order.
   */
  private <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  Enumeration<METADATA_TYPE>
  queryObjectsAdapter(MetadataServiceHandle handle,
                      BaseMetadataType<METADATA_TYPE> metadataType,
                      Filter filter,
                      QueryField orderBy,
                      boolean ascending, String[] paramsToExclude)
    throws MetadataServiceException
  {
    final String method = "queryObjectsAdapter";
    // FINER trace on entry, after the id query and on exit brackets the loading phase; FINEST adds
    // one line per loaded object.
    if (m_tracer.isLoggable(Level.FINER))
    {
      final StringBuilder msg = new StringBuilder();
      msg.append("Entering ");
      msg.append(method).append(" for type ");
      msg.append(metadataType);
      msg.append(" with filter");
      msg.append(filter);
      m_tracer.logp(Level.FINER, TRC_CLASS_NAME, method, msg.toString());
    }    
    
    // Stage one fetches ids only; each object is then loaded with a separate getMetadata call, so
    // cost grows with the number of matches.
    Enumeration<MetadataObjectId> moids =
      queryAdapter(handle, metadataType, filter, orderBy,ascending);
    
    // The initial capacity of 10 is only a sizing hint; the list grows as needed.
    List<METADATA_TYPE> results = new ArrayList<METADATA_TYPE>(10);
        

    if (m_tracer.isLoggable(Level.FINER))
    {
      final StringBuilder msg = new StringBuilder();
      msg.append("Query complete using filter ");
      msg.append(filter);
      m_tracer.logp(Level.FINER, TRC_CLASS_NAME, method, msg.toString());
    }    
    
    while (moids.hasMoreElements())
    {
      MetadataObjectId moid = moids.nextElement();  
      
      METADATA_TYPE metadata;
      try
      {
        // forUpdate is false because the objects are only being returned to the caller as query
        // results.
        metadata = getMetadata(handle, 
                                              metadataType,
                                              moid,
                                              false);
        
        if (m_tracer.isLoggable(Level.FINEST))
        {
          final StringBuilder msg = new StringBuilder();
          msg.append("Metadata retrieved for id ");
          msg.append(moid);
          m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, method, msg.toString());
        }            
           
        
      }
      catch (Exception e)
      {
        // just catch the exception, log it, and continue with
        // the query, skipping the bad entry
        String exceptionMsg = "";
        for (Throwable t = e; null != t; t = t.getCause())
          exceptionMsg = t.getMessage() + "\n";
        // A failure to load one object is logged as severe with its id and that id is skipped, so
        // one malformed entry cannot fail the whole query; the result can then hold fewer objects
        // than the id query matched.
        m_messages.severeMetadataQuery_MalformedMetadataSkippedDuringQuery(
          e, moid.toString(), exceptionMsg);
        continue;
      }          
      boolean canAdd = false;
      // Exclusion runs only for a non-empty array; for example with paramsToExclude {"P1"}, a job
      // definition whose parameters contain P1 is dropped, while one with no parameter list is
      // kept.
      if(paramsToExclude!=null && paramsToExclude.length > 0)
        canAdd = checkForExclusions(handle, metadata,paramsToExclude);
      else
        canAdd = true;
      if(canAdd)
        results.add(metadata);        
      
    }    
    // The collected objects are wrapped the same way as the ids in queryAdapter so the result is
    // serializable.
    final Enumeration<METADATA_TYPE> enumeration = 
    new SerializableEnumeration<METADATA_TYPE>(results);
    
    if (m_tracer.isLoggable(Level.FINER))
    {
      final StringBuilder msg = new StringBuilder();
      msg.append("Exiting ");
      msg.append(method).append(" for type ");
      msg.append(metadataType);
      msg.append(" with filter");
      msg.append(filter);
      m_tracer.logp(Level.FINER, TRC_CLASS_NAME, method, msg.toString());
    }        
    return enumeration;    
  }
  
  private <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  METADATA_TYPE[] getMetadatas(MetadataServiceHandle handle,
                               MetadataObjectId[] objectIds,
                               BaseMetadataType<METADATA_TYPE> metadataType,
                               boolean forUpdate)
    throws MetadataNotFoundException,
    MetadataServiceException
  {
    // A null objectIds array throws NullPointerException here; an empty array yields an empty
    // typed array.
    final int size = objectIds.length;
    // getArray supplies an array of the concrete metadata class, since a generic array cannot be
    // created directly.
    final METADATA_TYPE[] metadatas = metadataType.getArray(size);
    for (int i = 0; i < size; i++)
    {
      MetadataObjectId objectId = objectIds[i];
      METADATA_TYPE metadata = null;
      // Any exception from getMetadata leaves the loop immediately and the partly filled array is
      // discarded; slot i always matches objectIds[i].
      metadata = getMetadata(handle,metadataType,objectId,
                                            forUpdate);
      metadatas[i] = metadata;

    }
    return metadatas;

  }
  
  @SuppressWarnings("unchecked")
  private <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  Map<MetadataObjectId,METADATA_TYPE> getMapOfMetadatas(MetadataServiceHandle handle,
                                                        MetadataObjectId[] objectIds,
                                                        BaseMetadataType<METADATA_TYPE> metadataType,
                                                        boolean forUpdate)
    throws MetadataServiceException
  {
    final int size = objectIds.length;
    // LinkedHashMap keeps the caller's id order; a repeated id collapses into one entry at its
    // first position, holding the value from its last occurrence.
    final Map<MetadataObjectId, METADATA_TYPE> map =
      new LinkedHashMap<MetadataObjectId, METADATA_TYPE>(size);
    // The synchronized wrapper is what callers receive, so single operations on the returned map
    // are synchronized.
    final Map<MetadataObjectId, METADATA_TYPE> metadatas =
      Collections.synchronizedMap(map);
    for (int i = 0; i < size; i++)
    {
      MetadataObjectId objectId = objectIds[i];
      METADATA_TYPE metadata = null;
      try
      {
        metadata =
          getMetadata(handle, metadataType, objectId, forUpdate);
        // The loaded object is stored under the requested id, not under the id inside the object.
        metadatas.put(objectId, metadata);
      }
      catch (MetadataNotFoundException notFound)
      {
        // Missing ids map to null rather than failing; e.g. ids [A, B] with B absent yields
        // {A=objA, B=null}.
        metadatas.put(objectId, null);
      }
      catch (MetadataServiceAccessControlException accessControl)
      {
        // Access denial is treated like absence, so a forbidden id and a missing id look the same;
        // other MetadataServiceExceptions still propagate and abort the whole map.
        metadatas.put(objectId, null);
      }
    }
    return metadatas;

  }
  
  /**
   * Checks for specified parameters and job Definition/JobType associated 
   * with the JobSet 
   */
  
  private boolean checkForExclusions(MetadataServiceHandle handle, 
                                     BaseMetadata metadata,
                                     String[] paramsToExclude)
    throws MetadataServiceException
  { 
    // Returns true to keep the object. Job definitions and job types are judged by their own
    // parameter list, job sets by their parameters and every step, and any other metadata type is
    // kept.
    boolean canAdd = false;
    
    if(paramsToExclude!=null && paramsToExclude.length > 0)
    {
      if(metadata instanceof JobDefinition)
      {
        JobDefinition jobDefn = (JobDefinition)metadata;
        ParameterList paramsList = jobDefn.getParameters();
        // A missing parameter list cannot contain an excluded name, so the definition is kept.
        if(paramsList == null)
        {
          //Include if parameter not available
          canAdd = true;
        }
        else
          canAdd = !isParamAvailable(paramsList,paramsToExclude);      
      } 
      else if(metadata instanceof JobType)
      {
        JobType jobType = (JobType)metadata;
        ParameterList paramsList = jobType.getParameters();
        // Job types follow the same rule as job definitions: no list means keep; otherwise keep
        // only if no listed name is present.
        if(paramsList == null)
        {
          
          //Include if parameter not available
          canAdd = true;
        }
        else
          canAdd = !isParamAvailable(paramsList,paramsToExclude);
      }
      else if(metadata instanceof JobSet)
      {
        // Job sets are examined in depth, including the definition each step references, and this
        // call can recurse back into checkForExclusions.
        canAdd = checkJobSetForExclusions(handle,metadata,paramsToExclude);
      }
      else
        canAdd = true; 
    }
    else
    {
      // if params to exclude is null then add to results
      canAdd=true;
    }
    return canAdd;      
  }
  
  /**
   * Returns true at the first non-null name the list contains; null entries are skipped, so {null,
   * "P2"} against a list holding only P1 returns false.
   */
  private boolean isParamAvailable(ParameterList paramsList,String[] paramsToExclude)
  {
    for(String parameter:paramsToExclude)
    {
      if(parameter !=null && paramsList.contains(parameter))
      {
        // exclude 
        return true;
      }
    }
    return false;
  }

  
  private boolean checkJobSetForExclusions(MetadataServiceHandle handle, 
                                           BaseMetadata metadata,
                                           String[] paramsToExclude) 
    throws MetadataServiceException
  {
    // Starts from keep; the set's own parameters are checked first, and steps are examined only
    // while the set is still kept.
    boolean canAdd=true;
    
    // check for Parameter exclusion before checking for JobSet Steps
    // if parameter available then exclude, dont check for steps 
    JobSet jobSet = (JobSet)metadata;    
    ParameterList paramsList = jobSet.getParameters();          
    if(paramsList != null )
      canAdd = !isParamAvailable(paramsList,paramsToExclude);
    
    if(canAdd)
    {
      // Steps are checked in order, and the loop stops at the first step that excludes the set.
      List<JobSetStep> steps = jobSet.getJsSteps();    
      for (JobSetStep step: steps)
      {
        // check the step's own properties for excluded parameters
        paramsList = step.getStepProps();
        // A step's own properties can exclude the set even when the definition it references would
        // not; if they pass, the referenced definition is still checked.
        if(paramsList!=null)
        {
          canAdd = !isParamAvailable(paramsList,paramsToExclude);
          if(!canAdd)
            break;// step contains this parameter so break and return false                  
        }
        
        try
        {
          // A step's job id names either a nested job set or something loaded as a job definition:
          // any type other than JOB_SET takes the job-definition path. A nested set re-enters
          // checkForExclusions, so the check recurses through every level.
          MetadataObjectId stepMoid = step.getJobId();
          MetadataObjectId.MetadataObjectType stepType = stepMoid.getType();
          boolean isJobSet = false;
          if (stepType == MetadataObjectId.MetadataObjectType.JOB_SET)
            isJobSet = true;
          if (isJobSet)            
            canAdd = checkStepDefinitionForExclusions(handle,stepMoid,BaseMetadataType.JOB_SET,paramsToExclude);            
          else 
            canAdd = checkStepDefinitionForExclusions(handle,stepMoid,BaseMetadataType.JOB_DEFINITION,paramsToExclude);
        }
        catch (ValidationException vex)
        {
          // a step whose definition cannot be read excludes the job set
          canAdd = false;
        }
        // Stops at the first excluding step, so later steps are not loaded once the outcome is
        // known.
        if(!canAdd)
          break;
      }
    }
    return canAdd;
    
  }
  
  /**
   * Loads the step's target without update intent and applies the same exclusion test to it as to
   * top-level query results.
   */
  private <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  boolean checkStepDefinitionForExclusions(MetadataServiceHandle handle,
                                           MetadataObjectId stepMoid, 
                                           BaseMetadataType<METADATA_TYPE> metadataType,String[] paramsToExclude) 
    throws MetadataServiceException, ValidationException
  { 
    METADATA_TYPE metadata;
    try
    {
      metadata = getMetadata(handle, 
                                            metadataType,
                                            stepMoid,
                                            false);
    }
    catch (Exception e)
    {
      // log the failure and report it to the caller as a
      // ValidationException
      String exceptionMsg = "";
      for (Throwable t = e; null != t; t = t.getCause())
        exceptionMsg = t.getMessage() + "\n";        
      // Any load failure is logged as severe and rethrown as ValidationException, which
      // checkJobSetForExclusions turns into exclusion of the whole set; errors from the exclusion
      // test itself are not wrapped.
      m_messages.severeMetadataQuery_MalformedMetadataSkippedDuringQuery(e, 
                                                                         stepMoid.toString(), 
                                                                         exceptionMsg);
      throw new ValidationException(e);
    }           
    // For a nested job set this call leads back into checkJobSetForExclusions, so deep sets are
    // checked fully.
    return checkForExclusions(handle,metadata,paramsToExclude); 
  }
  /** @inheritDoc */
  @Override
  public Map<String, Map<String, Boolean>> 
    checkDetailedPermissions(MetadataServiceHandle handle,
                             String[] metadataPermissionStrings,
                             MetadataPermission.Action... actions)
    throws MetadataServiceException
  {
    // The outer map is keyed by the caller's permission strings; a repeated string keeps only the
    // inner map from its last occurrence. A null input array throws NullPointerException here.
    final Map<String, Map<String, Boolean>> result =
      new HashMap<String, Map<String, Boolean>>(metadataPermissionStrings.length);
    Map<String, Boolean> innerMap = null;
    
    for (String permissionStr : metadataPermissionStrings)
    {
      // figure out what type we are working with first
      BaseMetadataType type = null;
      // The type is found by scanning BaseMetadataType.values() in order for a type whose
      // permission check type appears in the string between two dots; the first match wins.
      for (BaseMetadataType baseType : BaseMetadataType.values())
        if (permissionStr.contains('.' + baseType.getMetadataObjectType().getPermissionCheckType() + '.'))
        {
          type = baseType;
          break;
        }
      // If no type matched, type stays null and is passed to the delegator as is; each string gets
      // its own inner map of results.
      innerMap = getGetDelegator().checkDetailedPermissions(handle, type, 
                                                            permissionStr, 
                                                            actions);
      result.put(permissionStr, innerMap);
    }
    return result;
  }

  /** ==========================================================================
   *  JobWsmPolicyAssembly Metadata Objects
   *  ==========================================================================*/
  /** @inheritDoc */
  @Override
  public MetadataObjectId addJobWsmPolicyAssembly(MetadataServiceHandle handle,
    JobPolicyAssemblyMetadata assembly)
    throws ValidationException, AlreadyExistsException, 
           MetadataServiceException
  {
    // map the passed-in MetadataObjectId to a transformed JobId object that
    // will persist this object metadata in the job namespace
    MetadataObjectId mappedAssemblyId =
      JobPolicyAssemblyMetadata.mapPolicyAssemblyMetadataObjectId(
                                  assembly.getMetadataObjectId());
    // addMetadata takes a package, so only the package part of the mapped id is used to place the
    // assembly.
    String packagePart = mappedAssemblyId.getPackagePart();
    return addMetadata(handle, assembly, packagePart);
  }

  /** @inheritDoc */
  @Override
  public JobPolicyAssemblyMetadata getJobWsmPolicyAssembly(
    MetadataServiceHandle handle, MetadataObjectId jobid)
    throws MetadataServiceException, MetadataIllegalOperationException, 
           MetadataNotFoundException
  {
    // map the passed-in MetadataObjectId to a transformed JobId object that
    // will persist this object metadata in the job namespace
    MetadataObjectId mappedAssemblyId =
      JobPolicyAssemblyMetadata.mapPolicyAssemblyMetadataObjectId(jobid);
    // Unlike the other getters, this reads with forUpdate set to true, after mapping the job id in
    // the same way as add.
    return getMetadata(handle, 
                                                  BaseMetadataType.JOB_WSM_POLICY_ASSEMBLY, 
                                                  mappedAssemblyId,
                                                  true);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<MetadataObjectId> queryJobWsmPolicyAssembly(
    MetadataServiceHandle handle, Filter filter, QueryField orderBy, 
    boolean ascending)
    throws MetadataServiceException
  {
    // Ids are returned as stored; the mapping applied by add, get, update and delete is not
    // reversed here.
    return queryAdapter(handle, BaseMetadataType.JOB_WSM_POLICY_ASSEMBLY, 
                        filter, orderBy,ascending);
  }

  /** @inheritDoc */
  @Override
  public Enumeration<JobPolicyAssemblyMetadata>
  queryJobWsmPolicyAssemblyObjects(
    MetadataServiceHandle handle, Filter filter, QueryField orderBy, 
    boolean ascending)
    throws MetadataServiceException
  {
    // Null exclusions: policy assemblies are not subject to parameter filtering.
    return queryObjectsAdapter(handle, BaseMetadataType.JOB_WSM_POLICY_ASSEMBLY,
                               filter, orderBy,ascending,null);
  }
  
  /** @inheritDoc */
  @Override
  public void updateJobWsmPolicyAssembly(
    MetadataServiceHandle handle,
    MetadataObjectId objectId, 
    JobPolicyAssemblyMetadata assembly)
    throws MetadataNotFoundException, ValidationException, 
           MetadataServiceException
  {
    // map the passed-in MetadataObjectId to a transformed JobId object that
    // will persist this object metadata in the job namespace
    MetadataObjectId mappedAssemblyId =
      JobPolicyAssemblyMetadata.mapPolicyAssemblyMetadataObjectId(objectId);
    // The id is mapped before updating so it addresses the same location that
    // addJobWsmPolicyAssembly wrote to.
    updateMetadata(handle, mappedAssemblyId, assembly);
  }

  /** @inheritDoc */
  @Override
  public void deleteJobWsmPolicyAssembly(MetadataServiceHandle handle, 
                                         MetadataObjectId objectId)
    throws MetadataServiceException, MetadataIllegalOperationException
  {
    // map the passed-in MetadataObjectId to a transformed JobId object that
    // will persist this object metadata in the job namespace
    MetadataObjectId mappedAssemblyId =
      JobPolicyAssemblyMetadata.mapPolicyAssemblyMetadataObjectId(objectId);
    // Deletes at the mapped location; this is the direct removal path, separate from the delete
    // event published when a web-service job definition is deleted.
    deleteMetadata(handle, mappedAssemblyId, BaseMetadataType.JOB_WSM_POLICY_ASSEMBLY);
  }
}
