package com.bea.wli.config.validation.depth;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.transaction.TransactionalCallable;
import com.bea.wli.config.validation.ResourceValidator;
import com.bea.wli.config.validation.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Validator that validates in parallel.
 *
 * This would validate sets of refs in order of their depth, highest depth first.
 */
public class ParallelValidator implements Validator
{
    private final Logger logger;
    private final ExecutorService executorService;
    private final List<ValidationSet> validationSets;
    private final int numResourcesToValidate;
    private final boolean failOnCannotCreate;

    private class ValidationSet implements Comparable<ValidationSet>
    {
        private final int depth;
        private final Set<Ref> refs;

        private ValidationSet(int depth, Set<Ref> refs)
        {
            this.depth = depth;
            // The refs are copied so that later changes to the caller's bucket do not affect this
            // set.
            this.refs = new HashSet<Ref>(refs);
        }

        public int getDepth()
        {
            return depth;
        }

        public Set<Ref> getRefs()
        {
            return refs;
        }

        @Override
        public int compareTo(ValidationSet other)
        {
            // Subtraction is only safe while depths are small enough that the difference cannot
            // overflow an int.
            return depth - other.depth;
        }

        @Override
        public String toString()
        {
            return "ValidationSet{" +
                    "depth=" + depth +
                    ", refs=" + refs +
                    '}';
        }
    }

    public ParallelValidator(Logger logger,
                             ReferenceMap combinedDependencyGraph,
                             Set<Ref> refs,
                             ExecutorService executorService,
                             boolean failOnCannotCreate)
    {
        this.logger = logger;
        this.executorService = executorService;
        this.numResourcesToValidate = refs.size();
        this.failOnCannotCreate = failOnCannotCreate;

        // bucket all refs based on their dep depth
        HashMap<Integer, Set<Ref>> tmp = new HashMap<Integer, Set<Ref>>();

        for (Ref ref : refs)
        {
            int depth = combinedDependencyGraph.getDepth(ref);

            Set<Ref> refsAtThisDepth = tmp.get(depth);

            if (refsAtThisDepth == null)
            {
                refsAtThisDepth = new HashSet<Ref>();
                tmp.put(depth, refsAtThisDepth);
            }

            refsAtThisDepth.add(ref);
        }

        // transfer the buckets to a structure that is easier for iteration
        // sort them so that highest dep depth sets are ahead of low dep depth sets
        validationSets = new ArrayList<ValidationSet>();
        for (Map.Entry<Integer, Set<Ref>> e : tmp.entrySet())
        {
            ValidationSet validationSet = new ValidationSet(e.getKey(), e.getValue());
            validationSets.add(validationSet);
        }
        // Sorting ascending and then reversing puts the highest depth first, so deeper refs are
        // validated before shallower ones.
        Collections.sort(validationSets);
        Collections.reverse(validationSets);
    }

    @Override
    public void validate() throws Exception
    {
        logger.fine("Validation started");
        long time = System.currentTimeMillis();

        try
        {
            // Sets run one after another, and each blocks until it finishes, so an exception in
            // one depth stops any lower depth from being validated.
            for (ValidationSet validationSet : validationSets)
                validate(validationSet);
        }
        finally
        {
            time = System.currentTimeMillis() - time;
            logger.fine("Validated " + numResourcesToValidate  + " resources in " + time  +  " msecs");
        }
    }

    /**
     * This method would validate a set of refs and wait for them to complete by blocking
     * calling thread. When this function returns, all resources in this set are either successfully
     * validated or some of them have failed with validation exceptions. In that case, the first
     * exception would be thrown up the stack.
     */
    private void validate(ValidationSet validationSet) throws Exception
    {
        if (logger.isLoggable(Level.FINE))
            logger.fine("Validating " + validationSet.getRefs().size() + " resources at depth  " + validationSet.getDepth());

        long time = System.currentTimeMillis();

        List<Future> futures = new ArrayList<Future>();

        for (Ref ref : validationSet.getRefs())
        {
           ResourceValidator validator = new ResourceValidator(ref, failOnCannotCreate);
           // Each ref is validated inside its own TransactionalCallable on an executor thread.
           TransactionalCallable<Void> validationWork = new TransactionalCallable<Void>(validator);                      

            Future future = executorService.submit(validationWork);
            futures.add(future);
        }

        // wait for all results to finish. If there were errors, then one exception would be thrown
        Throwable t = null;

        // All futures are awaited even after a failure, so no validation from this depth is still
        // running when the method returns or throws.
        for (Future future : futures)
        {
            try
            {
                future.get();
              
            }
            catch (ExecutionException e)
            {
                // if an exception occurs, other validations are not cancelled;
                // only the first failure is kept
                if ( t == null)
                    t = e.getCause();
            }
             catch (Throwable e)
            {
                if (t == null)
                    t = e;
            }
        }

        if (t != null)
        {
            // Checked exceptions and Errors are rethrown as they are; any other Throwable is
            // wrapped in a RuntimeException.
            if (t instanceof Exception)
                throw (Exception) t;
            else if (t instanceof Error)
                throw (Error)  t;
            else
                throw new RuntimeException(t.getMessage(),t);

        }

        time = System.currentTimeMillis() - time;
        if (logger.isLoggable(Level.FINE))
            logger.fine("Finished validating " + validationSet.getRefs().size() + " resources at depth  " + validationSet.getDepth());
    }
}
