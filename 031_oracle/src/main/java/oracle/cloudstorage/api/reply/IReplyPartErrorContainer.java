package oracle.cloudstorage.api.reply;

/**
 * A reply that collects the failures of the parts of a multi-part operation.
 */
public interface IReplyPartErrorContainer {
    /**
     * Takes one failed part; it is called once for each part that failed.
     */
    void add(IReplyPartError error);
}
