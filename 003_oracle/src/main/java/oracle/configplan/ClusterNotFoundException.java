/*
 * Checked exception whose message names the application for which no cluster was found.
 */
package oracle.configplan;

public class ClusterNotFoundException extends Exception {

	private String appName;

	public ClusterNotFoundException(String appName) {

		this.appName = appName;
	}

	public String getMessage() {
		return "Cluster not found for appName: " + appName;
	}
}
