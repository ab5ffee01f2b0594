// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.flow.app.impl;

import java.util.Map;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;

import oracle.tip.adapter.fw.security.CredentialStoreFrameworkWrapperImpl;

/** Reads a user name/password credential of the service from the credential store's map {@value #MAP}. */
public class ICSCredentialStore {
    public static final String MAP = "oracle.ics";
    private String userName;
    private String password;

    public void readCSFData(String key) throws ICSAbstractionException {
        try {
            Map<String, String> credential = new CredentialStoreFrameworkWrapperImpl().getCSFCredentials(MAP, key);
            userName = credential.get("username");
            password = credential.get("password");
        } catch (Exception e) {
            throw new ICSAbstractionException(e.getMessage(), e);
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
