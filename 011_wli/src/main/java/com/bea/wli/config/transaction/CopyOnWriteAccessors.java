/*
 * Wraps a map, a collection, a set, an iterator and a list iterator so that reads go to whatever
 * state the owner currently exposes, while any write first makes the owner copy its core state
 * into the transaction. Subclasses supply the no-argument access() that returns the live state;
 * the wrappers call access(false) for reads and access(true) for writes. Views and iterators share
 * the parent's owner and delegate back to the parent's access(), so a write through a key set or
 * an iterator triggers the same copy. The iterators throw ConcurrentModificationException when
 * another accessor made the copy.
 */
package com.bea.wli.config.transaction;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * A class full of abstract classes that track their transactional state to provide
 * access to transactional copies of a wrapped value.  Implicitly acts as if the state
 * of the wrapped object is copied on write.
 */
public final class CopyOnWriteAccessors {
    public static abstract class CopyOnWriteMap <K, V> extends CopyOnWriteAccessor<Map<K,V>> implements Map<K,V> {
        public CopyOnWriteMap(CopyOnWriteTransactionalOwner transactionalOwner) {
            super(transactionalOwner);
        }

        /**
         * Reads pass false, so they never cause a transactional copy; they see whatever state
         * access() returns at that moment.
         */
        public int size() {
            return access(false).size();
        }

        public boolean isEmpty() {
            return access(false).isEmpty();
        }

        public boolean containsKey(Object key) {
            return access(false).containsKey(key);
        }

        public boolean containsValue(Object value) {
            return access(false).containsValue(value);
        }

        public V get(Object key) {
            return access(false).get(key);
        }

        /**
         * Writes pass true: if the owner has no copy in the current transaction yet,
         * getState(true) runs before access(), so access() can return the copy instead of the core
         * state.
         */
        public V put(K k, V v) {
            return access(true).put(k, v);
        }

        public V remove(Object key) {
            return access(true).remove(key);
        }

        public void putAll(Map<? extends K, ? extends V> map) {
            access(true).putAll(map);
        }

        public void clear() {
            access(true).clear();
        }

        /**
         * The view's access() calls the map's no-argument access(), so each view call fetches the
         * map's state afresh. A write on the view calls the view's own access(true), which makes
         * the copy through the shared owner before the state is fetched.
         */
        public Set<K> keySet() {
            CopyOnWriteSet<K> s = new CopyOnWriteSet<K>(transactionalOwner) {
                public Collection<K> access() {
                    return CopyOnWriteMap.this.access().keySet();
                }
            };

            return s;
        }

        public Collection<V> values() {
            CopyOnWriteCollection<V> v = new CopyOnWriteCollection<V>(transactionalOwner) {
                public Collection<V> access() {
                    return CopyOnWriteMap.this.access().values();
                }
            };

            return v;

        }

        public Set<Entry<K,V>> entrySet() {
            CopyOnWriteSet<Entry<K,V>> e = new CopyOnWriteSet<Entry<K,V>>(transactionalOwner) {
                public Collection<Entry<K,V>> access() {
                    return CopyOnWriteMap.this.access().entrySet();
                }
            };

            return e;
        }
    }

    /**
     * Adds no behaviour to the collection wrapper; it only lets the map's key and entry views be
     * typed as sets.
     */
    public static abstract class CopyOnWriteSet<T> extends CopyOnWriteCollection<T> implements Set<T> {
        public CopyOnWriteSet(CopyOnWriteTransactionalOwner transactionalOwner) {
            super(transactionalOwner);
        }
    }

    public static abstract class CopyOnWriteCollection <K> extends CopyOnWriteAccessor<Collection<K>> implements Collection<K> {
        public CopyOnWriteCollection(CopyOnWriteTransactionalOwner transactionalOwner) {
            super(transactionalOwner);
        }

        public int hashCode() {
            return access(false).hashCode();
        }

        public boolean equals(Object obj) {
            return access(false).equals(obj);
        }

        public String toString() {
            return access(false).toString();
        }

        public int size() {
            return access(false).size();
        }

        public boolean isEmpty() {
            return access(false).isEmpty();
        }

        public boolean contains(Object o) {
            return access(false).contains(o);
        }

        /**
         * Each call yields a new iterator on the same owner whose access() reads this collection's
         * state.
         */
        public Iterator<K> iterator() {
            return new CopyOnWriteIterator<K>(transactionalOwner) {
                public Collection<K> access() {
                    return CopyOnWriteCollection.this.access();
                }
            };
        }

        public Object[] toArray() {
            return access(false).toArray();
        }

        public <T> T[] toArray(T[] ts) {
            return access(false).toArray(ts);
        }

        public boolean add(K k) {
            return access(true).add(k);
        }

        public boolean remove(Object o) {
            return access(true).remove(o);
        }

        public boolean containsAll(Collection<?> c) {
            return access(false).containsAll(c);
        }

        public boolean addAll(Collection<? extends K> ks) {
            return access(true).addAll(ks);
        }

        public boolean retainAll(Collection<?> c) {
            return access(true).retainAll(c);
        }

