// Stand-in for the configuration framework's project and resource metadata (ProjectMetadata), so that 011_wli runs here.
package com.bea.wli.config.project;

public interface ProjectMetadata extends ProjectOrFolderMetadata {
}
