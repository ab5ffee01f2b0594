package com.bea.wli.security.encryption;

/**
 * The PBE_ServiceFactory interface is used to create an PBE_DecryptionService and an PBE_EncryptionService,
 * given a password char array.                                               
 *
 */
public interface PBE_ServiceFactory
{
	/**
	 * Create an encrypted representation of the specified passphrase.
	 * 
	 * @param passphrase the passphrase to be encrypted.
	 * @return the encrypted representation of the passphrase, as a BASE64-encoded string.
	 * @throws PBE_Exception
	 */
	public String createPassphraseVerifier(char[] passphrase) throws PBE_Exception;

	/**
	 * Verify the specified passphrase is correct for the specified verifier.
	 * 
	 * @param verifier the value returned by PBE_ServiceFactory.createPassphraseVerifier()
	 * for a given passphrase.
	 * @param passphrase the passphrase to be verified.
	 * @throws PBE_Exception if the passphrase is not valid for the verifier.
	 */
	public void verifyPassphrase(String verifier, char[] passphrase) throws PBE_Exception;

	/**
	 * Get a new PBE_EncryptionService instance for the specified passphrase.
	 * 
	 * The PBE_EncryptionService can be used to perform password-based encryption
	 * using the specified passphrase and a randomly generated salt.
	 * 
	 * @param passphrase password to be used to derive the encryption key
	 * used to initialize the encryption cipher
	 * @return a new PBE_EncryptionService instance for the specified passphrase.
	 * @throws PBE_Exception if an error occurs.
	 */
	public PBE_EncryptionService getEncryptionService(char[] passphrase) throws PBE_Exception;

	/**
	 * Get a new PBE_DecryptionService instance for the specified passphrase and parameters.
	 * 
	 * The PBE_DecryptionService can be used to perform password-based decryption using
	 * the specified passphrase and parameters (salt, iteration count, etc.) that were used to perform
	 * password-based encryption.
	 * 
	 * @param passphrase password to be used to derive the decryption key
	 * used to initialize the decryption cipher
	 * @param parameters the encryption parameters that were used to perform password-based encryption
	 * @return a new PBE_DecryptionService instance for the specified passphrase and parameters.
	 * @throws PBE_Exception if an error occurs.
	 */
	public PBE_DecryptionService getDecryptionService(char[] passphrase, String parameters) throws PBE_Exception;
}
