package oracle.ojdeploy;

import java.rmi.RemoteException;

/**
 * Operations that build agents call on the work manager.
 */
public interface WorkManagerAgentIntf {
    /**
     * Called by the client agent Runnable when its done with an individual profile
     */
    void report(int id, Profile profile, Result result)
      throws RetryAfterRestart,RemoteException;

    /**
     * Called by the client agent Runnable when it needs a new profile.
     */
    Profile stealWork(int id)
      throws PauseException,RemoteException;

    /**
     * Lets the controlling agent manager know that a client agent is going down
     */
    void suicideNote(int hash)
      throws RemoteException;
}
