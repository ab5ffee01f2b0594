package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;

import oracle.bam.adc.common.core.BamAdcServer;

/**
 * Client-side RMI-IIOP stub for BamAdcServerRemote. Each method either marshals the call to a
 * remote object or, when the target is in the same ORB, calls the servant directly while keeping
 * pass-by-value behaviour.
 */
public class _BamAdcServerRemote_Stub extends javax.rmi.CORBA.Stub 
        implements BamAdcServerRemote, Remote {

    public void commitTransaction(int arg0) throws java.lang.Exception {
        // The loop exists only for retries. A RemarshalException or a null servant from
        // _servant_preinvoke restarts the whole call. Every other path returns or throws.
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("commitTransaction", true);
                        // A Java int is sent as an IDL long, which is 32 bits. The server reads
                        // the arguments in the order they are written here, so the order must not
                        // change.
                        out.write_long(arg0);
                        // This is a void operation, so no reply stream is read. The in stream
                        // stays null unless an ApplicationException supplies one.
                        _invoke(out);
                        return;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            ex.getInputStream();
                        String id = in.read_string();
                    // Only this repository id is unmarshalled as a declared exception. Any other
                    // id becomes an UnexpectedException carrying that id.
                    if( id.equals("IDL:java/lang/Ex:1.0") ) {
                        throw (java.lang.Exception)in.read_value();
                            } else {
                                throw new java.rmi.UnexpectedException(id);
                            }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // The ORB asked for the request to be sent again, for example after a
                        // location forward. The next pass builds a fresh request.
                        continue;
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    // ORB system exceptions are mapped to their RMI equivalents, such as
                    // RemoteException subclasses, before they reach the caller.
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                        // This runs on every remote path, including success and retry. In is null
                        // when no reply stream was obtained.
                        _releaseReply(in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so =
                    _servant_preinvoke("commitTransaction", 
                class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    // A null result means the servant cannot be used locally right now. Retrying
                    // may then take the remote branch if isLocal changes.
                    continue;
                } else {
                    try {
                        ((BamAdcServer) so.servant).commitTransaction(arg0);
                } catch (java.lang.Throwable e) {
                    java.lang.Object ee =
                        javax.rmi.CORBA.Util.copyObject(e, _orb());
                        if ( ee instanceof java.lang.Exception ) {
                            throw (java.lang.Exception)ee;
                        } else {
                            // Errors and other non-Exception throwables are wrapped, because this
                            // method can only declare Exception.
                            throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)ee);
                        }
                } finally {
                    // This must follow every successful _servant_preinvoke, whether the call
                    // returns or throws.
                    _servant_postinvoke(so);
                    }
                }
                return;
            }
            }
        catch (Throwable t) {throw rethrow$(t);}

        }
    }

    public void rollbackTransaction(int arg0) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("rollbackTransaction", true);
                        out.write_long(arg0);
                        _invoke(out);
                        return;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            ex.getInputStream();
                        String id = in.read_string();
                    if( id.equals("IDL:java/lang/Ex:1.0") ) {
                        throw (java.lang.Exception)in.read_value();
                            } else {
                                throw new java.rmi.UnexpectedException(id);
                            }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                        _releaseReply(in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so =
                    _servant_preinvoke("rollbackTransaction", 
                class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    continue;
                } else {
                    try {
                        ((BamAdcServer) so.servant).rollbackTransaction(arg0);
                } catch (java.lang.Throwable e) {
                    java.lang.Object ee =
                        javax.rmi.CORBA.Util.copyObject(e, _orb());
                        if ( ee instanceof java.lang.Exception ) {
                            throw (java.lang.Exception)ee;
                        } else {
                            throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)ee);
                        }
                } finally {
                    _servant_postinvoke(so);
                    }
                }
                return;
            }
            }
        catch (Throwable t) {throw rethrow$(t);}

        }
    }

    public boolean checkACL(java.lang.String arg0, long arg1, oracle.bam.adc.common.security.Permissions arg2, int arg3) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("checkACL__CORBA_WStringValue__long_long__oracle_bam_adc_common_security_Permissions__long", true);
                        // Strings and Permissions go as value types, which can be null. Arg1 is a
                        // Java long, so it travels as an IDL long long.
                        out.write_value((Serializable) arg0);
                        out.write_longlong(arg1);
                        out.write_value((Serializable) arg2);
                        out.write_long(arg3);
                        in = (org.omg.CORBA_2_3.portable.InputStream) 
                            _invoke(out);
                        // The boolean result is the only reply content. The reply stream is
                        // released in the finally block after this return.
                        boolean $result = in.read_boolean();
                        return $result;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            ex.getInputStream();
                        String id = in.read_string();
                    if( id.equals("IDL:java/lang/Ex:1.0") ) {
                        throw (java.lang.Exception)in.read_value();
                            } else {
                                throw new java.rmi.UnexpectedException(id);
                            }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                        _releaseReply(in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so =
                    _servant_preinvoke("checkACL__CORBA_WStringValue__long_long__oracle_bam_adc_common_security_Permissions__long", 
                class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    continue;
                } else {
                    try {
                        // Permissions is copied before the local call so the servant cannot change
                        // the caller's object, as with a real remote call. The String and the
                        // primitives are not copied because they are immutable or passed by value.
                        oracle.bam.adc.common.security.Permissions arg2copy =
                            (oracle.bam.adc.common.security.Permissions)
                                    javax.rmi.CORBA.Util.copyObject(arg2, _orb());
                        boolean $result =
                        ((BamAdcServer) so.servant).checkACL(arg0, arg1, arg2copy, arg3);
                    return $result;
                } catch (java.lang.Throwable e) {
                    java.lang.Object ee =
                        javax.rmi.CORBA.Util.copyObject(e, _orb());
                        if ( ee instanceof java.lang.Exception ) {
                            throw (java.lang.Exception)ee;
                        } else {
                            throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)ee);
                        }
                } finally {
                    _servant_postinvoke(so);
                    }
                }
            }
            }
        catch (Throwable t) {throw rethrow$(t);}

        }
    }

    public boolean checkACL(java.lang.String arg0, long arg1, oracle.bam.adc.common.security.Permissions arg2, int arg3, long arg4) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("checkACL__CORBA_WStringValue__long_long__oracle_bam_adc_common_security_Permissions__long__long_long", true);
                        out.write_value((Serializable) arg0);
                        out.write_longlong(arg1);
                        out.write_value((Serializable) arg2);
                        out.write_long(arg3);
                        // Arg4 is written last, after the int arg3. Reordering these writes would
                        // desynchronise the server's reads.
                        out.write_longlong(arg4);
                        in = (org.omg.CORBA_2_3.portable.InputStream) 
                            _invoke(out);
                        boolean $result = in.read_boolean();
                        return $result;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            ex.getInputStream();
                        String id = in.read_string();
                    if( id.equals("IDL:java/lang/Ex:1.0") ) {
                        throw (java.lang.Exception)in.read_value();
                            } else {
                                throw new java.rmi.UnexpectedException(id);
                            }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                        _releaseReply(in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so =
                    _servant_preinvoke("checkACL__CORBA_WStringValue__long_long__oracle_bam_adc_common_security_Permissions__long__long_long", 
                class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    continue;
                } else {
                    try {
                        oracle.bam.adc.common.security.Permissions arg2copy =
                            (oracle.bam.adc.common.security.Permissions)
                                    javax.rmi.CORBA.Util.copyObject(arg2, _orb());
                        boolean $result =
                        ((BamAdcServer) so.servant).checkACL(arg0, arg1, arg2copy, arg3, arg4);
                    return $result;
                } catch (java.lang.Throwable e) {
                    java.lang.Object ee =
                        javax.rmi.CORBA.Util.copyObject(e, _orb());
                        if ( ee instanceof java.lang.Exception ) {
                            throw (java.lang.Exception)ee;
                        } else {
                            throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)ee);
                        }
                } finally {
                    _servant_postinvoke(so);
                    }
                }
            }
            }
        catch (Throwable t) {throw rethrow$(t);}

        }
    }

    public java.util.Properties getDefaultConnectionProperties(java.lang.String arg0) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("getDefaultConnectionProperties", true);
                        out.write_value((Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) 
                            _invoke(out);
                        // The Properties result arrives as a value type and may be null.
                        java.util.Properties $result = (java.util.Properties)in.read_value();
                        return $result;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)
                            ex.getInputStream();
                        String id = in.read_string();
                    if( id.equals("IDL:java/lang/Ex:1.0") ) {
                        throw (java.lang.Exception)in.read_value();
                            } else {
                                throw new java.rmi.UnexpectedException(id);
                            }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                        _releaseReply(in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so =
                    _servant_preinvoke("getDefaultConnectionProperties", 
                class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    continue;
                } else {
                    try {
                        java.util.Properties $result =
                        ((BamAdcServer) so.servant).getDefaultConnectionProperties(arg0);
                        // The returned Properties is copied so the caller cannot mutate the
                        // servant's own instance through the local path.
                        $result = (java.util.Properties)
                                    javax.rmi.CORBA.Util.copyObject($result, _orb());
                    return $result;
                } catch (java.lang.Throwable e) {
                    java.lang.Object ee =
                        javax.rmi.CORBA.Util.copyObject(e, _orb());
                        if ( ee instanceof java.lang.Exception ) {
                            throw (java.lang.Exception)ee;
                        } else {
                            throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)ee);
                        }
                } finally {
                    _servant_postinvoke(so);
                    }
                }
            }
            }
        catch (Throwable t) {throw rethrow$(t);}

        }
    }
    
    // Rethrows any throwable without the compiler requiring it to be declared.
    private static<T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {throw (T)t;}

}
