package oracle.cloudstorage.api;

/**
 * A builder chain that only has to compile: it documents and checks the fluent syntax.
 */
public interface ISyntaxCheck {
    /**
     * Declared as throws Exception, so a chain ending in send() compiles without catching
     * RetryException or InterruptedException.
     */
    void check(ISession session) throws Exception;
}
