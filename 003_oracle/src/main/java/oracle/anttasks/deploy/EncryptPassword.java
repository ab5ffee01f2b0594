/*
 * Encrypts and decrypts password strings with DES, using a key from Crypt.getKey() and MIME Base64
 * text. It also stores and fetches passwords in a credential-store wallet, using a fixed map name
 * with the sid as the key. fetchPassword runs the stored value through decrypt, while updateWallet
 * stores whatever string it receives. So a round trip yields the plaintext only when the stored
 * value came from encyrpt. main exposes these as -encrypt, -store and -fetch commands.
 */
package oracle.anttasks.deploy;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.AccessControlException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import oracle.security.jps.internal.credstore.GenericCredentialImpl;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStore;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialInvalidException;

import java.util.Base64;

public class EncryptPassword
{
    /**
     * The key is read once per instance. DESKeySpec uses its first 8 bytes in the platform
     * charset, and a key shorter than 8 bytes makes both cipher methods return null through
     * InvalidKeyException.
     */
    private final String key = oracle.deploy.Crypt.getKey() == null ? "" : oracle.deploy.Crypt.getKey();
  private final String algorithm = "DES";
    public EncryptPassword()
    {
    }

    /**
     * Returns null when any of the caught crypto exceptions occurs, such as a wrong key or a bad
     * block size. A null input or invalid Base64 raises an unchecked exception that reaches the
     * caller.
     */
    public final String decrypt(String password)
    {
        try
        {
          SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithm);
          DESKeySpec kspec = new DESKeySpec(key.getBytes());
          SecretKey secretkey = skf.generateSecret(kspec);
          Cipher cipher = Cipher.getInstance(algorithm);

          secretkey = skf.generateSecret(kspec);
          // Mode 2 is Cipher.DECRYPT_MODE.
          cipher.init(2, secretkey);
          // The MIME decoder skips the line breaks that the MIME encoder in encyrpt inserts into
          // long output.
          byte[] bytes = Base64.getMimeDecoder().decode(password);
          byte[] dBytes = cipher.doFinal(bytes);
          // Bytes become a String in the platform charset, which matches the getBytes call in
          // encyrpt only when both run with the same default.
          return new String(dBytes);
       }
       catch(NoSuchAlgorithmException e)
       {
           e.printStackTrace();
       }
       catch(NoSuchPaddingException e)
       {
           e.printStackTrace();
       }
       catch(InvalidKeyException e)
       {
           e.printStackTrace();
       }
       catch(IllegalBlockSizeException e)
       {
            e.printStackTrace();
       }
       catch(BadPaddingException e)
       {
            e.printStackTrace();
       }
       catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
       return null;
   }

  public final String encyrpt(String password)
  {
    try
    {
      SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithm);
      DESKeySpec kspec = new DESKeySpec(key.getBytes());
      SecretKey secretkey = skf.generateSecret(kspec);
      Cipher cipher = Cipher.getInstance(algorithm);

      // Mode 1 is Cipher.ENCRYPT_MODE; the result is MIME Base64 text, wrapped into lines once it
      // grows long.
      cipher.init(1, secretkey);
      byte enc[] = cipher.doFinal(password.getBytes());
      return Base64.getMimeEncoder().encodeToString(enc);
    }
    catch(NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    catch(NoSuchPaddingException e)
    {
      e.printStackTrace();
    }
    catch(InvalidKeyException e)
    {
      e.printStackTrace();
    }
    catch(IllegalBlockSizeException e)
    {
      e.printStackTrace();
    }
    catch(BadPaddingException e)
    {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
    return null;
  }

	/**
	 * -encrypt prints the quoted ciphertext of args[1]. -store needs exactly four arguments and an
	 * existing cwallet.sso, and exits with status 0 after an update. -fetch needs exactly three
	 * arguments and prints the result, which may be null.
	 */
	public static void main(String[] args) {
		EncryptPassword ep = new EncryptPassword();
			if(args != null){
				if(args.length > 0){
					if(args[0].equals("-encrypt")){
						System.out.println("\""+ ep.encyrpt(args[1]) + "\"");
					}	
				}
				if(args.length == 4 && args[0].equals("-store")) {
					String location = args[1];
					String sid = args[2];
					String password = args[3];
					if (location != null && password != null) {
						// only an existing wallet is updated
						File wallet = new File(location+"/cwallet.sso");
						if (wallet.exists()) {
							new EncryptPassword().updateWallet(location, sid, password);
							System.out.println("Password stored in the wallet.");
							System.exit(0);
						}
					}
				}
				if(args.length == 3 && args[0].equals("-fetch")) {
					String newPassword = new EncryptPassword().fetchPassword(args[1],args[2]);
					System.out.println("Fetched password: "+newPassword);
				}				
			}
		}
	
	/**
	 * Writes the credential as a map holding one password entry under the sid. An existing entry
	 * is reset, otherwise a new one is set. Store and access errors are printed, and an invalid
	 * credential on set is silently dropped.
	 */
	private void updateWallet(String location,String sid, String password) {
		String mapName = "FRECENTRALDB";
		
		  HashMap<String, String> properties = new HashMap<String,String>();
			properties.put("location", location);
			// Sets a JVM-wide system property before the store is created, so it also affects any
			// later store in the same process; fetchPassword sets it the same way.
			System.setProperty("oracle.security.jps.config", location+"/jps-config.xml");
			try {
				SspCredentialStore credStore = new SspCredentialStore( new SspCredentialStoreProvider(), "credstore", properties);
				HashMap<String,String> credentialMap = new HashMap<String,String>();
				credentialMap.put("password", password);
				if (credStore.containsCredential(mapName, sid)) {
					System.out.println("Map exists, resetting credential.");				
				try {
					credStore.resetCredential(mapName, sid, (new GenericCredentialImpl(credentialMap)));
				} catch (CredentialInvalidException e1) {
					e1.printStackTrace();
				}
				} else {
					System.out.println("Map does not exist, setting credential.");
					try {
						credStore.setCredential(mapName, sid, (new GenericCredentialImpl(credentialMap)));
					} catch (CredentialInvalidException e) {
					}
				}
				
			} catch (CredStoreException e) {
				e.printStackTrace();
			} catch (AccessControlException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Returns the decrypted password, or null when the store raises a store or access error or the
	 * credential is not a map.
	 */
	protected String fetchPassword(String location, String sid) {
	String mapName = "FRECENTRALDB";
		String newPassword = null;
	  HashMap<String, String> properties = new HashMap<String,String>();
		properties.put("location", location);
		System.setProperty("oracle.security.jps.config", location+"/jps-config.xml");
		try {
			SspCredentialStore credStore = new SspCredentialStore( new SspCredentialStoreProvider(), "credstore", properties);
			HashMap<String,String> credentialMap = new HashMap<String,String>();
			GenericCredentialImpl creden = (GenericCredentialImpl)credStore.getCredential(mapName, sid);
			Object storedCred = creden.getCredential();
			if (storedCred instanceof Map) {
				String encodedPassword = ((Map<String,String>)storedCred).get("password");
				newPassword = decrypt(encodedPassword);
			} else {
				System.out.println("Did not get password");
			}
		} catch (CredStoreException e) {
			e.printStackTrace();
		} catch (AccessControlException e) {
			e.printStackTrace();
		}
		return newPassword;
	}
}
