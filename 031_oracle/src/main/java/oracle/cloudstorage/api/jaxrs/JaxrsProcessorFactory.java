/*
 * Creates the JAX-RS request processors for each HTTP operation and hands each one this factory,
 * which serves both as client provider and as sender. Every send is delegated to a replaceable
 * requestor, a JaxrsRequestor by default, so a different transport can be put in through
 * setRequestor.
 */
package oracle.cloudstorage.api.jaxrs;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.copy.CopyRequestProcessor;
import oracle.cloudstorage.api.copy.ICopyRequestProcessor;
import oracle.cloudstorage.api.delete.IDeleteRequestProcessor;
import oracle.cloudstorage.api.get.IGetRequestProcessor;
import oracle.cloudstorage.api.head.IHeadRequestProcessor;
import oracle.cloudstorage.api.post.IPostRequestProcessor;
import oracle.cloudstorage.api.put.IPutRequestProcessor;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.processor.IRequestor;

public class JaxrsProcessorFactory implements IClientProvidingProcessorFactory {

  private final IClientProvider clientProvider;
  /**
   * Replaced by setRequestor; each send call uses whichever requestor is set at the time of that
   * call.
   */
  private IRequestor requestor = new JaxrsRequestor();

  public JaxrsProcessorFactory(IClientProvider clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Client getClient() {
    return this.clientProvider.getClient();
  }

  @Override
  public IDeleteRequestProcessor createDelete() {
    return new JaxrsDelete(this);
  }

  @Override
  public IGetRequestProcessor createGet() {
    return new JaxrsGet(this);
  }

  @Override
  public IHeadRequestProcessor createHead() {
    return new JaxrsHead(this);
  }

  @Override
  public IPostRequestProcessor createPost() {
    return new JaxrsPost(this);
  }

  @Override
  public IPutRequestProcessor createPut() {
    return new JaxrsPut(this);
  }

  @Override
  public ICopyRequestProcessor createCopy() {
    // Copy is the one operation here whose processor is not a JAX-RS specific class; it still
    // receives this factory.
    return new CopyRequestProcessor(this);
  }

  @Override
  public void setRequestor(IRequestor requestor) {
    this.requestor = requestor;
  }

  @Override
  public Response send(Invocation.Builder builder, Method method, Entity<?> entity) {
    // Holds no logic of its own, so the builder, method and entity reach the requestor unchanged.
    return requestor.send(builder, method, entity);
  }
}
