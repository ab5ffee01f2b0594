/*
 * Adds envelope encryption to the base storage. Each stream passed to wrapInboundInputStream is
 * encrypted with a fresh AES key, and that key, encrypted with the config's public key, is stored
 * in the EnvelopeKey1 and EnvelopeKey2 metadata entries. For a stream passed to
 * wrapOutboundInputStream, the object's metadata is fetched with describeObject, the AES key is
 * recovered with the private key, and the stream is wrapped in a decryption filter. The key pair
 * lives in the shared config, so setKeyPair changes the keys that every later call uses.
 * GeneralSecurityException is rethrown as SystemException.
 */
package oracle.cloud.storage.internal;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.EncryptedCloudStorage;
import oracle.cloud.storage.exception.SystemException;
import oracle.cloud.storage.model.Key;
import oracle.cloud.storage.model.StorageInputStream;
import oracle.cloud.storage.nls.ClientMessage;

/**
 * The Encrypted Cloud Storage implementation of {@link EncryptedCloudStorage}, for a reference CloudStorageProvider
 */
public final class EncryptedCloudStorageImpl extends CloudStorageImpl implements EncryptedCloudStorage {

	public EncryptedCloudStorageImpl(CloudStorageConfig config) {
		super(config);	
		
	}

	@Override
	public KeyPair getKeyPair() {
		return config.getKeyPair();
	}
  
	@Override
	public void rotateEncryptionKey(String container, String key, PrivateKey decryptionKey) {
	
		try {
			
			KeyPair keyPair = config.getKeyPair();
			
			Key object = describeObject(container, key);

			// Rejoins the two metadata halves, EnvelopeKey1 first and then EnvelopeKey2, to
			// rebuild the encrypted AES key string.
			StringBuffer oldKey = new StringBuffer();
	      
			oldKey.append(object.getMetadataValue("EnvelopeKey1"));
			oldKey.append(object.getMetadataValue("EnvelopeKey2"));

			// The supplied old private key unwraps the AES key. Only the envelope is then
			// re-encrypted under the config's current public key, so the object's data is never
			// touched.
			SecretKey aes = new SecretKeySpec(CryptoUtils.decrypt(oldKey.toString(), decryptionKey), "AES");
	      
			String envelopeKey = CryptoUtils.encrypt(aes.getEncoded(), keyPair.getPublic());
	      
			updateObjectMetadata(container, key, "EnvelopeKey1", envelopeKey.substring(0, 256));
			updateObjectMetadata(container, key, "EnvelopeKey2", envelopeKey.substring(256, 512));
	      
		} catch (GeneralSecurityException e) {
			throw new SystemException(ClientMessage.systemError(), e);
	     }
	}
	  
	@Override
	protected InputStream wrapInboundInputStream(InputStream in, Map<String, String> metadata) {
 
		KeyPair keyPair = config.getKeyPair();
	    
		if (keyPair == null) {
			throw new IllegalStateException("No KeyPair found associated with this storage.");
		}
	     
		try {
	       
			SecretKey aes = CryptoUtils.createAESKey();
	       
			String envelopeKey = CryptoUtils.encrypt(aes.getEncoded(), keyPair.getPublic());
	       
			// The encrypted key string is split into two 256-character halves, so it must be at
			// least 512 characters long or substring throws.
			metadata.put("EnvelopeKey1", envelopeKey.substring(0, 256));
			metadata.put("EnvelopeKey2", envelopeKey.substring(256, 512));
	      
			return CryptoUtils.createEncryptionFilter(in, aes);
	       
		} catch (GeneralSecurityException e) {
			try {
				// Closes the caller's stream before failing, since no wrapper was returned to take
				// ownership of it. A close error is ignored so that the security exception is the
				// one reported.
				in.close();
			} catch (Exception ex) {}
	       
			throw new SystemException(ClientMessage.systemError(), e);
		}
	}

	@Override
	protected StorageInputStream wrapOutboundInputStream(StorageInputStream in, String container, String key) {
	  
		KeyPair keyPair = config.getKeyPair();
	    
		if (keyPair == null) {
			throw new IllegalStateException("No KeyPair found associated with this storage.");
		}
	     
		try {
	       
			Key object = describeObject(container, key);
	      
			StringBuffer envelopeKey = new StringBuffer();
	     
			envelopeKey.append(object.getMetadataValue("EnvelopeKey1"));
			envelopeKey.append(object.getMetadataValue("EnvelopeKey2"));
	   
			SecretKey aes = new SecretKeySpec(CryptoUtils.decrypt(envelopeKey.toString(), keyPair.getPrivate()), "AES");
	       
			InputStream decryptionStream = CryptoUtils.createDecryptionFilter(in, aes);
	        
			in = new StorageInputStream(decryptionStream, in.getCustomMetadata());
	       
			return in;
	       
		} catch (GeneralSecurityException e) {
			
			throw new SystemException(ClientMessage.systemError(), e);
		}
	}

	public void setKeyPair(KeyPair keyPair) {
		this.config.setKeyPair(keyPair);
	}

}
