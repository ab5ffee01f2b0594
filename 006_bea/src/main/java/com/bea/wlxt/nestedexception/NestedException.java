package com.bea.wlxt.nestedexception;

import java.io.PrintStream;
import java.io.PrintWriter;

import org.xml.sax.SAXException;

/**
 * The Class NestedException is an abstract class which simply adds an excp attribute to store 
 * nested exceptions (excp) and print functionality to dump the contents of any exceptions chained
 * to it.
 * In the event that a NestedException is to be chained to this, the developer should simply create
 * the chain as follows: new MyNestedException("MyError", new NestedException(...)). In this way
 * you make the (sole) nested exception a "SystemException" which will in turn cause any
 * NestedException thrown to it to be treated as such as well.
 * 
 */
public abstract class NestedException extends Exception
{
   /** The nested exception ("excp"). */
   private Exception     excp = null;
   
   /**
    * Instantiates a new NestedException (default).
    */
   public NestedException()
   {
      super();
   }

   /**
    * Instantiates a new NestedException with the specified message.
    * 
    * @param msg the msg
    */
   public NestedException(String msg)
   {
      super(msg);
   }

   /**
    * Instantiates a new NestedException wrapping the specified Exception.
    * 
    * @param e the e
    */
   public NestedException(Exception e)
   {
      super();
      excp = e;
   }

   /**
    * Instantiates a new NestedException with the specified message and wrapping the specified Exception.
    * 
    * @param msg the msg
    * @param e the e
    */
   public NestedException(String msg, Exception e)
   {
      super(msg);
      excp = e;
   }

   /**
    * Prints the stack trace, followed by that of any nested exception, etc. (For this, we simply call
    * printStackTrace(System.out).
    */
   public void printStackTrace()
   {
      printStackTrace(System.out);
   }
   
   /**
    * Prints the stack trace, followed by that of any nested exception, etc.
    * 
    * @param out PrintWriter to which the output is written
    */
   public void printStackTrace(PrintWriter out)
   {
      // The dash line goes before this trace so chained traces are visually separated; a nested
      // NestedException prints its own leading dashes.
      out.println("--------");
      super.printStackTrace(out);
      if(null != excp) 
      {
         // Only a non-NestedException needs a separator here, since a NestedException's
         // printStackTrace writes one itself.
         if(excp instanceof NestedException == false)
         {
            out.println("--------");        
         }
         excp.printStackTrace(out);         
         
         // A SAXException carries its cause separately, so that inner exception is printed too.
         if(excp instanceof org.xml.sax.SAXException)
         {
             Exception e = ((org.xml.sax.SAXException)excp).getException();
             if(null != e)
             {
                 out.println("--------");        
                 e.printStackTrace(out);
             }
         }
      }
   }
   
   /**
    * Prints the stack trace, followed by that of any nested exception, etc.
    * 
    * @param out PrintStream to which the output is written
    */
   public void printStackTrace(PrintStream out)
   {
      // Autoflush is on and the writer is flushed again, so output reaches the stream before
      // returning; the stream itself is left open.
      PrintWriter pw = new PrintWriter(out, true);
      printStackTrace(pw);
      pw.flush();
   }
   
   public String getMessage() {
     String msg = super.getMessage();
     // With both messages set, the result is "outer\ninner"; with only the nested message, that
     // one is returned alone.
     if(null != excp && null!=excp.getMessage()  ) {
      if(null == msg )
        return excp.getMessage();
       else
        return msg + "\n" + excp.getMessage();
     }
     return msg;
   }
   
   /**
    * Gets this NestedException's nested exception.
    * 
    * @return the nested exception
    */
   public Exception getNestedException()
   {
      return excp;   
   }

   /**
    * Is this NestedException a "system" exception? The answer is "Yes" if this
    * excp has a non-null nested exception (excp).
    * @return True -> this excp has a nested exception (as determined by a
    *         non-null excp). False -> No excp is nested.
    */
   public boolean isSystemException()
   {
      // True whenever any nested exception was supplied, regardless of its type.
      if (excp != null)
         return true;
      else
         return false;
   }
   
   /**
    * Returns a short description of the NestedException, and any excp.
    * 
    * @return the string
    */
   public String toString()
   {
      // With a nested exception, its toString follows on a new line.
      return ((null==excp)? super.toString() : (super.toString() + "\n" + excp.toString()));
   }
}
