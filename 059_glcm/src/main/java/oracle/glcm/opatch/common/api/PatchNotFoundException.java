/*
 * Checked exception for a missing patch; it carries only a message.
 */
package oracle.glcm.opatch.common.api;

public class PatchNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public PatchNotFoundException(String mesg) {
		super(mesg);
	}
}
