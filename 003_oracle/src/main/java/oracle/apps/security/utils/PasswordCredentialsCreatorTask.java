/*
 * Creates password credentials in the credential store from a pipe-delimited text file. The Ant
 * framework calls execute on the operation from getJpsContextOperation, which fetches the
 * CredentialStore from the JPS context, keeps it in the cs field and then reads sourceFile line by
 * line, so setSourceFile must be called before the task runs. Each line either creates a map
 * through a placeholder credential, creates a missing credential or reports an existing one;
 * credentials already present under a non-empty key are not rewritten.
 */
package oracle.apps.security.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import oracle.jps.JpsContextAntTask;
import oracle.jps.JpsContextTemplate;
import oracle.security.jps.JpsContext;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.PasswordCredential;

public class PasswordCredentialsCreatorTask extends JpsContextAntTask {

    private File sourceFile = null;

    /**
     * Credential Store instance.
     */
    private CredentialStore cs = null;

    /**
     * Shared by every credential this task creates, because the file has no password column.
     */
    char[] password = "<PASSWORD>".toCharArray();

    public PasswordCredentialsCreatorTask() {
        super();
    }

    /**
     * Returns the JPS context operation.
     * @return The instance of the Jps Context operation
     */
    @Override
    protected JpsContextTemplate.JpsContextOperation getJpsContextOperation() {
        return new JpsContextTemplate.JpsContextOperation() {
            public void execute(JpsContext context) {
                CredentialStore cs = context.getServiceInstance(CredentialStore.class);
                internal_execute(cs);
            }
        };
    }

    private void internal_execute(CredentialStore cs) {
        // Kept in a field because processSourceFile reads cs rather than taking it as a parameter.
        this.cs = cs;
        processSourceFile(sourceFile);
    }

    /**
     * Reads lines of the form map|key|user|description and creates the missing password credentials.
     * An empty key only creates the map; lines starting with "Map" are skipped.
     */
    private void processSourceFile(File file) {
        System.out.println( "Processing " + file + "..." );
        BufferedReader br = null;
        PasswordCredential credential = null;
        CredentialMap credMap = null;
        String key = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line = null;
            String[] tokens = null;
            while ((line = br.readLine()) != null) {
                System.out.println("Reading " + line + " ...");
                // Blank lines and lines beginning with "Map", such as a header row, are skipped.
                if (!(line.trim().length() > 0) || line.startsWith("Map")) {
                    System.out.println("ignored.");
                } else {
                    // split drops trailing empty fields, so a line that is not skipped needs at
                    // least three fields, and four when a credential is created; "appMap||?|"
                    // yields appMap, an empty key and "?".
                    tokens = line.split("\\|");
                    key = tokens[1];
                    System.out.println("Provided key value is '" + key + "'");
                    // A user of "?" marks the row as undefined, and nothing is written whatever
                    // the key is.
                    if (!tokens[2].equals("?")) {
                        // An empty key, as in "appMap||user|desc", stores a placeholder credential
                        // under the fixed key dummy-key so that the map appMap exists.
                        if (key.equals("")) {
                            credential = CredentialFactory.newPasswordCredential("dummy-user", password, "dummy-desc");
                            cs.setCredential(tokens[0], "dummy-key", credential);
                            System.out.println("Map " + tokens[0] + " created.");
                        } else if (!cs.containsCredential(tokens[0], key) ) {
                            credential = CredentialFactory.newPasswordCredential(tokens[2], password, tokens[3]);
                            cs.setCredential(tokens[0], key, credential);
                            System.out.println("Credential created.");
                        } else {
                            System.out.println("Credential already exists.");
                            // Prints the user name of the stored credential for comparison with
                            // the file; no write happens on this branch.
                            System.out.println(((PasswordCredential) cs.getCredential(tokens[0], tokens[1])).getName());
                        }
                    } else {
                        System.out.println("Credential undefined in source file.");
                    }
                }
                System.out.println("---");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CredentialInvalidException e) {
            e.printStackTrace();
        } catch (CredStoreException e) {
            e.printStackTrace();
        } finally {
            // Closing in the finally block releases the file however the loop ended.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void setSourceFile(File fscmSourceFile) {
        this.sourceFile = fscmSourceFile;
    }
}
