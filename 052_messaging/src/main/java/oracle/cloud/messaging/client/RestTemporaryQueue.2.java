package oracle.cloud.messaging.client;

import javax.jms.JMSException;

import oracle.cloud.messaging.util.HttpUtils;

/**
 * See... 
 * 
 *    http://docs.oracle.com/javaee/1.4/api/javax/jms/TemporaryQueue.html
 * 
 * A temporary REST-style queue, identified by its name, which can be
 * deleted on the server via {@link #delete()}.
 */
public class RestTemporaryQueue extends RestQueue
    implements OracleCloudTemporaryQueue
  {
    /**
     * Needed by Java serialization.
     */
    private static final long serialVersionUID = 1000001L;


    /**
     * The context used by {@link #delete()}. Transient, so it is null
     * after de-serialization and {@link #delete()} then fails.
     */
    private transient RestContext context=null;
    
    
    /**
     * The name of this queue, used to form the path for {@link #delete()}.
     */
    private String name=null;
    
    
    /**
     * Default constructor.
     */
    RestTemporaryQueue()
      {
        ;
      }

    
    /**
     * Constructor used by {@link RestSession} implementors.
     * 
     * @param name The name of the queue. Must be a legal path component.
     * 
     * @param context Copied to {@link #context}.
     */
    RestTemporaryQueue
      (
        String  name,
        RestContext context
      )
      {
        super(name,null);
        
        if (name == null)
          throw new IllegalArgumentException("name == null");
        else if (!HttpUtils.isLegalPathComponent(name))
          throw new IllegalArgumentException("Illegal name");

        if (context == null)
          throw new IllegalArgumentException("context == null");
        
        this.name = name;
        this.context=context;
      }
    
    
    
    /**
     * JMS-compatible method.
     */
    public synchronized void
    delete()
      throws JMSException
      {
        if (context == null)
          throw new JMSException("Unusable internal state, possibly due to serialization and de-serialization");
            
        try
          {
            context.getClient().request("/temporaryQueues/"
                                        + name
                                        ,"DELETE");
          }
        
        catch(Exception exc)
          {
            RestUtils.throwJMSException(exc);
          }
      }
    
    
    /**
     * JMS-compatible method.
     */
    @Override
    public boolean
    isTemporary()
      {
        return true;
      }
  }
