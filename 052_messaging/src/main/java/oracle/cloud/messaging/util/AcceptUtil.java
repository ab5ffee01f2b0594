package oracle.cloud.messaging.util;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Utility class to aid in the parsing of HTTP Accept
 * header values.
 */
public class AcceptUtil implements Serializable {
	/** Generated serial version UID. */
	private static final long serialVersionUID = 1000005L;

	/** Logger */
	private static Logger logger =
			Logger.getLogger(AcceptUtil.class.getName());

	/** Pattern for comma containing string. */
	private static Pattern commaPattern = null;
	static {
		try {
			// A match is either a quote or a comma; split uses the quotes to skip commas inside
			// quoted strings.
			commaPattern = Pattern.compile("\"|,");
		} catch (PatternSyntaxException psexc) {
			// If this fails, commaPattern stays null and every split call with it throws
			// IllegalArgumentException.
			logger.log(Level.SEVERE, "Bad comma pattern", psexc);
		}
	}

	/** Pattern for semicolon containing string. */
	private static Pattern semicolonPattern = null;
	static {
		try {
			// A match is either a quote or a semicolon, so semicolons inside quoted values can be
			// skipped.
			semicolonPattern = Pattern.compile("\"|;");
		} catch (PatternSyntaxException psexc) {
			logger.log(Level.SEVERE, "Bad semicolon pattern", psexc);
		}
	}

	/**
	 * Get an instance of {@link AcceptUtil}.
	 * @return See {@link AcceptUtil}. Never null.
	 */
	public static AcceptUtil getInstance() {
		// Each call returns a new object, so the parse cache is never shared between instances.
		return new AcceptUtil();
	}

	/**
	 * Split the given string using the given pattern, but
	 * any reference in quote marks will be ignored.
	 * @param s See {@link String}. Must not be null.
	 * @param p See {@link Pattern}. Must not be null.
	 * @return See {@link List}&lt;{@link String}&gt;. Never
	 * null, but may be empty.
	 */
	private static List<String> split(String s, Pattern p) {
		if (s == null)
			throw new IllegalArgumentException("s == null");
		if (p == null)
			throw new IllegalArgumentException("p == null");
		// Separator positions are collected first and cut afterwards, so quote tracking does not
		// depend on substring work.
		LinkedList<Integer> separatorIndices = new LinkedList<Integer>();
		Matcher m = p.matcher(s);
		boolean inQuote = false;
		// This toggles the quote state: a quote preceded by a backslash does not close the quoted
		// run.
		while (m.find()) {
			if (inQuote) {
				// in quote, need to find end
				if (s.charAt(m.start()) == '\"' &&
						(m.start() == 0 || s.charAt(m.start() - 1) != '\\')) {
					// not escaped end
					inQuote = false;
				}
			} else {
				if (s.charAt(m.start()) == '\"') {
					inQuote = true;
				} else {
					// Only separators outside quotes are recorded; quotes themselves are never
					// split points.
					separatorIndices.add(m.start());
				}
			}
		}
		// Example: "a, \"b,c\" , d" with the comma pattern gives [a, "b,c", d], each part trimmed.
		LinkedList<String> components = new LinkedList<String>();
		int start = 0;
		for (int separatorIndex : separatorIndices) {
			components.add(s.substring(start, separatorIndex).trim());
			start = separatorIndex + 1;
		}
		// The last part is always added, so an empty input gives one empty string, not an empty
		// list.
		components.add(s.substring(start).trim());
		return components;
	}

