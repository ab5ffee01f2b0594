package oracle.as.scheduler.management;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;

import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;

/**
 * Client side contract for the MetadataService MBean. Most operations take the acting user
 * explicitly, and argument errors come wrapped in RuntimeOperationsException.
 */
public interface MetadataServiceMXBeanProxy{
 
    /**
     * Protocol version reported by getProtocolVersion; client and server compare it, so change it
     * only with an incompatible signature change.
     */
    public static final ProtocolVersion s_protocolVersion = new ProtocolVersion(1, 0, 0);

    /**
     * Short name used to build the MBean object name below; renaming it changes where clients look
     * the MBean up.
     */
    public static final String s_shortName = "MetadataService";
    
    /**
     * Computed once when the interface is initialised, from the short name above.
     */
    public static final String s_mbeanObjectNameString = ObjectNameUtil.createEssMBeanNameString(s_shortName);

    /**
     * Lets a client check compatibility before calling the other operations.
     */
    public ProtocolVersion getProtocolVersion() throws IOException;
    
    /** 
     * Handle customization of a job definition.
     */
    public void customizeJobDefinition(
                JobDefinition jobDefinition,
                MetadataService.CustomizableProperty property, 
                Serializable value,
                String user)
        throws IOException, InstanceNotFoundException,OperationsException,
               InvalidAttributeValueException, RuntimeOperationsException;

