// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Reads and writes files of a repository by path: in its folder, or over HTTP (GET, HEAD, PUT; a GET of
 * a folder path ending in '/' lists it, one name a line, folders ending in '/').
 */
final class RepositoryStore {

    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private RepositoryStore() {
    }

    static boolean exists(Repository repo, String path) throws RestException, IOException {
        if (repo.getCacheLocation() != null) {
            return new File(repo.getCacheLocation(), path).isFile();
        }
        int status = send(repo, request(repo, path).method("HEAD", HttpRequest.BodyPublishers.noBody()),
                          HttpResponse.BodyHandlers.discarding()).statusCode();
        return check(repo, path, status);
    }

    /** @return false if the repository has no such file */
    static boolean get(Repository repo, String path, File dest) throws RestException, IOException {
        mkdirs(dest.getAbsoluteFile().getParentFile());
        if (repo.getCacheLocation() != null) {
            File src = new File(repo.getCacheLocation(), path);
            if (!src.isFile()) {
                return false;
            }
            if (!src.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
                Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        }
        File part = new File(dest.getPath() + ".part");
        HttpResponse<java.nio.file.Path> response =
            send(repo, request(repo, path).GET(), HttpResponse.BodyHandlers.ofFile(part.toPath()));
        if (!check(repo, path, response.statusCode())) {
            part.delete();
            return false;
        }
        Files.move(part.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    static void put(Repository repo, String path, File src) throws RestException, IOException {
        if (repo.isReadOnly()) {
            throw new RestException("The repository " + repo + " is read-only.");
        }
        if (repo.getCacheLocation() != null) {
            File dest = new File(repo.getCacheLocation(), path);
            mkdirs(dest.getParentFile());
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        int status = send(repo, request(repo, path).PUT(HttpRequest.BodyPublishers.ofFile(src.toPath())),
                          HttpResponse.BodyHandlers.discarding()).statusCode();
        if (status / 100 != 2) {
            throw new RestException("Deploying " + path + " to " + repo + " failed with HTTP status " + status);
        }
    }

    /** @return the names in a folder of the repository (folders end in '/'); empty if there is none */
    static List<String> list(Repository repo, String dir) throws RestException, IOException {
        List<String> names = new ArrayList<String>();
        if (repo.getCacheLocation() != null) {
            File[] files = new File(repo.getCacheLocation(), dir).listFiles();
            if (files != null) {
                for (File f : files) {
                    names.add(f.getName() + (f.isDirectory() ? "/" : ""));
                }
            }
            return names;
        }
        String path = dir.isEmpty() || dir.endsWith("/") ? dir : dir + "/";
        HttpResponse<String> response = send(repo, request(repo, path).GET(),
                                             HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        if (check(repo, path, response.statusCode())) {
            for (String line : response.body().split("\\r?\\n")) {
                if (!line.isEmpty()) {
                    names.add(line);
                }
            }
        }
        return names;
    }

    private static HttpRequest.Builder request(Repository repo, String path) throws RestException {
        if (repo.getUrl() == null) {
            throw new RestException("The repository " + repo.getName() + " has no URL (set -D"
                + RestFactory.BASE_URL_PROPERTY + " or give its URL).");
        }
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(repo.getUrl().replaceAll("/+$", "") + "/" + path));
        if (repo.getUsername() != null) {
            String pw = repo.getPassword() != null ? repo.getPassword() : "";
            b.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (repo.getUsername() + ":" + pw).getBytes(StandardCharsets.UTF_8)));
        }
        return b;
    }

    private static <T> HttpResponse<T> send(Repository repo, HttpRequest.Builder b, HttpResponse.BodyHandler<T> h)
        throws IOException, RestException {
        try {
            return CLIENT.send(b.build(), h);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RestException("Interrupted while calling " + repo, e);
        }
    }

    /** @return true for 2xx, false for 404 */
    private static boolean check(Repository repo, String path, int status) throws RestException {
        if (status / 100 == 2) {
            return true;
        }
        if (status == 404) {
            return false;
        }
        throw new RestException("The repository " + repo + " answered HTTP status " + status + " for " + path);
    }

    private static void mkdirs(File dir) throws IOException {
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create directory " + dir);
        }
    }
}
