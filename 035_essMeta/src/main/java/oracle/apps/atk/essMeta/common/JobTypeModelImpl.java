/*
 * Creates, reads, updates, deletes and searches scheduler JobType metadata through the one
 * MetadataService given at construction, using EntityUtil to convert between JobTypePojo and the
 * service's JobType. Each call opens its own MetadataServiceHandle for a single service operation
 * or query, so no handle is carried between calls and the calls need no set order. The write
 * methods log failures and rethrow them. The lookups log failures and return null or a partial
 * list instead. createJobType wraps the id the service returns in an EntityObjectIdPojo, and
 * getJobType, updateJobType and deleteJobType read the MDS id back out of one.
 */
package oracle.apps.atk.essMeta.common;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;

/**
 * Wraps MetadataService calls for JobType objects. Each method opens its own handle; apart from
 * getJobType, which always closes it, a handle is closed only on the success path.
 */
public class JobTypeModelImpl {

    /**
     * Set once by the constructor and shared by every method. There is no null check, so a null
     * service fails at the first open() call inside each method's try block.
     */
    private MetadataService _metadataService = null;

    /**
     * Constructor
     * @param aMDSHandle the metadata service used for all JobType operations
     */
    public JobTypeModelImpl(MetadataService aMDSHandle) {
        this._metadataService = aMDSHandle;
    }

