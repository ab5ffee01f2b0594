package oracle.adfinternal.share.sandbox;

import oracle.adf.share.sandbox.Sandbox;
import oracle.adf.share.sandbox.SandboxRuntimeSupport;
import oracle.adf.share.sandbox.session.SandboxSessionSupport;

/**
 * Default implementation of SandboxRuntimeSupport, keeping the current
 * sandbox ID in the session.
 */
public class DefaultSandboxRuntimeSupport 
  extends SandboxRuntimeSupport {
    /**
     * Public parameterless constructor
     */
    public DefaultSandboxRuntimeSupport() {
        super();
    }

    /**
     * Returns the current user's sandbox as determined by the session. 
     * Returns null if the user is in the mainline (no sandbox in session).
     */
    @Override
    public Sandbox getUserSandbox() {
        String id =
            SandboxSessionSupport.getInstance().getSessionSandboxId();
        // A null session id means the user is in the mainline.
        return (id == null) ? null : getSandbox(id);
    }

    /**
     * Places the user in the sandbox context provided as input by entering
     * a sandbox session for its ID.
     * 
     * @param sandbox the sandbox to place the user in
     * @return always true
     */
    @Override
    public boolean enterUserSandbox(Sandbox sandbox) {
        SandboxSessionSupport sessionSupport =  SandboxSessionSupport.getInstance();
        // The sandbox must be non-null, because its id is read here.
        sessionSupport.enterSandboxSession(sandbox.getId());
        return true;
    }

    /**
     * Places the user in the mainline.
     * If the user is already in the mainline, the operation is a no-op and 
     * simply returns null. 
     * 
     * @return the sandbox the user just exited, or null if the user was already in the 
     * mainline.
     */
    @Override
    public Sandbox exitUserSandbox() {
        SandboxSessionSupport sessionSupport =  SandboxSessionSupport.getInstance();
        String id = sessionSupport.getSessionSandboxId();
        if (id == null) {
            return null;
        }
        // The id is read before exiting because it is needed to build the returned sandbox.
        sessionSupport.exitSandboxSession();

        return getSandbox(id);
    }

    /**
     * Returns the Sandbox object by the given ID.
     * Default implementation creates a DefaultSandbox using the given ID.
     * 
     * @param id the unique ID of the Sandbox
     * @return returns the Sandbox object
     */
    protected Sandbox getSandbox(String id) {
        return new DefaultSandbox(id);
    }
}
