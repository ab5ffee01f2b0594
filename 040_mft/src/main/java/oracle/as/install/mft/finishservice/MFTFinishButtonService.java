/*
 * Implements the installer engine's FinishButtonService with an onFinish callback that does
 * nothing when the Finish button is pressed.
 */
package oracle.as.install.mft.finishservice;

import oracle.as.install.engine.modules.presentation.util.finish.FinishButtonService;

public class MFTFinishButtonService implements FinishButtonService {

	public MFTFinishButtonService() {
	}

	public void onFinish() {
	}
}
