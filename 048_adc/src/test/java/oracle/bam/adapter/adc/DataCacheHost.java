/*
 * Provides the server side for the adapter tests: an in-memory store with one user and a
 * three-column data object, a bean wired to that store, and the bean registered in
 * AdcServerDirectory under localhost and the given port. rows() reads the data object back through
 * the bean under a Subject for that user, and awaitRows polls rows() until the count matches or
 * five seconds pass. The constructor must run before either read, and close() removes the
 * directory entry the constructor made.
 */
package oracle.bam.adapter.adc;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

import com.sun.security.auth.UserPrincipal;

import devtools.stubs.bamadc.AdcServerDirectory;
import devtools.stubs.bamadc.BeanContainer;
import devtools.stubs.bamadc.InMemoryDataStoreServer;
import oracle.bam.adc.common.DataIndex;
import oracle.bam.adc.common.DataSetType;
import oracle.bam.adc.common.core.BamAdcServer;
import oracle.bam.adc.ejb.BamAdcServerBean;
import oracle.bam.adc.ejb.BamAdcServerRemote;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataTable;

/**
 * The server side for the tests: an in-memory data store behind the data cache bean, hosted as a
 * container would, bound at localhost:port, with user alice and data object /Samples/Employees.
 */
final class DataCacheHost
{
    static final String HOST = "localhost";
    static final String EMPLOYEES = "/Samples/Employees";

    final InMemoryDataStoreServer store = new InMemoryDataStoreServer("adc");
    final BamAdcServer server;
    final int port;

    DataCacheHost(int port) throws Exception
    {
        this.port = port;
        store.addUser("alice", "secret");
        // The store is installed through a static call on the bean class, so it is not tied to
        // this instance, and it is done before the bean below is created and looked up.
        BamAdcServerBean.setIDataStoreServer(store);
        server = BeanContainer.lookup(BamAdcServerRemote.class, new BamAdcServerBean());
        AdcServerDirectory.bind(HOST, port, server, store);
        // The data object is defined on the store directly rather than through the bean, with an
        // empty index array.
        store.define(null, new DataTable(EMPLOYEES, new DataColumn("Salesperson", String.class),
                                         new DataColumn("Sales_Area", String.class), new DataColumn("Sales_Number", Long.class)),
                     DataSetType.Simple, new DataIndex[0], 0);
    }

    /** The rows of the employees data object, read back through the bean as alice. */
    @SuppressWarnings("removal")
    List<Map<String, Object>> rows() throws Exception
    {
        // A read-only Subject with one principal and no credentials; Subject.doAs runs the query
        // with that user as the caller.
        Subject alice = new Subject(true, Collections.singleton(new UserPrincipal("alice")),
                                    Collections.emptySet(), Collections.emptySet());
        try
        {
            // The ORDER BY gives a stable row order, and only the first table of the result is
            // read.
            return Subject.doAs(alice, (PrivilegedExceptionAction<List<Map<String, Object>>>) () ->
                server.executeQuery("SELECT * FROM \"" + EMPLOYEES + "\" ORDER BY Salesperson").getTables().get(0).getRows());
        }
        catch (PrivilegedActionException e)
        {
            // Rethrows the query's own checked exception rather than the PrivilegedActionException
            // wrapper.
            throw e.getException();
        }
    }

    /** Waits up to 5 s for this number of rows. */
    List<Map<String, Object>> awaitRows(int n) throws Exception
    {
        long end = System.currentTimeMillis() + 5000;
        List<Map<String, Object>> r = rows();
        // The last read is returned even when the deadline passes with the wrong count, so the
        // caller's assertion shows the actual rows; with rows arriving after 100 ms this loops
        // about five times at 20 ms each.
        while (r.size() != n && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
            r = rows();
        }
        return r;
    }

    void close()
    {
        AdcServerDirectory.unbind(HOST, port);
    }
}
