// Stand-in for the configuration framework's project and resource metadata (Metadata), so that 011_wli runs here.
package com.bea.wli.config.project;

import com.bea.wli.config.Ref;

/**
 * What is known about a domain, project, folder or resource: its reference and the numbers of
 * its dependents and dependencies.
 */
public interface Metadata {
    Ref getThisRef();

    int getDependents();

    int getDependencies();
}
