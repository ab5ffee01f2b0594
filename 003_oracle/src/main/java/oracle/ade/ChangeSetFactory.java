package oracle.ade;

/**
 * Source of transactions between two frozen view labels.
 */
public interface ChangeSetFactory
{

    // construct the transaction iterables for each frozen view label
    public Iterable<String> getTxIterable(String fromLabel, String toLabel);

    // get the transaction defined by its id and its branch
    public Transaction getTransaction(String txId, String branch) throws Exception;

    public Transaction getAggregateTransaction(String fromLabel, String toLabel);

}
