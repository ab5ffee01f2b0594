package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import oracle.bam.adc.common.Modifier;
import oracle.bam.adc.common.core.BamAdcServer;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 *
 * Method invocations are implemented in 2 different ways:
 * - 1. Remote invocation _invoke(request)
 * - 2. Local invocation servant.someMethod(...)
 *
 */
public class _BamAdcServerRemote_Stub extends Stub implements BamAdcServerRemote, Remote {

    public boolean deleteRecord(String name, long key, int mode) throws Exception {
      try {
        while (true) {
          String __opName = "deleteRecord";
          if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
              try {
                OutputStream out = (OutputStream)this._request(__opName, true);
                // Arguments must be written in the declared parameter order and with these exact
                // CORBA types (long as longlong, int as long); the server reads them back in the
                // same order.
                out.write_value((Serializable)name);
                out.write_longlong(key);
                out.write_long(mode);
                in = (InputStream)this._invoke(out);
                return in.read_boolean();
              } catch (ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                String exceptionId = in.read_string();
                // Only a reply tagged with this repository id is read back as a declared
                // Exception; any other id is reported as UnexpectedException instead of being
                // unmarshalled.
                if (!exceptionId.equals("IDL:java/lang/Ex:1.0"))
                  throw new UnexpectedException(exceptionId);
                throw (Exception)in.read_value();
              } catch (RemarshalException remarshalEx) {
                // request must be sent again
                continue;
              }
            } catch (SystemException systemEx) {
              // CORBA system exceptions are mapped to their RMI counterparts so callers see
              // java.rmi exceptions rather than ORB types.
              throw Util.mapSystemException(systemEx);
            }
            finally {
              // Runs on every exit from the remote branch, including the RemarshalException
              // continue, so each reply stream is released before a retry; in may still be null if
              // no reply was received.
              this._releaseReply(in);
            }
          }

          // Reached only when Util.isLocal is true; a null servant means the local object can't
          // serve this call now, so the loop goes round and the remote branch is tried again.
          ServantObject servantObject = this._servant_preinvoke(__opName, class$("oracle.bam.adc.common.core.BamAdcServer"));
          if (servantObject == null) {
            continue;
          }
          try {
            return ((BamAdcServer)servantObject.servant).deleteRecord(name, key, mode);
          }
          catch (Throwable ee) {
            // The exception is copied through the ORB so the caller gets the same by-value copy it
            // would get from a remote call, not the servant's own object.
            Object copied = Util.copyObject(ee, this._orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            // A Throwable that is not an Exception (an Error) can't go through the declared throws
            // clause, so it is wrapped.
            throw Util.wrapException((Throwable)copied);
          } finally {
            // Pairs with _servant_preinvoke and must run even when the servant throws.
            this._servant_postinvoke(servantObject);
          }
        }
      } catch (Throwable undeclared$) {
        // Catches anything that escapes the loop, including undeclared throwables, and hands it to
        // rethrow$ so the method's throws clause is kept.
        throw rethrow$(undeclared$);
      }
    }

    public void clearRecords(String name, int mode) throws Exception {
      try {
        while (true) {
          String __opName = "clearRecords";
          if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
              try {
                OutputStream out = (OutputStream)this._request(__opName, true);
                out.write_value((Serializable)name);
                out.write_long(mode);
                // No reply value is read for a void operation, so the returned stream is not kept
                // and in stays null in the finally block.
                this._invoke(out);
                return;
              }
              catch (ApplicationException appEx)
              {
                in = (InputStream)appEx.getInputStream();
                String exceptionId = in.read_string();
                if (!exceptionId.equals("IDL:java/lang/Ex:1.0"))
                  throw new UnexpectedException(exceptionId);
                throw (Exception)in.read_value();
              }
              catch (RemarshalException remarshalEx)
              {
                // request must be sent again
                continue;
              }
            }
            catch (SystemException systemEx)
            {
              throw Util.mapSystemException(systemEx);
            }
            finally {
              this._releaseReply(in);
            }
          }

          // Same local path as deleteRecord; the String and int arguments are passed without
          // copying.
          ServantObject servantObject = this._servant_preinvoke(__opName, class$("oracle.bam.adc.common.core.BamAdcServer"));
          if (servantObject == null) {
            continue;
          }
          try {
            ((BamAdcServer)servantObject.servant).clearRecords(name, mode);
            return;
          }
          catch (Throwable ee) {
            Object copied = Util.copyObject(ee, this._orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            throw Util.wrapException((Throwable)copied);
          } finally {
            this._servant_postinvoke(servantObject);
          }
        }
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    }

    public long deleteRows(Modifier[] modifiers, int mode) throws Exception
    {
      try {
        while (true) {
          // The operation name carries the mangled argument types because deleteRows is
          // overloaded; each overload needs its own name, so this string must match what the
          // server side expects for the Modifier[] form.
          String __opName = "deleteRows__org_omg_boxedRMI_oracle_bam_adc_common_seq1_Modifier__long";
          if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
              try {
                OutputStream out = (OutputStream)this._request(__opName, true);
                out.write_value((Serializable)modifiers);
                out.write_long(mode);
                in = (InputStream)this._invoke(out);
                // The reply carries one 64-bit value, matching the long return type.
                return in.read_longlong();
              } catch (ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                String exceptionId = in.read_string();
                if (!exceptionId.equals("IDL:java/lang/Ex:1.0"))
                  throw new UnexpectedException(exceptionId);
                throw (Exception)in.read_value();
              } catch (RemarshalException remarshalEx) {
                // request must be sent again
                continue;
              }
            } catch (SystemException systemEx) {
              throw Util.mapSystemException(systemEx);
            }
            finally {
              this._releaseReply(in);
            }
          }

          ServantObject servantObject = this._servant_preinvoke(__opName, class$("oracle.bam.adc.common.core.BamAdcServer"));
          if (servantObject == null) {
            continue;
          }
          try {
            // the servant gets its own copy of the mutable argument
            Modifier[] modifiersCopy = (Modifier[])Util.copyObject(modifiers, this._orb());
            return ((BamAdcServer)servantObject.servant).deleteRows(modifiersCopy, mode);
          }
          catch (Throwable ee) {
            Object copied = Util.copyObject(ee, this._orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            throw Util.wrapException((Throwable)copied);
          } finally {
            this._servant_postinvoke(servantObject);
          }
        }
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    }

    public long deleteRows(String name, long[] keys, int mode) throws Exception {
      try {
        while (true) {
          // Mangled name for the String, long[] overload of deleteRows; changing it breaks
          // dispatch to this overload on the server.
          String __opName = "deleteRows__CORBA_WStringValue__org_omg_boxedRMI_seq1_long_long__long";
          if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
              try {
                OutputStream out = (OutputStream)this._request(__opName, true);
                out.write_value((Serializable)name);
                out.write_value((Serializable)keys);
                out.write_long(mode);
                in = (InputStream)this._invoke(out);
                return in.read_longlong();
              } catch (ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                String exceptionId = in.read_string();
                if (!exceptionId.equals("IDL:java/lang/Ex:1.0"))
                  throw new UnexpectedException(exceptionId);
                throw (Exception)in.read_value();
              } catch (RemarshalException remarshalEx) {
                // request must be sent again
                continue;
              }
            } catch (SystemException systemEx) {
              throw Util.mapSystemException(systemEx);
            }
            finally {
              this._releaseReply(in);
            }
          }

          ServantObject servantObject = this._servant_preinvoke(__opName, class$("oracle.bam.adc.common.core.BamAdcServer"));
          if (servantObject == null) {
            continue;
          }
          try {
            // the servant gets its own copy of the mutable argument
            long[] keysCopy = (long[])Util.copyObject(keys, this._orb());
            return ((BamAdcServer)servantObject.servant).deleteRows(name, keysCopy, mode);
          }
          catch (Throwable ee) {
            Object copied = Util.copyObject(ee, this._orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            throw Util.wrapException((Throwable)copied);
          } finally {
            this._servant_postinvoke(servantObject);
          }
        }
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    }
}
