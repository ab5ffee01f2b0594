package oracle.cloud.security.oauth.constants;

import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * The parameters of one OAuth provider: what the consent (authorization code) request and the
 * access token request take, and whether the consent URL must be built by the provider itself.
 */
public interface SecurityParam {

    /** @return parameter name to value, or to a marker such as FROM_REQUEST_PARAM or SESSION_ID. */
    Map<String, String> getRequiredParamForAuthCode();

    /**
     * This map has the same shape as the auth code map: a parameter name maps to a value or to a
     * marker. It is used for the access token request.
     */
    Map<String, String> getRequiredParamForAccessToken();

    /** @return true when {@link #updateParams} builds the consent URL's query itself. */
    boolean isParamsUpdateRequired();

    /**
     * Appends the consent URL's query to sbr, from the request's parameters in queryMap, keeping
     * what the callback needs in the session.
     *
     * @return true if it appended the query
     */
    boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session) throws Exception;
}
