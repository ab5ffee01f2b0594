/*
 * Checked exception for an EAR profile that the topology manager does not know. The profile name
 * is embedded in the message.
 */
package oracle.configplan;

public class EarProfileNotFoundException extends Exception {

	String earProfile;
	private static final long serialVersionUID = 1L;

	public EarProfileNotFoundException(String earProfile) {
		this.earProfile = earProfile;
	}

	public String getMessage() {
		return "Ear profile " + earProfile + " not found in Topology Manager.";
	}
}
