/*
 * Carries the admin server connection settings as five strings, set once through the full
 * constructor and read through getters only. Equality and hashing cover all five fields, while
 * toString leaves the password out.
 */
package com.oracle.difftool.model;

import java.util.Objects;

/**
 * Where and as whom the tool reaches the admin server. The password is never printed.
 */
public class WebLogicCredentials {
    private String hostname;
    /**
     * Kept as the text given; nothing here parses or checks it, so a non-numeric port passes
     * through unchanged.
     */
    private String portString;
    private String username;
    private String password;
    private String keyStorePath;

    /**
     * Leaves every field null, and with no setters shown such an object keeps all fields null.
     */
    public WebLogicCredentials() {
    }

    public WebLogicCredentials(String hostname, String portString, String username, String password, String keyStorePath) {
        this.hostname = hostname;
        this.portString = portString;
        this.username = username;
        this.password = password;
        this.keyStorePath = keyStorePath;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPortString() {
        return portString;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getKeyStorePath() {
        return keyStorePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebLogicCredentials)) {
            return false;
        }
        WebLogicCredentials other = (WebLogicCredentials) o;
        // The password and key store path count too, so two credential sets that differ only in
        // password are not equal.
        return Objects.equals(hostname, other.hostname) && Objects.equals(portString, other.portString)
                && Objects.equals(username, other.username) && Objects.equals(password, other.password)
                && Objects.equals(keyStorePath, other.keyStorePath);
    }

    @Override
    public int hashCode() {
        // Built from the same five fields as equals, so equal objects always hash alike.
        return Objects.hash(hostname, portString, username, password, keyStorePath);
    }

    @Override
    public String toString() {
        return "WebLogicCredentials{hostname='" + hostname + "', port='" + portString + "', username='" + username
                + "', keyStorePath='" + keyStorePath + "'}";
    }
}
