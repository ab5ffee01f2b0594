package oracle.stellent.ridc;

import java.util.ArrayList;
import java.util.List;

import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;

/**
 * This class keeps track of the version of IntradocClient
 *
 */
public class RIDCVersionProperties {
	/**
	 * Returns the Version String
	 *
	 * @return IntradocClient version String
	 */
	public static String getVersion() {
		return "12.2.1.3.0.00000";
	}

	/**
	 * Check compatibility of the library version with the required version,
	 * comparing as many version parts as the required version specifies.
	 *
	 * @param reqVersion
	 * @return true if the library version is at least the required version,
	 *         false otherwise
	 * @throws NumberFormatException
	 *             if number specified more specific than installed version
	 */
	public static boolean isCompatible(String reqVersion)
			throws NumberFormatException {

		List<Integer> required = new ArrayList<Integer>();
		List<Integer> library = new ArrayList<Integer>();
		// Both versions are parsed into integer parts, e.g. "12.2.1.3.0.00000" gives [12, 2, 1, 3,
		// 0, 0].
		String libVersion = RIDCVersionProperties.getVersion();
		if (!StringTools.isEmpty(libVersion)) {
			for (String part : libVersion.split("\\.")) {
				library.add(new Integer(part));
			}

		}
		if (!StringTools.isEmpty(reqVersion)) {
			for (String part : reqVersion.split("\\.")) {
				// A part that is not a plain integer throws NumberFormatException here.
				required.add(new Integer(part));
			}
		}

		// A required version with more parts than the library version cannot be compared, so this
		// is reported through the declared exception.
		if (required.size() > library.size()) // if required version too specific
												// compared with installed
												// version
			throw new NumberFormatException(
					RIDCMessages
							.required_version_more_specific(reqVersion,
									libVersion).toString());

		// Parts are compared from the most significant. A higher library part decides the result
		// at once, e.g. "12.3" is not met but "12.1.9" is met by 12.2.1.3.0.00000. An empty
		// required version is always compatible.
		for (int i = 0; i < required.size(); i++) {
			// Check if library is least as specific as required version
			if (library.get(i) > required.get(i)) // as we move up the version
													// hierarchy
			{
				break;
			}
			if (required.get(i) <= library.get(i))
				continue;
			else
				return false;
		}
		return true;
	}

}
