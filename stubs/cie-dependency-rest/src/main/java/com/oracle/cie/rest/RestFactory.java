// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

/**
 * Makes repositories, handlers and helpers.
 */
public class RestFactory {

    /** System property with the base URL of the repository server, for repositories given by name only. */
    public static final String BASE_URL_PROPERTY = "repository.baseURL";

    private static final RestHandlerConfig CONFIG = new RestHandlerConfig();

    public static RestHandlerConfig getRestHandlerConfig() {
        return CONFIG;
    }

    public static RestHandler getRestHandler() {
        return new RestHandler();
    }

    public static RestHelper getRestHelper(RestHandler restHandler) {
        return new RestHelper(restHandler);
    }

    /**
     * @param url an http(s) URL of a repository server, or a folder (path or file: URL), which gives
     *            a CACHE repository
     */
    public static Repository getRepository(String name, String url, String username, String password) {
        RepositoryType type = url != null && Repository.isHttp(url) ? RepositoryType.LOCAL : RepositoryType.CACHE;
        return new Repository(name, type, url, username, password);
    }

    /**
     * @param key the repository's name on the server (its URL already holds it)
     */
    public static Repository getRepository(String name, RepositoryType type, String url, String key,
                                           String username, String password) {
        return new Repository(name != null ? name : key, type, url, username, password);
    }

    /**
     * A repository of the server named by the system property {@value #BASE_URL_PROPERTY}.
     */
    public static Repository getRepository(String name, String username, String password) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        String url = base != null ? base.replaceAll("/+$", "") + "/" + name : null;
        return new Repository(name, RepositoryType.LOCAL, url, username, password);
    }
}
