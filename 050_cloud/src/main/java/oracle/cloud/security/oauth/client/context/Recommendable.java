/*
 * Declares one method that returns a registration key as a string.
 */
package oracle.cloud.security.oauth.client.context;

public interface Recommendable {
    String getRegistrationKey();
}
