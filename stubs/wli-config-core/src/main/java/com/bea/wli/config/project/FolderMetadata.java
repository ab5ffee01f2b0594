// Stand-in for the configuration framework's project and resource metadata (FolderMetadata), so that 011_wli runs here.
package com.bea.wli.config.project;

public interface FolderMetadata extends ProjectOrFolderMetadata {
}
