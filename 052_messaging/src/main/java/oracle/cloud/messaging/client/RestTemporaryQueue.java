/*
 * A temporary queue that can remove itself from the server with a DELETE to
 * "/temporaryQueues/<name>". The context is transient, so after deserialization it is null and
 * delete refuses to run.
 */
package oracle.cloud.messaging.client;

import javax.jms.JMSException;

import oracle.cloud.messaging.util.HttpUtils;

public class RestTemporaryQueue extends RestQueue implements OracleCloudTemporaryQueue
{
   private static final long serialVersionUID = 1000001L;

   private transient RestContext context = null;
   private String name = null;

   /**
    * Leaves context null, so delete fails on an instance built this way.
    */
   RestTemporaryQueue()
   {
   }

   RestTemporaryQueue(String name, RestContext context)
   {
      super(name, null);
      // These checks run after super because the superclass call must come first. The name is
      // checked because it becomes part of the request path.
      if (name == null) throw new IllegalArgumentException("name == null");
      if (!HttpUtils.isLegalPathComponent(name)) throw new IllegalArgumentException("Illegal name");
      if (context == null) throw new IllegalArgumentException("context == null");
      this.name = name;
      this.context = context;
   }

   public synchronized void delete() throws JMSException
   {
      // A null context means the instance cannot reach the server, for example after it was
      // deserialized.
      if (context == null) throw new JMSException("Unusable internal state, possibly due to serialization and de-serialization");
      try
      {
         context.getClient().request("/temporaryQueues/" + name, "DELETE");
      }
      catch (Exception exc)
      {
         RestUtils.throwJMSException(exc);
      }
   }

   @Override
   public boolean isTemporary()
   {
	   return true;
   }
}
