/*
 * Checked exception meaning the archive lacks adf/META-INF/connections.xml. Its message is fixed
 * text.
 */
package oracle.configplan;

public class ConnectionXmlNotFoundInArciveException extends Exception {

	private static final long serialVersionUID = 1L;

	public String getMessage() {
		return "adf/META-INF/connections.xml is not found in the archive.";
	}
}
