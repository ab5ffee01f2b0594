/*
 * Validates a single resource and records the result in the shared CallContext diagnostics map. It
 * creates a fresh Diagnostics, stores it in the map, and fills it in validateContents, optionally
 * turning a CannotCreate result into a ValidationException and logging the time taken.
 * validateContents lets the type definition validate the data with resource access limited to the
 * ref and its dependencies. It then checks external references, cycles in three graphs, and
 * parent/child containment rules.
 */
package com.bea.wli.config.validation;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;
import com.bea.wli.config.access.ResourceAccess;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.spi.ChildType;
import com.bea.wli.config.spi.ParentType;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValidationContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class ResourceValidator implements Callable<Void> {
	private final Ref ref;
	private final boolean failOnCannotCreate;

	public ResourceValidator(Ref ref, boolean failOnCannotCreate) {
		this.ref = ref;
		this.failOnCannotCreate = failOnCannotCreate;
	}

	@Override
	public Void call() throws Exception {
		ConfigServiceImpl configService = (ConfigServiceImpl) CallContext.getCurrentConfigService();
		String session = CallContext.getCurrentSession();
		Map<Ref, Diagnostics> diagmap = CallContext.getDiagnostics();
		ConfigContext cc = configService.getConfigContext(session);

		long time = System.currentTimeMillis();
		Diagnostics diags = new Diagnostics(ref);
        // The Diagnostics is stored before validation, so the map holds the same object that
        // validateContents later fills.
        diagmap.put(ref, diags);
        validateContents(configService, session, diags, ref, cc.getResourceData(ref, false));
        
        // With the flag off, a CannotCreate result stays in the map and the call returns normally.
        if (failOnCannotCreate) {
            if (diags.getSeverity() == Diagnostic.Severity.CannotCreate) {
                LogHelper.validation(configService).fine("Validation of " + ref + " produced 'CannotCreate'. Validation failed");
                throw new ValidationException(diags);
            }
        }
        time = System.currentTimeMillis() - time;
        LogHelper.validation(configService).fine("Validation of " + ref + " took " + time + " msecs.");
        return null;
    }

    /**
     * Adds diagnostics to diagsHere in place. It returns early after a CannotCreate result from
     * the type definition; otherwise every structural check runs and adds its own entries.
     */
    private void validateContents(ConfigServiceImpl configService, String session, Diagnostics diagsHere, Ref ref, Object data) throws Exception {
        ResourceTypeDef typedef = configService.getResourceTypeDef(ref.getTypeId());
        ConfigContextImpl configContext = configService.getConfigContextImpl(session);
        ValidationContext context = new ValidationContext();
        configService.getLoggerFactory().configLogger();

        // Sanity check: the dependency set must stay the same across repeated lookups.
        Set<Ref> refsAllowed = new HashSet<Ref>();
        refsAllowed.addAll(configContext.getCombinedDependencyGraph().findDependencies(ref, null, null, true));
        // The lookup is repeated ten times. The first difference throws IllegalArgumentException
        // with the iteration index and both sets.
        for (int i = 0; i < 10; ++i) {
            Set<Ref> sanity = new HashSet<Ref>();
            sanity.addAll(configContext.getCombinedDependencyGraph().findDependencies(ref, null, null, true));
            if (!sanity.equals(refsAllowed)) {
                throw new IllegalArgumentException("set changed! iter " + i + '\n'  + refsAllowed + "\nvs\n" + sanity);
            }
        }
        // The ref itself is added only after the comparison, so the check compares dependency sets
        // alone. It is then added so validation can read its own resource.
        refsAllowed.add(ref);
        // A copy is handed over, so the scope does not share refsAllowed with this method.
        ResourceAccess.getResourceAccess().enterNewScope("validateContents:" + ref, true, new HashSet<Ref>(refsAllowed));        
        try {
            typedef.validate(ref, data, diagsHere, context);
        } finally {
            ResourceAccess.getResourceAccess().leaveScope();                    
        }

        // CannotCreate stops here, so external references, cycles and containment are not checked
        // for this resource.
        if (diagsHere.getSeverity() == Diagnostic.Severity.CannotCreate)
            return;

        Set<Ref> externalRefs = typedef.computeExternalReferences(ref, data);
        for (Ref externalRef : externalRefs) {
            // Null entries are skipped. Each target that does not exist in the session adds one
            // CannotCommit diagnostic.
            if (externalRef != null) {
                if (!configContext.exists(externalRef)) {
                    diagsHere.add(Diagnostic.mkCannotCommit(0, null, ConfigCatalog.invalidRef(externalRef.toString()).getText(
                            context.getLocale()), null));
                }
            }
        }

        // Cycles produce Warning-level diagnostics built with mkValid, not errors. A ref that lies
        // on cycles in the reference map, the parent-child map and the combined graph gets three
        // identical warnings.
        boolean onCycle = configContext.getReferenceMap().isInCycle(ref, null);
        if (onCycle) {
            String msg = ConfigCatalog.cyclicRef(ref.toString()).getText(context.getLocale());
            diagsHere.add(Diagnostic.mkValid(Diagnostic.UserSeverity.Warning, 0, null, msg));
        }

        // check for cyclic containment parent-child
        onCycle = configContext.getParentChildMap().isInCycle(ref, null);
        if (onCycle) {
            String msg = ConfigCatalog.cyclicRef(ref.toString()).getText(context.getLocale());
            diagsHere.add(Diagnostic.mkValid(Diagnostic.UserSeverity.Warning, 0, null, msg));
        }

        onCycle = configContext.getCombinedDependencyGraph().isInCycle(ref, null);
        if (onCycle) {
            String msg = ConfigCatalog.cyclicRef(ref.toString()).getText(context.getLocale());
            diagsHere.add(Diagnostic.mkValid(Diagnostic.UserSeverity.Warning, 0, null, msg));
        }

        if (typedef instanceof ChildType) {
            // ensure that there is exactly one parent
            Set<Ref> parents = configContext.getParentChildMap().getDependents(ref);
            if (parents.size() == 0) {
                String msg = ConfigCatalog.childHasNoParents(ref.toString()).getText(context.getLocale());
                diagsHere.add(Diagnostic.mkCannotCommit(0, null, msg, null));
            } else if (parents.size() > 1) {
                String msg = ConfigCatalog.childHasMultipleParents(ref.toString()).getText(context.getLocale());
                diagsHere.add(Diagnostic.mkCannotCommit(0, null, msg, null));
            }
        }

        if (typedef instanceof ParentType) {
            // ensure that all children exists
            Set<Ref> children = configContext.getParentChildMap().getChildren(ref);
            for (Ref child : children) {
                if (!configContext.exists(child)) {
                    String msg = ConfigCatalog.danglingChildReference(ref.toString(), child.toString())
                            .getText(context.getLocale());
                    diagsHere.add(Diagnostic.mkCannotCommit(0, null, msg, null));
                }
            }
        }

        if (typedef instanceof ParentType) {
            // Children here come from the resource data itself, so this check can differ from the
            // map-based one above.
            Set<NamedRef> namedChildren = ((ParentType) typedef).getChildren(ref, data);
            // ensure that each child is referenced only once
            Set<Ref> children = NamedRef.toRef(namedChildren);

            // For each distinct child ref, the names of every NamedRef pointing to it are
            // collected. For example, ("a",X) and ("b",X) give two names and a list string like ",
            // a, b", in set iteration order with a leading comma, which yields one CannotCommit.
            for (Ref child : children) {
                List<String> names = new ArrayList<String>();
                StringBuilder b = new StringBuilder();
                for (NamedRef namedChild : namedChildren) {
                    if (child.equals(namedChild.getRef())) {
                        names.add(namedChild.getName());
                        b.append(", ").append(namedChild.getName());
                    }
                }
                if (names.size() > 1) {
                    // add a validation error
                    String msg = ConfigCatalog.multipleChildContainment(ref.toString(), child.toString(), b.toString()).getText(
                            context.getLocale());
                    diagsHere.add(Diagnostic.mkCannotCommit(0, null, msg, null));
                }
            }
        }
    }
}
