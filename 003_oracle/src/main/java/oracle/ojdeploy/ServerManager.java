package oracle.ojdeploy;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Defines the lifecycle for a given BuildAgent.  There are two possibilities here:
 * the agents are co-located with the server process or the agents are remote from the 
 * server and connect over rmi
 *
 */
public interface ServerManager extends Remote {
    /**
     * Implementations are called over RMI when the agents are remote, so a call can fail with
     * RemoteException.
     */
    void notify(OJDeployServer server) throws RemoteException;
}
