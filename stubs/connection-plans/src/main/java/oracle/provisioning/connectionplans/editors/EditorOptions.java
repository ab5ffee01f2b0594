// Stand-in for the connection-plan editor's options, so that 003_oracle runs here.
package oracle.provisioning.connectionplans.editors;

public interface EditorOptions {
    /** Whether a service factory connection to that JNDI URL ("cluster:t3://name") names a cluster of the domain. */
    boolean useClusterStrategyForServiceFactoryConnection(String jndiProviderUrl);
}
