/*
 * Checked exception for patch metadata that cannot be written; the cause can be kept.
 */
package oracle.glcm.opatch.common.api;

public class PatchMetadataWritingException extends Exception {
	private static final long serialVersionUID = 1L;

	public PatchMetadataWritingException(String mesg) {
		super(mesg);
	}
	
	public PatchMetadataWritingException(String mesg, Throwable t) {
		super(mesg, t);
	}
}
