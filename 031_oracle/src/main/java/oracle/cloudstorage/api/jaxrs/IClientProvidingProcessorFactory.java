package oracle.cloudstorage.api.jaxrs;

import oracle.cloudstorage.api.request.processor.IProcessorFactory;

/**
 * A processor factory whose processors send through a JAX-RS client.
 */
public interface IClientProvidingProcessorFactory extends IProcessorFactory, IClientProvider {
}
