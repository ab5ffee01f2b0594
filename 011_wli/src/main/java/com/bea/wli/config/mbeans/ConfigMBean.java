package com.bea.wli.config.mbeans;

import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.customization.Customization;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.env.QualifiedEnvValue;
import com.bea.wli.config.importexport.EncryptionScope;
import com.bea.wli.config.importexport.ExportInfo;
import com.bea.wli.config.importexport.ImportPlan;
import com.bea.wli.config.importexport.ImportResult;
import com.bea.wli.config.importexport.UploadedJarInfo;
import com.bea.wli.config.project.Metadata;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.resource.BaseQuery;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.ChangeRecord;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.session.SessionInfo;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The main MBean for the Config Service. An instance of this MBean may be
 * associated with a session.
 */
public interface ConfigMBean {
  /**
   * The name of this MBean.
   */
  public static final String NAME = "Config";

  /**
   * The MBean type descriptor.
   */
  public static final String TYPE = ConfigMBean.class.getName();

  /**
   * Return the session name associated with this MBean instance.
   * @return Name of session.
   */
  public String getSession();

  /**
   * Return a SessionInfo object representing the current session for this MBean.
   * @return SessionInfo object.
   */
  public SessionInfo getSessionInfo();

  /**
   * Return whether the specified ref exists.
   * @param   ref     Ref to check for existence.
   * @return whether the ref exists
   */
  public boolean exists(Ref ref);

  /**
   * Return the metadata object for the entity identified by ref.
   *
   * @param ref
   *          ref whose metadata is returned
   *
   * @return Metadata for the specified Ref
   * @throws com.bea.wli.config.component.NotFoundException if the specified ref does not exist
   */
  public <T extends Metadata> T getMetadata(Ref ref)
      throws NotFoundException;

  /**
   * Batch form of getMetadata. The result is keyed by each requested ref.
   */
  public Map<Ref, Metadata> getMetadata(Set<Ref> refs) throws NotFoundException;

  /**
   * Returns the refs that match the given query.
   */
  public Set<Ref> getRefs(BaseQuery query)
	throws NotFoundException;

  /**
   * Reports whether any other entity refers to ref, without building the full set of dependents.
   */
  public boolean hasDependents(Ref ref)
  	throws NotFoundException;

  /**
   * Refs of the entities that refer to ref.
   */
  public Set<Ref> getDependents(Ref ref)
	throws NotFoundException;

  /**
   * Refs that ref itself refers to, the reverse direction of getDependents.
   */
  public Set<Ref> getDependencies(Ref ref)
	throws NotFoundException;

  /**
   * Deletes all of the given refs.
   */
  public void delete(Set<Ref> refs) throws DeleteException, NotFoundException;
  /**
   * Same as delete(refs), except that the refs in exclusions are not deleted.
   */
  public void delete(Set<Ref> refs, Set<Ref> exclusions) throws DeleteException, NotFoundException;

  /**
   * Refs of all projects in the configuration.
   */
  public Set<Ref> getProjects();
  /**
   * Return whether a project by the specified name exists in the configuration.
   *
   * @param projectName
   *          name of the project of interest
   * @return true if the named project exists
   */
  public boolean projectExists(String projectName);

  /**
   * Returns the ref of the new project.
   */
  public Ref createProject(String name, String description) throws ValidationException, CreateException;
  /**
   * Removes the named project and fails if it does not exist.
   */
  public void deleteProject(String name) throws DeleteException, NotFoundException;
  /**
   * Replaces the description of the named project.
   */
  public void setProjectDescription(String name, String description)
	throws ValidationException, UpdateException;

  /**
   * Return the description for the specified project.
   *
   * @param name name of the project of interest
   *
   * @return the description for the specified project
   * @throws com.bea.wli.config.component.NotFoundException if the specified project does not exist
   */
  public String getProjectDescription(String name)
	throws NotFoundException;

  /**
   * Get the child folders within the specified project or folder.
   *
   * @param folderRef
   *          ref of the project or folder of interest
   * @return the set of child folders
   * @throws com.bea.wli.config.component.NotFoundException if folderRef does
   *           not exist
   */
  public Set<Ref> getFolders(Ref folderRef)
    throws NotFoundException;

