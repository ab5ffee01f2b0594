/*
 * Immutable triple of a resource's ref, digest and summary, checked once at construction.
 */
package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;

import java.io.Serializable;

/**
 * The reference, digest and summary of a resource. The digest and the
 * summary must carry the same fingerprint.
 */
public class Metadata implements Serializable {
    public static final long serialVersionUID = 1L;

    private final Ref ref;
    private final Digest digest;
    private final Summary summary;

    public Metadata(Ref ref, Digest digest, Summary summary) {
        // All three arguments are checked for null before the fingerprint comparison, which would
        // otherwise throw NullPointerException; digest and summary fingerprints that differ are
        // rejected with IllegalStateException.
        _assertNotNull("ref", ref);
        _assertNotNull("digest", digest);
        _assertNotNull("summary", summary);

        if (digest.getFingerprint() != summary.getFingerprint()) {
            throw new IllegalStateException("Mismatching fingerprints in resource digest and summary");
        }
        this.ref = ref;
        this.digest = digest;
        this.summary = summary;
    }

    public Ref getRef() {
        return ref;
    }

    public Digest getDigest() {
        return digest;
    }

    public Summary getSummary() {
        return summary;
    }

    private static void _assertNotNull(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter '" + name + "' is null");
        }
    }

}
