/*
 * Decrypts texts with a cipher and optional key handed in by the factory, for both formats of
 * service parameters. A null key means the cipher was already set up for version 1 and is run as
 * is. Otherwise each call reinitializes the one shared cipher from the IV at the head of the text,
 * so all calls on an instance share that Cipher. The String form Base64-decodes, decrypts and
 * turns the UTF-8 bytes into chars. After dispose every decrypt throws IllegalStateException.
 */
package com.bea.wli.security.encryption.impl;

import com.bea.wli.config.encoders.BASE64Decoder;
import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_Exception;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

final class PBE_DecryptionServiceImpl implements PBE_DecryptionService
{
	private Logger _debugLogger;
	private boolean _disposed;	
	private Cipher _cipher;
	// null for a version 1 cipher, which was initialized once with the IV of all the texts
	private SecretKey _key;

	/**
	 * Only the cipher is required; a null key selects the version 1 path in doFinal.
	 */
	PBE_DecryptionServiceImpl(Logger debugLogger, Cipher cipher, SecretKey key)
	{
		if (cipher == null)
			throw new IllegalArgumentException();
				
		_debugLogger = debugLogger;
		
		_cipher = cipher;
		_key = key;
	}

	@Override
	public byte[] decrypt(byte[] cipherText) throws PBE_Exception
	{
		debug("+ PBE_DecryptionServiceImpl:decrypt");

		checkDisposed();								

		try
		{
			// A null text throws IllegalArgumentException outside the inner try, so it is not
			// wrapped in PBE_Exception; any failure of doFinal, including a failed GCM tag check,
			// is wrapped.
			if (cipherText == null)
				throw new IllegalArgumentException("null text");
			
			try
			{
				return doFinal(cipherText);
			}
			catch (Exception e)
			{
				PBE_Exception cryptographyException = new PBE_Exception(e);
				throw cryptographyException;
			}		
		}
		finally
		{			
			debug("- PBE_DecryptionServiceImpl:decrypt");
		}
	}

	@Override
	public char[] decrypt(String cipherText) throws PBE_Exception
	{
		debug("+ PBE_DecryptionServiceImpl:decrypt");

		checkDisposed();								

		try
		{
			if (cipherText == null)
				throw new IllegalArgumentException("null text");
			
			byte[] cipherBytes = null;
			byte[] clearBytes = null;
			
			try
			{			
				BASE64Decoder decoder = new BASE64Decoder();								
				try
				{
					cipherBytes = decoder.decodeBuffer(cipherText);
				}
				catch (IOException e)
				{
					PBE_Exception cryptographyException = new PBE_Exception("not a valid base64-encoded string", e);
					throw cryptographyException;	
				}
				
				try
				{
					// Both byte buffers are zeroed in the finally below whether decryption
					// succeeds or fails.
					clearBytes = doFinal(cipherBytes);
					return (new String(clearBytes, "UTF-8")).toCharArray();
				}
				catch (Exception e)
				{
					PBE_Exception cryptographyException = new PBE_Exception(e);
					throw cryptographyException;									
				}
			}
			finally
			{
				/* Clean up intermediate buffers */
				if (cipherBytes != null)
					Arrays.fill(cipherBytes, (byte)0);
				
				if (clearBytes != null)
					Arrays.fill(clearBytes, (byte)0);
			}		
		}
		finally
		{			
			debug("- PBE_DecryptionServiceImpl:decrypt");
		}
	}

	@Override
	public boolean isDisposed()
	{
		return _disposed;
	}
	
	@Override
	public void dispose()
	{		
		debug("PBE_DecryptionServiceImpl:dispose");
		
		_cipher = null;
		_key = null;

		_disposed = true;
	}

	private void checkDisposed()
	{
		if (_disposed)	
		{
			throw new IllegalStateException("this object has already been disposed");
		}
	}
	
	/* A version 2 text starts with its own IV. */
	private byte[] doFinal(byte[] cipherText) throws Exception
	{
		if (_key == null)
			return _cipher.doFinal(cipherText);

		// Example: a 40-byte version 2 text splits into a 12-byte IV and 28 bytes of cipher-text
		// ending in its 16-byte tag. A text shorter than the IV makes the parameter spec throw,
		// and the callers wrap that in PBE_Exception.
		int ivLength = PBE_ServiceFactoryImpl.AES_IV_LENGTH;
		_cipher.init(Cipher.DECRYPT_MODE, _key, new GCMParameterSpec(PBE_ServiceFactoryImpl.AES_TAG_LENGTH, cipherText, 0, ivLength));
		return _cipher.doFinal(cipherText, ivLength, cipherText.length - ivLength);
	}

	private void debug(String msg)
	{
		_debugLogger.fine(msg);
	}
}
