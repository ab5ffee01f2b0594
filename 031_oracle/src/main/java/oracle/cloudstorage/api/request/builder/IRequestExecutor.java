package oracle.cloudstorage.api.request.builder;

/**
 * Marks the builder steps that end a request with send().
 */
public interface IRequestExecutor {
}
