package oracle.cloud.connectivity;

/** How an application instance authenticates to its application; the id is the constant's name. */
public enum SecurityPolicy {
    NONE, BASIC_AUTH, USERNAME_PASSWORD_TOKEN, OAUTH_CLIENT_CREDENTIALS, OAUTH_RESOURCE_OWNER_PASSWORD_CREDENTIALS,
    OAUTH_AUTHORIZATION_CODE_CREDENTIALS, CUSTOM;

    public String getID() {
        // The id is the constant's name, so renaming a constant changes its id.
        return name();
    }
}
