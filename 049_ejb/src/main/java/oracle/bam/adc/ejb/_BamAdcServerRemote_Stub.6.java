package oracle.bam.adc.ejb;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Map;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import oracle.bam.adc.common.Modifier;
import oracle.bam.adc.common.core.BamAdcServer;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * RMI-IIOP client stub for BamAdcServerRemote. Each method either marshals its arguments into a
 * CORBA request or, when the servant is in the same ORB, calls it directly after copying arguments
 * to keep pass-by-value semantics.
 */
public class _BamAdcServerRemote_Stub extends Stub implements BamAdcServerRemote, Remote {

	@Override
	public int updateRows(Modifier m, Map whereFieldsAndValues, int limit) throws Exception {
		try {
			// The loop exists only for retries: a RemarshalException or a null ServantObject
			// restarts the call, possibly switching between the remote and local paths.
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							// The operation name and argument write order must match the server
							// skeleton exactly; reordering the writes corrupts the request.
							OutputStream out = (OutputStream) _request("updateRows", true);
							out.write_value((Serializable) m);
							// The map is written as an abstract object, unlike the other methods'
							// value writes, so it may travel either as a remote reference or as a
							// serialized value.
							Util.writeAbstractObject(out, whereFieldsAndValues);
							// write_long is the 32-bit IDL long, matching Java int.
							out.write_long(limit);
							in = (InputStream) _invoke(out);
							int _result = in.read_long();
							return _result;
						} catch (ApplicationException _ex) {
							// the reply carries the repository id of the remote exception
							in = (InputStream) _ex.getInputStream();
							String repoId = in.read_string();
							// Only a declared Exception is unmarshalled and rethrown as itself;
							// any other repository id becomes an UnexpectedException carrying that
							// id.
							if (repoId.equals("IDL:java/lang/Ex:1.0")) {
								throw (Exception) in.read_value();
							} else {
								throw new UnexpectedException(repoId);
							}
						} catch (RemarshalException _ex) {
							// The ORB asked for the request to be rebuilt, for example after a
							// location forward, so the whole marshalling is redone.
							continue;
						} finally {
							// Runs on every exit, including a normal return, so the reply buffer
							// is released; in is null when no reply was read.
							_releaseReply(in);
						}
					} catch (SystemException _ex) {
						// CORBA system exceptions are turned into the matching RemoteException
						// subtype.
						throw Util.mapSystemException(_ex);
					}
				} else {
					ServantObject _so = _servant_preinvoke("updateRows", class$("oracle.bam.adc.common.core.BamAdcServer"));
					// A null result means the local servant cannot be used for this call, so the
					// loop retries and may take the remote path.
					if (_so == null) {
						continue;
					}
					int _result;
					try {
						// Arguments are copied together so objects shared between them stay shared
						// in the copies; limit is a primitive and needs no copy.
						Object[] _temp = Util.copyObjects(new Object[]{m, whereFieldsAndValues}, _orb());
						m = (Modifier) _temp[0];
						whereFieldsAndValues = (Map) _temp[1];
						_result = ((BamAdcServer) _so.servant).updateRows(m, whereFieldsAndValues, limit);
						return _result;
					} catch (Throwable _ex) {
						// The exception is copied too, so the caller never holds an object shared
						// with the servant.
						Object _copyof_ex = Util.copyObject(_ex, _orb());
						if (_copyof_ex instanceof Exception) {
							throw (Exception) _copyof_ex;
						} else {
							// A non-Exception Throwable, such as an Error, is wrapped because the
							// method only declares Exception.
							throw Util.wrapException((Throwable) _copyof_ex);
						}
					} finally {
						// Must pair with the successful _servant_preinvoke on every exit path.
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable t) {
			// The outer catch routes every Throwable through rethrow$ so that checked and
			// unchecked throws leave through one point.
			throw rethrow$(t);
		}
	}

	@Override
	public void update(String purviewName, Map[] fieldNamesAndValues, int limit) throws Exception {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							// The long mangled name tells this overload apart from the
							// four-argument update; it must match the server side.
							OutputStream out = (OutputStream) _request("update__CORBA_WStringValue__org_omg_boxedRMI_java_util_seq1_Map__long", true);
							out.write_value((Serializable) purviewName);
							out.write_value((Serializable) fieldNamesAndValues);
							out.write_long(limit);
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
						// purviewName is not copied because String is immutable; only the array of
						// maps is copied.
						fieldNamesAndValues = (Map[]) Util.copyObject(fieldNamesAndValues, _orb());
						((BamAdcServer) _so.servant).update(purviewName, fieldNamesAndValues, limit);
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

	@Override
	public void update(String purviewName, Map[] fieldNamesAndValues, String[] primaryKeyFieldNames, int limit) throws Exception {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							// Mangled name for the overload that also takes primaryKeyFieldNames.
							OutputStream out = (OutputStream) _request("update__CORBA_WStringValue__org_omg_boxedRMI_java_util_seq1_Map__org_omg_boxedRMI_CORBA_seq1_WStringValue__long", true);
							out.write_value((Serializable) purviewName);
							out.write_value((Serializable) fieldNamesAndValues);
							out.write_value((Serializable) primaryKeyFieldNames);
							out.write_long(limit);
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
						// purviewName is again left uncopied, while both arrays are copied
						// together.
						Object[] _temp = Util.copyObjects(new Object[]{fieldNamesAndValues, primaryKeyFieldNames}, _orb());
						fieldNamesAndValues = (Map[]) _temp[0];
						primaryKeyFieldNames = (String[]) _temp[1];
						((BamAdcServer) _so.servant).update(purviewName, fieldNamesAndValues, primaryKeyFieldNames, limit);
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

	@Override
	public void upsert(String purviewName, Map[] fieldNamesAndValues, String[] primaryKeyFieldNames, String[] retrieveFieldNames, int limit) throws Exception {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) _request("upsert", true);
							out.write_value((Serializable) purviewName);
							out.write_value((Serializable) fieldNamesAndValues);
							out.write_value((Serializable) primaryKeyFieldNames);
							out.write_value((Serializable) retrieveFieldNames);
							out.write_long(limit);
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
						// All three arrays are copied in one call so any aliasing between them is
						// kept.
						Object[] _temp = Util.copyObjects(new Object[]{fieldNamesAndValues, primaryKeyFieldNames, retrieveFieldNames}, _orb());
						fieldNamesAndValues = (Map[]) _temp[0];
						primaryKeyFieldNames = (String[]) _temp[1];
						retrieveFieldNames = (String[]) _temp[2];
						((BamAdcServer) _so.servant).upsert(purviewName, fieldNamesAndValues, primaryKeyFieldNames, retrieveFieldNames, limit);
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

}