        public boolean removeAll(Collection<?> c) {
            return access(true).removeAll(c);
        }

        public void clear() {
            access(true).clear();
        }
    }

    /**
     * Keeps its position in preModifyLocation so that, on the first write, it can reopen an
     * equivalent iterator on the transactional copy at the same index.
     */
    public static abstract class CopyOnWriteListIterator<T> extends CopyOnWriteAccessor<List<T>> implements ListIterator<T> {
        // this iterator is a bit more complicated since CopyOnWriteAccessor's
        // can be invalidated by some old access() call.

        private ListIterator<T> iter;
        private int preModifyLocation;
        /**
         * Records whether the last move was next() or previous(), so getIter can replay it and
         * make remove() and set() act on the same element.
         */
        private boolean lastOperationWasNext;
        private boolean lastOperationWasPrevious;

        public CopyOnWriteListIterator(CopyOnWriteTransactionalOwner transactionalOwner, int start) {
            super(transactionalOwner);
            this.iter = access(false).listIterator(start);
            this.preModifyLocation = start;
            this.lastOperationWasNext = false;
            this.lastOperationWasPrevious = false;
        }

        /**
         * Once the owner holds a copy, only the accessor that made it may go on; a copy made by
         * any other write in the transaction invalidates this iterator.
         */
        private void checkMod() {
            if (transactionalOwner.isModified() && !thisAccessorCreatedTransactionalCopy) {
                // someone else modified the underlying collection.
                throw new ConcurrentModificationException("Transactional set has been modified");
            }            
        }

        private ListIterator<T> getIter(boolean writeAccess) {
            checkMod();
            if (!transactionalOwner.isModified() && writeAccess) {
                iter = access(true).listIterator(preModifyLocation);
                // Example: after next() returned index 2, preModifyLocation is 3; the new iterator
                // starts at 3, and previous() then next() return index 2 again, so remove() or
                // set() target that element.
                if (lastOperationWasNext & iter.hasPrevious()) {
                    // advance the iterator so that it has visited the
                    // same elements as the last-used access().
                    iter.previous();
                    iter.next();
                }
                else if (lastOperationWasPrevious && iter.hasNext()) {
                    iter.next();
                    iter.previous();
                }
            }
            return iter;
        }

        public boolean hasNext() {
            return getIter(false).hasNext();
        }

        public T next() {
            T t = getIter(false).next();
            preModifyLocation++;
            lastOperationWasNext = true;
            lastOperationWasPrevious = false;
            return t;
        }

        public boolean hasPrevious() {
            return getIter(false).hasPrevious();
        }

        public T previous() {
            T t = getIter(false).previous();
            preModifyLocation--;
            lastOperationWasNext = false;
            lastOperationWasPrevious = true;
            return t;
        }

        public int nextIndex() {
            return getIter(false).nextIndex();
        }

        public int previousIndex() {
            return getIter(false).previousIndex();
        }

        public void remove() {
            getIter(true).remove();
        }

        public void set(T t) {
            getIter(true).set(t);
        }

        public void add(T t) {
            getIter(true).add(t);
        }
    }

    /**
     * coreiter is never replaced, so the walk continues over the state seen at construction even
     * after remove() has moved writes to a copy.
     */
    public static abstract class CopyOnWriteIterator <T> extends CopyOnWriteAccessor <Collection<T>> implements Iterator <T> {
        // iterates over the collection as it was when the iterator was created;
        // the spy iterator detects modifications made by other accessors.
        protected Iterator<T> coreiter;
        protected Iterator<T> spy;
        protected T lastReturned;

        public CopyOnWriteIterator(CopyOnWriteTransactionalOwner transactionalOwner) {
            super(transactionalOwner);
            this.coreiter = access(false).iterator();   // never use the spy.
        }

        private void checkMod() {
            if (!transactionalOwner.isModified()) {
                return;
            }
            // A copy made by another accessor invalidates this iterator. If this iterator made it,
            // the spy over the copy is advanced, relying on the copy's fail-fast iterator to
            // report changes made since the spy was taken.
            if (!thisAccessorCreatedTransactionalCopy) {
               // someone else modified the underlying collection.
                throw new ConcurrentModificationException("Transactional set has been modified");
            }

            // the spy iterator is only advanced _after_ getting access to an iterator
            // on a modifiable transactional collection, so a change made to the
            // modified collection by someone else shows up here.
            spy.next(); // should throw exception if spy has been affected by external mods.
        }

        public boolean hasNext() {
            // no check for underlying modifications here; next() and remove()
            // perform that check.
            return coreiter.hasNext();
        }

        public T next() {
            checkMod();
            lastReturned = coreiter.next();
            // Refreshing the spy after each step keeps it based on the copy's current contents, so
            // only changes made by others before the next call are caught.
            if (thisAccessorCreatedTransactionalCopy) {
                spy = access(false).iterator();
            }
            return lastReturned;
        }

        public void remove() {
            // Removes an element equal to lastReturned from the copy returned by access(true),
            // then takes a fresh spy so that this removal is not reported as an outside change.
            checkMod();
            access(true).remove(lastReturned);
            spy = access(false).iterator();
        }
    }
}
