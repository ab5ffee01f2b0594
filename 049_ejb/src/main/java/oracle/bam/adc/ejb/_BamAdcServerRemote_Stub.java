package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import oracle.bam.adc.common.core.BamAdcServer;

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
 * rules.
 */
public class _BamAdcServerRemote_Stub extends Stub implements BamAdcServerRemote, Remote {

    /**
     * Repository ids returned by _ids. The remote interface comes first, followed by the
     * BamAdcServer interface it also implements.
     */
    private static final String[] _type_ids = {"RMI:oracle.bam.adc.ejb.BamAdcServerRemote:0000000000000000", "RMI:oracle.bam.adc.common.core.BamAdcServer:0000000000000000"};

    @Override
    public String[] _ids() {
        return _BamAdcServerRemote_Stub._type_ids;
    }

    /**
     * Loads a class by name. A ClassNotFoundException is turned into a NoClassDefFoundError, so
     * callers only get an unchecked error.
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
     * Returns the user name through the remote or local path. The reply is read as a value type,
     * so it can be null.
     */
    public String getUserName() throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputstream = null;
                    String s;

                    try {
                        try {
                            // The second argument is true, so a reply is expected. The loop
                            // repeats from here whenever a RemarshalException asks for the request
                            // to be sent again.
                            OutputStream outputstream = (OutputStream) _request("getUserName", true);
                            inputstream = (InputStream) _invoke(outputstream);
                            s = (String) inputstream.read_value();

                            String s1 = s;

                            return s1;
                        } catch (ApplicationException applicationexception1) {
                            inputstream = (InputStream) applicationexception1.getInputStream();
                            String s2 = inputstream.read_string();

                            // Only a reply whose repository id equals this string is read back and
                            // thrown as the declared Exception. Any other id becomes an
                            // UnexpectedException carrying that id.
                            if (s2.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) inputstream.read_value();
                            }

                            throw new UnexpectedException(s2);
                        } catch (RemarshalException remarshalexception1) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException systemexception1) {
                        // CORBA system exceptions from the ORB are turned into RMI exceptions by
                        // Util.mapSystemException, so callers do not see raw CORBA exceptions.
                        throw Util.mapSystemException(systemexception1);
                    } finally {
                        // Runs on every exit from the remote branch, including a remarshal retry.
                        // inputstream is still null if _invoke did not return, and is set from the
                        // exception when the server replies with an application exception.
                        _releaseReply(inputstream);
                    }
                } else {
                    // A null servant means the local object cannot serve this call right now, so
                    // the loop goes round again and checks Util.isLocal once more instead of
                    // failing.
                    ServantObject servantobject = _servant_preinvoke("getUserName", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (servantobject != null) {
                        String s3;

                        try {
                            s3 = ((BamAdcServer) servantobject.servant).getUserName();

                            String s4 = s3;

                            return s4;
                        } catch (Throwable throwable) {
                            // Util.copyObject gives the caller a copy of the thrown object, so a
                            // local call does not share the servant's exception instance, matching
                            // what a remote call would return.
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            // A copied Throwable that is not an Exception, such as an Error, is
                            // wrapped by Util.wrapException and thrown.
                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            // Runs after every local call, whether it returned or threw, so each
                            // successful _servant_preinvoke is paired with exactly one postinvoke.
                            _servant_postinvoke(servantobject);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Any throwable that leaves the loop is passed to rethrow$, and whatever that returns
            // is thrown.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the user id. On the remote path it is read as a 64-bit CORBA longlong, matching the
     * Java long.
     */
    public long getUserID() throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputstream = null;
                    long l;

                    try {
                        try {
                            OutputStream outputstream = (OutputStream) _request("getUserID", true);
                            inputstream = (InputStream) _invoke(outputstream);
                            // The read must match the long the server writes, or the reply stream
                            // falls out of step.
                            l = inputstream.read_longlong();

                            long l1 = l;

                            return l1;
                        } catch (ApplicationException applicationexception1) {
                            inputstream = (InputStream) applicationexception1.getInputStream();
                            String s = inputstream.read_string();

                            if (s.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) inputstream.read_value();
                            }

                            throw new UnexpectedException(s);
                        } catch (RemarshalException remarshalexception1) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException systemexception1) {
                        throw Util.mapSystemException(systemexception1);
                    } finally {
                        _releaseReply(inputstream);
                    }
                } else {
                    // The expected type passed to _servant_preinvoke is BamAdcServer, the
                    // interface whose methods the servant is cast to and called on.
                    ServantObject servantobject = _servant_preinvoke("getUserID", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (servantobject != null) {
                        long l2;

                        try {
                            l2 = ((BamAdcServer) servantobject.servant).getUserID();

                            long l3 = l2;

                            return l3;
                        } catch (Throwable throwable) {
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            _servant_postinvoke(servantobject);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Registers the given user name. The method returns nothing, so the reply body is not read and
     * only exceptions come back.
     */
    public void registerUser(String s) throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputstream = null;

                    try {
                        try {
                            OutputStream outputstream = (OutputStream) _request("registerUser", true);

                            // The String goes out as a value type, so a null name is sent as a
                            // null value rather than failing as write_string would.
                            outputstream.write_value((Serializable)s);
                            _invoke(outputstream);

                            return;
                        } catch (ApplicationException applicationexception1) {
                            inputstream = (InputStream) applicationexception1.getInputStream();
                            String s1 = inputstream.read_string();

                            if (s1.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) inputstream.read_value();
                            }

                            throw new UnexpectedException(s1);
                        } catch (RemarshalException remarshalexception1) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException systemexception1) {
                        throw Util.mapSystemException(systemexception1);
                    } finally {
                        _releaseReply(inputstream);
                    }
                } else {
                    ServantObject servantobject = _servant_preinvoke("registerUser", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (servantobject != null) {
                        try {
                            ((BamAdcServer) servantobject.servant).registerUser(s);
                            return;
                        } catch (Throwable throwable) {
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            _servant_postinvoke(servantobject);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Deletes a user. The name is sent first and the int second, and the servant must read them in
     * that same order.
     */
    public void deleteUser(String s, int i) throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputstream = null;

                    try {
                        try {
                            OutputStream outputstream = (OutputStream) _request("deleteUser", true);

                            outputstream.write_value((Serializable)s);
                            // CORBA long is 32 bits, so the Java int goes out with write_long and
                            // not write_longlong.
                            outputstream.write_long(i);
                            _invoke(outputstream);

                            return;
                        } catch (ApplicationException applicationexception1) {
                            inputstream = (InputStream) applicationexception1.getInputStream();
                            String s1 = inputstream.read_string();

                            if (s1.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) inputstream.read_value();
                            }

                            throw new UnexpectedException(s1);
                        } catch (RemarshalException remarshalexception1) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException systemexception1) {
                        throw Util.mapSystemException(systemexception1);
                    } finally {
                        _releaseReply(inputstream);
                    }
                } else {
                    ServantObject servantobject = _servant_preinvoke("deleteUser", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (servantobject != null) {
                        try {
                            ((BamAdcServer) servantobject.servant).deleteUser(s, i);
                            return;
                        } catch (Throwable throwable) {
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            _servant_postinvoke(servantobject);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a ping. The int comes before the String here, the opposite order to deleteUser, and
     * the stream must keep that order.
     */
    public void ping(int i, String s) throws Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputstream = null;

                    try {
                        try {
                            OutputStream outputstream = (OutputStream) _request("ping", true);

                            outputstream.write_long(i);
                            outputstream.write_value((Serializable)s);
                            _invoke(outputstream);

                            return;
                        } catch (ApplicationException applicationexception1) {
                            inputstream = (InputStream) applicationexception1.getInputStream();
                            String s1 = inputstream.read_string();

                            if (s1.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) inputstream.read_value();
                            }

                            throw new UnexpectedException(s1);
                        } catch (RemarshalException remarshalexception1) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException systemexception1) {
                        throw Util.mapSystemException(systemexception1);
                    } finally {
                        _releaseReply(inputstream);
                    }
                } else {
                    ServantObject servantobject = _servant_preinvoke("ping", class$("oracle.bam.adc.common.core.BamAdcServer"));

                    if (servantobject != null) {
                        try {
                            ((BamAdcServer) servantobject.servant).ping(i, s);
                            return;
                        } catch (Throwable throwable) {
                            Object copied = Util.copyObject(throwable, _orb());

                            if (copied instanceof Exception) {
                                throw (Exception) copied;
                            }

                            throw Util.wrapException((Throwable) copied);
                        } finally {
                            _servant_postinvoke(servantobject);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
	
}
