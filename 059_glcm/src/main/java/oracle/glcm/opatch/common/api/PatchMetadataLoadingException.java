/*
 * Checked exception for patch metadata that cannot be loaded; the cause can be kept.
 */
package oracle.glcm.opatch.common.api;

public class PatchMetadataLoadingException extends Exception {
	private static final long serialVersionUID = 1L;

	public PatchMetadataLoadingException(String mesg) {
		super(mesg);
	}
	
	public PatchMetadataLoadingException(String mesg, Throwable t) {
		super(mesg, t);
	}
}
