/*
 * Implements the remote and local scheduler metadata interfaces by handing every operation to one
 * MetadataService delegate, which a subclass supplies through the protected constructor. Each
 * public method fetches that delegate through getForwarder and calls the method of the same name
 * with the same arguments in the same order. It returns the delegate's result and lets the
 * declared exceptions propagate, with no catching, translating or logging. The two open methods
 * are the only ones that return a MetadataServiceHandle and take none; every other method takes
 * such a handle first and passes it on without reading it. The class keeps no handle, session or
 * cache state of its own, and adds no locking.
 */
package oracle.as.scheduler.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.security.MetadataPermission;

/**
 * Common services base implementation for Metadata command services.
 * <p>
 * This is simply a do-nothing forwarder: every call is passed unchanged to
 * the {@link MetadataService} implementation given to the constructor.
 */
public class MetadataServiceCommonBean<FORWARDER extends MetadataService>
        implements MetadataServiceRemote, MetadataServiceLocal {

    /**
     * The only field, assigned in the constructor and never reassigned in this class, so every
     * call on one bean instance reaches the same delegate. The constructor does no null check, so
     * a null delegate shows up as a NullPointerException on the first forwarded call, not when the
     * bean is built.
     */
    private FORWARDER m_forwarder;

    /**
     * Protected, so outside this package an instance exists only as a subclass, and that subclass
     * decides which MetadataService implementation receives all calls. The generic bound lets it
     * pass a more specific delegate type, which getForwarder then returns with that same static
     * type.
     */
    protected MetadataServiceCommonBean(FORWARDER forwarder) {
        m_forwarder = forwarder;
    }

    /**
     * Final, so a subclass cannot redirect all the pass-through methods at once by overriding this
     * accessor. To change one operation, a subclass overrides that public method instead, since
     * none of the pass-throughs is final. The FORWARDER return type gives subclass code the
     * concrete delegate without a cast.
     */
    protected final FORWARDER getForwarder() {
        return m_forwarder;
    }

    // ------------------------------------------------------------------------
    // MetadataService pass-through methods from MetadataServiceRemote and
    // MetadataServiceLocal.
    // ------------------------------------------------------------------------

    @Override
    public MetadataServiceHandle open() throws MetadataServiceException {
        // The handle returned here is the value that each non-open method below expects as its
        // first argument and that the close methods later receive. This overload passes no locale
        // and picks none itself.
        return getForwarder().open();
    }

    /**
     * Passes the caller's Locale through unchanged, null included; this bean neither validates it
     * nor substitutes Locale.getDefault().
     */
    @Override
    public MetadataServiceHandle open(Locale locale)
            throws MetadataServiceException {
        return getForwarder().open(locale);
    }

    /**
     * Calls the delegate's one-argument close rather than close(handle, abort) with a fixed flag,
     * so whatever the delegate does in its one-argument form applies here unchanged.
     * ConcurrentUpdateException and ValidationException raised by the delegate reach the caller
     * exactly as thrown.
     */
    @Override
    public void close(MetadataServiceHandle handle)
            throws ConcurrentUpdateException, MetadataServiceException,
            ValidationException {
        getForwarder().close(handle);
    }

    /**
     * The abort flag goes to the delegate as given; this bean does not branch on it and does no
     * extra work for either value.
     */
    @Override
    public void close(MetadataServiceHandle handle,
                      boolean abort)
            throws ConcurrentUpdateException, MetadataServiceException,
            ValidationException {
        getForwarder().close(handle, abort);
    }

    /**
     * Generic entry point. METADATA_TYPE is inferred from the metadataType argument and fixes both
     * the bound check and the return type, so the caller gets the delegate's result already typed
     * and this bean needs no cast. The forUpdate flag is passed through untouched.
     */
    @Override
    public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
    METADATA_TYPE getMetadata(MetadataServiceHandle handle,
                              BaseMetadataType<METADATA_TYPE> metadataType,
                              MetadataObjectId metadataObjectId,
                              boolean forUpdate)
            throws MetadataServiceException,
            MetadataNotFoundException {
        return getForwarder().getMetadata(handle,
                                          metadataType,
                                          metadataObjectId,
                                          forUpdate);
    }

    /**
     * Returns identifiers only; queryMetadataObjects below takes the same five arguments and
     * returns the objects instead. The filter and orderBy here come from the metadata query
     * package, unlike the Filter and QueryField pair used by the per-type query methods further
     * down.
     */
    @Override
    public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
    List<MetadataObjectId> queryMetadata(MetadataServiceHandle handle,
                                         BaseMetadataType<METADATA_TYPE> metadataType,
                                         MetadataQueryFilter<METADATA_TYPE> queryFilter,
                                         MetadataQueryField orderBy,
                                         boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryMetadata(handle,
                                            metadataType,
                                            queryFilter,
                                            orderBy,
                                            ascending);
    }

    /**
     * Same argument list as queryMetadata, so switching between the two changes only the element
     * type of the returned List. This bean returns that List without copying or wrapping it.
     */
    @Override
    public <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
    List<METADATA_TYPE> queryMetadataObjects(MetadataServiceHandle handle,
                                             BaseMetadataType<METADATA_TYPE> metadataType,
                                             MetadataQueryFilter<METADATA_TYPE> queryFilter,
                                             MetadataQueryField orderBy,
                                             boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryMetadataObjects(handle,
                                                   metadataType,
                                                   queryFilter,
                                                   orderBy,
                                                   ascending);
    }

    /**
     * The property argument selects what to change and newValue carries the new value. Here
     * newValue only has to be Serializable; any match between its runtime type and the property is
     * checked by the delegate, and a ValidationException from it passes straight through.
     */
    @Override
    public void customizeJobDefinition(MetadataServiceHandle handle,
                                       JobDefinition jobDefinition,
                                       MetadataService.CustomizableProperty property,
                                       Serializable newValue)
            throws ValidationException, MetadataNotFoundException,
                   MetadataServiceException {
        getForwarder().customizeJobDefinition(handle,
                                              jobDefinition,
                                              property,
                                              newValue);
    }

    /**
     * Mirrors customizeJobDefinition for job sets, with the same four-argument order; the JobSet
     * and newValue are passed as received.
     */
    @Override
    public void customizeJobSet(MetadataServiceHandle handle,
                                JobSet jobSet,
                                MetadataService.CustomizableProperty property,
                                Serializable newValue)
            throws ValidationException, MetadataNotFoundException,
                   MetadataServiceException {
        getForwarder().customizeJobSet(handle, jobSet, property, newValue);
    }

    /**
     * The object comes second and the package name third, as in every add method of this class.
     * The MetadataObjectId returned is the delegate's own. An AlreadyExistsException from the
     * delegate reaches the caller unchanged.
     */
    @Override
    public MetadataObjectId addJobType(MetadataServiceHandle handle,
                                       JobType jobType,
                                       String packageName)
            throws ValidationException, AlreadyExistsException,
                   MetadataServiceException {
        return getForwarder().addJobType(handle, jobType, packageName);
    }

    /**
     * Single-object read with forUpdate passed as given; a missing object surfaces as the
     * delegate's MetadataNotFoundException.
     */
    @Override
    public JobType getJobType(MetadataServiceHandle handle,
                              MetadataObjectId objectId,
                              boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getJobType(handle, objectId, forUpdate);
    }

    /**
     * The caller's objectIds array reference is handed over, so a null, empty or
     * duplicate-containing array reaches the delegate unchanged. The result array's length and
     * order are whatever the delegate produces.
     */
    @Override
    public JobType[] getJobTypes(MetadataServiceHandle handle,
                                 MetadataObjectId[] objectIds,
                                 boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getJobTypes(handle, objectIds, forUpdate);
    }

    /**
     * Map counterpart of getJobTypes, keyed by MetadataObjectId. It declares only
     * MetadataServiceException, whereas the array form also lists MetadataNotFoundException.
     */
    @Override
    public Map<MetadataObjectId, JobType> getJobTypesMap(MetadataServiceHandle handle,
                                                         MetadataObjectId[] objectIds,
                                                         boolean forUpdate)
            throws MetadataServiceException {
        return getForwarder().getJobTypesMap(handle, objectIds, forUpdate);
    }

    /**
     * The delegate's Enumeration is returned as is, in the order the delegate produced for orderBy
     * and ascending. Enumeration has no reset, so a caller that needs a second pass must query
     * again.
     */
    @Override
    public Enumeration<MetadataObjectId> queryJobTypes(MetadataServiceHandle handle,
                                                       Filter filter,
                                                       MetadataService.QueryField orderBy,
                                                       boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryJobTypes(handle, filter, orderBy, ascending);
    }
    
    /**
     * Four-argument overload. It calls the delegate's four-argument form directly instead of
     * routing through the five-argument one with an empty or null exclusion list.
     */
    @Override
    public Enumeration<JobType> queryJobTypeObjects(MetadataServiceHandle handle,
                                                        Filter filter,
                                                        MetadataService.QueryField orderBy,
                                                        boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryJobTypeObjects(handle, filter, orderBy, ascending);
    }

    /**
     * The paramsToExclude array reference is passed on, null or empty included; this bean removes
     * no parameters itself.
     */
    @Override
    public Enumeration<JobType> queryJobTypeObjects(MetadataServiceHandle handle,
                                                        Filter filter,
                                                        MetadataService.QueryField orderBy,
                                                        boolean ascending,
                                                        String[] paramsToExclude)
            throws MetadataServiceException {
        return getForwarder().queryJobTypeObjects(
                handle, filter, orderBy, ascending, paramsToExclude);
    }

    /**
     * The objectId names the stored object and jobType carries the new content; both go to the
     * delegate in that order. Nothing is returned, so rejection shows only as a thrown exception.
     */
    @Override
    public void updateJobType(MetadataServiceHandle handle,
                              MetadataObjectId objectId,
                              JobType jobType)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        getForwarder().updateJobType(handle, objectId, jobType);
    }

    /**
     * packageName and newName are both Strings, so the compiler would not catch a swap. They must
     * stay in this order, which every copy method in this class shares.
     */
    @Override
    public MetadataObjectId copyJobType(MetadataServiceHandle handle,
                                        MetadataObjectId objectId,
                                        String packageName,
                                        String newName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().copyJobType(handle, objectId, packageName, newName);
    }

    /**
     * Unlike get and update, this declares only MetadataServiceException. Whatever the delegate
     * throws for an unknown id reaches the caller as thrown. There is no return value, so success
     * shows only as the absence of an exception.
     */
    @Override
    public void deleteJobType(MetadataServiceHandle handle,
                              MetadataObjectId objectId)
            throws MetadataServiceException {
        getForwarder().deleteJobType(handle, objectId);
    }

    /**
     * Unlike addJobType, this also declares MetadataNotFoundException, which can therefore come
     * back from the delegate. jobDefn and packageName keep the shared add order.
     */
    @Override
    public MetadataObjectId addJobDefinition(MetadataServiceHandle handle,
                                             JobDefinition jobDefn,
                                             String packageName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().addJobDefinition(handle, jobDefn, packageName);
    }

    /**
     * forUpdate goes through as given; this bean keeps no record of which objects were fetched for
     * update on a handle.
     */
    @Override
    public JobDefinition getJobDefinition(MetadataServiceHandle handle,
                                          MetadataObjectId objectId,
                                          boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getJobDefinition(handle, objectId, forUpdate);
    }

    /**
     * Array form; the returned array is the delegate's and this bean does not copy it.
     */
    @Override
    public JobDefinition[] getJobDefinitions(MetadataServiceHandle handle,
                                             MetadataObjectId[] objectIds,
                                             boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        // The arguments are wrapped onto a second line but keep the handle, ids, flag order of
        // every bulk read.
        return getForwarder().getJobDefinitions(
            handle, objectIds, forUpdate);
    }

    /**
     * Map form keyed by MetadataObjectId. It accepts the same ids array as getJobDefinitions but
     * declares only MetadataServiceException.
     */
    @Override
    public Map<MetadataObjectId, JobDefinition> getJobDefinitionsMap(MetadataServiceHandle handle,
                                                                     MetadataObjectId[] objectIds,
                                                                     boolean forUpdate)
            throws MetadataServiceException {
        return getForwarder().getJobDefinitionsMap(handle, objectIds, forUpdate);
    }

    /**
     * The Filter and QueryField pair is passed as received; a null filter or orderBy is not
     * replaced by a default here.
     */
    @Override
    public Enumeration<MetadataObjectId> queryJobDefinitions(MetadataServiceHandle handle,
                                                             Filter filter,
                                                             MetadataService.QueryField orderBy,
                                                             boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryJobDefinitions(handle, filter, orderBy, ascending);
    }

    /**
     * Four-argument object query, mapped to the delegate's matching four-argument overload rather
     * than the exclusion-taking one.
     */
    @Override
    public Enumeration<JobDefinition> queryJobDefinitionObjects(MetadataServiceHandle handle,
                                                                    Filter filter,
                                                                    MetadataService.QueryField orderBy,
                                                                    boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryJobDefinitionObjects(
            handle, filter, orderBy, ascending);
    }

    /**
     * Five-argument overload; paramsToExclude reaches the delegate as the same array reference.
     */
    @Override
    public Enumeration<JobDefinition> queryJobDefinitionObjects(MetadataServiceHandle handle,
                                                                    Filter filter,
                                                                    MetadataService.QueryField orderBy,
                                                                    boolean ascending,
                                                                    String[] paramsToExclude)
            throws MetadataServiceException {
        return getForwarder().queryJobDefinitionObjects(
                handle, filter, orderBy, ascending, paramsToExclude);
    }

    /**
     * Forwarded as received. A ValidationException from the delegate is the only way rejected
     * content reaches the caller, since the method returns nothing.
     */
    @Override
    public void updateJobDefinition(MetadataServiceHandle handle,
                                    MetadataObjectId objectId,
                                    JobDefinition jobDefn)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        getForwarder().updateJobDefinition(handle, objectId, jobDefn);
    }

    /**
     * Same String pair order as copyJobType: package first, new name second.
     */
    @Override
    public MetadataObjectId copyJobDefinition(MetadataServiceHandle handle,
                                              MetadataObjectId objectId,
                                              String packageName,
                                              String newName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().copyJobDefinition(handle, objectId, packageName, newName);
    }

    /**
     * Takes only the id, not the object; any check that the id exists belongs to the delegate.
     */
    @Override
    public void deleteJobDefinition(MetadataServiceHandle handle,
                                    MetadataObjectId objectId)
            throws MetadataServiceException {
        getForwarder().deleteJobDefinition(handle, objectId);
    }

    /**
     * Declares MetadataNotFoundException just as addJobDefinition does. The result is the
     * delegate's id for the new job set, which later get, update, copy and delete calls take as
     * objectId.
     */
    @Override
    public MetadataObjectId addJobSet(MetadataServiceHandle handle,
                                      JobSet jobset,
                                      String packageName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().addJobSet(handle, jobset, packageName);
    }

    /**
     * Single job-set read, with forUpdate passed as given.
     */
    @Override
    public JobSet getJobSet(MetadataServiceHandle handle,
                            MetadataObjectId objectId,
                            boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getJobSet(handle, objectId, forUpdate);
    }

    /**
     * Declared here before the array form, unlike the other kinds, but method order has no effect
     * in Java. This Map form declares only MetadataServiceException.
     */
    @Override
    public Map<MetadataObjectId, JobSet> getJobSetsMap(MetadataServiceHandle handle,
                                                       MetadataObjectId[] objectIds,
                                                       boolean forUpdate)
            throws MetadataServiceException {
        return getForwarder().getJobSetsMap(handle, objectIds, forUpdate);
    }

    /**
     * Array form; the ids array goes to the delegate as received, so any null entry or duplicate
     * id is left for the delegate to handle.
     */
    @Override
    public JobSet[] getJobSets(MetadataServiceHandle handle,
                               MetadataObjectId[] objectIds,
                               boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getJobSets(handle, objectIds, forUpdate);
    }

    /**
     * Identifier query for job sets. It keeps the handle, filter, orderBy, ascending order shared
     * by every per-type query method.
     */
    @Override
    public Enumeration<MetadataObjectId> queryJobSets(MetadataServiceHandle handle,
                                                      Filter filter,
                                                      MetadataService.QueryField orderBy,
                                                      boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryJobSets(handle, filter, orderBy, ascending);
    }

    /**
     * Four-argument object query, forwarded one-to-one to the delegate's four-argument overload.
     */
    @Override
    public Enumeration<JobSet> queryJobSetObjects(MetadataServiceHandle handle,
                                                      Filter filter,
                                                      MetadataService.QueryField orderBy,
                                                      boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryJobSetObjects(handle, filter, orderBy, ascending);
    }

    /**
     * Job sets, job types and job definitions each have this five-argument object query with
     * paramsToExclude; incompatibilities, schedules, exclusions and triggers have only the
     * four-argument form here.
     */
    @Override
    public Enumeration<JobSet> queryJobSetObjects(MetadataServiceHandle handle,
                                                      Filter filter,
                                                      MetadataService.QueryField orderBy,
                                                      boolean ascending,
                                                      String[] paramsToExclude)
            throws MetadataServiceException {
        return getForwarder().queryJobSetObjects(
                handle, filter, orderBy, ascending, paramsToExclude);
    }

    /**
     * Forwarded as received; with no return value, a rejected update shows only as one of the
     * declared exceptions.
     */
    @Override
    public void updateJobSet(MetadataServiceHandle handle,
                             MetadataObjectId objectId,
                             JobSet jobset)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        getForwarder().updateJobSet(handle, objectId, jobset);
    }

    /**
     * Package first, new name second, as in the other copy methods; swapping the two Strings would
     * still compile.
     */
    @Override
    public MetadataObjectId copyJobSet(MetadataServiceHandle handle,
                                       MetadataObjectId objectId,
                                       String packageName,
                                       String newName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().copyJobSet(handle, objectId, packageName, newName);
    }

    /**
     * Delete forwarded with no check in this bean; any error comes from the delegate.
     */
    @Override
    public void deleteJobSet(MetadataServiceHandle handle,
                             MetadataObjectId objectId)
            throws MetadataServiceException {
        getForwarder().deleteJobSet(handle, objectId);
    }

    /**
     * The arguments are wrapped onto a second line but keep the shared add order: handle, object,
     * package.
     */
    @Override
    public MetadataObjectId addIncompatibility(MetadataServiceHandle handle,
                                               Incompatibility incompatibility,
                                               String packageName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().addIncompatibility(
                handle, incompatibility, packageName);
    }

    /**
     * Single read with forUpdate as given; a missing id surfaces as the delegate's
     * MetadataNotFoundException.
     */
    @Override
    public Incompatibility getIncompatibility(MetadataServiceHandle handle,
                                              MetadataObjectId objectId,
                                              boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getIncompatibility(handle, objectId, forUpdate);
    }

    /**
     * Array form. Another overload of the same name below takes a single MetadataObjectId and no
     * flag; the argument types decide at compile time which one a caller reaches.
     */
    @Override
    public Incompatibility[] getIncompatibilities(MetadataServiceHandle handle,
                                                  MetadataObjectId[] objectIds,
                                                  boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getIncompatibilities(
            handle, objectIds, forUpdate);
    }

    /**
     * Map form; declares only MetadataServiceException, like every Map read in this class.
     */
    @Override
    public Map<MetadataObjectId, Incompatibility> getIncompatibilitiesMap(MetadataServiceHandle handle,
                                                                          MetadataObjectId[] objectIds,
                                                                          boolean forUpdate)
            throws MetadataServiceException {
        return getForwarder().getIncompatibilitiesMap(handle, objectIds, forUpdate);
    }

    /**
     * Deprecated overload that takes one entity id and returns a Collection. Java overload
     * resolution sends it to the delegate's two-argument getIncompatibilities, because the second
     * argument is a single MetadataObjectId, not an array. Callers using it through this class get
     * a deprecation warning from the compiler.
     */
    @Deprecated
    @Override
    public Collection<Incompatibility> getIncompatibilities(
        MetadataServiceHandle handle,
        MetadataObjectId entity)
            throws MetadataServiceException {
        return getForwarder().getIncompatibilities(handle, entity);
    }

    /**
     * Identifier query for incompatibilities; arguments are passed in the shared query order.
     */
    @Override
    public Enumeration<MetadataObjectId> queryIncompatibilities(MetadataServiceHandle handle,
                                                                Filter filter,
                                                                MetadataService.QueryField orderBy,
                                                                boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryIncompatibilities(
            handle, filter, orderBy, ascending);
    }

    /**
     * Incompatibilities have only this four-argument object query.
     */
    @Override
    public Enumeration<Incompatibility> queryIncompatibilityObjects(MetadataServiceHandle handle,
                                                                        Filter filter,
                                                                        MetadataService.QueryField orderBy,
                                                                        boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryIncompatibilityObjects(
            handle, filter, orderBy, ascending);
    }

    /**
     * The objectId and new incompatibility go to the delegate in that order; nothing is returned.
     */
    @Override
    public void updateIncompatibility(MetadataServiceHandle handle,
                                      MetadataObjectId objectId,
                                      Incompatibility incompatibility)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        getForwarder().updateIncompatibility(handle, objectId, incompatibility);
    }

    /**
     * Package first, new name second, matching every copy method here.
     */
    @Override
    public MetadataObjectId copyIncompatibility(MetadataServiceHandle handle,
                                                MetadataObjectId objectId,
                                                String packageName,
                                                String newName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().copyIncompatibility(handle, objectId, packageName, newName);
    }

    /**
     * Delete forwarded with only the handle and id.
     */
    @Override
    public void deleteIncompatibility(MetadataServiceHandle handle,
                                      MetadataObjectId objectId)
            throws MetadataServiceException {
        getForwarder().deleteIncompatibility(handle, objectId);
    }

    /**
     * Unlike addExclusionDefinition and addTrigger, this add also declares
     * MetadataNotFoundException. Its throws clause lists the exceptions in a different order,
     * which has no effect.
     */
    @Override
    public MetadataObjectId addScheduleDefinition(MetadataServiceHandle handle,
                                                  Schedule schedule,
                                                  String packageName)
            throws ValidationException, AlreadyExistsException,
                   MetadataServiceException, MetadataNotFoundException {
        return getForwarder().addScheduleDefinition(
                handle, schedule, packageName);
    }

    /**
     * Single schedule read; the call is split over two lines but keeps the handle, id, forUpdate
     * order.
     */
    @Override
    public Schedule getScheduleDefinition(MetadataServiceHandle handle,
                                          MetadataObjectId objectId,
                                          boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getScheduleDefinition(
                handle, objectId, forUpdate);
    }

    /**
     * Array form; the ids array and the returned array are passed without copying in this bean.
     */
    @Override
    public Schedule[] getScheduleDefinitions(MetadataServiceHandle handle,
                                             MetadataObjectId[] objectIds,
                                             boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getScheduleDefinitions(handle, objectIds, forUpdate);
    }

    /**
     * Map form keyed by MetadataObjectId, declaring only MetadataServiceException.
     */
    @Override
    public Map<MetadataObjectId, Schedule> getScheduleDefinitionsMap(MetadataServiceHandle handle,
                                                                     MetadataObjectId[] objectIds,
                                                                     boolean forUpdate)
            throws MetadataServiceException {
        return getForwarder().getScheduleDefinitionsMap(handle, objectIds, forUpdate);
    }

    /**
     * Named querySchedules, not queryScheduleDefinitions; it forwards to the delegate method of
     * exactly that name.
     */
    @Override
    public Enumeration<MetadataObjectId> querySchedules(MetadataServiceHandle handle,
                                                        Filter filter,
                                                        MetadataService.QueryField orderBy,
                                                        boolean ascending)
            throws MetadataServiceException {
        return getForwarder().querySchedules(handle, filter, orderBy, ascending);
    }

    /**
     * Four-argument object query only; schedules have no exclusion overload here.
     */
    @Override
    public Enumeration<Schedule> queryScheduleObjects(MetadataServiceHandle handle,
                                                          Filter filter,
                                                          MetadataService.QueryField orderBy,
                                                          boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryScheduleObjects(handle, filter, orderBy, ascending);
    }

    /**
     * Forwarded as received; rejection comes back only as a declared exception.
     */
    @Override
    public void updateScheduleDefinition(MetadataServiceHandle handle,
                                         MetadataObjectId objectId,
                                         Schedule schedule)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        getForwarder().updateScheduleDefinition(handle, objectId, schedule);
    }

    /**
     * Package first, new name second, as in the other copy methods.
     */
    @Override
    public MetadataObjectId copyScheduleDefinition(MetadataServiceHandle handle,
                                                   MetadataObjectId objectId,
                                                   String packageName,
                                                   String newName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().copyScheduleDefinition(handle, objectId, packageName, newName);
    }

    /**
     * Delete forwarded with only the handle and id.
     */
    @Override
    public void deleteScheduleDefinition(MetadataServiceHandle handle,
                                         MetadataObjectId objectId)
            throws MetadataServiceException {
        getForwarder().deleteScheduleDefinition(handle, objectId);
    }

    /**
     * Declares no MetadataNotFoundException, unlike the schedule add; the ExclusionsDefinition and
     * package name keep the shared add order.
     */
    @Override
    public MetadataObjectId addExclusionDefinition(MetadataServiceHandle handle,
                                                   ExclusionsDefinition exclusion,
                                                   String packageName)
            throws ValidationException, AlreadyExistsException,
                   MetadataServiceException {
        return getForwarder().addExclusionDefinition(handle, exclusion, packageName);
    }

    /**
     * Single read with forUpdate as given.
     */
    @Override
    public ExclusionsDefinition getExclusionDefinition(MetadataServiceHandle handle,
                                                       MetadataObjectId objectId,
                                                       boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getExclusionDefinition(handle, objectId, forUpdate);
    }

    /**
     * Array form, forwarded with the same ids reference.
     */
    @Override
    public ExclusionsDefinition[] getExclusionDefinitions(MetadataServiceHandle handle,
                                                          MetadataObjectId[] objectIds,
                                                          boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getExclusionDefinitions(handle, objectIds, forUpdate);
    }

    /**
     * Map form; declares only MetadataServiceException.
     */
    @Override
    public Map<MetadataObjectId, ExclusionsDefinition> getExclusionDefinitionsMap(MetadataServiceHandle handle,
                                                                                  MetadataObjectId[] objectIds,
                                                                                  boolean forUpdate)
            throws MetadataServiceException {
        return getForwarder().getExclusionDefinitionsMap(handle, objectIds, forUpdate);
    }

    /**
     * Identifier query; filter, orderBy and ascending are passed in the shared order.
     */
    @Override
    public Enumeration<MetadataObjectId> queryExclusionDefinitions(MetadataServiceHandle handle,
                                                                   Filter filter,
                                                                   MetadataService.QueryField orderBy,
                                                                   boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryExclusionDefinitions(handle, filter, orderBy, ascending);
    }

    /**
     * Four-argument object query only; exclusions have no paramsToExclude overload here.
     */
    @Override
    public Enumeration<ExclusionsDefinition> queryExclusionDefinitionObjects(MetadataServiceHandle handle,
                                                                                 Filter filter,
                                                                                 MetadataService.QueryField orderBy,
                                                                                 boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryExclusionDefinitionObjects(handle, filter, orderBy, ascending);
    }

    /**
     * Forwarded as received; the method returns nothing.
     */
    @Override
    public void updateExclusionDefinition(MetadataServiceHandle handle,
                                          MetadataObjectId objectId,
                                          ExclusionsDefinition exclusion)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        getForwarder().updateExclusionDefinition(handle, objectId, exclusion);
    }

    /**
     * Package first, new name second, as in the other copy methods.
     */
    @Override
    public MetadataObjectId copyExclusionDefinition(MetadataServiceHandle handle,
                                                    MetadataObjectId objectId,
                                                    String packageName,
                                                    String newName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().copyExclusionDefinition(handle, objectId, packageName, newName);
    }

    /**
     * Delete forwarded with only the handle and id.
     */
    @Override
    public void deleteExclusionDefinition(MetadataServiceHandle handle,
                                          MetadataObjectId objectId)
            throws MetadataServiceException {
        getForwarder().deleteExclusionDefinition(handle, objectId);
    }

    /**
     * Declares the same exceptions as addExclusionDefinition; the result is the delegate's id for
     * the new trigger.
     */
    @Override
    public MetadataObjectId addTrigger(MetadataServiceHandle handle,
                                       Trigger trigger,
                                       String packageName)
            throws ValidationException, AlreadyExistsException,
                   MetadataServiceException {
        return getForwarder().addTrigger(handle, trigger, packageName);
    }

    /**
     * Single trigger read with forUpdate passed as given.
     */
    @Override
    public Trigger getTrigger(MetadataServiceHandle handle,
                              MetadataObjectId objectId,
                              boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getTrigger(handle, objectId, forUpdate);
    }

    /**
     * Array form; the ids array reference is passed to the delegate unchanged.
     */
    @Override
    public Trigger[] getTriggers(MetadataServiceHandle handle,
                                 MetadataObjectId[] objectIds,
                                 boolean forUpdate)
            throws MetadataNotFoundException, MetadataServiceException {
        return getForwarder().getTriggers(handle, objectIds, forUpdate);
    }

    /**
     * Identifier query; the returned Enumeration is the delegate's, not copied.
     */
    @Override
    public Enumeration<MetadataObjectId> queryTriggers(MetadataServiceHandle handle,
                                                       Filter filter,
                                                       MetadataService.QueryField orderBy,
                                                       boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryTriggers(handle, filter, orderBy, ascending);
    }
    
    /**
     * Four-argument object query, forwarded to the delegate's four-argument overload.
     */
    @Override
    public Enumeration<Trigger> queryTriggerObjects(MetadataServiceHandle handle,
                                                        Filter filter,
                                                        MetadataService.QueryField orderBy,
                                                        boolean ascending)
            throws MetadataServiceException {
        return getForwarder().queryTriggerObjects(handle, filter, orderBy, ascending);
    }

    /**
     * The objectId and new trigger go to the delegate in that order.
     */
    @Override
    public void updateTrigger(MetadataServiceHandle handle,
                              MetadataObjectId objectId,
                              Trigger trigger)
            throws MetadataNotFoundException, ValidationException,
                   MetadataServiceException {
        getForwarder().updateTrigger(handle, objectId, trigger);
    }

    /**
     * Package first, new name second, as in the other copy methods.
     */
    @Override
    public MetadataObjectId copyTrigger(MetadataServiceHandle handle,
                                        MetadataObjectId objectId,
                                        String packageName,
                                        String newName)
            throws MetadataNotFoundException, ValidationException,
                   AlreadyExistsException, MetadataServiceException {
        return getForwarder().copyTrigger(handle, objectId, packageName, newName);
    }

    /**
     * Delete forwarded with only the handle and id.
     */
    @Override
    public void deleteTrigger(MetadataServiceHandle handle,
                              MetadataObjectId objectId)
            throws MetadataServiceException {
        getForwarder().deleteTrigger(handle, objectId);
    }

    /**
     * The varargs array is passed straight into the delegate's varargs parameter, so Java does not
     * wrap it a second time. A call with no actions reaches the delegate as an empty array, and an
     * explicit null array reaches it as null.
     */
    @Override
    public boolean hasPermission(MetadataServiceHandle handle,
                                 MetadataObjectId objectId,
                                 MetadataPermission.Action... action)
            throws MetadataServiceException {
        return getForwarder().hasPermission(handle, objectId, action);
    }

    /**
     * The actions array follows the same varargs rule as hasPermission, and
     * metadataPermissionStrings is passed as the same array reference. The nested Map from the
     * delegate is returned without copying.
     */
    @Override
    public Map<String, Map<String, Boolean>> checkDetailedPermissions(
        MetadataServiceHandle handle,
        String[] metadataPermissionStrings,
        MetadataPermission.Action... actions)
            throws MetadataServiceException {
        return getForwarder().checkDetailedPermissions(handle, metadataPermissionStrings, actions);
    }

    /**
     * objectIds is a raw Enumeration; this bean neither reads nor advances it, so the delegate
     * consumes it entirely and sees its elements as supplied. The action varargs array is passed
     * directly, as in hasPermission.
     */
    @Override
    public Enumeration<MetadataObjectId> filterByPermission(
            MetadataServiceHandle handle,
            Enumeration objectIds,
            MetadataPermission.Action... action )
            throws MetadataServiceException {
        return getForwarder().filterByPermission(handle, objectIds, action);
    }

    /**
     * One-argument lookup, sent to the delegate's one-argument overload rather than to the
     * two-argument form with a default domain name.
     */
    @Override
    public String[] getCustomMDSNamespace( MetadataServiceHandle handle ) 
            throws MetadataServiceException {
        return getForwarder().getCustomMDSNamespace( handle );
    }

    /**
     * domainName is passed as received, null included; this bean chooses no default domain.
     */
    @Override
    public String[] getCustomMDSNamespace( MetadataServiceHandle handle, 
            String domainName)
            throws MetadataServiceException {
        return getForwarder().getCustomMDSNamespace( handle, domainName );
    }

    /**
     * Overload resolution on the static type of the second argument picks this MetadataObjectId
     * form at compile time. It forwards to the delegate overload with the same parameter types.
     */
    @Override
    public boolean isInCustomMDSNamespace( MetadataServiceHandle handle, 
            MetadataObjectId objectId) 
            throws MetadataServiceException {
        return getForwarder().isInCustomMDSNamespace( handle, objectId );
    }

    /**
     * String overload taking a package name, passed as received; the boolean result is the
     * delegate's.
     */
    @Override
    public boolean isInCustomMDSNamespace( MetadataServiceHandle handle, 
            String packageName ) 
            throws MetadataServiceException {
        return getForwarder().isInCustomMDSNamespace( handle, packageName );
    }
}
