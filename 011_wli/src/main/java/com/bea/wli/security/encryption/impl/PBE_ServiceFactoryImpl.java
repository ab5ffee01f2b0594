package com.bea.wli.security.encryption.impl;

import com.bea.security.utils.random.SecureRandomData;
import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_EncryptionService;
import com.bea.wli.security.encryption.PBE_Exception;
import com.bea.wli.security.encryption.PBE_ServiceFactory;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Builds services for one fixed algorithm and format version. Every encryption service gets a new
 * salt, and the passphrase length limits apply at every entry point.
 */
public final class PBE_ServiceFactoryImpl implements PBE_ServiceFactory
{			
	/**
	 * Written into every parameter string and required to match exactly on decode; changing it
	 * makes all earlier parameter strings undecodable.
	 */
	private static final String VERSION = "1";	
		
	/**
	 * Also checked on decode, so a parameter string naming any other algorithm is refused.
	 */
	private static final String ALGORITHM = "PBEWithSHA1AndDESede";

	/**
	 * Salt size in bytes.
	 */
	private static final int SALT_LENGTH = 16;
	
	/**
	 * Stored in the encoded algorithm parameters, so decryption uses the count carried in the
	 * parameter string, not this field.
	 */
	private static final int DEFAULT_ITERATION_COUNT 	  = 10000;
	
	// 0 means no limit
	private static final int DEFAULT_MIN_PASSPHRASE_LENGTH = 0;
	private static final int DEFAULT_MAX_PASSPHRASE_LENGTH = 0;	

	private final Logger _debugLogger;
	private final int _iterationCount;
	private final int _minPassphraseLength;
	private final int _maxPassphraseLength;
	
	public PBE_ServiceFactoryImpl(Logger debugLogger)
	{
		this(debugLogger, DEFAULT_ITERATION_COUNT,
						  DEFAULT_MIN_PASSPHRASE_LENGTH,
					      DEFAULT_MAX_PASSPHRASE_LENGTH);
	}
	
	public PBE_ServiceFactoryImpl(Logger debugLogger,
												  int iterationCount,
												  int minPassphraseLength,
												  int maxPassphraseLength)
	{
		// Zero or negative counts are refused; the length bounds may be 0, which disables that
		// bound.
		if (iterationCount <= 0)
			throw new IllegalArgumentException("invalid iteration count: " + iterationCount);
		
		if (minPassphraseLength < 0)
			throw new IllegalArgumentException("invalid min passphrase length: " + minPassphraseLength);
		
		if (maxPassphraseLength < 0)
			throw new IllegalArgumentException("invalid max passphrase length: " + maxPassphraseLength);		

		// Compared only when both bounds are set. For example, min 8 with max 0 is accepted and
		// means at least 8 characters.
		if ( (minPassphraseLength > 0) && (maxPassphraseLength > 0) &&
			 (minPassphraseLength > maxPassphraseLength) )
			throw new IllegalArgumentException("invalid min/max passphrase lengths; min: " + minPassphraseLength +
											   "; max: " + maxPassphraseLength);			

		_debugLogger = debugLogger;
		
		_iterationCount = iterationCount;
		
		_minPassphraseLength = minPassphraseLength;
		_maxPassphraseLength = maxPassphraseLength;
		
		debug("initialized PBE_ServiceFactoryImpl; iteration-count: " + _iterationCount +
									 "; min-passphrase-length: " + _minPassphraseLength +
									 "; max-passphrase-length: " + _maxPassphraseLength);
	}

	@Override
	public String createPassphraseVerifier(char[] passphrase) throws PBE_Exception
	{
		debug("PBE_ServiceFactoryImpl.createPassphraseVerifier");

		checkPassphrase(passphrase);
		
		return PassphraseVerifier.createVerifier(passphrase);
	}

	@Override
	public void verifyPassphrase(String verifier, char[] passphrase) throws PBE_Exception
	{
		debug("PBE_ServiceFactoryImpl.verifyPassphrase");

		checkPassphrase(passphrase);

		PassphraseVerifier.verify(verifier, passphrase);
	}

