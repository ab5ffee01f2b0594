/*
 * Loads the approved password credentials once from a pipe-separated file under the ADE view root,
 * and exposes them along with their keys. getInstance creates the single instance on first use.
 * WSPoliciesAudit takes the key list to check the csf-keys of username-based policies.
 */
package oracle.owsm.audit;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;

/**
 * Represents the list of credentials that have been approved
 * as the only valid credentials for building username-based policies.
 * 
 */
public class PasswordCredentials { 

    private List<Credential> credentials;
    private List<String> credentialKeys;
    /**
     * Public and mutable. The first getInstance call sets it, and the AntContext passed to later
     * calls is ignored.
     */
    public static PasswordCredentials instance;
    public static final String PASSWORD_CREDENTIALS_FILE = "/fusionapps/com/acr/security/cred/password_credentials.csv";
    
    
    private PasswordCredentials(AntContext ac) {
        try {
            BufferedReader bReader = 
                new BufferedReader(new FileReader(ac.getAdeViewRoot() + PASSWORD_CREDENTIALS_FILE));
            // The lists are created only after the file opens, so a missing file leaves both null.
            // WSPoliciesAudit treats null as a reason to skip the key check.
            credentials = new ArrayList<Credential>();
            credentialKeys = new ArrayList<String>();
            // Two lines are discarded before the loop, not one.
            String line = bReader.readLine();
            line = bReader.readLine(); // skip headers
            while ((line = bReader.readLine()) != null) {
                // Splits on a literal pipe. Trailing empty columns are dropped, so "m|k|c||"
                // yields three tokens, with shortDesc and dn left as "".
                String[] columnTokens = line.split("\\|");
                // Rows with an empty first column are skipped; every other row needs at least
                // three columns. Column 3 is never read.
                if (columnTokens.length > 0 && !columnTokens[0].equals("")) {
                    String shortDesc = "", dn = "";
                    if (columnTokens.length > 4) {
                        shortDesc = columnTokens[4];
                    }
                    if (columnTokens.length > 5) {
                        dn = columnTokens[5];
                    }
                    Credential c = 
                        new Credential(columnTokens[0], columnTokens[1], columnTokens[2], shortDesc, dn);
                    credentials.add(c);
                    credentialKeys.add(c.getKey());
                }
            }
            bReader.close();
        } catch (FileNotFoundException e) {
            ac.warn(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the one-and-only instance of PasswordCredentials 
     * @param ac
     * @return PasswordCredentials
     */
    public static synchronized PasswordCredentials getInstance(AntContext ac) {
        if (instance == null) {
            instance = new PasswordCredentials(ac);
        }
        return instance;
    }
    
    public List<Credential> getCredentials(){
        return credentials;
    }
    
    public List<String> getCredentialKeys() {
        return credentialKeys;
    }

    
}