	/**
	 * Parse the given {@code Accept} value into a {@link MediaAcceptor}.
	 * @param acceptValue See {@link String}. Must not be null.
	 * @return See {@link MediaAcceptor}. Never null.
	 * @throws AcceptParseException Problems parsing the value.
	 * @throws ContentTypeParseException Problems parsing the value.
	 */
	private static MediaAcceptor parseAcceptValue(
			String acceptValue)
					throws AcceptParseException, ContentTypeParseException {
		// first, separate out the media ranges
		List<String> mediaRanges = split(acceptValue, commaPattern);

		// now process each media range value
		LinkedList<MediaRange> mrs = new LinkedList<MediaRange>();
		// Every range becomes a MediaRange, and any one bad range fails the whole Accept value.
		for (String mediaRangeS : mediaRanges) {
			List<String> mediaRangeComponents =
					split(mediaRangeS, semicolonPattern);
			// The list always has at least one element, so index 0 is always present.
			String typeSubtype = mediaRangeComponents.get(0);
			String type = null;
			String subtype = null;
			int slashIndex = typeSubtype.indexOf('/');
			if (slashIndex < 0) {
				type = typeSubtype;
				subtype = "*";
			} else {
				type = typeSubtype.substring(0, slashIndex);
				subtype = typeSubtype.substring(slashIndex + 1);
			}
			// This sets the default quality with its specificity digit; a later q= parameter
			// replaces it.
			MediaRange mr = MediaRange.getInstance(type, subtype);
			for (int paramIndex = 1;
					paramIndex < mediaRangeComponents.size();
					paramIndex++) {
				String mediaRangeComponent =
						mediaRangeComponents.get(paramIndex);
				// Stop at q=, so anything after it is not used for matching.
				if (mediaRangeComponent.startsWith("q=")) {
					mr.setQuality(
							mediaRangeComponent.substring("q=".length()));
					break;
				}
				// A parameter with no '=' throws ContentTypeParseException from addParameter.
				mr.addMediaParameter(mediaRangeComponent);
			}
			mrs.add(mr);
		}

		// Ranges keep their order, but quality lookups pick the highest match, not the first.
		return new MediaAcceptor(mrs);
	}

	/**
	 * Class for holding information about a given media
	 * range piece of an {@code Accept} value.
	 */
	private static class MediaRange implements Serializable {
		// instance variables
		private TreeMap<String, String> parameterMap = null;
		/**
		 * Quality is kept as a fixed-width string, so plain string comparison orders it correctly.
		 */
		private String type = null;
		private String subtype = null;
		private String quality = null;

		/**
		 * Constructor.
		 */
		private MediaRange() {
			// do nothing
		}

		/**
		 * Get a {@link MediaRange} object for the given media
		 * type and subtype.
		 * @param type See {@link String}. Must not be null.
		 * @param subtype See {@link String}. Must not be null.
		 * @return See {@link MediaRange}. Never null.
		 * @throws AcceptParseException Problem parsing the input
		 * value.
		 */
		public static MediaRange getInstance(
				String type,
				String subtype)
						throws AcceptParseException {
			// see if we need to set defaults
			MediaRange mr = new MediaRange();
			mr.type = type;
			mr.subtype = subtype;
			// The last digit marks specificity, so at equal q a more specific range sorts higher.
			if (type.equals("*")) {
				// must also have a wildcard subtype at this point
				if (!subtype.equals("*")) {
					throw new AcceptParseException(
							"Wildcard type with non-wildcard subtype");
				}
				// see if we should set the quality
				mr.quality = "1.0000";
			} else if (subtype.equals("*")) {
				mr.quality = "1.0001";
			} else {
				mr.quality = "1.0002";
			}
			return mr;
		}

		/**
		 * Set the quality value based on the {@code q} value given.
		 * @param q See {@link String}. Must no be null.
		 * @throws AcceptParseException Problem parsing the input value.
		 */
		public void setQuality(String q) throws AcceptParseException {
			// add leading "0" if needed
			if (q.matches("\\.[0-9]?[0-9]?[0-9]?")) {
				// Example: ".5" becomes "0.5", which then pads to "0.500".
				q = "0" + q;
			} else if (!q.matches("1|1\\.0?0?0?|0|0\\.[0-9]?[0-9]?[0-9]?")) {
				// Only 0 to 1 is accepted, with at most three decimals; "1.5" or "0.1234" throws.
				throw new AcceptParseException(
						"q value '" + q + "' does not have " +
						"the proper format, or is not in the proper range");
			}
			// get the quality string to the proper length
			quality = q;
			// This pads to five characters, e.g. "1" to "1.000" and "0.8" to "0.800".
			switch (quality.length()) {
			case 1:
				quality += ".000";
				break;
			case 2:
				quality += "000";
				break;
			case 3:
				quality += "00";
				break;
			case 4:
				quality += "0";
				break;
			}
			// add the specificity tag
			if (type.equals("*")) {
				// Here type is "*", so subtype must be "*" because getInstance already rejected
				// anything else.
				if (subtype.equals("*")) {
					quality += "0";
				}
			} else if (subtype.equals("*")) {
				quality += "1";
			} else {
				quality += "2";
			}
		}

