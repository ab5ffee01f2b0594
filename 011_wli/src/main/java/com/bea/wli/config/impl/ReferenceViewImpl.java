/*
 * Answers dependency, cycle, parent/child and ordering questions about configuration refs for one
 * config context. It delegates to two maps taken from the context at construction: the reference
 * map for dependencies and the parent-child map for parent/child links. Queries on a ref's
 * dependencies, cycles, parent or children first check that the ref exists and throw
 * NotFoundException if it doesn't. Dependent queries skip that check.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.resource.ReferenceView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReferenceViewImpl implements ReferenceView {
	private ConfigContextImpl configContext;
	private ReferenceMap referenceMap;
	private ReferenceMap parentChildMap;

	public ReferenceViewImpl(ConfigContextImpl configContext) {
		this.configContext = configContext;
		this.referenceMap = configContext.getReferenceMap();
		this.parentChildMap = configContext.getParentChildMap();
	}

	public boolean hasDependencies(Ref ref) throws NotFoundException {
		assertExists(ref);
		return referenceMap.hasDependencies(ref);
	}

	public Set<Ref> getDependencies(Ref ref) throws NotFoundException {
		assertExists(ref);
		return referenceMap.getDependencyRefs(ref);
	}

	public Set<Ref> findDependencies(Ref ref, Set<String> typeIds, Set<String> frontier, boolean includeMissingRefs) throws NotFoundException {
		assertExists(ref);
		return referenceMap.findDependencies(ref, typeIds, frontier, includeMissingRefs);
	}

	/**
	 * No existence check, so a ref that is not present can still be asked which refs point to it.
	 */
	public boolean hasDependents(Ref ref) {
		return referenceMap.hasDependents(ref);
	}

	public Set<Ref> getDependents(Ref ref) {
		return referenceMap.getDependentRefs(ref);
	}

	public Set<Ref> findDependents(Ref ref, Set<String> typeIds, Set<String> frontier) {
		return referenceMap.findDependents(ref, typeIds, frontier);
	}

	public boolean hasCycle(Ref ref) throws NotFoundException {
		assertExists(ref);
		// Passes no future references, so only the references already recorded are considered.
		return referenceMap.hasCycle(ref, null);
	}

	public boolean hasCycle(Ref ref, Set<Ref> futureReferences) throws NotFoundException {
		assertExists(ref);
		return referenceMap.hasCycle(ref, futureReferences);
	}

	public boolean isInCycle(Ref ref, Set<Ref> cycle) throws NotFoundException {
		assertExists(ref);
		return referenceMap.isInCycle(ref, cycle);
	}

	/**
	 * In the parent-child map, a child's parents are its dependents. The ref must have exactly one
	 * parent. With none, or with more than one, a ValidationException is thrown with a message
	 * localized to the calling context's locale.
	 */
	public Ref getParent(Ref ref) throws ValidationException {
		if (!ref.isResourceRef())
			throw new IllegalArgumentException("Expected a resource ref.");
		assertExists(ref);
		Set<Ref> parents = parentChildMap.getDependents(ref);
		switch (parents.size()) {
			case 0: {
				String msg = ConfigCatalog.childHasNoParents(ref.toString()).getText(CallContext.getLocale());
				throw new ValidationException(msg, null);
			}
			case 1: {
				return parents.iterator().next();
			}
			default: {
				String msg = ConfigCatalog.childHasMultipleParents(ref.toString()).getText(CallContext.getLocale());
				throw new ValidationException(msg, null);
			}
		}
	}

	public Set<Ref> getChildren(Ref ref) throws NotFoundException {
		if (!ref.isResourceRef())
			throw new IllegalArgumentException("Expected a resource ref.");
		assertExists(ref);
		// Copies the children into a new set, so the caller can change the result without
		// affecting the map.
		return new HashSet<Ref>(parentChildMap.getChildren(ref));
	}

	public void sort(List<Ref> refs) throws NotFoundException {
		// Reorders the caller's list in place. No existence check is made on the refs.
		referenceMap.sortRefs(refs, true);
	}

	private void assertExists(Ref ref) throws NotFoundException {
		if (!configContext.exists(ref))
			throw new NotFoundException(ref);
	}
}
