package oracle.cloudstorage.api;

import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.MediaType;

import oracle.cloudstorage.api.header.IHeaderWriter;
import oracle.cloudstorage.api.queryparam.Map;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.io.Bytes;

/**
 * Base interface of all request builders.
 * <p/>
 * The following is a sample syntax check that documents the expected request 
 * builder syntax and determines whether it is satisfied.
 * <pre>
 * <code>
 * ISyntaxCheck requestBuilderSyntax = new ISyntaxCheck() {
 *     public void check(ISession session) throws Exception {
 *         session
 *             .get()
 *             .retry(null)
 *             .connect(5, TimeUnit.SECONDS)
 *             .read(5, TimeUnit.SECONDS)
 *             .chunk(kilobytes(2))
 *             .header(accept.provide(TEXT_PLAIN_TYPE))
 *             .send();
 *         session
 *             .head()
 *             .container("containerId")
 *             .send();
 *         session
 *             .copy()
 *             .container("sourceContainer")
 *             .object("sourceObject")
 *             .to()
 *             .container("destinationContainer")
 *             .object("destinationObject")
 *             .send();
 *     }
 * };
 * </code>
 * </pre>
 */
public interface IRequestBuilder extends IHeaderWriter {

    /**
     * Checks the request builder syntax.
     */
    public static final ISyntaxCheck requestBuilderSyntax = new ISyntaxCheck() {
        // The body is never run by the interface; it only has to compile, so any change to the
        // builder chain that breaks this order fails the build.
        @Override
        public void check(ISession session) throws Exception {
            // Shows the full optional prefix: retry, then connect, then read, each returning the
            // next builder type so the steps cannot be reordered.
            session
                .get()
                .retry(null)
                .connect(5, TimeUnit.SECONDS)
                .read(5, TimeUnit.SECONDS)
                .chunk(Bytes.kilo.bytes(2))
                .header(oracle.cloudstorage.api.header.Header.accept.provide(MediaType.TEXT_PLAIN_TYPE))
                .send();
            // Optional steps may be skipped because each builder interface extends the next one in
            // the chain.
            session
                .head()
                .container("containerId")
                .send();
            // A copy names the source first; to() switches to the destination, which repeats the
            // container and object steps.
            session
                .copy()
                .container("sourceContainer")
                .object("sourceObject")
                .to()
                .container("destinationContainer")
                .object("destinationObject")
                .send();
        }
    };

    
    /**
     * Use the default chunked request entity processing.
     */
    public static final int USE_DEFAULT_CHUNKED_REQUEST_ENTITY_PROCESSING =
        0;

    /**
     * Use the session's chunk size setting.
     * @see oracle.cloudstorage.api.ISession
     */
    public static final int USE_SESSION_REQUEST_ENTITY_PROCESSING = -1;

    /**
     * Don't use a chunked request entity processor.
     */
    public static final int USE_BUFFERED_REQUEST_ENTITY_PROCESSING = -2;
    
    /**
     * Get the enclosing session.
     *
     * @return the enclosing session
     */
    ISession getSession();

    /**
     * Get the retry strategy.
     *
     * @return the strategy to apply after a failed operation
     */
    IRetryStrategy getRetryStrategy();

    /**
     * Get the connection timeout.
     *
     * @return the connection timeout
     */
    long getConnectTimeout();

    /**
     * Get the read timeout.
     *
     * @return the read timeout
     */
    long getReadTimeout();

    /**
     * Get the account header.
     *
     * @return the header or null
     */
    String getAccountId();

    /**
     * Get the container header.
     *
     * @return the header or null
     */
    String getContainerId();

    /**
     * Get the object header.
     *
     * @return the header or null
     */
    String getObjectId();

    /**
     * Answer whether request processing is top level.
     *
     * @return true if request processing is top level
     */
    boolean isTopLevel();

    /**
     * Used by query parameter processors to access the common parameters.
     *
     * @return the common parameters object
     */
    Map getQueryParams();

    /**
     * Configure a retry strategy before returning the next request builder in 
     * the type hierarchy. For an example of how this is used refer to the 
     * request builder syntax check.
     */
    public static interface RetryStrategy extends ConnectTimeout {
        /**
         * Passing null selects the session's default retry strategy.
         */
        ConnectTimeout retry(IRetryStrategy retry);
    }

    /**
      * Configure a connection timeout before returning the next request builder 
      * in the type hierarchy. For an example of how this is used refer to the
      * request builder syntax check.
      */
    public static interface ConnectTimeout extends ReadTimeout {
        /**
         * Returns ReadTimeout, so a read timeout may follow but a retry can no longer be set.
         */
        ReadTimeout connect(long timeout, TimeUnit unit);
    }

    /**
     * Configure a read timeout before returning the next request builder in
     * the type hierarchy. For an example of how this is used refer to the 
     * request builder syntax check.
     */
    public static interface ReadTimeout {
        /**
         * Returns the concrete request builder, which continues with headers and the account.
         */
        Builder read(long timeout, TimeUnit unit);
    }

    /**
     * Exist only to define the request builder type hierarchy. Concrete 
     * request builders must expose their subclass type so that methods 
     * are accessible in the prescribed syntax.
     */
    public static interface Builder {}

    /**
     * Configure headers and the account before returning the next request
     * builder in the type hierarchy. For an example of how this is used refer
     * to the request builder syntax check.
     */
    public static interface Header extends Builder {
        Header header(Iterable<java.util.Map.Entry<String, String>> headers);
        /**
         * Account returns a type with only container(), so headers must be set before the account
         * is chosen.
         */
        Account account(String accountId);
    }

    /**
     * Configure a container before returning the next request builder in the
     * type hierarchy. For an example of how this is used refer to the request 
     * builder syntax check.
     */
    public static interface Account {
        Container container(String containerId);
    }

    /**
     * Configure a container object before returning the next request builder 
     * in the type hierarchy. For an example of how this is used refer to the 
     * request builder syntax check.
     */
    public static interface Container {
        /**
         * Object is an empty marker; concrete builders return a subtype that adds send.
         */
        Object object(String objectId);
    }

    /**
     * Exist only to define the request builder type hierarchy. Concrete 
     * request builders must expose their subclass type so that methods 
     * are accessible in the prescribed syntax.
     */
    public static interface Object {}
}
