/*
 * MessagingException subtype that only forwards the four standard constructor forms (none,
 * message, cause, message and cause) to its superclass.
 */
package oracle.cloud.messaging.util;

import oracle.cloud.messaging.MessagingException;

@SuppressWarnings("serial")
public class ContentTypeParseException extends MessagingException {

	/**
	 * This field hides the superclass's serialVersionUID, hence the hiding suppression.
	 */
	@SuppressWarnings("hiding")
	private static final long serialVersionUID = 1000001L;

	public ContentTypeParseException() {
		super();
	}

	public ContentTypeParseException(String msg) {
		super(msg);
	}

	public ContentTypeParseException(Throwable cause) {
		super(cause);
	}

	public ContentTypeParseException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
