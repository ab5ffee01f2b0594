/*
 * RestClientException subtype with no members beyond its serial version identifier.
 */
package oracle.cloud.messaging.util;

public class AuthenticationFailureException extends RestClientException {

	private static final long serialVersionUID = 1000000L;

}
