/*
 * Builds encryption and decryption services from a passphrase, checks passphrases against
 * configured length limits, and hands verifier work to PassphraseVerifier. New encryption services
 * use version 2: a random 16-byte salt and the iteration count are encoded as PBE algorithm
 * parameters, an AES key is derived from them by PBKDF2, and the same encoded bytes go into the
 * service-parameter string. Decryption services read that string back and choose version 1 (a
 * triple DES cipher initialized here) or version 2 (a derived AES key and a bare GCM cipher).
 * Setup failures become PBE_Exception.
 */
package com.bea.wli.security.encryption.impl;

import com.bea.security.utils.random.SecureRandomData;
import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_EncryptionService;
import com.bea.wli.security.encryption.PBE_Exception;
import com.bea.wli.security.encryption.PBE_ServiceFactory;

import java.security.AlgorithmParameters;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PBE_ServiceFactoryImpl implements PBE_ServiceFactory
{			
	// Parameters of version 1 (triple DES, one IV for all the texts of a service) are only read.
	private static final String VERSION = "1";	
		
	private static final String ALGORITHM = "PBEWithSHA1AndDESede";

	// Version 2, written by new services: an AES key derived by PBKDF2 from the passphrase and the salt
	// and iteration count of the parameters; each text is encrypted in GCM under its own random IV,
	// which is written before it.
	private static final String AES_VERSION = "2";

	/**
	 * The label written into and expected in version 2 parameter strings; PBE_ServiceParameters
	 * compares it as text, and it is not itself looked up in the JCE.
	 */
	private static final String AES_ALGORITHM = "PBKDF2WithHmacSHA256/AES/GCM/NoPadding";

	private static final String AES_KEY_ALGORITHM = "PBKDF2WithHmacSHA256";

	private static final String AES_CIPHER = "AES/GCM/NoPadding";

	/**
	 * Type of AlgorithmParameters used only to encode and decode the salt and iteration count for
	 * version 2.
	 */
	private static final String AES_PARAMETERS = "PBE";

	private static final int AES_KEY_LENGTH = 256;

	static final int AES_IV_LENGTH = 12;

	/**
	 * In bits, so GCM adds a 16-byte tag to every cipher-text.
	 */
	static final int AES_TAG_LENGTH = 128;

	private static final int SALT_LENGTH = 16;
	
	/**
	 * Used only for new verifiers and new encryption services; decryption takes the count stored
	 * in the parameters.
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
		// Lengths accept 0 as no limit, so min and max are compared only when both are set: min 8
		// with max 0 passes, while min 8 with max 4 throws.
		if (iterationCount <= 0)
			throw new IllegalArgumentException("invalid iteration count: " + iterationCount);
		
		if (minPassphraseLength < 0)
			throw new IllegalArgumentException("invalid min passphrase length: " + minPassphraseLength);
		
		if (maxPassphraseLength < 0)
			throw new IllegalArgumentException("invalid max passphrase length: " + maxPassphraseLength);		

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

		// The same length limits apply to verifying as to creating, so a passphrase outside them
		// fails here before PassphraseVerifier sees it.
		checkPassphrase(passphrase);
		
		return PassphraseVerifier.createVerifier(passphrase, _iterationCount);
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
		// Runs before the entry trace, so a rejected passphrase throws IllegalArgumentException
		// without the enter and exit debug lines.
		checkPassphrase(passphrase);
		
		debug("+ PBE_ServiceFactoryImpl.getEncryptionService");		

		try
		{
			debug("generating salt, salt length: " + SALT_LENGTH);
			// A new salt for each service makes each service derive a different key from the same
			// passphrase.
			byte[] salt = SecureRandomData.getInstance().getRandomBytes(SALT_LENGTH);
			
			debug("getting the algorithm parameters, iteration count: " + _iterationCount);
			byte[] encodedParameters = null;
			
			try
			{
				AlgorithmParameters pbeParameters = AlgorithmParameters.getInstance(AES_PARAMETERS);
				pbeParameters.init(new PBEParameterSpec(salt, _iterationCount));
				encodedParameters = pbeParameters.getEncoded();
			}
			catch (Exception e)
			{
				PBE_Exception cryptographyException = new PBE_Exception("initialization failed", e);
				throw cryptographyException;
			}				

			debug("creating the cipher");
			// The key is derived by decoding the parameters just encoded, the same path a
			// decryption service takes, so both sides read salt and count from identical bytes.
			SecretKey key = generateAESKey(passphrase, encodedParameters);
			Cipher cipher = createAESCipher();

			debug("encoding the service parameters");
			// Example result:
			// {Version}2{Algorithm}PBKDF2WithHmacSHA256/AES/GCM/NoPadding{Parameters} followed by
			// the Base64 of the encoded parameters.
			String serviceParameters = PBE_ServiceParameters.encode(AES_VERSION,
																   	AES_ALGORITHM,
																   	encodedParameters);

			return new PBE_EncryptionServiceImpl(_debugLogger, cipher, key, serviceParameters);
		}
		catch (PBE_Exception e)
		{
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
			// Only a string starting with the version 1 and algorithm tokens is treated as version
			// 1. Anything else is decoded as version 2, and decode rejects it if its version or
			// algorithm differs. A null string is not version 1, and decode then throws
			// IllegalArgumentException, which the PBE_Exception handler below does not catch.
			boolean version1 = PBE_ServiceParameters.isVersion(VERSION, parameters);
			byte[] encodedParameters = PBE_ServiceParameters.decode(version1 ? VERSION : AES_VERSION,
																	version1 ? ALGORITHM : AES_ALGORITHM,
																	parameters);
			
			debug("creating the cipher");
			// Version 1 passes no key to the service because its cipher is fully initialized here;
			// version 2 gets the derived key and a bare cipher.
			SecretKey key = version1 ? null : generateAESKey(passphrase, encodedParameters);
			Cipher cipher = version1 ? createDecryptionCipher(passphrase, encodedParameters) : createAESCipher();
			
			return new PBE_DecryptionServiceImpl(_debugLogger, cipher, key);			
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
	
	/* Left uninitialized: the services initialize it for each text, with the key and the IV of that text. */
	private Cipher createAESCipher()
		throws PBE_Exception
	{
		try
		{
			debug("looking up a cipher instance, algorithm: " + AES_CIPHER);
			Cipher cipher = Cipher.getInstance(AES_CIPHER);
			if (isDebugEnabled())
			{
			    debug("got a cipher instance, provider: " +cipher.getProvider()+ ", algorithm: " +cipher.getAlgorithm());			
			}
			return cipher;
		}		
		catch (Exception e)
		{
			PBE_Exception cryptographyException =
				new PBE_Exception("initialization failed; algorithm: " + AES_ALGORITHM, e);
			
			throw cryptographyException;			
		}
	}
	
	/**
	 * Builds a version 1 cipher. The encoded parameters supply the salt and iteration count, the
	 * key comes from the passphrase alone, and init in decrypt mode binds them, so the service can
	 * run every text through it without further setup. Any failure, including a null argument, is
	 * wrapped in PBE_Exception.
	 */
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

	/**
	 * The key spec carries only the passphrase; for this PBE algorithm the salt and iteration
	 * count come from the parameters passed to Cipher.init.
	 */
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
	 * Decodes the salt and iteration count from the encoded parameters, then runs PBKDF2 with
	 * HMAC-SHA256 over the passphrase to get 256 key bits.
	 */
	private SecretKey generateAESKey(char[] passphrase, byte[] encodedParameters) throws PBE_Exception
	{
		try
		{
			debug("getting the salt and iteration count from the encoded parameters");
			AlgorithmParameters algParameters = AlgorithmParameters.getInstance(AES_PARAMETERS);
			algParameters.init(encodedParameters);
			PBEParameterSpec pbeParamSpec = algParameters.getParameterSpec(PBEParameterSpec.class);

			debug("creating a PBEKeySpec from the passphrase, iteration count: " + pbeParamSpec.getIterationCount());
			PBEKeySpec pbeKeySpec = new PBEKeySpec(passphrase, pbeParamSpec.getSalt(),
												   pbeParamSpec.getIterationCount(), AES_KEY_LENGTH);

			debug("looking up a SecretKeyFactory, algorithm: " + AES_KEY_ALGORITHM);
			SecretKeyFactory keyFac = SecretKeyFactory.getInstance(AES_KEY_ALGORITHM);
			// The derived bytes are rewrapped as an AES key so the AES/GCM cipher accepts them.
			SecretKey key = new SecretKeySpec(keyFac.generateSecret(pbeKeySpec).getEncoded(), "AES");
			// Clears the spec's own copy of the passphrase once the key exists; the caller's array
			// is left as is.
			pbeKeySpec.clearPassword();
			debug("generated a secret-key");

			return key;
		}
		catch (Exception e)
		{
			PBE_Exception cryptographyException =
				new PBE_Exception("initialization failed; algorithm: " + AES_ALGORITHM, e);

			throw cryptographyException;
		}
	}
	
	/**
	 * Null always fails. A limit of 0 disables that side, so with the defaults any non-null
	 * passphrase passes, even an empty one.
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
