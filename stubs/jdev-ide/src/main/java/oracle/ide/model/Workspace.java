// Stand-in for the IDE's application workspace, so that 074_jdev runs here.
package oracle.ide.model;

import java.net.URL;

/** An application: its workspace file (for example file:/apps/MyApp/MyApp.jws); its folder holds the application. */
public class Workspace extends Node {
    public Workspace(URL url) {
        super(url);
    }
}
