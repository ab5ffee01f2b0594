package com.bea.wli.config.security;

/**
 * Supplies security information to the API.
 */
public interface SecurityProvider {

    /**
     * @return the user name as a string
     */
    public String getUserName();

}
