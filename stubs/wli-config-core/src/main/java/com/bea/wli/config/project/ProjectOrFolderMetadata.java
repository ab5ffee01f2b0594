// Stand-in for the configuration framework's project and resource metadata (ProjectOrFolderMetadata), so that 011_wli runs here.
package com.bea.wli.config.project;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.LocationProperties;

import java.util.Set;

/**
 * Metadata of a project or folder: its child folders, its resources and its location properties.
 */
public interface ProjectOrFolderMetadata extends Metadata {
    Set<Ref> getFolders();

    Set<Ref> getResources();

    LocationProperties getProperties();
}
