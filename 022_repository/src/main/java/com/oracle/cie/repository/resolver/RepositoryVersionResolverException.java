package com.oracle.cie.repository.resolver;

import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;

/**
 * RepositoryVersionResolverException is an exception that is thrown if there is an error encountered in the resolution
 * of dependencies.
 */
public class RepositoryVersionResolverException extends RepositoryCommonException {

    /**
     * Constructor
     */
    public RepositoryVersionResolverException() {
    }

    /**
     * Constructor
     * @param cause cause of the exception
     */
    public RepositoryVersionResolverException(Throwable cause) {
        // Lets resolution failures from lower layers be rethrown as this type while keeping the
        // original cause.
        super(cause);
    }

    /**
     * Constructor
     * @param message exception message
     */
    public RepositoryVersionResolverException(String message) {
        super(message);
    }

    /**
     * Constructor
     * @param message exception message
     * @param cause cause of the exception
     */
    public RepositoryVersionResolverException(String message, Throwable cause) {
        // Keeps a descriptive message together with the underlying cause, so callers catching
        // RepositoryCommonException see both.
        super(message, cause);
    }
}
