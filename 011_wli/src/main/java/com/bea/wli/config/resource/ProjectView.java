package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.NotFoundException;

import java.util.Map;
import java.util.Set;

/**
 * Allows execution of project related queries.  A ProjectView instance participates in a snapshot of the domain.
 *
 */
public interface ProjectView {

    /**
     * Gets the projects in the snapshot
     *
     * @return The set of refs corresponding to the projects
     */
    Set<Ref> getProjects();

    /**
     * Returns the set of folders for a specified parent. The parent can be either a project or folder ref.
     *
     * @throws NotFoundException Raised if the parent does not exist
     */
    Set<Ref> getFolders(Ref parentRef) throws NotFoundException;

    /**
     * Returns the set of folders for a specified parent. The parent can be either a project or folder ref.
     *
     * isRecursive If set to true, the query is performed recursively
     * @throws NotFoundException Raised if the parent does not exist
     */
    Set<Ref> getFolders(Ref parentRef, boolean isRecursive) throws NotFoundException;

    /**
     * Returns the set of resources for a specified parent. The parent can be either a project or folder ref.
     *
     * @throws NotFoundException Raised if the parent does not exist
     */
    Set<Ref> getResources(Ref parentRef) throws NotFoundException;

    /**
     * Returns the set of resources for a specified parent. The parent can be either a project or folder ref.
     *
     * isRecursive If set to true, the query is performed recursively
     * @throws NotFoundException Raised if the parent does not exist
     */
    Set<Ref> getResources(Ref parentRef, boolean isRecursive) throws NotFoundException;

    /**
     * Returns the set of resources refs contained in this {@link RefValueDomain}.
     *
     * @throws NotFoundException Raised if a parent does not exist
     */
    Set<Ref> getResources(RefValueDomain refValueDomain) throws NotFoundException;

    /**
     * Gets the project metadata for the given ref.
     *
     * @return The metadata
     * @throws NotFoundException If the metadata is not found for the ref
     */
    <T extends com.bea.wli.config.project.Metadata> T getMetadata(Ref ref) throws NotFoundException;

    /**
     * Gets the map of refs and corresponding project metadata for each of the refs passed in.
     *
     * @return The metadata map
     * @throws NotFoundException If the metadata is not found for a ref
     */
    Map<Ref, com.bea.wli.config.project.Metadata> getMetadata(Set<Ref> refs) throws NotFoundException;

}
