/*
 * Answers read-only questions about the configuration's project, folder and resource layout and
 * about resource metadata for one config context. Layout queries go to the context's project
 * hierarchy, which is captured once at construction. Metadata queries go through GetMetadataTask,
 * using the context's config service and session.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.impl.ProjectHierarchy;
import com.bea.wli.config.project.Metadata;
import com.bea.wli.config.resource.ProjectView;
import com.bea.wli.config.task.impl.GetMetadataTask;

import java.util.Map;
import java.util.Set;

public final class ProjectViewImpl implements ProjectView {
	private ConfigContextImpl configContext;
	private ProjectHierarchy hierarchy;

	public ProjectViewImpl(ConfigContextImpl configContext) {
		this.configContext = configContext;
		this.hierarchy = configContext.getHierarchy();
	}

	public Set<Ref> getProjects() {
		try {
			// Projects are the non-recursive locations directly under the domain. A
			// NotFoundException here is rethrown unchecked, because this method declares none.
			return hierarchy.getLocations(Ref.DOMAIN, false);
		} catch (NotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public Set<Ref> getFolders(Ref locationRef) throws NotFoundException {
		return getFolders(locationRef, false);
	}

	public Set<Ref> getFolders(Ref locationRef, boolean recursive) throws NotFoundException {
		// Folders can be listed only under a project or folder ref. Any other kind of ref gets
		// IllegalArgumentException before the hierarchy is consulted.
		if (!locationRef.isProjectRef() && !locationRef.isFolderRef())
			throw new IllegalArgumentException("Ref must be a location");
		return hierarchy.getLocations(locationRef, recursive);
	}

	public Set<Ref> getResources(Ref locationRef) throws NotFoundException {
		return getResources(locationRef, false);
	}

	public Set<Ref> getResources(Ref locationRef, boolean recursive) throws NotFoundException {
		// Unlike getFolders, this also accepts the domain ref, which gives resources under the
		// whole domain.
		if (!locationRef.isFolderRef() && !locationRef.isProjectRef() && !locationRef.isDomainRef())
			throw new IllegalArgumentException("Ref must be a location or the domain.");
		return hierarchy.getResources(locationRef, recursive);
	}

    public Set<Ref> getResources(RefValueDomain domain) throws NotFoundException {
        return hierarchy.expand(domain);
    }
	/**
	 * The result is cast to whatever Metadata subtype the caller expects. A mismatch shows up only
	 * at the caller's use site.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Metadata> T getMetadata(Ref ref) throws NotFoundException {
		return GetMetadataTask.getMetadata(configContext.getConfigService(), configContext.getSession(), ref, false);
	}

	public Map<Ref, Metadata> getMetadata(Set<Ref> refs) throws NotFoundException {
		return GetMetadataTask.getMetadata(configContext.getConfigService(), configContext.getSession(), refs, false);
	}
}
