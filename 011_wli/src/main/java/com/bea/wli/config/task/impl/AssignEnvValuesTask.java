/*
 * Assigns environment values to resources by turning each QualifiedEnvValue into a REPLACE
 * EnvValueAction. A value is used only when its type's metadata supports REPLACE; values of other
 * types are logged at fine level and skipped. The actions are grouped by owner ref. Each owner's
 * data is then read once, passed with its group to the resource type's setEnvValues, and written
 * back through the component type.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.QualifiedEnvValue;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.task.TaskDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The AssignEnvValues api assigns environment values to resources. For each QualifiedEnvValue provided
 * whose type supports it, a REPLACE action will be generated; other values are ignored.
 */
public class AssignEnvValuesTask extends SessionedTask<Object> {
    private final Collection<QualifiedEnvValue> envValues;

    public AssignEnvValuesTask(final Collection<QualifiedEnvValue> envValues) {
        super(false, new TaskDescription(TaskDescription.Type.ASSIGN_ENV_VALUE));
        assertNotNull("environment value list", envValues);
        assertNotNullElement("environment value list", envValues);
        // Each element must be non-null and carry an owner ref; a failure throws
        // IllegalArgumentException before the task runs.
        for (QualifiedEnvValue env : envValues) {
            if (env == null) {
                throw new IllegalArgumentException("null value found in env value list");
            }
            if (env.getOwner() == null) {
                throw new IllegalArgumentException("null reference in QualifiedEnvValue");
            }
        }
        this.envValues = new ArrayList<QualifiedEnvValue>(envValues);
    }

    /**
     * Declared checked exceptions and RuntimeExceptions pass through unchanged; any other checked
     * exception is wrapped in a RuntimeException.
     */
    public static void assignEnvValues(final ConfigService configService,
                                       final String session,
                                       final Collection<QualifiedEnvValue> envValues)
            throws ValidationException, UpdateException {
        try {
            new AssignEnvValuesTask(envValues).doExecute(configService, session, true);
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

    protected Object _execute() throws ValidationException, UpdateException {
        // Grouping by owner means one read and one update per resource. Three values, two on ref A
        // and one on B, give two updates, with A receiving a list of two actions.
        Map<Ref, Collection<EnvValueAction>> map = new HashMap<Ref, Collection<EnvValueAction>>();
        for (QualifiedEnvValue env : envValues) {
            final EnvValueMetadata metadata = getConfigService().getEnvValueMetadata(env.getEnvValueType());
            if (metadata.getSupportedActions().contains(Action.REPLACE)) {
                Collection<EnvValueAction> envsInThisRef = map.get(env.getOwner());
                if (envsInThisRef == null) {
                    envsInThisRef = new ArrayList<EnvValueAction>();
                    map.put(env.getOwner(), envsInThisRef);
                }
                envsInThisRef.add(new EnvValueAction(Action.REPLACE, env));
            } else {
                LogHelper.config(getConfigService()).fine("Ignoring " + env.getEnvValueType() + " as it doesn't support " +
                        Action.REPLACE + " actions");
            }
        }

        for (Map.Entry<Ref, Collection<EnvValueAction>> e : map.entrySet()) {
            Ref owner = e.getKey();
            Collection<EnvValueAction> envsToSet = e.getValue();
            // The resource data is fetched before the type definition is checked for null.
            Object data = getConfigContext().getResourceData(owner, true);
            ResourceTypeDef typedef = getConfigService().getResourceTypeDef(owner.getTypeId());
            // A missing type definition stops the loop with NotFoundException; owners already
            // processed stay updated, and HashMap iteration order decides which those are.
            if (typedef == null) {
                throw new NotFoundException(owner);
            }
            data = typedef.setEnvValues(owner, data, envsToSet);
            getConfigContext().getComponentTypeHere(owner.getTypeId()).update(owner, data);
        }
        return null;
    }
}
