/*
 * Checked exception for a patch install that fails; the second constructor keeps the cause.
 */
package oracle.glcm.opatch.common.api;

public class PatchInstallException extends Exception {

	private static final long serialVersionUID = 1L;

	public PatchInstallException(String mesg) {
		super(mesg);
	}

	public PatchInstallException(String mesg, Throwable t) {
		super(mesg, t);
	}
}
