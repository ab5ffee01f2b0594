/*
 * Declares a public class with no fields or methods.
 */
package oracle.cloud.security.oauth.client.util;

public class RequestValidator {
}
