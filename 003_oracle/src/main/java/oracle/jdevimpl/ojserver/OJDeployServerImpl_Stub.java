/*
 * Client-side proxy for the remote deploy server: each interface method forwards its arguments
 * over RMI through the inherited remote reference. The static initializer decides once, for all
 * instances, which call style to use. If RemoteRef has the reflective invoke(Remote, Method,
 * Object[], long) and both interface methods can be found, the cached Method objects are used.
 * Otherwise each call opens a RemoteCall indexed into the operations table, writes the arguments
 * in order, invokes and finishes the call. Both methods map failures the same way, so callers see
 * only runtime or remote exceptions.
 */
package oracle.jdevimpl.ojserver;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import oracle.ojdeploy.Callback;
import oracle.ojdeploy.OJDeployServer;
import oracle.ojdeploy.Profile;

public final class OJDeployServerImpl_Stub extends RemoteStub
    implements OJDeployServer {
  /**
   * On the stream-based path the index passed to newCall selects an entry here: 0 for diagnostics
   * and 1 for execute, so the order must not change.
   */
  private static final Operation[] operations = {
        new Operation(
            "void dumpDiagnosticsAndDie(java.io.File)"),
        new Operation(
            "void execute(oracle.ojdeploy.Profile, oracle.ojdeploy.Callback, java.io.File, java.io.File)")
    };
  
  /**
   * Sent with every stream-based call so both sides can check that they agree on the interface.
   */
  private static final long interfaceHash = -6936053996364551985L;

  /**
   * Written only by the static initializer. It ends true only when the invoke lookup and both
   * interface method lookups all succeed.
   */
  private static boolean useNewInvoke;
  private static Method $method_dumpDiagnosticsAndDie_0;
  private static Method $method_execute_1;

  private static final long serialVersionUID = 2L;
  
  static {
    try {
      // These locals cache resolved classes, so each class name goes through classForName at most
      // once in this block. Each starts null, and its first use loads it.
      Class $class_java_rmi_server_RemoteRef = null, $class_java_rmi_Remote = null, $class_java_lang_reflect_Method = null, $class_array$Ljava_lang_Object = null, $class_oracle_ojdeploy_OJDeployServer = null, $class_java_io_File = null, $class_oracle_ojdeploy_Profile = null, $class_oracle_ojdeploy_Callback = null;
      (($class_java_rmi_server_RemoteRef != null) ? $class_java_rmi_server_RemoteRef : ($class_java_rmi_server_RemoteRef = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { 
            (($class_java_rmi_Remote != null) ? $class_java_rmi_Remote : ($class_java_rmi_Remote = classForName("java.rmi.Remote"))), 
            (($class_java_lang_reflect_Method != null) ? $class_java_lang_reflect_Method : ($class_java_lang_reflect_Method = classForName("java.lang.reflect.Method"))), 
            (($class_array$Ljava_lang_Object != null) ? $class_array$Ljava_lang_Object : ($class_array$Ljava_lang_Object = classForName("[Ljava.lang.Object;"))), long.class
          });
      // Reached only when RemoteRef has the four-argument invoke; a failed method lookup below
      // still turns this back to false.
      useNewInvoke = true;
      
      $method_dumpDiagnosticsAndDie_0 = (($class_oracle_ojdeploy_OJDeployServer != null) ? $class_oracle_ojdeploy_OJDeployServer : ($class_oracle_ojdeploy_OJDeployServer = classForName("oracle.ojdeploy.OJDeployServer"))).getMethod("dumpDiagnosticsAndDie", new Class[] {
            (($class_java_io_File != null) ? $class_java_io_File : ($class_java_io_File = classForName("java.io.File")))
          });
      $method_execute_1 = (($class_oracle_ojdeploy_OJDeployServer != null) ? $class_oracle_ojdeploy_OJDeployServer : ($class_oracle_ojdeploy_OJDeployServer = classForName("oracle.ojdeploy.OJDeployServer"))).getMethod("execute", new Class[] { 
            (($class_oracle_ojdeploy_Profile != null) ? $class_oracle_ojdeploy_Profile : ($class_oracle_ojdeploy_Profile = classForName("oracle.ojdeploy.Profile"))),
            (($class_oracle_ojdeploy_Callback != null) ? $class_oracle_ojdeploy_Callback : ($class_oracle_ojdeploy_Callback = classForName("oracle.ojdeploy.Callback"))), 
            (($class_java_io_File != null) ? $class_java_io_File : ($class_java_io_File = classForName("java.io.File"))), 
            (($class_java_io_File != null) ? $class_java_io_File : ($class_java_io_File = classForName("java.io.File")))
          });
    } catch (NoSuchMethodException $_e) {
      // Any missing method sends both operations down the stream-based call path.
      useNewInvoke = false;
    } 
  }

  

  public OJDeployServerImpl_Stub() {}
  
  public OJDeployServerImpl_Stub(RemoteRef ref) { super(ref); }
  
  /**
   * A missing class becomes NoClassDefFoundError, an Error, so it escapes the initializer's
   * NoSuchMethodException handler instead of selecting the older path.
   */
  static Class classForName(String className) { 
    try { return Class.forName(className); 
    } catch (ClassNotFoundException $_e) { throw new NoClassDefFoundError($_e.getMessage());  }
    
  }
  
  
  public void dumpDiagnosticsAndDie(File file) throws RemoteException {  try {
      // On the reflective path the long value is this method's hash, sent with the cached Method
      // and the single argument.
      if (useNewInvoke) { ref.invoke(this, $method_dumpDiagnosticsAndDie_0, new Object[] { file }, -3026504032262933305L);
      } else { RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
        
        try { ObjectOutput out = call.getOutputStream();
          out.writeObject(file);
        } catch (IOException $_e) {
          // I/O errors while writing arguments become MarshalException, a RemoteException subtype,
          // so the catch below rethrows them unchanged.
          throw new MarshalException("error marshalling arguments", $_e);
        } 
        
        ref.invoke(call);
        
        // done runs only after invoke returns normally; if invoke throws, control goes straight to
        // the catches.
        ref.done(call); }

    
    } catch (RuntimeException $_e) {
      // Runtime and remote exceptions pass through as they are. Any other checked exception is not
      // declared by the interface and is wrapped in UnexpectedException.
      throw $_e;
    } catch (RemoteException $_e) {
      throw $_e;
    } catch (Exception $_e) {
      throw new UnexpectedException("undeclared checked exception", $_e);
    } 
  }

  public void execute(Profile profile, Callback callback, File file, File file1) throws RemoteException {  try {
      // Arguments are sent in declared order: profile, callback, then the two files. The
      // stream-based branch writes them in the same order, and the receiving side reads them back
      // in that order.
      if (useNewInvoke) { ref.invoke(this, $method_execute_1, new Object[] { profile, callback, file, file1 }, 8630483469889552400L);
      } else { RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
        
        try { ObjectOutput out = call.getOutputStream();
          out.writeObject(profile);
          out.writeObject(callback);
          out.writeObject(file);
          out.writeObject(file1);
        } catch (IOException $_e) {
          throw new MarshalException("error marshalling arguments", $_e);
        } 
        
        ref.invoke(call);
        
        ref.done(call); }

    
    } catch (RuntimeException $_e) {
      throw $_e;
    } catch (RemoteException $_e) {
      throw $_e;
    } catch (Exception $_e) {
      throw new UnexpectedException("undeclared checked exception", $_e);
    } 
  }
}