    /**
     * This method creates an ESS JobType metadata object in MDS.
     * @param aJobType
     * @return id of the created JobType
     */
    public EntityObjectIdPojo createJobType(JobTypePojo aJobType) throws Exception {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypeModelImpl.class,
                             "Entering Method:createJobType:" + "Parameters : " + "aJobType = " +
                             aJobType, AppsLogger.FINEST);
        }
        MetadataObjectId metadataObjId;

        try {
            MetadataServiceHandle mdsHandle = _metadataService.open();
            JobType aMDSJobType = EntityUtil.toMDSJobType(aJobType);
            // The package argument is taken from the POJO itself, so the POJO decides both what is
            // stored and where. The returned MetadataObjectId is what later get, update and delete
            // calls need.
            metadataObjId =
                    _metadataService.addJobType(mdsHandle, aMDSJobType, aJobType.getPackage());
            _metadataService.close(mdsHandle);
        } catch (Exception _e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(JobTypeModelImpl.class, _e);
            }
            throw _e;
        }
        return new EntityObjectIdPojo(metadataObjId);
    }

    /**
     * @param aJobTypeID: Unique ID to access the JobType metadata if needed
     * @return JobType, or null when the lookup fails
     */
    public JobTypePojo getJobType(EntityObjectIdPojo aJobTypeID) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypeModelImpl.class,
                             "Entering Method:getJobType:" + "Parameters : " + "aJobTypeID = " +
                             aJobTypeID, AppsLogger.FINEST);
        }
        // Success replaces this placeholder with the converter's result, and failure returns null,
        // so this empty POJO is never returned.
        JobTypePojo jobTypeVO = new JobTypePojo();
        // Declared outside the try so the finally block can see it. It stays null when open()
        // itself fails, which is why the close is guarded.
        MetadataServiceHandle mdsHandle = null;

        try {
            // This handle is closed in the finally block, on both the success and the failure
            // path.
            mdsHandle = _metadataService.open();
            JobType myMDSJobType =
                _metadataService.getJobType(mdsHandle, aJobTypeID.getMDSId(), true);
            jobTypeVO = EntityUtil.toJobType(myMDSJobType);
        } catch (Exception _e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(JobTypeModelImpl.class, _e);
            }
            // Any failure, including a null aJobTypeID, becomes a null result rather than an
            // exception, so callers must check for null.
            return null;
        } finally {
            if (mdsHandle != null) {
                try {
                    // An exception from close is logged and swallowed, so it neither replaces the
                    // result nor hides the null return.
                    _metadataService.close(mdsHandle);
                } catch (Exception _e) {
                    if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                        AppsLogger.write(JobTypeModelImpl.class, _e);
                    }
                }
            }
        }
        return jobTypeVO;
    }

    public void updateJobType(JobTypePojo aJobType) throws Exception {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypeModelImpl.class,
                             "Entering Method:updateJobType:" + "Parameters : " + "aJobType = " +
                             aJobType, AppsLogger.FINEST);
        }
        try {
            MetadataServiceHandle mdsHandle = _metadataService.open();
            JobType aMDSJobType = EntityUtil.toMDSJobType(aJobType);
            // The target is found by the id stored on the POJO, not by its name. A POJO whose
            // getEntityObjectId() is null fails here, and the exception is logged and rethrown.
            _metadataService.updateJobType(mdsHandle, aJobType.getEntityObjectId().getMDSId(),
                                           aMDSJobType);
            _metadataService.close(mdsHandle);
        } catch (Exception _e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(JobTypeModelImpl.class, _e);
            }
            throw _e;
        }
    }

    /**
     * Delete a JobType
     * @param aJobType
     */
    public void deleteJobType(JobTypePojo aJobType) throws Exception {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypeModelImpl.class,
                             "Entering Method:deleteJobType:" + "Parameters : " + "aJobType = " +
                             aJobType, AppsLogger.FINEST);
        }
        try {
            MetadataServiceHandle mdsHandle = _metadataService.open();
            // The conversion runs before the delete, so a POJO that EntityUtil cannot convert
            // stops the delete with an exception.
            EntityUtil.toMDSJobType(aJobType);
            // Only the stored id decides what gets deleted; the POJO's other fields play no part
            // in choosing the object.
            _metadataService.deleteJobType(mdsHandle, aJobType.getEntityObjectId().getMDSId());
            _metadataService.close(mdsHandle);
        } catch (Exception _e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(JobTypeModelImpl.class, _e);
            }
            throw _e;
        }
    }

    /**
     * @return List of all the available jobTypes
     */
    public List<JobTypePojo> getAllJobTypes() {
        JobTypePojo myJobTypeVO;
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypeModelImpl.class, "Entering Method:getAllJobTypes:" +
                             "Parameters : ", AppsLogger.FINEST);
        }
        // Created before the try so a list is always returned: empty when the query fails at once,
        // partial when it fails midway.
        List<JobTypePojo> allJobTypeVOs = new ArrayList<JobTypePojo>();

        try {
            MetadataServiceHandle mdsHandle = _metadataService.open();

            String searchValue = "%";
            // Passes "%" on the NAME field with the CONTAINS comparator; what this matches is up
            // to the metadata service.
            Filter filter =
                new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.CONTAINS,
                           searchValue);
            Enumeration<JobType> jobTypes = null;
            jobTypes = _metadataService.queryJobTypeObjects(mdsHandle, filter, null, true);

            // Each element is converted and filtered inside its own try, so one bad JobType is
            // logged and skipped without ending the loop.
            while (jobTypes.hasMoreElements()) {
                try {
                    myJobTypeVO = EntityUtil.toJobType(jobTypes.nextElement());
                    // Keeps a type if its name, ignoring case, is not one of the eight listed, or
                    // if its package equals "/oracle/as/ess/ext/" ignoring case. For example,
                    // "javajobtype" in package "/x/" is dropped, while the same name in
                    // "/oracle/as/ess/ext/" is kept. A null name matches none of the eight and is
                    // kept.
                    if(!("SqlPlusJobType".equalsIgnoreCase(myJobTypeVO.getName())||
                       "SqlLdrJobType".equalsIgnoreCase(myJobTypeVO.getName())||
                       "PlsqlJobType".equalsIgnoreCase(myJobTypeVO.getName())||
                       "JavaJobType".equalsIgnoreCase(myJobTypeVO.getName())||
                       "PerlJobType".equalsIgnoreCase(myJobTypeVO.getName())||
                       "HostJobType".equalsIgnoreCase(myJobTypeVO.getName())||
                       "BIPJobType".equalsIgnoreCase(myJobTypeVO.getName())||
                       "CJobType".equalsIgnoreCase(myJobTypeVO.getName()))||
                       "/oracle/as/ess/ext/".equalsIgnoreCase(myJobTypeVO.getPackage()))
                        allJobTypeVOs.add(myJobTypeVO);
                } catch (Exception _e) {
                    if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                        AppsLogger.write(JobTypeModelImpl.class, _e);
                    }
                }
            }
            _metadataService.close(mdsHandle);
        } catch (Exception _e) {
            // Failures in open or the query are logged but not rethrown, so callers cannot tell a
            // failure from an empty result.
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(JobTypeModelImpl.class, _e);
            }
        }
        return allJobTypeVOs;
    }

    /**
     * return the associated MDS JobType for a given JobType POJO
     * @param aJobType
     * @return JobType
     */
    public JobType getMDSJobTypeFromPojo(JobTypePojo aJobType) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypeModelImpl.class,
                             "Entering Method:getMDSJobTypeFromPojo:" + "Parameters : " +
                             "aJobType = " + aJobType, AppsLogger.FINEST);
        }
        try {
            MetadataServiceHandle mdsHandle = _metadataService.open();

            // A null aJobType throws here, inside the try, and the method ends with a null return.
            String searchValueName = aJobType.getName();
            // Matches on name alone with EQUALS; package and id are not part of the query. When
            // several JobTypes share a name, the first one the enumeration yields is returned.
            Filter filter =
                new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.EQUALS,
                           searchValueName);
            Enumeration<JobType> jobTypes = null;
            jobTypes = _metadataService.queryJobTypeObjects(mdsHandle, filter, null, true);

            while (jobTypes.hasMoreElements()) {
                try {
                    JobType myMDSJobType = jobTypes.nextElement();

                    // The handle is closed before returning the match from inside the loop.
                    _metadataService.close(mdsHandle);
                    return myMDSJobType;

                } catch (Exception _e) {
                    if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                        AppsLogger.write(JobTypeModelImpl.class, _e);
                    }
                }
            }
            _metadataService.close(mdsHandle);
        } catch (Exception _e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(JobTypeModelImpl.class, _e);
            }
        }
        // Null means either that no JobType has the name or that the lookup failed; only the
        // failure is logged.
        return null;
    }
}
