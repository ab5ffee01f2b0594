/*
 * Maps a symbolic code-source name to the URL written into grants.
 */
package oracle.jps.codesource;

public interface UrlFactory {
    String getUrlFor(String symbolicName);
}
