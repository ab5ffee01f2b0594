package oracle.cloud.connectivity;

/** Whether an agent group can take work. */
public enum AgentDefinitionStatus {
    /**
     * Written by constant name, as in <status>AVAILABLE</status>, so renaming a constant changes
     * stored and REST data.
     */
    AVAILABLE, UNAVAILABLE;
}
