// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobset;

import oracle.as.scheduler.MetadataService;
import oracle.ess.common.IJPSConnectionObject;
import oracle.ess.common.model.EntityObjectId;
import oracle.ess.view.jobset.impl.JobSetViewImpl;

/** Makes the job set popup's handler for a mode. */
public class JobSetFactory {
    /** A handler on the job set of the id, read from the repository. */
    public static IJobSetView getJobSetHandler(MetadataService a_service, EntityObjectId a_id, IJobSetView.MODE a_mode,
                                               IJPSConnectionObject a_conn) {
        return new JobSetViewImpl(a_mode, a_service, a_id.getMDSId());
    }

    /** A handler creating a job set. */
    public static IJobSetView getJobSetHandler(MetadataService a_service, IJPSConnectionObject a_conn) {
        return new JobSetViewImpl(IJobSetView.MODE.CREATE, a_service, null);
    }
}
