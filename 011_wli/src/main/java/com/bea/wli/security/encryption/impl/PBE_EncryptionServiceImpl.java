/*
 * Encrypts texts in the version 2 format, using a key and an uninitialized AES/GCM cipher created
 * by the factory. It also holds the printable service parameters a decryptor needs to derive the
 * same key. Every encrypt goes through doFinal, which reinitializes the one shared cipher with a
 * fresh random IV and puts that IV before the output. The byte form returns the raw IV plus
 * cipher-text; the char and String forms encode to UTF-8 first, zero those bytes, and return
 * Base64 text. dispose drops the cipher, key and parameters, after which every public method
 * except isDisposed throws IllegalStateException.
 */
package com.bea.wli.security.encryption.impl;

import com.bea.security.utils.random.SecureRandomData;
import com.bea.wli.config.encoders.BASE64Encoder;
import com.bea.wli.security.encryption.PBE_EncryptionService;
import com.bea.wli.security.encryption.PBE_Exception;

import java.util.Arrays;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

final class PBE_EncryptionServiceImpl implements PBE_EncryptionService
{
	private Logger _debugLogger;
	
	private boolean _disposed;	
	
	private Cipher _cipher;
	private SecretKey _key;
	/**
	 * Built once by the factory and returned unchanged for every text of this service, since all
	 * its texts share one salt and iteration count and differ only in the IV.
	 */
	private String _serviceParameters;

	PBE_EncryptionServiceImpl(Logger debugLogger, Cipher cipher, SecretKey key, String serviceParameters)
	{
		if (cipher == null || key == null || serviceParameters == null)
			throw new IllegalArgumentException();
				
		_debugLogger = debugLogger;
		
		_cipher = cipher;
		_key = key;
		_serviceParameters = serviceParameters;
	}

	@Override
	public String getParameters()
	{
		debug("PBE_EncryptionServiceImpl:getParameters");

		checkDisposed();								

		return _serviceParameters;
	}
	
	@Override
	public byte[] encrypt(byte[] clearText) throws PBE_Exception
	{
		debug("+ PBE_EncryptionServiceImpl:encrypt");

		checkDisposed();								

		try
		{
			// Null input throws IllegalArgumentException unwrapped; cipher failures are wrapped in
			// PBE_Exception.
			if (clearText == null)
				throw new IllegalArgumentException("null text");
			
			try
			{
				return doFinal(clearText);
			}
			catch (Exception e)
			{
				PBE_Exception cryptographyException = new PBE_Exception(e);
				throw cryptographyException;
			}		
		}
		finally
		{			
			debug("- PBE_EncryptionServiceImpl:encrypt");
		}
	}

	@Override
	public String encrypt(char[] clearText) throws PBE_Exception
	{
		debug("+ PBE_EncryptionServiceImpl:encrypt");

		checkDisposed();								

		try
		{
			if (clearText == null)
				throw new IllegalArgumentException("null text");
			
			byte[] bytes = null;
			byte[] ciphertext;
			
			try
			{
				String s = new String(clearText);
				
				bytes = s.getBytes("UTF-8");
			
				// The clear bytes are zeroed in the finally below even when encryption fails; the
				// Base64 step runs only after that.
				ciphertext = doFinal(bytes);
			}
			catch (Exception e)
			{
				PBE_Exception cryptographyException = new PBE_Exception(e);
				throw cryptographyException;									
			}
			finally
			{				
				/* Clean up intermediate buffers */
				if (bytes != null)
					Arrays.fill(bytes, (byte)0);
			}		
			
			BASE64Encoder encoder = new BASE64Encoder();
			
			return encoder.encodeBuffer(ciphertext);
		}
		finally
		{			
			debug("- PBE_EncryptionServiceImpl:encrypt");
		}
	}

	@Override
	public String encrypt(String clearText) throws PBE_Exception
	{
		debug("+ PBE_EncryptionServiceImpl:encrypt");

		checkDisposed();								

		try
		{
			if (clearText == null)
				throw new IllegalArgumentException("null text");
			
			byte[] bytes = null;
			byte[] ciphertext;
			
			try
			{
				bytes = clearText.getBytes("UTF-8");
			
				ciphertext = doFinal(bytes);
			}
			catch (Exception e)
			{
				PBE_Exception cryptographyException = new PBE_Exception(e);
				throw cryptographyException;									
			}
			finally
			{				
				/* Clean up intermediate buffers */
				if (bytes != null)
					Arrays.fill(bytes, (byte)0);
			}		
			
			BASE64Encoder encoder = new BASE64Encoder();
			
			return encoder.encodeBuffer(ciphertext);
		}
		finally
		{			
			debug("- PBE_EncryptionServiceImpl:encrypt");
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
		debug("PBE_EncryptionServiceImpl:dispose");
		
		_cipher = null;
		_key = null;
		_serviceParameters = null;

		_disposed = true;
	}

	private void checkDisposed()
	{
		if (_disposed)	
		{
			throw new IllegalStateException("this object has already been disposed");
		}
	}
	
	/* Each text is encrypted under its own random IV, which is written before the cipher-text. */
	private byte[] doFinal(byte[] clearText) throws Exception
	{
		// A fresh IV on each call matters because GCM must not reuse an IV under one key, and this
		// service uses the same key for every text.
		byte[] iv = SecureRandomData.getInstance().getRandomBytes(PBE_ServiceFactoryImpl.AES_IV_LENGTH);
		_cipher.init(Cipher.ENCRYPT_MODE, _key, new GCMParameterSpec(PBE_ServiceFactoryImpl.AES_TAG_LENGTH, iv));
		byte[] cipherText = _cipher.doFinal(clearText);

		// Example: 5 clear bytes give 21 bytes from GCM (5 plus a 16-byte tag). They are copied
		// after the 12-byte IV, for 33 bytes in all, the layout PBE_DecryptionServiceImpl.doFinal
		// splits apart.
		byte[] ivAndCipherText = Arrays.copyOf(iv, iv.length + cipherText.length);
		System.arraycopy(cipherText, 0, ivAndCipherText, iv.length, cipherText.length);
		return ivAndCipherText;
	}

	private void debug(String msg)
	{
		_debugLogger.fine(msg);
	}
}
