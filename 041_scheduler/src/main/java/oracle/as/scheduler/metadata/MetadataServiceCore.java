package oracle.as.scheduler.metadata;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataIllegalOperationException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;

/**
 * Adds workshift, work assignment, customization and policy assembly operations to
 * MetadataService; every call takes a handle returned by one of the open methods.
 */
public abstract interface MetadataServiceCore extends MetadataService
{
  
  /**
   * Opens a handle on the metadata repository of the given logical application.
   */
  public MetadataServiceHandle open(String logicalAppName) 
    throws MetadataServiceException;

  /**
   * As open(String), with a locale for the handle.
   */
  public MetadataServiceHandle open(String logicalAppName, Locale locale) 
    throws MetadataServiceException;

  /**
   * Sets one customizable property on a job definition; the value must be Serializable.
   */
  public void customizeJobDefinition(
                MetadataServiceHandle handle,
                JobDefinition        jd, 
                CustomizableProperty prop, 
                Serializable         value) 
    throws ValidationException, MetadataNotFoundException,
           MetadataServiceException;
  
  /**
   * Sets one customizable property on a job set, in the same way as for job definitions.
   */
  public void customizeJobSet
                     (MetadataServiceHandle handle,
                      JobSet                js,
                      CustomizableProperty  prop,
                      Serializable          value )
    throws ValidationException, MetadataNotFoundException,
           MetadataServiceException;

  /**
   * Applies the job definition customizations listed in the given XML input file.
   */
  public void customizeJobDefinitionBulk(
                MetadataServiceHandle handle,
                String xmlInputFile)
    throws ValidationException, 
           MetadataNotFoundException,
           MetadataServiceException;

  /**
   * Exports the job metadata selected by a filter (query field, comparator and value) to the
   * given XML output file.
   */
  public void exportESSJobMetadataBulk(
                MetadataServiceHandle handle,
                String xmlOutputFile,
                String filterQueryField,
                String filterComparator,
                String filterValue)
    throws ValidationException, 
           MetadataNotFoundException,
           MetadataServiceException;

  /**
   * Returns the incompatibilities that apply to the object with the given id.
   */
  public Collection<Incompatibility> getIncompatibilities(
                MetadataServiceHandle handle,
                MetadataObjectId      id) 
    throws    MetadataServiceException;

  /**
   * Opens a handle from an existing service context rather than a persister reference.
   */
  public MetadataServiceHandle open(MetadataServiceContext ctx) 
    throws MetadataServiceException;

  public MetadataServiceHandle open(MetadataServiceContext ctx, Locale locale)
    throws MetadataServiceException;

  /**
   * Stores the workshift under packagePath and returns its new id; throws AlreadyExistsException
   * if that id is taken.
   */
  public MetadataObjectId addWorkshift(MetadataServiceHandle handle,
                      Workshift ws,
                      String packagePath)
  throws MetadataNotFoundException,
         ValidationException, 
         AlreadyExistsException, 
         MetadataServiceException;

  /**
   * With forUpdate set, the workshift is read for update, without customization layers.
   */
  public Workshift getWorkshift(MetadataServiceHandle handle, 
                                MetadataObjectId id,
                                boolean forUpdate)
           throws MetadataNotFoundException, MetadataServiceException;

  /**
   * Returns only ids; queryWorkshiftObjects returns the full objects for the same filter and sort.
   */
  public Enumeration<MetadataObjectId> queryWorkshifts
                 ( MetadataServiceHandle handle,
                    Filter                   filter,
                    QueryField               sortField,
                    boolean                  ascending )
    throws MetadataServiceException;

  public Enumeration<Workshift> queryWorkshiftObjects
                 ( MetadataServiceHandle handle,
                    Filter                   filter,
                    QueryField               sortField,
                    boolean                  ascending )
    throws MetadataServiceException;

  public void updateWorkshift(MetadataServiceHandle handle, 
                           MetadataObjectId id,
                           Workshift ws)
  throws MetadataNotFoundException,
         ValidationException, 
         MetadataServiceException;

  /**
   * Copies an existing workshift to packagePath under newName and returns the id of the copy.
   */
  public MetadataObjectId copyWorkshift(MetadataServiceHandle handle, 
                           MetadataObjectId id,
                           String packagePath, 
                           String newName)
  throws MetadataNotFoundException,
         ValidationException, 
         AlreadyExistsException, 
         MetadataServiceException;

  public void deleteWorkshift(MetadataServiceHandle handle, 
                              MetadataObjectId id)
           throws MetadataServiceException;

