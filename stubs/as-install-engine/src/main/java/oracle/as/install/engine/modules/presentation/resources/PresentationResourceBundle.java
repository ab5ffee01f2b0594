// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.presentation.resources;

import java.util.ListResourceBundle;

/** The engine's presentation log messages (the component loggers name this bundle). */
public class PresentationResourceBundle extends ListResourceBundle {
    protected Object[][] getContents() {
        return new Object[][] {};
    }
}
