/*
 * Checks the remote stub class by pointing it at a bean in the same process rather than across a
 * network. ColocatedDelegate reports every call as local and hands out the bean as the servant, so
 * each stub method reaches the bean directly. A real ORB is still created to back the delegate.
 * Under a Subject for the store's one user, the test defines a table, inserts a row, counts it,
 * reads it back, and expects IllegalArgumentException for an unknown object. The ORB is destroyed
 * at the end.
 */
package oracle.bam.adc.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ServantObject;

import com.sun.security.auth.UserPrincipal;

import devtools.stubs.bamadc.BeanContainer;
import devtools.stubs.bamadc.InMemoryDataStoreServer;
import oracle.bam.adc.common.DataSetType;
import oracle.bam.adc.common.Modifier;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataTable;

class BamAdcServerRemoteStubTest
{
    /** The ORB's part for a stub whose bean is in this process: calls go to the servant. */
    private static final class ColocatedDelegate extends Delegate
    {
        private final ORB orb;
        private final Object servant;

        ColocatedDelegate(ORB orb, Object servant)
        {
            this.orb = orb;
            this.servant = servant;
        }

        @Override public boolean is_local(org.omg.CORBA.Object self) { return true; }
        /**
         * Returns a new ServantObject wrapping the same servant whatever the operation or expected
         * type; servant_postinvoke has nothing to release.
         */
        @Override public ServantObject servant_preinvoke(org.omg.CORBA.Object self, String operation, Class expectedType)
        {
            ServantObject s = new ServantObject();
            s.servant = servant;
            return s;
        }
        @Override public void servant_postinvoke(org.omg.CORBA.Object self, ServantObject servant) { }
        @Override public ORB orb(org.omg.CORBA.Object self) { return orb; }
        @Override public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object self) { throw new NO_IMPLEMENT(); }
        @Override public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object obj) { return obj; }
        @Override public void release(org.omg.CORBA.Object obj) { }
        @Override public boolean is_a(org.omg.CORBA.Object obj, String repository_id) { throw new NO_IMPLEMENT(); }
        @Override public boolean non_existent(org.omg.CORBA.Object obj) { return false; }
        /**
         * Equivalence is reference identity, and the hash is the identity hash modulo max; for
         * example, 103 with max 10 gives 3.
         */
        @Override public boolean is_equivalent(org.omg.CORBA.Object obj, org.omg.CORBA.Object other) { return obj == other; }
        @Override public int hash(org.omg.CORBA.Object obj, int max) { return System.identityHashCode(obj) % max; }
        @Override public Request request(org.omg.CORBA.Object obj, String operation) { throw new NO_IMPLEMENT(); }
        @Override public Request create_request(org.omg.CORBA.Object obj, Context ctx, String operation, NVList arg_list, NamedValue result) { throw new NO_IMPLEMENT(); }
        @Override public Request create_request(org.omg.CORBA.Object obj, Context ctx, String operation, NVList arg_list, NamedValue result, ExceptionList exclist, ContextList ctxlist) { throw new NO_IMPLEMENT(); }
    }

    @SuppressWarnings({ "removal", "unchecked" })
    @Test
    void theStubCallsAColocatedBeanWithCopiedValues() throws Exception
    {
        InMemoryDataStoreServer store = new InMemoryDataStoreServer("adc");
        store.addUser("alice", "secret");
        BamAdcServerBean.setIDataStoreServer(store);
        // gmbal, the ORB's management layer, rejects some generic types of JDK 17 unless told not to
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        Properties props = new Properties();
        // Names the ORB implementation class to load; init gets no command-line arguments.
        props.setProperty("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        ORB orb = ORB.init(new String[0], props);
        _BamAdcServerRemote_Stub stub = new _BamAdcServerRemote_Stub();
        // The delegate must be set before any stub call, since the stub routes every call through
        // it.
        stub._set_delegate(new ColocatedDelegate(orb, BeanContainer.lookup(BamAdcServerRemote.class, new BamAdcServerBean())));

        Subject alice = new Subject(true, Collections.singleton(new UserPrincipal("alice")), Collections.emptySet(), Collections.emptySet());
        try
        {
            Subject.doAs(alice, (PrivilegedExceptionAction<Void>) () -> {
                stub.define(new DataTable("T", new DataColumn("k", String.class)), DataSetType.Simple, null, 0);
                // A mutable HashMap copy is passed rather than the immutable Map.of result.
                Map<String, Object> row = new java.util.HashMap<>(Map.of("k", "a"));
                stub.insert("T", new Map[] { row }, 0);
                assertEquals(1, stub.count(new Modifier("T"), false, 0));
                // The first row inserted into the fresh store is read back by id 1.
                assertEquals(Map.of("k", "a"), stub.getRow("T", 1, 0));
                assertThrows(IllegalArgumentException.class, () -> stub.destroy("nothing", 0));
                return null;
            });
        }
        catch (PrivilegedActionException e)
        {
            throw e.getException();
        }
        finally
        {
            // Destroyed in finally so the ORB is shut down even when an assertion fails.
            orb.destroy();
        }
    }
}
