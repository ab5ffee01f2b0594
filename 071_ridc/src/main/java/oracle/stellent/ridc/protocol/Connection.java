package oracle.stellent.ridc.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.javatools.annotations.Concealed;

/**
 * This class represents a fundamental building block for creating connections to Content Servers. It should be used
 * in a {@link ConnectionPool} to efficiently handle Content Server connections.
 */
@Concealed
public abstract class Connection {

  /**
   * Determines whether this connection is already created and connected to a Content Server
   *
   * @return True if this connection is connected to a Content Server, False otherwise
   */
  public abstract boolean isConnected();

  /**
   * Get the Input Stream associated with this connection.
   *
   * @return The InputStream associated with this connection
   *
   * @throws IOException if an error happens during the input/output operations
   */
  public abstract InputStream getInputStream() throws IOException;

  /**
   * Get the Output Stream associated with this connection.
   *
   * @return The OutputStream associated with this connection
   *
   * @throws IOException if an error happens during the input/output operations
   */
  public abstract OutputStream getOutputStream() throws IOException;

  /**
   * Sets the connection to its reset state. Does nothing by default.
   */
  protected void reset() {
  };

  /**
   * Closes the connection. Does nothing by default.
   *
   * @throws ProtocolException
   */
  public void close() throws ProtocolException {
  };

  /**
   * Connects the connection. Does nothing by default.
   *
   * @throws ProtocolException
   */
  public void connect() throws ProtocolException {
  };
}
