/*
 * Checks metadata before it is stored. Every object validates itself, and a job definition is also
 * validated against the job type it refers to, which is loaded through the shared get delegator.
 * Failures while loading that job type are rethrown as ValidationException, so callers handle a
 * single exception type.
 */
package oracle.as.scheduler.metadata.mds;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;

class MetadataValidateDelegator extends MetadataDelegator {
     private final MetadataGetDelegator m_metadataGetDelegator;

     MetadataValidateDelegator(MetadataGetDelegator metadataGetDelegator) {
         super(MetadataValidateDelegator.class);
        this.m_metadataGetDelegator = metadataGetDelegator;
    }

    /*
     * Delegated methods: validate.
     */
    <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> void validate(MetadataServiceHandle handle,
                                                                      METADATA_TYPE metadata)
             throws ValidationException {
         // Self-validation runs for every metadata type, including job definitions, before any
         // type-specific check.
         metadata.validate();

         // A runtime class test is needed because METADATA_TYPE is erased; only JobDefinition and
         // its subclasses get the job-type check.
         if (JobDefinition.class.isAssignableFrom(metadata.getClass())) {
             JobDefinition jd =
                 JobDefinition.class.cast(metadata);
             // After the cast, the static type selects the private JobDefinition overload below
             // rather than recursing into this method.
             this.validate(handle,
                           jd);
         }
     }

     private void validate(MetadataServiceHandle handle,
                           JobDefinition jobDefinition)
         throws ValidationException {
         try {
             MetadataObjectId jobTypeId = jobDefinition.getJobType();
             // The job type is read with false as the third argument, whereas the update path
             // loads its object with true.
             JobType jobType =
                 m_metadataGetDelegator.get(handle,
                                            jobTypeId,
                                            false,
                                            BaseMetadataType.JOB_TYPE);

             jobDefinition.validate(jobType);
         } catch (MetadataServiceException mse) {
             // A missing job type and a service failure both reach the caller as
             // ValidationException, with the original exception kept as the cause.
             throw new ValidationException(mse);
         } catch (MetadataNotFoundException mnfe) {
             throw new ValidationException(mnfe);
         }
     }
}
