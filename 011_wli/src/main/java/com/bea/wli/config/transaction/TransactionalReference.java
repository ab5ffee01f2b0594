package com.bea.wli.config.transaction;

/** Transactional solution for references to T, similar to a java.util.concurrent.atomic.AtomicReference.
 * 
 *
 * @param <T> type of the referenced value
 */
public final class TransactionalReference<T>
    extends CopyOnWriteTransactionalOwner<ObjectWrapper<T>>
   implements Reference<T>
{
	/***
	 * Construct a new TransactionalReference instance 
	 * @param name 	Name of this transactional owner
	 * @param data 	Initial value 
	 */
	public TransactionalReference(String name , T data)
	{
	super(name , new ObjectWrapper<T>(data));
	}

	@Override
 	public ObjectWrapper<T> getCopyOf(ObjectWrapper<T> objectWrapper)
	{
	// Only the wrapper is copied, and the referenced object is shared between copies.
	return new ObjectWrapper<T>(objectWrapper.getObject());
	}

	public void set(T data)
	{
	// Write access is requested even though only the wrapper's field changes.
	getState(true).setObject(data);
	}

	public T get()
	{
	return getState(false).getObject();
	}

	public void prepareForCommit()
	throws Exception
	{
	// no-op
	}
}
