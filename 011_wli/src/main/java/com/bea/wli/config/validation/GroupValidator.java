/*
 * Revalidates one validation group of one resource type for each correlation value whose members
 * changed in the current transaction, and for each value held by a validated resource of that
 * type. It copies the correlation index once inside the transaction and once with the transaction
 * suspended, and compares the two copies to find new or changed values. For each affected value it
 * builds a diagnostics map for the members, widens resource access to the members and their
 * dependencies, calls the group's validate, and merges the results into the shared diagnostics
 * map. CallContext must already hold the config service, session and diagnostics map.
 */
package com.bea.wli.config.validation;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.access.ResourceAccess;
import com.bea.wli.config.component.impl.ComponentTypeImpl;
import com.bea.wli.config.component.impl.ResourceIndex;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.spi.ValidationContext;
import com.bea.wli.config.spi.ValidationGroup;
import com.bea.wli.config.transaction.Transaction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class GroupValidator implements Callable<Void> {
	private final String typeId;
	private final ValidationGroup validationGroup;
	/**
	 * Can hold refs of any type; only refs whose type id equals typeId contribute correlation
	 * values.
	 */
	private final Set<Ref> validatedRefs;
	
	public GroupValidator(String typeId, ValidationGroup validationGroup, Set<Ref> refsToValidate) {
		this.typeId = typeId;
		this.validationGroup = validationGroup;
		this.validatedRefs = refsToValidate;
	}

	@Override
	public Void call() throws Exception {
		ConfigServiceImpl configService = (ConfigServiceImpl) CallContext.getCurrentConfigService();
		String session = CallContext.getCurrentSession();
		Map<Ref, Diagnostics> diagmap = CallContext.getDiagnostics();
		ConfigContextImpl cc = configService.getConfigContextImpl(session);
				
		// first find affected correlations
		String correlationAttribute = validationGroup.getCorrelationAttribute();
		ComponentTypeImpl ct = cc.getComponentTypeHere(typeId);
		ResourceIndex index = ct.getResourceIndex(correlationAttribute);
		@SuppressWarnings("unchecked")
		Map<?,List<Ref>> mapInsideTr = index.getCopyOfMap();
		
		// outside transaction
		@SuppressWarnings("unchecked")
		Map<?,List<Ref>> mapOutsideTr = null;
		Transaction tr = null;
		try {
			// With the transaction suspended, the second copy shows the index without this
			// transaction's changes. Resuming in finally restores the caller's transaction even if
			// copying throws.
			tr = configService.getTransactionManager().suspendTransaction();
			mapOutsideTr = index.getCopyOfMap();
		} finally {
			configService.getTransactionManager().resumeTransaction(tr);
		}
		
		Set<Object> correlationsToValidate = new HashSet<Object>();
		
		// A value counts as affected when it is new in the transaction or its member list differs.
		// For example, [A,B] outside and [A,C] inside have the same size, but containsAll fails,
		// so the value is added. Keys that exist only outside the transaction are not visited
		// here.
		for(Map.Entry<?, List<Ref>> e : mapInsideTr.entrySet()) {
			Object keyValue = e.getKey();
			List<Ref> refs = e.getValue();
			List<Ref> refsBefore = mapOutsideTr.get(keyValue);
			if(refsBefore==null) {
				correlationsToValidate.add(keyValue);
			} else if(refsBefore.size() != refs.size() || !refsBefore.containsAll(refs)) {	
				correlationsToValidate.add(keyValue);
			}
		}
		
		// Add all correlationvalues to be validated due to changed resources.
		for(Ref ref: validatedRefs) {
		    if(ref.getTypeId().equals(typeId)) {
		        // The value is read from the resource's metadata summary, so a resource without
		        // the attribute adds null to the set.
		        Object correlationValue = configService.getConfigContext(session).getMetadata(ref).getSummary().getAttribute(correlationAttribute);
		        correlationsToValidate.add(correlationValue);
		    }
		}
		
		ValidationContext dc = new ValidationContext();
		for(Object correlationValue: correlationsToValidate) {
			List<Ref> refsInGroup = mapInsideTr.get(correlationValue);			
			// Values with no members inside the transaction, such as a group that was emptied, are
			// skipped.
			if(refsInGroup == null) {
				continue;
			}
	
			// The map starts as a copy of the shared map limited to group members. Each member
			// then gets a fresh Diagnostics seeded with its existing entries, so the group
			// validator appends to new objects rather than the shared ones.
			Map<Ref,Diagnostics> diagmapForGroup = new HashMap<Ref,Diagnostics>(diagmap);
			diagmapForGroup.keySet().retainAll(refsInGroup);
			for(Ref ref: refsInGroup) {
				Diagnostics diags = diagmap.get(ref)==null ? new Diagnostics(ref) : new Diagnostics(ref,diagmap.get(ref).getDiagnostics());
				diagmapForGroup.put(ref,diags);
			}
			//Expand resource access 'read' references to include group members
			Set<Ref> refsAllowed = new HashSet<Ref>();
			for(Ref ref : refsInGroup) {
			    refsAllowed.add(ref);
			    refsAllowed.addAll(configService.getConfigContextImpl().getCombinedDependencyGraph().findDependencies(ref, null, null, true));
			}
            // Group validation may read only the members and their dependencies. leaveScope in
            // finally keeps the access scopes balanced when validate throws.
            ResourceAccess.getResourceAccess().enterNewScope("ValidationGroup.validate()", true, refsAllowed);
            try {		    
			validationGroup.validate(correlationValue, diagmapForGroup, dc);
            } finally {
                ResourceAccess.getResourceAccess().leaveScope();
            }
			// This overwrites each member's entry in the shared map with the copy that now
			// includes the group's diagnostics.
			diagmap.putAll(diagmapForGroup);
		}
		return null;
	}
}
