/*
 * Entry points of the request builders: each of the seven methods starts one kind of request and
 * hands back that builder's RetryStrategy step, the first of its chain. auth() is the only one
 * that declares no InterruptedException, so callers of the other six must handle an interrupt.
 */
package oracle.cloudstorage.api.request.processor;

import oracle.cloudstorage.api.auth.IAuthRequestBuilder;
import oracle.cloudstorage.api.copy.ICopyRequestBuilder;
import oracle.cloudstorage.api.delete.IDeleteRequestBuilder;
import oracle.cloudstorage.api.get.IGetRequestBuilder;
import oracle.cloudstorage.api.head.IHeadRequestBuilder;
import oracle.cloudstorage.api.post.IPostRequestBuilder;
import oracle.cloudstorage.api.put.IPutRequestBuilder;

/**
 * Starts the builder chain of each kind of request.
 */
public interface IRequestBuilderRoot {
    IAuthRequestBuilder.RetryStrategy auth();

    IDeleteRequestBuilder.RetryStrategy delete() throws InterruptedException;

    IGetRequestBuilder.RetryStrategy get() throws InterruptedException;

    IHeadRequestBuilder.RetryStrategy head() throws InterruptedException;

    IPostRequestBuilder.RetryStrategy post() throws InterruptedException;

    IPutRequestBuilder.RetryStrategy put() throws InterruptedException;

    ICopyRequestBuilder.RetryStrategy copy() throws InterruptedException;
}
