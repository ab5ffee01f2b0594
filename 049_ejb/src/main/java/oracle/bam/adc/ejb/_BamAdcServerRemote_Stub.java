/*
 * Implements the client side of the BamAdcServerRemote interface over RMI-IIOP. Each interface
 * method runs a loop in which Util.isLocal chooses one of two paths. On the remote path the method
 * marshals a request with _request and _invoke and decodes the reply, or the exception the reply
 * carries, by repository id. On the local path it calls the BamAdcServer servant from
 * _servant_preinvoke, passing copies of mutable arguments and results through the ORB and
 * releasing the servant with _servant_postinvoke in a finally block. A remarshal request or a null
 * servant sends control around the loop again.
 */
package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Map;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import oracle.bam.adc.common.DataIndex;
import oracle.bam.adc.common.DataSetType;
import oracle.bam.adc.common.ISnapshot;
import oracle.bam.adc.common.Modifier;
import oracle.bam.adc.common.SnapshotOptionsBase;
import oracle.bam.adc.common.ViewsetCountValue;
import oracle.bam.adc.common.ViewsetOpenedValue;
import oracle.bam.adc.common.ViewsetOptions;
import oracle.bam.adc.common.core.BamAdcServer;
import oracle.bam.common.eventengine.ISatellite;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataSet;
import oracle.bam.system.data.DataTable;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client stub for BamAdcServerRemote. Each method sends a remote request, or calls the servant
 * directly when Util.isLocal reports the object is in this ORB. Both paths use the same exception
 * rules. A local call copies its arguments and results through the ORB (Util.copyObject), which
 * keeps pass-by-value behaviour; each method loops again only on a null servant or a
 * RemarshalException.
 */
public class _BamAdcServerRemote_Stub extends Stub implements BamAdcServerRemote, Remote {

    /**
     * Repository ids returned by _ids: the remote interface first, then the BamAdcServer interface
     * it extends. The ORB compares a target's type against these strings when a reference is
     * narrowed or checked with _is_a, so each one must match, character for character, the id the
     * server side registers.
     */
    private static final String[] _type_ids = {"RMI:oracle.bam.adc.ejb.BamAdcServerRemote:0000000000000000", "RMI:oracle.bam.adc.common.core.BamAdcServer:0000000000000000"};

    /**
     * Required by ObjectImpl; the ORB calls it to learn which repository ids this stub supports.
     * It returns the shared static array itself, not a copy.
     */
    @Override
    public String[] _ids() {
        return _BamAdcServerRemote_Stub._type_ids;
    }

    /**
     * Resolves a class by name for the local path, where the result is passed to
     * _servant_preinvoke as the type the servant must implement. A ClassNotFoundException becomes
     * a NoClassDefFoundError, which is an Error, so no caller has to declare it. Nothing caches
     * the lookup, so Class.forName runs on every local call that uses it.
     */
    static Class class$(String s) {
        Class throwable;

        try {
            throwable = Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }

        return throwable;
    }

