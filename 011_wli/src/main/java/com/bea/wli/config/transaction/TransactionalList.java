/*
 * Exposes a java.util.List whose contents live in an ArrayList held by
 * CopyOnWriteTransactionalOwner. Each List method forwards to the list returned by getState. Calls
 * that only read pass false. Calls that change contents pass true: add, remove, set, clear,
 * addAll, removeAll, retainAll and subList. getCopyOf gives the base class a new ArrayList holding
 * the same element references. Iteration chooses per call between a CopyOnWriteListIterator and
 * the state list's own iterator.
 */
package com.bea.wli.config.transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A transactional list
 */
public class TransactionalList<T>
    extends
    CopyOnWriteTransactionalOwner<ArrayList<T>>
    implements
    List<T>
{
    public TransactionalList(String name)
    {
        super(name, new ArrayList<T>());
    }
    
    /**
     * size is only an initial capacity; the list still starts empty.
     */
    public TransactionalList(String name, int size)
    {
    	super(name, new ArrayList<T>(size));
    }
    
    /**
     * The elements of l are copied into a new list, so later changes to l do not show here.
     */
    public TransactionalList(String name, Collection<T> l)
    {
        super(name, new ArrayList<T>(l));
    }

    @Override
    public ArrayList<T> getCopyOf(ArrayList<T> coreState)
    {
        // Only element references are copied, so the elements themselves are shared between
        // coreState and the returned list.
        return new ArrayList<T>(coreState);
    }
    
    @Override
    public void prepareForCommit()
        throws
        Exception
    {
        // no-op
    }
    
    /**
     * hashCode and equals both delegate to the same state list, so they stay consistent; by
     * ArrayList rules equals is true for any List with equal elements in the same order.
     */
    @Override
    public int hashCode()
    {
        return getState(false).hashCode();
    }
    
    @Override
    public boolean equals(Object o)
    {
        return getState(false).equals(o);
    }
    
    @Override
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
    	// Goes through listIterator(0) so plain iteration makes the same iterator choice as
    	// listIterator.
    	return this.listIterator(0);
    }
    
    public Object[] toArray()
    {
        return getState(false).toArray();
    }
    
    public <E> E[] toArray(E[] ts)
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
    
    public boolean addAll(int index, Collection<? extends T> ts)
    {
        return getState(true).addAll(index, ts);
    }
    
    public boolean removeAll(Collection<?> c)
    {
        return getState(true).removeAll(c);
    }
    
    public boolean retainAll(Collection<?> c)
    {
        return getState(true).retainAll(c);
    }
    
    public void clear()
    {
        getState(true).clear();
    }
    
    public T get(int index)
    {
        return getState(false).get(index);
    }
    
    public T set(int index, T t)
    {
        return getState(true).set(index, t);
    }
    
    public void add(int index, T t)
    {
        getState(true).add(index, t);
    }
    
    public T remove(int index)
    {
        return getState(true).remove(index);
    }
    
    public int indexOf(Object o)
    {
        return getState(false).indexOf(o);
    }
    
    public int lastIndexOf(Object o)
    {
        return getState(false).lastIndexOf(o);
    }
    
    public ListIterator<T> listIterator()
    {
    	return this.listIterator(0);
    }
    
    public ListIterator<T> listIterator(int index)
    {
        // Within a transaction in which isModified() is false, a CopyOnWriteListIterator is
        // returned, and its access() fetches getState(false) anew on each call; otherwise the
        // state list's own iterator is returned, where an index outside 0..size throws
        // IndexOutOfBoundsException.
        final Transaction tr = TransactionManager.getTransaction();
        if (tr != null && ! isModified())
        {
        	return new CopyOnWriteAccessors.CopyOnWriteListIterator<T>(this, index)
        	{
	        	public List<T> access()
    	    	{
        	    	return TransactionalList.this.getState(false);
                }
           };
        }
        else
        	return getState(false).listIterator(index);
    }
    
    /**
     * Uses getState(true) because the view ArrayList.subList returns is backed by the state list,
     * so writes through the view land in the list obtained for writing.
     */
    public List<T> subList(int fromIndex, int toIndex)
    {
        return getState(true).subList(fromIndex, toIndex);
    }
}
