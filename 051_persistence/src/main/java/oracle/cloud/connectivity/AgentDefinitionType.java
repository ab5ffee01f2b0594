package oracle.cloud.connectivity;

/** What an agent group is for. */
public enum AgentDefinitionType {
    /**
     * Written by constant name, as in "type":"CONNECTIVITY", so renaming a constant breaks stored
     * and client data.
     */
    CONNECTIVITY, EXECUTION;
}
