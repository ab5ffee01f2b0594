package oracle.glcm.opatch.common.api;

/**
 * Structural kind of patch. This is separate from SystemPatchBundle.PatchType.
 */
public enum PatchType {

	/** The unknown patch. */
	UNKNOWN_PATCH,
	/** Singleton patch. */
	SINGLETON_PATCH,
	/** Aggregated patch. */
	COMPOSITE_PATCH,
	/** System patch. */
	SYSTEM_PATCH
}
