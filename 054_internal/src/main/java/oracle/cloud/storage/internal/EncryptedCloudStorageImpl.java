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
 * The implementation of secure cloud storage service, which includes all
 * the functionality of CloudStorage service, as well as client side data
 * encryption and decryption using envelope encryption method with the
 * configured key pair.
 *
 */
public final class EncryptedCloudStorageImpl extends CloudStorageImpl 
														implements EncryptedCloudStorage{

	/**
	 * Constructor.
	 * 
	 * @param config the configuration containing user auth information
	 *        and connection information of the remote rest service.
	 */
	public EncryptedCloudStorageImpl(CloudStorageConfig config) {
		super(config);
		
	}

	/* (non-Javadoc)
	 * @see oracle.cloud.storage.EncryptedCloudStorage#getKeyPair()
	 */
	@Override
	public KeyPair getKeyPair() {
		return config.getKeyPair();
	}

	/* (non-Javadoc)
	 * @see oracle.cloud.storage.EncryptedCloudStorage#rotateEncryptionKey(java.lang.String, java.lang.String, java.security.PrivateKey)
	 */
	@Override
	public void rotateEncryptionKey(String container, String key,
														PrivateKey decryptionKey) {
		try {
			KeyPair keyPair = config.getKeyPair();
			// The object is described once, so both old key pairs below are read from this one
			// snapshot of its metadata.
			Key object = describeObject(container, key);

			//re-encrypt the envelope key
			StringBuffer oldKey = new StringBuffer();
			oldKey.append(object.getMetadataValue("EnvelopeKey1"));
			oldKey.append(object.getMetadataValue("EnvelopeKey2"));
			// decryptionKey is the private key of the old pair, while re-encryption below uses the
			// public key of the pair now in the config.
			SecretKey aes = new SecretKeySpec(CryptoUtils.decrypt(oldKey.toString(), decryptionKey), "AES");
			String envelopeKey = CryptoUtils.encrypt(aes.getEncoded(), keyPair.getPublic());
			// The encrypted key string is stored as two 256-character metadata values; substring
			// throws if it is shorter than 512 characters.
			updateObjectMetadata(container, key, "EnvelopeKey1", envelopeKey.substring(0, 256));
			updateObjectMetadata(container, key, "EnvelopeKey2", envelopeKey.substring(256, 512));
		
			//re-encrypt the digest key
			oldKey = new StringBuffer();
			// Each metadata value is updated separately, so if anything here fails, the envelope
			// key values already rewritten stay rewritten.
			oldKey.append(object.getMetadataValue("DigestKey1"));
			oldKey.append(object.getMetadataValue("DigestKey2"));
			SecretKey hmac = new SecretKeySpec(CryptoUtils.decrypt(oldKey.toString(), decryptionKey), "HMACSHA256");
			String digestKey = CryptoUtils.encrypt(hmac.getEncoded(), keyPair.getPublic());
			updateObjectMetadata(container, key, "DigestKey1", digestKey.substring(0, 256));
			updateObjectMetadata(container, key, "DigestKey2", digestKey.substring(256, 512));

		} catch(GeneralSecurityException e) {
			throw new SystemException(ClientMessage.systemError(), e);
		}
	}


	/* (non-Javadoc)
	 * @see oracle.cloud.storage.internal.CloudStorageImpl#wrapInboundInputStream(java.io.InputStream, java.util.Map)
	 */
	@Override
	protected CryptoUtils.DigestInputStream wrapInboundInputStream(InputStream in, Map<String, String> metadata) {
		//generate a random AES key for content encryption.
		KeyPair keyPair = config.getKeyPair();
		// This check runs before any key is generated, so a missing key pair leaves the metadata
		// map untouched.
		if(keyPair == null) {
			throw new IllegalStateException("No KeyPair found"
					+ " associated with this storage.");
		}
		
		try {
			SecretKey aes = CryptoUtils.createAESKey();

			//encrypt this key using the provided public key.
			String envelopeKey = CryptoUtils.encrypt(aes.getEncoded(), keyPair.getPublic());
			//store this key in object metadata.
			metadata.put("EnvelopeKey1", envelopeKey.substring(0, 256));
			// The caller's metadata map is filled in place with the split, encrypted keys.
			metadata.put("EnvelopeKey2", envelopeKey.substring(256, 512));
			
			//generate a random HMAC key for content integrity validation.
			SecretKey hmac = CryptoUtils.createHMACKey();
			
			String hmacKey = CryptoUtils.encrypt(hmac.getEncoded(), keyPair.getPublic());
			//store this key in object metadata.
			metadata.put("DigestKey1", hmacKey.substring(0, 256));
			metadata.put("DigestKey2", hmacKey.substring(256, 512));

			return CryptoUtils.createEncryptionFilter(in, aes, hmac);
		} catch(GeneralSecurityException e) {
			// The input stream is closed here because it is never handed back wrapped when key
			// setup fails.
			try {
				in.close();
			}catch(Exception ignore) {}
			throw new SystemException(ClientMessage.systemError(), e);
		}
	}

	/* (non-Javadoc)
	 * @see oracle.cloud.storage.internal.CloudStorageImpl#wrapOutboundInputStream(oracle.cloud.storage.model.StorageInputStream, java.lang.String, java.lang.String)
	 */
	@Override
	protected StorageInputStream wrapOutboundInputStream(
			StorageInputStream in, String container, String key) {
		KeyPair keyPair = config.getKeyPair();
		if(keyPair == null) {
			throw new IllegalStateException("No KeyPair found"
					+ " associated with this storage.");
		}
		try {
			Key object = describeObject(container, key);
	
			//decrypt the envelope key first, and use it to decrypt content.
			StringBuffer envelopeKey = new StringBuffer();
			envelopeKey.append(object.getMetadataValue("EnvelopeKey1"));
			envelopeKey.append(object.getMetadataValue("EnvelopeKey2"));
			SecretKey aes = new SecretKeySpec(CryptoUtils.decrypt(envelopeKey.toString(), keyPair.getPrivate()), "AES");
			
			//decrypt the digest key first, and use it to check content digest.
			StringBuffer digestKey = new StringBuffer();
			digestKey.append(object.getMetadataValue("DigestKey1"));
			digestKey.append(object.getMetadataValue("DigestKey2"));
			SecretKey hmac = new SecretKeySpec(CryptoUtils.decrypt(digestKey.toString(), keyPair.getPrivate()), "HMACSHA256");
			
			// The stored Digest value is hex text and goes to the decryption filter together with
			// the HMAC key.
			byte[] digest = CryptoUtils.hexStringToByteArray(object.getMetadataValue("Digest"));
			InputStream decryptionStream = CryptoUtils.createDecryptionFilter(in, aes, hmac, digest);
			in = new StorageInputStream(decryptionStream, in.getCustomMetadata());
			return in;
		} catch(GeneralSecurityException e) {
			throw new SystemException(ClientMessage.systemError(), e);
		}
	}

	
	/**
	 * Sets the key pair used for encryption and decryption.
	 *
	 * @param keyPair the key pair to store in the configuration.
	 */
	public void setKeyPair(KeyPair keyPair) {
		this.config.setKeyPair(keyPair);
	}
}
