package oracle.stellent.ridc.common.http.utils;

import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpClientProvider;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.config.ConfigurationException;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

/**
 * Helpers shared by the HTTP protocol and its authentication handlers.
 */
public final class RIDCHttpClientUtils {
    private RIDCHttpClientUtils() {
    }

    /**
     * A client of the provider's engine; without a provider the configured library is not available.
     */
    public static RIDCHttpClient createHttpClient(RIDCHttpClientProvider provider, IdcHttpClientConfig config,
                                                  boolean loginClient) throws IdcClientException {
        // The config is read here only for the message, so it must not be null when the provider
        // is null.
        if (provider == null) {
            throw new ConfigurationException(RIDCMessages.http_utils_invalid_client_lib(config.getHttpLibrary()));
        }
        return provider.createHttpClient(config, loginClient);
    }

    /**
     * Puts the context's session on a request: its cookies into the client, its user agent and a
     * header-credentials header onto the method, and the request settings. The headers a login
     * left on the context (such as Authorization) are added only when addContextHeaders is set,
     * that is for service requests, not for pings and login steps.
     */
    public static void addRequestData(IdcContext context, RIDCHttpClient httpClient, RIDCHttpMethod method,
                                      IdcRequestConfig requestConfig, boolean addContextHeaders) {
        // A null context adds no cookies or headers; the request config is still applied.
        if (context != null) {
            for (RIDCCookie cookie : context.getCookies().values()) {
                httpClient.addCookie(cookie);
            }
            if (!StringTools.isEmpty(context.getUserAgent())) {
                method.setRequestHeader("User-Agent", context.getUserAgent());
            }
            // Sent on every request, whether or not addContextHeaders is set.
            if (context.getCredentials() instanceof Credentials.HeaderCredentials) {
                Credentials.HeaderCredentials header = (Credentials.HeaderCredentials) context.getCredentials();
                method.setRequestHeader(header.getName(), header.getValue());
            }
            // Applied after the user agent and credentials header.
            if (addContextHeaders) {
                for (Map.Entry<String, String> header : context.getHeaders().entrySet()) {
                    method.setRequestHeader(header.getKey(), header.getValue());
                }
            }
        }
        if (requestConfig != null) {
            method.setRequestConfig(requestConfig);
        }
    }

    /** 300, 301, 302, 303 and 307. */
    public static boolean isRedirectStatus(int status) {
        // 304, 305, 306 and 308 are not treated as redirects.
        return (status >= 300 && status <= 303) || status == 307;
    }

    /** The headers as "name: value" lines. */
    public static String getResponseHeaders(List<RIDCHttpHeader> headers) {
        StringBuilder sb = new StringBuilder();
        if (headers != null) {
            for (RIDCHttpHeader header : headers) {
                // Example: one header gives "\n  Content-Type: text/html". A null or empty list
                // gives "".
                sb.append("\n  ").append(header.getName()).append(": ").append(header.getValue());
            }
        }
        return sb.toString();
    }
}
