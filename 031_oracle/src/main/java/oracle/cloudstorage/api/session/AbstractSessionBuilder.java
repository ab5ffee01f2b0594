/*
 * Builds a session step by step. Each step method stores one setting on the shared session and
 * returns a new object for the next step, until session() marks it built and returns it. The step
 * classes form one inheritance line from RetryStrategy to Done, so any step object also offers
 * every later step: optional steps may be skipped, but an earlier step cannot be gone back to.
 */
package oracle.cloudstorage.api.session;

import java.security.KeyPair;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.ISessionBuilder;
import oracle.cloudstorage.api.auth.IAuthStrategy;
import oracle.cloudstorage.api.cipher.ICipher;
import oracle.cloudstorage.api.retry.IRetryStrategy;

/**
 * The ISessionBuilder chain over a session that is still building; session() ends the building.
 * Each step class extends the one that follows it, so the optional steps can be skipped.
 */
public abstract class AbstractSessionBuilder implements ISessionBuilder {
    /**
     * The one session that every step object writes into; the step objects hold no state of their
     * own.
     */
    private final oracle.cloudstorage.api.session.Session session;

    protected AbstractSessionBuilder(final oracle.cloudstorage.api.session.Session session) {
        this.session = session;
    }

    /**
     * Starts the chain at its first step, which through inheritance offers all the others too.
     */
    protected ISessionBuilder.RetryStrategy createRetryStrategy() {
        return new RetryStrategy();
    }

    private class RetryStrategy extends ConnectTimeout implements ISessionBuilder.RetryStrategy {
        @Override
        public ISessionBuilder.ConnectTimeout retry(final IRetryStrategy retry) {
            session.setRetryStrategy(retry);
            return new ConnectTimeout();
        }
    }

    private class ConnectTimeout extends ReadTimeout implements ISessionBuilder.ConnectTimeout {
        @Override
        public ISessionBuilder.ReadTimeout connect(final long timeout, final TimeUnit unit) {
            // Stored in milliseconds: connect(5, TimeUnit.SECONDS) stores 5000.
            session.setConnectTimeout(unit.toMillis(timeout));
            return new ReadTimeout();
        }
    }

    private class ReadTimeout extends Chunk implements ISessionBuilder.ReadTimeout {
        @Override
        public ISessionBuilder.Chunk read(final long timeout, final TimeUnit unit) {
            session.setReadTimeout(unit.toMillis(timeout));
            return new Chunk();
        }
    }

    private class Chunk extends Auth implements ISessionBuilder.Chunk {
        @Override
        public ISessionBuilder.Auth chunk(final int size) {
            session.applyChunkSize(size);
            return new Auth();
        }

        /**
         * Chunked, with the default chunk size.
         */
        @Override
        public ISessionBuilder.Auth chunk() {
            return chunk(true);
        }

        /**
         * Chunked with the default chunk size, or buffered.
         */
        @Override
        public ISessionBuilder.Auth chunk(final boolean chunked) {
            // Maps the flag onto a size, true to 0 and false to -2, so both forms end in
            // applyChunkSize just as an explicit size does.
            return chunk(chunked ? 0 : -2);
        }
    }

    private class Auth extends Cipher implements ISessionBuilder.Auth {
        @Override
        public ISessionBuilder.Cipher authenticator(final IAuthStrategy strategy) {
            session.setAuthStrategy(strategy);
            return new Cipher();
        }
    }

    private class Cipher extends CipherKeyPair implements ISessionBuilder.Cipher {
        @Override
        public ISessionBuilder.CipherKeyPair cipher(final ICipher cipher) {
            session.setCipher(cipher);
            return new CipherKeyPair();
        }
    }

    private class CipherKeyPair extends Executor implements ISessionBuilder.CipherKeyPair {
        @Override
        public ISessionBuilder.Executor cipherKeys(final KeyPair keyPair) {
            // Works on the cipher the session holds when this step runs, which is the one stored
            // by cipher() if that step was taken before.
            session.getCipher().keys(keyPair);
            return new Executor();
        }
    }

    private class Executor extends Done implements ISessionBuilder.Executor {
        @Override
        public ISessionBuilder.Session executor(final ExecutorService executor) {
            session.setExecutor(executor);
            return new Done();
        }
    }

    private class Done implements ISessionBuilder.Session {
        @Override
        public ISession session() {
            // built() runs before the session is returned, so the caller only ever gets a session
            // already marked built.
            session.built();
            return session;
        }
    }
}
