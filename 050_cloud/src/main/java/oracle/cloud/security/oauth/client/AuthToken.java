package oracle.cloud.security.oauth.client;

import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/** The authorization code a provider sent back to the callback: the request parameter the fetch rules name. */
public class AuthToken {
    private final String authCodeRegex;
    private String authCode;

    public AuthToken(HttpServletRequest request, AuthTokenRequest.FetchRules rules) {
        this.authCodeRegex = rules.getAuthCodeRegex();
        // An invalid regex in the fetch rules throws here, before any parameter is read.
        Pattern pattern = Pattern.compile(authCodeRegex);
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            // The whole parameter name must match, not just part of it. Only the first matching
            // name counts, and later matches are ignored.
            if (pattern.matcher(name).matches()) {
                authCode = request.getParameter(name);
                break;
            }
        }
    }

    public String getAuthCodeRegex() {
        return authCodeRegex;
    }

    /** @return the code, or null if the callback carried none. */
    public String getAuthCode() {
        return authCode;
    }
}
