package oracle.cloudstorage.api.request;

/**
 * What a request addresses.
 */
public enum Scope {
    /**
     * Method has one factory method per constant here; keep the two in step.
     */
    account, container, object
}
