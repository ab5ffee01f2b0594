package oracle.cloud.connectivity;

/** Where the endpoints an application type reaches can be. */
public enum EndpointLocation {
    /**
     * ApplicationTypeBuilder picks ON_PREMISE for an on-premise adapter, otherwise CLOUD.
     */
    CLOUD, ON_PREMISE;
}
