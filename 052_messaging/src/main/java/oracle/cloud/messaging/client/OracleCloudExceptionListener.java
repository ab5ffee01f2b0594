package oracle.cloud.messaging.client;

import javax.jms.ExceptionListener;

/**
 * A OracleCloudExceptionListener object may be registered with the
 * Oracle <em>Messaging Cloud</em> in order to be notified of any problems
 * occurring outside the scope of invoked methods (e.g. JMS Connection Delivery
 * Failure, Dirty Close).
 * 
 * @see public interface ExceptionListener
 * @see javax.jms.Connection.setExceptionListener(ExceptionListener) Normal
 *      usage example:
 * 
 *      <pre>
 * class ExceptionListenerImpl implements ExceptionListener
 * {
 * 	...
 *  // Can be implemented via java.util.logging, Log4J, or anything else.
 *  private org.apache.commons.logging.Log;
 *  ...
 * 	public void onException(JMSException jmse)
 * 	{
 * 		log.error(jmse.getMessage(), jmse);
 * 	}
 * 	...
 * }
 * 
 * ConnectionFactory connFactory = null;
 * ...
 * 
 * try {
 * 	Connection myConn = connFactory.createConnection(userId, password);
 * 	// MUST set the exception listener or notifications WILL be lost!
 * 	myConn.setExceptionListener(new ExceptionListenerImpl());
 * } catch (Throwable th)
 * {
 * 	myExceptionListener.onException(new
 *      JMSException(&quot;Exception during JMS setup [&quot; + th + &quot;]&quot;));
 * }
 * </pre>
 * 
 * @see public interface Connection
 */
public interface OracleCloudExceptionListener extends ExceptionListener
{}