  /**
   * Create a new folder with the specified name under the given parent and
   * return its ref.
   *
   * @param parentRef the project or folder that will be the parent of the new folder
   * @param name the name of the new folder
   * @param description the description for the new folder
   * @return the Ref for the newly created folder.
   * @throws com.bea.wli.config.component.CreateException if the new folder can't be created
   * @throws com.bea.wli.config.component.ValidationException if a precondition for this operation
   *                    is not satisfied
   */
  public Ref createFolder(Ref parentRef, String name, String description)
      throws CreateException, ValidationException;

  /**
   * Delete an existing folder.
   *
   * @param folderRef the folder ref
   * @throws DeleteException thrown if the folder can't be deleted
   * @throws NotFoundException thrown if the folder doesn't exist
   */
  public void deleteFolder(Ref folderRef)
      throws DeleteException, NotFoundException;

  /**
   * Set the description of the specified folder.
   *
   * @param folderRef ref for the folder whose description should be set
   * @param descr
   *          new description of the named folder
   *
   * @throws UpdateException  if the description can't be updated
   * @throws com.bea.wli.config.component.ValidationException if a precondition for this operation is not satisfied.
   */
  public void setFolderDescription(Ref folderRef, String descr)
	throws ValidationException, UpdateException;

  /**
   * Return the description for the specified folder.
   *
   * @param folderRef ref of the folder whose description is returned
   *
   * @return the description for the specified folder
   * @throws NotFoundException if the specified folder does not exist
   */
  public String getFolderDescription(Ref folderRef)
	throws NotFoundException;

  /**
   * Creates the location named by locationRef with the given description.
   */
  public void createLocation(Ref locationRef, String description)
	throws CreateException, ValidationException;

  /**
   * Replaces the description of an existing location.
   */
  public void updateLocation(Ref locationRef, String description)
	throws ValidationException, UpdateException;

  /**
   * Deletes the given location and fails if it does not exist.
   */
  public void deleteLocation(Ref locationRef)
	throws NotFoundException, DeleteException;

  /**
   * Copies a location, with its resources, to a new ref. With merge set, a target location that
   * already exists is merged into rather than refused.
   */
  public void cloneLocation(Ref sourceLocation, Ref targetLocation,
    boolean merge) throws ValidationException, CreateException;

  /**
   * Renames a location, with its resources, to newRef. Unless merge is set, an existing target
   * causes AlreadyExistsException; with merge the location is merged into the existing one.
   */
  public void renameLocation(Ref locationRef, Ref newRef, boolean merge)
    throws NotFoundException, AlreadyExistsException, UpdateException;

/**
   * Gets all resources of the specified type.
   *
   * @param      typeId the resource type id to search for
   * @return a set of refs to resources matching the specified criteria
   */
  public Set<Ref> getResources(String typeId);

  /**
   * Return a set of refs corresponding to the resources below the location
   * specified in <code>location</code>, including those in its sub-folders.
   *
   * @param location
   *          ref to the project or folder whose resources are returned
   * @return the set of child resources
   * @throws com.bea.wli.config.component.NotFoundException if location does
   *           not refer to an existing location
   */
  public Set<Ref> getResources(Ref location)
    throws NotFoundException;

  /**
   * Return a set of refs corresponding to the resources below the specified
   * parent.
   *
   * @param location
   *          ref to the project or folder whose resources are returned
   * @param recursive
   *          whether resources in sub-folders are returned as well
   * @return the set of child resources
   * @throws com.bea.wli.config.component.NotFoundException if location does
   *           not exist
   */
  public Set<Ref> getResources(Ref location, boolean recursive)
    throws NotFoundException;

  /**
   * Get refs for all resources matching the specified query.
   *
   * @param query
   *          ResourceQuery that identifies which resources are returned
   *
   * @return the set of matching resources
   */
   public Set<Ref> getResources(ResourceQuery query);

  /**
   * Return the metadata object for the resource identified by ref.
   *
   * @param ref
   *          ref for resource whose metadata is returned
   *
   * @return ResourceMetadata for the specified ResourceRef
   * @throws NotFoundException if the specified metadata object does not exist
   */
  public ResourceMetadata getResourceMetadata(Ref ref)
    throws NotFoundException;

  /**
   * Batch form of getResourceMetadata, keyed by each requested ref.
   */
  public Map<Ref, ResourceMetadata> getResourceMetadata(Set<Ref> refs) throws NotFoundException;

