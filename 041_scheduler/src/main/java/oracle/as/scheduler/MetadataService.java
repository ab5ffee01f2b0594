/*
 * Declares the metadata service contract and two enums that callers use to name query fields and
 * customizable properties. A caller opens a handle, passes it to every add, get, query, update,
 * copy, delete, customize and permission call, and finally closes it, with or without abort. Each
 * kind of metadata object has the same family of calls: add returns a new MetadataObjectId; get
 * reads by id singly, as an array and, except for triggers, as a map; query returns ids or
 * objects; update, copy and delete act on an id.
 */
package oracle.as.scheduler;

import oracle.as.scheduler.metadata.query.field.MetadataQueryFieldEnum;
import oracle.as.scheduler.security.MetadataPermission;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;

/**
 * The scheduler's metadata service: adds, reads, queries, updates, copies and deletes job types,
 * job definitions, job sets, schedules, triggers, incompatibilities, work shifts and work
 * assignments, and customizes job definitions and job sets. Each call runs under a handle from
 * {@link #open()}; changes are kept when the handle is closed without abort.
 */
public interface MetadataService
{
    /**
     * The metadata fields a query filter or an order-by can name. fieldName() is the name a
     * {@link Filter} uses.
     */
    enum QueryField
    {
        /**
         * Names that span words are hyphenated, e.g. JOBTYPE holds job-type; getMetadataQueryField
         * depends on the metadata query fields using these same strings.
         */
        NAME("name"),
        PACKAGE("package"),
        JOBTYPE("job-type"),
        EXECUTIONTYPE("execution-type"),
        EXECUTIONMODE("execution-mode"),
        FIRSTSTEP("first-step"),
        ACTIVE("active"),
        GRANTED("granted");

        /**
         * Set once by the constructor; fieldName and getMetadataQueryField both read it.
         */
        private final String m_fieldName;

        QueryField(String fieldName)
        {
            m_fieldName = fieldName;
        }

        /** The name of the field in a filter: that of the matching metadata query field. */
        public String fieldName()
        {
            return m_fieldName;
        }

        /** The metadata query field of the same name. */
        public MetadataQueryField getMetadataQueryField()
        {
            // Resolves by the string name, not by ordinal, so reordering these constants leaves
            // the mapping unchanged; e.g. ACTIVE resolves through active.
            return MetadataQueryFieldEnum.valueOfFieldName(m_fieldName);
        }
    }

    /**
     * The properties of a job definition or job set that may be customized, with the parameter
     * they set and the type of their value.
     */
    enum CustomizableProperty
    {
        /**
         * Priority, Retries and RequestExpiration carry Integer values, AsyncRequestTimeout
         * carries a Long, and the rest carry Strings; each name is the parameter key taken from
         * SystemProperty or ParameterConstants.
         */
        Priority(SystemProperty.PRIORITY, Integer.class),
        Retries(SystemProperty.RETRIES, Integer.class),
        RequestCategory(SystemProperty.REQUEST_CATEGORY, String.class),
        RequestExpiration(SystemProperty.REQUEST_EXPIRATION, Integer.class),
        /**
         * These two take their keys from ParameterConstants rather than SystemProperty, and both
         * carry String values.
         */
        EnableTrace(oracle.as.scheduler.cp.ParameterConstants.ENABLE_TRACE, String.class),
        EnableTimeStatistics(oracle.as.scheduler.cp.ParameterConstants.ENABLE_TIME_STATISTICS, String.class),
        AsyncRequestTimeout(SystemProperty.ASYNC_REQUEST_TIMEOUT, Long.class);

        /**
         * Key that fromName compares against; the comparison is exact and case-sensitive.
         */
        private final String m_name;
        /**
         * Value class paired with the property.
         */
        private final Class<?> m_type;

        CustomizableProperty(String name, Class<?> type)
        {
            m_name = name;
            m_type = type;
        }

        /** The name of the parameter the property sets. */
        public String getName()
        {
            return m_name;
        }

        /**
         * Integer, String and Long are each Serializable, so a value of this class fits the
         * newValue argument of customizeJobDefinition and customizeJobSet.
         */
        public Class<?> getType()
        {
            return m_type;
        }

