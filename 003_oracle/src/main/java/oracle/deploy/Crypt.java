package oracle.deploy;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of the passwords held in environment files, Base64 encoded. The key is not part
 * of the code: it is read from the system property deploy.crypt.key, else from the environment
 * variable DEPLOY_CRYPT_KEY (at least 8 characters).
 */
public class Crypt {

    public static final String KEY_PROPERTY = "deploy.crypt.key";
    public static final String KEY_VARIABLE = "DEPLOY_CRYPT_KEY";

    private static final String ALGORITHM = "DES";

    /** The key from the settings, null where none is set. */
    public static String getKey() {
        // The property wins over the variable. The variable is read even when the property is set,
        // and the result is null only when neither is set.
        return System.getProperty(KEY_PROPERTY, System.getenv(KEY_VARIABLE));
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        String key = getKey();
        if (key == null) {
            throw new IllegalStateException("no key: set " + KEY_PROPERTY + " or " + KEY_VARIABLE);
        }
        // DESKeySpec takes the first 8 bytes of the UTF-8 key and ignores the rest, so keys that
        // share their first 8 bytes give the same cipher. A shorter key throws
        // InvalidKeyException.
        SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM)
            .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        // Both directions build the cipher the same way, so what encyrpt writes, decrypt reads
        // back.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, secretKey);
        return cipher;
    }

    public String decrypt(String encrypted) throws GeneralSecurityException {
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // wrapped values in environment files still decode.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(encrypted.trim()));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public String encyrpt(String password) throws GeneralSecurityException {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(password.getBytes(StandardCharsets.UTF_8));
        // One unwrapped line, as the environment files hold it.
        return Base64.getEncoder().encodeToString(bytes);
    }
}
