/*
 * Describes a request by its HTTP method, scope and URL, and gives its headers as a multivalued
 * map split with help from a request processor.
 */
package oracle.cloudstorage.api.request;

import javax.ws.rs.core.MultivaluedMap;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.request.processor.AbstractRequestProcessor;
import oracle.cloudstorage.api.request.processor.IRequestProcessor;

public interface IRequest {
    Method getMethod();

    Scope getScope();

    String getUrl();

    <B extends IRequestBuilder, PX extends IRequestProcessor<B, PX>> MultivaluedMap<String, Object> splitHeaders(AbstractRequestProcessor<B, PX> processor);
}
