package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.MessageNotWriteableException;

/**
 * JMS-compatible and non-compatible methods..
 * 
 * @see #getText()
 * @see #setText(String)
 * @see #clearBody()
 */
public class RestTextMessage extends RestMessage
    implements OracleCloudTextMessage
  {
    /**
     * The text message.
     * 
     * @see #getText()
     * @see #setText(String)
     * @see #clearBody()
     */
    private String text=null;

    
    /**
     * Default constructor.
     */
    private RestTextMessage()
      {
        ;
      }
    
    
    /**
     * Type-specific constructor.
     * 
     * @param session The {@link RestSession} of this message.
     * 
     * @param text    The text for the message.
     * 
     * @see #text
     */
    RestTextMessage
      (
        RestSession session,
        String      text
      )
      {
        super(session);
        
        // The constructor sets the text directly, with no writability check.
        this.text=text;
      }

    
    /**
     * JMS-compatible method.
     * 
     * @see OracleCloudTextMessage#getText
     */
    public String
    getText()
      throws JMSException
      {
        return this.text;
      }

    
    /**
     * JMS-compatible method.
     * 
     * @see OracleCloudTextMessage#setText(String)
     * 
     * @throws MessageNotWriteableException
     *              If the message is not writable.
     */
    public void
    setText(String text)
      throws JMSException
      {
        // A read-only message rejects changes, leaving the text as it was.
        if (!isBodyWritable())
          throw new MessageNotWriteableException("");
          
        this.text = text;
      }
    
    
	/**
	 * JMS-compatible method.
	 * 
	 * @see OracleCloudMessage#clearBody()
	 */
    @Override
	public void
	clearBody()
      throws JMSException
	  {
        // Base class state is cleared first. Afterwards getText returns null until setText is
        // called.
        super.clearBody();
        
		this.text=null;
	  }
  }
