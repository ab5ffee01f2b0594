/*
 * Finds environment values that match a query and rewrites them: either every occurrence of the
 * search substring is replaced or, when the query has no search string, the whole value is. A
 * FindEnvValuesTask performs the search inside this task's own context. The REPLACE actions are
 * then grouped by owning resource, and each group is applied in one read, set and update cycle
 * through that resource's type definition. The returned count is the number of values the query
 * matched, not the number actually changed.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.env.QualifiedEnvValue;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.task.TaskDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplaceEnvValuesTask extends SessionedTask<Integer> {
    /**
     * The find task is never run through doExecute. Its _execute is called directly, so it shares
     * this task's session, config service and transaction instead of opening its own.
     */
    private final FindEnvValuesTask fev;
    private final String searchString;
    private final String replacement;

    public ReplaceEnvValuesTask(EnvValueQuery query, String replacement) {
        // The task is writable and does not require a system transaction.
        super(false, new TaskDescription(TaskDescription.Type.FIND_AND_REPLACE));
        assertNotNull("environment value query", query);
        assertNotNull("replacement string", replacement);

        this.fev = new FindEnvValuesTask(query);
        this.searchString = query.getSearchString();
        this.replacement = replacement;
    }

    /**
     * ValidationException, UpdateException and runtime exceptions pass through unchanged. Any
     * other checked exception is wrapped in a RuntimeException, so callers only see the two
     * declared types. The result is sanitized, and system mode follows the task's own setting,
     * which is off.
     */
    public static int replaceEnvValues(ConfigService configService, String session, EnvValueQuery query, String replacement) throws ValidationException, UpdateException {
        try {
            return new ReplaceEnvValuesTask(query, replacement).doExecute(configService, session, true);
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
        List<QualifiedEnvValue> queryResult = fev._execute();
        Map<Ref, Collection<EnvValueAction>> envValueActions = new HashMap<Ref, Collection<EnvValueAction>>();

        for (QualifiedEnvValue tobechanged : queryResult) {
            EnvValueMetadata metadata = getConfigService().getEnvValueMetadata(tobechanged.getEnvValueType());
            // Only simple values whose metadata supports REPLACE are rewritten. Values that fail
            // this test are left as they are but still count in the returned total.
            if (metadata.isSimpleEnvValue() && metadata.getSupportedActions().contains(Action.REPLACE)) {
                String newValueStr = searchString == null ? replacement : tobechanged.getValue().toString().replace(searchString, replacement);
                // If the original value is numeric and the edited text is not, the parse throws
                // NumberFormatException. That exception escapes as a runtime exception, and no
                // owner gets updated because the updates come after this loop.
                Object newValue = convert(tobechanged.getValue(), newValueStr);
                EnvValueAction newEnvValue = new EnvValueAction(Action.REPLACE, tobechanged.getEnvValueType(), tobechanged.getLocation(), newValue);

                // Grouping by owner means a resource is read and written once, even when several
                // of its values match.
                Collection<EnvValueAction> c = envValueActions.get(tobechanged.getOwner());
                if (c == null) {
                    c = new ArrayList<EnvValueAction>();
                    envValueActions.put(tobechanged.getOwner(), c);
                }
                c.add(newEnvValue);
            }
        }

        for (Ref owner : envValueActions.keySet()) {
            Collection<EnvValueAction> actions = envValueActions.get(owner);
            ComponentType ct = getConfigContext().getComponentTypeHere(owner.getTypeId());
            Object data = ct.getValue(owner, true);
            // The resource type's definition applies all the actions to the resource data and
            // returns new data, which is then written back with update.
            data = getConfigService().getResourceTypeDef(owner.getTypeId()).setEnvValues(owner, data, actions);
            ct.update(owner, data);
        }

        return queryResult.size();
    }

    /**
     * Parses the edited text back into the original value's boxed type so the environment value
     * keeps its type. Boolean yields false for any text other than "true" in any case. Character
     * keeps only the first char and throws on empty text. Any other type falls back to the plain
     * string.
     */
    private static Object convert(Object originalValue, String newValueStr) {
        if (originalValue instanceof String) {
            return newValueStr;
        } else if (originalValue instanceof Integer) {
            return Integer.parseInt(newValueStr);
        } else if (originalValue instanceof Long) {
            return Long.parseLong(newValueStr);
        } else if (originalValue instanceof Double) {
            return Double.parseDouble(newValueStr);
        } else if (originalValue instanceof Boolean) {
            return Boolean.parseBoolean(newValueStr);
        } else if (originalValue instanceof Float) {
            return Float.parseFloat(newValueStr);
        } else if (originalValue instanceof Short) {
            return Short.parseShort(newValueStr);
        } else if (originalValue instanceof Byte) {
            return Byte.parseByte(newValueStr);
        } else if (originalValue instanceof Character) {
            return newValueStr.charAt(0);
        } else {
            return newValueStr;
        }
    }
}
