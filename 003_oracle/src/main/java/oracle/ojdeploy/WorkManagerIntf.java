package oracle.ojdeploy;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface exported by WorkManager; only these two operations appear in the skeleton.
 */
public interface WorkManagerIntf extends Remote
{
  /**
   * Dump the current state for logging/diagnositic purposes
   */
  public String reportState()
    throws RemoteException;

  /**
   * Reports a timeout for all profiles still building, then purges them
   */
  public void purgeProfiles()
    throws RemoteException;
}
