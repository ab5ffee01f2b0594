package oracle.cloudstorage.api;

import java.security.KeyPair;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.auth.IAuthStrategy;
import oracle.cloudstorage.api.cipher.ICipher;
import oracle.cloudstorage.api.retry.IRetryStrategy;

/**
 * Builder to the session object required for storage controller communication.
 */
public interface ISessionBuilder {
    /**
     * Set the executor.
     */
    public static interface Executor extends Session {
        /**
         * Each step returns the next interface in the chain, and each interface extends the
         * following one, so the steps are optional but only in this order: retry, connect, read,
         * chunk, authenticator, cipher, cipherKeys, executor, session.
         */
        Session executor(ExecutorService executor);
    }

    /**
     * Set the cipher key pair.
     */
    public static interface CipherKeyPair extends Executor {
        Executor cipherKeys(KeyPair keyPair);
    }

    /**
     * Set the cipher.
     */
    public static interface Cipher extends CipherKeyPair {
        CipherKeyPair cipher(ICipher cipher);
    }

    /**
     * Set the authentication strategy.
     */
    public static interface Auth extends Cipher {
        Cipher authenticator(IAuthStrategy strategy);
    }

    /**
     * Set the chunk size.
     */
    public static interface Chunk extends Auth {
        /**
         * The three chunk overloads all lead to the authentication step; choosing one rules out
         * the others.
         */
        Auth chunk(int size);
        
        Auth chunk();
        
        Auth chunk(boolean chunked);
    }

    /**
     * Set the read timeout.
     */
    public static interface ReadTimeout extends Chunk {
        Chunk read(long timeout, TimeUnit unit);
    }

    /**
     * Set the connection timeout.
     */
    public static interface ConnectTimeout extends ReadTimeout {
        ReadTimeout connect(long timeout, TimeUnit unit);
    }

    /**
     * Set the retry strategy.
     */
    public static interface RetryStrategy extends ConnectTimeout {
        ConnectTimeout retry(IRetryStrategy retry);
    }

    /**
     * Build the session.
     */
    public static interface Session {
        /**
         * Terminal step; every builder interface above ends here.
         */
        ISession session();
    }
}
