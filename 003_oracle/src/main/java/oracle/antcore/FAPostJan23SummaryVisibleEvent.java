/*
 * Summary-visible event that reports it fires on every codeline, whatever its parent class would
 * decide.
 */
package oracle.antcore;

public class FAPostJan23SummaryVisibleEvent extends SummaryVisibleEvent {
    
    public FAPostJan23SummaryVisibleEvent(String message, Throwable cause) {
        super(message,cause);
    }
    
    @Override 
    public Boolean checkIfFiringOnCodeline(AntContext ac) {
        return true;
    }
}
