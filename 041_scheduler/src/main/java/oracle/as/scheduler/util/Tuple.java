/*
 * Holds two values in public fields and serializes only when both values are serializable.
 */
package oracle.as.scheduler.util;

import java.io.Serializable;

/** A pair of values. */
public class Tuple<A, B> implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are public and not final, so either item can be replaced after construction.
     */
    public A item1;
    public B item2;

    public Tuple(A item1, B item2)
    {
        this.item1 = item1;
        this.item2 = item2;
    }
}
