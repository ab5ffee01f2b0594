package oracle.bam.adc.ejb;

import java.rmi.Remote;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/*
 * Remote-call stubs for the insert and update operations of the BAM ADC server, which
 * either run over the ORB or, when the target is local, call the servant directly.
 */
public class _BamAdcServerRemote_Stub extends Stub implements BamAdcServerRemote, Remote
{

    /**
     * Sends an insert of one map to the BAM ADC server and returns the long from the reply. The
     * trailing int is written as a 32-bit CORBA long, so its value is limited to the int range.
     */
    public long insert(java.lang.String p0, java.util.Map p1, int p2 /* long */)
            throws Exception
    {
        ServantObject servant = null;

        try
        {
            // The loop repeats the whole call when the ORB asks for a remarshal or when no local
            // servant is available, and it leaves only by returning or throwing.
            while (true)
            {
                if (!Util.isLocal(this))
                {  
                    InputStream in = null;
                    try
                    {
                        OutputStream out =
                          (OutputStream)this._request(
                             "insert__CORBA_WStringValue__java_util_Map__long",
                             true);

                        // The arguments must be written in the same order and with the same
                        // encodings as the operation name describes. A mismatch corrupts the reply
                        // on the server side.
                        out.write_value((java.io.Serializable)p0);
                        Util.writeAbstractObject(out,p1);
                        out.write_long(p2);

                        in = (InputStream) _invoke(out);
                        
                        // The result is read as a 64-bit longlong, unlike the 32-bit argument that
                        // was written.
                        long argument = in.read_longlong();
                        return argument;
                    }
                    catch( ApplicationException appExc )
                    {
                        in = (InputStream) appExc.getInputStream();
                        
                        // Only the repository id of the exception type named in the interface is
                        // read back as a value and rethrown. Any other id becomes an
                        // UnexpectedException carrying that id.
                        String Id = in.read_string();
                        
                        if ( Id.equals("IDL:java/lang/Ex:1.0" ) )
                        {
                            throw (Exception)in.read_value();
                        }
                        else 
                        {
                            throw new java.rmi.UnexpectedException(Id);
                        }
                    }
                    catch( RemarshalException _ex )
                    {
                        // retry the request
                        continue;
                    }
                    catch( SystemException sysEx )
                    {
                        // CORBA system exceptions are mapped to their RMI equivalents before they
                        // leave the stub.
                        throw Util.mapSystemException(sysEx);
                    }
                    finally
                    {
                        // The reply stream is released on every exit, including errors. It is
                        // still null when the request failed before a reply arrived.
                        this._releaseReply(in); 
                    }
                }
                else
                {
                    // The local path needs a servant of the server type. A null result means the
                    // target can no longer be served locally, so the loop goes back to the isLocal
                    // check.
                    servant = this._servant_preinvoke("insert__CORBA_WStringValue__java_util_Map__long",class$("oracle.bam.adc.common.core.BamAdcServer")); 
                    if (servant == null) continue;
                }  
                
                try
                {
                    // The map is copied before the local call so that the servant gets the same
                    // by-value meaning as over the wire, and changes it makes are not seen by the
                    // caller.
                    java.util.Map p1Copy = 
                    (java.util.Map) Util.copyObject(p1,_orb());
                    
                    long _result = 
                    ((oracle.bam.adc.common.core.BamAdcServer)servant.servant).
                    insert(p0, p1Copy, p2);
                        
                    return _result;
                }
                catch(Throwable ex)
                {
                    // The throwable is copied through the ORB before it is rethrown, so the
                    // caller's exception shares no state with the servant side. Checked exceptions
                    // pass through unchanged, and any other throwable is wrapped.
                    Object cex = Util.copyObject(ex,_orb()); 
                    if (cex instanceof java.lang.Exception) 
                      throw (java.lang.Exception)cex;
                    else 
                      throw Util.wrapException((Throwable)cex); 
                }
                finally
                {
                    this._servant_postinvoke(servant);
                }
            }
        }
        catch(Throwable t)
        {
            // Every throwable from the loop, including those thrown on purpose above, goes through
            // rethrow$ to reach the caller.
            throw rethrow$(t);
        }
    }

