package com.bea.wli.security.encryption;

/**
 * The PBE_DecryptionService interface is returned by PBE_ServiceFactory.getDecryptionService().                              
 *
 */
public interface PBE_DecryptionService
{
	/**
	 * Perform password-based decryption of the specified cipher-text bytes.
	 * 
	 * @param cipherText the cipher-text to be decrypted.                          
	 * @return the decrypted clear-text.
	 * @throws PBE_Exception if an error occurs.                                   
	 */
	public byte[] decrypt(byte[] cipherText) throws PBE_Exception;

	/**
	 * Perform password-based decryption of the specified BASE64-encoded cipher-text string.
	 * 
	 * @param cipherText the BASE64-encoded cipher-text to be decrypted.                          
	 * @return the decrypted clear-text, as a char array.
	 * @throws PBE_Exception if an error occurs.                                   
	 */
	public char[] decrypt(String cipherText) throws PBE_Exception;

	/**
	 * Determine whether or not the DecryptionService has been disposed.
	 * 
	 * @return a boolean value indicating whether or not the DecryptionService has been disposed.
	 */
	public boolean isDisposed();
	
	/**
	 * Dispose the DecryptionService.
	 * 
	 * This will free resources allocated to the DecryptionService.
	 * After calling this method the DecryptionService can no longer be used.
	 */
	public void dispose();
}
