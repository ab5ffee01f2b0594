package oracle.cloud.messaging.common;

/**
 * An object of this type encapsulates authentication credentials used for logging on to the messaging service.
 */
public interface Credentials {
    /**
     * Get the user name associated with these credentials.
     *
     * @return a name identifying this user
     */
    String getUsername();

    /**
     * Get the user password associated with these credentials.
     *
     * @return the user password
     */
    String getPassword();

    /**
     * Set the user name associated with these credentials.
     *
     * @param name a name identifying this user
     */
    void setUsername(String name);

    /**
     * Set the user password associated with these credentials.
     *
     * @param password the user password
     */
    void setPassword(String password);
}
