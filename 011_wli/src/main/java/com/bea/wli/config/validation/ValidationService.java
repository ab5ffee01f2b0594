/*
 * Computes diagnostics for a session after a set of resources changed. validate widens the changed
 * refs to their dependents and children, plus refs whose stored diagnostics are not Valid. It then
 * drops refs that no longer exist and clears the old entries of refs about to be revalidated.
 * Per-resource validation runs through a sequential or a pooled Validator, and group validation
 * runs afterwards for each affected type. All of this runs inside CallContext config-service,
 * session and diagnostics scopes, which are left in reverse order.
 */
package com.bea.wli.config.validation;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.spi.ValidationGroup;
import com.bea.wli.config.validation.depth.ParallelValidator;
import com.bea.wli.config.validation.depth.SequentialValidator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ValidationService {
	private ConfigServiceImpl configService;
	private boolean skipValidation;
	private ExecutorService executorService;
	
	public ValidationService(ConfigServiceImpl configService, Integer parallelValidation, Boolean skipValidation) {
		this.configService = configService;
		// A null or false argument both mean validation runs.
		this.skipValidation = Boolean.TRUE.equals(skipValidation);
		// A null, zero or negative value leaves executorService null, which selects sequential
		// validation in getValidator.
		if(parallelValidation!=null && parallelValidation>0) {
			executorService = Executors.newFixedThreadPool(parallelValidation,new ValidationThreadFactory());
		}
	}
	
    public Map<Ref,Diagnostics> validate(String session, Set<Ref> initialValidationSet, boolean failOnCannotCreate) throws Exception {
        ConfigContextImpl cc = configService.getConfigContextImpl(session);
        // Working copy of the session's stored diagnostics. With skipValidation set, a new empty
        // map is returned instead, and stored diagnostics are dropped from the result.
        final Map<Ref, Diagnostics> diagmap = new ConcurrentHashMap<Ref, Diagnostics>(cc.getSessionData().getDiagmap());
        
        if(skipValidation) { // return no diagnostics
        	return new ConcurrentHashMap<Ref,Diagnostics>();
        }
        
        // remove location data refs, they are not validated
        initialValidationSet = new HashSet<Ref>(initialValidationSet);
        for(Iterator<Ref> refIterator=initialValidationSet.iterator();refIterator.hasNext();) {
            Ref ref = refIterator.next();
            if(!ref.isResourceRef()) throw new IllegalArgumentException("Illegal reference for validation: "+ref);
            if(ref.isLocationDataRef()) refIterator.remove();
        }

        // figure total validation set
        ReferenceMap combinedDependencyGraph = new ReferenceMap(cc.getCombinedDependencyGraph(),false,null);

        Set<Ref> totalValidationSet = new HashSet<Ref>();
        for(Ref ref: initialValidationSet) {
            totalValidationSet.add(ref);
            // Dependents may be affected by the change, so they are revalidated together with the
            // changed ref and its children.
            totalValidationSet.addAll(combinedDependencyGraph.findDependents(ref, null, null));
            totalValidationSet.addAll(cc.getParentChildMap().getChildren(ref));
        }
        // Add resources whose current diagnostics are not valid.
        for(Map.Entry<Ref,Diagnostics> e: diagmap.entrySet()) {
            if(e.getValue().getSeverity()!=Diagnostic.Severity.Valid) {
                totalValidationSet.add(e.getKey());
            }
        }
        
        // remove deleted references
        for(Iterator<Ref> totalIterator=totalValidationSet.iterator();totalIterator.hasNext();) {
            Ref ref=totalIterator.next();
            if(!cc.exists(ref)) totalIterator.remove();
        }

        Set<String> affectedTypes = new HashSet<String>();
        for(Ref ref: totalValidationSet) {
            affectedTypes.add(ref.getTypeId());
        }
        // Types of the initial refs stay even if those refs were deleted, so their validation
        // groups are still re-run.
        for(Ref ref: initialValidationSet) {
            affectedTypes.add(ref.getTypeId());
        }

        // remove deleted reference in diagnostics
        for (Iterator<Map.Entry<Ref, Diagnostics>> diagIterator=diagmap.entrySet().iterator();diagIterator.hasNext();) {
            Map.Entry<Ref, Diagnostics> e=diagIterator.next();
            if (!cc.exists(e.getKey())) diagIterator.remove();
        }
        
        // remove references to be validated from diagmap - diagmap keeps existing references not to be validated
        diagmap.keySet().removeAll(totalValidationSet);
        CallContext.enterConfigService(configService);
        try {
			CallContext.enterSession(session);
			try {
				// The map is a ConcurrentHashMap, so it accepts writes from several threads.
				CallContext.setDiagnostics(diagmap);
				try {
					Validator validator = getValidator(combinedDependencyGraph, totalValidationSet, failOnCannotCreate);
					validator.validate();
					// group validation
					for(String typeId: affectedTypes) {
					    List<ValidationGroup> groups = configService.getResourceTypeDef(typeId).getValidationGroups();
					    for(ValidationGroup validationGroup: groups) {					
							GroupValidator groupValidator = new GroupValidator(typeId, validationGroup, totalValidationSet);
							groupValidator.call();
						}
					}
				} finally {
					// Clearing the diagnostics before leaving the session and config service
					// unwinds the scopes in the reverse order they were entered.
					CallContext.setDiagnostics(null);
				}
			} finally {
			    CallContext.leaveSession();
			}
        } finally {
        	CallContext.leaveConfigService();
        }
        return diagmap;
    }

	public Validator getValidator(ReferenceMap combinedDependency,
			Set<Ref> refsToValidate, boolean failOnCannotCreate) {
		// Without a pool the refs are validated on the calling thread. Otherwise the
		// ParallelValidator submits the work to the shared pool.
		if(executorService==null) {
			return new SequentialValidator(combinedDependency, refsToValidate, failOnCannotCreate);
		} else {
			return new ParallelValidator(configService.getLoggerFactory().validation(),combinedDependency,refsToValidate, executorService, failOnCannotCreate);
		}
	}	
	
	/**
	 * Threads join a daemon thread group named after the config service and are numbered from 1.
	 * As daemons, they do not keep the JVM running.
	 */
	private class ValidationThreadFactory implements ThreadFactory {
		final ThreadGroup group;
	    final AtomicInteger threadNumber = new AtomicInteger(1);

	    public ValidationThreadFactory() {
	         group = new ThreadGroup(Thread.currentThread().getThreadGroup(), "ConfigService - "+configService.getName());
	         group.setDaemon(true);
	    }
	    
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r, "validation thread " + threadNumber.getAndIncrement());
            t.setDaemon(true);
            return t;
		}
	}
}
