package oracle.cloud.security.oauth.client;

/**
 * Used both by the context when creating the flow and by the provider as the key of its grant
 * definitions.
 */
public enum GrantType {

        // What is the OAuth GrantType ? This is used both by the context when
        // creating the flow and by the provider.
        
        CLIENT_CREDENTIALS, PASSWORD, AUTHORIZATION,
}
