/*
 * Exercises the SOAP connector end to end. Each test gets a fresh in-memory store holding a
 * two-column data object, a bean bound at localhost:17102, and a DataObjectOperationsService in
 * front of that binding. A managed connection factory is then pointed at the service's port with
 * the store user's credentials. Interactions made from it send insert, update, upsert and delete
 * records as XML. Results are checked by querying the store directly, polling for up to five
 * seconds. tearDown stops the service and removes the binding, so the next setUp binds the port
 * again.
 */
package oracle.bam.adapter.adc.soap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.resource.cci.Interaction;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.xml.ws.soap.SOAPFaultException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import devtools.stubs.bamadc.AdcServerDirectory;
import devtools.stubs.bamadc.BeanContainer;
import devtools.stubs.bamadc.InMemoryDataStoreServer;
import devtools.stubs.bamadc.ws.DataObjectOperationsService;
import devtools.stubs.tipadapter.Records;
import oracle.bam.adapter.adc.ADCInteractionSpec;
import oracle.bam.adapter.adc.ADCResourceAdapter;
import oracle.bam.adc.common.DataSetType;
import oracle.bam.adc.ejb.BamAdcServerBean;
import oracle.bam.adc.ejb.BamAdcServerRemote;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataTable;

class ADCSOAPInteractionTest
{
    private static final String EMPLOYEES = "/Samples/Employees";
    private InMemoryDataStoreServer store;
    private DataObjectOperationsService service;
    private ADCSOAPManagedConnectionFactory mcf;

    @BeforeEach
    void setUp() throws Exception
    {
        // the server: data store behind the bean, bound at localhost:17102, and its SOAP service
        store = new InMemoryDataStoreServer("adc");
        store.addUser("alice", "secret");
        BamAdcServerBean.setIDataStoreServer(store);
        AdcServerDirectory.bind("localhost", 17102, BeanContainer.lookup(BamAdcServerRemote.class, new BamAdcServerBean()), store);
        store.define(null, new DataTable(EMPLOYEES, new DataColumn("Salesperson", String.class),
                                         new DataColumn("Sales_Number", Long.class)), DataSetType.Simple, null, 0);
        // The factory below reads the port back with getPort() rather than assuming one.
        service = new DataObjectOperationsService(0, "localhost", 17102);
        service.start();

        ADCResourceAdapter adapter = new ADCResourceAdapter();
        // The adapter is started and given a batch timeout of 50 but is not kept in a field; the
        // connection factory is created separately afterwards.
        adapter.start(null);
        adapter.setSOAP_Batch_Timeout(50);
        mcf = new ADCSOAPManagedConnectionFactory();
        mcf.setHostName("localhost");
        mcf.setPortNumber(String.valueOf(service.getPort()));
        mcf.setUserName("alice");
        mcf.setPassword("secret");
    }

    @AfterEach
    void tearDown()
    {
        // The service is stopped before the binding it points at is removed.
        service.stop();
        AdcServerDirectory.unbind("localhost", 17102);
    }

    /**
     * keys is null for inserts and names the key element for update, upsert and delete; batch
     * selects whether the operation is queued instead of sent at once.
     */
    private static ADCInteractionSpec spec(String operation, String keys, boolean batch)
    {
        ADCInteractionSpec spec = new ADCInteractionSpec();
        spec.setDataObjectName(EMPLOYEES);
        spec.setOperationType(operation);
        spec.setKeys(keys);
        spec.setInBatch(batch);
        return spec;
    }

    /**
     * Each call builds a new connection factory and connection; the XML record factory must be set
     * before getConnection.
     */
    private Interaction interaction() throws Exception
    {
        ADCSOAPConnectionFactory cf = (ADCSOAPConnectionFactory) mcf.createConnectionFactory();
        cf.setXMLRecordFactory(Records.factory());
        return cf.getConnection().createInteraction();
    }

    private List<Map<String, Object>> rows(int n) throws Exception
    {
        long end = System.currentTimeMillis() + 5000;
        List<Map<String, Object>> r;
        // Queries the store itself, bypassing both the bean and the SOAP service, so the check
        // sees what actually landed; the last read is returned if the count never matches.
        while ((r = store.executeQuery(null, "SELECT * FROM \"" + EMPLOYEES + "\" ORDER BY Salesperson").getTables().get(0).getRows()).size() != n
               && System.currentTimeMillis() < end)
            Thread.sleep(20);
        return r;
    }

