package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import oracle.bam.system.data.DataSet;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * RMI-IIOP client stub for BamAdcServerRemote. Each method loops until it completes: remote calls
 * go through the ORB, and calls to a servant in the same ORB go straight to it with arguments and
 * results copied.
 */
public class _BamAdcServerRemote_Stub extends Stub implements BamAdcServerRemote, Remote {

    public Object[] resetViewsetTimeout(String[] viewsetNames) throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    while (true) {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            // Passing true asks for a reply. The call waits for a result or an
                            // exception.
                            out = (OutputStream) _request("resetViewsetTimeout", true);
                            // write_value marshals the array as a value type, so a null array is
                            // sent as a null value.
                            out.write_value((Serializable) viewsetNames);
                            in = (InputStream) _invoke(out);
                            return (Object[]) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Only this repository id is turned back into a declared Exception.
                            // Any other id becomes an UnexpectedException that carries the id.
                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }
                            // The reply stream is released in the finally block even when this
                            // throw happens.
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // request has to be sent again
                        } finally {
                            // The reply is released on every exit, including a return, a throw or
                            // a retry. An empty in stays null when _invoke fails before it returns
                            // a stream.
                            _releaseReply(in);
                        }
                    }
                } catch (SystemException ex) {
                    // CORBA system exceptions are mapped to RemoteException subtypes, so callers
                    // never see a raw org.omg.CORBA.SystemException.
                    throw Util.mapSystemException(ex);
                }

            } else {
                // The class passed here is the type the servant is cast to below. If the two
                // differ, the cast fails.
                ServantObject so = _servant_preinvoke("resetViewsetTimeout", _BamAdcServerRemote_Stub.class$("oracle.bam.adc.common.core.BamAdcServer"));
                // _servant_preinvoke returns null when the object is no longer served locally. The
                // outer loop then checks Util.isLocal again and may take the remote path.
                if (so == null) {
                    // no local servant available, start over
                    continue;
                }
                Object result[];
                try {
                    // The argument array is copied before the local call so the servant cannot
                    // change the caller's array, just as if it had been marshalled over the wire.
                    String argument0[] = (String[]) Util.copyObject(viewsetNames, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                    // The result is copied as well, so caller and servant never share a mutable
                    // Object[] after the call.
                    result = (Object[]) Util.copyObject(((oracle.bam.adc.common.core.BamAdcServer) so.servant).resetViewsetTimeout(argument0), ((org.omg.CORBA.portable.ObjectImpl) (this))._orb());
                } catch (Throwable ex) {
                    // The thrown exception is copied to keep remote semantics. Checked exceptions
                    // are rethrown as they are, and any other Throwable, such as an Error, is
                    // wrapped by Util.wrapException.
                    Object exception = Util.copyObject(ex, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                    if (exception instanceof Exception) {
                        throw (Exception) exception;
                    } else {
                        throw Util.wrapException((Throwable) exception);
                    }
                } finally {
                    ((org.omg.CORBA.portable.ObjectImpl) this)._servant_postinvoke(so);
                }
                return result;
            }
        }
    }

    public void closeViewset(String viewsetName) throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    while (true) {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            out = (OutputStream) _request("closeViewset", true);
                            // The String is sent with write_value, so it is marshalled as a value
                            // type and may be null.
                            out.write_value((Serializable) viewsetName);
                            // The operation returns nothing, so the reply stream is not read or
                            // kept. The finally block releases a null in.
                            _invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                // Same exception mapping as in resetViewsetTimeout.
                                throw (Exception) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // request has to be sent again
                        } finally {
                            _releaseReply(in);
                        }
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }

            } else {
                ServantObject so = _servant_preinvoke("closeViewset", _BamAdcServerRemote_Stub.class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    // no local servant available, start over
                    continue;
                }
                // The String argument and void result are passed without copying, unlike the array
                // and object results in the other methods.
                try {
                    ((oracle.bam.adc.common.core.BamAdcServer) so.servant).closeViewset(viewsetName);
                    return;
                } catch (Throwable ex) {
                    Object exception = Util.copyObject(ex, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                    if (exception instanceof Exception) {
                        throw (Exception) exception;
                    } else {
                        throw Util.wrapException((Throwable) exception);
                    }
                } finally {
                    ((org.omg.CORBA.portable.ObjectImpl) this)._servant_postinvoke(so);
                }

            }
        }
    }

    public DataSet executeQuery(String query) throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    while (true) {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            out = (OutputStream) _request("executeQuery", true);
                            out.write_value((Serializable) query);
                            in = (InputStream) _invoke(out);
                            return (DataSet) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Same exception mapping as in resetViewsetTimeout.
                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // request has to be sent again
                        } finally {
                            _releaseReply(in);
                        }
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }

            } else {
                ServantObject so = _servant_preinvoke("executeQuery", _BamAdcServerRemote_Stub.class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    // no local servant available, start over
                    continue;
                }
                DataSet dataset;
                try {
                    // The query String is passed without a copy, but the returned DataSet is
                    // copied so the caller gets its own instance.
                    dataset = (DataSet) Util.copyObject(((oracle.bam.adc.common.core.BamAdcServer) so.servant).executeQuery(query), ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                } catch (Throwable ex) {
                    Object exception = Util.copyObject(ex, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                    if (exception instanceof Exception) {
                        throw (Exception) exception;
                    } else {
                        throw Util.wrapException((Throwable) exception);
                    }
                } finally {
                    ((org.omg.CORBA.portable.ObjectImpl) this)._servant_postinvoke(so);
                }
                return dataset;
            }
        }
    }

    public String[] getUserGroups(long userid) throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    while (true) {
                        InputStream in = null;
                        // The variable is declared with the base OutputStream type but holds the
                        // CORBA_2_3 stream from the cast, so write_longlong works the same way.
                        org.omg.CORBA.portable.OutputStream out = null;
                        try {
                            out = (OutputStream) _request("getUserGroups", true);
                            // The Java long is sent as an IDL long long, which is 64 bits, so the
                            // whole range of userid is kept.
                            out.write_longlong(userid);
                            in = (InputStream) _invoke(out);
                            return (String[]) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Same exception mapping as in resetViewsetTimeout.
                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // request has to be sent again
                        } finally {
                            _releaseReply(in);
                        }
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }

            } else {
                ServantObject so = _servant_preinvoke("getUserGroups", _BamAdcServerRemote_Stub.class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    // no local servant available, start over
                    continue;
                }
                String result[];
                try {
                    // The long argument is passed by value, and the returned String[] is copied so
                    // the servant's array is not shared.
                    result = (String[]) Util.copyObject(((oracle.bam.adc.common.core.BamAdcServer) so.servant).getUserGroups(userid), ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                } catch (Throwable ex) {
                    Object exception = Util.copyObject(ex, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                    if (exception instanceof Exception) {
                        throw (Exception) exception;
                    } else {
                        throw Util.wrapException((Throwable) exception);
                    }
                } finally {
                    ((org.omg.CORBA.portable.ObjectImpl) this)._servant_postinvoke(so);
                }
                return result;
            }
        }
    }

    public int beginTransaction() throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    while (true) {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            // The call has no arguments, so the request is sent empty.
                            out = (OutputStream) _request("beginTransaction", true);
                            in = (InputStream) _invoke(out);
                            // The int result is read as an IDL long, which is 32 bits and matches
                            // Java int.
                            return in.read_long();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Same exception mapping as in resetViewsetTimeout.
                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // request has to be sent again
                        } finally {
                            _releaseReply(in);
                        }
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }

            } else {
                ServantObject so = _servant_preinvoke("beginTransaction", _BamAdcServerRemote_Stub.class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    // no local servant available, start over
                    continue;
                }
                int result;
                try {
                    // An int result needs no copy, and the call takes no arguments.
                    result = ((oracle.bam.adc.common.core.BamAdcServer) so.servant).beginTransaction();
                } catch (Throwable ex) {
                    Object exception = Util.copyObject(ex, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                    if (exception instanceof Exception) {
                        throw (Exception) exception;
                    } else {
                        throw Util.wrapException((Throwable) exception);
                    }
                } finally {
                    ((org.omg.CORBA.portable.ObjectImpl) this)._servant_postinvoke(so);
                }
                return result;
            }
        }
    }

}
