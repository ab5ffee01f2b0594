package oracle.glcm.opatch.common.api.alias.action;

import oracle.glcm.opatch.common.api.alias.ArtifactReference;

/**
 * An ArtifactReferenceAction represents an action (such as addition or deletion) on an ArtifactReference.
 */
public interface ArtifactReferenceAction extends Comparable<ArtifactReferenceAction> {
	/**
	 * Returns the ArtifactReference object the action applies to.
	 * @return the ArtifactReference object the action applies to
	 */
	public ArtifactReference getArtifactReference();

	/**
	 * Returns the action to do with this ArtifactReference object.
	 * @return the action type
	 */
	public ActionType getAction();

	/**
	 * Builds an ArtifactReferenceAction. The factory already supplies the alias key, the reference
	 * and the action, so the setters override those values.
	 */
	public interface Builder {
		public Builder setArtifactReference(ArtifactReference artifactReference);
		public Builder setAction(ActionType actionType);
		public ArtifactReferenceAction build();
	}
}