    /**
     * This overload takes a LongByRef in addition to the map and sends it by value after the map.
     */
    public long insert(java.lang.String p0, java.util.Map p1, oracle.bam.system.LongByRef p2, int p3 /* long */)
            throws Exception
    {
        ServantObject servant = null;

        try
        {
            while (true)
            {
                if (!Util.isLocal(this))
                {  
                    InputStream in = null;
                    try
                    {
                        OutputStream out =
                          (OutputStream)this._request(
                             "insert__CORBA_WStringValue__java_util_Map__oracle_bam_system_LongByRef__long",
                             true);

                        out.write_value((java.io.Serializable)p0);
                        Util.writeAbstractObject(out,p1);
                        // The LongByRef is sent by value, so any change the remote side makes to
                        // it does not reach the caller's object.
                        out.write_value((java.io.Serializable)p2);
                        out.write_long(p3);

                        in = (InputStream) _invoke(out);
                        
                        long argument = in.read_longlong();
                        return argument;
                    }
                    catch( ApplicationException appExc )
                    {
                        in = (InputStream) appExc.getInputStream();
                        
                        String Id = in.read_string();
                        
                        if ( Id.equals("IDL:java/lang/Ex:1.0" ) )
                        {
                            throw (Exception)in.read_value();
                        }
                        else 
                        {
                            throw new java.rmi.UnexpectedException(Id);
                        }
                    }
                    catch( RemarshalException _ex )
                    {
                        // retry the request
                        continue;
                    }
                    catch( SystemException sysEx )
                    {
                        throw Util.mapSystemException(sysEx);
                    }
                    finally
                    {
                        this._releaseReply(in); 
                    }
                }
                else
                {
                    servant = this._servant_preinvoke("insert__CORBA_WStringValue__java_util_Map__oracle_bam_system_LongByRef__long",class$("oracle.bam.adc.common.core.BamAdcServer")); 
                    if (servant == null) continue;
                }  
                
                try
                {
                    // Both mutable arguments are copied in a single copyObjects call, so that any
                    // objects they share stay shared in the copies. The string is passed as it is.
                    Object _copies[] = new Object[] { p1,p2 }; 
                    _copies = Util.copyObjects(_copies,_orb());
                    java.util.Map p1Copy = 
                    (java.util.Map)_copies[0];
                    oracle.bam.system.LongByRef p2Copy = 
                    (oracle.bam.system.LongByRef)_copies[1];
                    
                    long _result = 
                    ((oracle.bam.adc.common.core.BamAdcServer)servant.servant).
                    insert(p0, p1Copy, p2Copy, p3);
                        
                    return _result;
                }
                catch(Throwable ex)
                {
                    Object cex = Util.copyObject(ex,_orb()); 
                    if (cex instanceof java.lang.Exception) 
                      throw (java.lang.Exception)cex;
                    else 
                      throw Util.wrapException((Throwable)cex); 
                }
                finally
                {
                    this._servant_postinvoke(servant);
                }
            }
        }
        catch(Throwable t)
        {
            throw rethrow$(t);
        }
    }

