// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobtype;

import oracle.as.scheduler.MetadataService;
import oracle.ess.common.IJPSConnectionObject;
import oracle.ess.common.model.EntityObjectId;
import oracle.ess.view.jobtype.impl.JobTypeHandlerImpl;

/** Makes the job type popup's handler for a mode. */
public class JobTypeFactory {
    /** A handler on the job type of the id, read from the repository. */
    public static IJobTypeHandler getJobTypeHandler(IJobTypeHandler.MODE a_mode, MetadataService a_service,
                                                    EntityObjectId a_id, IJPSConnectionObject a_conn) {
        return new JobTypeHandlerImpl(a_mode, a_service, a_id.getMDSId());
    }

    /** A handler creating a job type. */
    public static IJobTypeHandler getJobTypeHandler(MetadataService a_service, IJPSConnectionObject a_conn) {
        return new JobTypeHandlerImpl(IJobTypeHandler.MODE.CREATE, a_service, null);
    }
}
