package oracle.bam.adc.ejb;

public class _BamAdcServerRemote_Stub extends javax.rmi.CORBA.Stub implements
                                                                   oracle.bam.adc.ejb.BamAdcServerRemote,
                                                                   java.rmi.Remote {

  public long count(oracle.bam.adc.common.Modifier p0, boolean p1, int p2)
    throws java.lang.Exception {
    try {
      // Loops again after a remarshal request or when no local servant is available.
      while (true) {
        // Remote targets are reached through marshalled requests; a colocated target falls through
        // to the direct servant call further down.
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            try {
              org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("count",
                true);
              // Arguments are written in the order of the declared parameters; the server reads
              // them in the same order, so reordering these writes breaks the call.
              _out.write_value((java.io.Serializable) p0);
              _out.write_boolean(p1);
              // A Java int goes out as an IDL long (32 bits), while the long result below is read
              // as an IDL longlong (64 bits).
              _out.write_long(p2);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              long _result = _in.read_longlong();
              return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ax) {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              java.lang.String _id = _in.read_string();
              // Only this repository id is turned back into a declared exception; any other id
              // from the server surfaces as UnexpectedException carrying that id.
              if (_id.equals("IDL:java/lang/Ex:1.0")) {
                throw (java.lang.Exception) _in.read_value();
              } else
                throw new java.rmi.UnexpectedException(_id);

            } catch (org.omg.CORBA.portable.RemarshalException _rx) {
              // A remarshal request means the request must be rebuilt and sent again, so the loop
              // starts over from the locality check.
              continue;
            }
          } catch (org.omg.CORBA.SystemException ex) {
            // CORBA system exceptions are mapped to their RMI counterparts so that callers see
            // RemoteException types, not ORB types.
            throw javax.rmi.CORBA.Util.mapSystemException(ex);

          } finally {
            // The reply stream is released on every exit path; _in stays null when the request
            // failed before a reply arrived.
            _releaseReply(_in);
          }
        }
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("count",
          class$("oracle.bam.adc.common.core.BamAdcServer"));
        // A null servant means the local call could not be set up, so the loop retries and checks
        // again whether the target is local.
        if (_so == null)
          continue;
        try {
          // The servant runs in this JVM, so the argument is deep-copied first to keep
          // pass-by-value semantics; without the copy the server could mutate the caller's
          // Modifier.
          oracle.bam.adc.common.Modifier _tmpp0 = (oracle.bam.adc.common.Modifier) javax.rmi.CORBA.Util.copyObject(p0,
            _orb());
          return ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).count(_tmpp0,
            p1, p2);
        } catch (java.lang.Throwable ex) {
          // Exceptions from the servant are copied too, so the caller cannot reach servant-side
          // objects through fields of the thrown exception.
          java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex,
            _orb());
          // Checked and unchecked Exceptions pass through as-is; any other Throwable, such as an
          // Error, is wrapped by the ORB utility before it leaves the stub.
          if (exCopy instanceof java.lang.Exception) {
            throw (java.lang.Exception) exCopy;
          } else
            throw javax.rmi.CORBA.Util.wrapException(exCopy);

        } finally {
          // postinvoke must run for every successful preinvoke, including when the servant throws,
          // so the ORB can release the servant.
          _servant_postinvoke(_so);
        }
      }
    } catch (java.lang.Throwable undeclared$) {
      // Throwables that escape the loop go through rethrow$, which decides how they reach the
      // caller of this declared method.
      throw rethrow$(undeclared$);
    }
  }

  public long countRows(oracle.bam.adc.common.Modifier p0, int p1)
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
              _out.write_value((java.io.Serializable) p0);
              _out.write_long(p1);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              long _result = _in.read_longlong();
              return _result;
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
          oracle.bam.adc.common.Modifier _tmpp0 = (oracle.bam.adc.common.Modifier) javax.rmi.CORBA.Util.copyObject(p0,
            _orb());
          return ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).countRows(_tmpp0,
            p1);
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

  public java.util.List releaseActiveViewsets(java.lang.String p0)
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
              _out.write_value((java.io.Serializable) p0);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              // The declared return type is an interface, so the reply is read as an abstract
              // interface, which may hold either a value or an object reference.
              java.util.List _result = (java.util.List) _in.read_abstract_interface();
              return _result;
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
          java.util.List _result = ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).releaseActiveViewsets(p0);
          // On the local path the result is copied after the call, so the caller gets its own
          // List, matching what a remote reply would deliver.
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

  public java.util.Map getRow(java.lang.String p0, long p1,
                              int p2) throws java.lang.Exception {
    try {
      // Loops again after a remarshal request or when no local servant is available.
      while (true) {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            try {
              org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getRow",
                true);
              _out.write_value((java.io.Serializable) p0);
              // p1 is a Java long, so it goes out as an IDL longlong; p2 is an int and goes out as
              // an IDL long.
              _out.write_longlong(p1);
              _out.write_long(p2);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              java.util.Map _result = (java.util.Map) _in.read_abstract_interface();
              return _result;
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
          java.util.Map _result = ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).getRow(p0,
            p1, p2);
          // The returned Map is copied for the same reason as the local results elsewhere: the
          // caller must not share state with the servant.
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

  public int processBatch(java.lang.String p0, java.lang.Object[] p1,
                          oracle.bam.adc.common.batching.BatchEntry[] p2,
                          int p3) throws java.lang.Exception {
    try {
      // Loops again after a remarshal request or when no local servant is available.
      while (true) {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            try {
              org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("processBatch",
                true);
              _out.write_value((java.io.Serializable) p0);
              _out.write_value((java.io.Serializable) p1);
              _out.write_value((java.io.Serializable) p2);
              _out.write_long(p3);
              _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
              // This method returns int, so the result is read as a 32-bit IDL long, unlike count
              // and countRows, which read a longlong.
              int _result = _in.read_long();
              return _result;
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
          // p1 and p2 stays shared in the copies, as it would after remote marshalling.
          java.lang.Object[] _tmpp1 = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] {
                                                                        p1,
                                                                        p2
          }, _orb());
          // The copies replace the parameters in place; the servant therefore never sees the
          // caller's arrays, and p0 needs no copy because a String is immutable.
          p1 = (java.lang.Object[]) _tmpp1[0];
          p2 = (oracle.bam.adc.common.batching.BatchEntry[]) _tmpp1[1];
          return ((oracle.bam.adc.common.core.BamAdcServer) _so.servant).processBatch(p0,
            p1, p2, p3);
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
}
