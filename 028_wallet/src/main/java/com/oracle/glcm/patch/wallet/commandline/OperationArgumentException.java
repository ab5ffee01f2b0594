/*
 * Signals rejected command-line input and carries the unknown option names and unattached values
 * that validateHolder collected.
 */
package com.oracle.glcm.patch.wallet.commandline;

import java.util.List;

public class OperationArgumentException extends Exception
{
	private static final long serialVersionUID = 1L;
	private List<String> _invalidArgs;
	
	public OperationArgumentException(List<String> invalidArgs)
	{
		_invalidArgs = invalidArgs;
	}
	
	public List<String> getInvalidArgs()
	{
		return _invalidArgs;
	}
}