    /** 
     * Handle customization of a job set.
     */
    public void customizeJobSet(
                    JobSet jobSet,
                    MetadataService.CustomizableProperty property, 
                    Serializable value,
                    String user)
        throws IOException, InstanceNotFoundException,OperationsException,
               InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Returns the identifier of the new job type in the given namespace; a duplicate name raises
     * InstanceAlreadyExistsException.
     */
    public MetadataObjectId addJobType( 
                JobType jobType, String namespace, String user)
    throws IOException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Raises InstanceNotFoundException when no job type has this identifier.
     */
    public JobType getJobType(
                MetadataObjectId id, String user)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Sorts on sortField, ascending or descending, after applying the filter selector.
     */
    public JobType[] queryJobTypes(
                String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * As the overload above, but returnFields limits which attributes are filled in on the
     * returned objects.
     */
    public JobType[] queryJobTypes(
                String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending, String[] returnFields)
    throws java.io.IOException, RuntimeOperationsException;
    
    
    /**
     * Replaces the job type stored under id; the id must already exist.
     */
    public void updateJobType(
                MetadataObjectId id, JobType jobType, String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;
    
    /**
     * Copy takes two users, the scheduling user and the job user, unlike add and update which take
     * one.
     */
    public MetadataObjectId copyJobType(
                MetadataObjectId jobTypeId, String namespace, String schedUser, String jobUser)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Declares no InstanceNotFoundException, unlike get and update.
     */
    public void deleteJobType(MetadataObjectId id, String currentUser)
    throws IOException, RuntimeOperationsException;

    /**
     * Can raise InstanceNotFoundException, since a definition may refer to other metadata such as
     * its job type.
     */
    public MetadataObjectId addJobDefinition(JobDefinition definition,String namespace,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Raises InstanceNotFoundException when no definition has this identifier.
     */
    public JobDefinition getJobDefinition(MetadataObjectId id,String user)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Same filter and sort contract as queryJobTypes.
     */
    public JobDefinition[] queryJobDefinitions(String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * returnFields limits the attributes that are filled in, as in queryJobTypes.
     */
    public JobDefinition[] queryJobDefinitions(String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending, String[] returnFields)
    throws IOException, RuntimeOperationsException;
    
    
    /**
     * Replaces the definition under an existing id.
     */
    public void updateJobDefinition(MetadataObjectId id,JobDefinition definition,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;
    
    /**
     * Copies to namespace and returns the new identifier; a clash raises
     * InstanceAlreadyExistsException.
     */
    public MetadataObjectId copyJobDefinition(MetadataObjectId jobDefinitionId,String namespace,String schedUser,String jobUser)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteJobDefinition(MetadataObjectId id,String user)
    throws IOException,RuntimeOperationsException;

    /**
     * Can raise InstanceNotFoundException for a referenced object that does not exist.
     */
    public MetadataObjectId addJobSet(JobSet set,String namespace,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Raises InstanceNotFoundException when no job set has this identifier.
     */
    public JobSet getJobSet(MetadataObjectId id,String user)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Same filter and sort contract as the other query methods.
     */
    public JobSet[] queryJobSets(String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * returnFields limits the attributes that are filled in.
     */
    public JobSet[] queryJobSets(String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending, String[] returnFields)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Returns the steps of the job set rather than the job set itself.
     */
    public JobSetSteps getJobSetSteps(MetadataObjectId id,String user)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Replaces the job set under an existing id.
     */
    public void updateJobSet(MetadataObjectId id,JobSet set,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;
    
    /**
     * Copies with a separate scheduling user and job user.
     */
    public MetadataObjectId copyJobSet(MetadataObjectId jobSetId,String namespace,String schedUser,String jobUser)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteJobSet(MetadataObjectId id,String user)
    throws IOException,RuntimeOperationsException;

    /**
     * Can raise InstanceNotFoundException for a referenced object that does not exist.
     */
    public MetadataObjectId addIncompatibility(Incompatibility compat,String namespace,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Returns an incompatibility with the specified Metadata object identifier
     * @param id MetadataObjectId identifier
     * @param user current schedule user
     * @return Incompatibility Object
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws RuntimeOperationsException Wraps a java.lang.IllegalArgumentException: The Metadata object identifier is null
     */
    public Incompatibility getIncompatibility(MetadataObjectId id,String user)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Returns an array rather than throwing InstanceNotFoundException, unlike getIncompatibility.
     */
    public Incompatibility[] getIncompatibilities(MetadataObjectId id, String user) 
    throws IOException, RuntimeOperationsException;
    
    /**
     * Unlike the job queries, there is no overload with returnFields.
     */
    public Incompatibility[] queryIncompatibilities(String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Replaces the incompatibility under an existing id.
     */
    public void updateIncompatibility(MetadataObjectId id,Incompatibility compat,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;
    
    /**
     * Copies with a separate scheduling user and job user.
     */
    public MetadataObjectId copyIncompatibility(MetadataObjectId incompatibilityId,String namespace,String schedUser,String jobUser)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteIncompatibility(MetadataObjectId id,String user)
    throws IOException,RuntimeOperationsException;
    
    /**
     * Can raise InstanceNotFoundException for a referenced object that does not exist.
     */
    public MetadataObjectId addScheduleDefinition(Schedule schedule,String namespace,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Raises InstanceNotFoundException when no schedule has this identifier.
     */
    public Schedule getScheduleDefinition(MetadataObjectId id,String user)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Same filter and sort contract as the other query methods.
     */
    public Schedule[] querySchedules(String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Replaces the schedule under an existing id.
     */
    public void updateScheduleDefinition(MetadataObjectId id,Schedule schedule,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;
    
    /**
     * Copies with a separate scheduling user and job user.
     */
    public MetadataObjectId copyScheduleDefinition(MetadataObjectId scheduleId,String namespace,String schedUser,String jobUser) 
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    InstanceAlreadyExistsException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteScheduleDefinition(MetadataObjectId id,String user)
    throws IOException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException, unlike the other add methods.
     */
    public MetadataObjectId addExclusionDefinition(ExclusionsDefinition exclusionsDefinition,String namespace,String user)
    throws IOException , InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Raises InstanceNotFoundException when no exclusion definition has this identifier.
     */
    public ExclusionsDefinition getExclusionDefinition(MetadataObjectId id,String user)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Same filter and sort contract as the other query methods.
     */
    public ExclusionsDefinition[] queryExclusionsDefinitions(String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Replaces the exclusion definition under an existing id.
     */
    public void updateExclusionDefinition(MetadataObjectId id,ExclusionsDefinition exclusionsDefinition,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;

    /**
     * Copies with a separate scheduling user and job user.
     */
    public MetadataObjectId copyExclusionDefinition(MetadataObjectId exclusionId,String namespace,String schedUser,String jobUser) 
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    InstanceAlreadyExistsException,RuntimeOperationsException;

    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteExclusionDefinition(MetadataObjectId id,String user)
    throws IOException,RuntimeOperationsException;
    
    /**
     * Adds a trigger in the specified location
     * @param trigger Trigger object
     * @param namespace the name of the package location
     * @param user current schedule user
     * @return Metadata object identifier of the new trigger
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InvalidAttributeValueException
     * @deprecated not used
     */
    @Deprecated
    public MetadataObjectId addTrigger(Trigger trigger, String namespace, String user)
    throws IOException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Returns a trigger with the specified Metadata object identifier
     * @param id MetadataObjectId identifier
     * @param user current schedule user
     * @return Trigger Object
     * @throws IOException Thrown on communication problem (AppService specific).
     * @deprecated not used
     */
    @Deprecated
    public Trigger getTrigger(MetadataObjectId id, String user)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Query all triggers in a given location
     * The user can define a selector, the field used for sorting and the sort order
     * @param namespace the name of the package location.If null all triggers in the metadata repository are matched.
     * @param selector the selector definition
     * @param sortField sort the results based on specific fields
     * @param ascending sort the results in ascending order
     * @return Array of Trigger objects
     * @throws IOException Thrown on communication problem (AppService specific).
     * @deprecated not used
     */
    @Deprecated
    public Trigger[] queryTriggers(String namespace, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Update the Trigger 
     * @param id trigger Metadata object identifier
     * @param trigger Trigger object
     * @param user current schedule user
     * @deprecated not used
     * @throws java.lang.IllegalStateException Thrown if the trigger is in READY state
     * @throws java.lang.IllegalArgumentException Thrown if the  MDS reference is invalid
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    @Deprecated
    public void updateTrigger(MetadataObjectId id,Trigger trigger,String user)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;
    
    /**
     * Copy the Trigger with the specified ID to a new location
     * @param triggerId trigger Metadata object identifier
     * @param copyName the name of the copied trigger
     * @param namespace the location of the copied trigger
     * @param user current schedule user
     * @return MetadataObjectId 
     * @throws IOException Thrown on communication problem (AppService specific).
     * @deprecated not used
     */
    @Deprecated
    public MetadataObjectId copyTrigger(MetadataObjectId triggerId, String copyName, String namespace, String user) 
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Delete the Trigger with the specified ID
     * @param id trigger Metadata object identifier
     * @throws java.lang.IllegalStateException Thrown if the parent is in STARTED state
     * @param user current schedule user
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    @Deprecated
    public void deleteTrigger(MetadataObjectId id, String user)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Adds a workshift and optionally adds a parent directory in MDS.
     * @param workshift Workshift to add
     * @param namespace MDS parent directory name (can be null) 
     * @return MetadataObjectId
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException An element does not exist (AppService specific)
     * @throws InvalidAttributeValueException A referenced exclusion is invalid (AppService specific)
     * @throws InstanceAlreadyExistsException A directory with the same name exists
     */
    public MetadataObjectId addWorkshift(Workshift workshift, String namespace)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, 
    InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Retrieves the workshift with the specified Metadata object identifier.
     * @param id MetadataObjectId
     * @return Workshift
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException No workshift with the specified id exists.
     */
    public Workshift getWorkshift(MetadataObjectId id)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Queries workshifts (Metadata objects and Metadata directories) using the specified filter, 
     * sort order and sort field.
     * @param selector Filter containing Metadata object attributes to be used to filter the search results. Can be null.
     * @param sortField Attribute by which the results are to be sorted. Can be null.
     * @param ascending True denotes ascending sort order; false denotes descending sort order
     * @return WorkShifts (Metadata objects and Metadata directories) matching the filter criteria
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public Workshift[] queryWorkshifts(Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Update the workshift with the specified Metadata object identifier
     * @param id Workshift Metadata object identifier
     * @param workshift Workshift object
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException No workshift with the specified identifier exists or a referenced exclusion does not exist
     * @throws InvalidAttributeValueException A referenced exclusion is invalid
     */
    public void updateWorkshift(MetadataObjectId id, Workshift workshift)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    RuntimeOperationsException;

    /**
     * Copies the workshift with the specified Metadata object identifier and optionally copies the parent directory in MDS.
     * @param id Workshift Metadata object identifier
     * @param name - Copy workshift name
     * @param namespace - Metadata object parent directory in MDS
     * @return MetadataObjectId Metadata object identifier of new workshift
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException No workshift with the specified identifier exists
     * @throws InvalidAttributeValueException An attribute in the new workshift is invalid
     * @throws InstanceAlreadyExistsException A workshift with the specified name already exists
     */
    public MetadataObjectId copyWorkshift(MetadataObjectId id, String name, String namespace)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Deletes the workshift with the specified Metadata object identifier. A workshift cannot be deleted if it has any 
     * associated work assignments.
     * @param id Workshift Metadata object identifier
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public void deleteWorkshift(MetadataObjectId id)
    throws IOException,RuntimeOperationsException;

    /**
     * Adds a work assignment and optionally adds a parent directory in MDS.
     * Workshifts referenced in the work assignment must exist.
     * @param workAssignment work assignment to add
     * @param namespace MDS parent directory name (can be null)
     * @return MetadataObjectId
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException A referenced workshift does not exist
     * @throws InvalidAttributeValueException A referenced workshift is invalid
     * @throws InstanceAlreadyExistsException A work assignment with the specified name already exists.
     */
    public MetadataObjectId addWorkAssignment(WorkAssignment workAssignment, String namespace)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Retrieves the work assignment with the specified Metadata object identifier.
     * @param id work assignment Metadata object identifier
     * @return WorkAssignment
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException No work assignment with the specified identifier exists
     */
    public WorkAssignment getWorkAssignment(MetadataObjectId id)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Retrieves the work assignment with the specified name.
     * @param name work assignment name
     * @return WorkAssignment
     * @throws InstanceNotFoundException No work assignment with the specified name exists
     * @throws IOException Thrown on Dispatcher error
     */
    public WorkAssignment getWorkAssignment(String name)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Retrieves the collection of workshifts for the specified work assignment.
     * @param id work assignment Metadata object identifier
     * @return a list of workshifts
     * @throws IOException
     * @throws InstanceNotFoundException
     * @throws RuntimeOperationsException
     */
    public Workshift[] getWorkshifts(MetadataObjectId id)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Queries work assignments (Metadata objects and Metadata directories) using the specified filter,
     * sort order and sort field.
     * @param selector Filter containing Metadata object attributes to be used to filter the search results.
     * @param sortField Attribute by which the results are to be sorted.
     * @param ascending True denotes ascending sort order; false denotes descending sort order
     * @return Work assignments (Metadata objects and Metadata directories) matching the filter criteria
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public WorkAssignment[] queryWorkAssignments(Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;

    /**
     * Update the work assignment with the specified Metadata object identifier (cannot be active)
     * @param id work assignment Metadata object identifier
     * @param workAssignment work assignment
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException No work assignment or workshift with the specified identifier exists
     * @throws InvalidAttributeValueException A referenced workshift is invalid
     */
    public void updateWorkAssignment(MetadataObjectId id, WorkAssignment workAssignment)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    RuntimeOperationsException;

    /**
     * Enables or disables the work assignments specified by the work assignment Metadata object identifiers.
     * @param ids Metadata object identifiers
     * @param enable Enable or disables the work assignment
     * @throws IOException
     * @throws InstanceNotFoundException
     * @throws InvalidAttributeValueException
     * @throws RuntimeOperationsException
     */
    public void setWorkAssignmentStates(MetadataObjectId[] ids, boolean enable)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Copies the work assignment with the specified Metadata object identifier and optional parent directory in MDS.
     * @param id work assignment Metadata object identifier
     * @param name if null, copied with name like "name_Copy"
     * @param namespace if null, namespace remains same
     * @return id of the copied work assignment
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException No work assignment with the specified identifier exists
     * @throws InvalidAttributeValueException Copied work assignment is invalid
     * @throws InstanceAlreadyExistsException Copied work assignment with the specified name already exists
     */
    public MetadataObjectId copyWorkAssignment(MetadataObjectId id, String name, String namespace)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Delete the work assignment with the specified ID (cannot be active)
     * @param id work assignment Metadata object identifier
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws OperationsException Work assignment cannot be deleted
     */
    public void deleteWorkAssignment(MetadataObjectId id)
    throws IOException, OperationsException, RuntimeOperationsException;
    
    /**
     * Returns an array of custom MDS namespace. Return the customMDSNameSpace only if schedule.createESSCustomMDS 
     * is set to false. If schedule.createESSCustomMDS is true the array is empty
     * @return Array of custom MDS namespaces
     * @throws IOException Thrown to indicate that an I/O error has occurred.
     */
    public String[] getCustomMDSNamespace() throws IOException, RuntimeOperationsException;
    
    /**
     * Returns an array of custom MDS namespace for the specified application. 
     * Return the customMDSNameSpace only if schedule.createESSCustomMDS is set to false. 
     * If schedule.createESSCustomMDS is true the array is empty
     * @param appId Application Name
     * @return Array of custom MDS namespaces
     * @throws IOException Thrown to indicate that an I/O error has occurred.
     */
    public String[] getCustomMDSNamespace(String appId) throws IOException, RuntimeOperationsException;
    
    /**
     * Determine if the given Metadata Object is in a custom Metadata directory
     * @param id Metadata Object identifier
     * @return true if the Metadata Object is in a custom Metadata directory
     * @throws java.io.IOException Thrown to indicate that an I/O error has occurred.
     */
    public boolean isInCustomMDSNamespace(MetadataObjectId id) throws IOException, RuntimeOperationsException;

    /**
     * Determine if the given Metadata Object is in a custom Metadata directory
     * @param appId Application Name
     * @return true if the Metadata Object is in a custom Metadata directory
     * @throws java.io.IOException Thrown to indicate that an I/O error has occurred.
     */
    public boolean isInCustomMDSNamespace(String appId) throws IOException, RuntimeOperationsException;
    
    /**
     * Handle customization of the job definitions in a namespace in bulk.
     * @param sourceNameSpace job definition or job set namespace that needs to be updated with value
     * @param user current schedule user
     * @throws IOException Thrown to indicate that an I/O error has occurred.
     * @throws InstanceNotFoundException thrown if there is no instance found
     * @throws OperationsException to indicate some operation exception
     * @throws InvalidAttributeValueException  if attribute has any invalid value
     * @throws RuntimeOperationsException  a wrapper exception.
     */
    public void customizeJobDefinitionBulk(String sourceNameSpace, String user) 
    throws IOException, InstanceNotFoundException,OperationsException,
    InvalidAttributeValueException, RuntimeOperationsException;


    /**
     * Export ESS Job metadata for a given application id.
     * @param application Application Name
     * @param exportFilePath directory to write the jar file
     * @param exportFileName name of the jar file
     * @param jobDefNameSpace JobDefinition Namespace within application for export.
     * @param locale Locale of the user.
     * @throws IOException Thrown to indicate that an I/O error has occurred.
     * @throws RuntimeOperationsException  a wrapper exception.
     */
    public void exportESSJobMetadataBulk(String application, 
                                         String jobDefNameSpace,  
                                         String exportFilePath, 
                                         String exportFileName,
                                         String locale)
    throws IOException, RuntimeOperationsException;

    /**
     * Get the subject resource patterns configured for the important job definition attributes. 
     * Important in this context refer to attributes which can block job executions.
     * @param id Job definition MetadataObjectId
     * @param subject job execution subject
     * @param refresh - provide a way to ignore the cache and return the real data from the policy store
     * @return An array with the resource patterns or an empty array if there are no such patterns.
     */
    public String[] getJobPolicySubjectResourcePatterns(MetadataObjectId id, String subject, boolean refresh) throws RuntimeOperationsException;


    /**
     * Returns a map of permission → permission result for each of the subjects.
     * @param subject a collection of subjects, which for job definitions can be:
     * class (comma separated), category, and ID
     * @param permission the permission(s) to be checked
     * @return map of permission → permission result
     * @exception java.io.IOException Thrown on communication problem (AppService specific).
     * @exception javax.management.InvalidAttributeValueException Thrown means that the values of
     * the input parameters are incompatible with the expected values.
     * @exception RuntimeOperationsException  Wraps an java.lang.NullPointerException: Subjects or permission is null or matched
     * a java.lang.SecurityException: Invalid permission
     */
    public Map<String, Map<String, Boolean>> checkDetailedPermissions(String namespace, 
            String[] subject, String[] permission) 
    throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

}
