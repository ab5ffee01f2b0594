package oracle.cloud.messaging.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

/**
 * JMS ObjectMessage compatible message class that can send and receive body
 * object of any type that implements {@link java.io.Serializable}. See
 * {@link #setObject(Serializable)} and {@link #getObject()} for details.
 * 
 * @see #setObject(Serializable)
 * @see #getObject()
 */
public class RestObjectMessage extends RestMessage
    implements OracleCloudObjectMessage
  {
    /**
     * The message body as a byte array, if non null. The value is assigned
     * via {@link #setToBytes(Serializable)} and returned via {@link #getObject()}.
     * 
     * @see #setToBytes(Serializable)
     * @see #getObject()
     */
    private byte[] content=null;
 

    /**
     * Default constructor.
     * 
     * @see #setObject(Serializable)
     */
    private RestObjectMessage()
      {
        // Bodyless instance; content stays null, so getObject returns null.
        ;
      }
    
 
    /**
     * Constructor
     * 
     * @param session The {@link RestSession} being used by the message consumer
     *                subscriber or receiver. Cannot be null.
     *                
     * @param object A {@link java.io.Serializable} object to be sent over the
     *               wire as the body of this message. 
     *               
     * @throws MessageFormatException
     *              If the object cannot be serialized.
     */
    RestObjectMessage
      (
        RestSession  session,
        Serializable object
      )
      throws MessageFormatException
      {
        // The session is required; its checks are left to the superclass.
        super(session);
        
        // Serializes at once, so a value that cannot be serialized fails here rather than on send.
        setToBytes(object);
      }
    
    
    /**
     * Constructor
     * 
     * @param session The {@link RestSession} being used by the message consumer
     *                subscriber or receiver. Cannot be null.
     *                
     * @param body The serialized body of this message. A copy is kept.
     *             May be null.
     */
    RestObjectMessage
      (
        RestSession session,
        byte []     body
      )
      {
        super(session);
        
        // A null body leaves content null, and getObject then returns null. The copy keeps later
        // changes to the caller's array out of this message.
        if (body != null)
          this.content=Arrays.copyOf(body, body.length);
      }
    
    
    /**
     * Sets the {@link #content} byte array based on the message body content
     * from the argument.
     * 
     * @param obj A {@link java.io.Serializable} object to be sent over the
     *            wire as the body of this message. 
     * 
     * @see #content
     */
    private void setToBytes(Serializable obj)
      throws MessageFormatException
      {
        /*========================================================================
         * Output the object to a byte array output stream for
         * eventual sending
         *========================================================================
         */
        ByteArrayOutputStream bout=new ByteArrayOutputStream();
        
        try
          {
            // A null obj is still written as a null reference, so content becomes non-null and
            // getObject yields null.
            ObjectOutputStream oout=new ObjectOutputStream(bout);
            
            oout.writeObject(obj);
            
            // Flush so buffered object data reaches bout before toByteArray copies it.
            oout.flush();
          }
        
        catch(Exception exc)
          {
            /*================================================================
             * Alert caller about serialized object manipulation problem
             *================================================================
             */
            MessageFormatException mfexc=new MessageFormatException("Exception serializing object");
            
            // Keep the underlying I/O or serialization error as the cause, since JMSException has
            // no cause constructor.
            mfexc.initCause(exc);
            
            throw mfexc;
          }
        
        // Assigned only after a successful write, so a failed call leaves the previous body
        // unchanged.
        this.content=bout.toByteArray();
      }
    
 
    /**
     * JMS-compatible object content setter. See interface {@link OracleCloudObjectMessage}.
     * 
     * @param object A {@link java.io.Serializable} object to be sent over the
     *               wire as the body of this message. 
     * 
     * @throws MessageNotWriteableException
     * 		If message is not in read-write mode.
     * 
     * @see OracleCloudObjectMessage#setObject(Serializable)
     */
    public void 
    setObject(Serializable object)
      throws JMSException
      { 
        // Checked before serializing, so a read-only message's body is never replaced.
        if (!isBodyWritable())
          throw new MessageNotWriteableException("");
        
        setToBytes(object);
      }
    
    
    /**
     * JMS-compatible object content getter. See interface {@link OracleCloudObjectMessage}.
     * 
     * @see OracleCloudObjectMessage#setObject(Serializable)
     */
    @Override
    public Serializable 
    getObject()
      throws JMSException
      { 
        // No body was ever set, so there is nothing to deserialize.
        if (content == null)
          return null;
        
        // Each call deserializes anew, so callers get a fresh object and cannot alter the stored
        // bytes.
        ByteArrayInputStream bin=new ByteArrayInputStream(content);
        Object obj=null;
        
        try
          {
            ObjectInputStream oin=new ObjectInputStream(bin);
            
            obj=oin.readObject();
          }
        
        catch(Exception exc)
          {
            // Covers corrupt bytes and classes missing on this side's classpath.
            MessageFormatException mfexc=new MessageFormatException("Exception de-serializing object");
            
            mfexc.initCause(exc);
            
            throw mfexc;
          }
        
        if (obj == null)
          return null;
        else if (obj instanceof Serializable)
          return (Serializable) obj;
        else
          throw new MessageFormatException("Non-serializable object");
      }
  }
