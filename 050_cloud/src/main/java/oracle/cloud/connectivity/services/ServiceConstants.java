/*
 * Shared string constants: a version, the application types path segment and an NLS token name.
 */
package oracle.cloud.connectivity.services;

public interface ServiceConstants {
	public static final String CURRENT_VERSION = "1.0.0";
	public static final String APPLICATION_TYPES_PATH = "applicationTypes";
	public static final String CONVERT_NLS_TOKEN = "CONVERT_NLS_TOKEN";
}
