/*
 * run keeps taking profiles until the manager is stopped, sleeping in waitForWork while the
 * WorkManager pauses it. build picks in-JVM or server building and repeats while report answers
 * RetryAfterRestart. RMI runs both ways: the agent exports itself as a ServerManager stub written
 * to a file, the server announces itself through notify, and each build exports a Callback whose
 * results land in a queue that buildOnServer polls while a Watchdog runs. server and serverProcess
 * outlive a single build, so one server is reused until stopServer clears them.
 */
package oracle.ojdeploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oracle.antcore.AntContext;
import oracle.buildpolicies.OJDeployLogFileNamingPolicy;

/**
 * Pulls profiles from the WorkManager and builds them, one at a time: profiles that build
 * outside ojdeploy in this JVM, the others on an ojdeploy server process of its own. The agent
 * starts the server (jdevHome/jdev/bin/ojserver -managerstub file) and waits for it to announce
 * itself through ServerManager.notify; a build that outlives the profile's timeout is abandoned
 * and its server is killed.
 */
public class BuildAgent implements Runnable, ServerManager, TimeoutObserver {

    /**
     * 300,000 ms, that is five minutes, for a started server to call notify.
     */
    private static final long SERVER_START_TIMEOUT = 5 * 60 * 1000;

    private final int id;
    private final WorkManagerAgentIntf workManager;
    private final AntContext antContext;
    private final ServerBatchingPolicy policy;
    private final ColocatedAgentManager agentManager;
    /**
     * Written by notify on an RMI thread and drained by startServer on the agent's own thread.
     */
    private final BlockingQueue<ServerEvent> serverEvents = new LinkedBlockingQueue<ServerEvent>();
    private final BlockingQueue<Result> results = new LinkedBlockingQueue<Result>();
    private OJDeployServer server;
    private Process serverProcess;
    private boolean finished;
    /**
     * Volatile because reportState reads it through toString from another thread.
     */
    private volatile String state = "idle";

    public BuildAgent(int id, WorkManagerAgentIntf workManager, AntContext antContext, ServerBatchingPolicy policy,
                      ColocatedAgentManager agentManager) {
        this.id = id;
        this.workManager = workManager;
        this.antContext = antContext;
        this.policy = policy;
        this.agentManager = agentManager;
    }

    public void run() {
        try {
            while (!agentManager.isStopped()) {
                Profile profile;
                try {
                    state = "stealing work";
                    // PauseException means no work can be handed out yet; the agent waits up to
                    // ten seconds or until woken, then asks again.
                    profile = workManager.stealWork(id);
                } catch (PauseException e) {
                    state = "paused";
                    agentManager.waitForWork();
                    continue;
                }
                // Every profile gets the policy's timeout, which the Watchdog and the timeout
                // message then use.
                profile.setTimeout(policy.getTimeout());
                build(profile);
            }
        } catch (RemoteException e) {
            antContext.error("agent " + id + ":  " + e);
        } finally {
            state = "finished";
            // Done in finally so the agent's end is handled after a RemoteException too; the hash
            // sent next is the value ColocatedAgentManager.deathDetected compares with its agents.
            new ServerEvent().process(this);
            try {
                workManager.suicideNote(hashCode());
            } catch (RemoteException e) {
                antContext.error("agent " + id + ":  " + e);
            }
        }
    }

    /** Builds the profile until the WorkManager takes the result without asking for a retry. */
    private void build(Profile profile) throws RemoteException {
        // Both logs depend only on the project, so every retry writes to the same files.
        OJDeployLogFileNamingPolicy naming = new OJDeployLogFileNamingPolicy();
        File out = naming.getOutputLog(antContext, profile.getProject());
        File err = naming.getErrorLog(antContext, profile.getProject());
        while (true) {
            state = "building " + profile;
            Result result;
            if (profile instanceof OutsideProfile) {
                result = ((OutsideProfile)profile).buildOutsideOjdeploy(antContext, out, err);
            } else {
                result = buildOnServer(profile, out, err);
            }
            try {
                workManager.report(id, profile, result);
                return;
            } catch (RetryAfterRestart e) {
                antContext.info("agent " + id + ":  restarting the server and building " + profile + " again");
                // After this event the loop builds the same profile again; nothing limits the
                // number of retries.
                new ServerEvent(ServerEvent.TRY_RUN_FROM_TOP).process(this);
            }
        }
    }

