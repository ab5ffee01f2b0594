// Stand-in for the IDE's XML model of a file, so that 074_jdev runs here.
package oracle.bali.xml.model;

import org.w3c.dom.Document;

/**
 * The DOM of one XML file, with read and write locks and transactions: a transaction keeps a copy
 * of the document, which rollbackTransaction() puts back. The file itself is written by its
 * source node's save().
 */
public class XmlModel extends AbstractModel {
    private final DomModel domModel = new DomModel();
    private Document document;
    private Document snapshot;
    private String transaction;

    public XmlModel(Document document) {
        this.document = document;
    }

    @Override
    public synchronized Document getDocument() {
        return document;
    }

    public DomModel getDomModel() {
        return domModel;
    }

    public void acquireReadLock() {
        domModel.lock.readLock().lock();
    }

    public void releaseReadLock() {
        domModel.lock.readLock().unlock();
    }

    public synchronized void startTransaction(String name) {
        if (transaction != null) {
            throw new IllegalStateException("Transaction " + transaction + " is open");
        }
        domModel.acquireWriteLock();
        transaction = name;
        snapshot = (Document) document.cloneNode(true);
    }

    public synchronized boolean isInTransaction() {
        return transaction != null;
    }

    public synchronized void commitTransaction() throws XmlCommitException {
        if (transaction == null) {
            throw new XmlCommitException("No transaction", null);
        }
        end();
    }

    public synchronized void rollbackTransaction() {
        if (transaction != null) {
            document = snapshot;
            end();
        }
    }

    private void end() {
        transaction = null;
        snapshot = null;
        domModel.releaseWriteLock();
    }
}
