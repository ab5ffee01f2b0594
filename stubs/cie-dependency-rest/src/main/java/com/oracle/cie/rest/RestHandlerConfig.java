// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

import java.io.File;

/**
 * Settings shared by every handler: the default cache repository (a folder, by default
 * repository-cache in the temporary folder).
 */
public class RestHandlerConfig {

    private Repository _defaultCacheRepository;

    public synchronized Repository getDefaultCacheRepository() {
        if (_defaultCacheRepository == null) {
            setDefaultCacheRepository(new File(System.getProperty("java.io.tmpdir"), "repository-cache"));
        }
        return _defaultCacheRepository;
    }

    public synchronized void setDefaultCacheRepository(File cacheRepository) {
        _defaultCacheRepository = new Repository(null, RepositoryType.CACHE, cacheRepository.getPath(), null, null);
    }
}
