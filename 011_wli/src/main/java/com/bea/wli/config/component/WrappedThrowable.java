package com.bea.wli.config.component;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A wrapped Throwable. This Throwable bundles up the original Throwable.
 * The data within the wrapped Throwable can be accessed by callers that
 * expect the original Throwable types as well as callers that doesn't.
 */
public class WrappedThrowable implements Serializable
{
  public static final long serialVersionUID = 1L;

  /**
   * Serialized form
   * If the wrapped Throwable could not be serialized, then this is <code>null</code>
   */
  private byte[] serializedForm;

  /**
   * Simple Serializable form.
   * Throwable/deserializable exceptions (with their complete cause chain) are
   * converted to Serializable Throwable.
   */
  private Throwable simpleForm;

  /**
   * Name of the original throwable class.
   */
  private String originalThrowableClassName;

  /**
   * Rebuilds the cause chain from plain Exception and Throwable objects only, so it can be
   * deserialized where the original classes are absent. Exceptions become Exception and anything
   * else (an Error, say) becomes Throwable. Recursion depth equals the length of the cause chain.
   */
  public static final Throwable computeSimpleForm(Throwable t) {
    if (t == null) {
      return null;
    }

    Throwable result = null;
    if (t instanceof Exception)
      result = new Exception(t.getMessage(), computeSimpleForm(t.getCause()));
    else
      result = new Throwable(t.getMessage(), computeSimpleForm(t.getCause()));
    // Copies the stack trace so the simple form points at the original throw sites rather than
    // here.
    result.setStackTrace(t.getStackTrace());
    return result;
  }

  /** Create a new Wrapped Throwable.
   *  This is the preferred constructor to use.
   *  @param wrappedThrowable - the Throwable to be wrapped
   */
  public WrappedThrowable(Throwable wrappedThrowable)
  {
    this.simpleForm = computeSimpleForm(wrappedThrowable);
    // A null argument throws NullPointerException here, after computeSimpleForm has returned null.
    this.originalThrowableClassName = wrappedThrowable.getClass().getName(); // save the name of the class.
   
    try
    {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      ObjectOutputStream   out     = new ObjectOutputStream(byteOut);
    
      // Any failure while writing, such as a field in the cause chain that cannot be serialized,
      // ends in the catch below. The simple form still keeps the message, trace and causes.
      out.writeObject(wrappedThrowable);

      this.serializedForm = byteOut.toByteArray();
    }
    catch (Exception e)
    {
      this.serializedForm = null; // could not serialize the orignal Throwable
    }
  }

  /**
   * Get the name of the original Throwable class name.
   * This method can be used to windup the original object for discriminating
   * on. The getThrowable and getOriginalForm may fail.
   * 
   * @return  The name of the class of the wrapped Throwable.
   */
  public String getOriginalThrowableClassName()
  {
    return originalThrowableClassName; 
  }
  
  /**
   * Gets the original Throwable.
   * Clients use this to unwrap the Throwable when they do not know when
   * the Throwable was serializable.
   *  
   * @return the wrapped Throwable. If it could not be serialized, then
   *         <code>null</code> is returned.
   * @throws IOException
   * @throws ClassNotFoundException
   */
  public Throwable getOriginalForm() throws IOException, ClassNotFoundException
  {
    // could not build the orignal throwable.
    if (serializedForm == null) return null;
    
    ByteArrayInputStream byteIn  = new ByteArrayInputStream(serializedForm);
    // Each call deserializes a new copy. This throws ClassNotFoundException when the original
    // class cannot be loaded in this VM.
    ObjectInputStream    in      = new ObjectInputStream(byteIn);
    
    Object result = in.readObject();
    return (Throwable) result;
  }

  /**
   * Returns a Serializable form of the original Throwable. The Serializable
   * form is a Throwable, with Throwables/Exceptions converted to (equivalent) 
   * plain Throwable and Exception instances, keeping the message, stack
   * trace and cause chain of the original.
   * 
   * @return a Serializable Throwable. This is guaranteed not to be null.
   */
  public Throwable getSimpleForm()
  {
    return simpleForm;
  }
  
  /**
   * This is the method that the client application programs use.
   * They don't know (and don't want to know) when the throwables they deal 
   * with cross VirtualMachine boundaries as well as objects within local 
   * applications.
   * 
   * @return the wrapped Throwable. It is safe to call throw this throwable
   * in the client's program. This is guaranteed not to be null.
   */
  public Throwable getThrowable()
  {
    try
    {
      Throwable t = getOriginalForm(); 
      // Falls back to the simple form when the original was never serialized or cannot be read
      // back.
      return t == null ? getSimpleForm() : t;
    }
    catch (Exception e)
    {
      return getSimpleForm();
    }
  }
}
