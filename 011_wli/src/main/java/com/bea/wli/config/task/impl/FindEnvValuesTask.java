/*
 * Lists the environment values of resources that match a query. Candidate owners come from
 * FindOwnersTask's search and can be cut down to the refs the session owns. Each owner's metadata
 * summary supplies its values, a value is kept only if it passes the query's type and
 * search-string filters, and each kept value is paired with its owner ref.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.env.QualifiedEnvValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class FindEnvValuesTask extends SessionedTask<List<QualifiedEnvValue>> {

    private final EnvValueQuery query;

    public FindEnvValuesTask(EnvValueQuery query) {
        super(true, "Find Environment Values");
        assertNotNull("environment value query", query);
        this.query = query;
    }

    public static List<QualifiedEnvValue> findEnvValues(ConfigService configService, String session, EnvValueQuery query)
            throws NotFoundException {
        try {
            return new FindEnvValuesTask(query).doExecute(configService, session, true);
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected List<QualifiedEnvValue> _execute() throws NotFoundException {
        // The owner search's _execute is called directly inside this task rather than through
        // doExecute, and the query serves as its OwnerQuery.
        Set<Ref> owners = new FindOwnersTask(query)._execute();

        if (query.isIncludeOnlyModifiedResources()) {
            // Keeps only the refs that the session's own data lists as owned.
            owners.retainAll(getConfigContext().getSessionData().getOwnedRefs());
        }

        List<QualifiedEnvValue> result = new ArrayList<QualifiedEnvValue>();
        for (Ref ref : owners) {
            Collection<NonQualifiedEnvValue> envs;
            try {
                envs = getConfigContext().getMetadata(ref).getSummary().getEnvValues();
            } catch (NotFoundException e) {
                // An owner whose metadata cannot be found is skipped, and the search goes on.
                continue;
            }

            for (NonQualifiedEnvValue ev : envs) {
                // A null type set accepts every value type.
                if (query.getEnvValueTypes() != null &&
                    !query.getEnvValueTypes().contains(ev.getEnvValueType())) {
                    continue;
                }

                String strvalue = (ev.getValue() == null ? null : ev.getValue().toString());
                // When a search string is given, complete match needs equality, and otherwise a
                // substring is enough. For the search "abc", the value "xabcx" passes only when
                // isCompleteMatch is false. A null value never passes while a search string is
                // set.
                if (query.getSearchString() != null && !((query.isCompleteMatch() && strvalue != null && strvalue.equals(query.getSearchString()))
                                                          || (!query.isCompleteMatch() && strvalue != null && strvalue.contains(query.getSearchString())))) {
                    continue;
                }

                QualifiedEnvValue info = new QualifiedEnvValue(ref, ev);
                result.add(info);
            }
        }

        return result;
    }

}
