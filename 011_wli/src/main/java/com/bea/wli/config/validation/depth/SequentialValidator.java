/*
 * Validates a set of refs one at a time on the calling thread. The refs are first copied into a
 * list that the dependency graph's sortRefs is given to order.
 */
package com.bea.wli.config.validation.depth;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.validation.ResourceValidator;
import com.bea.wli.config.validation.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A Validator that validates sequentially, in the order given by the dependency graph's
 * ref sorting.
 */
public class SequentialValidator implements Validator
{
    private final List<Ref> refs;
    private final boolean failOnCannotCreate;

    public SequentialValidator(ReferenceMap combinedDependencyGraph,
                               Set<Ref> refs,
                               boolean failOnCannotCreate)
    {
        // The copy gives sortRefs a list it can reorder without touching the caller's set.
        this.refs = new ArrayList<Ref>(refs);
        combinedDependencyGraph.sortRefs(this.refs, false);
        this.failOnCannotCreate = failOnCannotCreate;
    }

    @Override
    public void validate() throws Exception
    {
        // Validation stops at the first validator that throws, and the refs after it stay
        // unvalidated.
        for (Ref ref : refs)
        {
            ResourceValidator validator = new ResourceValidator(ref, failOnCannotCreate);
            validator.call();
        }

    }
}
