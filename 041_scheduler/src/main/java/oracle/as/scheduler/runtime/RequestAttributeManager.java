/*
 * Gives runtime code one place to read, write and delete a request's attributes, addressed by
 * request id, namespace and attribute name. The constructor first sets up tracing in RtBase. It
 * then obtains a JDBC-backed attribute store from the JdbcStoreFactory singleton, built from the
 * store info's messages and container info. Every public method passes its arguments unchanged to
 * that store. Return values and exceptions therefore come straight from the store, and this class
 * adds no checks or caching of its own.
 */
package oracle.as.scheduler.runtime;

import java.util.List;
import java.util.Map;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.RequestAttribute;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsRequestAttribute;

/**
 * This class manages a request's attributes by delegating each operation
 * to the JDBC runtime store.
 */
public class RequestAttributeManager extends RtBase
{

  private static final String TRC_CLASS_NAME  =
    RequestAttributeManager.class.getName();
  private static final String TRC_LOGGER_NAME = RequestAttributeManager.class.getName();

  // database-based store for adding-deleting a request's attribute
  private RtsRequestAttribute  m_rtsRequestAttr   = null;


  /**
   * Public constructor.
   *
   * @param runtimeStoreInfo Details about the runtime store to connect to.
   */
  public RequestAttributeManager(RuntimeStoreInfo runtimeStoreInfo)
  {
    super(runtimeStoreInfo);
    
    EssTracer callingTracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // Installs a tracer keyed to this class's name, so tracing done by the base class is
    // attributed to this manager.
    super.useTracer(callingTracer);
    
    // The store is fetched once and held for the manager's lifetime; every method below reads this
    // field, so it must be set before any of them is called.
    m_rtsRequestAttr = JdbcStoreFactory.getInstance().getRtsRequestAttribute(
      runtimeStoreInfo.getEssMessages(), runtimeStoreInfo.getContainerInfo());
  }


  public RequestAttribute getAttribute(RuntimeServiceHandle rsh, long requestId,
    String namespace, String attrName) throws RuntimeServiceException
  {
    return m_rtsRequestAttr.getAttribute(rsh, requestId, namespace, attrName);
  }

  public Map<String, RequestAttribute> getAttributes(RuntimeServiceHandle rsh,
    long requestId, String namespace) throws RuntimeServiceException
  {
    return m_rtsRequestAttr.getAttributes(rsh, requestId, namespace);
  }

  public void setAttribute(RuntimeServiceHandle rsh, long requestId,
    String namespace, String attrName, Object attrValue)
    throws RequestNotFoundException, RuntimeServiceException {
    m_rtsRequestAttr.setAttribute(rsh, requestId, namespace, attrName, attrValue);
  }

  /**
   * Records a null value for the attribute, with the data type passed in explicitly because a null
   * value has no type of its own.
   */
  public void setAttributeNullValue(RuntimeServiceHandle rsh, long requestId,
      String namespace, String attrName, ParameterInfo.DataType attrType)
      throws RequestNotFoundException, RuntimeServiceException {
    m_rtsRequestAttr.setAttributeNullValue(rsh, requestId, namespace, attrName, attrType);
  }

  /**
   * Writes a whole list of attributes for one request in a single store call, instead of one
   * setAttribute call per attribute.
   */
  public void setAttributes(RuntimeServiceHandle rsh, long requestId,
      List<RequestAttribute> attrList)
      throws RequestNotFoundException, RuntimeServiceException {
    m_rtsRequestAttr.setAttributes(rsh, requestId, attrList);
  }

  public void deleteAttribute(RuntimeServiceHandle rsh, long requestId,
    String namespace, String attrName) throws RuntimeServiceException
  {
    m_rtsRequestAttr.deleteAttribute(rsh, requestId, namespace, attrName);
  }

  /**
   * Unlike deleteAttribute, this takes no attribute name and removes the request's attributes
   * under the given namespace as a group.
   */
  public void deleteAttributeNamespace(RuntimeServiceHandle rsh, long requestId,
    String namespace) throws RuntimeServiceException
  {
    m_rtsRequestAttr.deleteAttributeNamespace(rsh, requestId, namespace);
  }

}
