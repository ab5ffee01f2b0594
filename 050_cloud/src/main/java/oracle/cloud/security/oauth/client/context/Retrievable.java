/*
 * Declares one method that supplies a lookup key and may throw any exception.
 */
package oracle.cloud.security.oauth.client.context;

public interface Retrievable {

    String getLookupKey() throws Exception;
}
