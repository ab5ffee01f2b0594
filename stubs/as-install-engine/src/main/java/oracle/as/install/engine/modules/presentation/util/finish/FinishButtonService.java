// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.presentation.util.finish;

/** Called when the user presses Finish. */
public interface FinishButtonService {
    void onFinish();
}
