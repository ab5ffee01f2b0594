package com.bea.wli.security.encryption;

/**
 * The PBE_EncryptionService interface is returned by PBE_ServiceFactory.getEncryptionService().                              
 *
 */
public interface PBE_EncryptionService
{
	/**
	 * Get the algorithm parameters for this PBE_EncryptionService.
	 * 
	 * @return the version, algorithm and BASE64-encoded algorithm parameters for this EncryptionService, as a string.
	 */
	public String getParameters();
	
	/**
	 * Perform password-based encryption of the specified clear-text bytes.
	 * 
	 * @param clearText the clear-text to be encrypted.                          
	 * @return the generated cipher-text bytes.
	 * @throws PBE_Exception if an error occurs.                                   
	 */
	public byte[] encrypt(byte[] clearText) throws PBE_Exception;

	/**
	 * Perform password-based encryption of the specified clear-text characters.
	 * 
	 * @param clearText the clear-text to be encrypted.                          
	 * @return the generated cipher-text, as a BASE64-encoded string.
	 * @throws PBE_Exception if an error occurs.                                   
	 */
	public String encrypt(char[] clearText) throws PBE_Exception;

	/**
	 * Perform password-based encryption of the specified clear-text string.
	 * 
	 * @param clearText the clear-text to be encrypted.                          
	 * @return the generated cipher-text, as a BASE64-encoded string.
	 * @throws PBE_Exception if an error occurs.                                   
	 */
	public String encrypt(String clearText) throws PBE_Exception;

	/**
	 * Determine whether or not the EncryptionService has been disposed.
	 * 
	 * @return a boolean value indicating whether or not the EncryptionService has been disposed.
	 */
	public boolean isDisposed();
	
	/**
	 * Dispose the EncryptionService.
	 * 
	 * This will free resources allocated to the EncryptionService.
	 * After calling this method the EncryptionService can no longer be used.
	 */
	public void dispose();
}
