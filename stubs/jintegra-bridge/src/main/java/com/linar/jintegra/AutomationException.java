// Stand-in for the Java-to-COM bridge's AutomationException, so that 030_msmq runs here.
package com.linar.jintegra;

/** An error that a COM object returned: its HRESULT, source and description. */
public class AutomationException extends java.io.IOException
{
	private final long code;
	private final String source;
	private final String description;

	public AutomationException(long code, String source, String description)
	{
		super(description + " (0x" + Long.toHexString(code & 0xFFFFFFFFL).toUpperCase() + ")");
		// Kept as a 32-bit HRESULT, so that it equals the int constants (MQERROR) it is compared with.
		this.code = (int) code;
		this.source = source;
		this.description = description;
	}

	/** The HRESULT, for example MQERROR.MQ_ERROR_QUEUE_NOT_FOUND (sign-extended). */
	public long getCode() { return code; }

	public String getSource() { return source; }

	public String getDescription() { return description; }
}
