/*
 * Opens and owns one socket to the content server's socket port, plain or TLS, for the connection
 * manager of IntradocClient. connect parses the connection string each time it opens a socket,
 * builds an SSL context from the config for "idcs", and keeps the socket only once it has
 * connected. isConnected, the stream getters and close all work on that single socket field, so
 * the streams are usable only between a successful connect and close.
 */
package oracle.stellent.ridc.protocol.intradoc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.protocol.Connection;
import oracle.stellent.ridc.protocol.ProtocolException;

/**
 * A socket to the host and port of the connection string (port 4444 when none is given); TLS for
 * "idcs", with the client key and the trusted certificates of the configured key store.
 */
@Concealed
public class IntradocConnection
    extends Connection
{
    public static final int DEFAULT_PORT = 4444;

    private final IntradocClientConfig m_config;
    /**
     * Null until connect succeeds, and null again after close.
     */
    private Socket m_socket;

    public IntradocConnection(IntradocClientConfig config)
    {
        m_config = config;
    }

    @Override
    public void connect() throws ProtocolException
    {
        // A second call on an open socket keeps that socket rather than opening another.
        if (isConnected())
            return;
        try
        {
            URI uri = URI.create(m_config.getConnectionString());
            int port = uri.getPort() < 0 ? DEFAULT_PORT : uri.getPort();
            // The scheme match ignores case, so "IDCS" also uses TLS; any other scheme gets a
            // plain socket.
            Socket socket = "idcs".equalsIgnoreCase(uri.getScheme())
                ? createSslContext().getSocketFactory().createSocket() : new Socket();
            if (socket instanceof SSLSocket)
            {
                SSLParameters params = ((SSLSocket) socket).getSSLParameters();
                // With HTTPS endpoint identification, the TLS handshake checks the server
                // certificate against the host name being reached.
                params.setEndpointIdentificationAlgorithm("HTTPS");
                ((SSLSocket) socket).setSSLParameters(params);
            }
            int timeout = m_config.getSocketTimeout();
            // A connect timeout of 0 means waiting without limit, so a negative setting becomes 0
            // instead of making connect throw; reads get the timeout only when it is positive.
            socket.connect(new InetSocketAddress(uri.getHost(), port), Math.max(timeout, 0));
            if (timeout > 0)
              socket.setSoTimeout(timeout);
            // Stored only after connect returns, so a failed attempt leaves isConnected false.
            m_socket = socket;
        }
        catch (IOException | IllegalArgumentException e)
        {
            // IllegalArgumentException covers a malformed connection string and an out-of-range
            // port.
            throw new ProtocolException(e);
        }
    }

    private SSLContext createSslContext() throws IOException
    {
        try
        {
            KeyManager[] keyManagers = null;
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            String file = m_config.getKeystoreFile();
            if (StringTools.isEmpty(file))
            {
                // Without a key store file, the JDK's default trust store is used and no client
                // key is offered, because the key managers stay null.
                tmf.init((KeyStore) null);
            }
            else
            {
                // An unset store password loads the file with an empty one.
                char[] storePassword = StringTools.getValueOrDefault(m_config.getKeystorePassword(), "").toCharArray();
                KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                try (InputStream in = new FileInputStream(file))
                {
                    store.load(in, storePassword);
                }
                String aliasPassword = m_config.getKeystoreAliasPassword();
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(store, aliasPassword == null ? storePassword : aliasPassword.toCharArray());
                keyManagers = kmf.getKeyManagers();
                String alias = m_config.getKeystoreAlias();
                if (!StringTools.isEmpty(alias))
                {
                    // Only X509ExtendedKeyManager instances are wrapped; any others stay as they
                    // are and choose keys themselves.
                    for (int i = 0; i < keyManagers.length; i++)
                    {
                        if (keyManagers[i] instanceof X509ExtendedKeyManager)
                            keyManagers[i] = new AliasKeyManager((X509ExtendedKeyManager) keyManagers[i], alias);
                    }
                }
                tmf.init(store);
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // A null random source lets the context use its default one.
            context.init(keyManagers, tmf.getTrustManagers(), null);
            return context;
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Key store and TLS setup errors are wrapped in IOException, which connect in turn
            // converts to ProtocolException.
            throw new IOException(e);
        }
    }

    /** Offers only the configured client key. */
    private static final class AliasKeyManager extends X509ExtendedKeyManager
    {
        private final X509ExtendedKeyManager m_delegate;
        private final String m_alias;

        AliasKeyManager(X509ExtendedKeyManager delegate, String alias)
        {
            m_delegate = delegate;
            m_alias = alias;
        }

        /**
         * Client-side choices always return the configured alias, whatever key types or issuers
         * the server asks for; server-side lookups and key or certificate retrieval go to the
         * wrapped manager.
         */
        public String[] getClientAliases(String keyType, java.security.Principal[] issuers)
        {
            return new String[] {m_alias};
        }

        public String chooseClientAlias(String[] keyType, java.security.Principal[] issuers, Socket socket)
        {
            return m_alias;
        }

        @Override
        public String chooseEngineClientAlias(String[] keyType, java.security.Principal[] issuers, javax.net.ssl.SSLEngine engine)
        {
            return m_alias;
        }

        public String[] getServerAliases(String keyType, java.security.Principal[] issuers)
        {
            return m_delegate.getServerAliases(keyType, issuers);
        }

        public String chooseServerAlias(String keyType, java.security.Principal[] issuers, Socket socket)
        {
            return m_delegate.chooseServerAlias(keyType, issuers, socket);
        }

        public java.security.cert.X509Certificate[] getCertificateChain(String alias)
        {
            return m_delegate.getCertificateChain(alias);
        }

        public java.security.PrivateKey getPrivateKey(String alias)
        {
            return m_delegate.getPrivateKey(alias);
        }
    }

    @Override
    public boolean isConnected()
    {
        // False before connect, after close, and for a socket that was closed elsewhere.
        return m_socket != null && m_socket.isConnected() && !m_socket.isClosed();
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
        // connect must have succeeded first; the socket's stream is handed out directly, with no
        // buffering added here.
        return m_socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException
    {
        return m_socket.getOutputStream();
    }

    @Override
    public void close() throws ProtocolException
    {
        // Closing a connection that never connected, or closing it twice, does nothing.
        if (m_socket == null)
            return;
        try
        {
            m_socket.close();
        }
        catch (IOException e)
        {
            throw new ProtocolException(e);
        }
        finally
        {
            // Cleared even when close fails, so the next connect opens a new socket instead of
            // returning early.
            m_socket = null;
        }
    }
}