  /**
   * Return the metadata objects for the resources matching the specified query.
   *
   * @param query
   *          ResourceQuery that identifies which ResourceMetadata objects are returned
   * @return The mapped ResourceMetadata matching the specified query.
   * @throws NotFoundException if a metadata object does not exist
   */
  public Map<Ref, ResourceMetadata> getResourceMetadata(ResourceQuery query)
    throws NotFoundException;

  /**
   * Get metadata objects for the specified queries.
   *
   * @param query
   *          ResourceQueries that identify which ResourceMetadata objects are returned
   *
   * @return The mapped ResourceMetadata matching the specified queries.
   *         The keys of the map show the matching resources.
   */
  public Map<Ref, ResourceMetadata> searchResources(Set<ResourceQuery> query)
    throws NotFoundException;

   /**
   * Return the data object for the resource identified by ref.
   * The exact subclass type of the returned object depends upon the
   * type of the specified resource.
   *
   * @param ref
   *          ref for the resource whose data is returned
   */
  public Object getResourceData(Ref ref)
    throws NotFoundException;

    /**
     * Return the data object for the resource identified by ref.
     * The exact subclass type of the returned object depends upon the
     * type of the specified resource.
     *
     * @param ref
     *          ref for the resource whose data is returned
     * @param copy whether a copy of the data object is returned rather than the stored one.
     */
  public Object getResourceData(Ref ref, boolean copy)
      throws NotFoundException;

  /**
   * Create a new resource at the location specified by the given ref,
   * initialized to the given data object. The exact subclass type of the
   * data object parameter is determined by the resource type of the created
   * resource.
   *
   * @param ref
   *          ref of the new resource
   * @param data    the data object to associate with the resource
   *
   */
  public void createResource(Ref ref, Object data)
    throws ValidationException, CreateException;

  /**
   * Create a new child resource at the location designated by the provided
   * NamedRef, initialized to the given data object.
   * The exact subclass type of the data object parameter is determined by the
   * resource type of the created resource.
   *
   * @param parentRef
   *          ref of the parent resource in which the new child resource is created
   * @param childRef
   *          NamedRef naming and locating the new child resource relative to
   *          the parent resource
   * @param data
   *          the data object to associate with the new resource
   * @throws com.bea.wli.config.component.ValidationException if the resource is not valid
   * @throws com.bea.wli.config.component.CreateException if the resource can't be created
   */
  public void createChildResource(Ref parentRef, NamedRef childRef, Object data)
    throws ValidationException, CreateException;

  /**
   * Update the specified resource with the given data object.
   * The exact subclass type of the data object parameter is determined by
   * the resource type of the specified resource.
   *
   * @param ref
   *          ref of the resource to update
   * @param data    the data object that specifies the changes
   *
   * @throws ValidationException if the data is not valid
   * @throws UpdateException if the resource can't be updated
   */
  public void updateResource(Ref ref, Object data)
    throws ValidationException, UpdateException;

  /**
   * Renames or relocates a resource to the full ref given. The String overload takes only the new
   * name and returns the resulting ref.
   */
  public void renameResource(Ref ref, Ref newRef)
    throws ValidationException, UpdateException;

    /**
   * Rename the resource named by the Ref to have a new name specified in String.
   *
   * @param ref
   *          ref of the resource to rename
   * @param newName
   *          new name to be used
   * @return the ref of the renamed resource
   *
   * @throws com.bea.wli.config.component.ValidationException if the resource can't be updated
   * @throws com.bea.wli.config.component.UpdateException if the resource can't be updated
   */
  public Ref renameResource(Ref ref, String newName)
    throws ValidationException, UpdateException;

  /**
   * Reparent a resource to use folderRef as its new parent.
   *
   * @param ref
   *          ref of the resource to move
   * @param folderRef
   *          ref of the resource's new parent
   * @return the ref of the moved resource
   *
   * @throws ValidationException thrown if a precondition for a move operation is not satisfied.
   * @throws UpdateException thrown if moving the resource fails.
   *
   */
  public Ref moveResource(Ref ref, Ref folderRef)
    throws ValidationException, UpdateException;

