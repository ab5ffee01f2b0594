/*
 * Contract for anything exposing an error key and its string parameters.
 */
package oracle.cloud.messaging.util;

public interface ErrorResponse {

	ErrorKey getKey();

	String[] getParameters();

}
