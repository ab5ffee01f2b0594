package oracle.cloud.connectivity;

/**
 * How a listing is searched and sorted. The sort value's type depends on the sort-by type: a
 * persisted state for {@link SortByType#PERSISTED_STATE}, else a sort field of the store.
 */
public class QueryFilter {

    public enum SortByType {
        FIELD, PERSISTED_STATE
    }

    private final String searchByName;
    /**
     * An Object rather than a fixed type: the caller casts it according to sortByType.
     */
    private final Object sortBy;
    private final SortByType sortByType;

    /**
     * No argument is checked; any of them may be null.
     */
    public QueryFilter(String searchByName, Object sortBy, SortByType sortByType) {
        this.searchByName = searchByName;
        this.sortBy = sortBy;
        this.sortByType = sortByType;
    }

    public String getSearchByName() {
        return searchByName;
    }

    public Object getSortBy() {
        return sortBy;
    }

    public SortByType getSortByType() {
        return sortByType;
    }
}
