/*
 * Checked exception meaning no EAR object could be obtained for a workspace. The workspace name
 * appears in the message.
 */
package oracle.configplan;

public class NoEarObjectFoundException extends Exception {

	private static final long serialVersionUID = 1L;
	String jws;

	public NoEarObjectFoundException(String jws) {
		this.jws = jws;
	}

	public String getMessage() {
		return "Could not get any ear object for jws: " + jws;
	}

}
