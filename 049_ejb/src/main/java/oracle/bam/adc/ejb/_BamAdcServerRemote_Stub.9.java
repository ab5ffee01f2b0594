package oracle.bam.adc.ejb;

import javax.rmi.CORBA.Util;

// RMI-IIOP stub for BamAdcServerRemote: calls go to a local servant when one is available, otherwise over IIOP.
public class _BamAdcServerRemote_Stub extends javax.rmi.CORBA.Stub implements oracle.bam.adc.ejb.BamAdcServerRemote, java.rmi.Remote {
    public oracle.bam.adc.common.ChangeList getChangeList(java.lang.String p0,int p1) throws java.lang.Exception {
      while (true) {
       // Each loop pass re-checks locality, so a stub that stops being local between attempts
       // switches to the IIOP path; the loop only exits by return or throw.
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                // The true flag asks for a reply, which this method needs for its return value and
                // for any exception.
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("getChangeList", true);
                
                // Argument order and types here must match the servant's unmarshalling exactly:
                // the String as a value type, then the int as an IDL long (32 bits).
                out.write_value(p0);
                out.write_long(p1);
                
                in = (org.omg.CORBA_2_3.portable.InputStream)
                    _invoke(out);
                
                // The returned value is read as a value type and cast; a reply of another type
                // fails here with ClassCastException.
                return (oracle.bam.adc.common.ChangeList)in.read_value();
                
            } catch (org.omg.CORBA.portable.ApplicationException ex) {
                in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                // An application exception reply begins with its repository id string; the
                // exception value can be read only after that id.
                String _id = in.read_string();
                // Only this one declared exception id is unmarshalled and rethrown; any other id
                // becomes UnexpectedException carrying that id.
                if (_id.equals("IDL:java/lang/Ex:1.0")) {
                    throw (java.lang.Exception) in.read_value();
                }
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException ex) {
                // the request has to be sent again
                continue;
            } catch (org.omg.CORBA.SystemException ex) {
                // CORBA system exceptions are mapped to the RMI exception the caller expects, not
                // passed on raw.
                throw Util.mapSystemException(ex);
            } finally {
                // The reply stream is released on every exit, including the error paths; in is
                // still null if the request failed before a reply, and then there is nothing to
                // release.
                this._releaseReply(in);
            }
            
        } else {
            // A null ServantObject means the local servant could not be used for this call; the
            // loop then repeats and tries again rather than failing.
            org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("getChangeList", oracle.bam.adc.common.core.BamAdcServer.class);
            if (so != null) {
                try {
                    oracle.bam.adc.common.ChangeList result = ((oracle.bam.adc.common.core.BamAdcServer) so.servant).getChangeList(p0, p1);
                    // The result is copied through the ORB so the local caller gets by-value
                    // semantics like a remote call, and cannot alias objects held by the servant.
                    return (oracle.bam.adc.common.ChangeList)Util.copyObject(result , _orb());
                } catch (java.lang.Throwable ex) {
                    // Exceptions from the servant are copied for the same reason, so a local
                    // caller never shares an exception instance with server-side state.
                    java.lang.Throwable exCopy =
                        (java.lang.Throwable)
                            Util.copyObject(ex,
                                                _orb());
                    if (exCopy instanceof java.lang.Exception) {
                        throw (java.lang.Exception) exCopy;
                    } else {
                        // Errors and other non-Exception Throwables are wrapped, since this method
                        // only declares java.lang.Exception.
                        throw Util.wrapException(exCopy);
                    }
                } finally {
                    // Postinvoke must run for every successful preinvoke, including when the
                    // servant throws, so it sits in finally.
                    this._servant_postinvoke(so);
                }
            }
        }
      }
    }
    /**
     * Same call pattern as getChangeList, but with no return value; success is a normal reply with
     * no body to read.
     */
    public void releaseSnapshot(java.lang.String p0) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("releaseSnapshot", true);
                
                out.write_value(p0);
                // The reply stream is not kept here, so the finally block releases null;
                // application exceptions still arrive through ApplicationException.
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
            // Same local path as the other methods: a null servant means another pass through the
            // loop.
            org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("releaseSnapshot", oracle.bam.adc.common.core.BamAdcServer.class);
            if (so != null) {
                try {
                    ((oracle.bam.adc.common.core.BamAdcServer) so.servant).releaseSnapshot(p0);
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
     * Same call pattern as getChangeList, but the result is a primitive and comes back as an IDL
     * long.
     */
    public int getGroupCount(java.lang.String p0,int p1) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("getGroupCount", true);
                
                out.write_value(p0);
                out.write_long(p1);
                
                in = (org.omg.CORBA_2_3.portable.InputStream)
                    _invoke(out);
                
                // A primitive int needs no copy on either path, unlike the object result of
                // getChangeList.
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
                    int result = ((oracle.bam.adc.common.core.BamAdcServer) so.servant).getGroupCount(p0, p1);
                    // No copyObject is needed, since the int is already a copy.
                    return (int)result;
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
     * Same call pattern as releaseSnapshot: one String argument and no result.
     */
    public void startActiveData(java.lang.String p0) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("startActiveData", true);
                
                out.write_value(p0);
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
                    ((oracle.bam.adc.common.core.BamAdcServer) so.servant).startActiveData(p0);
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
     * Same call pattern as startActiveData; the two differ only in the operation name sent and the
     * servant method called.
     */
    public void stopActiveData(java.lang.String p0) throws java.lang.Exception {
      while (true) {
       if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
                org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream)
                    this._request("stopActiveData", true);
                
                // The operation name passed to _request selects the server method, so it must stay
                // the same as the interface method name.
                out.write_value(p0);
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
                    ((oracle.bam.adc.common.core.BamAdcServer) so.servant).stopActiveData(p0);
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
}
