package oracle.stellent.ridc.protocol.http.auth;

import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;

import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.util.HttpUtils;
import oracle.stellent.ridc.common.util.JsonHelper;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.common.util.Tuples;

/**
 * The JSON steps of OAuth2IDCSAuthHandler, kept apart so that the handler class loads without
 * the javax.json classes.
 */
final class OAuth2IDCSAuthHandlerSupport {
    private OAuth2IDCSAuthHandlerSupport() {
    }

    /** The login body: {"username": ..., "password": ...}. */
    static String generateJsonAuthBodyString(Credentials.BasicCredentials credentials) {
        return Json.createObjectBuilder()
                .add("username", credentials.getUserName())
                .add("password", new String(credentials.getPassword()))
                .build().toString();
    }

    /**
     * Reads the login answer: when it succeeded with a redirectUrl, the pairs of its postParams
     * (a url-encoded query) are added to callbackParams and the redirectUrl is returned; else null.
     */
    static URL processCallbackJsonResponse(String json, List<Tuples.Pair<String, String>> callbackParams)
            throws MalformedURLException {
        OAuth2IDCSAuthHandler.IDCSLoginSuccessObject login =
                JsonHelper.unmarshal(json, OAuth2IDCSAuthHandler.IDCSLoginSuccessObject.class);
        // A failed login, or one without a redirectUrl, returns null before any pair is added, so
        // callbackParams is left unchanged.
        if (!login.isSuccess() || StringTools.isEmpty(login.getRedirectUrl())) {
            return null;
        }
        if (!StringTools.isEmpty(login.getPostParams())) {
            // postParams is parsed as a url-encoded query, and each name and value pair is
            // appended in the order the map gives.
            for (Map.Entry<String, String> param : HttpUtils.createParametersFromQuery(login.getPostParams()).entrySet()) {
                callbackParams.add(new Tuples.Pair<String, String>(param.getKey(), param.getValue()));
            }
        }
        // A redirectUrl that is not a URL throws MalformedURLException, and by then the postParams
        // pairs have already been added.
        return new URL(login.getRedirectUrl());
    }

    /**
     * Reads the token service answer, a binder in JSON: the fields of its "LocalData" object (or
     * of the top object), with the tokenValue set from the same object.
     */
    static OAuth2IDCSAuthHandler.GetOAuthTokenObject processJsonOAuthServiceResponseBody(String json) {
        JsonObject root = Json.createReader(new StringReader(json)).readObject();
        // A binder answer nests its fields under "LocalData". Without that key, the top object is
        // read as the fields.
        JsonObject data = root.containsKey("LocalData") ? root.getJsonObject("LocalData") : root;
        OAuth2IDCSAuthHandler.GetOAuthTokenObject token =
                JsonHelper.unmarshal(data, OAuth2IDCSAuthHandler.GetOAuthTokenObject.class);
        // tokenValue is read straight from the same object. When it is absent, the token value is
        // null.
        token.setTokenValue(data.getString("tokenValue", null));
        return token;
    }
}
