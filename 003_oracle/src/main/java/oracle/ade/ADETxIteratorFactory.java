/*
 * Supplies label-based transaction data to callers of ChangeSetFactory. getTxIterable and
 * getAggregateTransaction build on ADETransactionsBetweenLabelsIterator, and getTransaction
 * delegates to DescribeTransCommand.
 */
package oracle.ade;

import oracle.antcore.AntContext;

public class ADETxIteratorFactory implements ChangeSetFactory {

    private AntContext antContext;

    public ADETxIteratorFactory(AntContext antContext) {
        this.antContext = antContext;
    }


    @Override
    public Iterable<String> getTxIterable(String previousLabel,
                                          String currentLabel) {

        // The returned iterable runs the ADE commands each time it is iterated.
        return new ADETransactionsBetweenLabelsIterator(antContext, previousLabel, currentLabel);
    }

    @Override
    public Transaction getTransaction(String id, String branch) throws Exception
    {
        DescribeTransCommand command = new DescribeTransCommand(antContext, id, branch);

        return command.execute();

    }

    /**
     * Folds every change between two labels into one Transaction based at the previous label.
     */
    @Override
    public Transaction getAggregateTransaction(String previousLabel,
                                               String currentLabel) {
        ADETransactionsBetweenLabelsIterator diffLabelsIterator =
            new ADETransactionsBetweenLabelsIterator(antContext, previousLabel, currentLabel);
        StringBuffer buffer = new StringBuffer(); 
        // This loop runs the difflabels commands and fills the impacted-object list read below;
        // without it impactIterator() would be empty. The log line keeps a trailing comma after
        // the last id.
        for (String tx:diffLabelsIterator) {
            buffer.append(tx+","); 
        }
        antContext.info("Aggregate Change includes all changes from transactions:  " + buffer.toString()+"\n"); 
        Transaction transaction = new Transaction("aggregate transaction between "+previousLabel+" and "+currentLabel);
        transaction.setAppearsInLabel(currentLabel); 
        transaction.setBaseLabel(previousLabel); 
        // New, modified and moved objects are added; removed objects are not part of the
        // aggregate.
        for (ADETransactionsBetweenLabelsIterator.ImpactedObject impactedObject:diffLabelsIterator.impactIterator()) {
            transaction.addFile(impactedObject.getAdeViewFile(), impactedObject.getBranchVersion(),
                                impactedObject.getAdeName());
        }        
        return transaction; 
    }

}
