// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

import java.io.File;

/**
 * A Maven-layout repository: a folder (URL is a path or file: URL) or a repository server (http/https URL).
 */
public class Repository {

    private final String _name;
    private final RepositoryType _type;
    private final String _url;
    private final File _cacheLocation;
    private final String _username;
    private final String _password;
    private boolean _localRepository;
    private boolean _readOnly;

    Repository(String name, RepositoryType type, String url, String username, String password) {
        _type = type;
        _username = username;
        _password = password;
        if (url != null && !isHttp(url)) {
            _cacheLocation = (url.startsWith("file:") ? new File(java.net.URI.create(url)) : new File(url)).getAbsoluteFile();
            _url = _cacheLocation.toURI().toString();
        } else {
            _cacheLocation = null;
            _url = url;
        }
        String n = name;
        if (n == null && url != null) {
            String u = url.replaceAll("[/\\\\]+$", "");
            n = u.substring(Math.max(u.lastIndexOf('/'), u.lastIndexOf('\\')) + 1);
        }
        _name = n;
    }

    static boolean isHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public String getName() {
        return _name;
    }

    public RepositoryType getType() {
        return _type;
    }

    public String getUrl() {
        return _url;
    }

    /** @return the folder of a folder repository, null for a server repository */
    public File getCacheLocation() {
        return _cacheLocation;
    }

    public String getUsername() {
        return _username;
    }

    public String getPassword() {
        return _password;
    }

    public boolean isLocalRepository() {
        return _localRepository;
    }

    public void setLocalRepository(boolean localRepository) {
        _localRepository = localRepository;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }

    @Override
    public String toString() {
        return _name + " (" + _type + " " + _url + (_readOnly ? ", read-only" : "") + ")";
    }
}