    private static String employee(String name, long number)
    {
        // Element names are the column names with a leading underscore inside the bam namespace;
        // for example, a name and the number 12 give one _Employees element holding _Salesperson
        // and _Sales_Number 12.
        return "<_EmployeesCollection xmlns=\"http://xmlns.oracle.com/bam\"><_Employees><_Salesperson>" + name
            + "</_Salesperson><_Sales_Number>" + number + "</_Sales_Number></_Employees></_EmployeesCollection>";
    }

    @Test
    void operationsGoToTheSoapServiceOneByOne() throws Exception
    {
        Interaction i = interaction();
        // Sequence: insert A 12, insert B 7, update B to 9, upsert C 1 as a new row, delete A by
        // key. The delete record's number 0 is ignored by the key match, leaving B 9 and C 1
        // sorted by name.
        assertTrue(i.execute(spec("insert", null, false), Records.xml("in", employee("Pat Q", 12)), null));
        assertTrue(i.execute(spec("insert", null, false), Records.xml("in", employee("Kim L", 7)), null));
        assertTrue(i.execute(spec("update", "_Salesperson", false), Records.xml("in", employee("Kim L", 9)), null));
        assertTrue(i.execute(spec("upsert", "_Salesperson", false), Records.xml("in", employee("Lee M", 1)), null));
        assertTrue(i.execute(spec("delete", "_Salesperson", false), Records.xml("in", employee("Pat Q", 0)), null));
        assertEquals(List.of(Map.of("Salesperson", "Kim L", "Sales_Number", 9L), Map.of("Salesperson", "Lee M", "Sales_Number", 1L)),
                     rows(2));
    }

    @Test
    void batchedOperationsAreSentTogether() throws Exception
    {
        Interaction i = interaction();
        // The upsert replaces the queued insert's row by key, 12 becoming 13.
        assertTrue(i.execute(spec("insert", null, true), Records.xml("in", employee("Pat Q", 12)), null));
        assertTrue(i.execute(spec("upsert", "_Salesperson", true), Records.xml("in", employee("Pat Q", 13)), null));
        assertTrue(i.execute(spec("insert", null, true), Records.xml("in", employee("Kim L", 7)), null));
        // flush sends the queued operations at once instead of leaving them to the batch timeout.
        mcf.getBatchProcessBean(EMPLOYEES).getBatchProcessor().flush();
        assertEquals(List.of(Map.of("Salesperson", "Kim L", "Sales_Number", 7L), Map.of("Salesperson", "Pat Q", "Sales_Number", 13L)),
                     rows(2));
    }

    @Test
    void theServiceRefusesAWrongPassword()
    {
        // The dispatch is built directly with a wrong password, bypassing the factory, so the
        // service's own refusal is what is tested; the fault message must name the refused user.
        DOOperationsDispatch dispatch = new DOOperationsDispatch(
            "http://localhost:" + service.getPort() + DataObjectOperationsService.PATH, "alice", "wrong");
        SOAPFaultException e = assertThrows(SOAPFaultException.class,
                                            () -> dispatch.insert(EMPLOYEES, "<_Employees><_Salesperson>X</_Salesperson></_Employees>"));
        assertTrue(e.getMessage().contains("refused user alice"), e.getMessage());
    }

    @Test
    void closingAHandleTwiceSignalsOneClose() throws Exception
    {
        // The managed connection comes straight from the factory with null subject and request
        // info; only connectionClosed events are recorded.
        ADCSOAPManagedConnection mc = (ADCSOAPManagedConnection) mcf.createManagedConnection(null, null);
        List<ConnectionEvent> closed = new ArrayList<>();
        mc.addConnectionEventListener(new ConnectionEventListener()
        {
            public void connectionClosed(ConnectionEvent e) { closed.add(e); }
            public void localTransactionStarted(ConnectionEvent e) { }
            public void localTransactionCommitted(ConnectionEvent e) { }
            public void localTransactionRolledback(ConnectionEvent e) { }
            public void connectionErrorOccurred(ConnectionEvent e) { }
        });
        ADCSOAPConnection handle = (ADCSOAPConnection) mc.getConnection(null, null);
        handle.close();
        // The second close of the same handle must not raise another event.
        handle.close();
        assertEquals(1, closed.size());
    }
}
