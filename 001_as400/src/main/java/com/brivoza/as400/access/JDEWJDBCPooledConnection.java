package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * Forwards standard PooledConnection calls to a wrapped connection and reaches pool-specific
 * methods by reflection through the inherited invoke helpers.
 */
public abstract class JDEWJDBCPooledConnection extends JDEWorldUserProfile implements PooledConnection {

private PooledConnection myPooledConn = null; //$codepro.audit.disable com.instantiations.assist.eclipse.analysis.avoidInstantiatingObjectsInLoops

/**
 * Closes this PooledConnection object.
 * @see javax.sql.PooledConnection#close()
 */
public void close() throws SQLException
{
	// Close is skipped when nothing is wrapped, and the reference is always cleared, so calling
	// close twice does nothing.
	if(getMyPooledConn() != null)
		getMyPooledConn().close();
	// Every method below except close dereferences this field and throws NullPointerException
	// after close.
	setMyPooledConn(null);
}

/**
 * @see javax.sql.PooledConnection#getConnection()
 */
public abstract Connection getConnection() throws SQLException;

/**
 * Returns the hash code of the wrapped PooledConnection object.
 */
public int hashCode()
{
	// Follows the wrapped connection, so the hash changes and fails once close has cleared it.
	return getMyPooledConn().hashCode();
}

/**
 * @see javax.sql.PooledConnection#addConnectionEventListener(javax.sql.ConnectionEventListener)
 */
public void addConnectionEventListener(ConnectionEventListener listener)
{
	getMyPooledConn().addConnectionEventListener(listener);

}

/**
 * @see javax.sql.PooledConnection#removeConnectionEventListener(javax.sql.ConnectionEventListener)
 */
public void removeConnectionEventListener(ConnectionEventListener listener)
{
	getMyPooledConn().removeConnectionEventListener(listener);
}

/**
 * Compares this PooledConnection to the specified object.
 */
 public abstract boolean equals(Object other);

/**
 * Returns the time since creation.
 * @return The life span in milliseconds.
 */
public long getLifeSpan()
{
	// Reflection on a method without arguments; a null or non-Long result fails on the cast or the
	// unboxing.
	Long val = (Long)invokeMethodReturn(getMyPooledConn(), "getLifeSpan", (Object[]) null);
	return val.longValue();
}

/**
 * Closes the connection and all managed resources.
 * @throws SQLException
 */
public void closeAll() throws SQLException
{
	// Found only on the runtime class of the wrapped connection, not on PooledConnection, hence
	// the reflective call.
	invokeMethodVoidWithSQLException(getMyPooledConn(), "closeAll", (Object[]) null);
}

/**
 * Gets the time since isInUse() set to "true".
 * @return The time in use since isInUse() set to "true".
 */
public long getInUseTime()
{
	// Same reflective pattern as getLifeSpan; the wrapped class must provide getInUseTime
	// returning a long.
	Long val = (Long)invokeMethodReturn(getMyPooledConn(), "getInUseTime", (Object[]) null);
	return val.longValue();
}

/**
 * Returns the time since the connection has been used.
 * @return The inactivty time in milliseconds.
 */
public long getInactivityTime()
{
	Long val = (Long)invokeMethodReturn(getMyPooledConn(), "getInactivityTime", (Object[]) null);
	return val.longValue();
}

/**
 * Returns whether the user of the connection is using it.
 * @return True if user is using it, False if this user is finished using it.
 * Default  value is false.
 */
public boolean isInUse()
{
	// A null result throws NullPointerException on unboxing.
	Boolean val = (Boolean)invokeMethodReturn(getMyPooledConn(), "isInUse", (Object[]) null);
	return val.booleanValue();
}

/**
 * Get use count.
 * @return The number of times the connection has been used.
 */
public int getUseCount()
{
	// The wrapped class must return an int from getUseCount, or the Integer cast fails.
	Integer val = (Integer)invokeMethodReturn(getMyPooledConn(), "getUseCount", (Object[]) null);
	return val.intValue();
}

/**
 * Sets the My Pooled Conn
 * @param myPooledConnection
 */
void setMyPooledConn(PooledConnection myPooledConnection)
{
	myPooledConn = myPooledConnection;
}

/**
 * Returns the My Pooled Conn
 * @return PooledConnection
 */
PooledConnection getMyPooledConn()
{
	return myPooledConn;
}

public void addStatementEventListener(StatementEventListener listener) {
	getMyPooledConn().addStatementEventListener(listener);
}

public void removeStatementEventListener(StatementEventListener listener) {
	getMyPooledConn().removeStatementEventListener(listener);
}
}
