/*
 * Wraps another XAResource and passes each XA call and its flags straight to it, so callers get
 * the wrapped resource's results and XAExceptions unchanged. The only addition is setLockWait,
 * which calls a method of that name on the wrapped object through the inherited
 * invokeMethodVoidWithSQLException helper.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

@SuppressWarnings("restriction")
public class JDEWJDBCXAResource extends JDEWJDBCObject implements XAResource {

    // instance variables
    XAResource myResource = null;

    /**
     * Package-private, so only this package creates instances;
     * JDEWJDBCXAPooledConnection.getXAResource builds a new wrapper around the driver's resource
     * on every call.
     */
    JDEWJDBCXAResource (XAResource resource)
    {
       myResource = resource;
    }

    
	@Override
	public void commit(Xid xid, boolean onePhase) throws XAException {
		myResource.commit(xid, onePhase);
	}


	
	@Override
	public void end(Xid xid, int flags) throws XAException {
		myResource.end(xid, flags);
	}


	
	@Override
	public void forget(Xid xid) throws XAException {
		myResource.forget(xid);
	}


	
	@Override
	public int getTransactionTimeout() throws XAException {
		return myResource.getTransactionTimeout();
	}


	
	@Override
	public boolean isSameRM(XAResource xaResource) throws XAException {
		return myResource.isSameRM(xaResource);
	}



	@Override
	public int prepare(Xid xid) throws XAException {
		return myResource.prepare(xid);
	}


	
	@Override
	public Xid[] recover(int flags) throws XAException {
		return myResource.recover(flags);
	}



	@Override
	public void rollback(Xid xid) throws XAException {
		myResource.rollback(xid);
	}


	
	@Override
	public boolean setTransactionTimeout(int transactionTimeout) throws XAException {
		return myResource.setTransactionTimeout(transactionTimeout);
	}



	@Override
	public void start(Xid xid, int flags) throws XAException {
		myResource.start(xid, flags);
	}

	
    public void setLockWait(int lockWait)
            throws SQLException
    {
        // The int is boxed to Integer in this Object array, so the parameter types below name
        // int.class separately to select the primitive setLockWait(int) signature.
        Object[] myParms = new Object[1];
        myParms[0] = lockWait;

        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;

        // Failures come back as SQLException, which is why this method declares SQLException
        // rather than XAException like the XA methods.
        invokeMethodVoidWithSQLException(myResource, "setLockWait", myParms, myParmsTypes);
    }
}
