/*
 * Applies a list of environment-value actions to a set of owner resources within a session. The
 * constructor copies the explicit owners and wraps each owner query in a FindOwnersTask. _execute
 * first checks, unless turned off through setValidate, that every action is supported by its env
 * value type. It then merges the explicit owners with each query's results and rewrites each
 * owner: read its value, pass it with the full action list to the resource type's setEnvValues,
 * and store the result through the component type. The static applyEnvValueActions builds and runs
 * the task in one call.
 */
package com.bea.wli.config.task.impl;

import com.bea.alsb.common.catalog.CatalogMessage;
import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.OwnerQuery;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.task.TaskDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ApplyEnvValueActionsTask extends SessionedTask<Integer> {
    private final Set<Ref> owners;
    private final Set<FindOwnersTask> findOwnerTasks;
    private final List<EnvValueAction> actions;
    private boolean validate = true;

    public ApplyEnvValueActionsTask(final Set<Ref> owners,
                                    final Set<OwnerQuery> ownerQueries,
                                    final List<EnvValueAction> actions) {
        super(false, new TaskDescription(TaskDescription.Type.APPLY_ENV_VALUE_ACTIONS));
        assertNotNull("actions", actions);
        // A null owner set becomes an empty set; otherwise the owners are copied into a new
        // HashSet, so later changes to the caller's set have no effect.
        this.owners = owners == null ? Collections.<Ref>emptySet() : new HashSet<Ref>(owners);
        this.findOwnerTasks = new HashSet<FindOwnersTask>();
        if (ownerQueries != null) {
            for (OwnerQuery ownerQuery : ownerQueries) {
                // Queries are not run here; each FindOwnersTask is executed later in getOwners,
                // during this task's own execution.
                findOwnerTasks.add(new FindOwnersTask(ownerQuery));
            }
        }
        this.actions = new ArrayList<EnvValueAction>(actions);
    }

    /**
     * Passing false makes _execute skip validateActions; it only matters if called before
     * execution, and the static helper never calls it, so that path always validates.
     */
    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    /**
     * Declared checked exceptions and RuntimeExceptions are rethrown unchanged; any other checked
     * exception is wrapped in a RuntimeException.
     */
    public static int applyEnvValueActions(final ConfigService configService,
                                           final String session,
                                           final Set<Ref> owners,
                                           final Set<OwnerQuery> ownerQueries,
                                           final List<EnvValueAction> actions)
            throws ValidationException, UpdateException {
        try {
            return new ApplyEnvValueActionsTask(owners, ownerQueries, actions).doExecute(configService, session, true);
        } catch (ValidationException e) {
            throw e;
        } catch (UpdateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected Integer _execute() throws ValidationException, UpdateException {
        if (validate) {
            validateActions();
        }

        final Set<Ref> refsAffected = getOwners();
        for (Ref owner : refsAffected) {
            ComponentType ct = getConfigContext().getComponentTypeHere(owner.getTypeId());
            // An unknown type stops the loop with NotFoundException for that owner; owners handled
            // earlier in the loop have already been passed to update.
            if (ct == null) {
                throw new NotFoundException(owner);
            }
            Object data = ct.getValue(owner, true);
            // Every owner receives the whole action list; which actions match the owner's data is
            // left to the type definition's setEnvValues.
            data = getConfigService().getResourceTypeDef(owner.getTypeId()).setEnvValues(owner, data, actions);
            ct.update(owner, data);
        }
        // The result is a product of sizes, not a count of changed values: 3 owners and 2 actions
        // return 6.
        return refsAffected.size() * actions.size();
    }

    /**
     * Collecting into one set means an owner named explicitly and also found by a query is updated
     * only once.
     */
    private Set<Ref> getOwners() throws NotFoundException {
        Set<Ref> refsAffected = new HashSet<Ref>();
        refsAffected.addAll(owners);
        for (FindOwnersTask task : findOwnerTasks) {
            refsAffected.addAll(task._execute());
        }
        return refsAffected;
    }

    /**
     * Every action is checked before failing, so the error names all offending env value types;
     * two bad actions of the same type add one entry.
     */
    private void validateActions() throws ValidationException {
        final Set<String> invalidEnvValueTypes = new HashSet<String>();
        for (EnvValueAction action : actions) {
            final EnvValueMetadata metadata = getConfigService().getEnvValueMetadata(action.getEnvValueType());
            if (!metadata.getSupportedActions().contains(action.getAction())) {
                invalidEnvValueTypes.add(action.getEnvValueType());
            }
        }

        if (!invalidEnvValueTypes.isEmpty()) {
            // The message text is resolved in the locale of the current call.
            Locale locale = CallContext.getLocale();
            CatalogMessage message = ConfigCatalog.invalidActionForEnvValue(invalidEnvValueTypes);
            throw new ValidationException(message.getText(locale), null);
        }

    }

}
