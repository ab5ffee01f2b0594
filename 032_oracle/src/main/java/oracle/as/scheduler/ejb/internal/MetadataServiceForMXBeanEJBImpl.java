package oracle.as.scheduler.ejb.internal;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.ConcurrentUpdateException;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataIllegalOperationException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.ejb.MetadataServiceCommonBean;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;
import oracle.security.jps.ee.ejb.JpsInterceptor;

/**
 * Minimal EJB bean class for {@link MetadataServiceForMXBeanEJBLocal}.
 * See {@link MetadataServiceForMXBeanEJBLocal} for usage information.
 * Container-managed transactions with transaction attribute SUPPORTS.
 */
@Stateless(name="MetadataServiceMXBeanEJB")
@Interceptors(JpsInterceptor.class) 
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@TransactionManagement(value = TransactionManagementType.CONTAINER)
public class MetadataServiceForMXBeanEJBImpl
  extends MetadataServiceCommonBean<MetadataServiceForMXBean> 
  implements MetadataServiceForMXBeanEJBLocal
{
  /**
   * Creates and initializes the MetadataService instance.
   * @throws MetadataServiceException on failure
   */
  public MetadataServiceForMXBeanEJBImpl() throws MetadataServiceException
  {
    // The service instance from the factory is wrapped in a security forwarder before it reaches
    // the common bean, so getForwarder() and the inherited super calls share this one wrapped
    // instance. The constructor throws MetadataServiceException, so if the factory fails, the
    // container cannot create this stateless bean instance.
    super(new MetadataServiceForMXBeanSecurityForwarder(
            MetadataServiceFactory.createServiceInstance()));
  }
  
  /**
   * Open a metadata service handle.
   * @param context allows override of the customer files
   * @return handle for use in subsequent MetadataService methods
   * @throws MetadataServiceException
   */
  @Override
  public MetadataServiceHandle open(MetadataServiceContext context)
    throws MetadataServiceException
  {
    // This goes straight to the forwarder, while open() and open(Locale) go through super.open.
    // The context-based opens do not share whatever extra handling the common bean adds to the
    // no-argument forms.
    return (getForwarder().open(context));
  }

  /**
   * Open a metadata service handle.
   * @param context allows override of the customer files
   * @param locale the locale
   * @return handle for use in subsequent MetadataService methods
   * @throws MetadataServiceException
   */
  @Override
  public MetadataServiceHandle open(MetadataServiceContext context,
                                    Locale locale) throws MetadataServiceException
  {
    // This matches openInternal exactly. A change to how a context and locale open is handled must
    // be made in both places to keep them alike.
    return (getForwarder().open(context, locale));
  }

  /**
   * Open a metadata service handle.
   * @param logicalAppName the logical name of the application whose metadata repository is opened
   * @return handle for use in subsequent MetadataService methods
   * @throws MetadataServiceException
   * @deprecated
   */
  @Deprecated
  @Override
  public MetadataServiceHandle open(String logicalAppName)
    throws MetadataServiceException
  {
    // This form is deprecated. It stays because the local interface still declares it, so removing
    // it breaks the @Override contract.
    return (getForwarder().open(logicalAppName));
  }

  /**
   * Open a metadata service handle.
   * @param logicalAppName the logical name of the application whose metadata repository is opened
   * @param locale the locale
   * @return handle for use in subsequent MetadataService methods
   * @throws MetadataServiceException
   */
  @Override
  public MetadataServiceHandle open(String logicalAppName, Locale locale)
    throws MetadataServiceException
  {
    // This goes through the forwarder, like the context-based opens, not through the common bean's
    // open.
    return (getForwarder().open(logicalAppName, locale));
  }

  /**
   * Open a metadata service handle. A handle must be closed via
   * {@link #close(MetadataServiceHandle)}.
   * @return handle for use in subsequent MetadataService methods
   * @throws MetadataServiceException
   */
  @Override
  public MetadataServiceHandle open()
    throws MetadataServiceException
  {
    // This is the handle form that close(MetadataServiceHandle) is documented to pair with. Every
    // handle opened here must be passed to a close call.
    return (super.open());
  }
  
  /**
   * The locale-sensitive version of {@link #open()}.
   */
  @Override
  public MetadataServiceHandle open(Locale locale)
    throws MetadataServiceException
  {
    // This goes through the common bean, like open(), so the locale form keeps the same handling
    // as the no-argument form.
    return (super.open(locale));
  }

  /**
   * Commit or abort changes made using the handle, and close the handle.
   * @param handle for specifying metadata
   * @throws ConcurrentUpdateException metadata
   *  was concurrently modified, and none of the changes made using the
   *  handle were committed
   * @throws MetadataServiceException on failure
   * @throws ValidationException metadata is invalid
   */
  @Override
  public void close(MetadataServiceHandle handle)
    throws ConcurrentUpdateException, MetadataServiceException, ValidationException
  {
    // This either commits or aborts the handle's changes and then ends the handle.
    // ConcurrentUpdateException means none of the handle's changes were kept.
    super.close(handle);
  }

  /**
   * Closes the handle, aborting its changes if requested.
   */
  @Override
  public void close(MetadataServiceHandle handle, boolean abort)
    throws ConcurrentUpdateException, MetadataServiceException, ValidationException
  {
    // When abort is true, the handle's changes are discarded instead of committed, and the handle
    // is still closed.
    super.close(handle, abort);
  }

  /**
   * Sets a property in a job definition.
   * @param handle opened via {@link #open()}
   * @param jobDefinition the job to modify
   * @param property the property to modify
   * @param newValue the new value, or null
   * @throws ValidationException on validation failure
   * @throws MetadataNotFoundException if the job does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public void customizeJobDefinition(
    MetadataServiceHandle handle, JobDefinition jobDefinition, 
    MetadataService.CustomizableProperty property, Serializable newValue)
    throws ValidationException, MetadataNotFoundException,
           MetadataServiceException
  {
    // Customizing goes to the forwarder, not to the common bean. A null newValue is passed on as
    // given.
    getForwarder().customizeJobDefinition(handle, jobDefinition, property, newValue);
  }

  /**
   * Sets a property in a job set.
   * @param handle opened via {@link #open()}
   * @param jobSet the job set to modify
   * @param property the property to modify
   * @param newValue the new value, or null
   * @throws ValidationException on validation failure
   * @throws MetadataNotFoundException if the job set does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public void customizeJobSet(
    MetadataServiceHandle handle, JobSet jobSet, 
    MetadataService.CustomizableProperty property, Serializable newValue)
    throws ValidationException, MetadataNotFoundException,
           MetadataServiceException
  {
    // As with job definitions, a null newValue is forwarded without any check here.
    getForwarder().customizeJobSet(handle, jobSet, property, newValue);
  }

  /**
   * Bulk exports the job definitions matching a field, comparator and
   * value filter to an XML file.
   *
   * @param handle handle to a MDS session
   * @param xmlOutputFile the file receiving the jobs in xml format
   * @param filterQueryField MDS query xpath selector
   * @param filterComparator comparison operator
   * @param filterValue operand, value or MDS search string
   * @throws MetadataServiceException on failure
   */
  @Override
  public void exportESSJobMetadataBulk(MetadataServiceHandle handle,
                                       String xmlOutputFile,
                                       String filterQueryField,
                                       String filterComparator,
                                       String filterValue)
    throws ValidationException, MetadataNotFoundException, MetadataServiceException
  {
    // The filter field, comparator and value are passed on as three separate strings. They are not
    // parsed or validated in this bean.
    getForwarder().exportESSJobMetadataBulk(
      handle, xmlOutputFile, filterQueryField, filterComparator, filterValue);
  }

  
  /**
   * Bulk customizes job definition metadata objects as described by an
   * input XML file.
   *
   * @param handle handle to a MDS session
   * @param xmlInputFile the file supplying the jobs in xml format
   * @throws MetadataServiceException on failure
   */
  @Override
  public void customizeJobDefinitionBulk(MetadataServiceHandle handle, String xmlInputFile)
    throws ValidationException, MetadataNotFoundException, MetadataServiceException
  {
    // The input file is named by a path string, and any checking of that path happens beyond this
    // bean.
    getForwarder().customizeJobDefinitionBulk(handle, xmlInputFile);
  }

  /**
   * Adds metadata object type to the MDS repository.
   * @param handle opened via {@link #open()}
   * @param jobType the job type to add
   * @param packageName the package name
   * @return the object id
   * @throws ValidationException job is invalid
   * @throws AlreadyExistsException job already exists
   * @throws MetadataServiceException on failure
   */
  @Override
  public MetadataObjectId addJobType(
    MetadataServiceHandle handle, JobType jobType, String packageName)
    throws ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // Job type operations go through the common bean and not directly to the forwarder. The same
    // holds for job definitions, job sets, incompatibilities, schedules, exclusions, triggers and
    // the permission checks.
    return (super.addJobType(handle, jobType, packageName));
  }

  /**
   * Gets a metadata object from the MDS repository, by object ID.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param forUpdate true to allow modification of the object
   * @return the job type
   * @throws MetadataNotFoundException if the job type does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public JobType getJobType(
    MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // When forUpdate is false, the object is fetched for reading only. Pass true before calling
    // updateJobType with it.
    return (super.getJobType(handle, objectId, forUpdate));
  }

  /**
   * Queries metadata objects from the MDS repository,
   * returning object IDs only.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> queryJobTypes(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns IDs only. Use queryJobTypeObjects when the full objects are needed.
    return (super.queryJobTypes(handle, filter, orderBy, ascending));
  }

  /**
   * Queries metadata objects from the MDS repository,
   * returning objects.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of objects
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<JobType> queryJobTypeObjects(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // The orderBy and ascending values are passed through unchanged.
    return (super.queryJobTypeObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param jobType the modified object
   * @throws ValidationException job type is invalid
   * @throws MetadataNotFoundException if the job type does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public void updateJobType(
    MetadataServiceHandle handle, MetadataObjectId objectId,
    JobType jobType)
    throws MetadataNotFoundException, ValidationException,
           MetadataServiceException
  {
    // The objectId names the stored object that jobType replaces.
    super.updateJobType(handle, objectId, jobType);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyJobType(
    MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
    throws MetadataNotFoundException, ValidationException,
           AlreadyExistsException, MetadataServiceException
  {
    // The copy is placed under targetPackageName with newName. AlreadyExistsException is thrown if
    // that target already exists.
    return (super.copyJobType(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes a metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object id
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteJobType(MetadataServiceHandle handle, MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // This declares only MetadataServiceException, so a missing object is not signalled here by
    // MetadataNotFoundException.
    super.deleteJobType(handle, objectId);
  }

  /**
   * Adds metadata object type to the MDS repository.
   * @param handle opened via {@link #open()}
   * @param jobDefn the job definition to add
   * @param packageName the package name
   * @return the object id
   * @throws MetadataNotFoundException if a referenced object does not exist
   * @throws ValidationException job is invalid
   * @throws AlreadyExistsException job already exists
   * @throws MetadataServiceException on failure
   */
  @Override
  public MetadataObjectId addJobDefinition(
    MetadataServiceHandle handle, JobDefinition jobDefn, String packageName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // MetadataNotFoundException here means something the definition references does not exist, not
    // the definition itself.
    return (super.addJobDefinition(handle, jobDefn, packageName));
  }

  /**
   * Gets a metadata object from the MDS repository, by object ID.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param forUpdate true to allow modification of the object
   * @return the definition
   * @throws MetadataNotFoundException if the job does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public JobDefinition getJobDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // Fetch with forUpdate set to true before calling updateJobDefinition.
    return (super.getJobDefinition(handle, objectId, forUpdate));
  }

  /**
   * Queries metadata objects from the MDS repository.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> queryJobDefinitions(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns IDs only. The Objects variant returns full JobDefinition instances.
    return (super.queryJobDefinitions(handle, filter, orderBy, ascending));
  }

  /**
   * Returns job definitions matching a filter.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried jobs
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of JobDefinition
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<JobDefinition> queryJobDefinitionObjects(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // The orderBy and ascending values are passed through unchanged.
    return (super.queryJobDefinitionObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param jobDefn the modified object
   * @throws MetadataNotFoundException if the job does not exist
   * @throws ValidationException job is invalid
   * @throws MetadataServiceException on failure
   */
  @Override
  public void updateJobDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId,
    JobDefinition jobDefn)
    throws MetadataNotFoundException, ValidationException,
           MetadataServiceException
  {
    // The objectId names the stored definition that jobDefn replaces.
    super.updateJobDefinition(handle, objectId, jobDefn);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyJobDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // The copy goes to targetPackageName under newName. An existing target raises
    // AlreadyExistsException.
    return (super.copyJobDefinition(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes a metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object id
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteJobDefinition(MetadataServiceHandle handle, MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Only MetadataServiceException is declared for this delete.
    super.deleteJobDefinition(handle, objectId);
  }

  /**
   * Adds metadata object type to the MDS repository.
   * @param handle opened via {@link #open()}
   * @param jobset the job set to add
   * @param packageName the package name
   * @return the object id
   * @throws MetadataNotFoundException if a referenced object does not exist
   * @throws ValidationException job set is invalid
   * @throws AlreadyExistsException job set already exists
   * @throws MetadataServiceException on failure
   */
  @Override
  public MetadataObjectId addJobSet(
    MetadataServiceHandle handle, JobSet jobset, String packageName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // MetadataNotFoundException here refers to an object the job set references.
    return (super.addJobSet(handle, jobset, packageName));
  }

  /**
   * Gets a metadata object from the MDS repository, by object ID.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param forUpdate true to allow modification of the object
   * @return the job set
   * @throws MetadataNotFoundException if the job set does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public JobSet getJobSet(
    MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // Fetch with forUpdate set to true before calling updateJobSet.
    return (super.getJobSet(handle, objectId, forUpdate));
  }

  /**
   * Queries metadata objects from the MDS repository.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> queryJobSets(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns IDs only.
    return (super.queryJobSets(handle, filter, orderBy, ascending));
  }

  /**
   * Returns job sets matching a filter.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried job sets
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of JobSet
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<JobSet> queryJobSetObjects(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns full JobSet objects.
    return (super.queryJobSetObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param jobset the modified object
   * @throws MetadataNotFoundException if the job set does not exist
   * @throws ValidationException the job set is invalid
   * @throws MetadataServiceException on other failure
   */
  @Override
  public void updateJobSet(
    MetadataServiceHandle handle, MetadataObjectId objectId,
    JobSet jobset)
    throws MetadataNotFoundException, ValidationException,
           MetadataServiceException
  {
    // The objectId names the stored job set that jobset replaces.
    super.updateJobSet(handle, objectId, jobset);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyJobSet(
    MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // The copy goes to targetPackageName under newName.
    return (super.copyJobSet(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes a metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object id
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteJobSet(MetadataServiceHandle handle, MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Only MetadataServiceException is declared for this delete.
    super.deleteJobSet(handle, objectId);
  }

  /**
   * Adds metadata object type to the MDS repository.
   * @param handle opened via {@link #open()}
   * @param incompatibility the incompatibility to add
   * @param packageName the package name
   * @return the object id
   * @throws MetadataNotFoundException if a referenced object does not exist
   * @throws ValidationException incompatibility is invalid
   * @throws AlreadyExistsException incompatibility already exists
   * @throws MetadataServiceException on failure
   */
  @Override
  public MetadataObjectId addIncompatibility(
    MetadataServiceHandle handle, Incompatibility incompatibility, String packageName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // MetadataNotFoundException here refers to an object the incompatibility references.
    return (super.addIncompatibility(handle, incompatibility, packageName));
  }

  /**
   * Gets a metadata object from the MDS repository, by object ID.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param forUpdate true to allow modification of the object
   * @return the incompatibility
   * @throws MetadataNotFoundException if the incompatibility does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public Incompatibility getIncompatibility(
    MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // Fetch with forUpdate set to true before calling updateIncompatibility.
    return (super.getIncompatibility(handle, objectId, forUpdate));
  }

  /**
   * Gets the incompatibilities referencing a metadata object from the MDS
   * repository.
   * @param handle opened via {@link #open()}
   * @param entity a job or job set
   * @return the incompatibilities
   * @throws MetadataServiceException on failure
   * @deprecated
   */
  @Override
  @Deprecated
  public Collection<Incompatibility> getIncompatibilities(
    MetadataServiceHandle handle, MetadataObjectId entity)
    throws MetadataServiceException
  {
    // This is deprecated but still declared by the interface. The entity is a job or job set ID.
    return (super.getIncompatibilities(handle, entity));
  }

  /**
   * Queries metadata objects from the MDS repository.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> queryIncompatibilities(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns IDs only.
    return (super.queryIncompatibilities(handle, filter, orderBy, ascending));
  }

  /**
   * Returns incompatibilities matching a filter.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of Incompatibility
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<Incompatibility> queryIncompatibilityObjects(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns full Incompatibility objects.
    return (super.queryIncompatibilityObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param incompatibility the modified object
   * @throws MetadataNotFoundException if the incompatibility does not exist
   * @throws ValidationException incompatibility is invalid
   * @throws MetadataServiceException on failure
   */
  @Override
  public void updateIncompatibility(
    MetadataServiceHandle handle, MetadataObjectId objectId,
    Incompatibility incompatibility)
    throws MetadataNotFoundException, ValidationException,
           MetadataServiceException
  {
    // The objectId names the stored incompatibility that incompatibility replaces.
    super.updateIncompatibility(handle, objectId, incompatibility);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyIncompatibility(
    MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // The copy goes to targetPackageName under newName.
    return (super.copyIncompatibility(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes a metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object id
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteIncompatibility(MetadataServiceHandle handle, MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Only MetadataServiceException is declared for this delete.
    super.deleteIncompatibility(handle, objectId);
  }

  /**
   * Adds a schedule definition to the repository.
   * 
   * @param handle metadata service handle
   * @param schedule the schedule definition to add
   * @param packageName the package name
   * @return the object ID of the schedule
   * @throws ValidationException schedule is invalid
   * @throws AlreadyExistsException schedule already exists
   * @throws MetadataNotFoundException a referenced object does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public MetadataObjectId addScheduleDefinition(
    MetadataServiceHandle handle, Schedule schedule, String packageName)
    throws ValidationException, AlreadyExistsException, MetadataNotFoundException,
           MetadataServiceException
  {
    // MetadataNotFoundException here refers to an object the schedule references.
    return (super.addScheduleDefinition(handle, schedule, packageName));
  }

  /**
   * Gets a metadata object from the MDS repository, by object ID.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param forUpdate true to allow modification of the object
   * @return the schedule
   * @throws MetadataNotFoundException if the schedule does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public Schedule getScheduleDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // Fetch with forUpdate set to true before calling updateScheduleDefinition.
    return (super.getScheduleDefinition(handle, objectId, forUpdate));
  }

  /**
   * Queries schedules from the MDS repository, returning
   * object IDs only.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> querySchedules(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns IDs only.
    return (super.querySchedules(handle, filter, orderBy, ascending));
  }

  /**
   * Returns schedule objects matching a filter.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of objects
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<Schedule> queryScheduleObjects(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns full Schedule objects.
    return (super.queryScheduleObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param schedule the modified schedule
   * @throws ValidationException schedule is invalid
   * @throws MetadataNotFoundException schedule does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public void updateScheduleDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId, Schedule schedule)
    throws MetadataNotFoundException, ValidationException,
           MetadataServiceException
  {
    // The objectId names the stored schedule that schedule replaces.
    super.updateScheduleDefinition(handle, objectId, schedule);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyScheduleDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // The copy goes to targetPackageName under newName.
    return (super.copyScheduleDefinition(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes a metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object id
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteScheduleDefinition(MetadataServiceHandle handle, MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Only MetadataServiceException is declared for this delete.
    super.deleteScheduleDefinition(handle, objectId);
  }

  /**
   * Adds exclusions definition metadata object to the repository.
   * @param handle opened via {@link #open()}
   * @param exclusions the exclusions to add
   * @param packageName the package name
   * @return the object ID
   * @throws ValidationException exclusions is invalid
   * @throws AlreadyExistsException exclusions already exists
   * @throws MetadataServiceException on failure
   */
  @Override
  public MetadataObjectId addExclusionDefinition(
    MetadataServiceHandle handle, ExclusionsDefinition exclusions, String packageName)
    throws ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // Unlike the other add methods, this one declares no MetadataNotFoundException.
    return (super.addExclusionDefinition(handle, exclusions, packageName));
  }

  /**
   * Gets an exclusions metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID of the exclusions definition
   * @param forUpdate true to allow modification of the definition
   * @return the exclusions definition
   * @throws MetadataNotFoundException exclusions definition does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public ExclusionsDefinition getExclusionDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // Fetch with forUpdate set to true before calling updateExclusionDefinition.
    return (super.getExclusionDefinition(handle, objectId, forUpdate));
  }

  /**
   * Queries exclusions metadata objects from the repository,
   * returning object IDs only.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> queryExclusionDefinitions(
    MetadataServiceHandle handle, Filter filter, MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns IDs only.
    return (super.queryExclusionDefinitions(handle, filter, orderBy, ascending));
  }

  /**
   * Returns exclusion objects matching a filter.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of objects
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<ExclusionsDefinition> queryExclusionDefinitionObjects(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns full ExclusionsDefinition objects.
    return (super.queryExclusionDefinitionObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates an exclusions metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param exclusions the modified exclusions definition
   * @throws MetadataNotFoundException exclusions definition does not exist
   * @throws ValidationException exclusions definition is invalid
   * @throws MetadataServiceException on failure
   */
  @Override
  public void updateExclusionDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId, ExclusionsDefinition exclusions)
    throws MetadataNotFoundException, ValidationException,
           MetadataServiceException
  {
    // The objectId names the stored definition that exclusions replaces.
    super.updateExclusionDefinition(handle, objectId, exclusions);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyExclusionDefinition(
    MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // The copy goes to targetPackageName under newName.
    return (super.copyExclusionDefinition(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes an exclusions metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID of the exclusions definition
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteExclusionDefinition(MetadataServiceHandle handle, MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Only MetadataServiceException is declared for this delete.
    super.deleteExclusionDefinition(handle, objectId);
  }

  /**
   * Adds a trigger metadata object to the MDS repository.
   * @param handle opened via {@link #open()}
   * @param trigger the schedule trigger to add
   * @param packageName the package name
   * @return the object ID of the trigger
   * @throws ValidationException trigger is invalid
   * @throws AlreadyExistsException trigger already exists
   * @throws MetadataServiceException on failure
   */
  @Override
  public MetadataObjectId addTrigger(
    MetadataServiceHandle handle, Trigger trigger, String packageName)
    throws ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // Like addExclusionDefinition, this declares no MetadataNotFoundException.
    return (super.addTrigger(handle, trigger, packageName));
  }

  /**
   * Gets a trigger metadata object from the MDS repository, by object ID.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param forUpdate true to allow modification of the object
   * @return the trigger
   * @throws MetadataNotFoundException trigger does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public Trigger getTrigger(
    MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // Fetch with forUpdate set to true before calling updateTrigger.
    return (super.getTrigger(handle, objectId, forUpdate));
  }

  /**
   * Queries trigger metadata objects from the MDS repository,
   * returning object IDs only.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> queryTriggers(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns IDs only.
    return (super.queryTriggers(handle, filter, orderBy, ascending));
  }

  /**
   * Returns schedule trigger objects matching a filter.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of objects
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<Trigger> queryTriggerObjects(
    MetadataServiceHandle handle, Filter filter,
    MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns full Trigger objects.
    return (super.queryTriggerObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param trigger the modified trigger
   * @throws MetadataNotFoundException trigger does not exist
   * @throws ValidationException trigger is invalid
   * @throws MetadataServiceException on failure
   */
  @Override
  public void updateTrigger(
    MetadataServiceHandle handle, MetadataObjectId objectId, Trigger trigger)
    throws MetadataNotFoundException, ValidationException,
      MetadataServiceException
  {
    // The objectId names the stored trigger that trigger replaces.
    super.updateTrigger(handle, objectId, trigger);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyTrigger(
    MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // The copy goes to targetPackageName under newName.
    return (super.copyTrigger(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes a metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID of the trigger
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteTrigger(MetadataServiceHandle handle, MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // Only MetadataServiceException is declared for this delete.
    super.deleteTrigger(handle, objectId);
  }

  /**
   * Determines if the principal has the required permissions to perform
   * actions on the metadata object.
   * @param handle opened via {@link #open()}
   * @param objectId the ID of the object
   * @param actions the actions
   * @return true if the principal has permission
   * @throws MetadataServiceException
   */
  @Override
  public boolean hasPermission(
    MetadataServiceHandle handle, MetadataObjectId objectId,
    MetadataPermission.Action... actions)
    throws MetadataServiceException
  {
    // The actions are varargs and are passed on as an array. The result is true only if the
    // principal holds permission for the requested actions.
    return (super.hasPermission(handle, objectId, actions));
  }

  /**
   * Filters a set of metadata objects, returning a subset based on
   * the permissions of the principal.
   * @param handle opened via {@link #open()}
   * @param objectIds the ids of the metadata objects
   * @param actions the actions to be checked on the metadata objects
   * @return an enumeration of metadata objects on which the principal has
   *  permission by checking the list of actions
   * @throws MetadataServiceException
   */
  @Override
  public Enumeration<MetadataObjectId> filterByPermission(
    MetadataServiceHandle handle, Enumeration objectIds, MetadataPermission.Action... actions)
    throws MetadataServiceException
  {
    // objectIds is a raw Enumeration, so element types are not checked at compile time. The result
    // is the subset the principal may act on.
    return (super.filterByPermission(handle, objectIds, actions));
  }

  /**
   * Opens a metadata service handle, for use internally by the framework.
   * @param context allows overriding of the customer files
   * @param locale the locale
   * @return handle for use in subsequent MetadataService methods
   * @throws MetadataServiceException
   */
  @Override
  public MetadataServiceHandle openInternal(
    MetadataServiceContext context, Locale locale)
    throws MetadataServiceException
  {
    // Despite its name, this takes the same path as open(context, locale). It adds no separate
    // internal handling in this bean.
    return (getForwarder().open(context, locale));
  }

  /**
   * Adds a workshift object into the repository.
   * @param handle opened via {@link #open()}
   * @param workshift the new object to add
   * @param packageName the package name
   * @return the object id
   * @throws MetadataNotFoundException if a referenced metadata object
   *  does not exist
   * @throws ValidationException if the workshift is invalid
   * @throws AlreadyExistsException if it already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId addWorkshift(MetadataServiceHandle handle, Workshift workshift, String packageName)
    throws ValidationException, AlreadyExistsException, MetadataServiceException,
            MetadataNotFoundException
  {
    // Workshift and work assignment operations call the forwarder directly and bypass the common
    // bean.
    return (getForwarder().addWorkshift(handle, workshift, packageName));
  }

  /**
   * Gets a metadata object from the repository, by object ID.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param forUpdate true to allow modification of the object
   * @return the workshift
   * @throws MetadataNotFoundException if the workshift does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public Workshift getWorkshift(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // Fetch with forUpdate set to true before calling updateWorkshift.
    return (getForwarder().getWorkshift(handle, objectId, forUpdate));
  }

  /**
   * Queries workshift from the repository,
   * returning object IDs only.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> queryWorkshifts(
      MetadataServiceHandle handle, Filter filter, MetadataService.QueryField orderBy, boolean ascending)
      throws MetadataServiceException
  {
    // This returns IDs only.
    return (getForwarder().queryWorkshifts(handle, filter, orderBy, ascending));
  }

  /**
   * Returns workshift objects matching a filter.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of objects
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<Workshift> queryWorkshiftObjects(
      MetadataServiceHandle handle, Filter filter, MetadataService.QueryField orderBy, boolean ascending)
      throws MetadataServiceException
  {
    // This returns full Workshift objects.
    return (getForwarder().queryWorkshiftObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param workshift the modified workshift
   * @throws MetadataNotFoundException if the workshift does not exist
   * @throws ValidationException if the workshift object is invalid
   * @throws MetadataServiceException on other failure
   */
  @Override
  public void updateWorkshift(MetadataServiceHandle handle, MetadataObjectId objectId, Workshift workshift)
    throws MetadataNotFoundException, ValidationException, MetadataServiceException
  {
    // The objectId names the stored workshift that workshift replaces.
    getForwarder().updateWorkshift(handle, objectId, workshift);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyWorkshift(
      MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
      throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
      MetadataServiceException
  {
    // The copy goes to targetPackageName under newName.
    return (getForwarder().copyWorkshift(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes a metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object id
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteWorkshift(MetadataServiceHandle handle, MetadataObjectId objectId)
      throws MetadataServiceException
  {
    // Only MetadataServiceException is declared for this delete.
    getForwarder().deleteWorkshift(handle, objectId);
  }

  /**
   * Adds a work assignment object into the repository.
   * @param handle opened via {@link #open()}
   * @param workAssignment the workAssignment to add
   * @param packageName the package name
   * @return the object id
   * @throws MetadataNotFoundException if a referenced metadata object
   *  does not exist
   * @throws ValidationException if the metadata object is invalid
   * @throws AlreadyExistsException if it already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId addWorkAssignment(MetadataServiceHandle handle,
                                             WorkAssignment workAssignment,
                                             String packageName)
    throws ValidationException, AlreadyExistsException, MetadataServiceException,
            MetadataNotFoundException
  {
    // MetadataNotFoundException here refers to an object the work assignment references.
    return (getForwarder().addWorkAssignment(handle, workAssignment, packageName));
  }

  /**
   * Gets a metadata object from the repository, by object ID.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param forUpdate true to allow modification of the object
   * @return the workAssignment
   * @throws MetadataNotFoundException if the workAssignment does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public WorkAssignment getWorkAssignment(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // Fetch with forUpdate set to true before calling updateWorkAssignment.
    return (getForwarder().getWorkAssignment(handle, objectId, forUpdate));
  }

  /**
   * Gets a metadata object from the repository, by work assignment ID.
   * @param handle opened via {@link #open()}
   * @param workAssignmentId object id for look up
   * @return the workAssignment
   * @throws MetadataNotFoundException if the workAssignment does not exist
   * @throws MetadataServiceException on failure
   */
  @Override
  public WorkAssignment getWorkAssignment(MetadataServiceHandle handle, String workAssignmentId)
    throws MetadataNotFoundException, MetadataServiceException
  {
    // This looks up by the string workAssignmentId instead of a MetadataObjectId, and has no
    // forUpdate flag.
    return (getForwarder().getWorkAssignment(handle, workAssignmentId));
  }

  /**
   * Queries workAssignment from the repository,
   * returning object IDs only.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<MetadataObjectId> queryWorkAssignments(
      MetadataServiceHandle handle, Filter filter, MetadataService.QueryField orderBy, boolean ascending)
      throws MetadataServiceException
  {
    // This returns IDs only.
    return (getForwarder().queryWorkAssignments(handle, filter, orderBy, ascending));
  }

  /**
   * Returns workAssignment objects matching a filter.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of objects
   * @throws MetadataServiceException on failure
   */
  @Override
  public Enumeration<WorkAssignment> queryWorkAssignmentObjects(
    MetadataServiceHandle handle, Filter filter, MetadataService.QueryField orderBy, boolean ascending)
    throws MetadataServiceException
  {
    // This returns full WorkAssignment objects.
    return (getForwarder().queryWorkAssignmentObjects(handle, filter, orderBy, ascending));
  }

  /**
   * Updates a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param workAssignment the modified workAssignment
   * @throws MetadataNotFoundException if the workAssignment does not exist
   * @throws ValidationException if the workAssignment object is invalid
   * @throws MetadataServiceException on other failure
   */
  @Override
  public void updateWorkAssignment(MetadataServiceHandle handle, MetadataObjectId objectId, WorkAssignment workAssignment)
    throws MetadataNotFoundException, ValidationException, MetadataServiceException
  {
    // The objectId names the stored assignment that workAssignment replaces.
    getForwarder().updateWorkAssignment(handle, objectId, workAssignment);
  }

  /**
   * Copies a metadata object in the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param targetPackageName the target package name
   * @param newName the new name for the object
   * @return the object ID of the new object
   * @throws MetadataNotFoundException if the object does not exist
   * @throws ValidationException on validation failure
   * @throws AlreadyExistsException copied object already exists
   * @throws MetadataServiceException on other failure
   */
  @Override
  public MetadataObjectId copyWorkAssignment(
      MetadataServiceHandle handle, MetadataObjectId objectId, String targetPackageName, String newName)
      throws MetadataNotFoundException, ValidationException, AlreadyExistsException,
      MetadataServiceException
  {
    // The copy goes to targetPackageName under newName.
    return (getForwarder().copyWorkAssignment(handle, objectId, targetPackageName, newName));
  }

  /**
   * Deletes a metadata object from the repository.
   * @param handle opened via {@link #open()}
   * @param objectId the object id
   * @throws MetadataServiceException on failure
   */
  @Override
  public void deleteWorkAssignment(MetadataServiceHandle handle, MetadataObjectId objectId)
      throws MetadataServiceException
  {
    // Only MetadataServiceException is declared for this delete.
    getForwarder().deleteWorkAssignment(handle, objectId);
  }

  /**
   * Returns the configured MDS namespaces for custom metadata objects.
   * @param handle opened via {@link #open()}
   * @return the list of mds namespaces for custom metadata objects 
   * @throws MetadataServiceException 
   */
  @Override
  public String[] getCustomMDSNamespace(MetadataServiceHandle handle)
    throws MetadataServiceException
  {
    // This returns the namespaces as an array of strings, as given by the forwarder.
    return (getForwarder().getCustomMDSNamespace(handle));
  }

  /**
   * Returns the configured MDS namespaces for custom metadata objects.
   * The domain name is not used.
   * @param handle opened via {@link #open()}
   * @param domainName the domain name
   * @return the list of mds namespaces for custom metadata objects
   * @throws MetadataServiceException
   */
  public String[] getCustomMDSNamespace(MetadataServiceHandle handle, String domainName)
    throws MetadataServiceException
  {
    // domainName is ignored, so the result is the same as the single-argument form. This overload
    // carries no @Override.
    return (getForwarder().getCustomMDSNamespace(handle));
  }

  /**
   * Returns whether the given package is in a custom MDS namespace.
   * 
   * @param handle opened via {@link #open()}
   * @param packageName the package name
   * @return true if packageName is in a custom MDS namespace
   * 
   * @throws MetadataServiceException
   */
  @Override
  public boolean isInCustomMDSNamespace(MetadataServiceHandle handle,
                                        String packageName)
    throws MetadataServiceException
  {
    // This checks a package name. The objectId overload checks a stored object.
    return (getForwarder().isInCustomMDSNamespace(handle, packageName));
  }

  /**
   * Returns whether the metadata object is in a custom MDS namespace.
   * 
   * @see #isInCustomMDSNamespace(MetadataServiceHandle, java.lang.String)
   * 
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @return true if the object is in a custom MDS namespace
   * 
   * @throws MetadataServiceException
   */
  @Override
  public boolean isInCustomMDSNamespace(MetadataServiceHandle handle,
                                        MetadataObjectId objectId)
    throws MetadataServiceException
  {
    // This works like the package-name form but takes an object ID.
    return (getForwarder().isInCustomMDSNamespace(handle, objectId));
  }

  /**
   * Creates a security policy assembly for the supplied job definition.
   * @param handle opened via {@link #open()}
   * @param job the policy assembly metadata
   * @return the object id
   * @throws oracle.as.scheduler.MetadataServiceException
   * @throws oracle.as.scheduler.MetadataIllegalOperationException
   * @throws oracle.as.scheduler.ValidationException
   * @throws oracle.as.scheduler.AlreadyExistsException
   */
  @Override
  public MetadataObjectId addJobWsmPolicyAssembly(MetadataServiceHandle handle,
                                                  JobPolicyAssemblyMetadata job)
    throws MetadataServiceException, MetadataIllegalOperationException,
      ValidationException, AlreadyExistsException
  {
    // The assembly is added through the forwarder. MetadataIllegalOperationException may arise for
    // operations the forwarder refuses.
    return (getForwarder().addJobWsmPolicyAssembly(handle, job));
  }

  /**
   * Gets the job security metadata assembly object for a given job definition id.
   * @param handle opened via {@link #open()}
   * @param jobDefnId the job definition id
   * @return the policy assembly metadata
   * @throws oracle.as.scheduler.MetadataServiceException
   * @throws oracle.as.scheduler.MetadataIllegalOperationException
   * @throws oracle.as.scheduler.MetadataNotFoundException
   */
  @Override
  public JobPolicyAssemblyMetadata getJobWsmPolicyAssembly(MetadataServiceHandle handle, 
                                                           MetadataObjectId jobDefnId)
  throws MetadataServiceException, MetadataIllegalOperationException,
          MetadataNotFoundException {
    // The lookup is keyed by the job definition ID, not by the assembly's own ID.
    return(getForwarder().getJobWsmPolicyAssembly(handle, jobDefnId));
  }

  /**
   * Queries job security metadata assemblies, returning object IDs.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of object IDs
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  @Override
  public Enumeration<MetadataObjectId> queryJobWsmPolicyAssembly(
                                                  MetadataServiceHandle handle,
                                                  Filter filter,
                                                  MetadataService.QueryField orderBy,
                                                  boolean ascending)
  throws MetadataServiceException, MetadataIllegalOperationException {
    // This returns IDs only. It also declares MetadataIllegalOperationException, which the Objects
    // variant does not.
    return(getForwarder().queryJobWsmPolicyAssembly(handle, filter, orderBy, ascending));
  }

  /**
   * Queries job security metadata assemblies, returning objects.
   * @param handle opened via {@link #open()}
   * @param filter the filter to apply to queried objects
   * @param orderBy field to use to order set
   * @param ascending used with orderBy: if true, ascending order, else descending
   * @return an enumeration of objects
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  @Override
  public Enumeration<JobPolicyAssemblyMetadata> queryJobWsmPolicyAssemblyObjects(
                                                  MetadataServiceHandle handle,
                                                  Filter filter,
                                                  MetadataService.QueryField orderBy,
                                                  boolean ascending)
  throws MetadataServiceException {
    // This returns full JobPolicyAssemblyMetadata objects.
    return(getForwarder().queryJobWsmPolicyAssemblyObjects(handle, filter, orderBy, ascending));
  }
  
  /**
   * Updates security attributes on a job.
   * 
   * @param handle opened via {@link #open()}
   * @param objectId the object ID
   * @param assembly the modified policy assembly metadata
   * @throws oracle.as.scheduler.MetadataNotFoundException
   * @throws oracle.as.scheduler.ValidationException
   * @throws oracle.as.scheduler.MetadataServiceException
   */
  @Override
  public void updateJobWsmPolicyAssembly(MetadataServiceHandle handle,
                                         MetadataObjectId objectId,
                                         JobPolicyAssemblyMetadata assembly)
    throws MetadataNotFoundException, ValidationException, 
           MetadataServiceException {
    // The objectId names the assembly that assembly replaces.
    getForwarder().updateJobWsmPolicyAssembly(handle, objectId, assembly);
  }
  
  /** 
   * Removes security policy assembly metadata of a job.
   * @param handle opened via {@link #open()}
   * @param jobDefnId the job definition id
   * @throws oracle.as.scheduler.MetadataServiceException
   * @throws oracle.as.scheduler.MetadataIllegalOperationException
   */
  @Override
  public void deleteJobWsmPolicyAssembly(MetadataServiceHandle handle, 
                                         MetadataObjectId jobDefnId)
    throws MetadataServiceException, MetadataIllegalOperationException {
    // The delete is keyed by the job definition ID, matching getJobWsmPolicyAssembly.
    getForwarder().deleteJobWsmPolicyAssembly(handle, jobDefnId);
  }
}
