/*
 * Starts one BuildAgent thread per local agent of the policy and blocks in start until all have
 * ended. The manager's monitor is shared with the agents: paused agents wait on it in waitForWork,
 * stop and wakeupAgents release them with notifyAll, and the stopped flag, read by each agent
 * before it takes more work, ends their loops.
 */
package oracle.ojdeploy;

import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;

/**
 * Runs the build agents as threads of this JVM, as many as the batching policy's number of local
 * agents.
 */
public class ColocatedAgentManager implements AgentManager {

    private final WorkManager workManager;
    private final AntContext antContext;
    private final ServerBatchingPolicy policy;
    private final List<BuildAgent> agents = new ArrayList<BuildAgent>();
    private volatile boolean stopped;

    public ColocatedAgentManager(WorkManager workManager, AntContext antContext, ServerBatchingPolicy policy) {
        this.workManager = workManager;
        this.antContext = antContext;
        this.policy = policy;
    }

    public void start() {
        List<Thread> threads = new ArrayList<Thread>();
        // Holding the lock while agents are added keeps reportState and deathDetected from seeing
        // a half-built list.
        synchronized (this) {
            for (int i = 0; i < policy.getNumberOfLocalAgents(); i++) {
                BuildAgent agent = new BuildAgent(i, workManager, antContext, policy, this);
                agents.add(agent);
                Thread thread = new Thread(agent, "BuildAgent-" + i);
                threads.add(thread);
                thread.start();
            }
        }
        antContext.info("started " + threads.size() + " build agents");
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is set again and start returns without joining the remaining
                // agents.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    public boolean isStopped() {
        return stopped;
    }

    /** A paused agent waits here until a build finishes or the agents are stopped. */
    synchronized void waitForWork() {
        if (!stopped) {
            try {
                // The ten-second limit makes a paused agent ask for work again even if nobody
                // wakes it.
                wait(10 * 1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public synchronized void wakeupAgents() {
        notifyAll();
    }

    public synchronized void deathDetected(int hash) {
        // Iterates over a copy so that matching agents can be removed from the list during the
        // loop.
        for (BuildAgent agent : new ArrayList<BuildAgent>(agents)) {
            if (agent.hashCode() == hash) {
                agents.remove(agent);
                antContext.verbose(agent + " is gone");
            }
        }
    }

    public synchronized String reportState() {
        StringBuilder buffer = new StringBuilder();
        for (BuildAgent agent : agents) {
            // Each line comes from BuildAgent.toString, such as "agent 0:  idle".
            buffer.append(agent).append('\n');
        }
        return buffer.toString();
    }
}
