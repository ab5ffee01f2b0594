package oracle.cloud.security.oauth.model;

/** What an OAuth connector is given to obtain an access token with. */
public class BaseOAuthSecurityModel {
}
