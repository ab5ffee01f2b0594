// Stand-in for the IDE's project, so that 074_jdev runs here.
package oracle.ide.model;

import java.net.URL;

/** A project: its project file (for example file:/apps/MyApp/ViewController/ViewController.jpr). */
public class Project extends Node {
    public Project(URL url) {
        super(url);
    }
}
