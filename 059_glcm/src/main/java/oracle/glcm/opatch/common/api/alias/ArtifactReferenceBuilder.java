package oracle.glcm.opatch.common.api.alias;

/**
 * Helper object to build ArtifactReference instances.
 */
public interface ArtifactReferenceBuilder {
	/**
	 * Performs validation and then builds the ArtifactReference.
	 * @return the ArtifactReference
	 */
	public ArtifactReference build();
}
