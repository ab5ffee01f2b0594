/*
 * Exposes the scheduler's metadata operations as a stateless EJB with remote and local views,
 * handing each call to the common superclass, which is built around the secured service that
 * MetadataServiceFactory supplies. Callers open a handle, pass it to the get, query, add, update,
 * copy, delete and permission methods, and then close it. Only queryScheduleObjects also accepts a
 * null handle, opening and closing one itself. Every business method except the two close
 * overloads runs inside JpsInterceptor and EssInterceptor. Container-managed transactions use
 * SUPPORTS, so a call joins the caller's transaction when there is one and runs without one
 * otherwise.
 */
package oracle.as.scheduler.ejb;

import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.ExcludeClassInterceptors;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.interceptor.Interceptors;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.ConcurrentUpdateException;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.MetadataServiceLocal;
import oracle.as.scheduler.MetadataServiceRemote;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.security.jps.ee.ejb.JpsInterceptor;

/**
 * Front-end MetadataService class.
 * This wraps a back-end implementation of the MetadataService which
 * actually performs the work.  This class handles secured access and
 * auto-open/auto-close functionality.
 */
@Stateless(name = "MetadataServiceBean")
@Interceptors({JpsInterceptor.class, EssInterceptor.class})
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MetadataServiceBean
        extends MetadataServiceCommonBean<MetadataService>
        implements MetadataServiceRemote, MetadataServiceLocal {

    // Fetches the secured backend from the factory when the container creates this instance and
    // hands it to the superclass constructor; since the constructor declares
    // MetadataServiceException, a factory failure stops the instance from being created rather
    // than leaving it without a backend.
    public MetadataServiceBean() throws MetadataServiceException {
        super(MetadataServiceFactory.getSecuredMetadataService());
    }

    // Delegates to the superclass and returns the handle it opens; unlike close, this keeps the
    // class interceptors, so it runs wrapped by JpsInterceptor and EssInterceptor.
    // queryScheduleObjects shows the expected pairing: a handle from open is later passed to
    // close.
    @Override
    public MetadataServiceHandle open() throws MetadataServiceException {
        return super.open();
    }

    // Same as open() but forwards the caller's Locale; the bean does no null check of its own, so
    // a null locale is handled by the superclass.
    @Override
    public MetadataServiceHandle open(Locale locale)
            throws MetadataServiceException {
        return super.open(locale);
    }

    // ExcludeClassInterceptors drops the JpsInterceptor and EssInterceptor named on the class, and
    // ExcludeDefaultInterceptors drops any default interceptors bound in the deployment
    // descriptor, so this close runs with no interception at all. The checked
    // ConcurrentUpdateException and ValidationException come straight back from the superclass.
    @Override
    @ExcludeClassInterceptors
    @ExcludeDefaultInterceptors
    public void close(MetadataServiceHandle handle)
            throws ConcurrentUpdateException, MetadataServiceException, ValidationException {
        super.close(handle);
    }

    // Carries the same two exclusions as the one-argument close; the abort flag is forwarded
    // untouched, so its effect is decided entirely by the superclass.
    @Override
    @ExcludeClassInterceptors
    @ExcludeDefaultInterceptors
    public void close(MetadataServiceHandle handle, boolean abort)
            throws ConcurrentUpdateException, MetadataServiceException,
                   ValidationException {
        super.close(handle, abort);
    }

    // The metadataType token binds METADATA_TYPE, so the returned object is typed to the kind
    // requested; handle, id and forUpdate reach the superclass unchanged, and
    // MetadataNotFoundException reaches the caller as is.
    @Override
    public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
    METADATA_TYPE getMetadata(
            MetadataServiceHandle handle,
            BaseMetadataType<METADATA_TYPE> metadataType,
            MetadataObjectId metadataObjectId, boolean forUpdate)
            throws MetadataServiceException, MetadataNotFoundException {
        return super.getMetadata(handle, metadataType, metadataObjectId,
                                 forUpdate);
    }

    // Returns only the ids of the matches, as a List; queryMetadataObjects takes the same five
    // arguments and returns the objects themselves. orderBy and ascending are forwarded unchanged.
    @Override
    public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
    List<MetadataObjectId> queryMetadata(
            MetadataServiceHandle handle,
            BaseMetadataType<METADATA_TYPE> metadataType,
            MetadataQueryFilter<METADATA_TYPE> queryFilter,
            MetadataQueryField orderBy,
            boolean ascending)
            throws MetadataServiceException {
        return super.queryMetadata(handle, metadataType, queryFilter, orderBy,
                                   ascending);
    }

    // Object-returning twin of queryMetadata; the filter is typed by the same METADATA_TYPE as
    // metadataType, so the compiler rejects a filter built for a different metadata kind.
    @Override
    public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
    List<METADATA_TYPE> queryMetadataObjects(
            MetadataServiceHandle handle,
            BaseMetadataType<METADATA_TYPE> metadataType,
            MetadataQueryFilter<METADATA_TYPE> queryFilter,
            MetadataQueryField orderBy,
            boolean ascending)
            throws MetadataServiceException {
        return super.queryMetadataObjects(handle, metadataType, queryFilter,
                                          orderBy, ascending);
    }

    // Adds a job type under packageName and returns the id produced by the superclass;
    // ValidationException and AlreadyExistsException pass through unwrapped.
    @Override
    public MetadataObjectId addJobType(MetadataServiceHandle handle,
                                       JobType jobType, String packageName)
            throws ValidationException, AlreadyExistsException,
                   MetadataServiceException {
        return super.addJobType(handle, jobType, packageName);
    }

    // Returns one job type by id; forUpdate is forwarded, and the bean adds no locking or caching
    // of its own.
    @Override
    public JobType getJobType(MetadataServiceHandle handle,
                              MetadataObjectId objectId, boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return super.getJobType(handle, objectId, forUpdate);
    }

    // Filter-based query that returns an Enumeration of ids, not a List as queryMetadata does; its
    // sort key is MetadataService.QueryField rather than MetadataQueryField.
    @Override
    public Enumeration<MetadataObjectId> queryJobTypes(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryJobTypes(handle, filter, orderBy, ascending);
    }

    // Returns the job type objects, rather than their ids, for the same filter, sort field and
    // direction.
    @Override
    public Enumeration<JobType> queryJobTypeObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryJobTypeObjects(handle, filter, orderBy, ascending);
    }
    
    // Overload that also takes paramsToExclude, passed as the same array reference; the bean
    // neither copies nor checks it, so a null or empty array is handled by the superclass.
    @Override
    public Enumeration<JobType> queryJobTypeObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending, String[] paramsToExclude)
            throws MetadataServiceException {
        return super.queryJobTypeObjects(handle, filter, orderBy, ascending, paramsToExclude);
    }

    // Updates the job type named by objectId with the content of jobType; the id and the content
    // travel separately, and the bean does not check that they match.
    @Override
    public void updateJobType(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, JobType jobType)
            throws MetadataNotFoundException,
                   ValidationException, MetadataServiceException {
        super.updateJobType(handle, objectId, jobType);
    }

    // Copies the job type at objectId to newName in packageName and returns the copy's id;
    // failures arrive as the declared exceptions from the superclass.
    @Override
    public MetadataObjectId copyJobType(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, String packageName,
            String newName) throws MetadataNotFoundException,
                                   ValidationException, AlreadyExistsException,
                                   MetadataServiceException {
        return super.copyJobType(handle, objectId, packageName, newName);
    }

    // The signature declares only MetadataServiceException, unlike get and update, so any failure
    // from the superclass reaches the caller as that type or as an unchecked exception.
    @Override
    public void deleteJobType(MetadataServiceHandle handle,
                              MetadataObjectId objectId)
            throws MetadataServiceException {
        super.deleteJobType(handle, objectId);
    }

    // Unlike addJobType, this also declares MetadataNotFoundException, which the bean passes on
    // from the superclass unchanged.
    @Override
    public MetadataObjectId addJobDefinition(
            MetadataServiceHandle handle,
            JobDefinition jobDefn, String packageName)
            throws MetadataNotFoundException,
                   ValidationException, AlreadyExistsException,
                   MetadataServiceException {
        return super.addJobDefinition(handle, jobDefn, packageName);
    }

    // Fetches a job definition by id with the forUpdate flag forwarded; a missing id surfaces as
    // MetadataNotFoundException from the superclass.
    @Override
    public JobDefinition getJobDefinition(MetadataServiceHandle handle,
                                          MetadataObjectId objectId,
                                          boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return super.getJobDefinition(handle, objectId, forUpdate);
    }

    // Returns the matching job definition ids as an Enumeration; a null filter or orderBy goes to
    // the superclass without any check here.
    @Override
    public Enumeration<MetadataObjectId> queryJobDefinitions(
            MetadataServiceHandle handle,
            Filter filter, MetadataService.QueryField orderBy,
            boolean ascending) throws MetadataServiceException {
        return super.queryJobDefinitions(handle, filter, orderBy, ascending);
    }

    // Object-returning variant of queryJobDefinitions with the same four arguments.
    @Override
    public Enumeration<JobDefinition> queryJobDefinitionObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryJobDefinitionObjects(handle, filter, orderBy,
                                               ascending);
    }
    
    // Adds paramsToExclude to the object query and forwards the array unchanged, as the job type
    // and job set overloads do.
    @Override
    public Enumeration<JobDefinition> queryJobDefinitionObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending, String[] paramsToExclude)
            throws MetadataServiceException {
        return super.queryJobDefinitionObjects(handle, filter, orderBy,
                                               ascending, paramsToExclude);
    }

    // Forwards the id and the new definition content; ValidationException from the superclass
    // reaches the caller unwrapped.
    @Override
    public void updateJobDefinition(MetadataServiceHandle handle,
                                    MetadataObjectId objectId,
                                    JobDefinition jobDefn)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        super.updateJobDefinition(handle, objectId, jobDefn);
    }

    // Returns the id of the new copy; packageName and newName are forwarded without any checks in
    // the bean.
    @Override
    public MetadataObjectId copyJobDefinition(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, String packageName,
            String newName) throws MetadataNotFoundException,
                                   ValidationException, AlreadyExistsException,
                                   MetadataServiceException {
        return super.copyJobDefinition(handle, objectId, packageName, newName);
    }

    // Delete by id, with only MetadataServiceException declared, mirroring deleteJobType.
    @Override
    public void deleteJobDefinition(MetadataServiceHandle handle,
                                    MetadataObjectId objectId)
            throws MetadataServiceException {
        super.deleteJobDefinition(handle, objectId);
    }

    // Adds a job set under packageName; like addJobDefinition, it also declares
    // MetadataNotFoundException.
    @Override
    public MetadataObjectId addJobSet(MetadataServiceHandle handle,
                                      JobSet jobset, String packageName)
            throws MetadataNotFoundException,
                   ValidationException, AlreadyExistsException,
                   MetadataServiceException {
        return super.addJobSet(handle, jobset, packageName);
    }

    // Fetches one job set; forUpdate is forwarded and the bean keeps no state between calls.
    @Override
    public JobSet getJobSet(MetadataServiceHandle handle,
                            MetadataObjectId objectId, boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return super.getJobSet(handle, objectId, forUpdate);
    }

    // Returns only the ids of the job sets that match the filter, ordered as orderBy and ascending
    // request.
    @Override
    public Enumeration<MetadataObjectId> queryJobSets(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryJobSets(handle, filter, orderBy, ascending);
    }

    // Same query, returning the JobSet objects themselves.
    @Override
    public Enumeration<JobSet> queryJobSetObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryJobSetObjects(handle, filter, orderBy, ascending);
    }
    
    // Object query with paramsToExclude forwarded by reference.
    @Override
    public Enumeration<JobSet> queryJobSetObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending, String[] paramsToExclude)
            throws MetadataServiceException {
        return super.queryJobSetObjects(handle, filter, orderBy, ascending, paramsToExclude);
    }

    // Update by id; the bean does not compare objectId with anything inside jobset.
    @Override
    public void updateJobSet(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, JobSet jobset)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        super.updateJobSet(handle, objectId, jobset);
    }

    // Copy to a new name and package, returning the new id from the superclass.
    @Override
    public MetadataObjectId copyJobSet(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, String packageName,
            String newName) throws MetadataNotFoundException,
                                   ValidationException, AlreadyExistsException,
                                   MetadataServiceException {
        return super.copyJobSet(handle, objectId, packageName, newName);
    }

    // Delete by id, declaring only MetadataServiceException.
    @Override
    public void deleteJobSet(MetadataServiceHandle handle,
                             MetadataObjectId objectId)
            throws MetadataServiceException {
        super.deleteJobSet(handle, objectId);
    }

    // Adds an incompatibility under packageName and returns its id; all four declared exceptions
    // come from the superclass.
    @Override
    public MetadataObjectId addIncompatibility(
            MetadataServiceHandle handle,
            Incompatibility incompatibility, String packageName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return super.addIncompatibility(handle, incompatibility, packageName);
    }

    // Fetches one incompatibility by id, forwarding forUpdate.
    @Override
    public Incompatibility getIncompatibility(MetadataServiceHandle handle,
                                              MetadataObjectId objectId,
                                              boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return super.getIncompatibility(handle, objectId, forUpdate);
    }

    // Carries @Deprecated, so code that calls it through this class gets a compiler deprecation
    // warning; it still delegates unchanged and returns a Collection rather than an Enumeration.
    @Override
    @Deprecated
    public Collection<Incompatibility> getIncompatibilities(
            MetadataServiceHandle handle,
            MetadataObjectId entity)
            throws MetadataServiceException {
        return super.getIncompatibilities(handle, entity);
    }

    // Filter-based id query for incompatibilities, returned as an Enumeration.
    @Override
    public Enumeration<MetadataObjectId> queryIncompatibilities(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryIncompatibilities(handle, filter, orderBy, ascending);
    }

    // Returns the matching incompatibility objects; there is no paramsToExclude overload for this
    // kind in this class.
    @Override
    public Enumeration<Incompatibility> queryIncompatibilityObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryIncompatibilityObjects(handle, filter, orderBy,
                                                 ascending);
    }

    // Update by id with the new incompatibility content forwarded as given.
    @Override
    public void updateIncompatibility(
            MetadataServiceHandle handle,
            MetadataObjectId objectId,
            Incompatibility incompatibility)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        super.updateIncompatibility(handle, objectId, incompatibility);
    }

    // Copy that returns the id of the new incompatibility.
    @Override
    public MetadataObjectId copyIncompatibility(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, String packageName,
            String newName) throws MetadataNotFoundException,
                                   ValidationException, AlreadyExistsException,
                                   MetadataServiceException {
        return super.copyIncompatibility(handle, objectId, packageName, newName);
    }

    // Delete by id; any failure reaches the caller as MetadataServiceException or an unchecked
    // exception.
    @Override
    public void deleteIncompatibility(MetadataServiceHandle handle,
                                      MetadataObjectId objectId)
            throws MetadataServiceException {
        super.deleteIncompatibility(handle, objectId);
    }

    // Adds a schedule; like the job definition and job set adds, it declares
    // MetadataNotFoundException as well.
    @Override
    public MetadataObjectId addScheduleDefinition(
            MetadataServiceHandle handle,
            Schedule schedule, String packageName)
            throws ValidationException, AlreadyExistsException,
                   MetadataServiceException, MetadataNotFoundException {
        return super.addScheduleDefinition(handle, schedule, packageName);
    }

    // Fetches one schedule by id with forUpdate forwarded.
    @Override
    public Schedule getScheduleDefinition(MetadataServiceHandle handle,
                                          MetadataObjectId objectId,
                                          boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return super.getScheduleDefinition(handle, objectId, forUpdate);
    }

    // Id query for schedules; unlike queryScheduleObjects, it does not open a handle when given
    // null and hands the null on to the superclass.
    @Override
    public Enumeration<MetadataObjectId> querySchedules(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.querySchedules(handle, filter, orderBy, ascending);
    }

    // Unlike the other methods, this one opens a handle itself when given null. Example: with a
    // null handle, a handle is opened, the query runs on it, and the finally block closes it
    // whether the query returns or throws; with the caller's handle, nothing is opened or closed
    // and the caller keeps ownership of it.
    @Override
    public Enumeration<Schedule> queryScheduleObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        // Holds only a handle this method opened, so the finally block can tell it from the
        // caller's handle and never closes the caller's.
        MetadataServiceHandle localHandle = null;
        try {
            // A null handle is the only case that triggers the implicit open; any other handle is
            // used as given.
            if (handle == null) {
                // A plain call on this instance, not one made through the container's business
                // interface, so the interceptors do not run again for this nested open; the outer
                // call has already passed through them.
                localHandle = this.open(); // Implicitly open
                // Reassigning the parameter lets the single delegation below serve both the
                // caller-handle case and the local-handle case.
                handle = localHandle;
            }
            // The return value is computed before the finally block runs, so the implicit close
            // happens after the Enumeration is produced and before it reaches the caller.
            return super.queryScheduleObjects(handle, filter, orderBy, ascending);
        } finally {
            // Skips the close when the caller supplied the handle, leaving that handle's lifetime
            // to the caller.
            if (localHandle != null) {
                try {
                    // Uses the one-argument close, which is declared without interceptors.
                    this.close(localHandle); // Implicitly close
                } catch (ConcurrentUpdateException cue) {
                    // Neither ConcurrentUpdateException nor ValidationException is declared by
                    // this method, so each is passed to the MetadataServiceException constructor;
                    // a MetadataServiceException thrown by close itself propagates as is.
                    throw new MetadataServiceException(cue);
                } 
                catch (ValidationException ve) {
                    // Same wrapping for a ValidationException raised during the implicit close.
                    throw new MetadataServiceException((ve));
                }
            }
        }
    }

    // Update by id for a schedule, forwarding the new content unchanged.
    @Override
    public void updateScheduleDefinition(
            MetadataServiceHandle handle,
            MetadataObjectId objectId,
            Schedule schedule)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        super.updateScheduleDefinition(handle, objectId, schedule);
    }

    // Copy that returns the id of the new schedule.
    @Override
    public MetadataObjectId copyScheduleDefinition(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, String packageName,
            String newName) throws MetadataNotFoundException,
                                   ValidationException, AlreadyExistsException,
                                   MetadataServiceException {
        return super.copyScheduleDefinition(handle, objectId, packageName,
                                             newName);
    }

    // Delete by id for a schedule, with only MetadataServiceException declared.
    @Override
    public void deleteScheduleDefinition(MetadataServiceHandle handle,
                                         MetadataObjectId objectId)
            throws MetadataServiceException {
        super.deleteScheduleDefinition(handle, objectId);
    }

    // Unlike most other adds, this one does not declare MetadataNotFoundException.
    @Override
    public MetadataObjectId addExclusionDefinition(
            MetadataServiceHandle handle,
            ExclusionsDefinition exclusion, String packageName)
            throws ValidationException, AlreadyExistsException,
                   MetadataServiceException {
        return super.addExclusionDefinition(handle, exclusion, packageName);
    }

    // Fetches one exclusions definition by id, forwarding forUpdate.
    @Override
    public ExclusionsDefinition getExclusionDefinition(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return super.getExclusionDefinition(handle, objectId, forUpdate);
    }

    // Id query for exclusion definitions, returned as an Enumeration.
    @Override
    public Enumeration<MetadataObjectId> queryExclusionDefinitions(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryExclusionDefinitions(handle, filter, orderBy,
                                               ascending);
    }

    // Returns the matching ExclusionsDefinition objects for the same arguments.
    @Override
    public Enumeration<ExclusionsDefinition> queryExclusionDefinitionObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryExclusionDefinitionObjects(handle, filter, orderBy,
                                                     ascending);
    }

    // Update by id, forwarding the exclusion content as given.
    @Override
    public void updateExclusionDefinition(
            MetadataServiceHandle handle,
            MetadataObjectId objectId,
            ExclusionsDefinition exclusion)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        super.updateExclusionDefinition(handle, objectId, exclusion);
    }

    // Copy that returns the new exclusion definition's id.
    @Override
    public MetadataObjectId copyExclusionDefinition(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, String packageName,
            String newName) throws MetadataNotFoundException,
                                   ValidationException, AlreadyExistsException,
                                   MetadataServiceException {
        return super.copyExclusionDefinition(handle, objectId, packageName,
                                             newName);
    }

    // Delete by id for an exclusion definition.
    @Override
    public void deleteExclusionDefinition(
            MetadataServiceHandle handle,
            MetadataObjectId objectId)
            throws MetadataServiceException {
        super.deleteExclusionDefinition(handle, objectId);
    }

    // Adds a trigger; like addExclusionDefinition, its signature has no MetadataNotFoundException.
    @Override
    public MetadataObjectId addTrigger(MetadataServiceHandle handle,
                                       Trigger trigger, String packageName)
            throws ValidationException, AlreadyExistsException,
                   MetadataServiceException {
        return super.addTrigger(handle, trigger, packageName);
    }

    // Fetches one trigger by id, forwarding forUpdate.
    @Override
    public Trigger getTrigger(MetadataServiceHandle handle,
                              MetadataObjectId objectId, boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return super.getTrigger(handle, objectId, forUpdate);
    }

    // Id query for triggers.
    @Override
    public Enumeration<MetadataObjectId> queryTriggers(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryTriggers(handle, filter, orderBy, ascending);
    }

    // Returns the trigger objects themselves for the same arguments.
    @Override
    public Enumeration<Trigger> queryTriggerObjects(
            MetadataServiceHandle handle, Filter filter,
            MetadataService.QueryField orderBy, boolean ascending)
            throws MetadataServiceException {
        return super.queryTriggerObjects(handle, filter, orderBy, ascending);
    }

    // Update by id for a trigger, with content forwarded unchanged.
    @Override
    public void updateTrigger(MetadataServiceHandle handle,
                              MetadataObjectId objectId, Trigger trigger)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        super.updateTrigger(handle, objectId, trigger);
    }

    // Copy that returns the new trigger's id.
    @Override
    public MetadataObjectId copyTrigger(
            MetadataServiceHandle handle,
            MetadataObjectId objectId, String packageName,
            String newName) throws MetadataNotFoundException,
                                   ValidationException, AlreadyExistsException,
                                   MetadataServiceException {
        return super.copyTrigger(handle, objectId, packageName, newName);
    }

    // Delete by id for a trigger.
    @Override
    public void deleteTrigger(MetadataServiceHandle handle,
                              MetadataObjectId objectId)
            throws MetadataServiceException {
        super.deleteTrigger(handle, objectId);
    }

    // The varargs actions arrive as one array and are forwarded as that array; with no actions
    // given, the superclass receives an empty array.
    @Override
    public boolean hasPermission(MetadataServiceHandle handle,
                                 MetadataObjectId objectId,
                                 final MetadataPermission.Action... action)
            throws MetadataServiceException {
        return super.hasPermission(handle, objectId, action);
    }

    // objectIds is a raw Enumeration, so the compiler cannot check its element type; the result is
    // typed as MetadataObjectId ids, and the varargs actions are forwarded as in hasPermission.
    @Override
    public Enumeration<MetadataObjectId> filterByPermission(
            MetadataServiceHandle handle, Enumeration objectIds,
            final MetadataPermission.Action... action)
            throws MetadataServiceException {
        return super.filterByPermission(handle, objectIds, action);
    }

}
