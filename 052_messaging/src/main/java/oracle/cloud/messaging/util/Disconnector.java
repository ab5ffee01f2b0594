/*
 * Holds one HttpURLConnection that can be set and disconnected under this object's lock.
 * setConnection returns this for chaining, and disconnect reports false when no connection is set.
 */
package oracle.cloud.messaging.util;

import java.net.HttpURLConnection;

public class Disconnector {

	private HttpURLConnection connection = null;

	public synchronized Disconnector setConnection(HttpURLConnection connection) {
		this.connection = connection;
		return this;
	}

	public synchronized boolean disconnect() {
		if (connection == null)
			return false;

		connection.disconnect();
		return true;
	}

}
