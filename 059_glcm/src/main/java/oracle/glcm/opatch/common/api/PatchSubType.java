package oracle.glcm.opatch.common.api;

/**
 * Patch subtype whose lowercase text value matches the metadata.
 */
public enum PatchSubType {

	UPDATE("update"), UPGRADE("upgrade"), UNKNOWN("unknown");

	/** The value. */
	private final String value;

	/**
	 * Instantiates a new patch sub type.
	 * 
	 * @param v
	 *            the value
	 */
	PatchSubType(final String v) {
		this.value = v;
	}

	/**
	 * Value.
	 * 
	 * @return the value
	 */
	public String value() {
		return this.value;
	}

	/**
	 * From value.
	 * 
	 * @param v
	 *            the value
	 * @return the patch sub type
	 */
	public static PatchSubType fromValue(final String v) {
		for (PatchSubType c : PatchSubType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
