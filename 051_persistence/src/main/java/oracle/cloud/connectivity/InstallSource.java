package oracle.cloud.connectivity;

/** Where an adapter was installed from: shipped with the server or uploaded. */
public enum InstallSource {
    /**
     * ApplicationTypeBuilder never sets this, so an updated type keeps its own.
     */
    PREINSTALLED, PRIVATE;
}
