package com.oracle.difftool.util;

/**
 *
 * Resource constants e.g Http Resources
 *
 */
public class RESTResources {
	/**
	 * Constant for refconfig REST resource.
	 */
	public static final String REFCONFIG_RESOURCE = "/refconfig";

	/**
	 * Constant for query parameter on whether diff should be performed.
	 */
	public static final String PARAM_DIFF = "diff";

	/**
	 * Path of the WebLogic configuration resource, relative to the application root.
	 */
	public static final String CONSOLE_RESOURCE = "/wls/config";
}