        /** The property that sets the named parameter, or null if it is none. */
        public static CustomizableProperty fromName(String name)
        {
            // Linear scan in declaration order using String.equals, so matching is case-sensitive
            // and the first constant with an equal key wins; e.g. passing the key of
            // SystemProperty.RETRIES returns Retries.
            for (CustomizableProperty p : values())
            {
                if (p.m_name.equals(name))
                {
                    return p;
                }
            }
            return null;
        }

        /**
         * Gives the same result as fromName, to which it delegates.
         */
        public static CustomizableProperty getProperty(String name)
        {
            return fromName(name);
        }
    }

    /**
     * The handle this returns goes into every later call and finally into close.
     */
    MetadataServiceHandle open() throws MetadataServiceException;
    /**
     * Opens a handle that carries the given locale, which the handle then reports through
     * getLocale.
     */
    MetadataServiceHandle open(Locale locale) throws MetadataServiceException;
    /**
     * Closing can itself throw ConcurrentUpdateException or ValidationException, so these errors
     * can surface here and not only from the calls that made the changes.
     */
    void close(MetadataServiceHandle handle) throws ConcurrentUpdateException, MetadataServiceException, ValidationException;
    /**
     * With abort true, the handle is closed without keeping its changes; either way, the same
     * three exceptions are declared.
     */
    void close(MetadataServiceHandle handle, boolean abort) throws ConcurrentUpdateException, MetadataServiceException, ValidationException;
    <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> METADATA_TYPE getMetadata( MetadataServiceHandle handle, BaseMetadataType<METADATA_TYPE> metadataType, MetadataObjectId metadataObjectId, boolean forUpdate) throws MetadataServiceException, MetadataNotFoundException;
    <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> List<MetadataObjectId> queryMetadata( MetadataServiceHandle handle, BaseMetadataType<METADATA_TYPE> metadataType, MetadataQueryFilter<METADATA_TYPE> queryFilter, MetadataQueryField orderBy, boolean ascending) throws MetadataServiceException;
    <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> List<METADATA_TYPE> queryMetadataObjects( MetadataServiceHandle handle, BaseMetadataType<METADATA_TYPE> metadataType, MetadataQueryFilter<METADATA_TYPE> queryFilter, MetadataQueryField orderBy, boolean ascending) throws MetadataServiceException;
    /**
     * newValue is typed only as Serializable; the property's getType gives the class it is paired
     * with, e.g. Integer for Priority. Declares MetadataNotFoundException as well as
     * ValidationException.
     */
    void customizeJobDefinition( MetadataServiceHandle handle, JobDefinition jobDefinition, MetadataService.CustomizableProperty property, Serializable newValue) throws ValidationException, MetadataNotFoundException, MetadataServiceException;
    /**
     * Job-set counterpart of customizeJobDefinition, with the same parameters and exceptions.
     */
    void customizeJobSet(MetadataServiceHandle handle, JobSet jobSet, MetadataService.CustomizableProperty property, Serializable newValue) throws ValidationException, MetadataNotFoundException, MetadataServiceException;
    /**
     * Returns the id under which the job type is stored; besides validation it declares
     * AlreadyExistsException, but not MetadataNotFoundException.
     */
    MetadataObjectId addJobType(MetadataServiceHandle handle, JobType jobType, String packageName) throws ValidationException, AlreadyExistsException, MetadataServiceException;
    /**
     * Reads one job type by id; the forUpdate flag appears on every get in this interface.
     */
    JobType getJobType(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    /**
     * The array form declares MetadataNotFoundException, whereas getJobTypesMap, given the same
     * ids, declares only MetadataServiceException.
     */
    JobType[] getJobTypes(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Map<MetadataObjectId, JobType> getJobTypesMap(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataServiceException;
    /**
     * Returns an Enumeration of ids only; queryJobTypeObjects takes the same filter, orderBy and
     * ascending arguments but returns the objects.
     */
    Enumeration<MetadataObjectId> queryJobTypes(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    Enumeration<JobType> queryJobTypeObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    /**
     * paramsToExclude lists parameter names; only job types, job definitions and job sets have
     * this overload.
     */
    Enumeration<JobType> queryJobTypeObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending, String[] paramsToExclude) throws MetadataServiceException;
    void updateJobType(MetadataServiceHandle handle, MetadataObjectId objectId, JobType jobType) throws MetadataNotFoundException, ValidationException, MetadataServiceException;
    /**
     * Returns the MetadataObjectId of the copy placed under toPackageName with the given name;
     * AlreadyExistsException is declared for it.
     */
    MetadataObjectId copyJobType(MetadataServiceHandle handle, MetadataObjectId objectId, String toPackageName, String name) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    /**
     * Declares only the base MetadataServiceException, not MetadataNotFoundException, unlike
     * update and copy; the other delete methods follow the same pattern.
     */
    void deleteJobType(MetadataServiceHandle handle, MetadataObjectId objectId) throws MetadataServiceException;
    /**
     * Unlike addJobType, this add also declares MetadataNotFoundException.
     */
    MetadataObjectId addJobDefinition(MetadataServiceHandle handle, JobDefinition jobDefn, String packageName) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    JobDefinition getJobDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    JobDefinition[] getJobDefinitions(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Map<MetadataObjectId, JobDefinition> getJobDefinitionsMap(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataServiceException;
    Enumeration<MetadataObjectId> queryJobDefinitions(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    Enumeration<JobDefinition> queryJobDefinitionObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    Enumeration<JobDefinition> queryJobDefinitionObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending, String[] paramsToExclude) throws MetadataServiceException;
    /**
     * Takes the target id and the new content separately and declares the same exceptions as
     * updateJobType.
     */
    void updateJobDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, JobDefinition jobDefn) throws MetadataNotFoundException, ValidationException, MetadataServiceException;
    MetadataObjectId copyJobDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, String toPackageName, String name) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    void deleteJobDefinition(MetadataServiceHandle handle, MetadataObjectId objectId) throws MetadataServiceException;
    /**
     * Job sets follow the job-definition pattern exactly, including the paramsToExclude query
     * overload.
     */
    MetadataObjectId addJobSet(MetadataServiceHandle handle, JobSet jobset, String packageName) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    JobSet getJobSet(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    JobSet[] getJobSets(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Map<MetadataObjectId, JobSet> getJobSetsMap(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataServiceException;
    Enumeration<MetadataObjectId> queryJobSets(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    Enumeration<JobSet> queryJobSetObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    Enumeration<JobSet> queryJobSetObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending, String[] paramsToExclude) throws MetadataServiceException;
    void updateJobSet(MetadataServiceHandle handle, MetadataObjectId objectId, JobSet jobset) throws MetadataNotFoundException, ValidationException, MetadataServiceException;
    MetadataObjectId copyJobSet(MetadataServiceHandle handle, MetadataObjectId objectId, String toPackageName, String name) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    void deleteJobSet(MetadataServiceHandle handle, MetadataObjectId objectId) throws MetadataServiceException;
    /**
     * Adding an incompatibility declares MetadataNotFoundException, like the job definition and
     * job set adds.
     */
    MetadataObjectId addIncompatibility(MetadataServiceHandle handle, Incompatibility incompatibility, String packageName) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    Incompatibility getIncompatibility(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Incompatibility[] getIncompatibilities(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Map<MetadataObjectId, Incompatibility> getIncompatibilitiesMap( MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataServiceException;
    /**
     * Overloads the array form by taking a single id and returning a Collection instead of an
     * array; it declares only MetadataServiceException.
     */
    Collection<Incompatibility> getIncompatibilities( MetadataServiceHandle handle, MetadataObjectId entity) throws MetadataServiceException;
    Enumeration<MetadataObjectId> queryIncompatibilities(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    Enumeration<Incompatibility> queryIncompatibilityObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    void updateIncompatibility(MetadataServiceHandle handle, MetadataObjectId objectId, Incompatibility incompatibility) throws MetadataNotFoundException, ValidationException, MetadataServiceException;
    MetadataObjectId copyIncompatibility(MetadataServiceHandle handle, MetadataObjectId objectId, String toPackageName, String name) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    void deleteIncompatibility(MetadataServiceHandle handle, MetadataObjectId objectId) throws MetadataServiceException;
    /**
     * Schedule calls are named ScheduleDefinition for add, get, update, copy and delete, but their
     * queries are named querySchedules and queryScheduleObjects.
     */
    MetadataObjectId addScheduleDefinition(MetadataServiceHandle handle, Schedule schedule, String packageName) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    Schedule getScheduleDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Schedule[] getScheduleDefinitions(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Map<MetadataObjectId, Schedule> getScheduleDefinitionsMap(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataServiceException;
    Enumeration<MetadataObjectId> querySchedules(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    Enumeration<Schedule> queryScheduleObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    void updateScheduleDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, Schedule schedule) throws MetadataNotFoundException, ValidationException, MetadataServiceException;
    MetadataObjectId copyScheduleDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, String toPackageName, String name) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    void deleteScheduleDefinition(MetadataServiceHandle handle, MetadataObjectId objectId) throws MetadataServiceException;
    /**
     * Like addJobType and addTrigger, adding an exclusion does not declare
     * MetadataNotFoundException.
     */
    MetadataObjectId addExclusionDefinition(MetadataServiceHandle handle, ExclusionsDefinition exclusion, String packageName) throws ValidationException, AlreadyExistsException, MetadataServiceException;
    ExclusionsDefinition getExclusionDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    ExclusionsDefinition[] getExclusionDefinitions(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Map<MetadataObjectId, ExclusionsDefinition> getExclusionDefinitionsMap(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataServiceException;
    Enumeration<MetadataObjectId> queryExclusionDefinitions(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    Enumeration<ExclusionsDefinition> queryExclusionDefinitionObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    void updateExclusionDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, ExclusionsDefinition exclusion) throws MetadataNotFoundException, ValidationException, MetadataServiceException;
    MetadataObjectId copyExclusionDefinition(MetadataServiceHandle handle, MetadataObjectId objectId, String toPackageName, String name) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    void deleteExclusionDefinition(MetadataServiceHandle handle, MetadataObjectId objectId) throws MetadataServiceException;
    MetadataObjectId addTrigger(MetadataServiceHandle handle, Trigger trigger, String packageName) throws ValidationException, AlreadyExistsException, MetadataServiceException;
    Trigger getTrigger(MetadataServiceHandle handle, MetadataObjectId objectId, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    /**
     * Triggers have an array read but no map read.
     */
    Trigger[] getTriggers(MetadataServiceHandle handle, MetadataObjectId[] objectIds, boolean forUpdate) throws MetadataNotFoundException, MetadataServiceException;
    Enumeration<MetadataObjectId> queryTriggers(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending) throws MetadataServiceException;
    /**
     * No paramsToExclude overload exists for triggers.
     */
    Enumeration<Trigger> queryTriggerObjects(MetadataServiceHandle handle, Filter filter, QueryField orderBy, boolean ascending ) throws MetadataServiceException;
    void updateTrigger(MetadataServiceHandle handle, MetadataObjectId objectId, Trigger trigger) throws MetadataNotFoundException, ValidationException, MetadataServiceException;
    MetadataObjectId copyTrigger(MetadataServiceHandle handle, MetadataObjectId objectId, String toPackageName, String name) throws MetadataNotFoundException, ValidationException, AlreadyExistsException, MetadataServiceException;
    void deleteTrigger(MetadataServiceHandle handle, MetadataObjectId objectId) throws MetadataServiceException;
    /**
     * Varargs, so zero or more actions are checked in one call and a single boolean comes back for
     * all of them.
     */
    boolean hasPermission(MetadataServiceHandle handle, MetadataObjectId objectId, MetadataPermission.Action... action) throws MetadataServiceException;
    /**
     * Takes permission strings instead of ids and returns a nested map from String to String to
     * Boolean.
     */
    Map<String, Map<String, Boolean>> checkDetailedPermissions( MetadataServiceHandle handle, String[] metadataPermissionStrings, MetadataPermission.Action... actions) throws MetadataServiceException;
    /**
     * objectIds is a raw Enumeration, so its element type is not checked at compile time, although
     * the result is typed as MetadataObjectId.
     */
    Enumeration<MetadataObjectId> filterByPermission( MetadataServiceHandle handle, Enumeration objectIds, MetadataPermission.Action... action) throws MetadataServiceException;
    /**
     * Returns an array of strings; the overload below also takes appendString.
     */
    String[] getCustomMDSNamespace(MetadataServiceHandle handle) throws MetadataServiceException;
    String[] getCustomMDSNamespace(MetadataServiceHandle handle, String appendString) throws MetadataServiceException;
    /**
     * Checks by object id here and by package name in the overload below.
     */
    boolean isInCustomMDSNamespace(MetadataServiceHandle handle, MetadataObjectId objectId) throws MetadataServiceException;
    boolean isInCustomMDSNamespace(MetadataServiceHandle handle, String packageName) throws MetadataServiceException;
}
