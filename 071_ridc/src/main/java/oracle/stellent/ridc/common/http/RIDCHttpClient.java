package oracle.stellent.ridc.common.http;

import java.util.List;

import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;

/**
 * An HTTP client of one engine: it makes the methods and holds what they share, the cookies and
 * the credentials answered to a server's challenge.
 */
public interface RIDCHttpClient {
    /**
     * Methods made here share this client's cookies and credentials.
     */
    RIDCHttpGetMethod getGetMethod(String url);

    RIDCHttpPostMethod getPostMethod(String url);

    /**
     * @param scope the realm the credentials are for; "any" for every realm
     */
    void setCredentials(String scope, Credentials credentials);

    /** Whether credentials are sent before the server asks for them. */
    void setAuthenticationPreemptive(boolean preemptive);

    /**
     * Cookies outlast resetState; only clear drops them, and clear leaves the credentials.
     */
    List<RIDCCookie> getCookies();

    void addCookie(RIDCCookie cookie);

    /** Drops the credentials and the preemptive setting. */
    void resetState();

    /** Drops the cookies. */
    void clear();
}
