// Stand-in for the configuration framework's project and resource metadata (DomainMetadata), so that 011_wli runs here.
package com.bea.wli.config.project;

import com.bea.wli.config.Ref;

import java.util.Set;

/**
 * Metadata of the domain: its projects.
 */
public interface DomainMetadata extends Metadata {
    Set<Ref> getProjects();
}
