/*
 * Links a processor to its RequestContext through a get and set pair, and gives the builder whose
 * request it carries out.
 */
package oracle.cloudstorage.api.request.processor;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.request.RequestContext;

/**
 * Carries out the requests a builder describes.
 */
public interface IRequestProcessor<B extends IRequestBuilder, P extends IRequestProcessor<B, P>> {
    void setContext(RequestContext<B, ? extends P> context);

    RequestContext<B, ? extends P> getContext();

    B getBuilder();
}
