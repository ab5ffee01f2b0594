/*
 * Exposes a java.util.Set whose contents live in a HashSet held by CopyOnWriteTransactionalOwner.
 * add, remove, addAll, retainAll, removeAll and clear fetch the state with getState(true); the
 * other methods use getState(false). getCopyOf gives the base class a new HashSet with the same
 * element references. iterator() picks between a CopyOnWriteIterator and the state set's own
 * iterator.
 */
package com.bea.wli.config.transaction;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TransactionalSet<T>
   extends
   CopyOnWriteTransactionalOwner<HashSet<T>>
   implements
   Set<T>
{
    public TransactionalSet(String name)
    {
    	super(name, new HashSet<T>());
    }
    
    public TransactionalSet(String name, Collection<T> c)
    {
        // The elements of c are copied, and duplicates in c collapse to one entry.
        super(name, new HashSet<T>(c));
    }

    @Override
    public HashSet<T> getCopyOf(HashSet<T> ts)
    {
        // Copies element references only; the elements are shared with ts.
        return new HashSet<T>(ts);
    }
    
    @Override
    public void prepareForCommit()
        throws
        Exception
    {
        // no-op
    }
    
    public void _shutdown()
    {
        getState(false).clear();
    }
    
    public int hashCode()
    {
        return getState(false).hashCode();
    }
    
    public boolean equals(Object obj)
    {
        return getState(false).equals(obj);
    }
    
    public String toString()
    {
        return getState(false).toString();
    }
    
    public int size()
    {
        return getState(false).size();
    }
    
    public boolean isEmpty()
    {
        return getState(false).isEmpty();
    }
    
    public boolean contains(Object o)
    {
        return getState(false).contains(o);
    }
    
    public Iterator<T> iterator()
    {
        // Within a transaction in which isModified() is false, a CopyOnWriteIterator is returned
        // whose access() fetches getState(false) anew on each call; otherwise the state set's own
        // iterator is returned.
        final Transaction tr = TransactionManager.getTransaction();
        if (tr != null && ! isModified())
        {
        	return new CopyOnWriteAccessors.CopyOnWriteIterator<T>(this)
        	{
                public Collection<T> access()
                {
                    return TransactionalSet.this.getState(false);
                }
            };
        }
        else
        	return getState(false).iterator();
    }
    
    public Object[] toArray()
    {
        return getState(false).toArray();
    }
    
    /**
     * The type parameter T here is the array's element type and shadows the class's T;
     * HashSet.toArray fills ts when it is large enough, else allocates a new array of the same
     * component type.
     */
    public <T> T[] toArray(T[] ts)
    {
        return getState(false).toArray(ts);
    }
    
    public boolean add(T t)
    {
        return getState(true).add(t);
    }
    
    public boolean remove(Object o)
    {
        return getState(true).remove(o);
    }
    
    public boolean containsAll(Collection<?> c)
    {
        return getState(false).containsAll(c);
    }
    
    public boolean addAll(Collection<? extends T> ts)
    {
        return getState(true).addAll(ts);
    }
    
    public boolean retainAll(Collection<?> c)
    {
        return getState(true).retainAll(c);
    }
    
    public boolean removeAll(Collection<?> c)
    {
        return getState(true).removeAll(c);
    }
    
    public void clear()
    {
        getState(true).clear();
    }
}
