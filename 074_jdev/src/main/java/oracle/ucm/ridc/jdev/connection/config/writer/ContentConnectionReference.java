/*
 * Builds a JNDI Reference that describes one content server connection so it can be bound in a
 * naming context. The setters or the full constructor fill in the state, and getReference then
 * reads it. The reference names the WCC connection class and its factory. It carries the protocol
 * as one string address, followed by one address for each repository parameter.
 */
package oracle.ucm.ridc.jdev.connection.config.writer;

import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

import oracle.adf.mbean.share.connection.wcc.WccConnection;
import oracle.adf.mbean.share.connection.wcc.WccConnectionFactory;
import oracle.ucm.ridc.jdev.connection.config.ProtocolType;
import oracle.ucm.ridc.jdev.connection.config.RepositoryParameter;

public class ContentConnectionReference implements Referenceable {

  public static final String CONNECTION_CLASS_NAME =
    WccConnection.class.getName();
  public static final String CONNECTION_FACTORY_NAME =
    WccConnectionFactory.class.getName();
  public static final String PROTOCOL_PARAM_NAME =
    "connection.protocol";

  /**
   * The list belongs to this object: callers hand in their own lists, but only the contents are
   * copied in.
   */
  private ArrayList<RepositoryParameter> m_parameters =
    new ArrayList<RepositoryParameter>();
  private String m_connectionName;
  private ProtocolType m_protocol;
  private boolean m_isAppMode = false;

  public ContentConnectionReference() {
    super();
  }

  public ContentConnectionReference(String connName,
                                    ArrayList<RepositoryParameter> parameters,
                                    ProtocolType protocol,
                                    boolean isAppMode)
  {
    super();
    setParameters(parameters);
    setConnectionName(connName);
    setProtocol(protocol);
    setIsAppMode(isAppMode);
  }

  public void setParameters(ArrayList<RepositoryParameter> parameters) {
    // The list is cleared and refilled, not replaced, so later edits to the caller's list do not
    // reach this reference. A null argument makes addAll throw NullPointerException.
    m_parameters.clear();
    m_parameters.addAll(parameters);
  }

  public void setConnectionName(String connName) {
    m_connectionName = connName;
  }

  public void setProtocol(ProtocolType protocol) {
    m_protocol = protocol;
  }

  public void setIsAppMode(boolean isAppMode) {
    m_isAppMode = isAppMode;
  }

  public String getConnectionName() {
    return m_connectionName;
  }

  @Override
  public Reference getReference() throws NamingException {
    Reference ref = new Reference(CONNECTION_CLASS_NAME,
                                  CONNECTION_FACTORY_NAME,
                                  null);
    // The protocol must be set first, because a null m_protocol throws NullPointerException here.
    ref.add(new StringRefAddr("oracle.wcc.ridc.connection.protocol",
                               m_protocol.toString()));
    // Parameter addresses follow the protocol address in list order, so the Reference keeps that
    // order.
    for (RepositoryParameter parameter : m_parameters) {
      RefAddr refAddr = parameter.getAsRefAddr();
      ref.add(refAddr);
    }

    return ref;
  } // method: getReference

}
