package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import oracle.bam.adc.common.core.BamAdcServer;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _BamAdcServerRemote_Stub
  extends Stub
  implements BamAdcServerRemote, Remote
{
  /**
   * Each method below follows the same pattern: a remote call through the ORB, or a direct call on
   * a colocated servant.
   */
  public String getDatasetSchema(String paramString)
    throws Exception
  {
    // The initial null is never returned; each exit either returns a read or servant value or
    // throws.
    String str = null;
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            try
            {
              OutputStream localOutputStream = null;
              // The second argument true asks for a reply, so _invoke blocks until the server
              // answers or raises.
              localOutputStream = (OutputStream)_request("getDatasetSchema", true);
              // The string goes as a value type, so a null argument can be marshalled.
              localOutputStream.write_value((Serializable)paramString);
              localInputStream = (InputStream)_invoke(localOutputStream);
              str = (String)localInputStream.read_value();
              return str;
            }
            catch (ApplicationException localApplicationException)
            {
              // On an application exception the reply stream carries a repository id string
              // followed by the marshalled exception value.
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str1 = localInputStream.read_string();
              // Only this repository id is unmarshalled and rethrown as the declared exception;
              // any other id becomes an UnexpectedException carrying that id.
              if (str1.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)localInputStream.read_value());
              throw new UnexpectedException(str1);
            }
            catch (RemarshalException localRemarshalException)
            {
              // A remarshal request re-sends the whole call from a fresh request stream; the
              // finally block below still releases the reply first.
              continue;
            }
          }
          catch (SystemException localSystemException)
          {
            // CORBA system exceptions are mapped to their RMI equivalents so callers see
            // RemoteException-style failures.
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            // Releasing here also covers the success path; the stream is null unless a reply or an
            // exception stream was obtained.
            _releaseReply(localInputStream);
          }
        }
        ServantObject localServantObject = _servant_preinvoke("getDatasetSchema", class$("oracle.bam.adc.common.core.BamAdcServer"));
        // A null servant means the target is not colocated after all (or the local call was
        // refused); the loop then retries, and the next pass may take the remote path.
        if (localServantObject != null)
          try
          {
            // Local calls pass the argument object directly to the servant rather than copying it.
            return ((BamAdcServer)localServantObject.servant).getDatasetSchema(paramString);
          }
          catch (Throwable localThrowable)
          {
            Object localObject = localThrowable;
            // The exception is copied through the ORB so the caller gets the same copy semantics
            // as a remote call and cannot share state with the servant's object.
            localObject = Util.copyObject(localObject, _orb());
            if ((localObject instanceof Exception))
              throw ((Exception)localObject);
            // Non-Exception throwables such as Errors are wrapped before they leave the stub.
            throw Util.wrapException((Throwable)localObject);
          }
          finally
          {
            // Must run even when the servant throws, to pair with the preinvoke that succeeded.
            _servant_postinvoke(localServantObject);
          }
      }
    }
    catch (Throwable thrown)
    {
      // Every throwable leaving the call, remote or local, passes through this helper before
      // reaching the caller.
      throw rethrow$(thrown);
    }
  }

  public void destroy(String paramString, int paramInt)
    throws Exception
  {
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            try
            {
              OutputStream localOutputStream = null;
              localOutputStream = (OutputStream)_request("destroy", true);
              localOutputStream.write_value((Serializable)paramString);
              // The int is sent as an IDL long, which is 32 bits, so its full range is kept.
              localOutputStream.write_long(paramInt);
              // No reply body is read for a void call, so localInputStream stays null unless an
              // exception stream is taken.
              _invoke(localOutputStream);
              return;
            }
            catch (ApplicationException localApplicationException)
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              if (str.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)localInputStream.read_value());
              throw new UnexpectedException(str);
            }
            catch (RemarshalException localRemarshalException)
            {
              continue;
            }
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        // The operation name given here must match the remote one so the ORB can check whether a
        // local call is allowed.
        ServantObject localServantObject = _servant_preinvoke("destroy", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (localServantObject != null)
          try
          {
            ((BamAdcServer)localServantObject.servant).destroy(paramString, paramInt);
            return;
          }
          catch (Throwable localThrowable)
          {
            Object localObject = localThrowable;
            localObject = Util.copyObject(localObject, _orb());
            if ((localObject instanceof Exception))
              throw ((Exception)localObject);
            throw Util.wrapException((Throwable)localObject);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  public boolean exists(String paramString)
    throws Exception
  {
    boolean bool = false;
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            try
            {
              OutputStream localOutputStream = null;
              localOutputStream = (OutputStream)_request("exists", true);
              localOutputStream.write_value((Serializable)paramString);
              localInputStream = (InputStream)_invoke(localOutputStream);
              // The servant's answer is read as an IDL boolean from the reply.
              bool = localInputStream.read_boolean();
              return bool;
            }
            catch (ApplicationException localApplicationException)
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              if (str.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)localInputStream.read_value());
              throw new UnexpectedException(str);
            }
            catch (RemarshalException localRemarshalException)
            {
              continue;
            }
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        ServantObject localServantObject = _servant_preinvoke("exists", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (localServantObject != null)
          try
          {
            return ((BamAdcServer)localServantObject.servant).exists(paramString);
          }
          catch (Throwable localThrowable)
          {
            Object localObject = localThrowable;
            localObject = Util.copyObject(localObject, _orb());
            if ((localObject instanceof Exception))
              throw ((Exception)localObject);
            throw Util.wrapException((Throwable)localObject);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  public void refreshSecurityFilters(String paramString)
    throws Exception
  {
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            try
            {
              OutputStream localOutputStream = null;
              localOutputStream = (OutputStream)_request("refreshSecurityFilters", true);
              localOutputStream.write_value((Serializable)paramString);
              _invoke(localOutputStream);
              return;
            }
            catch (ApplicationException localApplicationException)
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              if (str.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)localInputStream.read_value());
              throw new UnexpectedException(str);
            }
            catch (RemarshalException localRemarshalException)
            {
              continue;
            }
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        ServantObject localServantObject = _servant_preinvoke("refreshSecurityFilters", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (localServantObject != null)
          try
          {
            ((BamAdcServer)localServantObject.servant).refreshSecurityFilters(paramString);
            return;
          }
          catch (Throwable localThrowable)
          {
            Object localObject = localThrowable;
            localObject = Util.copyObject(localObject, _orb());
            if ((localObject instanceof Exception))
              throw ((Exception)localObject);
            throw Util.wrapException((Throwable)localObject);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  public int getUsageList(String paramString)
    throws Exception
  {
    int i = 0;
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            try
            {
              OutputStream localOutputStream = null;
              localOutputStream = (OutputStream)_request("getUsageList", true);
              localOutputStream.write_value((Serializable)paramString);
              localInputStream = (InputStream)_invoke(localOutputStream);
              // The result comes back as a 32-bit IDL long, the same width as the Java int
              // returned.
              i = localInputStream.read_long();
              return i;
            }
            catch (ApplicationException localApplicationException)
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              if (str.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)localInputStream.read_value());
              throw new UnexpectedException(str);
            }
            catch (RemarshalException localRemarshalException)
            {
              continue;
            }
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        ServantObject localServantObject = _servant_preinvoke("getUsageList", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (localServantObject != null)
          try
          {
            return ((BamAdcServer)localServantObject.servant).getUsageList(paramString);
          }
          catch (Throwable localThrowable)
          {
            Object localObject = localThrowable;
            localObject = Util.copyObject(localObject, _orb());
            if ((localObject instanceof Exception))
              throw ((Exception)localObject);
            throw Util.wrapException((Throwable)localObject);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }
}