	@Override
	public PBE_EncryptionService getEncryptionService(char[] passphrase) throws PBE_Exception
	{
		// Validated before any key work, so a bad passphrase throws IllegalArgumentException
		// rather than PBE_Exception.
		checkPassphrase(passphrase);
		
		debug("+ PBE_ServiceFactoryImpl.getEncryptionService");		

		try
		{
			debug("generating salt, salt length: " + SALT_LENGTH);
			// A fresh salt per service means two services built from the same passphrase derive
			// different keys and produce different cipher-text.
			byte[] salt = SecureRandomData.getInstance().getRandomBytes(SALT_LENGTH);
			
			debug("creating the cipher");
			Cipher cipher = createEncryptionCipher(passphrase, salt);
			
			debug("getting the algorithm parameters");
			// Reports the salt and iteration count the cipher was initialized with; if the cipher
			// returns none, null is passed to encode unchanged.
			AlgorithmParameters pbeParameters = cipher.getParameters();

			byte[] encodedParameters = null;
			
			try
			{
				if (pbeParameters != null)
					encodedParameters = pbeParameters.getEncoded();
			}
			catch (IOException e)
			{
				PBE_Exception cryptographyException = new PBE_Exception("initialization failed", e);
				throw cryptographyException;
			}				

			debug("encoding the service parameters");
			String serviceParameters = PBE_ServiceParameters.encode(VERSION,
																   	ALGORITHM,
																   	encodedParameters);

			return new PBE_EncryptionServiceImpl(_debugLogger, cipher, serviceParameters);
		}
		catch (PBE_Exception e)
		{
			// Only PBE_Exception is logged here; an IllegalArgumentException passes through
			// without being logged.
			debug("PBE_ServiceFactoryImpl.getEncryptionService failed", e);
			
			throw e;			
		}
		finally
		{			
			debug("- PBE_ServiceFactoryImpl.getEncryptionService");
		}
	}

	@Override
	public PBE_DecryptionService getDecryptionService(char[] passphrase, String parameters)
		throws PBE_Exception
	{
		checkPassphrase(passphrase);
		
		debug("+ PBE_ServiceFactoryImpl.getDecryptionService");
		try
		{			
			debug("decoding the service parameters");
			// Rejects strings with another version or algorithm before any key is derived.
			byte[] encodedParameters = PBE_ServiceParameters.decode(VERSION,
																	ALGORITHM,
																	parameters);
			
			debug("creating the cipher");
			// The passphrase is not checked against the parameters here; a wrong one only becomes
			// apparent when decrypt runs.
			Cipher cipher = createDecryptionCipher(passphrase, encodedParameters);
			
			return new PBE_DecryptionServiceImpl(_debugLogger, cipher);			
		}
		catch (PBE_Exception e)
		{
			debug("PBE_ServiceFactoryImpl.getDecryptionService failed", e);
			
			throw e;			
		}
		finally
		{			
			debug("- PBE_ServiceFactoryImpl.getDecryptionService");
		}		
	}
	
