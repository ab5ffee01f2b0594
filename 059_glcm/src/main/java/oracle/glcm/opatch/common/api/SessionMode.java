package oracle.glcm.opatch.common.api;

/**
 * The mode a home's operations are initialized in: reading the home only, or changing it.
 */
public enum SessionMode {
  READ_ONLY,
  READ_WRITE
}
