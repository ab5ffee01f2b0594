// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.credential;

import java.util.HashMap;
import java.util.Map;

/** Credentials of the hosts the tool connects to. */
public class CredentialManager {
    private final Map<String, char[]> passwords = new HashMap<String, char[]>();

    public void setPassword(String host, char[] password) {
        passwords.put(host, password);
    }

    public char[] getPassword(String host) {
        return passwords.get(host);
    }
}
