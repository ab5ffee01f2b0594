/*
 * Checked exception for an EAR file missing from the topology manager. The message ends with the
 * file name.
 */
package oracle.configplan;

public class EarFileNotFoundException extends Exception {

	String earFile;

	private static final long serialVersionUID = 1L;

	public String getMessage() {
		return "Ear file not found in TopologyManager:" + earFile;
	}

	public EarFileNotFoundException(String earFile) {
		this.earFile = earFile;
	}
}