  /**
   * Stores the work assignment under packagePath and returns its new id.
   */
  public MetadataObjectId addWorkAssignment(MetadataServiceHandle handle, 
                                            WorkAssignment        wa, 
                                            String                packagePath)
  throws MetadataNotFoundException,
         ValidationException, 
         AlreadyExistsException, 
         MetadataServiceException;

  /**
   * With forUpdate set, the work assignment is read for update, without customization layers.
   */
  public WorkAssignment getWorkAssignment(MetadataServiceHandle handle, 
                                          MetadataObjectId      id, 
                                          boolean               forUpdate)
           throws MetadataNotFoundException, MetadataServiceException;

  /**
   * Looks a work assignment up by the string form of its id ("type:/package/name") instead of an
   * id object.
   */
  public WorkAssignment getWorkAssignment(MetadataServiceHandle handle, String objectId)
           throws MetadataNotFoundException, MetadataServiceException;

  public Enumeration<MetadataObjectId> queryWorkAssignments
                 ( MetadataServiceHandle      handle,
                    Filter                   filter,  
                    QueryField               sortField,
                    boolean                  ascending )
    throws MetadataServiceException;

  public Enumeration<WorkAssignment> queryWorkAssignmentObjects
                 ( MetadataServiceHandle      handle,
                    Filter                   filter,  
                    QueryField               sortField,
                    boolean                  ascending )
    throws MetadataServiceException;

  public void updateWorkAssignment(MetadataServiceHandle handle, 
                                   MetadataObjectId id,
                                   WorkAssignment workAssignment)
           throws MetadataNotFoundException,
                  ValidationException, 
                  MetadataServiceException;

  /**
   * Copies an existing work assignment to packagePath under newName and returns the id of the
   * copy.
   */
  public MetadataObjectId copyWorkAssignment(MetadataServiceHandle handle, 
                           MetadataObjectId id,
                           String packagePath, 
                           String newName)
  throws MetadataNotFoundException,
         ValidationException, 
         AlreadyExistsException, 
         MetadataServiceException;

  /**
   * Deletion may be refused with MetadataIllegalOperationException.
   */
  public void deleteWorkAssignment(MetadataServiceHandle handle, 
                                   MetadataObjectId id)
           throws MetadataServiceException, 
                  MetadataIllegalOperationException;

  /**
   * This method publishes the metadata we have for the job WSM policy
   * assembly as xml in the mds.
   */
   public MetadataObjectId addJobWsmPolicyAssembly(MetadataServiceHandle handle,
                                                   JobPolicyAssemblyMetadata jobWsmPolicyAssembly)
  throws MetadataServiceException,
         MetadataIllegalOperationException, 
         ValidationException,
         AlreadyExistsException;

  /**
   * This method updates the job WSM policy assembly that is
   * stored as metadata in the mds.
   */
   public void updateJobWsmPolicyAssembly(MetadataServiceHandle handle,
                                          MetadataObjectId id,
                                          JobPolicyAssemblyMetadata jobWsmPolicyAssembly)
  throws MetadataNotFoundException,
         ValidationException, 
         MetadataServiceException;

  /**
   * This method will get the metadata of the job's policy assembly stored 
   * in the mds.
   */
   public JobPolicyAssemblyMetadata getJobWsmPolicyAssembly(MetadataServiceHandle handle,
                                               MetadataObjectId id)
  throws MetadataServiceException,
         MetadataIllegalOperationException, 
         MetadataNotFoundException;

  /**
   * This method will return an enumeration of the MetadataObjectId objects
   * for all the job's policy assembly stored in mds.
   */
  public Enumeration<MetadataObjectId> queryJobWsmPolicyAssembly
    ( MetadataServiceHandle handle,
       Filter                   filter,  
      QueryField             sortField,
      boolean                ascending )
    throws MetadataServiceException,
           MetadataIllegalOperationException;

  /**
   * This method will return an enumeration of the JobPolicyAssembly objects
   * for all the job's policy assembly stored in mds.
   */
  public Enumeration<JobPolicyAssemblyMetadata> queryJobWsmPolicyAssemblyObjects
                 ( MetadataServiceHandle handle,
                   Filter filter,
                   QueryField sortField,
                   boolean ascending)
           throws MetadataServiceException, MetadataIllegalOperationException;

  /**
   * This method will delete the policy assembly metadata for a job that is 
   * stored in mds.
   */
  public void deleteJobWsmPolicyAssembly(MetadataServiceHandle handle,
                                         MetadataObjectId id)
  throws MetadataServiceException, MetadataIllegalOperationException;

}
