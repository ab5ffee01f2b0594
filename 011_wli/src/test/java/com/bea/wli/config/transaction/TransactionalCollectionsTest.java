/*
 * Checks that changes to a TransactionalMap and TransactionalList stay after a committed
 * transaction and are undone after one marked rollback-only. Neither collection is passed to the
 * manager; they are only changed between beginTransaction and endTransaction.
 */
package com.bea.wli.config.transaction;

import org.junit.jupiter.api.Test;

import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.*;

class TransactionalCollectionsTest {

    private final TransactionManager tm = new TransactionManager(() -> "tester",
        Logger.getLogger("test"), Logger.getLogger("test.debug"));

    @Test
    void committedChangesStayAndRolledBackChangesGo() throws Exception {
        TransactionalMap<String, String> map = new TransactionalMap<String, String>("map");
        TransactionalList<String> list = new TransactionalList<String>("list");

        tm.beginTransaction("fill", false, false);
        map.put("a", "1");
        list.add("x");
        assertEquals(Transaction.Status.Committed, tm.endTransaction());

        tm.beginTransaction("change", false, false);
        map.put("b", "2");
        map.remove("a");
        list.add("y");
        // Marking the transaction rollback-only makes endTransaction report Rolledback. As a
        // result "b" and "y" are dropped and "a" is back.
        tm.setRollbackOnly(new Exception("abandoned"));
        assertEquals(Transaction.Status.Rolledback, tm.endTransaction());

        tm.beginTransaction("read", false, true);
        assertEquals("1", map.get("a"));
        assertFalse(map.containsKey("b"));
        // After the rollback the list holds only "x", so its size is 1.
        assertEquals(1, list.size());
        tm.endTransaction();
    }
}
