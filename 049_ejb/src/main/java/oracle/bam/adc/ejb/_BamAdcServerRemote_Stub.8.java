package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import oracle.bam.adc.common.ISnapshot;
import oracle.bam.adc.common.Modifier;
import oracle.bam.adc.common.SnapshotOptionsBase;
import oracle.bam.adc.common.ViewsetCountValue;
import oracle.bam.adc.common.ViewsetOpenedValue;
import oracle.bam.adc.common.ViewsetOptions;
import oracle.bam.adc.common.core.BamAdcServer;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _BamAdcServerRemote_Stub extends Stub implements BamAdcServerRemote, Remote {

    @Override
    public ViewsetOpenedValue openViewset(Modifier modifier, ViewsetOptions options, int number) throws Exception {
        try {
            while (true) {
                // Colocated path: when the ORB reports the target in this JVM, the call goes
                // straight to the servant instead of being marshalled; otherwise the request
                // travels over IIOP.
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("openViewset", class$("oracle.bam.adc.common.core.BamAdcServer"));
                    // the servant is not available locally: check again
                    if (servantObject == null)
                        continue;
                    try {
                        // Arguments are copied through the ORB before the local call so the
                        // servant sees value semantics, as it would remotely; both are copied in
                        // one call so shared references between them stay shared in the copies.
                        Object[] copies = Util.copyObjects(new Object[]{modifier, options}, _orb());
                        modifier = (Modifier) copies[0];
                        options = (ViewsetOptions) copies[1];
                        // The result is copied too, so the caller never holds an object the
                        // servant may still change. The int argument needs no copy.
                        return (ViewsetOpenedValue) Util.copyObject(((BamAdcServer) servantObject.servant).openViewset(modifier, options, number), _orb());
                    } catch (Throwable ex) {
                        // Exceptions are copied for the same reason; checked and runtime
                        // exceptions are rethrown as is, while Errors and other throwables are
                        // wrapped into a RemoteException.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof Exception) {
                            throw (Exception) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        // Always pairs with the preinvoke above, including when the call throws.
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    InputStream in = null;
                    try {
                        try {
                            // The true flag asks for a reply; without it the call would be one-way
                            // and no result could be read.
                            OutputStream out = (OutputStream) this._request("openViewset", true);
                            // The write order here must match the order the skeleton reads:
                            // modifier, options, then number as a 32-bit CORBA long.
                            out.write_value((Serializable) modifier);
                            out.write_value((Serializable) options);
                            out.write_long(number);
                            in = (InputStream) this._invoke(out);
                            return (ViewsetOpenedValue) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            // A user exception reply begins with its repository id; only the one
                            // id checked here is unmarshalled and rethrown, any other id becomes
                            // an UnexpectedException carrying that id.
                            String _id = in.read_string();
                            if (_id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException ex) {
                            // The ORB asks for the request to be sent again, for example after a
                            // location forward, so the loop rebuilds it from the start.
                            continue;
                        }
                    } catch (SystemException ex) {
                        // CORBA system exceptions are mapped to their RMI equivalents before
                        // reaching the caller.
                        throw Util.mapSystemException(ex);
                    } finally {
                        // Releases the reply stream on every exit; in stays null when the failure
                        // came before any reply.
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Any throwable left over, including ones not declared by the interface, is passed
            // through rethrow$ so it can escape the declared signature.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public ViewsetOpenedValue[] openViewsets(Modifier[] modifiers, ViewsetOptions[] optionsList, boolean flag, int number) throws Exception {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("openViewsets", class$("oracle.bam.adc.common.core.BamAdcServer"));
                    // the servant is not available locally: check again
                    if (servantObject == null)
                        continue;
                    try {
                        // Both arrays are copied together, so elements shared between them keep
                        // their aliasing in the copies.
                        Object[] copies = Util.copyObjects(new Object[]{modifiers, optionsList}, _orb());
                        modifiers = (Modifier[]) copies[0];
                        optionsList = (ViewsetOptions[]) copies[1];
                        return (ViewsetOpenedValue[]) Util.copyObject(((BamAdcServer) servantObject.servant).openViewsets(modifiers, optionsList, flag, number), _orb());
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
                            // Wire order is modifiers, optionsList, flag, number; the skeleton
                            // must read them in the same order.
                            out.write_value((Serializable) modifiers);
                            out.write_value((Serializable) optionsList);
                            out.write_boolean(flag);
                            out.write_long(number);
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
                        // Only the result is copied: a String argument is immutable and needs no
                        // copy.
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
                            // The name is sent as a value type, so null is allowed on the wire.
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
                        // The name is not copied since a String is immutable; only the options
                        // object is.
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
                            // The result is read as an abstract interface, so the server may
                            // return either an object reference or a value; the other methods read
                            // plain values.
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

}
