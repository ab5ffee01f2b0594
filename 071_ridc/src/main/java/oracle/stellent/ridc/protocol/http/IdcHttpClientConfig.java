package oracle.stellent.ridc.protocol.http;

import java.net.URI;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.common.http.utils.RIDCHttpConstants;
import oracle.stellent.ridc.common.util.StringTools;

/**
 *  Configuration class for the IDC Http Client.
 * @see oracle.stellent.ridc.protocol.http.IdcHttpClient
 * @see oracle.stellent.ridc.protocol.http.IdcHttpClientProvider
 */
@Exported
public class IdcHttpClientConfig
    extends IdcClientConfig
{
    public static final String CHUNK_SIZE = "http.chunkSize";
    public static final String PROP_FORCED_CHUNKING_FOR_LONG_REQUESTS = "http.forcedchunkingforlongrequests";
    public static final String PROP_HTTP_OUTPUTSTREAM_BUFFER_SIZE = "http.outputstreambuffersize";
    public static final String PROP_USE_SYSTEM_PROXY = "useSystemProxy";
    public static final String PROXY_HOST = "http.proxyHost";
    public static final String PROXY_PORT = "http.proxyPort";
    public static final String NON_PROXY_HOSTS = "http.nonProxyHosts";
    public static final String PROXY_USERNAME = "http.proxyUsername";
    public static final String PROXY_PASSWORD = "http.proxyPassword";
    public static final String PROXY_REALM = "http.proxyRealm";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String IS_ADMIN_SERVER = "http.isAdminServer";
    public static final String PING_SERVICE = "http.pingService";
    public static final String SECURITY_REALM = "http.securityRealm";
    public static final String PROP_CONNECTION_URL_POST_AUTH = "connectionUrlPostAuth";
    public static final String CONTENTTYPE_UTF8 = "application/x-www-form-urlencoded; charset=utf-8";

    public static final String DEFAULT_SECURITY_REALM = "myrealm";

    /**
     * This is the default when "http.library" is unset or names neither known library.
     */
    private RIDCHttpConstants.HttpLibrary httpLibrary = RIDCHttpConstants.HttpLibrary.httpurlconnection;

    /**
     * @return The preferred/required Http client library.
     */
    public RIDCHttpConstants.HttpLibrary getHttpLibrary()
    {
        // A recognised "http.library" value overrides whatever setHttpLibrary stored and is
        // written back into the field. Any other value leaves the field as it was.
        String libName = getProperty("http.library");

        if(RIDCHttpConstants.HttpLibrary.httpurlconnection.name().equals(libName)) {
            setHttpLibrary(RIDCHttpConstants.HttpLibrary.httpurlconnection);
        } else if(RIDCHttpConstants.HttpLibrary.oracle.name().equals(libName)) {
            setHttpLibrary(RIDCHttpConstants.HttpLibrary.oracle);
        }
        return httpLibrary;
    }

    /**
     * @param httpLibrary Sets the preferred/required Http client library.
     */
    public void setHttpLibrary(RIDCHttpConstants.HttpLibrary httpLibrary)
    {
        this.httpLibrary = httpLibrary;
    }

    /**
     *
     * @return Chunk size for chunked transfer encoding
     */
    public int getChunkSize()
    {
        String chunkSize = getProperty(CHUNK_SIZE);
        // The default is 65536 bytes (64 KiB), used when the property is unset, empty or not an
        // integer. Parsed values are not range-checked, so 0 or a negative value is returned as
        // is.
        int size = 65536;
        if (!StringTools.isEmpty(chunkSize)) {
            try {
                size = Integer.parseInt(chunkSize);
            } catch (NumberFormatException exp) {
            }
        }
        return size;
    }

    /**
     * @param size Sets the chunk size for chunked transfer encoding
     */
    public void setChunkSize(int size)
    {
        setProperty(CHUNK_SIZE, String.valueOf(size));
    }

    /**
     * @return Returns if chunking should be forcefully used for very long requests.
     */

    public boolean isForcedChunkingForLongRequests()
    {
        // The JVM system property "ridc.http.forcedchunkingforlongrequests=true" turns this on
        // whatever the config says. The config property can only add to it, never switch it off.
        boolean forcedChunking = Boolean.getBoolean("ridc.http.forcedchunkingforlongrequests");
        return forcedChunking || getBooleanProperty(PROP_FORCED_CHUNKING_FOR_LONG_REQUESTS, false);
    }

    public void setForcedChunkingForLongRequests(boolean forcedChunking)
    {
        setProperty(PROP_FORCED_CHUNKING_FOR_LONG_REQUESTS, String.valueOf(forcedChunking));
    }


    /**
     * @return outputstream buffer size for the http connection
     */
    public int getOutputStreamBufferSize()
    {
        // An integer JVM system property "ridc.http.outputstreambuffersize" wins over both the
        // config property and the default. Integer.getInteger gives null when that property is
        // missing or not numeric, which falls through to the config.
        Integer size = Integer.getInteger("ridc.http.outputstreambuffersize");
        if(size==null) {
            // The default is 32768 bytes (32 KiB), which is kept when the config value is empty or
            // not an integer.
            size = 32768;
            String bufferSize = getProperty(PROP_HTTP_OUTPUTSTREAM_BUFFER_SIZE);
            if (!StringTools.isEmpty(bufferSize)) {
                try {
                    size = Integer.parseInt(bufferSize);
                } catch (NumberFormatException exp) {
                }
            }
        }
        return size;
    }

    /**
     * sets outputstream buffer size for the http connection
     * Defaults to 32k. Can also be set from system property.
     *
     * @param size
     */
    public void setOutputStreamBufferSize(int size)
    {
        setProperty(PROP_HTTP_OUTPUTSTREAM_BUFFER_SIZE, String.valueOf(size));
    }

    /**
     * @return true if proxy settings should be picked up from the
     *  System if found
     */
    public boolean isUseSystemProxy()
    {
        // Any value but exactly "false", including unset, means use the system proxy, so it is on
        // by default.
        return !"false".equals(getProperty(PROP_USE_SYSTEM_PROXY));
    }

    /**
     * @param useSystemProxy Sets if proxy settings should be picked up from the
     *  System if found
     */
    public void setUseSystemProxy(boolean useSystemProxy)
    {
        setProperty(PROP_USE_SYSTEM_PROXY, String.valueOf(useSystemProxy));
    }

    /**
     *
     * @return Proxy host name
     */
    public String getProxyHost()
    {
        // While the system proxy is in use, a host stored with setProxyHost is ignored. The JVM
        // property with the same key "http.proxyHost" is read instead. Port, non-proxy hosts and
        // username follow the same rule.
        return isUseSystemProxy()
                ? System.getProperty(PROXY_HOST)
                : getProperty(PROXY_HOST);
    }

    public void setProxyHost(String proxyHost)
    {
        setProperty(PROXY_HOST, proxyHost);
    }

    /**
     * @return pProxy Host port
     */
    public int getProxyPort()
    {
        String proxyPort = isUseSystemProxy()
                ? System.getProperty(PROXY_PORT)
                : getProperty(PROXY_PORT);

        // The default is 80 when the chosen source is unset, empty or not an integer.
        int port = 80;
        if (!StringTools.isEmpty(proxyPort)) {
            try {
                port = Integer.parseInt(proxyPort);
            } catch (NumberFormatException exp) {
            }
        }
        return port;
    }

    /**
     * @param port Sets the proxy host port
     */
    public void setProxyPort(int port)
    {
        setProperty(PROXY_PORT, String.valueOf(port));
    }

    /**
     * @return Non proxy hosts
     */
    public String getNonProxyHosts()
    {
        return isUseSystemProxy()
                ? System.getProperty(NON_PROXY_HOSTS)
                : getProperty(NON_PROXY_HOSTS);
    }

    /**
     * @param nonProxyHosts Sets the non proxy hosts
     */
    public void setNonProxyHosts(String nonProxyHosts)
    {
        setProperty(NON_PROXY_HOSTS, nonProxyHosts);
    }

    /**
     * @return Gets the proxy username
     */
    public String getProxyUsername()
    {
        return isUseSystemProxy()
                ? System.getProperty(PROXY_USERNAME)
                : getProperty(PROXY_USERNAME);
    }

    /**
     * @param proxyUsername Sets the proxy username
     */
    public void setProxyUsername(String proxyUsername)
    {
        setProperty(PROXY_USERNAME, proxyUsername);
    }

    /**
     * @return Gets the proxy password
     */
    public String getProxyPassword()
    {
        // Password and realm always come from the config, never from system properties, unlike
        // host, port, non-proxy hosts and username.
        return getProperty(PROXY_PASSWORD);
    }

    /**
     * @param proxyPassword Sets the proxy password
     */
    public void setProxyPassword(String proxyPassword)
    {
        setProperty(PROXY_PASSWORD, proxyPassword);
    }

    /**
     * @param proxyRealm Sets the proxy realm
     */
    public void setProxyRealm(String proxyRealm)
    {
        setProperty(PROXY_REALM, proxyRealm);
    }

    /**
     * @return the realm used to authenticate to the proxy
     */
    public String getProxyRealm()
    {
        return getProperty(PROXY_REALM);
    }

    /**
     * @return the Content Type header used to POST the
     *  IDC request
     */
    public String getContentType()
    {
        String contentType = getProperty(CONTENT_TYPE);
        // Only null falls back to the UTF-8 form type. An empty string that was set explicitly is
        // returned unchanged.
        if (contentType == null) {
            return CONTENTTYPE_UTF8;
        } else {
            return contentType;
        }
    }

    /**
     * @param contentType Sets the Content Type to
     *  be used while posting the IDC Request
     */
    public void setContentType(String contentType)
    {
        setProperty(CONTENT_TYPE, contentType);
    }

    /**
     *
     * @return the Host name of the connection
     */
    public String getHostName()
    {
        String connUrl = getConnectionString();
        // URI.create throws IllegalArgumentException on a malformed connection string. getHost can
        // return null, and getPort returns -1 when the URL has no explicit port.
        return URI.create(connUrl).getHost();
    }

    /**
     * @return the port of the connection
     */
    public int getPort()
    {
        String connUrl = getConnectionString();
        return URI.create(connUrl).getPort();
    }

    /**
     * @return the protocol of the connection
     */
    public String getScheme()
    {
        String connUrl = getConnectionString();
        return URI.create(connUrl).getScheme();
    }

    /**
     * @param isAdminServer Sets whether this is admin server
     */
    public void setIsAdminServer(boolean isAdminServer)
    {
        setProperty(IS_ADMIN_SERVER, String.valueOf(isAdminServer));
    }

    /**
     * @return Returns true if this is admin server
     */
    public boolean isAdminServer()
    {
        // Only the exact value "true" counts. Unset or any other value means not an admin server.
        return "true".equals(getProperty(IS_ADMIN_SERVER));
    }

    /**
     * @param pingService Sets the connection string used to test the server connection
     */
    public void setPingService(String pingService)
    {
        setProperty(PING_SERVICE, pingService);
    }

    /**
     * @return Returns <ul>
     *  <li> Test connection string if previous explicitly set using {@link #setPingService(String)} </li>
     *  <li>Else returns default value depends on <code>isAdminServer()<code>
     *   If it is admin Server </li>
     *   <ul>
     *   <li>?IdcService=GET_ROOT_IDC_ADMIN_PAGE&IsJava=1 </li>
     *   <li>Else <li>
     *  <li> ?IdcService=PING_SERVER&IsJava=1"</ul>
     * </ul>
     */
    public String getPingService()
    {
        String service = getProperty(PING_SERVICE);
        // Both null and empty fall back to a default here, unlike content type and security realm,
        // which treat only null as unset.
        if (service == null || service.length() == 0) {
            if (isAdminServer())
                service = "?IdcService=GET_ROOT_IDC_ADMIN_PAGE&IsJava=1";
            else
                service = "?IdcService=PING_SERVER&IsJava=1";
        }
        return service;
    }

    /**
     * @param securityRealm Sets the security realm to be used for authenticating to IDC
     */
    public void setSecurityRealm(String securityRealm)
    {
        setProperty(SECURITY_REALM, securityRealm);
    }

    /**
     * @return Gets the IDC Security realm name that is used for authentication
     */
    public String getSecurityRealm()
    {
        String securityRealm = getProperty(SECURITY_REALM);
        // Only null falls back to "myrealm". An empty realm that was set explicitly is returned
        // unchanged.
        if (securityRealm == null) {
            return DEFAULT_SECURITY_REALM;
        } else {
            return securityRealm;
        }
    }

    /**
     * Returns the connection string to be used for any post authentication service requests
     * @return the post auth connection string
     */
    public String getConnectionStringPostAuth()
    {
        // Returns null when unset, with no fallback to the main connection string.
        return getProperty(PROP_CONNECTION_URL_POST_AUTH);
    }

    /**
     * @param connectionString Sets the connection string to be used for any post authentication service requests
     */
    public void setConnectionStringPostAuth(String connectionString)
    {
        setProperty(PROP_CONNECTION_URL_POST_AUTH, connectionString);
    }
}
