// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

/**
 * CACHE: a local folder in Maven layout. LOCAL: a repository hosted on a repository server.
 */
public enum RepositoryType {
    CACHE, LOCAL;

    public boolean isCache() {
        return this == CACHE;
    }
}
