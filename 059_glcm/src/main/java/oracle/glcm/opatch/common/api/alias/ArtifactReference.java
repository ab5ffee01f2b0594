package oracle.glcm.opatch.common.api.alias;

/**
 * A helper object that describes metadata about an artifact in order to map to (potentially) multiple
 * maintenance aliases.
 */
public interface ArtifactReference {
	/**
	 * Returns the name of this artifact.
	 * @return the name of this artifact.
	 */
	public String getName();

	/**
	 * Returns the version of this artifact.
	 * @return the version of this artifact.
	 */
	public String getVersion();
}
