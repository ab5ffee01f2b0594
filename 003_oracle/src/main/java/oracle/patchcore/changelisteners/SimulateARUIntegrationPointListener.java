/*
 * Once the initial derived object set is known, sends a test execute message to the ARU through a
 * synchronous dispatch and hands it the post-build callback. The Ant context arrives through the
 * injected setter, which must have run before that event.
 */
package oracle.patchcore.changelisteners;

import oracle.antcore.AntContext;
import oracle.aru.ARUMessageDeliveryFailure;
import oracle.aru.ARUSynchronousMessageDispatch;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.PatchBuildTemplate;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;

/**
 * <dl>
 * <dt>Description</dt>
 * <dd>
 * This listener sends a test execute message to the ARU
 * </dd>
 * </dl>
 */
@PatchCoreListener 
public class SimulateARUIntegrationPointListener extends AbstractImpactEvents {

	private AntContext antContext;

	@PatchCoreInject
	public void setAntContext(AntContext antContext) {
		this.antContext = antContext;
	}
	
	@Override
	public void initialDerivedObjectSet(PatchBuildTemplate.PostBuildCallback postBuildCallback) {
		ARUSynchronousMessageDispatch aruMessage = new ARUSynchronousMessageDispatch(antContext,this);
		try {
			aruMessage.testExecute(postBuildCallback);
		} catch (ARUMessageDeliveryFailure e) {
			// A delivery failure is only printed, so the method returns normally and the build
			// carries on.
			e.printStackTrace();
		}
	}

}