    private Result buildOnServer(Profile profile, File out, File err) {
        Result result;
        try {
            startServer();
            // Drops any result still queued from an earlier build, so the poll below sees only
            // this profile's.
            results.clear();
            Callback callback = new Callback() {
                public void finished(Result r) {
                    results.add(r);
                }
            };
            // Exported on an anonymous port; the server calls this stub, not the local object.
            Callback exported = (Callback)UnicastRemoteObject.exportObject(callback, 0);
            Watchdog dog = new Watchdog(profile.getTimeout(), this, profile);
            dog.start();
            try {
                server.execute(profile, exported, out, err);
                result = null;
                // Polling in one-second steps notices the watchdog's timeout within a second even
                // when no result comes.
                while (result == null && !dog.hasTimedOut()) {
                    result = results.poll(1, TimeUnit.SECONDS);
                }
            } finally {
                dog.stop();
                UnicastRemoteObject.unexportObject(callback, true);
            }
            if (result == null) {
                // A 600000 ms timeout reads as 600 seconds; the result is also marked abandoned.
                result = failed(profile, "timed out after " + profile.getTimeout() / 1000 + " seconds");
                result.setAbandoned();
            }
        } catch (Exception e) {
            result = failed(profile, e.toString());
            result.setErrorMessage(e.toString());
            // Any failure here, a server that did not start included, is followed by a
            // TRY_RUN_FROM_TOP event.
            new ServerEvent(ServerEvent.TRY_RUN_FROM_TOP).process(this);
        }
        return result;
    }

    private static Result failed(Profile profile, String why) {
        Result result = new Result();
        result.setProfile(profile.getProfile());
        result.setProject(profile.getProject());
        result.setWorkspace(profile.getWorkspace());
        result.status("FAILURE " + why, -1);
        return result;
    }

    /** Starts the server process unless one is running, and waits until it is ready. */
    private void startServer() throws Exception {
        // A running server is reused, so only the first build, or one after stopServer, starts a
        // process.
        if (server != null) {
            return;
        }
        File stubFile = new File(antContext.getBaseDir(), "ServerManager_" + id + "_Stub.txt");
        try {
            // exportObject fails on an object that is already exported, so an earlier export is
            // removed first.
            UnicastRemoteObject.unexportObject(this, true);
        } catch (NoSuchObjectException e) {
            // not exported yet
        }
        ServerManager stub = (ServerManager)UnicastRemoteObject.exportObject(this, 0);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(stubFile))) {
            out.writeObject(stub);
        }
        File ojserver = new File(policy.getJdevHome(), "jdev/bin/ojserver");
        state = "starting " + ojserver;
        // The server gets the path of the file with the serialized stub and calls notify through
        // it; its output and errors go to ojserver_<id>.log in the base dir.
        serverProcess = new ProcessBuilder(ojserver.getPath(), "-managerstub", stubFile.getPath())
            .redirectErrorStream(true)
            .redirectOutput(new File(antContext.getBaseDir(), "ojserver_" + id + ".log"))
            .start();
        ServerEvent event = serverEvents.poll(SERVER_START_TIMEOUT, TimeUnit.MILLISECONDS);
        if (event == null) {
            serverProcess.destroy();
            throw new IOException("ojserver did not start within " + SERVER_START_TIMEOUT / 1000 + " seconds");
        }
        event.process(this);
    }

    public void notify(OJDeployServer server) {
        serverEvents.add(new ServerEvent(server));
    }

    void onServerReady(OJDeployServer server) {
        this.server = server;
        antContext.info("agent " + id + ":  ojserver ready");
    }

    void onResume() {
        antContext.verbose("agent " + id + ":  server reused");
    }

    /** Ends the server so that the next build starts a fresh one. */
    void onTryAgainAfterRestart() {
        stopServer();
    }

    void onFinished() {
        finished = true;
        stopServer();
        try {
            UnicastRemoteObject.unexportObject(this, true);
        } catch (Exception e) {
            // was never exported
        }
    }

    private void stopServer() {
        if (server != null) {
            try {
                // Asks the server to write diagnostics and end itself; a RemoteException is
                // expected when the process drops the connection.
                server.dumpDiagnosticsAndDie(new File(antContext.getBaseDir(), "ojserver_" + id + "_diagnostics.txt"));
            } catch (RemoteException e) {
                // the process is going down
            }
            server = null;
        }
        if (serverProcess != null) {
            serverProcess.destroy();
            // Destroying the process as well covers a server that did not end; with both null the
            // next startServer starts a new one.
            serverProcess = null;
        }
    }

    /**
     * Runs on the watchdog's thread while buildOnServer is still polling; killing the server ends
     * the build, and the poll loop then sees hasTimedOut.
     */
    public void timeoutOccured(Watchdog dog) {
        antContext.warn("agent " + id + ":  " + dog.getProfile() + " timed out; killing its server");
        stopServer();
    }

    public boolean isFinished() {
        return finished;
    }

    public String toString() {
        return "agent " + id + ":  " + state;
    }
}
