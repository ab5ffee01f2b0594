package oracle.ojdeploy;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Called back by the ojdeploy server when the profile it was given has been built.
 */
public interface Callback extends Remote {
    /**
     * Runs on an RMI thread of the agent's JVM, not on the agent's own thread.
     */
    void finished(Result result) throws RemoteException;
}
