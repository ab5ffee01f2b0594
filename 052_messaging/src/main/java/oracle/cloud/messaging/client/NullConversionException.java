package oracle.cloud.messaging.client;

/**
 * This exception is thrown attempting to read JMS message properties or
 * elements and the value is set to Java language <code>null</code>. Used with
 * @see javax.jms.MapMessage.
 * @see javax.jms.MapMessage#getStringProperty(String)
 */
public class NullConversionException extends Exception {

	/** Default serial version UID, for Java Serializable interface conformance. */
	private static final long serialVersionUID = 1000000L;

	/*
	 * Inherited JDK constructor methods follow...
	 */

	/** Simple constructor. */
	public NullConversionException() {
		super();
	}

	/**
	 * Carries a message only, with no cause.
	 */
	public NullConversionException(String msg) {
		super(msg);
	}

	public NullConversionException(Throwable cause) {
		super(cause);
	}

	public NullConversionException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
