/*
 * A value type for message priority, limited to ten shared instances with values 0 through 9. The
 * static block builds them once, and getPriority and getDefault hand them out. The constructor is
 * private, so no other instances can exist. Ordering, equality and hashing all work from the int
 * value.
 */
package oracle.cloud.messaging.client;

public class Priority
    implements Comparable<Priority>    
{
    private static Priority[] priority = new Priority[10];
    static
    {
        for (int pri = 0;
             pri < priority.length;
             pri++)
        {
            priority[pri] = new Priority();
            priority[pri].intPriority = pri;
        }
    }
    
    private int intPriority;
    
    private Priority()
    {}

    public static Priority getPriority(int pri)
    {
        // The bound is the array length, so getPriority(9) succeeds, while getPriority(10) or
        // getPriority(-1) throws IllegalArgumentException, for example with the message "Value 10
        // not a legal priority".
        if ((0 <= pri) &&
            (pri < priority.length))
        {
            return priority[pri];
        }
        else
        {
            throw new IllegalArgumentException("Value " +
                                               pri +
                                               " not a legal priority");
        }
    }

    public static Priority getDefault()
    {
        // The default is the shared instance whose value is 4.
        return priority[4];
    }

    public int intValue()
    {
        return intPriority;
    }

    /**
     * A null argument throws NullPointerException when its field is read; equals, by contrast,
     * returns false for null through its instanceof test.
     */
    public int compareTo(Priority pr)
    {
        if (intPriority < pr.intPriority)
        {
            return -1;
        }
        else if (intPriority == pr.intPriority)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof Priority))
        {
            return false;
        }
        return intPriority == ((Priority)obj).intPriority;
    }

    public int hashCode()
    {
        return intPriority;
    }
}
