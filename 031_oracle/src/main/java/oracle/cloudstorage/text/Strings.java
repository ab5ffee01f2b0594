package oracle.cloudstorage.text;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Fluent base for Split and Join: each setter returns this cast to T, so chained calls keep the
 * concrete subtype.
 */
public abstract class Strings<T extends Strings<T>> {
	// Default simple inline implementations to use if one not provided
	private static final IToStringAdapter defaultToStringAdapter = new IToStringAdapter() {
		public String toString(Object source) {
			if (source == null) {
				return null;
			}
			return source.toString();
		}
	};
	/**
	 * Maps empty parts to null so the split loop drops them, which removes blanks left by adjacent
	 * separators.
	 */
	private static final IFromStringAdapter<String> defaultFromStringAdapter = new IFromStringAdapter<String>() {
		public String fromString(String part) {
			if ((part == null) || (part.isEmpty())) {
				return null;
			}
			return part;
		}
	};

	public interface IToStringAdapter {
		String toString(Object source);
	}

	public interface IFromStringAdapter<F> {
		F fromString(String part);
	}

	public static class Split extends Strings<Split> implements Iterable<String> {
		public enum Pattern {
			// Just match a begin / end of line pair
			newline("[\\n\\r]"),
			// Match any number of begin / end of line pairs
			newlines(newline + "+"),
			// Match any whitespace, including multiple newlines
			whitespace("\\s+"),
			// Match a comma
			comma(","),
			// Match on the combinations of comma and newline(s)
			commaOrNewline(comma + "|" + newlines);

			private final String pattern;

			private Pattern(String pattern) {
				this.pattern = pattern;
			}

			@Override
			public String toString() {
				return this.pattern;
			}
		}

		private Split(Object[] sources) {
			super(sources);
		}

		public List<String> on(Pattern pattern) {
			return on(pattern.pattern);
		}

		public List<String> on(String splitPattern) {
			ArrayList<String> parts = new ArrayList<String>();
			for (Object source : sources) {
				// Skip null sources
				if (source == null) {
					continue;
				}

				// Compiled on every source; hoisting it out of the loop would avoid repeated
				// compiles for long source lists.
				java.util.regex.Pattern compiledPattern = java.util.regex.Pattern.compile(splitPattern, java.util.regex.Pattern.MULTILINE);
				String[] moreParts = compiledPattern.split(source.toString());
				parts.ensureCapacity(parts.size() + moreParts.length);
				for (String part : moreParts) {
					// Condition this part with optional trim
					if (trim) {
						// Trimming runs before the adapter, so whitespace-only parts become empty
						// and are then dropped.
						part = part.trim();
					}

					// Run the part through the adapter
					part = fromStringAdapter.fromString(part);

					// Only add non-null parts
					if (part != null) {
						parts.add(part);
					}
				}
			}

			return parts;
		}

		@Override
		public Iterator<String> iterator() {
			// Iterating a Split always uses commaOrNewline; call on() for any other pattern.
			List<String> parts = on(Pattern.commaOrNewline);

			return parts.iterator();
		}

	}

	public static class Join extends Strings<Join> {
		private boolean removeTrailingSep = true;

		private Join(Object[] sources) {
			super(sources);
		}

		public Join keepTrailingSeperator() {
			removeTrailingSep = false;

			return this;
		}

		public String with(String join) {
			boolean allNull = true;
			StringBuilder joined = new StringBuilder();
			for (Object object : sources) {
				// Run the object through the adapter which will only return a string if the object is not null
				String source = toStringAdapter.toString(object);
				if (source == null) {
					continue;
				}

				allNull = false;

				// Add to the growing buffer with separator
				joined.append(source).append(join);
			}

			// Drop the trailing separator unless asked to keep it
			if ((removeTrailingSep) && (joined.length() >= join.length())) {
				joined.setLength(joined.length() - join.length());
			}

			// All-null or empty sources give null rather than an empty string.
			return (allNull ? null : joined.toString());
		}

		@Override
		public String toString() {
			return with(", ");
		}
	}

	public static Split split(Object... sources) {
		return new Split(sources);
	}

	public static Join join(Object... sources) {
		return new Join(sources);
	}

	protected final ArrayList<Object> sources = new ArrayList<Object>();

	// Default simple adapters
	protected IToStringAdapter toStringAdapter = Strings.defaultToStringAdapter;
	protected IFromStringAdapter<String> fromStringAdapter = Strings.defaultFromStringAdapter;

	protected boolean trim = false;

	private Strings(Object... sources) {
		and(sources);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public T and(Object... moreSources) {
		// Provide initialized growth capacity to avoid unneeded recopying during operation
		sources.ensureCapacity(sources.size() + moreSources.length);
		for (Object source : moreSources) {
			// A Collection is also Iterable, so the Collection branch below is never reached; both
			// flatten one level only.
			if (source instanceof Iterable) {
				for (Object item : (Iterable<Object>) source) {
					sources.add(item);
				}
			} else if (source instanceof Collection) {
				sources.addAll((Collection<Object>) source);
			} else {
				sources.add(source);
			}
		}

		// Unchecked but sound while every subclass passes itself as T.
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T using(IToStringAdapter toStringAdapter) {
		// Null restores the default adapter, so toStringAdapter is never null.
		this.toStringAdapter = (toStringAdapter == null ? defaultToStringAdapter : toStringAdapter);

		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T trim() {
		this.trim = true;

		return (T) this;
	}

	public static boolean isEmpty(Object value) {
		// Null is always empty
		if (value == null) {
			return true;
		}

		// Not null but might have empty string value
		String valueString = value.toString();
		// Whitespace-only text counts as empty.
		if ((valueString == null) || (valueString.trim().isEmpty())) {
			return true;
		}

		return false;
	}

	public static String toHex(byte[] bytes) {
		// Handle trivial cases
		if (bytes == null) {
			return null;
		}

		// Handle actual string building preserving leading zeros
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Two digits per byte; masking keeps sign extension out, so -1 gives "ff" and 10 gives
			// "0a".
			sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
			sb.append(Character.forDigit((bytes[i] & 0x0f), 16));
		}

		return sb.toString();
	}

	/**
	 * Pad with spaces to the left
	 */
	public static String pad(Object value, int length) {
		// Get the basic string to pad
		String msg = value.toString();

		// Pad up to the specified length
		msg = " ".repeat(Math.max(0, length - msg.length())) + msg;

		// Return padded message
		return msg;
	}

	public static String md5(String value) throws NoSuchAlgorithmException {
		// Create an md5 digester
		MessageDigest md5er = MessageDigest.getInstance("MD5");

		// Digest the input
		byte[] digest = md5er.digest(value.getBytes());

		// Convert the digest to a hex string
		return toHex(digest);
	}

	/**
	 * Return a string of the IdentityHashCode of the input value
	 */
	public static String identity(Object value) {
		if (value == null) {
			return null;
		}

		return Integer.toHexString(System.identityHashCode(value));
	}
}