    /**
     * This overload sends an array of maps for one string key and returns nothing.
     */
    public void insert(java.lang.String p0, java.util.Map[] p1, int p2 /* long */)
            throws Exception
    {
        ServantObject servant = null;

        try
        {
            while (true)
            {
                if (!Util.isLocal(this))
                {  
                    InputStream in = null;
                    try
                    {
                        OutputStream out =
                          (OutputStream)this._request(
                             "insert__CORBA_WStringValue__org_omg_boxedRMI_java_util_seq1_Map__long",
                             true);

                        out.write_value((java.io.Serializable)p0);
                        // The map array is written as one boxed value, matching the seq1_Map part
                        // of the operation name.
                        out.write_value((java.io.Serializable)p1);
                        out.write_long(p2);

                        // No result is read. A normal return from _invoke means the call
                        // succeeded.
                        _invoke(out);
                        
                        return;
                    }
                    catch( ApplicationException appExc )
                    {
                        in = (InputStream) appExc.getInputStream();
                        
                        String Id = in.read_string();
                        
                        if ( Id.equals("IDL:java/lang/Ex:1.0" ) )
                        {
                            throw (Exception)in.read_value();
                        }
                        else 
                        {
                            throw new java.rmi.UnexpectedException(Id);
                        }
                    }
                    catch( RemarshalException _ex )
                    {
                        // retry the request
                        continue;
                    }
                    catch( SystemException sysEx )
                    {
                        throw Util.mapSystemException(sysEx);
                    }
                    finally
                    {
                        this._releaseReply(in); 
                    }
                }
                else
                {
                    servant = this._servant_preinvoke("insert__CORBA_WStringValue__org_omg_boxedRMI_java_util_seq1_Map__long",class$("oracle.bam.adc.common.core.BamAdcServer")); 
                    if (servant == null) continue;
                }  
                
                try
                {
                    java.util.Map[] p1Copy = 
                    (java.util.Map[]) Util.copyObject(p1,_orb());
                    ((oracle.bam.adc.common.core.BamAdcServer)servant.servant).
                    insert(p0, p1Copy, p2);
                }
                catch(Throwable ex)
                {
                    Object cex = Util.copyObject(ex,_orb()); 
                    if (cex instanceof java.lang.Exception) 
                      throw (java.lang.Exception)cex;
                    else 
                      throw Util.wrapException((Throwable)cex); 
                }
                finally
                {
                    this._servant_postinvoke(servant);
                }
                // The local call completed without an exception, and the return sits outside the
                // try, so postinvoke has already run.
                return;
            }
        }
        catch(Throwable t)
        {
            throw rethrow$(t);
        }
    }

    /**
     * Sends an update that identifies the target by a string and a 64-bit long and carries a map
     * of values.
     */
    public void update(java.lang.String p0, long p1, java.util.Map p2, int p3 /* long */)
            throws Exception
    {
        ServantObject servant = null;

        try
        {
            while (true)
            {
                if (!Util.isLocal(this))
                {  
                    InputStream in = null;
                    try
                    {
                        OutputStream out =
                          (OutputStream)this._request(
                             "update__CORBA_WStringValue__long_long__java_util_Map__long",
                             true);

                        out.write_value((java.io.Serializable)p0);
                        // The long id is sent as a 64-bit longlong, while the final int argument
                        // goes as a 32-bit long.
                        out.write_longlong(p1);
                        Util.writeAbstractObject(out,p2);
                        out.write_long(p3);

                        _invoke(out);
                        
                        return;
                    }
                    catch( ApplicationException appExc )
                    {
                        in = (InputStream) appExc.getInputStream();
                        
                        String Id = in.read_string();
                        
                        if ( Id.equals("IDL:java/lang/Ex:1.0" ) )
                        {
                            throw (Exception)in.read_value();
                        }
                        else 
                        {
                            throw new java.rmi.UnexpectedException(Id);
                        }
                    }
                    catch( RemarshalException _ex )
                    {
                        // retry the request
                        continue;
                    }
                    catch( SystemException sysEx )
                    {
                        throw Util.mapSystemException(sysEx);
                    }
                    finally
                    {
                        this._releaseReply(in); 
                    }
                }
                else
                {
                    servant = this._servant_preinvoke("update__CORBA_WStringValue__long_long__java_util_Map__long",class$("oracle.bam.adc.common.core.BamAdcServer")); 
                    if (servant == null) continue;
                }  
                
                try
                {
                    // Only the map is copied, because the string and the primitive long need no
                    // copy in the local call.
                    java.util.Map p2Copy = 
                    (java.util.Map) Util.copyObject(p2,_orb());
                    ((oracle.bam.adc.common.core.BamAdcServer)servant.servant).
                    update(p0, p1, p2Copy, p3);
                }
                catch(Throwable ex)
                {
                    Object cex = Util.copyObject(ex,_orb()); 
                    if (cex instanceof java.lang.Exception) 
                      throw (java.lang.Exception)cex;
                    else 
                      throw Util.wrapException((Throwable)cex); 
                }
                finally
                {
                    // Postinvoke runs after every local attempt, so that each successful preinvoke
                    // is paired with a release.
                    this._servant_postinvoke(servant);
                }
                return;
            }
        }
        catch(Throwable t)
        {
            throw rethrow$(t);
        }
    }
}
