package com.bea.wli.config.session;

import com.bea.wli.config.Ref;

import java.io.Serializable;

/**
 * Describes a Concurrent Modification Conflict for a single resource Ref: the
 * operation recorded in the session, the operation recorded in the core and
 * the user who last modified the resource.
 */
public final class ConcurrentModificationConflict implements Serializable {
	/**
	 * Fixed value keeps serialized forms compatible; change it only when the field layout changes
	 * incompatibly.
	 */
	static final long serialVersionUID = 7805303350938682644L;

	private Ref ref;
	private int sessionOperation;
	private int coreOperation;
	private String user;

	public ConcurrentModificationConflict(Ref ref, int sessionOperation,
			int coreOperation, String user) {
		this.ref = ref;
		this.sessionOperation = sessionOperation;
		this.coreOperation = coreOperation;
		this.user = user;
	}

	/**
	 * The Ref of the resource that has a conflict in a particular session
	 * 
	 * @return Ref
	 */
	public Ref getRef() {
		return ref;
	}

	/**
	 * The operation this ref has in the session.
	 * 
	 * @return operation flag
	 */
	public int getSessionOperation() {
		return sessionOperation;
	}

	/**
	 * The operation this ref has in the core.
	 * 
	 * @return operation flag
	 */
	public int getCoreOperation() {
		return coreOperation;
	}

	/**
	 * The User of the last change to the core
	 * 
	 * @return User
	 */
	public String getLastModifiedBy() {
		return user;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ConcurrentModificationConflict))
			return false;

		ConcurrentModificationConflict concurrentModificationConflict = (ConcurrentModificationConflict)o;

		if (coreOperation != concurrentModificationConflict.coreOperation)
			return false;
		if (sessionOperation != concurrentModificationConflict.sessionOperation)
			return false;
		// ref is dereferenced without a null check, so a conflict built with a null ref throws
		// here and in hashCode.
		if (!ref.equals(concurrentModificationConflict.ref))
			return false;
		// user may be null; two null users compare as equal.
		if (user != null ? !user.equals(concurrentModificationConflict.user)
				: concurrentModificationConflict.user != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = ref.hashCode();
		// Combines the same four fields as equals so equal conflicts land in the same hash bucket.
		result = 29 * result + sessionOperation;
		result = 29 * result + coreOperation;
		result = 29 * result + (user != null ? user.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ConcurrentModificationConflict{" + "ref=" + ref
				+ ", sessionOperation=" + sessionOperation
				+ ", coreOperation=" + coreOperation + ", user='" + user + '\''
				+ '}';
	}
}