  /**
   * Clone the resource named by sourceRef to newRef.
   *
   * @param sourceRef source resource
   * @param newRef   target resource (name and location)
   *
   * @throws ValidationException if a precondition for the clone operation is not satisfied
   * @throws CreateException if the clone can't be created
   */
  public void cloneResource(Ref sourceRef, Ref newRef)
    throws ValidationException, CreateException;

  /**
   * Delete the specified resource.
   *
   * @param resourceRef fully qualified ref to the resource to delete.
   *
   * @throws NotFoundException if the specified resource does not exist
   * @throws com.bea.wli.config.component.DeleteException if resource can't be deleted
   */
  public void deleteResource(Ref resourceRef)
    throws NotFoundException, DeleteException;

  /**
   * Synchronize the state of the specified resource.
   *
   * @param resourceRef ref of the resource to be synchronized
   * @throws ValidationException thrown if resource can't be synchronized.
   * @throws UpdateException thrown if resource can't be synchronized.
   * @throws CreateException thrown if resource can't be synchronized.
   * @throws DeleteException thrown if resource can't be synchronized.
   */
  public void synchronizeResource(Ref resourceRef)
      throws ValidationException, UpdateException, CreateException, DeleteException;

  /**
   * Upload the bytes of an exported JAR file into the current session.
   *
   * @param jarBytes
   *          bytes of an exported JAR file to upload
   * @throws Exception If an error is encountered
   */
  public void uploadJarFile(byte[] jarBytes)
    throws Exception;

 /**
   * Return information about the JAR file uploaded into the current session.
   *
   * @return information from  upload jar file
   */
  public UploadedJarInfo getUploadedJarInfo()
    throws NotFoundException;

  /**
   * Imports the chosen refs from the JAR uploaded earlier in this session. The password is a char
   * array so callers can clear it after use.
   */
  public ImportResult importUploaded(Collection<Ref> refs, boolean includeDependencies, boolean preserveExistingEnvValues, char[] password)
      throws NotFoundException, Exception;

  /**
   * Imports the uploaded JAR according to a prepared plan instead of individual flags.
   */
  public ImportResult importUploaded(ImportPlan plan)
      throws Exception;

  /**
   * @return Bytes of the export jar.
   * @throws Exception if the export fails.
   */
  public byte[] export(Collection<Ref> refs, boolean includeDependencies, EncryptionScope scope, char[] password) throws Exception;

  /**
   * Exports the given projects as JAR bytes, protected by the given password.
   */
  public byte[] exportProjects(Collection<Ref> refs, char[] password) throws Exception;

  /**
   * Describes the export state held by this MBean.
   */
  public ExportInfo getExportInfo();

  /**
   * Upgrades the exported bytes of a JAR file to the current Config format
   * if the previously exported JAR is an older format.
   *
   * @param jarBytes
   *          the bytes of an exported JAR file to upgradeJarFile
   * @return the upgraded (if necessary) byte[] of jar
   */
  public byte[] upgradeJarFile(byte[] jarBytes, char[] password)
    throws Exception;


  /**
   * Return a set of EnvValue types.
   *
   * @return set of environment entry types
   */
  public Set<String> getEnvValueTypes();

  /**
   * Returns the subset of env value types flagged as simple.
   */
  public Set<String> getSimpleEnvValueTypes();

  /**
   * Return a List of EnvValueMetadata object which describe the types of Environment Values.
   *
   * @return list of EnvValueMetadata objects
   */
  public List<EnvValueMetadata> getEnvValueMetadata(Set<String> types);

  /**
   * Return the specified environment value.
   *
   *  @see QualifiedEnvValue
   *
   */
  public Object getEnvValue(Ref ref, String envType, String location) throws NotFoundException;

  /**
   * Given an EnvValueQuery, produce a list of matching QualifiedEnvValue objects.
   *
   * @param query
   *          query to be applied to environment values
   *
   * @return the list of matching QualifiedEnvValues
   */
  public List<QualifiedEnvValue> findEnvValues(EnvValueQuery query) throws NotFoundException;

  /**
   * Replace all environment values that are match a query with a new value.
   * @param query
   *          query to be applied to environment values
   * @return number of entries which were updated
   * @throws Exception, if anything unexpected occurred.
   */
  public int replaceEnvValues(EnvValueQuery query, String newValue) throws Exception;

  /**
   * Assign the given environment values.
   */
  public void assignEnvValues(Collection<QualifiedEnvValue> envValues)
	throws ValidationException, UpdateException;

