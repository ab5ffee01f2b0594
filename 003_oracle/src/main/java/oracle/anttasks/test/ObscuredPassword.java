/*
 * An Ant task that encrypts a configured password with DES and logs the Base64 text to use in its
 * place, and can also reverse that encoding. The constructor builds the key from a fixed string
 * and stores it in static fields that encrypt and decrypt read, so an instance must be created
 * before either is called. Each new instance rebuilds those shared fields.
 */
package oracle.anttasks.test;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Task to encrypt / decrypt passwords.
 */
public class ObscuredPassword extends Task {
  /**
   * Static, so each constructor call replaces the key that every instance uses.
   */
  private static DESKeySpec keySpec;
  private static SecretKeyFactory keyFactory;
  private static SecretKey key;
  private static java.util.Base64.Encoder
    base64encoder = java.util.Base64.getMimeEncoder();
  private static java.util.Base64.Decoder
    base64decoder = java.util.Base64.getMimeDecoder();
  private String password;
    
  public ObscuredPassword() throws Exception {
    keySpec =
        new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF8"));
    keyFactory = SecretKeyFactory.getInstance("DES");
    key = keyFactory.generateSecret(keySpec);
  }
  
  @Override
  public void execute() throws BuildException {
    try {
      // A null or empty password only logs a message and never reaches encrypt.
      if (password != null && password.length() > 0) {
        log("Password to be encrytped: '********'");
        log("Replace plaintext password in appDbUpdater with: '->" 
            + encrypt(password)+"'");
      } else {
        log("'plain.password' to be encrypted wasn't set, nothing to do.");
      }

    } catch (Exception e) {
      // Failures are logged rather than rethrown, so the build carries on.
      log("Problem generating encrypted passowrd: " + e.getMessage());
    }
  }
  
  public void setPassword(final String password) {
    this.password = password;
  }
  
    
  /**
   * The MIME encoder breaks output longer than 76 characters into lines, and the MIME decoder in
   * decrypt skips those line breaks, so the round trip still works.
   */
  public String encrypt(String plainText) throws Exception {
    byte[] cleartext = plainText.getBytes("UTF8");
    Cipher cipher = Cipher.getInstance("DES");
    cipher.init(Cipher.ENCRYPT_MODE, key);
    return base64encoder.encodeToString(cipher.doFinal(cleartext));
  }

  public String decrypt(String encryptedPwd) throws Exception {
    byte[] encrypedPwdBytes = base64decoder.decode(encryptedPwd);
    Cipher cipher = Cipher.getInstance("DES");
    cipher.init(Cipher.DECRYPT_MODE, key);
    byte[] plainTextPwdBytes = (cipher.doFinal(encrypedPwdBytes));
    // The bytes are decoded with the platform default charset, while encrypt encoded them as
    // UTF-8.
    return new String(plainTextPwdBytes);
  }
  
  
  /**
   * Runs an encrypt and decrypt round trip, then drives execute the way Ant would after setting
   * the attribute.
   */
  public static void main(String[] args) {
    try {
      ObscuredPassword op = new ObscuredPassword();
      
      String plain = "LOVERBOY";
      System.out.println("Plain: " + plain);
      
      String crypt = op.encrypt(plain);
      System.out.println("Encrypt: "+ crypt);
      
      
      System.out.println("Decrypt: "+ op.decrypt(crypt));
      
      op.setPassword("superfraggle");
      op.execute();
      

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
        
     
}
