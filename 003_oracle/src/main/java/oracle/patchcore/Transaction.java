package oracle.patchcore;

/**
 * A source-control transaction that a patch is built from, with the bug it fixes. Given as a
 * nested element (id, bug) or made from code.
 */
public class Transaction
{
    private String id;
    private String bug;

    /**
     * Used for the nested element; the setters then give id and bug.
     */
    public Transaction()
    {
    }

    public Transaction(String id, String bug)
    {
        this.id = id;
        this.bug = bug;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setBug(String bug)
    {
        this.bug = bug;
    }

    public String getBug()
    {
        return bug;
    }

    public String toString()
    {
        // Only the id, so toString gives null while the id is unset.
        return id;
    }
}