	private Cipher createEncryptionCipher(char[] passphrase,
														  byte[] salt)
		throws PBE_Exception
	{
		try
		{
			if ( (passphrase == null) || (salt == null) )
				throw new IllegalArgumentException();

			debug("creating a PBEParameterSpec, iteration count: " + _iterationCount);
			// Salt and iteration count go into the parameter spec, while the key is derived from
			// the passphrase alone.
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, _iterationCount);

			SecretKey key = generatePBEKey(passphrase);
			
			debug("looking up a cipher instance, algorithm: " + ALGORITHM);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			// Guarded so provider details are fetched and concatenated only when FINE logging is
			// on.
			if (isDebugEnabled())
			{
			    debug("got a cipher instance, provider: " +cipher.getProvider()+ ", algorithm: " +cipher.getAlgorithm());			
				debug("initializing the cipher instance in encrypt mode");
			}
			cipher.init(Cipher.ENCRYPT_MODE, key, pbeParamSpec);
			
			debug("cipher successfully initialized");
			return cipher;
		}		
		catch (Exception e)
		{
			// Wraps provider lookup, key derivation and init failures, including the
			// IllegalArgumentException for null input, as PBE_Exception.
			PBE_Exception cryptographyException =
				new PBE_Exception("initialization failed; algorithm: " + ALGORITHM, e);
			
			throw cryptographyException;			
		}
	}
	
	private Cipher createDecryptionCipher(char[] passphrase,
														  byte[] encodedParameters)	
		throws PBE_Exception
	{
		try
		{
			if ( (passphrase == null) || (encodedParameters == null) )
				throw new IllegalArgumentException();

			debug("getting a new AlgorithmParameters instance, algorithm: " + ALGORITHM);			
			AlgorithmParameters algParameters = AlgorithmParameters.getInstance(ALGORITHM);
			if (isDebugEnabled())
			{
				debug("got a AlgorithmParameters instance, provider: " +algParameters.getProvider()+ ", algorithm: " +algParameters.getAlgorithm());
				debug("initializing the AlgorithmParameters from the encoded parameters");
			}
			// Restores the salt and iteration count from the bytes written at encryption time; the
			// factory's own _iterationCount plays no part in decryption.
			algParameters.init(encodedParameters);
			
			SecretKey key = generatePBEKey(passphrase);

			debug("looking up a cipher instance, algorithm: " + ALGORITHM);			
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			if (isDebugEnabled())
			{
				debug("got a cipher instance, provider: " +cipher.getProvider()+ ", algorithm: " +cipher.getAlgorithm());
				debug("initializing the cipher instance in decrypt mode");
			}
			cipher.init(Cipher.DECRYPT_MODE, key, algParameters);
			
			debug("cipher successfully initialized");
			return cipher;
		}		
		catch (Exception e)
		{
			PBE_Exception cryptographyException =
				new PBE_Exception("initialization failed; algorithm: " + ALGORITHM, e);
			
			throw cryptographyException;			
		}
	}

	private SecretKey generatePBEKey(char[] passphrase) throws Exception
	{
		debug("creating a PBEKeySpec from the passphrase");
		PBEKeySpec pbeKeySpec = new PBEKeySpec(passphrase);

		debug("looking up a SecretKeyFactory, algorithm: " + ALGORITHM);
		SecretKeyFactory keyFac = SecretKeyFactory.getInstance(ALGORITHM);
		if (isDebugEnabled())
		{
			debug("got a SecretKeyFactory, provider: " +keyFac.getProvider());
			debug("generating a secret-key from the PBEKeySpec");
		}
		SecretKey key = keyFac.generateSecret(pbeKeySpec);
		debug("generated a secret-key");
		
		return key;
	}
	
	/**
	 * Throws IllegalArgumentException, not PBE_Exception, and a bound of 0 skips that check. For
	 * example, with min 8 and max 64, lengths 8 through 64 pass, and 7 or 65 are refused.
	 */
	private void checkPassphrase(char[] passphrase)
	{
		if (passphrase == null)
			throw new IllegalArgumentException("null passphrase");

		int length = passphrase.length;
		
		if ( (_minPassphraseLength > 0) && (length < _minPassphraseLength) )
			throw new IllegalArgumentException("passphrase is too short; passphrase length: " + length +
											   "; minimum length: " + _minPassphraseLength);
		
		if ( (_maxPassphraseLength > 0) && (length > _maxPassphraseLength) )
			throw new IllegalArgumentException("passphrase is too long; passphrase length: " + length +
											   "; maximum length: " + _maxPassphraseLength);		
	}

	private boolean isDebugEnabled()
	{
		return _debugLogger.isLoggable(Level.FINE);
	}
	
	private void debug(String msg)
	{
		if (isDebugEnabled())
			_debugLogger.fine(msg);
	}

	private void debug(String msg, Throwable t)
	{
		if (isDebugEnabled())
			_debugLogger.log(Level.FINE, msg, t);
	}	
}
