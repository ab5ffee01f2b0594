package oracle.ojdeploy;

import java.io.File;

import oracle.antcore.AntContext;

/**
 * Manages a build in a separate process where we invoke another ant target instead of ojdeploy directly.
 *
 */
public abstract class OutsideProfile extends Profile {
    private static final long serialVersionUID = 1L;

    /**
     * The workspace path, project and profile are passed unchanged to Profile; the timeout stays
     * zero until setTimeout is called.
     */
    public OutsideProfile(String workspace, String project, String profile) {
        super(workspace, project, profile);
    }

    /*
     * subclasses implement this to build a specific artifact.  
     */
    abstract Result buildOutsideOjdeploy(AntContext antContext, File out, File err);
}
