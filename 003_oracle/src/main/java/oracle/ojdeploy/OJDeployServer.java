package oracle.ojdeploy;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The IDE's build server, started by a build agent: it builds one profile at a time, writing the
 * tool's output to the out and err files, and tells the callback the result.
 */
public interface OJDeployServer extends Remote {
    /**
     * Builds the profile, writing the tool's output to out and err; the callback is told the
     * result, not the caller.
     */
    void execute(Profile profile, Callback callback, File out, File err) throws RemoteException;

    /** Writes the server's diagnostics (threads, memory) to the file and ends the server process. */
    void dumpDiagnosticsAndDie(File file) throws RemoteException;
}
