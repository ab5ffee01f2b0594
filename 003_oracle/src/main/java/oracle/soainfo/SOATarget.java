/*
 * Supplies a target server's URL, user name and password.
 */
package oracle.soainfo;

public interface SOATarget {
    String getServerUrl();
    String getUser();
    String getPassword();
}