		/**
		 * Get the quality. Note: The quality has the
		 * required {@code 1.0002}, etc., tag on the end.
		 * @return See {@link String}. May be null.
		 */
		public String getQuality() {
			// This is never null once getInstance has run, since it always sets a default.
			return quality;
		}

		/**
		 * Add the given parameter to the media range.
		 * @param param See {@link String}. Must not be null.
		 * @throws ContentTypeParseException Problems parsing the
		 * given parameter.
		 */
		public synchronized void addMediaParameter(String param)
				throws ContentTypeParseException {
			// The map is created lazily; a null map means the range has no parameters to match.
			if (parameterMap == null) {
				parameterMap = new TreeMap<String, String>();
			}
			addParameter(param, parameterMap);
		}

		/**
		 * Determine if the given media interval matches
		 * this range.
		 * @param type See {@link String}. Must not be null.
		 * @param subtype See {@link String}. May be null.
		 * @param params See {@link Map}&lt;{@link String},
		 * {@link String}&gt;. May be null.
		 * @return See {@code true} if the interval is
		 * expressed by the range, {@code false} otherwise.
		 */
		public synchronized boolean matches(
				String type, String subtype,
				Map<String, String> params) {
			// check the type
			if ((type.equals(this.type) || this.type.equals("*")) &&
					(this.subtype.equals("*") ||
							(subtype != null && subtype.equals(this.subtype)))) {
				// type and subtype match, does the range match?
				if (parameterMap != null) {
					// params must match, all params in the range
					// expression must be present and have the same
					// value
					if (params == null) {
						// no parameters in the interval
						return false;
					}
					for (Map.Entry<String, String> entry :
						parameterMap.entrySet()) {
						if (!params.containsKey(entry.getKey()) ||
								!params.get(entry.getKey()).equals(
										entry.getValue())) {
							return false;
						}
					}
				}
			} else {
				// The type or subtype does not match. A content type with no subtype only matches
				// a range whose subtype is "*".
				return false;
			}
			return true;
		}
	}

	/**
	 * Class for handling all of the details of a given
	 * {@code Accept} value string.
	 */
	private static class MediaAcceptor implements Serializable {
		// instance variables
		private List<MediaRange> ranges = null;
		/**
		 * The cache is keyed by the exact content type string, and null results are cached too.
		 */
		private TreeMap<String, String> qualityCache =
				new TreeMap<String, String>();

		/**
		 * Constructor.
		 * @param ranges See {@link List}&lt;
		 * {@link MediaRange}&gt;. Must not be null.
		 */
		public MediaAcceptor(List<MediaRange> ranges) {
			this.ranges = ranges;
		}

		/**
		 * Get the quality for the given content type.
		 * @param contentType See {@link String}. Must not be null.
		 * @return See {@link String}. May be null.
		 * @throws ContentTypeParseException Problems parsing the input
		 * value.
		 */
		public synchronized String quality(String contentType)
				throws ContentTypeParseException {
			// A cached null cannot be told apart from a miss, so an unmatched type is computed
			// again each time.
			String cachedQuality = qualityCache.get(contentType);
			if (cachedQuality != null) {
				// cached, return
				return cachedQuality;
			}

			// get the type, subtype and parameters from the
			// passed content type
			List<String> typeComponent =
					split(contentType, semicolonPattern);
			String typeSubtype = typeComponent.get(0);
			String type = null;
			String subtype = null;
			int slashIndex = typeSubtype.indexOf('/');
			// Unlike Accept parsing, a missing slash leaves subtype null instead of "*".
			if (slashIndex == -1) {
				type = typeSubtype;
			} else {
				type = typeSubtype.substring(0, slashIndex);
				subtype = typeSubtype.substring(slashIndex + 1);
			}
			TreeMap<String, String> params = null;
			if (typeComponent.size() > 1) {
				params = new TreeMap<String, String>();
				for (int componentIndex = 1;
						componentIndex < typeComponent.size();
						componentIndex++) {
					addParameter(typeComponent.get(componentIndex), params);
				}
			}

			// now find the matching range with the highest quality
			String quality = null;
			// The most specific matching range wins (its last digit); among equally specific
			// ranges, compareTo picks the highest q. A q of zero means not acceptable.
			for (MediaRange mr : ranges) {
				if (mr.matches(type, subtype, params)) {
					String q = mr.getQuality();
					char spec = q.charAt(q.length() - 1);
					if (quality == null ||
							spec > quality.charAt(quality.length() - 1) ||
							(spec == quality.charAt(quality.length() - 1) &&
							q.compareTo(quality) > 0)) {
						// save the new quality as the best match
						quality = q;
					}
				}
			}
			if (quality != null && quality.startsWith("0.000")) {
				quality = null;
			}

			// save in cache
			qualityCache.put(contentType, quality);

			return quality;
		}