  /**
     * Undo a previous task.
     *
     * @param taskId id of the task to undo
     * @throws Exception if the task can't be undone
     */
  public void undoTask(String taskId) throws Exception;

  /**
   * Purge execution history.
   *
   * @param from anchoring date of interval over which to purge
   * @param to   anchoring date of interval over which to purge
   * @param deletePurgeRecords true if the records of earlier purges in the interval should be deleted too
   * @return number of purged records
   */
  public int purgeExecutionHistory(Date from, Date to, boolean deletePurgeRecords) throws Exception;

  /**
   * Purges the oldest finished execution records until at most max remain, rather than by an
   * explicit date range.
   */
  public int purgeExecutionHistory(int max) throws Exception;

  /**
   * Returns at most maxRecords execution records.
   */
  public List<ExecRecord> getExecutionHistory(int maxRecords);

  /**
   * Get the task execution records for the given task ids.
   *
   * @param taskIds the ids of the tasks of interest
   * @return the execution records for the given tasks
   */
  public List<ExecRecord> getExecRecords(List<String> taskIds) throws NotFoundException;

  /**
   * Get task execution records matching the given criteria.
   *
   * @param from anchoring date of range
   * @param to anchoring date of range
   * @param taskTypes the types of tasks to get executions for
   * @param userNames the names of the users whose task executions are returned
   * @param taskStatuses the status of tasks to get executions for
   * @param refs  the refs to get executions for
   * @return the matching execution records
   */
  public List<ExecRecord> getExecRecords(Date from, Date to, Set<TaskDescription.Type> taskTypes, Set<String> userNames,
                                         Set<ExecRecord.Status> taskStatuses, Set<Ref> refs);

  /**
   * Get change history of a resource by ref, type, and limit.
   * @param ref            the ref of the resource
   * @param type           the type of the record.
   * @param limit          the maximum number of records to get.
   * @return               the change records
   * @throws Exception if any error from filling the change history was encountered.
   */
  public List<ChangeRecord> getChangeHistory(Ref ref, ChangeRecord.ChangeHistoryType type, int limit)
      throws Exception;

  /**
   * Return a reference snapshot of the configuration.
   *
   * @param value
   *          domain of refs included in the snapshot
   * @param upTo
   *          timestamp for which the requested reference snapshot is generated
   * @return the constructed reference snapshot
   * @throws Exception if the requested snapshot cannot be generated
   */
  public Snapshot<Ref> getRefSnapshot(RefValueDomain value, Date upTo)
	throws Exception;

  /**
   * Return a digest snapshot of the configuration.
   *
   * @param value
   *          domain of refs included in the snapshot
   * @param upTo
   *          timestamp for which the requested snapshot is generated
   * @return the constructed digest snapshot
   * @throws Exception if the requested snapshot cannot be generated
   */
  public Snapshot<Digest> getDigestSnapshot(RefValueDomain value, Date upTo)
	throws Exception;

  /**
   * Return a canonical snapshot of the configuration.
   *
   * @param value
   *          domain of refs included in the snapshot
   * @param upTo
   *          timestamp for which the requested canonical snapshot is generated
   * @return the constructed canonical snapshot
   * @throws Exception if the requested snapshot cannot be generated
   */

  public Snapshot<CanonicalResource> getCanonicalSnapshot(RefValueDomain value, Date upTo)
	throws Exception;

  /**
   * Return a portable snapshot of the configuration.
   *
   * @param value
   *          domain of refs included in the snapshot
   * @param upTo
   *          timestamp for which the requested snapshot is generated
   * @return the portable snapshot
   */
  public Snapshot<PortableResource> getPortableSnapshot(RefValueDomain value, Date upTo)
    throws Exception;

  /**
   * Return the delta of all the changes made to the configuration between
   * the specified dates, consisting of refs only.
   *
   * @param value
   *          domain of refs included in the delta
   * @param fromDate
   *          timestamp for the beginning of the period under consideration
   * @param toDate
   *          timestamp for the end of the period under consideration
   * @return the computed delta
   * @throws Exception if the delta cannot be computed
   */
  public SnapshotDelta<Ref, Ref> getRefDelta(RefValueDomain value, Date fromDate, Date toDate)
	throws Exception;

