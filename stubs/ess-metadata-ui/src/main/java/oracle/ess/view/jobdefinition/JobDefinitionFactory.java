// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobdefinition;

import oracle.as.scheduler.MetadataService;
import oracle.ess.common.IJPSConnectionObject;
import oracle.ess.common.model.EntityObjectId;
import oracle.ess.view.jobdefinition.impl.JobDefinitionHandlerImpl;

/** Makes the job definition popup's handler for a mode. */
public class JobDefinitionFactory {
    /** A handler on the job definition of the id, read from the repository. */
    public static IJobDefinitionHandler getJobDefinitionHandler(IJobDefinitionHandler.MODE a_mode, MetadataService a_service,
                                                                EntityObjectId a_id, IJPSConnectionObject a_conn) {
        return new JobDefinitionHandlerImpl(a_mode, a_service, a_id.getMDSId());
    }

    /** A handler creating a job definition. */
    public static IJobDefinitionHandler getJobDefinitionHandler(MetadataService a_service, IJPSConnectionObject a_conn) {
        return new JobDefinitionHandlerImpl(IJobDefinitionHandler.MODE.CREATE, a_service, null);
    }
}
