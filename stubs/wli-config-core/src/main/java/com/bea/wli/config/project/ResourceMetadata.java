// Stand-in for the configuration framework's project and resource metadata (ResourceMetadata), so that 011_wli runs here.
package com.bea.wli.config.project;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Digest;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Metadata of a resource: the worst diagnostic, its attributes, whether it holds sensitive data,
 * the references it uses and is used by, and its digest.
 */
public interface ResourceMetadata extends Metadata {
    void retainAttributes(Collection<String> keep);

    Diagnostic.Severity getDiagnosticSeverity();

    Map<String, Object> getAttributes();

    boolean hasSensitiveInformation();

    Set<Ref> getDependencyRefs();

    Set<Ref> getDependentRefs();

    Digest getDigest();
}