    /**
     * Returns the user name. On the remote path the String comes back as a value type and is read
     * with read_value and a cast. On the local path the servant's String is returned as is,
     * because a String is immutable and a copy would change nothing the caller can observe.
     */
    public String getUserName() throws Exception {
        try {
            // The loop ends only by return or throw. It repeats when the ORB raises a
            // RemarshalException and when the local branch gets a null servant; in both cases
            // locality is tested again before anything else is done.
            while (true) {
                // Util.isLocal asks the ORB whether the target object lives in this process. The
                // answer can change between passes, so it is evaluated afresh at the top of each
                // iteration rather than once before the loop.
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    String s;

                    try {
                        try {
                            // The second argument of _request says a reply is expected, so _invoke
                            // waits for the server's answer and returns the reply stream, from
                            // which the result is then read.
                            OutputStream out = (OutputStream) _request("getUserName", true);
                            in = (InputStream) _invoke(out);
                            s = (String) in.read_value();

                            return s;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            // An application-exception reply starts with the exception's
                            // repository id. Only the one id tested on the next line is decoded
                            // into an exception object and thrown; any other id becomes an
                            // UnexpectedException carrying the id text, because the stub has no
                            // class to read it into.
                            String id = in.read_string();

                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }

                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException ex) {
                        // mapSystemException turns the CORBA system exception into the RMI
                        // exception a Java remote caller expects, so no CORBA exception types leak
                        // through the interface. This catch wraps the whole inner try, so a system
                        // exception raised while the exception reply is being read is mapped as
                        // well.
                        throw Util.mapSystemException(ex);
                    } finally {
                        // Runs on every exit from the remote branch, including a remarshal retry.
                        // in is still null if _invoke did not return, and is set from the
                        // exception when the server replies with an application exception.
                        _releaseReply(in);
                    }
                } else {
                    // Asks the ORB for the servant that will run this operation, naming the type
                    // it must implement. A null result means the call cannot be made locally at
                    // this moment; the if below is then skipped and the loop starts over with a
                    // new locality test.
                    ServantObject so = _servant_preinvoke("getUserName", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (so != null) {
                        String s3;

                        try {
                            s3 = ((BamAdcServer) so.servant).getUserName();

                            return s3;
                        } catch (Throwable throwable) {
                            // The caught throwable is copied through the ORB so the caller
                            // receives an object that shares no state with the servant, as after a
                            // real round trip. A copy that is an Exception is thrown as is;
                            // anything else, such as an Error, goes through wrapException because
                            // the method declares only Exception.
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            // Each successful _servant_preinvoke has to be matched by
                            // _servant_postinvoke. Putting it in finally makes the release happen
                            // whether the servant returned normally or threw.
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Every exception leaving the branches above ends up here, checked or not. rethrow$
            // throws the same object again through an unchecked cast, so the caller sees exactly
            // what the branch threw; the throw keyword in front only satisfies the compiler, since
            // rethrow$ never returns.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the user id. A Java long is an IDL long long, so the reply is read with
     * read_longlong; the local path returns the servant's primitive directly, as primitives need
     * no copy.
     */
    public long getUserID() throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    // Declared outside the inner try so it is in scope for the return; it is
                    // assigned only on the remote path, right before being returned.
                    long l;

                    try {
                        try {
                            OutputStream out = (OutputStream) _request("getUserID", true);
                            in = (InputStream) _invoke(out);
                            // Reads eight bytes: a Java long such as 42 travels as an IDL long
                            // long, which is why this is not read_long.
                            l = in.read_longlong();

                            return l;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();

                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }

                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // When the servant is available, its long result is returned as is; a null
                    // servant skips the block and the loop runs again.
                    ServantObject so = _servant_preinvoke("getUserID", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (so != null) {
                        long l2;

                        try {
                            l2 = ((BamAdcServer) so.servant).getUserID();

                            return l2;
                        } catch (Throwable throwable) {
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Registers a user by name and returns nothing. On the remote path nothing is read from a
     * successful reply, so in stays null unless an ApplicationException supplies the stream that
     * the finally block then releases.
     */
    public void registerUser(String userName) throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream) _request("registerUser", true);

                            // String parameters travel as value types through write_value, which
                            // also carries a null reference; the explicit Serializable cast picks
                            // the write_value overload that takes a value.
                            out.write_value((Serializable)userName);
                            _invoke(out);

                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();

                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }

                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // The local call passes userName straight through; Strings are immutable, so
                    // sharing the caller's instance cannot be observed by either side.
                    ServantObject so = _servant_preinvoke("registerUser", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (so != null) {
                        try {
                            ((BamAdcServer) so.servant).registerUser(userName);
                            return;
                        } catch (Throwable throwable) {
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Deletes a user inside a transaction. The arguments go out as the String value followed by
     * transactionId as a 4-byte IDL long; the receiving side reads them back in that same order.
     */
    public void deleteUser(String userName, int transactionId) throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream) _request("deleteUser", true);

                            out.write_value((Serializable)userName);
                            // An int such as 7 is written as an IDL long, the 32-bit CORBA integer
                            // type, which is why the method is called write_long and not
                            // write_longlong.
                            out.write_long(transactionId);
                            _invoke(out);

                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();

                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }

                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Both arguments go to the servant uncopied, a String and a primitive int, so
                    // nothing mutable is shared.
                    ServantObject so = _servant_preinvoke("deleteUser", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (so != null) {
                        try {
                            ((BamAdcServer) so.servant).deleteUser(userName, transactionId);
                            return;
                        } catch (Throwable throwable) {
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends eventType first as a 32-bit IDL long, then datasetId as a value. As with the other
     * void methods, nothing is read from a normal reply, so success simply means _invoke returned
     * without throwing.
     */
    public void ping(int eventType, String datasetId) throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream) _request("ping", true);

                            out.write_long(eventType);
                            out.write_value((Serializable)datasetId);
                            _invoke(out);

                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();

                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }

                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Both arguments reach the servant uncopied: one is a primitive and the other
                    // an immutable String.
                    ServantObject so = _servant_preinvoke("ping", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (so != null) {
                        try {
                            ((BamAdcServer) so.servant).ping(eventType, datasetId);
                            return;
                        } catch (Throwable throwable) {
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
	

    /**
     * Returns the start count as an int. This method tests locality first and has no outer
     * catch-all, so exceptions leave it directly instead of through rethrow$; the objects the
     * caller receives are the same ones the other methods would throw.
     */
    public int getStartCount() throws Exception {
        while (true) {
            if (Util.isLocal(this)) {
                ServantObject servObj =
                    _servant_preinvoke("getStartCount",
                                       class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (servObj == null) {
                    // servant not available, check locality again
                    continue;
                }
                // The outer try holds only the finally that releases the servant; the inner try
                // converts whatever the servant throws into the copied exception.
                try {
                    Object retObj;
                    try {
                        // The int is returned directly. The finally below still runs and releases
                        // the servant before the value reaches the caller.
                        return ((oracle.bam.adc.common.core.BamAdcServer)servObj.servant).getStartCount();
                    } catch (Throwable exc) {
                        retObj = Util.copyObject(exc, _orb());
                        if (retObj instanceof java.lang.Exception)
                            throw (java.lang.Exception)retObj;
                        else
                            throw Util.wrapException((java.lang.Throwable)retObj);
                    }
                } finally {
                    _servant_postinvoke(servObj);
                }
            }
            // Reached only when isLocal was false, because the local block above always returns,
            // throws or continues.
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out =
                    (OutputStream)_request("getStartCount", true);
                _in = (InputStream)_invoke(_out);
                // An int result travels as a 32-bit IDL long, read with read_long.
                return _in.read_long();
            } catch (ApplicationException ex) {
                // An exception thrown inside a catch clause is not caught by the sibling catch
                // clauses of the same try. This nested try is therefore what maps a system
                // exception raised while the exception reply is read.
                try {
                    _in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String exId = _in.read_string();
                    if (exId.equals("IDL:java/lang/Ex:1.0"))
                        throw (java.lang.Exception)_in.read_value();
                    throw new UnexpectedException(exId);
                } catch (SystemException sex) {
                    throw Util.mapSystemException(sex);
                }
            } catch (RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (SystemException sex) {
                throw Util.mapSystemException(sex);
            } finally {
                // _in is null unless _invoke returned a reply or the ApplicationException handed
                // over its stream; _releaseReply is called in either case, including before a
                // remarshal retry.
                _releaseReply(_in);
            }
        }
    }

    /**
     * Returns the satellite interface. The two paths obtain it differently: locally the servant's
     * object goes through copyObject, remotely an object reference is read and narrowed to
     * ISatellite.
     */
    public ISatellite getSatellite() throws Exception {
        while (true) {
            if (Util.isLocal(this)) {
                ServantObject servObj =
                    _servant_preinvoke("getSatellite",
                                       class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (servObj == null) {
                    // servant not available, check locality again
                    continue;
                }
                try {
                    Object retObj;
                    try {
                        // The servant call and the copy of its result sit in the same try, so a
                        // failure while copying reaches the caller through the same exception
                        // conversion as an exception from the servant.
                        oracle.bam.common.eventengine.ISatellite ret_value =
                          ((oracle.bam.common.eventengine.ISatellite)Util.copyObject(((oracle.bam.adc.common.core.BamAdcServer)servObj.servant).getSatellite(),
                                                                                     _orb()));
                        return ret_value;
                    } catch (Throwable exc) {
                        retObj = Util.copyObject(exc, _orb());
                        if (retObj instanceof java.lang.Exception)
                            throw (java.lang.Exception)retObj;
                        else
                            throw Util.wrapException((java.lang.Throwable)retObj);
                    }
                } finally {
                    _servant_postinvoke(servObj);
                }
            }
            // Only the remote case gets here; the local block above leaves the iteration in every
            // outcome.
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out =
                    (OutputStream)_request("getSatellite", true);
                _in = (InputStream)_invoke(_out);
                // The remote reply is read as an object reference with read_Object, not as a value
                // type. The reference is narrowed to the interface before it is returned.
                return (oracle.bam.common.eventengine.ISatellite)javax.rmi.PortableRemoteObject.narrow(_in.read_Object(), oracle.bam.common.eventengine.ISatellite.class);
            } catch (ApplicationException ex) {
                try {
                    _in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String exId = _in.read_string();
                    if (exId.equals("IDL:java/lang/Ex:1.0"))
                        throw (java.lang.Exception)_in.read_value();
                    throw new UnexpectedException(exId);
                } catch (SystemException sex) {
                    throw Util.mapSystemException(sex);
                }
            } catch (RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (SystemException sex) {
                throw Util.mapSystemException(sex);
            } finally {
                _releaseReply(_in);
            }
        }
    }

    /**
     * Defines a dataset from a table, a dataset type and its indexes inside a transaction. The
     * local branch copies all three object arguments in a single copyObjects call, so an object
     * reachable from more than one of them remains one shared object in the copies, just as one
     * marshalling pass would leave it.
     */
    public void define(DataTable table, DataSetType type, DataIndex[] indexes,
                       int transactionId) throws Exception {
        while (true) {
            if (Util.isLocal(this)) {
                ServantObject servObj =
                    _servant_preinvoke("define",
                                       class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (servObj == null) {
                    // servant not available, check locality again
                    continue;
                }
                try {
                    Object retObj;
                    try {
                        // The copy runs inside the try, so a failure while copying the arguments
                        // goes through the same exception conversion as a failure in the servant.
                        Object[] args =
                            Util.copyObjects(new Object[] { table, type, indexes },
                                             _orb());
                        // The copies are fresh locals passed to the servant; whatever the servant
                        // does to them never reaches the caller's table, type or index array.
                        DataTable tableCopy = (DataTable)args[0];
                        DataSetType typeCopy = (DataSetType)args[1];
                        DataIndex[] indexesCopy = (DataIndex[])args[2];
                        ((oracle.bam.adc.common.core.BamAdcServer)servObj.servant).define(tableCopy,
                                                                                           typeCopy,
                                                                                           indexesCopy,
                                                                                           transactionId);
                    } catch (Throwable exc) {
                        retObj = Util.copyObject(exc, _orb());
                        if (retObj instanceof java.lang.Exception)
                            throw (java.lang.Exception)retObj;
                        else
                            throw Util.wrapException((java.lang.Throwable)retObj);
                    }
                } finally {
                    _servant_postinvoke(servObj);
                }
                // Reached only after the servant returned normally and the finally released it;
                // any exception has already left the method.
                return;
            }
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out =
                    (OutputStream)_request("define", true);
                // The write order (table, type, indexes, transactionId) is the wire order. The skeleton
                // must read the values in this same order, so adding or reordering parameters
                // means changing both sides.
                _out.write_value((Serializable)table);
                _out.write_value((Serializable)type);
                _out.write_value((Serializable)indexes);
                _out.write_long(transactionId);
                // Nothing is read from a successful reply, so _in stays null and the finally
                // passes null to _releaseReply.
                _invoke(_out);
                return;
            } catch (ApplicationException ex) {
                try {
                    _in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String exId = _in.read_string();
                    if (exId.equals("IDL:java/lang/Ex:1.0"))
                        throw (java.lang.Exception)_in.read_value();
                    throw new UnexpectedException(exId);
                } catch (SystemException sex) {
                    throw Util.mapSystemException(sex);
                }
            } catch (RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (SystemException sex) {
                throw Util.mapSystemException(sex);
            } finally {
                _releaseReply(_in);
            }
        }
    }

    /**
     * Alters the columns of a named dataset. name is a String and goes to the servant uncopied;
     * the two column arrays and the name array are copied together, and transactionId is a
     * primitive.
     */
    public void alter(String name, DataColumn[] columns, DataColumn[] otherColumns,
                      String[] names, int transactionId) throws Exception {
        while (true) {
            if (Util.isLocal(this)) {
                ServantObject servObj =
                    _servant_preinvoke("alter",
                                       class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (servObj == null) {
                    // servant not available, check locality again
                    continue;
                }
                try {
                    Object retObj;
                    try {
                        // The three arrays go through one copyObjects call, so a DataColumn
                        // present in both columns and otherColumns is still a single object in the
                        // copies.
                        Object[] args =
                            Util.copyObjects(new Object[] { columns, otherColumns, names },
                                             _orb());
                        DataColumn[] columnsCopy = (DataColumn[])args[0];
                        DataColumn[] otherColumnsCopy = (DataColumn[])args[1];
                        String[] namesCopy = (String[])args[2];
                        ((oracle.bam.adc.common.core.BamAdcServer)servObj.servant).alter(name,
                                                                                          columnsCopy,
                                                                                          otherColumnsCopy,
                                                                                          namesCopy,
                                                                                          transactionId);
                    } catch (Throwable exc) {
                        retObj = Util.copyObject(exc, _orb());
                        if (retObj instanceof java.lang.Exception)
                            throw (java.lang.Exception)retObj;
                        else
                            throw Util.wrapException((java.lang.Throwable)retObj);
                    }
                } finally {
                    _servant_postinvoke(servObj);
                }
                // Reached after the servant returned and was released; a thrown exception never
                // gets this far.
                return;
            }
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out =
                    (OutputStream)_request("alter", true);
                // The wire order is name, columns, otherColumns, names and then transactionId; the
                // server side reads the values in this order.
                _out.write_value((Serializable)name);
                _out.write_value((Serializable)columns);
                _out.write_value((Serializable)otherColumns);
                _out.write_value((Serializable)names);
                // transactionId goes last, as a 32-bit long, after the three value-typed arguments.
                _out.write_long(transactionId);
                _invoke(_out);
                return;
            } catch (ApplicationException ex) {
                try {
                    _in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String exId = _in.read_string();
                    if (exId.equals("IDL:java/lang/Ex:1.0"))
                        throw (java.lang.Exception)_in.read_value();
                    throw new UnexpectedException(exId);
                } catch (SystemException sex) {
                    throw Util.mapSystemException(sex);
                }
            } catch (RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (SystemException sex) {
                throw Util.mapSystemException(sex);
            } finally {
                _releaseReply(_in);
            }
        }
    }

    /**
     * Changes the indexes of a named dataset and returns nothing. The local path copies indexes
     * and names together and passes name, a String, uncopied.
     */
    public void alterIndexes(String name, DataIndex[] indexes,
                             String[] names) throws Exception {
        while (true) {
            if (Util.isLocal(this)) {
                ServantObject servObj =
                    _servant_preinvoke("alterIndexes",
                                       class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (servObj == null) {
                    // servant not available, check locality again
                    continue;
                }
                try {
                    Object retObj;
                    try {
                        Object[] args =
                            Util.copyObjects(new Object[] { indexes, names }, _orb());
                        DataIndex[] indexesCopy = (DataIndex[])args[0];
                        String[] namesCopy = (String[])args[1];
                        ((oracle.bam.adc.common.core.BamAdcServer)servObj.servant).alterIndexes(name,
                                                                                                indexesCopy,
                                                                                                namesCopy);
                    } catch (Throwable exc) {
                        retObj = Util.copyObject(exc, _orb());
                        if (retObj instanceof java.lang.Exception)
                            throw (java.lang.Exception)retObj;
                        else
                            throw Util.wrapException((java.lang.Throwable)retObj);
                    }
                } finally {
                    _servant_postinvoke(servObj);
                }
                return;
            }
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out =
                    (OutputStream)_request("alterIndexes", true);
                // All three arguments are objects, so all three go out with write_value in this
                // order and no primitive follows them.
                _out.write_value((Serializable)name);
                _out.write_value((Serializable)indexes);
                _out.write_value((Serializable)names);
                _invoke(_out);
                return;
            } catch (ApplicationException ex) {
                try {
                    _in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String exId = _in.read_string();
                    if (exId.equals("IDL:java/lang/Ex:1.0"))
                        throw (java.lang.Exception)_in.read_value();
                    throw new UnexpectedException(exId);
                } catch (SystemException sex) {
                    throw Util.mapSystemException(sex);
                }
            } catch (RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (SystemException sex) {
                throw Util.mapSystemException(sex);
            } finally {
                _releaseReply(_in);
            }
        }
    }

  /**
   * Returns the schema of a dataset as a String. str is set only on the remote path, right before
   * it is returned, so its initial null is never the result.
   */
  public String getDatasetSchema(String datasetId)
    throws Exception
  {
    String str = null;
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        // This block has no else. The remote block always returns, throws or continues, so the
        // code after it runs only when the target is local.
        if (!Util.isLocal(this))
        {
          InputStream in = null;
          try
          {
            try
            {
              OutputStream out = null;
              out = (OutputStream)_request("getDatasetSchema", true);
              out.write_value((Serializable)datasetId);
              in = (InputStream)_invoke(out);
              // The String result arrives as a value type and is read with read_value and a cast.
              str = (String)in.read_value();
              return str;
            }
            catch (ApplicationException ex)
            {
              in = (InputStream)ex.getInputStream();
              String id = in.read_string();
              if (id.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)in.read_value());
              throw new UnexpectedException(id);
            }
            catch (RemarshalException ex)
            {
              // Returns to the top of the loop, where locality is tested again before the request
              // is rebuilt from scratch.
              continue;
            }
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
          finally
          {
            _releaseReply(in);
          }
        }
        // When this yields null, the if below is skipped and the while loop repeats, testing
        // locality again.
        ServantObject so = _servant_preinvoke("getDatasetSchema", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (so != null)
          try
          {
            // The returned String needs no copy because it is immutable; datasetId is passed
            // through for the same reason.
            return ((BamAdcServer)so.servant).getDatasetSchema(datasetId);
          }
          catch (Throwable throwable)
          {
            // copied starts as the caught throwable and is then replaced by its ORB copy; only the
            // copy is ever thrown.
            Object copied = throwable;
            copied = Util.copyObject(copied, _orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            throw Util.wrapException((Throwable)copied);
          }
          finally
          {
            _servant_postinvoke(so);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  /**
   * Destroys a dataset within a transaction, sending datasetId as a value and then transactionId
   * as a 32-bit long. Neither path returns a value.
   */
  public void destroy(String datasetId, int transactionId)
    throws Exception
  {
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream in = null;
          try
          {
            try
            {
              OutputStream out = null;
              out = (OutputStream)_request("destroy", true);
              out.write_value((Serializable)datasetId);
              out.write_long(transactionId);
              // No reply body is read for a void call, so in stays null unless an
              // exception stream is taken.
              _invoke(out);
              return;
            }
            catch (ApplicationException ex)
            {
              in = (InputStream)ex.getInputStream();
              String id = in.read_string();
              if (id.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)in.read_value());
              throw new UnexpectedException(id);
            }
            catch (RemarshalException ex)
            {
              continue;
            }
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
          finally
          {
            _releaseReply(in);
          }
        }
        // Locally both arguments reach the servant uncopied: an immutable String and a primitive
        // int.
        ServantObject so = _servant_preinvoke("destroy", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (so != null)
          try
          {
            ((BamAdcServer)so.servant).destroy(datasetId, transactionId);
            return;
          }
          catch (Throwable throwable)
          {
            Object copied = throwable;
            copied = Util.copyObject(copied, _orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            throw Util.wrapException((Throwable)copied);
          }
          finally
          {
            _servant_postinvoke(so);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  /**
   * Reports whether a dataset exists. The boolean comes back through read_boolean on the remote
   * path and straight from the servant on the local one.
   */
  public boolean exists(String datasetId)
    throws Exception
  {
    // bool is written only on the remote path right before it is returned, so the initial false
    // never reaches the caller.
    boolean bool = false;
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream in = null;
          try
          {
            try
            {
              OutputStream out = null;
              out = (OutputStream)_request("exists", true);
              out.write_value((Serializable)datasetId);
              in = (InputStream)_invoke(out);
              // An IDL boolean is a single octet on the wire, read here as a Java boolean.
              bool = in.read_boolean();
              return bool;
            }
            catch (ApplicationException ex)
            {
              in = (InputStream)ex.getInputStream();
              String id = in.read_string();
              if (id.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)in.read_value());
              throw new UnexpectedException(id);
            }
            catch (RemarshalException ex)
            {
              continue;
            }
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
          finally
          {
            _releaseReply(in);
          }
        }
        ServantObject so = _servant_preinvoke("exists", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (so != null)
          try
          {
            // A primitive result needs no copy, and the String argument needs none either.
            return ((BamAdcServer)so.servant).exists(datasetId);
          }
          catch (Throwable throwable)
          {
            Object copied = throwable;
            copied = Util.copyObject(copied, _orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            throw Util.wrapException((Throwable)copied);
          }
          finally
          {
            _servant_postinvoke(so);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  /**
   * Asks the server to refresh the security filters of one dataset. Only datasetId is sent, and
   * nothing is read back on success.
   */
  public void refreshSecurityFilters(String datasetId)
    throws Exception
  {
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream in = null;
          try
          {
            try
            {
              OutputStream out = null;
              out = (OutputStream)_request("refreshSecurityFilters", true);
              out.write_value((Serializable)datasetId);
              _invoke(out);
              return;
            }
            catch (ApplicationException ex)
            {
              in = (InputStream)ex.getInputStream();
              String id = in.read_string();
              if (id.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)in.read_value());
              throw new UnexpectedException(id);
            }
            catch (RemarshalException ex)
            {
              continue;
            }
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
          finally
          {
            _releaseReply(in);
          }
        }
        // Reached only on the local path; datasetId passes to the servant uncopied because it is a
        // String.
        ServantObject so = _servant_preinvoke("refreshSecurityFilters", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (so != null)
          try
          {
            ((BamAdcServer)so.servant).refreshSecurityFilters(datasetId);
            return;
          }
          catch (Throwable throwable)
          {
            Object copied = throwable;
            copied = Util.copyObject(copied, _orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            throw Util.wrapException((Throwable)copied);
          }
          finally
          {
            _servant_postinvoke(so);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns an int for a data object id; on the wire the int is a 32-bit IDL long, read with
   * read_long.
   */
  public int getUsageList(String dataObjectId)
    throws Exception
  {
    // i holds the remote result only between the read and the return; the local path returns the
    // servant's value directly.
    int i = 0;
    try
    {
      // retried on remarshal, or when no local servant is available
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream in = null;
          try
          {
            try
            {
              OutputStream out = null;
              out = (OutputStream)_request("getUsageList", true);
              out.write_value((Serializable)dataObjectId);
              in = (InputStream)_invoke(out);
              i = in.read_long();
              return i;
            }
            catch (ApplicationException ex)
            {
              in = (InputStream)ex.getInputStream();
              String id = in.read_string();
              if (id.equals("IDL:java/lang/Ex:1.0"))
                throw ((Exception)in.read_value());
              throw new UnexpectedException(id);
            }
            catch (RemarshalException ex)
            {
              continue;
            }
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
          finally
          {
            _releaseReply(in);
          }
        }
        ServantObject so = _servant_preinvoke("getUsageList", class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (so != null)
          try
          {
            // The int result and the String argument are both passed without copies.
            return ((BamAdcServer)so.servant).getUsageList(dataObjectId);
          }
          catch (Throwable throwable)
          {
            Object copied = throwable;
            copied = Util.copyObject(copied, _orb());
            if ((copied instanceof Exception))
              throw ((Exception)copied);
            throw Util.wrapException((Throwable)copied);
          }
          finally
          {
            _servant_postinvoke(so);
          }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }

  /**
   * Counts the records matching a modifier. After the modifier value, approximate goes out as an
   * IDL boolean and transactionId as a 32-bit long; the long result is read with read_longlong.
   */
  public long count(oracle.bam.adc.common.Modifier modifier, boolean approximate, int transactionId)
    throws java.lang.Exception {
    try {
      // Loops again after a remarshal request or when no local servant is available.
      while (true) {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            try {
              org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("count",
                true);
              _out.write_value((java.io.Serializable) modifier);
              _out.write_boolean(approximate);
              _out.write_long(transactionId);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              return _in.read_longlong();
            } catch (org.omg.CORBA.portable.ApplicationException _ax) {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              java.lang.String _id = _in.read_string();
              if (_id.equals("IDL:java/lang/Ex:1.0")) {
                throw (java.lang.Exception) _in.read_value();
              } else
                throw new java.rmi.UnexpectedException(_id);

            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
              continue;
            }
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);

          } finally {
            _releaseReply(_in);
          }
        }
        // Reached only for a local target, since the remote block never falls through. A null
        // servant sends the loop around again.
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("count",
          class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (_so == null)
          continue;
        try {
          // Only modifier is copied, because approximate and transactionId are primitives. The
          // servant works on its own Modifier and cannot change the caller's.
          oracle.bam.adc.common.Modifier _tmpp0 = (oracle.bam.adc.common.Modifier) javax.rmi.CORBA.Util.copyObject(modifier,
            _orb());
          return ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).count(_tmpp0,
            approximate, transactionId);
        } catch (java.lang.Throwable ex) {
          java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex,
            _orb());
          if (exCopy instanceof java.lang.Exception) {
            throw (java.lang.Exception) exCopy;
          } else
            throw javax.rmi.CORBA.Util.wrapException(exCopy);

        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (java.lang.Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Counts rows like count but without the approximate flag: the modifier value then transactionId
   * go out, and a long long comes back.
   */
  public long countRows(oracle.bam.adc.common.Modifier modifier, int transactionId)
    throws java.lang.Exception {
    try {
      // Loops again after a remarshal request or when no local servant is available.
      while (true) {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            try {
              org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("countRows",
                true);
              _out.write_value((java.io.Serializable) modifier);
              _out.write_long(transactionId);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              return _in.read_longlong();
            } catch (org.omg.CORBA.portable.ApplicationException _ax) {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              java.lang.String _id = _in.read_string();
              if (_id.equals("IDL:java/lang/Ex:1.0")) {
                throw (java.lang.Exception) _in.read_value();
              } else
                throw new java.rmi.UnexpectedException(_id);

            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
              continue;
            }
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);

          } finally {
            _releaseReply(_in);
          }
        }
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("countRows",
          class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (_so == null)
          continue;
        try {
          // The servant receives a copy of modifier, so any change it makes stays out of the
          // caller's object.
          oracle.bam.adc.common.Modifier _tmpp0 = (oracle.bam.adc.common.Modifier) javax.rmi.CORBA.Util.copyObject(modifier,
            _orb());
          return ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).countRows(_tmpp0,
            transactionId);
        } catch (java.lang.Throwable ex) {
          java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex,
            _orb());
          if (exCopy instanceof java.lang.Exception) {
            throw (java.lang.Exception) exCopy;
          } else
            throw javax.rmi.CORBA.Util.wrapException(exCopy);

        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (java.lang.Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Releases the active viewsets of a dataset and returns a List. java.util.List is a non-remote
   * interface, so the reply is read with read_abstract_interface, which accepts either a value or
   * an object reference.
   */
  public java.util.List releaseActiveViewsets(java.lang.String datasetId)
    throws java.lang.Exception {
    try {
      // Loops again after a remarshal request or when no local servant is available.
      while (true) {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            try {
              org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("releaseActiveViewsets",
                true);
              _out.write_value((java.io.Serializable) datasetId);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              // The abstract-interface read returns a plain Object, which is cast to List; the
              // cast fails if the server sent something else.
              return (java.util.List) _in.read_abstract_interface();
            } catch (org.omg.CORBA.portable.ApplicationException _ax) {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              java.lang.String _id = _in.read_string();
              if (_id.equals("IDL:java/lang/Ex:1.0")) {
                throw (java.lang.Exception) _in.read_value();
              } else
                throw new java.rmi.UnexpectedException(_id);

            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
              continue;
            }
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);

          } finally {
            _releaseReply(_in);
          }
        }
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("releaseActiveViewsets",
          class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (_so == null)
          continue;
        try {
          // The servant's list is copied after it returns, so the caller never holds the list the
          // servant keeps.
          java.util.List _result = ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).releaseActiveViewsets(datasetId);
          return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result,
            _orb());
        } catch (java.lang.Throwable ex) {
          java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex,
            _orb());
          if (exCopy instanceof java.lang.Exception) {
            throw (java.lang.Exception) exCopy;
          } else
            throw javax.rmi.CORBA.Util.wrapException(exCopy);

        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (java.lang.Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns one row as a Map for a dataset id and a record id. Remotely the Map is read as an
   * abstract interface; locally the servant's Map is copied through the ORB before it is returned.
   */
  public java.util.Map getRow(java.lang.String datasetId, long recordId,
                              int transactionId) throws java.lang.Exception {
    try {
      // Loops again after a remarshal request or when no local servant is available.
      while (true) {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            try {
              org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getRow",
                true);
              // Three arguments, three widths: the String as a value, recordId in 8 bytes and
              // transactionId in 4.
              _out.write_value((java.io.Serializable) datasetId);
              // recordId is a Java long, so it goes out as an IDL longlong; transactionId is an int and goes out as
              // an IDL long.
              _out.write_longlong(recordId);
              _out.write_long(transactionId);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              return (java.util.Map) _in.read_abstract_interface();
            } catch (org.omg.CORBA.portable.ApplicationException _ax) {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              java.lang.String _id = _in.read_string();
              if (_id.equals("IDL:java/lang/Ex:1.0")) {
                throw (java.lang.Exception) _in.read_value();
              } else
                throw new java.rmi.UnexpectedException(_id);

            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
              continue;
            }
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);

          } finally {
            _releaseReply(_in);
          }
        }
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getRow",
          class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (_so == null)
          continue;
        try {
          // The arguments are a String and primitives, so only the result needs a copy.
          java.util.Map _result = ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).getRow(datasetId,
            recordId, transactionId);
          return (java.util.Map) javax.rmi.CORBA.Util.copyObject(_result,
            _orb());
        } catch (java.lang.Throwable ex) {
          java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex,
            _orb());
          if (exCopy instanceof java.lang.Exception) {
            throw (java.lang.Exception) exCopy;
          } else
            throw javax.rmi.CORBA.Util.wrapException(exCopy);

        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (java.lang.Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Processes a batch of entries for a dataset within a transaction and returns an int, which the
   * remote path reads as a 32-bit IDL long.
   */
  public int processBatch(java.lang.String datasetId, java.lang.Object[] columnsTable,
                          oracle.bam.adc.common.batching.BatchEntry[] entries,
                          int transactionId) throws java.lang.Exception {
    try {
      // Loops again after a remarshal request or when no local servant is available.
      while (true) {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            try {
              org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("processBatch",
                true);
              // The wire order is datasetId, columnsTable and entries as values, then
              // transactionId as a 32-bit long.
              _out.write_value((java.io.Serializable) datasetId);
              _out.write_value((java.io.Serializable) columnsTable);
              _out.write_value((java.io.Serializable) entries);
              _out.write_long(transactionId);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              return _in.read_long();
            } catch (org.omg.CORBA.portable.ApplicationException _ax) {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              java.lang.String _id = _in.read_string();
              if (_id.equals("IDL:java/lang/Ex:1.0")) {
                throw (java.lang.Exception) _in.read_value();
              } else
                throw new java.rmi.UnexpectedException(_id);

            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
              continue;
            }
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);

          } finally {
            _releaseReply(_in);
          }
        }
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("processBatch",
          class$("oracle.bam.adc.common.core.BamAdcServer"));
        if (_so == null)
          continue;
        try {
          // Both arrays are copied in one copyObjects call so that an object reachable from both
          // columnsTable and entries stays shared in the copies, as it would after remote marshalling.
          java.lang.Object[] _tmpp1 = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] {
                                                                        columnsTable,
                                                                        entries
          }, _orb());
          // The copies replace the parameters in place; the servant therefore never sees the
          // caller's arrays, and datasetId needs no copy because a String is immutable.
          columnsTable = (java.lang.Object[]) _tmpp1[0];
          entries = (oracle.bam.adc.common.batching.BatchEntry[]) _tmpp1[1];
          return ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).processBatch(datasetId,
            columnsTable, entries, transactionId);
        } catch (java.lang.Throwable ex) {
          java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex,
            _orb());
          if (exCopy instanceof java.lang.Exception) {
            throw (java.lang.Exception) exCopy;
          } else
            throw javax.rmi.CORBA.Util.wrapException(exCopy);

        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (java.lang.Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

    /**
     * Inserts one row and returns a long. insert is overloaded, so the operation name encodes the
     * parameter types: String becomes CORBA_WStringValue, Map becomes java_util_Map and int
     * becomes long, giving the name used here. The request and _servant_preinvoke both use this
     * exact string, which must match the name the server side registers for this overload.
     */
    public long insert(java.lang.String datasetId, java.util.Map row, int transactionId /* long */)
            throws Exception
    {
        // Declared outside the loop because the local try block sits after the if/else and uses
        // the servant set in the else branch.
        ServantObject servant = null;

        try
        {
            while (true)
            {
                // The remote block always returns, throws or continues, so the try after the
                // if/else runs only for a local call with a non-null servant.
                if (!Util.isLocal(this))
                {  
                    InputStream in = null;
                    try
                    {
                        OutputStream out =
                          (OutputStream)this._request(
                             "insert__CORBA_WStringValue__java_util_Map__long",
                             true);

                        out.write_value((java.io.Serializable)datasetId);
                        // row's declared type is the Map interface, so it is written with
                        // writeAbstractObject, which sends an object reference for a remote object
                        // and a value otherwise.
                        Util.writeAbstractObject(out,row);
                        out.write_long(transactionId);

                        in = (InputStream) _invoke(out);
                        
                        // The long result is read as an IDL long long, eight bytes.
                        return in.read_longlong();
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
                    servant = this._servant_preinvoke("insert__CORBA_WStringValue__java_util_Map__long",class$("oracle.bam.adc.common.core.BamAdcServer")); 
                    // A null servant restarts the loop, so the try block below is never reached
                    // with servant still null.
                    if (servant == null) continue;
                }  
                
                try
                {
                    // Only row is copied: datasetId is an immutable String and transactionId a
                    // primitive.
                    java.util.Map p1Copy = 
                    (java.util.Map) Util.copyObject(row,_orb());
                    
                    long _result = 
                    ((oracle.bam.adc.common.core.BamAdcServer)servant.servant).
                    insert(datasetId, p1Copy, transactionId);
                        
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
                    // Runs only for local calls, because the remote block never reaches this try.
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
     * Inserts a row with an extra LongByRef argument and returns a long. Its mangled operation
     * name adds oracle_bam_system_LongByRef between the Map and the int, which keeps it apart from
     * the other insert overloads.
     */
    public long insert(java.lang.String datasetId, java.util.Map row, oracle.bam.system.LongByRef autoIncrementValue, int transactionId /* long */)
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

                        out.write_value((java.io.Serializable)datasetId);
                        Util.writeAbstractObject(out,row);
                        // autoIncrementValue is a value type sent between the row and
                        // transactionId, matching its place in the parameter list.
                        out.write_value((java.io.Serializable)autoIncrementValue);
                        out.write_long(transactionId);

                        in = (InputStream) _invoke(out);
                        
                        return in.read_longlong();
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
                    // row and autoIncrementValue are copied in one call, so an object shared by
                    // the two stays shared in the copies, as it would after marshalling.
                    Object _copies[] = new Object[] { row,autoIncrementValue }; 
                    _copies = Util.copyObjects(_copies,_orb());
                    java.util.Map p1Copy = 
                    (java.util.Map)_copies[0];
                    oracle.bam.system.LongByRef p2Copy = 
                    (oracle.bam.system.LongByRef)_copies[1];
                    
                    long _result = 
                    ((oracle.bam.adc.common.core.BamAdcServer)servant.servant).
                    insert(datasetId, p1Copy, p2Copy, transactionId);
                        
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
     * Inserts several rows and returns nothing. The Map array is a concrete array type, so it is
     * written with write_value rather than writeAbstractObject; in the operation name it appears
     * as org_omg_boxedRMI_java_util_seq1_Map, a one-dimensional sequence of Map.
     */
    public void insert(java.lang.String datasetId, java.util.Map[] rows, int transactionId /* long */)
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

                        out.write_value((java.io.Serializable)datasetId);
                        out.write_value((java.io.Serializable)rows);
                        out.write_long(transactionId);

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
                    // The whole array is copied before the call, so the servant never sees the
                    // caller's array or the maps in it.
                    java.util.Map[] p1Copy = 
                    (java.util.Map[]) Util.copyObject(rows,_orb());
                    ((oracle.bam.adc.common.core.BamAdcServer)servant.servant).
                    insert(datasetId, p1Copy, transactionId);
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
                // Reached after the servant returned and was released; any throw has already left
                // the loop.
                return;
            }
        }
        catch(Throwable t)
        {
            throw rethrow$(t);
        }
    }

    /**
     * Updates one record by id with a map of values. The mangled name reads long_long for
     * recordId, because a Java long is an IDL long long, and long for the int transactionId.
     */
    public void update(java.lang.String datasetId, long recordId, java.util.Map row, int transactionId /* long */)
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

                        out.write_value((java.io.Serializable)datasetId);
                        out.write_longlong(recordId);
                        // The map's declared type is the Map interface, so it goes through
                        // writeAbstractObject as in the single-row insert.
                        Util.writeAbstractObject(out,row);
                        out.write_long(transactionId);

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
                    // Only the map is copied; recordId and transactionId are primitives and
                    // datasetId is a String.
                    java.util.Map p2Copy = 
                    (java.util.Map) Util.copyObject(row,_orb());
                    ((oracle.bam.adc.common.core.BamAdcServer)servant.servant).
                    update(datasetId, recordId, p2Copy, transactionId);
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
                return;
            }
        }
        catch(Throwable t)
        {
            throw rethrow$(t);
        }
    }

	/**
	 * Updates rows selected by modifier with the given field values and returns an int. The values
	 * map goes out through writeAbstractObject because its declared type is the Map interface,
	 * while the modifier is a plain value.
	 */
	@Override
	public int updateRows(Modifier modifier, Map whereFieldsAndValues, int transactionId) throws Exception {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) _request("updateRows", true);
							out.write_value((Serializable) modifier);
							Util.writeAbstractObject(out, whereFieldsAndValues);
							out.write_long(transactionId);
							in = (InputStream) _invoke(out);
							// The int result comes back as a 32-bit IDL long.
							return in.read_long();
						} catch (ApplicationException _ex) {
							// the reply carries the repository id of the remote exception
							in = (InputStream) _ex.getInputStream();
							String repoId = in.read_string();
							if (repoId.equals("IDL:java/lang/Ex:1.0")) {
								throw (Exception) in.read_value();
							} else {
								throw new UnexpectedException(repoId);
							}
						} catch (RemarshalException _ex) {
							continue;
						} finally {
							// Here the release sits in the inner try, so it runs before the outer
							// catch maps a system exception.
							_releaseReply(in);
						}
					} catch (SystemException _ex) {
						throw Util.mapSystemException(_ex);
					}
				} else {
					ServantObject _so = _servant_preinvoke("updateRows", class$("oracle.bam.adc.common.core.BamAdcServer"));
					if (_so == null) {
						continue;
					}
					int _result;
					try {
						// Arguments are copied together so objects shared between them stay shared
						// in the copies; transactionId is a primitive and needs no copy.
						Object[] _temp = Util.copyObjects(new Object[]{modifier, whereFieldsAndValues}, _orb());
						modifier = (Modifier) _temp[0];
						whereFieldsAndValues = (Map) _temp[1];
						// The servant sees only the copied modifier and map, since the parameters
						// were reassigned just above.
						_result = ((BamAdcServer) _so.servant).updateRows(modifier, whereFieldsAndValues, transactionId);
						return _result;
					} catch (Throwable _ex) {
						Object _copyof_ex = Util.copyObject(_ex, _orb());
						if (_copyof_ex instanceof Exception) {
							throw (Exception) _copyof_ex;
						} else {
							throw Util.wrapException((Throwable) _copyof_ex);
						}
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

	/**
	 * Updates rows from an array of maps and returns nothing. A Map array is a concrete type, so
	 * it is written as a value, not through writeAbstractObject.
	 */
	@Override
	public void update(String datasetId, Map[] fieldNamesAndValues, int transactionId) throws Exception {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							// The mangled name marks the overload that takes a String, a Map array
							// and an int; the same string is used for _servant_preinvoke below.
							OutputStream out = (OutputStream) _request("update__CORBA_WStringValue__org_omg_boxedRMI_java_util_seq1_Map__long", true);
							out.write_value((Serializable) datasetId);
							out.write_value((Serializable) fieldNamesAndValues);
							out.write_long(transactionId);
							_invoke(out);
							return;
						} catch (ApplicationException _ex) {
							in = (InputStream) _ex.getInputStream();
							String repoId = in.read_string();
							if (repoId.equals("IDL:java/lang/Ex:1.0")) {
								throw (Exception) in.read_value();
							} else {
								throw new UnexpectedException(repoId);
							}
						} catch (RemarshalException _ex) {
							continue;
						} finally {
							_releaseReply(in);
						}
					} catch (SystemException _ex) {
						throw Util.mapSystemException(_ex);
					}
				} else {
					ServantObject _so = _servant_preinvoke("update__CORBA_WStringValue__org_omg_boxedRMI_java_util_seq1_Map__long", class$("oracle.bam.adc.common.core.BamAdcServer"));
					if (_so == null) {
						continue;
					}
					try {
						// datasetId is not copied because String is immutable; only the array of
						// maps is copied.
						fieldNamesAndValues = (Map[]) Util.copyObject(fieldNamesAndValues, _orb());
						((BamAdcServer) _so.servant).update(datasetId, fieldNamesAndValues, transactionId);
						return;
					} catch (Throwable _ex) {
						Object _copyof_ex = Util.copyObject(_ex, _orb());
						if (_copyof_ex instanceof Exception) {
							throw (Exception) _copyof_ex;
						} else {
							throw Util.wrapException((Throwable) _copyof_ex);
						}
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

	/**
	 * Updates rows from an array of maps, matched on the named primary key fields. The String
	 * array appears in the mangled name as org_omg_boxedRMI_CORBA_seq1_WStringValue, a
	 * one-dimensional sequence of wide strings.
	 */
	@Override
	public void update(String datasetId, Map[] fieldNamesAndValues, String[] primaryKeyFieldNames, int transactionId) throws Exception {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) _request("update__CORBA_WStringValue__org_omg_boxedRMI_java_util_seq1_Map__org_omg_boxedRMI_CORBA_seq1_WStringValue__long", true);
							out.write_value((Serializable) datasetId);
							out.write_value((Serializable) fieldNamesAndValues);
							// The order is the map array, then the key names, then transactionId;
							// the server side reads them in this order.
							out.write_value((Serializable) primaryKeyFieldNames);
							out.write_long(transactionId);
							_invoke(out);
							return;
						} catch (ApplicationException _ex) {
							in = (InputStream) _ex.getInputStream();
							String repoId = in.read_string();
							if (repoId.equals("IDL:java/lang/Ex:1.0")) {
								throw (Exception) in.read_value();
							} else {
								throw new UnexpectedException(repoId);
							}
						} catch (RemarshalException _ex) {
							continue;
						} finally {
							_releaseReply(in);
						}
					} catch (SystemException _ex) {
						throw Util.mapSystemException(_ex);
					}
				} else {
					ServantObject _so = _servant_preinvoke("update__CORBA_WStringValue__org_omg_boxedRMI_java_util_seq1_Map__org_omg_boxedRMI_CORBA_seq1_WStringValue__long", class$("oracle.bam.adc.common.core.BamAdcServer"));
					if (_so == null) {
						continue;
					}
					try {
						// datasetId is again left uncopied, while both arrays are copied
						// together.
						Object[] _temp = Util.copyObjects(new Object[]{fieldNamesAndValues, primaryKeyFieldNames}, _orb());
						fieldNamesAndValues = (Map[]) _temp[0];
						primaryKeyFieldNames = (String[]) _temp[1];
						((BamAdcServer) _so.servant).update(datasetId, fieldNamesAndValues, primaryKeyFieldNames, transactionId);
						return;
					} catch (Throwable _ex) {
						Object _copyof_ex = Util.copyObject(_ex, _orb());
						if (_copyof_ex instanceof Exception) {
							throw (Exception) _copyof_ex;
						} else {
							throw Util.wrapException((Throwable) _copyof_ex);
						}
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

	/**
	 * Upserts rows from maps, matching on the primary key field names and naming the fields to
	 * retrieve; returns nothing. upsert has a single signature, so its operation name is the plain
	 * method name.
	 */
	@Override
	public void upsert(String datasetId, Map[] fieldNamesAndValues, String[] primaryKeyFieldNames, String[] retrieveFieldNames, int transactionId) throws Exception {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) _request("upsert", true);
							out.write_value((Serializable) datasetId);
							out.write_value((Serializable) fieldNamesAndValues);
							out.write_value((Serializable) primaryKeyFieldNames);
							out.write_value((Serializable) retrieveFieldNames);
							out.write_long(transactionId);
							_invoke(out);
							return;
						} catch (ApplicationException _ex) {
							in = (InputStream) _ex.getInputStream();
							String repoId = in.read_string();
							if (repoId.equals("IDL:java/lang/Ex:1.0")) {
								throw (Exception) in.read_value();
							} else {
								throw new UnexpectedException(repoId);
							}
						} catch (RemarshalException _ex) {
							continue;
						} finally {
							_releaseReply(in);
						}
					} catch (SystemException _ex) {
						throw Util.mapSystemException(_ex);
					}
				} else {
					ServantObject _so = _servant_preinvoke("upsert", class$("oracle.bam.adc.common.core.BamAdcServer"));
					if (_so == null) {
						continue;
					}
					try {
						// All three arrays are copied in one call so shared references between
						// them stay shared; datasetId and transactionId need no copy.
						Object[] _temp = Util.copyObjects(new Object[]{fieldNamesAndValues, primaryKeyFieldNames, retrieveFieldNames}, _orb());
						fieldNamesAndValues = (Map[]) _temp[0];
						primaryKeyFieldNames = (String[]) _temp[1];
						retrieveFieldNames = (String[]) _temp[2];
						((BamAdcServer) _so.servant).upsert(datasetId, fieldNamesAndValues, primaryKeyFieldNames, retrieveFieldNames, transactionId);
						return;
					} catch (Throwable _ex) {
						Object _copyof_ex = Util.copyObject(_ex, _orb());
						if (_copyof_ex instanceof Exception) {
							throw (Exception) _copyof_ex;
						} else {
							throw Util.wrapException((Throwable) _copyof_ex);
						}
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

    /**
     * Deletes one record by key and returns a boolean. key is a Java long written as an 8-byte IDL
     * long long.
     */
    public boolean deleteRecord(String name, long key, int transactionId) throws Exception {
      try {
        while (true) {
          // The operation name is held in a local so the request and the servant lookup use the
          // same string.
          String __opName = "deleteRecord";
          if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
              try {
                OutputStream out = (OutputStream)this._request(__opName, true);
                out.write_value((Serializable)name);
                out.write_longlong(key);
                out.write_long(transactionId);
                in = (InputStream)this._invoke(out);
                return in.read_boolean();
              } catch (ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                String exceptionId = in.read_string();
                // The test is inverted relative to the other methods but the outcome matches: an
                // unknown repository id becomes an UnexpectedException, and the known id is read
                // as an exception value and thrown.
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

          // Reached only for local calls; the remote block above never falls through.
          ServantObject servantObject = this._servant_preinvoke(__opName, class$("oracle.bam.adc.common.core.BamAdcServer"));
          if (servantObject == null) {
            continue;
          }
          try {
            // name is a String and key and transactionId are primitives, so no argument needs
            // copying, and the boolean result is returned as is.
            return ((BamAdcServer)servantObject.servant).deleteRecord(name, key, transactionId);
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

    /**
     * Clears the records of a named dataset inside a transaction; nothing is returned on either
     * path.
     */
    public void clearRecords(String name, int transactionId) throws Exception {
      try {
        while (true) {
          String __opName = "clearRecords";
          if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
              try {
                OutputStream out = (OutputStream)this._request(__opName, true);
                out.write_value((Serializable)name);
                out.write_long(transactionId);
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

          ServantObject servantObject = this._servant_preinvoke(__opName, class$("oracle.bam.adc.common.core.BamAdcServer"));
          if (servantObject == null) {
            continue;
          }
          try {
            ((BamAdcServer)servantObject.servant).clearRecords(name, transactionId);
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

    /**
     * Deletes the rows matched by an array of modifiers and returns a long. deleteRows is
     * overloaded, so the Modifier array appears in the operation name as
     * org_omg_boxedRMI_oracle_bam_adc_common_seq1_Modifier.
     */
    public long deleteRows(Modifier[] modifiers, int transactionId) throws Exception
    {
      try {
        while (true) {
          String __opName = "deleteRows__org_omg_boxedRMI_oracle_bam_adc_common_seq1_Modifier__long";
          if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
              try {
                OutputStream out = (OutputStream)this._request(__opName, true);
                // The whole Modifier array is written as one value.
                out.write_value((Serializable)modifiers);
                out.write_long(transactionId);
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
            Modifier[] modifiersCopy = (Modifier[])Util.copyObject(modifiers, this._orb());
            return ((BamAdcServer)servantObject.servant).deleteRows(modifiersCopy, transactionId);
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

    /**
     * Deletes rows by an array of keys and returns a long. A long[] is sent as a single value and
     * named org_omg_boxedRMI_seq1_long_long in the operation, a sequence of IDL long long.
     */
    public long deleteRows(String name, long[] keys, int transactionId) throws Exception {
      try {
        while (true) {
          String __opName = "deleteRows__CORBA_WStringValue__org_omg_boxedRMI_seq1_long_long__long";
          if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
              try {
                OutputStream out = (OutputStream)this._request(__opName, true);
                out.write_value((Serializable)name);
                out.write_value((Serializable)keys);
                out.write_long(transactionId);
                in = (InputStream)this._invoke(out);
                // The count comes back as an 8-byte IDL long long.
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
            return ((BamAdcServer)servantObject.servant).deleteRows(name, keysCopy, transactionId);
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

    /**
     * Opens one viewset and returns the value describing it. Locality is tested first here, in an
     * if/else; the local path copies both arguments and the result.
     */
    @Override
    public ViewsetOpenedValue openViewset(Modifier modifier, ViewsetOptions options, int transactionId) throws Exception {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("openViewset", class$("oracle.bam.adc.common.core.BamAdcServer"));
                    // the servant is not available locally: check again
                    if (servantObject == null)
                        continue;
                    try {
                        // modifier and options are copied together and the parameters reassigned,
                        // so the servant never sees the caller's objects.
                        Object[] copies = Util.copyObjects(new Object[]{modifier, options}, _orb());
                        modifier = (Modifier) copies[0];
                        options = (ViewsetOptions) copies[1];
                        // The result is copied as well, so the caller's ViewsetOpenedValue shares
                        // nothing with the servant.
                        return (ViewsetOpenedValue) Util.copyObject(((BamAdcServer) servantObject.servant).openViewset(modifier, options, transactionId), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof Exception) {
                            throw (Exception) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("openViewset", true);
                            // The write order here must match the order the skeleton reads:
                            // modifier, options, then transactionId as a 32-bit CORBA long.
                            out.write_value((Serializable) modifier);
                            out.write_value((Serializable) options);
                            out.write_long(transactionId);
                            in = (InputStream) this._invoke(out);
                            // read_value decodes the value type the server sent; the cast fails if
                            // the reply holds another type.
                            return (ViewsetOpenedValue) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            if (_id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens several viewsets at once from an array of modifiers and an array of options, and
     * returns an array of opened values.
     */
    @Override
    public ViewsetOpenedValue[] openViewsets(Modifier[] modifiers, ViewsetOptions[] optionsList, boolean synchronous, int transactionId) throws Exception {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("openViewsets", class$("oracle.bam.adc.common.core.BamAdcServer"));
                    // the servant is not available locally: check again
                    if (servantObject == null)
                        continue;
                    try {
                        // The two arrays are copied in one call; synchronous and transactionId are
                        // primitives and go through unchanged.
                        Object[] copies = Util.copyObjects(new Object[]{modifiers, optionsList}, _orb());
                        modifiers = (Modifier[]) copies[0];
                        optionsList = (ViewsetOptions[]) copies[1];
                        // The returned array is copied too, so neither it nor the values in it are
                        // shared with the servant.
                        return (ViewsetOpenedValue[]) Util.copyObject(((BamAdcServer) servantObject.servant).openViewsets(modifiers, optionsList, synchronous, transactionId), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof Exception) {
                            throw (Exception) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("openViewsets", true);
                            // Wire order is modifiers, optionsList, synchronous, transactionId; the skeleton
                            // must read them in the same order.
                            out.write_value((Serializable) modifiers);
                            out.write_value((Serializable) optionsList);
                            out.write_boolean(synchronous);
                            out.write_long(transactionId);
                            in = (InputStream) this._invoke(out);
                            return (ViewsetOpenedValue[]) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            if (_id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a count value for a named viewset. Remotely the value type is read with read_value;
     * locally the servant's result is copied.
     */
    @Override
    public ViewsetCountValue getCount(String name) throws Exception {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("getCount", class$("oracle.bam.adc.common.core.BamAdcServer"));
                    // the servant is not available locally: check again
                    if (servantObject == null)
                        continue;
                    try {
                        // name, a String, is passed uncopied; only the result is copied before it
                        // is returned.
                        return (ViewsetCountValue) Util.copyObject(((BamAdcServer) servantObject.servant).getCount(name), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof Exception) {
                            throw (Exception) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("getCount", true);
                            // No cast is needed: String is Serializable, so the
                            // write_value(Serializable) overload is chosen directly.
                            out.write_value(name);
                            in = (InputStream) this._invoke(out);
                            return (ViewsetCountValue) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            if (_id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a snapshot for a name and options. ISnapshot is an interface type, so the remote
     * reply is read with read_abstract_interface; locally the servant's result goes through
     * copyObject.
     */
    @Override
    public ISnapshot getSnapshot(String name, SnapshotOptionsBase options) throws Exception {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("getSnapshot", class$("oracle.bam.adc.common.core.BamAdcServer"));
                    // the servant is not available locally: check again
                    if (servantObject == null)
                        continue;
                    try {
                        // options is reassigned to its copy before the call, so the servant cannot
                        // change the caller's object.
                        options = (SnapshotOptionsBase) Util.copyObject(options, _orb());
                        return (ISnapshot) Util.copyObject(((BamAdcServer) servantObject.servant).getSnapshot(name, options), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof Exception) {
                            throw (Exception) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("getSnapshot", true);
                            out.write_value(name);
                            out.write_value((Serializable) options);
                            in = (InputStream) this._invoke(out);
                            // The abstract-interface read can return a value or a reference;
                            // either is cast to ISnapshot.
                            return (ISnapshot) in.read_abstract_interface();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            if (_id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches a change list for a viewset, passing millis as an int. No outer catch-all wraps this
     * method, so exceptions leave straight from the branches, and the servant type is given as a
     * class literal rather than through class$.
     */
    public oracle.bam.adc.common.ChangeList getChangeList(java.lang.String viewsetId,int millis) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("getChangeList", true);
                
                out.write_value(viewsetId);
                // millis is an int, so it goes out as a 32-bit IDL long after the viewset id.
                out.write_long(millis);
                
                in = (org.omg.CORBA_2_3.portable.InputStream)
                    _invoke(out);
                
                // The ChangeList is read as a value type.
                return (oracle.bam.adc.common.ChangeList)in.read_value();
                
            } catch (org.omg.CORBA.portable.ApplicationException ex) {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:java/lang/Ex:1.0")) {
                    throw (java.lang.Exception) in.read_value();
                }
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                this._releaseReply(in);
            }
            
        } else {
            // If this returns null the if is skipped and the loop tests locality again.
            org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("getChangeList", oracle.bam.adc.common.core.BamAdcServer.class);
            if (so != null) {
                try {
                    oracle.bam.adc.common.ChangeList result = ((oracle.bam.adc.common.core.BamAdcServer) so.servant).getChangeList(viewsetId, millis);
                    // The result is copied so the caller does not share it with the servant.
                    return (oracle.bam.adc.common.ChangeList)Util.copyObject(result , _orb());
                } catch (java.lang.Throwable ex) {
                    java.lang.Throwable exCopy =
                        (java.lang.Throwable)
                            Util.copyObject(ex,
                                                _orb());
                    if (exCopy instanceof java.lang.Exception) {
                        throw (java.lang.Exception) exCopy;
                    } else {
                        throw Util.wrapException(exCopy);
                    }
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        }
      }
    }
    /**
     * Releases the snapshot of a viewset. Nothing is returned, and on the remote path nothing is
     * read from a successful reply.
     */
    public void releaseSnapshot(java.lang.String viewsetId) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("releaseSnapshot", true);
                
                out.write_value(viewsetId);
                // The reply of a void call is not kept, so in stays null for the finally unless an
                // exception stream was taken.
                _invoke(out);
                return;
                
            } catch (org.omg.CORBA.portable.ApplicationException ex) {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:java/lang/Ex:1.0")) {
                    throw (java.lang.Exception) in.read_value();
                }
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                this._releaseReply(in);
            }
            
        } else {
            org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("releaseSnapshot", oracle.bam.adc.common.core.BamAdcServer.class);
            if (so != null) {
                try {
                    ((oracle.bam.adc.common.core.BamAdcServer) so.servant).releaseSnapshot(viewsetId);
                    return;
                } catch (java.lang.Throwable ex) {
                    java.lang.Throwable exCopy =
                        (java.lang.Throwable)
                            Util.copyObject(ex,
                                                _orb());
                    if (exCopy instanceof java.lang.Exception) {
                        throw (java.lang.Exception) exCopy;
                    } else {
                        throw Util.wrapException(exCopy);
                    }
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        }
      }
    }
    /**
     * Returns the number of groups at a level of a viewset as an int, read on the remote path as a
     * 32-bit IDL long.
     */
    public int getGroupCount(java.lang.String viewsetId,int groupLevel) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("getGroupCount", true);
                
                out.write_value(viewsetId);
                out.write_long(groupLevel);
                
                in = (org.omg.CORBA_2_3.portable.InputStream)
                    _invoke(out);
                
                return in.read_long();
                
            } catch (org.omg.CORBA.portable.ApplicationException ex) {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:java/lang/Ex:1.0")) {
                    throw (java.lang.Exception) in.read_value();
                }
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                this._releaseReply(in);
            }
            
        } else {
            org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("getGroupCount", oracle.bam.adc.common.core.BamAdcServer.class);
            if (so != null) {
                try {
                    // The primitive result is returned without copying; viewsetId is a String and
                    // groupLevel an int, so neither needs a copy either.
                    int result = ((oracle.bam.adc.common.core.BamAdcServer) so.servant).getGroupCount(viewsetId, groupLevel);
                    return result;
                } catch (java.lang.Throwable ex) {
                    java.lang.Throwable exCopy =
                        (java.lang.Throwable)
                            Util.copyObject(ex,
                                                _orb());
                    if (exCopy instanceof java.lang.Exception) {
                        throw (java.lang.Exception) exCopy;
                    } else {
                        throw Util.wrapException(exCopy);
                    }
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        }
      }
    }
    /**
     * Starts active data for a viewset; both paths pass only the viewset id and return nothing.
     */
    public void startActiveData(java.lang.String viewsetId) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("startActiveData", true);
                
                out.write_value(viewsetId);
                _invoke(out);
                return;
                
            } catch (org.omg.CORBA.portable.ApplicationException ex) {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:java/lang/Ex:1.0")) {
                    throw (java.lang.Exception) in.read_value();
                }
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                this._releaseReply(in);
            }
            
        } else {
            org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("startActiveData", oracle.bam.adc.common.core.BamAdcServer.class);
            if (so != null) {
                try {
                    ((oracle.bam.adc.common.core.BamAdcServer) so.servant).startActiveData(viewsetId);
                    return;
                } catch (java.lang.Throwable ex) {
                    java.lang.Throwable exCopy =
                        (java.lang.Throwable)
                            Util.copyObject(ex,
                                                _orb());
                    if (exCopy instanceof java.lang.Exception) {
                        throw (java.lang.Exception) exCopy;
                    } else {
                        throw Util.wrapException(exCopy);
                    }
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        }
      }
    }
    /**
     * Stops active data for a viewset; it has the same structure as startActiveData with a
     * different operation name.
     */
    public void stopActiveData(java.lang.String viewsetId) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("stopActiveData", true);
                
                out.write_value(viewsetId);
                _invoke(out);
                return;
                
            } catch (org.omg.CORBA.portable.ApplicationException ex) {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                String _id = in.read_string();
                if (_id.equals("IDL:java/lang/Ex:1.0")) {
                    throw (java.lang.Exception) in.read_value();
                }
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                this._releaseReply(in);
            }
            
        } else {
            org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("stopActiveData", oracle.bam.adc.common.core.BamAdcServer.class);
            if (so != null) {
                try {
                    ((oracle.bam.adc.common.core.BamAdcServer) so.servant).stopActiveData(viewsetId);
                    return;
                } catch (java.lang.Throwable ex) {
                    java.lang.Throwable exCopy =
                        (java.lang.Throwable)
                            Util.copyObject(ex,
                                                _orb());
                    if (exCopy instanceof java.lang.Exception) {
                        throw (java.lang.Exception) exCopy;
                    } else {
                        throw Util.wrapException(exCopy);
                    }
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        }
      }
    }

    /**
     * Resets the timeouts of the named viewsets and returns an Object array. On the remote path an
     * inner loop repeats the request after a remarshal without going back to the locality test.
     */
    public Object[] resetViewsetTimeout(String[] viewsetNames) throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    // The inner loop ends only by return or throw; a SystemException from any
                    // attempt is caught outside it and mapped.
                    while (true) {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            out = (OutputStream) _request("resetViewsetTimeout", true);
                            out.write_value((Serializable) viewsetNames);
                            in = (InputStream) _invoke(out);
                            return (Object[]) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // request has to be sent again
                        } finally {
                            // Runs once per attempt, including an attempt that ended in a
                            // remarshal, so each reply is released before the next request.
                            _releaseReply(in);
                        }
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }

            } else {
                ServantObject so = _servant_preinvoke("resetViewsetTimeout", _BamAdcServerRemote_Stub.class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    // no local servant available, start over
                    continue;
                }
                Object result[];
                try {
                    // The name array is copied before the call and the result array after it; the
                    // servant sees neither the caller's array nor hands back its own.
                    String argument0[] = (String[]) Util.copyObject(viewsetNames, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
                    result = (Object[]) Util.copyObject(((oracle.bam.adc.common.core.BamAdcServer) so.servant).resetViewsetTimeout(argument0), ((org.omg.CORBA.portable.ObjectImpl) (this))._orb());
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
                // result is assigned only if the try completed, so here it holds the copied
                // result.
                return result;
            }
        }
    }

    /**
     * Closes a viewset by name and returns nothing; a remarshal is retried by the inner loop on
     * the remote path.
     */
    public void closeViewset(String viewsetName) throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    while (true) {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            out = (OutputStream) _request("closeViewset", true);
                            out.write_value((Serializable) viewsetName);
                            _invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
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
                // A null servant sends control to the outer loop, which tests locality again.
                ServantObject so = _servant_preinvoke("closeViewset", _BamAdcServerRemote_Stub.class$("oracle.bam.adc.common.core.BamAdcServer"));
                if (so == null) {
                    // no local servant available, start over
                    continue;
                }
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

    /**
     * Runs a query string and returns a DataSet, read as a value on the remote path and copied
     * from the servant's result on the local path.
     */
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
                    // The copy makes the caller's DataSet independent of anything the servant
                    // keeps.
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

    /**
     * Returns the group names of a user id. userid is a Java long and goes out as an IDL long
     * long.
     */
    public String[] getUserGroups(long userid) throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    while (true) {
                        InputStream in = null;
                        // out is declared with the base stream type but holds the CORBA 2.3 stream
                        // from _request; only write_longlong is called on it, which the base type
                        // provides.
                        org.omg.CORBA.portable.OutputStream out = null;
                        try {
                            out = (OutputStream) _request("getUserGroups", true);
                            out.write_longlong(userid);
                            in = (InputStream) _invoke(out);
                            return (String[]) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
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
                    // The String array is copied so the caller gets an array of its own.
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

    /**
     * Starts a transaction and returns its id as an int; the request carries no arguments.
     */
    public int beginTransaction() throws Exception {
        while (true) {
            if (!Util.isLocal(this)) {
                try {
                    while (true) {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            out = (OutputStream) _request("beginTransaction", true);
                            in = (InputStream) _invoke(out);
                            return in.read_long();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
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
                    // The int id is returned without copying.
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
                // Reached only after the servant returned and the finally released it.
                return result;
            }
        }
    }

    /**
     * Commits a transaction by id. Here the try with the rethrow$ catch sits inside the loop, so a
     * continue from within it starts the next pass directly.
     */
    public void commitTransaction(int transactionId) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("commitTransaction", true);
                        // The id is the only argument, a 32-bit IDL long.
                        out.write_long(transactionId);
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
                    _servant_preinvoke("commitTransaction", 
                class$("oracle.bam.adc.common.core.BamAdcServer"));
                // A null servant restarts the pass; otherwise the servant is called and then
                // released.
                if (so == null) {
                    continue;
                } else {
                    try {
                        ((BamAdcServer) so.servant).commitTransaction(transactionId);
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
                // Reached only when the servant returned normally.
                return;
            }
            }
        catch (Throwable t) {throw rethrow$(t);}

        }
    }

    /**
     * Rolls back a transaction by id, with the same structure as commitTransaction and a different
     * operation name.
     */
    public void rollbackTransaction(int transactionId) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("rollbackTransaction", true);
                        out.write_long(transactionId);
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
                        ((BamAdcServer) so.servant).rollbackTransaction(transactionId);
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
                // Reached only after the servant returned normally.
                return;
            }
            }
        catch (Throwable t) {throw rethrow$(t);}

        }
    }

    /**
     * Checks whether the required permissions hold for a row of a dataset within a transaction and
     * returns the answer. checkACL is overloaded, so its operation name lists the parameter types,
     * with rowId as long_long and transactionId as long.
     */
    public boolean checkACL(java.lang.String datasetId, long rowId, oracle.bam.adc.common.security.Permissions requiredPermissions, int transactionId) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("checkACL__CORBA_WStringValue__long_long__oracle_bam_adc_common_security_Permissions__long", true);
                        // The order is the datasetId value, rowId as an 8-byte long long, the
                        // permissions value, then transactionId as a 4-byte long.
                        out.write_value((Serializable) datasetId);
                        out.write_longlong(rowId);
                        out.write_value((Serializable) requiredPermissions);
                        out.write_long(transactionId);
                        in = (org.omg.CORBA_2_3.portable.InputStream) 
                            _invoke(out);
                        return in.read_boolean();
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
                        // Only the permissions object is copied; the other arguments are a String
                        // and primitives.
                        oracle.bam.adc.common.security.Permissions arg2copy =
                            (oracle.bam.adc.common.security.Permissions)
                                    javax.rmi.CORBA.Util.copyObject(requiredPermissions, _orb());
                        return ((BamAdcServer) so.servant).checkACL(datasetId, rowId, arg2copy, transactionId);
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

    /**
     * The overload that adds ownerId, a Java long sent last as an IDL long long; its own mangled
     * name ends in long__long_long, which keeps it apart from the four-argument checkACL.
     */
    public boolean checkACL(java.lang.String datasetId, long rowId, oracle.bam.adc.common.security.Permissions requiredPermissions, int transactionId, long ownerId) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("checkACL__CORBA_WStringValue__long_long__oracle_bam_adc_common_security_Permissions__long__long_long", true);
                        out.write_value((Serializable) datasetId);
                        out.write_longlong(rowId);
                        out.write_value((Serializable) requiredPermissions);
                        out.write_long(transactionId);
                        // ownerId is written last, after the int transactionId. Reordering these writes would
                        // desynchronise the server's reads.
                        out.write_longlong(ownerId);
                        in = (org.omg.CORBA_2_3.portable.InputStream) 
                            _invoke(out);
                        return in.read_boolean();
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
                                    javax.rmi.CORBA.Util.copyObject(requiredPermissions, _orb());
                        // The boolean from the servant is returned directly; the finally still
                        // releases the servant first.
                        return ((BamAdcServer) so.servant).checkACL(datasetId, rowId, arg2copy, transactionId, ownerId);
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

    /**
     * Returns the default connection properties for a resource name as a Properties value, read
     * with read_value remotely and copied from the servant's result locally.
     */
    public java.util.Properties getDefaultConnectionProperties(java.lang.String resourceName) throws java.lang.Exception {
        while (true) {
            try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out =
                            (org.omg.CORBA_2_3.portable.OutputStream) 
                            _request("getDefaultConnectionProperties", true);
                        out.write_value((Serializable) resourceName);
                        in = (org.omg.CORBA_2_3.portable.InputStream) 
                            _invoke(out);
                        return (java.util.Properties)in.read_value();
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
                        ((BamAdcServer) so.servant).getDefaultConnectionProperties(resourceName);
                        // The servant's Properties is replaced by its copy before returning, so
                        // changes the caller makes to the returned object do not reach the
                        // servant's.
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
