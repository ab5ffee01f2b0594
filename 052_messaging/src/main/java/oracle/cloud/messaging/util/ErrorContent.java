/*
 * Serializable pair of an ErrorKey and its string parameters. The constructor rejects null for
 * either, and the getters return the stored array itself, not a copy.
 */
package oracle.cloud.messaging.util;

import java.io.Serializable;

public class ErrorContent implements Serializable {

	private static final long serialVersionUID = 1000000L;

	private ErrorKey key = null;
	private String[] params = null;

	public ErrorContent(ErrorKey key, String[] params) {
		if (key == null)
			throw new IllegalArgumentException("key == null");
		if (params == null)
			throw new IllegalArgumentException("params == null");

		this.key = key;
		this.params = params;
	}

	public ErrorKey getKey() {
		return key;
	}

	public String[] getParams() {
		return params;
	}

}
