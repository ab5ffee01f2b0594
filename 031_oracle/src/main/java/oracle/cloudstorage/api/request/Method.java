package oracle.cloudstorage.api.request;

/**
 * The HTTP methods of the storage requests; upper-cased, the names are the HTTP verbs.
 */
public enum Method {
    get, head, put, post, delete;

    /**
     * Each call builds a new ScopedMethod, but equality goes by method and scope, so instances
     * from separate calls match.
     */
    public ScopedMethod account() {
        return new ScopedMethod(this, Scope.account);
    }

    public ScopedMethod container() {
        return new ScopedMethod(this, Scope.container);
    }

    public ScopedMethod object() {
        return new ScopedMethod(this, Scope.object);
    }
}
