package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import oracle.bam.adc.common.DataIndex;
import oracle.bam.adc.common.DataSetType;
import oracle.bam.common.eventengine.ISatellite;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataTable;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * RMI-IIOP client stub for BamAdcServerRemote. Each method takes the in-process servant path when
 * Util.isLocal reports a colocated object, and otherwise marshals a GIOP request. The loop in each
 * method repeats only on a null servant or a RemarshalException.
 */
public class _BamAdcServerRemote_Stub extends Stub implements
        BamAdcServerRemote, Remote {

    /**
     * The remote branch reads the result with read_long, which is a 32-bit CORBA long and so
     * matches Java int.
     */
    public int getStartCount() throws Exception {
        while (true) {
            if (Util.isLocal(this)) {
                ServantObject servObj =
                    _servant_preinvoke("getStartCount",
                                       class$("oracle.bam.adc.common.core.BamAdcServer"));
                // A null servant means the local object could not be used for this call. The loop
                // then re-tests Util.isLocal, which may now route the call through the remote
                // branch.
                if (servObj == null) {
                    // servant not available, check locality again
                    continue;
                }
                try {
                    Object retObj;
                    try {
                        int ret_value =
                          ((oracle.bam.adc.common.core.BamAdcServer)servObj.servant).getStartCount();
                        return ret_value;
                    } catch (Throwable exc) {
                        // The thrown value is copied through the ORB, so the caller never holds
                        // the servant's own exception object, just as with a remote call. A copy
                        // that is not an Exception, such as an Error, is wrapped by
                        // Util.wrapException.
                        retObj = Util.copyObject(exc, _orb());
                        if (retObj instanceof java.lang.Exception)
                            throw (java.lang.Exception)retObj;
                        else
                            throw Util.wrapException((java.lang.Throwable)retObj);
                    }
                } finally {
                    // postinvoke must run for every successful preinvoke, whether the call returns
                    // or throws. That is why it sits in finally and not after the call.
                    _servant_postinvoke(servObj);
                }
            }
            // _in stays null on the normal remote path because a successful reply is released in
            // finally. It is only reassigned when an ApplicationException supplies its own stream.
            // _releaseReply is called with null when the request fails before any reply arrives.
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out =
                    (OutputStream)_request("getStartCount", true);
                _in = (InputStream)_invoke(_out);
                int _result_value = _in.read_long();
                return _result_value;
            } catch (ApplicationException ex) {
                try {
                    _in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String exId = _in.read_string();
                    // Only exceptions marshalled under this repository id are rebuilt as their
                    // Java type with read_value. Any other id reaches the caller as
                    // UnexpectedException carrying that id, and the exception body is never read.
                    if (exId.equals("IDL:java/lang/Ex:1.0"))
                        throw (java.lang.Exception)_in.read_value();
                    throw new UnexpectedException(exId);
                } catch (SystemException sex) {
                    // A SystemException raised while decoding the exception reply is mapped
                    // through Util.mapSystemException, the same way as one raised by the
                    // invocation itself.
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
     * Unlike the other methods, the local path also copies the return value, so the caller never
     * shares the servant's ISatellite instance.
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
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out =
                    (OutputStream)_request("getSatellite", true);
                _in = (InputStream)_invoke(_out);
                // The remote reply is read as an object reference with read_Object, not as a value
                // type. The cast is plain Java, with no narrow step.
                ISatellite _result_value =
(oracle.bam.common.eventengine.ISatellite)_in.read_Object();
                return _result_value;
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
     * In the local path only table, type and indexes are copied, all in one copyObjects call.
     * option is a primitive and is passed through unchanged.
     */
    public void define(DataTable table, DataSetType type, DataIndex[] indexes,
                       int option) throws Exception {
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
                        // The three values are copied together in a single call so that any object
                        // shared between them is shared in the copies too. Copying them one at a
                        // time would split that shared object into separate instances.
                        Object[] args =
                            Util.copyObjects(new Object[] { table, type, indexes },
                                             _orb());
                        DataTable tableCopy = (DataTable)args[0];
                        DataSetType typeCopy = (DataSetType)args[1];
                        DataIndex[] indexesCopy = (DataIndex[])args[2];
                        ((oracle.bam.adc.common.core.BamAdcServer)servObj.servant).define(tableCopy,
                                                                                           typeCopy,
                                                                                           indexesCopy,
                                                                                           option);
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
                // A void local call returns only after postinvoke has run. Returning inside the
                // try would still run finally, but this keeps the loop from running again.
                return;
            }
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out =
                    (OutputStream)_request("define", true);
                // The write order (table, type, indexes, option) is the wire order. The skeleton
                // must read the values in this same order, so adding or reordering parameters
                // means changing both sides.
                _out.write_value((Serializable)table);
                _out.write_value((Serializable)type);
                _out.write_value((Serializable)indexes);
                _out.write_long(option);
                // The reply carries no result, so it is not kept. _in stays null here, and the
                // finally block releases nothing.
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
     * name is not put through copyObjects in the local path. It is a String, which is immutable,
     * so sharing it with the servant is harmless. The arrays are copied, so the servant cannot
     * change the caller's arrays.
     */
    public void alter(String name, DataColumn[] columns, DataColumn[] otherColumns,
                      String[] names, int option) throws Exception {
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
                                                                                          option);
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
                    (OutputStream)_request("alter", true);
                // The String is sent with write_value rather than write_string, so null is
                // marshalled as a null value reference. The server side must read it with
                // read_value to match.
                _out.write_value((Serializable)name);
                _out.write_value((Serializable)columns);
                _out.write_value((Serializable)otherColumns);
                _out.write_value((Serializable)names);
                // option goes last, as a 32-bit long, after the three value-typed arguments.
                _out.write_long(option);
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
     * As in alter, name is passed to a local servant without copying. indexes and names are copied
     * together in one copyObjects call.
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
                // Wire order is name, indexes, then names. Any change must match the reading order
                // on the skeleton side.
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
}
