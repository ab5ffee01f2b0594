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
 * Client side contract for the MetadataService MBean. Most operations take the name of the
 * application whose metadata repository they use, and argument errors come wrapped in
 * RuntimeOperationsException.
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
                String application)
        throws IOException, InstanceNotFoundException,OperationsException,
               InvalidAttributeValueException, RuntimeOperationsException;

    /** 
     * Handle customization of a job set.
     */
    public void customizeJobSet(
                    JobSet jobSet,
                    MetadataService.CustomizableProperty property, 
                    Serializable value,
                    String application)
        throws IOException, InstanceNotFoundException,OperationsException,
               InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Returns the identifier of the new job type in the given package; a duplicate name raises
     * InstanceAlreadyExistsException.
     */
    public MetadataObjectId addJobType( 
                JobType jobType, String application, String packageName)
    throws IOException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Raises InstanceNotFoundException when no job type has this identifier.
     */
    public JobType getJobType(
                MetadataObjectId id, String application)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Sorts on sortField, ascending or descending, after applying the filter selector.
     */
    public JobType[] queryJobTypes(
                String application, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * As the overload above, but job types that declare any of the parameters named in
     * paramsToExclude are left out of the result.
     */
    public JobType[] queryJobTypes(
                String application, Filter selector, MetadataService.QueryField sortField, boolean ascending, String[] paramsToExclude)
    throws java.io.IOException, RuntimeOperationsException;
    
    
    /**
     * Replaces the job type stored under id; the id must already exist.
     */
    public void updateJobType(
                MetadataObjectId id, JobType jobType, String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;
    
    /**
     * Copy takes the target package and the new name, then the application, unlike add and update
     * which take no new name.
     */
    public MetadataObjectId copyJobType(
                MetadataObjectId jobTypeId, String packageName, String newName, String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Declares no InstanceNotFoundException, unlike get and update.
     */
    public void deleteJobType(MetadataObjectId id, String application)
    throws IOException, RuntimeOperationsException;

    /**
     * Can raise InstanceNotFoundException, since a definition may refer to other metadata such as
     * its job type.
     */
    public MetadataObjectId addJobDefinition(JobDefinition definition,String application,String packageName)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;

    /**
     * Raises InstanceNotFoundException when no definition has this identifier.
     */
    public JobDefinition getJobDefinition(MetadataObjectId id,String application)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Same filter and sort contract as queryJobTypes.
     */
    public JobDefinition[] queryJobDefinitions(String application, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * paramsToExclude leaves out the definitions that declare any of the named parameters, as in
     * queryJobTypes.
     */
    public JobDefinition[] queryJobDefinitions(String application, Filter selector, MetadataService.QueryField sortField, boolean ascending, String[] paramsToExclude)
    throws IOException, RuntimeOperationsException;
    
    
    /**
     * Replaces the definition under an existing id.
     */
    public void updateJobDefinition(MetadataObjectId id,JobDefinition definition,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;
    
    /**
     * Copies to packageName under newName and returns the new identifier; a clash raises
     * InstanceAlreadyExistsException.
     */
    public MetadataObjectId copyJobDefinition(MetadataObjectId jobDefinitionId,String packageName,String newName,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteJobDefinition(MetadataObjectId id,String application)
    throws IOException,RuntimeOperationsException;

    /**
     * Can raise InstanceNotFoundException for a referenced object that does not exist.
     */
    public MetadataObjectId addJobSet(JobSet set,String application,String packageName)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Raises InstanceNotFoundException when no job set has this identifier.
     */
    public JobSet getJobSet(MetadataObjectId id,String application)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Same filter and sort contract as the other query methods.
     */
    public JobSet[] queryJobSets(String application, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * paramsToExclude leaves out the job sets that, or whose steps, declare any of the named
     * parameters.
     */
    public JobSet[] queryJobSets(String application, Filter selector, MetadataService.QueryField sortField, boolean ascending, String[] paramsToExclude)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Returns the steps of the job set rather than the job set itself.
     */
    public JobSetSteps getJobSetSteps(MetadataObjectId id,String application)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Replaces the job set under an existing id.
     */
    public void updateJobSet(MetadataObjectId id,JobSet set,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;
    
    /**
     * Copies to packageName under newName, as copyJobDefinition does.
     */
    public MetadataObjectId copyJobSet(MetadataObjectId jobSetId,String packageName,String newName,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteJobSet(MetadataObjectId id,String application)
    throws IOException,RuntimeOperationsException;

    /**
     * Can raise InstanceNotFoundException for a referenced object that does not exist.
     */
    public MetadataObjectId addIncompatibility(Incompatibility compat,String application,String packageName)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Returns an incompatibility with the specified Metadata object identifier
     * @param id MetadataObjectId identifier
     * @param application name of the application whose metadata repository is used
     * @return Incompatibility Object
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws RuntimeOperationsException Wraps a java.lang.IllegalArgumentException: The Metadata object identifier is null
     */
    public Incompatibility getIncompatibility(MetadataObjectId id,String application)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Returns an array rather than throwing InstanceNotFoundException, unlike getIncompatibility.
     */
    public Incompatibility[] getIncompatibilities(MetadataObjectId id, String application) 
    throws IOException, RuntimeOperationsException;
    
    /**
     * Unlike the job queries, there is no overload with paramsToExclude.
     */
    public Incompatibility[] queryIncompatibilities(String application, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Replaces the incompatibility under an existing id.
     */
    public void updateIncompatibility(MetadataObjectId id,Incompatibility compat,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;
    
    /**
     * Copies to packageName under newName, as copyJobDefinition does.
     */
    public MetadataObjectId copyIncompatibility(MetadataObjectId incompatibilityId,String packageName,String newName,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteIncompatibility(MetadataObjectId id,String application)
    throws IOException,RuntimeOperationsException;
    
    /**
     * Can raise InstanceNotFoundException for a referenced object that does not exist.
     */
    public MetadataObjectId addScheduleDefinition(Schedule schedule,String application,String packageName)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Raises InstanceNotFoundException when no schedule has this identifier.
     */
    public Schedule getScheduleDefinition(MetadataObjectId id,String application)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Same filter and sort contract as the other query methods.
     */
    public Schedule[] querySchedules(String application, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Replaces the schedule under an existing id.
     */
    public void updateScheduleDefinition(MetadataObjectId id,Schedule schedule,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;
    
    /**
     * Copies to packageName under newName, as copyJobDefinition does.
     */
    public MetadataObjectId copyScheduleDefinition(MetadataObjectId scheduleId,String packageName,String newName,String application) 
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    InstanceAlreadyExistsException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteScheduleDefinition(MetadataObjectId id,String application)
    throws IOException,RuntimeOperationsException;
    
    /**
     * Declares no InstanceNotFoundException, unlike the other add methods.
     */
    public MetadataObjectId addExclusionDefinition(ExclusionsDefinition exclusionsDefinition,String application,String packageName)
    throws IOException , InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Raises InstanceNotFoundException when no exclusion definition has this identifier.
     */
    public ExclusionsDefinition getExclusionDefinition(MetadataObjectId id,String application)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Same filter and sort contract as the other query methods.
     */
    public ExclusionsDefinition[] queryExclusionsDefinitions(String application, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Replaces the exclusion definition under an existing id.
     */
    public void updateExclusionDefinition(MetadataObjectId id,ExclusionsDefinition exclusionsDefinition,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,RuntimeOperationsException;

    /**
     * Copies to packageName under newName, as copyJobDefinition does.
     */
    public MetadataObjectId copyExclusionDefinition(MetadataObjectId exclusionId,String packageName,String newName,String application) 
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
    InstanceAlreadyExistsException,RuntimeOperationsException;

    /**
     * Declares no InstanceNotFoundException.
     */
    public void deleteExclusionDefinition(MetadataObjectId id,String application)
    throws IOException,RuntimeOperationsException;
    
    /**
     * Adds a trigger in the specified location
     * @param trigger Trigger object
     * @param application name of the application whose metadata repository is used
     * @param packageName the name of the package location
     * @return Metadata object identifier of the new trigger
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InvalidAttributeValueException
     * @deprecated not used
     */
    @Deprecated
    public MetadataObjectId addTrigger(Trigger trigger, String application, String packageName)
    throws IOException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Returns a trigger with the specified Metadata object identifier
     * @param id MetadataObjectId identifier
     * @param application name of the application whose metadata repository is used
     * @return Trigger Object
     * @throws IOException Thrown on communication problem (AppService specific).
     * @deprecated not used
     */
    @Deprecated
    public Trigger getTrigger(MetadataObjectId id, String application)
    throws IOException, InstanceNotFoundException, RuntimeOperationsException;
    
    /**
     * Query all triggers in a given location
     * The user can define a selector, the field used for sorting and the sort order
     * @param application name of the application whose metadata repository is searched
     * @param selector the selector definition
     * @param sortField sort the results based on specific fields
     * @param ascending sort the results in ascending order
     * @return Array of Trigger objects
     * @throws IOException Thrown on communication problem (AppService specific).
     * @deprecated not used
     */
    @Deprecated
    public Trigger[] queryTriggers(String application, Filter selector, MetadataService.QueryField sortField, boolean ascending)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Update the Trigger 
     * @param id trigger Metadata object identifier
     * @param trigger Trigger object
     * @param application name of the application whose metadata repository is used
     * @deprecated not used
     * @throws java.lang.IllegalStateException Thrown if the trigger is in READY state
     * @throws java.lang.IllegalArgumentException Thrown if the  MDS reference is invalid
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    @Deprecated
    public void updateTrigger(MetadataObjectId id,Trigger trigger,String application)
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;
    
    /**
     * Copy the Trigger with the specified ID to a new location
     * @param triggerId trigger Metadata object identifier
     * @param packageName the location of the copied trigger
     * @param newName the name of the copied trigger
     * @param application name of the application whose metadata repository is used
     * @return MetadataObjectId 
     * @throws IOException Thrown on communication problem (AppService specific).
     * @deprecated not used
     */
    @Deprecated
    public MetadataObjectId copyTrigger(MetadataObjectId triggerId, String packageName, String newName, String application) 
    throws IOException, InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException, RuntimeOperationsException;
    
    /**
     * Delete the Trigger with the specified ID
     * @param id trigger Metadata object identifier
     * @throws java.lang.IllegalStateException Thrown if the parent is in STARTED state
     * @param application name of the application whose metadata repository is used
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    @Deprecated
    public void deleteTrigger(MetadataObjectId id, String application)
    throws IOException, RuntimeOperationsException;
    
    /**
     * Adds a workshift and optionally adds a parent directory in MDS.
     * @param workshift Workshift to add
     * @param packageName MDS parent directory name (can be null) 
     * @return MetadataObjectId
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException An element does not exist (AppService specific)
     * @throws InvalidAttributeValueException A referenced exclusion is invalid (AppService specific)
     * @throws InstanceAlreadyExistsException A directory with the same name exists
     */
    public MetadataObjectId addWorkshift(Workshift workshift, String packageName)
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
     * @param packageName - Metadata object parent directory in MDS
     * @param newName - Copy workshift name
     * @return MetadataObjectId Metadata object identifier of new workshift
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException No workshift with the specified identifier exists
     * @throws InvalidAttributeValueException An attribute in the new workshift is invalid
     * @throws InstanceAlreadyExistsException A workshift with the specified name already exists
     */
    public MetadataObjectId copyWorkshift(MetadataObjectId id, String packageName, String newName)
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
     * @param packageName MDS parent directory name (can be null)
     * @return MetadataObjectId
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException A referenced workshift does not exist
     * @throws InvalidAttributeValueException A referenced workshift is invalid
     * @throws InstanceAlreadyExistsException A work assignment with the specified name already exists.
     */
    public MetadataObjectId addWorkAssignment(WorkAssignment workAssignment, String packageName)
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
     * Retrieves the work assignment whose Metadata object identifier has the given string form.
     * @param objectId work assignment Metadata object identifier as a string
     * @return WorkAssignment
     * @throws InstanceNotFoundException No work assignment with the specified identifier exists
     * @throws IOException Thrown on Dispatcher error
     */
    public WorkAssignment getWorkAssignment(String objectId)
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
     * @param packageName if null, namespace remains same
     * @param newName if null, copied with name like "name_Copy"
     * @return id of the copied work assignment
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws InstanceNotFoundException No work assignment with the specified identifier exists
     * @throws InvalidAttributeValueException Copied work assignment is invalid
     * @throws InstanceAlreadyExistsException Copied work assignment with the specified name already exists
     */
    public MetadataObjectId copyWorkAssignment(MetadataObjectId id, String packageName, String newName)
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
     * Determine if the given package is a custom Metadata directory
     * @param packageName Metadata package (directory) name
     * @return true if the package is a custom Metadata directory
     * @throws java.io.IOException Thrown to indicate that an I/O error has occurred.
     */
    public boolean isInCustomMDSNamespace(String packageName) throws IOException, RuntimeOperationsException;
    
    /**
     * Handle customization of job definitions in bulk, as listed in an XML input file.
     * @param xmlInputFile path of the XML file that lists the job definition properties to customize
     * @param application name of the application whose metadata repository is used
     * @throws IOException Thrown to indicate that an I/O error has occurred.
     * @throws InstanceNotFoundException thrown if there is no instance found
     * @throws OperationsException to indicate some operation exception
     * @throws InvalidAttributeValueException  if attribute has any invalid value
     * @throws RuntimeOperationsException  a wrapper exception.
     */
    public void customizeJobDefinitionBulk(String xmlInputFile, String application) 
    throws IOException, InstanceNotFoundException,OperationsException,
    InvalidAttributeValueException, RuntimeOperationsException;


    /**
     * Export the ESS job metadata of an application that matches a filter to an XML file.
     * @param xmlOutputFile path of the XML file to write
     * @param filterQueryField name of the query field to filter by
     * @param filterComparator name of the filter comparator
     * @param filterValue value the filter query field is compared with
     * @param application name of the application whose metadata repository is used
     * @throws IOException Thrown to indicate that an I/O error has occurred.
     * @throws RuntimeOperationsException  a wrapper exception.
     */
    public void exportESSJobMetadataBulk(String xmlOutputFile, 
                                         String filterQueryField,  
                                         String filterComparator, 
                                         String filterValue,
                                         String application)
    throws IOException, RuntimeOperationsException;

    /**
     * Get the subject resource patterns configured for the important job definition attributes. 
     * Important in this context refer to attributes which can block job executions.
     * @param id Job definition MetadataObjectId
     * @param application name of the application whose metadata repository is used
     * @param createIfNotExist - create the job policy assembly metadata when it does not exist yet
     * @return An array with the resource patterns or an empty array if there are no such patterns.
     */
    public String[] getJobPolicySubjectResourcePatterns(MetadataObjectId id, String application, boolean createIfNotExist) throws RuntimeOperationsException;


    /**
     * Returns a map of action → permission result for each of the metadata permission strings.
     * @param application name of the application whose metadata repository is used
     * @param metadataPermissionStrings the metadata permission strings, which for job definitions can be:
     * class (comma separated), category, and ID
     * @param actions the action(s) to be checked
     * @return map of action → permission result per metadata permission string
     * @exception java.io.IOException Thrown on communication problem (AppService specific).
     * @exception javax.management.InvalidAttributeValueException Thrown means that the values of
     * the input parameters are incompatible with the expected values.
     * @exception RuntimeOperationsException  Wraps an java.lang.NullPointerException: Permission strings or actions are null or matched
     * a java.lang.SecurityException: Invalid permission
     */
    public Map<String, Map<String, Boolean>> checkDetailedPermissions(String application, 
            String[] metadataPermissionStrings, String[] actions) 
    throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

}
