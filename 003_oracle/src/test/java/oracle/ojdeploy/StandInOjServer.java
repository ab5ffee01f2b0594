// Stand-in for the IDE's build server program "ojserver", so that 003_oracle's build farm runs here.
// It implements the part's own OJDeployServer interface, so it lives with the part's tests.
package oracle.ojdeploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * ojserver -managerstub file: reads the build agent's ServerManager stub from the file, announces
 * itself through ServerManager.notify and builds each profile it is given by running the headless
 * deploy tool (the program named by the system property ojdeploy) on it, writing the tool's output
 * to the out and err files and the result to the callback.
 */
public class StandInOjServer implements OJDeployServer {

    private final String ojdeploy;

    StandInOjServer(String ojdeploy) {
        this.ojdeploy = ojdeploy;
    }

    public static void main(String[] args) throws Exception {
        // Exits with status 2 on any other argument list.
        if (args.length != 2 || !"-managerstub".equals(args[0])) {
            System.err.println("usage: ojserver -managerstub <file>");
            System.exit(2);
        }
        ServerManager manager;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(args[1]))) {
            // The agent serialized its ServerManager stub into this file; reading it back gives a
            // remote reference to the agent.
            manager = (ServerManager)in.readObject();
        }
        StandInOjServer server = new StandInOjServer(System.getProperty("ojdeploy", "ojdeploy"));
        // Port 0 lets RMI choose any free port.
        OJDeployServer stub = (OJDeployServer)UnicastRemoteObject.exportObject(server, 0);
        manager.notify(stub);
        // Joining its own thread blocks forever. The JVM stays up to serve remote calls until
        // dumpDiagnosticsAndDie calls System.exit.
        Thread.currentThread().join();
    }

    public void execute(final Profile profile, final Callback callback, final File out, final File err) {
        // Each build runs on its own thread, so execute returns to the remote caller at once; the
        // result arrives later through the callback.
        new Thread("build " + profile) {
            public void run() {
                Result result = new Result();
                result.setProfile(profile.getProfile());
                result.setProject(profile.getProject());
                result.setWorkspace(profile.getWorkspace());
                long start = System.currentTimeMillis();
                try {
                    Process process = new ProcessBuilder(ojdeploy, "-workspace", profile.getWorkspace(), "-project",
                                                         profile.getProject(), "-profile", profile.getProfile())
                        .redirectOutput(out).redirectError(err).start();
                    int exit = process.waitFor();
                    // Exit code 0 is success and any other code is failure; the code is kept
                    // either way.
                    result.status(exit == 0 ? "SUCCESS" : "FAILURE", exit);
                } catch (Exception e) {
                    result.exception(e);
                    result.setErrorMessage(e.toString());
                    // An exit code of -1 marks a tool that could not be started or waited for.
                    result.status("FAILURE", -1);
                }
                // Whole seconds, truncated: 1999 ms gives 1.
                result.setSeconds((System.currentTimeMillis() - start) / 1000);
                try {
                    callback.finished(result);
                } catch (RemoteException e) {
                    // The failure is only printed, so the agent gets no result for this build.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void dumpDiagnosticsAndDie(File file) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            for (ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)) {
                writer.print(info);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The exit is delayed 200 ms on another thread, so this remote call can return to its
        // caller before the JVM ends.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // going down anyway
                }
                System.exit(0);
            }
        }.start();
    }
}
