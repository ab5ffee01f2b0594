/*
 * Declares the fluent builder stages for DELETE requests on accounts, containers, objects,
 * orphaned segments and bulk lists, plus the flags the delete processor reads back. Each optional
 * stage extends the stage after it, so a caller can skip optional settings. Account leads on to a
 * container or a bulk list, and the container stage leads on to a single object, orphan cleanup or
 * a delete of the container with its contents.
 */
package oracle.cloudstorage.api.delete;

import oracle.cloudstorage.api.request.builder.IMethodRequestBuilder;
import oracle.cloudstorage.api.request.builder.IRequestExecutor;
import oracle.cloudstorage.api.retry.RetryException;

public interface IDeleteRequestBuilder
        extends
        IMethodRequestBuilder<
                IDeleteRequestBuilder,
                IDeleteRequestBuilder.RetryStrategy,
                IDeleteRequestProcessor
        > {

    /**
     * When true, the processor's object() skips the HEAD request and segment lookup and sends one
     * delete for the object URL alone.
     */
    boolean ignoreStriping();

    /**
     * When false, the processor's container() sends no GET Container and deletes only the
     * container; when true, each listed object is deleted first.
     */
    boolean deleteContainedObjects();

    Iterable<String> getBulkItems();


    interface Header extends
            Account,
            IMethodRequestBuilder.Header<
                    Header,
                    Account,
                    Container
            > {
    }

    /**
     * Chain order is RetryStrategy, ConnectTimeout, ReadTimeout, Header, Account; each extends the
     * next, so any optional step can be left out.
     */
    interface ConnectTimeout extends
            ReadTimeout,
            IMethodRequestBuilder.ConnectTimeout<
                    ReadTimeout,
                    Header,
                    Account,
                    Container
            > {
    }

    interface RetryStrategy extends
            ConnectTimeout,
            IMethodRequestBuilder.RetryStrategy<
                    ConnectTimeout,
                    ReadTimeout,
                    Header,
                    Account,
                    Container
            > {
    }


    interface ReadTimeout extends
            Header,
            IMethodRequestBuilder.ReadTimeout<
                    Header,
                    Account,
                    Container
            > {
    }


    interface Account extends
            IMethodRequestBuilder.Account<
                    Container
            > {

        Bulk bulk(String... items);

        Bulk bulk(Iterable<String> items);
    }

    interface Container extends
            IMethodRequestBuilder.Container<
                    Object
            >,
            IRequestExecutor {

        IDeleteContainerReply send()
                throws RetryException, InterruptedException;

        Orphans orphans();

        Objects andContainedObjects(boolean deleteContainedObjects);

        Objects andContainedObjects();
    }


    interface Objects extends
            IRequestExecutor {

        IDeleteContainerReply send()
                throws RetryException, InterruptedException;
    }

    interface Orphans extends IRequestExecutor {
        /**
         * Returns the same reply type as the processor's orphans(), which holds one pending delete
         * result per segment.
         */
        IDeleteOrphansReply send()
                throws RetryException, InterruptedException;
    }

    interface Object extends
            Stripe {

        Stripe ignoreStriping(final boolean ignoreStriping);

        Stripe ignoreStriping();
    }

    interface Stripe extends
            IMethodRequestBuilder.Object,
            IRequestExecutor {

        IDeleteObjectReply send()
                throws RetryException, InterruptedException;
    }

    interface Bulk {

        IBulkDeleteReply send()
                throws RetryException, InterruptedException;
    }
}
