/*
 * Checked exception that the password-based encryption services and their factory declare,
 * including for a wrong passphrase, optionally carrying a message and an underlying cause.
 */
package com.bea.wli.security.encryption;

public class PBE_Exception extends java.lang.Exception
{
	private static final long serialVersionUID = 1L;

    public PBE_Exception()
    {
		super();
	}

    public PBE_Exception(java.lang.String message)
    {
		super(message);
	}

    public PBE_Exception(java.lang.String message, java.lang.Throwable cause)
    {
		super(message, cause);
	}

    public PBE_Exception(java.lang.Throwable cause)
    {
		super(cause);
	}
}