		/**
		 * Get the list of accepted types from the given list
		 * of content types.
		 * @param contentTypes See {@link List}&lt;
		 * {@link String}&gt;. Must not be null.
		 * @return See {@link List}&lt;{@link String}&gt;.
		 * Never null, but may be empty.
		 * @throws ContentTypeParseException Problems parsing
		 * the content types.
		 */
		public List<String> acceptedTypes(List<String> contentTypes)
				throws ContentTypeParseException {
			// get the quality for each content type, and accept
			// the highest quality items
			LinkedList<String> acceptedTypes = new LinkedList<String>();
			// This keeps every content type tied at the top quality, in input order.
			String quality = null;
			for (String contentType : contentTypes) {
				// A null quality means no range matched, so the content type is left out.
				String q = quality(contentType);
				if (q != null) {
					if (quality == null) {
						quality = q;
					} else if (q.compareTo(quality) > 0) {
						// remove what is currently in acceptedTypes
						acceptedTypes.clear();
						quality = q;
					}
					// After a new maximum or a tie, q equals quality; a lower q is skipped.
					if (q.equals(quality)) {
						// request this content type
						acceptedTypes.add(contentType);
					}
				}
			}
			return acceptedTypes;
		}
	}

	/**
	 * Cache of {@link MediaAcceptor} objects.
	 */
	private TreeMap<String, MediaAcceptor> mediaAcceptor =
			new TreeMap<String, MediaAcceptor>();

	/**
	 * Constructor.
	 */
	private AcceptUtil() {
		// do nothing
	}

	/**
	 * Get the quality of a given {@code Accept} value for
	 * the given {@code contentType} value. Note: If this instance of
	 * {@link AcceptUtil} is used repeatedly for the same
	 * {@code Accept} value, then the returned object will be
	 * the same object returned previously.
	 * @param acceptValue See {@link String}. May be null.
	 * @param contentType See {@link String}. Must not be null.
	 * @return See {@link String}. May be null.
	 * @throws AcceptParseException Problems parsing the input
	 * value.
	 * @throws ContentTypeParseException Problems parsing the
	 * content type.
	 */
	public String quality(String acceptValue, String contentType)
			throws AcceptParseException, ContentTypeParseException {
		// The contentType check runs first, so a null one throws even when acceptValue is null.
		if (contentType == null) {
			throw new IllegalArgumentException("contentType == null");
		}
		MediaAcceptor ma;
		// A missing Accept header counts as accepting everything, with the top default quality.
		if (acceptValue == null) {
			// Accept value of null means quality of 1.0002
			return "1.0002";
		}
		// get the MediaAcceptor object
		ma = mediaAcceptor.get(acceptValue);
		// Parsing happens only on the first use of each Accept string; a parse failure is not
		// cached and is retried.
		if (ma == null) {
			// not yet set, create the object
			ma = parseAcceptValue(acceptValue);
			mediaAcceptor.put(acceptValue, ma);
		}
		// ask it for the quality
		return ma.quality(contentType);
	}

