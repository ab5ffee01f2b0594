/*
 * Validates a set of refs one at a time on the calling thread. The order comes from
 * AffinitySortAlgorithm, computed once in the constructor, so each ref follows its dependencies
 * and the members of a cycle are validated together.
 */
package com.bea.wli.config.validation.affinity;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.validation.ResourceValidator;
import com.bea.wli.config.validation.Validator;

import java.util.List;
import java.util.Set;

/**
 * A Validator that validates sequentially, in the order computed by AffinitySortAlgorithm.
 */
public class SequentialValidator implements Validator
{
    private final List<Ref> refs;

    private final boolean failOnCannotCreate;

    public SequentialValidator(ReferenceMap combinedDependencyGraph,
                               Set<Ref> refs,
                               boolean failOnCannotCreate)
    {
        // grab the sorted list
        this.refs = new AffinitySortAlgorithm(combinedDependencyGraph, refs).sort();
        this.failOnCannotCreate = failOnCannotCreate;
    }

    @Override
    public void validate() throws Exception
    {
        // An exception thrown by a validator ends this loop, so refs later in the order are not
        // validated.
        for (Ref ref : refs)
        {
            ResourceValidator validator = new ResourceValidator(ref, failOnCannotCreate);
            validator.call();
        }
    }
}
