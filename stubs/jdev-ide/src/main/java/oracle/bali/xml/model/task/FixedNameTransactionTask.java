// Stand-in for the XML model's named transaction task, so that 074_jdev runs here.
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;

/** Runs performTask in a transaction of the given name; a failure rolls it back. */
public abstract class FixedNameTransactionTask {
    private final String name;

    public FixedNameTransactionTask(String name) {
        this.name = name;
    }

    protected abstract void performTask(AbstractModel model) throws XmlCommitException;

    public void run(XmlModel model) {
        model.startTransaction(name);
        try {
            performTask(model);
            model.commitTransaction();
        } catch (XmlCommitException | RuntimeException e) {
            model.rollbackTransaction();
        }
    }
}
