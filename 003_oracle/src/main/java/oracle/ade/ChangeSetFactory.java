package oracle.ade;

/**
 * Source of transactions between two frozen view labels.
 */
public interface ChangeSetFactory
{

    // construct the transaction iterables for each frozen view label
    public Iterable<String> getTxIterable(String fromLabel, String toLabel);

    // get the transaction defined by its label and its descriptor file
    public Transaction getTransaction(String txlabel, String txdescriptorfile) throws Exception;

    public Transaction getAggregateTransaction(String fromLabel, String toLabel);

}
