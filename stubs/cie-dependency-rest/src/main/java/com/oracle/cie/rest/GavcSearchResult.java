// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

import java.util.Collection;

import com.oracle.cie.dependency.mgmt.Artifact;

/**
 * The artifacts that a group:artifact:version:classifier search found.
 */
public class GavcSearchResult {

    private final Collection<Artifact> _artifacts;

    GavcSearchResult(Collection<Artifact> artifacts) {
        _artifacts = artifacts;
    }

    public Collection<Artifact> getArtifacts() {
        return _artifacts;
    }
}
