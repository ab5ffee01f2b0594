package oracle.ojdeploy;

/**
 * Starts and stops the build agents that pull profiles from the WorkManager.
 */
public interface AgentManager {

    /** Starts the agents and returns when all of them have finished. */
    void start();

    /** Tells the agents to finish once their current profile is done. */
    void stop();

    /** Wakes the agents that wait for work. */
    void wakeupAgents();

    /** An agent (by its hash) went down. */
    void deathDetected(int hash);

    /**
     * Describes the agents' current states as text.
     */
    String reportState();
}
