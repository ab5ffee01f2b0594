/*
 * Holds a user name and password behind the Credentials interface; both start as whatever the
 * constructor is given, null included, and the setters may replace either one later without any
 * check.
 */
package oracle.cloud.messaging.client;

import oracle.cloud.messaging.common.Credentials;

/**
 * User name and password for the messaging service.
 */
public class MessagingServiceCredentials implements Credentials {
    private String username = null;
    private String password = null;

    public MessagingServiceCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String name) {
        this.username = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
