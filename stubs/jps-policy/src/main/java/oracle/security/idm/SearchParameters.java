// Stand-in for the identity store's search parameters, so that 003_oracle runs here.
package oracle.security.idm;

public class SearchParameters {
    private SimpleSearchFilter filter;

    public SearchParameters() {
    }

    private int timeLimit;

    /** The most milliseconds a search may take; the file store answers at once. */
    public void setTimeLimit(int millis) {
        this.timeLimit = millis;
    }

    public void setFilter(SimpleSearchFilter filter) {
        this.filter = filter;
    }

    SimpleSearchFilter getFilter() {
        return filter;
    }
}
