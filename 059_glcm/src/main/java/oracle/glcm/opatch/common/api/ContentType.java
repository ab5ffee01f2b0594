package oracle.glcm.opatch.common.api;

/**
 * What a patch carries, as its characteristics state it.
 */
public enum ContentType {
  BINARY,
  CONFIG
}
