package com.bea.wli.config.session;

import com.bea.wli.config.component.impl.TypeUtils;

/**
 * Session-level helpers to help validate names
 */
public class SessionUtils {
	/**
	 * Verifies if a particular name is a valid session name.
	 * 
	 * @param session the session name to check
	 * @return true if it is valid
	 */
	public static boolean isValidSessionName(String session) {
		// Session names follow the same rules as type ids.
		return TypeUtils.isValidTypeId(session);
	}
}
