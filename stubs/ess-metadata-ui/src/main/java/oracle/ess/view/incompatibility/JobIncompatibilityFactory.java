// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.incompatibility;

import oracle.as.scheduler.MetadataService;
import oracle.ess.common.IJPSConnectionObject;
import oracle.ess.common.model.EntityObjectId;
import oracle.ess.view.incompatibility.impl.IncompatibilityHandlerImpl;

/** Makes the incompatibility popup's handler for a mode. */
public class JobIncompatibilityFactory {
    /** A handler on the incompatibility of the id, read from the repository. */
    public static IIncompatibilityHandler getIncompatibilityHandler(IIncompatibilityHandler.MODE a_mode, MetadataService a_service,
                                                                    EntityObjectId a_id, IJPSConnectionObject a_conn) {
        return new IncompatibilityHandlerImpl(a_mode, a_service, a_id.getMDSId());
    }

    /** A handler creating an incompatibility. */
    public static IIncompatibilityHandler getIncompatibilityHandler(MetadataService a_service, IJPSConnectionObject a_conn) {
        return new IncompatibilityHandlerImpl(IIncompatibilityHandler.MODE.CREATE, a_service, null);
    }
}