	/**
	 * Get the list of accepted content types from the given list
	 * of content type strings.
	 * @param acceptValue See {@link String}. May be null.
	 * @param contentTypes See {@link List}&lt;{@link String}&gt;.
	 * Must not be null.
	 * @return See {@link List}&lt;{@link String}&gt;. Never null, but
	 * may be empty.
	 * @throws AcceptParseException Problems parsing the {@code Accept}
	 * header value.
	 * @throws ContentTypeParseException Problems parsing the
	 * content types.
	 */
	public List<String> acceptedTypes(String acceptValue,
			List<String> contentTypes)
					throws AcceptParseException, ContentTypeParseException {
		if (contentTypes == null)
			throw new IllegalArgumentException("contentTypes == null");
		MediaAcceptor ma;
		// With no Accept header, the caller's own list is returned itself, not a copy.
		if (acceptValue == null) {
			// null accept value means everything is acceptable
			return contentTypes;
		}
		// get the MediaAcceptor object
		ma = mediaAcceptor.get(acceptValue);
		if (ma == null) {
			// not yet set, create the object
			ma = parseAcceptValue(acceptValue);
			mediaAcceptor.put(acceptValue, ma);
		}
		// ask it for the topmost acceptable content types
		return ma.acceptedTypes(contentTypes);
	}

	/**
	 * Get the most acceptable from the list of content types.
	 * @param acceptValue See {@link String}. May be null.
	 * @param contentTypes See {@link List}&lt;{@link String}&gt;.
	 * @return See {@link String}. May be null if none match.
	 * @throws AcceptParseException Problems parsing the {@code Accept}
	 * value.
	 * @throws ContentTypeParseException Problems parsing the content
	 * types.
	 */
	public String mostAcceptable(String acceptValue,
			List<String> contentTypes)
					throws AcceptParseException, ContentTypeParseException {
		if (contentTypes == null) {
			throw new IllegalArgumentException("contentTypes == null");
		}
		// With no Accept header, the first entry wins; an empty list falls through and returns
		// null.
		if (acceptValue == null && contentTypes.size() > 0) {
			// everything is acceptable, return highest in list
			return contentTypes.get(0);
		}
		String quality = null;
		String mostAcceptable = null;
		for (String contentType : contentTypes) {
			String q = quality(acceptValue, contentType);
			if (q != null) {
				// Only a strictly higher quality replaces the current pick, so on a tie the
				// earlier entry wins.
				if (quality == null || quality.compareTo(q) < 0) {
					quality = q;
					mostAcceptable = contentType;
				}
			}
		}
		return mostAcceptable;
	}

	/**
	 * Get the most acceptable from the list of content types.
	 * @param acceptValue See {@link String}. May be null.
	 * @param contentTypes Array of {@link String}.
	 * @return See {@link String}. May be null if none match.
	 * @throws AcceptParseException Problems parsing the {@code Accept}
	 * value.
	 * @throws ContentTypeParseException Problems parsing the content
	 * types.
	 */
	public String mostAcceptable(String acceptValue,
			String... contentTypes)
					throws AcceptParseException, ContentTypeParseException {
		if (contentTypes == null)
			throw new IllegalArgumentException("contentTypes == null");
		// With no Accept header, the first entry wins; an empty array falls through and returns
		// null.
		if (acceptValue == null && contentTypes.length > 0) {
			// everything is acceptable, return highest in list
			return contentTypes[0];
		}
		String quality = null;
		String mostAcceptable = null;
		for (String contentType : contentTypes) {
			String q = quality(acceptValue, contentType);
			if (q != null) {
				// Only a strictly higher quality replaces the current pick, so on a tie the
				// earlier entry wins.
				if (quality == null || quality.compareTo(q) < 0) {
					quality = q;
					mostAcceptable = contentType;
				}
			}
		}
		return mostAcceptable;
	}

	/**
	 * Add the given parameter element to the given map.
	 * @param param See {@link String}. Must not be null.
	 * @param params See {@link Map}&lt;{@link String},
	 * {@link String}&gt;. Must not be null.
	 * @throws ContentTypeParseException The given parameter
	 * cannot be properly parsed.
	 */
	private static void addParameter(
			String param,
			Map<String, String> params)
					throws ContentTypeParseException {
		// The split happens at the first '=', so "a=b=c" gives attribute "a" and value "b=c".
		int equalsIndex = param.indexOf('=');
		if (equalsIndex == -1) {
			// no equals, bad parameter
			throw new ContentTypeParseException(
					"Media type parameter '" + param +
					"' with no '='");
		}
		String attribute = param.substring(0, equalsIndex).trim();
		String value = param.substring(equalsIndex + 1).trim();
		// A repeated attribute replaces the earlier value; values keep any quotes they had.
		params.put(attribute, value);
	}
}
