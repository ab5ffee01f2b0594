// Stand-in for the application suite's flexfield runtime, so that 035_essMeta runs here.
package oracle.apps.fnd.applcore.flex.runtime;

import oracle.adf.share.mds.SessionOptionsFactory;
import oracle.mds.core.SessionOptions;

/**
 * The repository session options of the flexfield modeler. The base instance adds nothing of
 * the modeler's own: its sessions get the default options.
 */
public class ModelerSessionOptionsFactory implements SessionOptionsFactory {
    private static final ModelerSessionOptionsFactory BASE = new ModelerSessionOptionsFactory();

    public static ModelerSessionOptionsFactory getBaseInstance() {
        return BASE;
    }

    public SessionOptions createSessionOptions(SessionOptions defaults) {
        return defaults;
    }
}
