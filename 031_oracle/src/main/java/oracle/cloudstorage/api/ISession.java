package oracle.cloudstorage.api;

import java.io.Closeable;
import java.io.InputStream;
import java.security.PrivateKey;
import java.util.concurrent.ExecutorService;

import oracle.cloudstorage.api.auth.IAuthRequestBuilder;
import oracle.cloudstorage.api.auth.IAuthStrategy;
import oracle.cloudstorage.api.get.IGetObjectReply;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.put.IPutRequestBuilder;
import oracle.cloudstorage.api.request.processor.IProcessorFactory;
import oracle.cloudstorage.api.request.processor.IRequestBuilderRoot;
import oracle.cloudstorage.api.retry.IRetryStrategy;

/**
 * Portal between the SDK and the storage controller.
 * <p/>
 * Request construction generally proceeds as follows. First, invoke a send
 * method (for example, get, put, etc.) on the session which returns the
 * root of that request type's builder hierarchy.
 * <p/>
 * Second, invoke additional methods on the resultant builder in the
 * sequence required to build a complete request (for example, account,
 * container).
 * <p/>
 * Third, invoke send on the builder which returns the reply of the
 * request's type.
 */
public interface ISession extends IRequestBuilderRoot, Closeable {

    /**
     * Key names are prefixed with the interface name so they cannot collide with other properties
     * of the same name.
     */
    public static final String LOG_HEADERS_MARKER =
	ISession.class.getName()+".headersMarker";
    
    public static final String LOG_HEADERS_LOGGER =
	ISession.class.getName()+".headersLogger";

    /**
     * Like the logging keys, this is a property name rather than a value.
     */
    public static final String WRITER_INTERCEPTOR =
	ISession.class.getName()+".writerInterceptor";

    /**
     * Close the session.
     *
     * @throws IllegalStateException if a service's close raises an
     *         exception
     */
    @Override
    void close() throws IllegalStateException;

    /**
     * Set the retry strategy that is used by builders when a null is 
     * passed in to their retry method.
     *
     * @param strategy the default strategy
     */
    void retry(IRetryStrategy strategy);

    /**
     * Enable keep alive for authentication.
     *
     * @param builder the authentication request builder
     */
    void initKeepAlive(IAuthRequestBuilder builder);

    /**
     * The storage controller root url.
     *
     * @return the url or null
     */
    String getStorageUrl();

    /**
     * The storage controller authentication token.
     *
     * @return the token or null
     */
    String getStorageToken();

    /**
     * The storage controller connection timeout.
     *
     * @return the connection timeout
     */
    long getConnectTimeout();

    /**
     * The storage controller read timeout.
     *
     * @return the read timeout
     */
    long getReadTimeout();

    /**
     * The authentication strategy to sign the request.
     *
     * @return the strategy or null
     */
    IAuthStrategy getAuthStrategy();

    /**
     * The request processor factory.
     *
     * @return the factory or null
     */
    IProcessorFactory getProcessorFactory();

    /**
     * Validate the configured cipher.
     */
    void validateCipher();

    /**
     * Encrypt an input stream.
     *
     * @param builder the put request builder that generates the streams
     * @param in the input stream to encrypt
     *
     * @return the encrypted input stream
     */
    InputStream encrypt(IPutRequestBuilder builder, InputStream in);

    /**
     * Decrypt an input stream.
     *
     * @param reply the reply generator
     * @param in the input stream to decrypt
     * @return the decrypted stream
     */
    InputStream decrypt(IGetObjectReply reply, InputStream in);

    /**
     * Add or update meta data headers to rotate the keys.
     *
     * @param headers to update
     * @param priv private key of the new public key
     * @return the rotation result
     */
    String rotate(Map headers, PrivateKey priv);

    /**
     * Get the default retry strategy.
     */
    IRetryStrategy getRetryStrategy();

    /**
     * Get a retry strategy that is used for an authentication keep alive
     * task.
     */
    IRetryStrategy getKeepAliveRetryStrategy();
    /**
     * Get the executor.
     */
    ExecutorService getExecutor();
}