  /**
   * Return the delta of all the changes made to the configuration between
   * the specified dates, consisting of Digest records.
   *
   * @param value
   *          domain of refs included in the delta
   * @param fromDate
   *          timestamp for the beginning of the period under consideration
   * @param toDate
   *          timestamp for the end of the period under consideration
   * @return the computed delta
   * @throws Exception if the delta cannot be computed
   */
  public SnapshotDelta<Digest, Digest> getDigestDelta(RefValueDomain value, Date fromDate, Date toDate)
	  throws Exception;

  /**
   * Return the delta of all the changes made to the configuration between
   * the specified dates in canonical form.
   *
   * @param value
   *          domain of refs included in the delta
   * @param fromDate
   *          timestamp for the beginning of the period under consideration
   * @param toDate
   *          timestamp for the end of the period under consideration
   * @return the computed delta
   * @throws Exception if the delta cannot be computed
   */
  public SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(RefValueDomain value, Date fromDate, Date toDate)
        throws Exception;
        
  /**
   * Like getCanonicalDelta, but in portable form. The given encryption service is used when
   * building the result.
   */
  public SnapshotDelta<PortableResource, PortableDelta> getPortableDelta(RefValueDomain value, Date fromDate, Date toDate, PBE_EncryptionService service)
          throws Exception;

  /**
   * Return the delta between the given digest snapshot and the current
   * configuration in canonical form.
   *
   * @param snapshot
   *          the digest snapshot to compare against
   * @return the computed delta
   * @throws Exception if the delta cannot be computed
   */
  public SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(Snapshot<Digest> snapshot)
    throws Exception;

  /**
   * Return the delta between the given digest snapshot and the current
   * configuration in portable form.
   *
   * @param snapshot
   *          the digest snapshot to compare against
   * @return the computed delta
   * @throws Exception if the delta cannot be computed
   */
  public SnapshotDelta<PortableResource,PortableDelta> getPortableDelta(Snapshot<Digest> snapshot)
    throws Exception;

  /**
   * Return the specified revision of the specified resource as a canonical
   * resource.
   *
   * @param ref
   *          ref of the resource of interest
   * @param revision
   *          revision number of interest
   * @return the specifed revision of the specified resource
   * @throws Exception if the requested revision cannot be produced
   */
  CanonicalResource getRevision(Ref ref, long revision)
        throws Exception;

  /**
   * Return the delta between the given revisions of the given resources.
   *
   * @param r1
   *          the resource defining the beginning of the change
   * @param v1
   *          the revision of r1
   * @param r2
   *          the resource defining the end of the change
   * @param v2
   *          the revision of r2
   * @return the computed resource delta
   * @throws Exception
   *           if the delta cannot be computed
   */
  public Object getDelta(Ref r1, long v1, Ref r2, long v2) throws Exception;

  /**
   * Reports conflicts for the current session. The argument is not read; it is there so that JMX
   * shows the operation, and callers pass null.
   */
  public SessionConflicts getConflicts(Boolean dummy);

  /**
   * Return the diagnostics associated with a resource.
   *
   * @param ref
   *          ref for the resource whose diagnostics are returned
   */
  public Diagnostics getDiagnostics(Ref ref)
      throws NotFoundException;

  /**
   * Return the diagnostics associated with the given resources.
   *
   * @param refs
   *          refs for the resources whose diagnostics are returned
   */
  public Map<Ref, Diagnostics> getDiagnostics(Collection<Ref> refs)
      throws NotFoundException;

  /**
   * Map all references found in targetRefs according to the mapping in
   * refMappings.
   *
   * @param targetRefs
   *          the references to remap
   * @param refMappings
   *          the mapping of source references to target references
   * @return the set of refs that were actually mapped in this process
   */
  Set<Ref> mapReferences(Collection<Ref> targetRefs,
      Map<Ref, Ref> refMappings) throws NotFoundException, UpdateException;

  /**
   * Applies the given customizations.
   *
   * @param customizationGroup the settings to apply
   */
  public void customize(List<Customization> customizationGroup)
    throws Exception;

  /**
   * Create a jar file with customization data of the specified resources.
   *
   * @param refs Set of refs to create customization data for.
   * @return bytes representing customization jar file.
   * @throws Exception if any
   */
  public byte[] createCustomizationFile(Set<Ref> refs, Set<String> envValueTypes) throws Exception;
}
