package oracle.as.scheduler.runtime;

import java.util.Collection;
import java.util.EnumSet;

import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.IncompatibleEntity;

/**
 * Internal runtime class that represents the runtime incompatibility of a request.
 * This class provides the ability to test for incompatibility between requests.
 */
public class RequestIncompatibility {

    /**
     * Both ACQUIRED and ACQUIRED2 count as holding the incompatibility lock; see
     * getAcquiredStatuses.
     */
    public enum RequestIncompatStatus {
        NORMAL(0),
        ACQUIRED(1),
        BLOCKED(2),
        ACQUIRED2(3),
        ;
        
        private RequestIncompatStatus(int value) {
            m_value = value;
        }
        
        public int getValue() {
            return m_value;
        }
        
        /**
         * Maps a value to a status. 
         */
        public static RequestIncompatStatus toStatus(int value) {
            RequestIncompatStatus status = null;
            switch (value) {
            case 0: status = NORMAL; break;
            case 1: status = ACQUIRED; break;
            case 2: status = BLOCKED; break;
            case 3: status = ACQUIRED2; break;
            default: String exm ="Unknown value "+value; 
                     throw new IllegalArgumentException(exm);
            }
            return status;
        }
        
        /**
         * Returns the incompatibility lock acquired statuses.
         */
        public static Collection<RequestIncompatStatus> getAcquiredStatuses() {
            return ACQUIRED_STATUSES;
        }
        
        private int m_value=0;
        
        private static final EnumSet<RequestIncompatStatus> ACQUIRED_STATUSES =
            EnumSet.of(ACQUIRED, ACQUIRED2);
        
    }
    
    /**
     * Sentinel enterprise id put into the lock key for every status except ACQUIRED, so those keys
     * never match a key built from a real enterprise id.
     */
    private static final long ACQUIRED2_INCOMPAT_LOCK_ENTERPRISE_ID = -9999L;
    
    /**
     * Returns an "unusable" enterprise Id which is good for the "acquired2" incompatibility lock.
     */
    public static long getIncompatLockEnterpriseIdForACQUIRED2() {
        return ACQUIRED2_INCOMPAT_LOCK_ENTERPRISE_ID;
    }
    
    /**
     * Returns the unique "Id" for incompatibility lock.
     * The returned "Id" is the enterpriseId for an ACQUIRED lock, otherwise
     * the "acquired2" lock Id.
     */
    public static long getEnterpriseIdForIncompLock(RequestIncompatibility incomp) {
        return getEnterpriseIdForIncompLock(incomp, incomp.getStatus());
    }
    
    /**
     * Returns the unique "Id" for incompatibility lock.
     * The returned "Id" is the enterpriseId for an ACQUIRED lock, otherwise
     * the "acquired2" lock Id.
     */
    public static long getEnterpriseIdForIncompLock(RequestIncompatibility incomp,
                                                    RequestIncompatStatus status) {
        Long entId = null;
        if (status==RequestIncompatStatus.ACQUIRED) {
            entId = incomp.getEnterpriseId();
        } else if (status==RequestIncompatStatus.ACQUIRED2){
            entId = getIncompatLockEnterpriseIdForACQUIRED2();
        } else {
            entId = getIncompatLockEnterpriseIdForACQUIRED2();
        }
        return entId;
    }
    
	/**
	 * Returns true if the two incompatibility lock keys are compatible, that
	 * means that they can be locked at the same time.
	 * 
	 * @param lockKey1
	 *            incompatibility lock key.
	 * @param definition1
	 *            Incompatibility definition that belongs to the
	 *            <tt>lockKey1</tt>.
	 * @param lockKey2
	 *            another incompatibility lock key.
	 * @param definition2
	 *            Incompatibility definition that belongs to the
	 *            <tt>lockKey2</tt>.
	 * @param selfIncompatible
	 *            Self-incompatibility for the incompatibility definition.
	 * @return Returns true if the two incompatibility lock keys are compatible.
	 */
	public static boolean isCompatible(IncompatibilityLockKey lockKey1,
			String definition1,
			IncompatibilityLockKey lockKey2,
			String definition2,
			boolean selfIncompatible) {
		
		// Null keys or definitions are rejected outright, so callers must check for null first;
		// the instance methods below do this.
		if (null == lockKey1 || null == lockKey2 || null == definition1
				|| null == definition2) {
			throw new IllegalArgumentException();
		}
		
		boolean isCompatible = true;
		
		// Only equal keys can conflict. With equal keys, the same definition conflicts only if it
		// is self-incompatible, and differing definitions always conflict.
		if (lockKey1.equals(lockKey2)) {
			if (definition1.equals(definition2))
				isCompatible = !selfIncompatible;
			else
				isCompatible = false;
		}
		
		return isCompatible;
		
	}
	
    /**
     * Copies metadata from srcIncomp but takes a new request id, value, enterprise id and
     * isolation group. The status is reset to NORMAL, so the copy holds no lock.
     */
    public static RequestIncompatibility create(RequestIncompatibility srcIncomp,
                                                long requestId, String incompValue,
                                                long enterpriseId, String isolationGroup) {
        if (null == srcIncomp)
            throw new NullPointerException();
        
        return new RequestIncompatibility(requestId,
                                          srcIncomp.getIncompId(),
                                          srcIncomp.getIncompType(),
                                          incompValue,
                                          srcIncomp.getDefinition(),
                                          srcIncomp.getProperty(),
                                          srcIncomp.isSelfIncompatible(),
                                          RequestIncompatStatus.NORMAL,
                                          enterpriseId,
                                          isolationGroup);
    }
    
    /**
     * Builds a template from metadata only: request id 0, enterprise id 0, no isolation group,
     * status NORMAL. The second create overload gives it real request values.
     */
    public static RequestIncompatibility create(Incompatibility incompat,
                                                IncompatibleEntity incompEntity,
                                                String incompValue) {
        return new RequestIncompatibility(0L,
                                          incompat.getMetadataObjectId().toString(),
                                          incompat.getType(),
                                          incompValue,
                                          incompEntity.getEntity().toString(),
                                          incompEntity.getProperty(),
                                          incompEntity.isSelfIncompatible(),
                                          RequestIncompatStatus.NORMAL,
                                          0L,
                                          null);
    }
    
	public RequestIncompatibility(long requestId,
	                              String incompId, 
	                              Incompatibility.IncompatibilityType incompType,
	                              String incompValue,
	                              String definition,
	                              String property,
	                              boolean selfIncompatible,
	                              RequestIncompatStatus status,
	                              long enterpriseId,
	                              String isolationGroup
	                              ) {
	    m_requestId = requestId;
		m_incompId = incompId;
		m_incompType = incompType;
		m_incompValue = incompValue;
		m_definition = definition;
		m_property = property;
		m_selfIncompatible = selfIncompatible;
		m_status = status;
		m_enterpriseId = enterpriseId;
		m_isolationGroup = isolationGroup;
	}
	
	/**
	 * Returns the database request ID.
	 * 
	 * @return Returns the database request ID.
	 */
	public long getRequestId() {
	    return m_requestId;
	}
	
	/**
	 * Returns the incompatibility ID.
	 * 
	 * @return Returns the incompatibility {@link #getIncompId()}.
	 */
	public String getIncompId() {
		return m_incompId;
	}
	
	/**
	 * Returns the incompatibility type.
	 * 
	 * @see Incompatibility.IncompatibilityType
	 * 
	 * @return Returns the incompatibility {@link #getIncompType()}.
	 */
	public Incompatibility.IncompatibilityType getIncompType() {
		return m_incompType;
	}	
	
	/**
	 * Returns the incompatibility value, that belongs to the definition
	 * {@link #getDefinition()}.
	 * 
	 * @return Returns the incompatibility {@link #getIncompValue()}.
	 */
	public String getIncompValue() {
		return m_incompValue;
	}
	
	/**
	 * Returns the incompatibility definition.
	 * 
	 * @return Returns the incompatibility {@link #getDefinition()}.
	 */
	public String getDefinition() {
		return m_definition;
	}
	
	/**
	 * Returns the incompatibility property.
	 * 
	 * @return Returns the incompatibility {@link #getProperty()}.
	 */
	public String getProperty() {
		return m_property;
	}

	/**
	 * Returns true, if the incompatible entity is self incompatible. 
	 * 
	 * @return Returns true, if the incompatible entity is self incompatible.
	 */
	public boolean isSelfIncompatible() {
		return m_selfIncompatible;
	}
	
	/**
	 * Returns the request status.
	 * 
	 * @return Returns the {@link #getStatus()}.
	 */
	public RequestIncompatStatus getStatus() {
		return m_status;
	}
	
	/**
	 * Returns the request enterprise Id.
	 * 
	 * @return Returns the {@link #getEnterpriseId()}.
	 */	
	public long getEnterpriseId() {
        return m_enterpriseId;
    }
	
	/**
	 * Returns the request isolation group.
	 * 
	 * @return Returns the {@link #getIsolationGroup()}.
	 */	
	public String getIsolationGroup() {
        return m_isolationGroup;
    }
	
	/**
	 * Returns the unique "Id" for incompatibility lock.
	 * The returned "Id" is the enterpriseId for an ACQUIRED lock, otherwise
	 * the "acquired2" lock Id.
	 */
	public long getEnterpriseIdForIncompLock() {
	    return getEnterpriseIdForIncompLock(this, getStatus());
	}
	
	/**
	 * Returns the incompatibility lock key. 
	 * 
	 * @return Returns the {@link IncompatibilityLockKey}.
	 */
	public IncompatibilityLockKey getIncompatibilityLockKey() {
		if (null == m_incompLockKey) {
			m_incompLockKey = new IncompatibilityLockKey(getIncompId(), 
														 getIncompValue(),
														 getEnterpriseIdForIncompLock(),
														 getIsolationGroup());
		}
		return m_incompLockKey;
	}
	
	/**
	 * Checks if the associated request incompatibility contains the same lock key.
	 * 
	 * @param lockKey IncompatibilityLockKey.
	 * @return Returns true if lock keys where equal.
	 */
	public boolean equalsLockKey(IncompatibilityLockKey lockKey) {
		boolean result = false;
		// The cheaper id comparison runs first; entries with different ids never share a lock key.
		if (null != lockKey && getIncompId().equals(lockKey.getIncompId())) {
			result = getIncompatibilityLockKey().equals(lockKey);
		}
		return result;
	}
	
	/**
	 * Checks of the associated request incompatibility contains the same lock key.
	 * 
	 * @param reqIncomp RequestIncompatibility.
	 * @return Returns true if lock keys where equal.
	 */
	public boolean equalsLockKey(RequestIncompatibility reqIncomp) {
		boolean result = false;
		if (null != reqIncomp && getIncompId().equals(reqIncomp.getIncompId())) {
			result = getIncompatibilityLockKey().equals(reqIncomp.getIncompatibilityLockKey());
		}
		return result;
	}

	/**
	 * Returns true, if the two request incompatibilities are compatible. Both
	 * request incompatibilities must belong to the same incompatibility ID.
	 * Otherwise the method returns <tt>true</tt>.
	 * 
	 * @param incomp
	 *            Request incompatibility that will be tested with this request
	 *            incompatibility.
	 * @return Returns true, if the two request incompatibilities are
	 *         compatible.
	 */
	public boolean isCompatibleWith(RequestIncompatibility incomp) {
		boolean isCompatible = true;
		// Entries with different incompatibility ids, or a null argument, count as compatible
		// without comparing keys.
		if (null != incomp && getIncompId().equals(incomp.getIncompId())) {
			isCompatible = isCompatible(getIncompatibilityLockKey(),
					                    getDefinition(),
									    incomp.getIncompatibilityLockKey(),
									    incomp.getDefinition(),
									    isSelfIncompatible());
		}
		return isCompatible;
	}
	
	/**
	 * Returns true, if the two request incompatibilities are compatible. The
	 * incompatibility ID is used for the comparison of the request with the
	 * <tt>lockKey</tt>.
	 * 
	 * @param lockKey
	 *            Incompatibility lock key that will be tested with this
	 *            request incompatibility.
	 * @param lockDefinition
	 *            Definition that belongs to the <tt>lockKey</tt>.
	 * @return Returns true, if the two request incompatibilities are
	 *         compatible.
	 */
	public boolean isCompatibleWith(IncompatibilityLockKey lockKey, String lockDefinition) {
		boolean isCompatible = true;
		if (null != lockKey && getIncompId().equals(lockKey.getIncompId())) {
			isCompatible = isCompatible(getIncompatibilityLockKey(), 
									    getDefinition(),
									    lockKey,
									    lockDefinition,
									    isSelfIncompatible());
		}
		return isCompatible;
	}
	
	/**
	 * Returns true, if the two request incompatibilities are compatible,
	 * comparing only the attributes incompatibility ID, definition, type,
	 * incompatibility value and self-incompatibility. Request
	 * incompatibilities with different incompatibility IDs are compatible.
	 * 
	 * @param incomp
	 *            Request incompatibility that will be tested with this request
	 *            incompatibility.
	 * @return Returns true, if the two request incompatibilities are
	 *         compatible.
	 * @throws IllegalStateException if this incompatibility has no ID or definition
	 * @throws IllegalArgumentException if <tt>incomp</tt> is null
	 */
	public boolean isBasicCompatibleWith(RequestIncompatibility incomp) {
	    
	    if (null==incomp) {
	        throw new IllegalArgumentException();
	    }
	    
	    if (null==getIncompId() || null==getDefinition()) {
	        throw new IllegalStateException();
	    }
	    
		boolean result = true;
		// Unlike isCompatibleWith, this ignores lock keys, status and enterprise id. When the ids
		// are equal, self-incompatibility or a different definition decides conflict first. If
		// either side is not GLOBAL, equal values also conflict, with two null values counting as
		// equal.
		if (getIncompId().equals(incomp.getIncompId())) {
			if (isSelfIncompatible()) {
				result = false;
			} else if (!getDefinition().equals(incomp.getDefinition())) {               
				result = false;
			} else if (!getIncompType().equals(Incompatibility.IncompatibilityType.GLOBAL) ||
					   !incomp.getIncompType().equals(Incompatibility.IncompatibilityType.GLOBAL)) {
			    String value1 = getIncompValue();
			    String value2 = incomp.getIncompValue();
			    
			    boolean isSameValue = false;
			    
			    if (null==value1 && null==value2) {
			        isSameValue = true;
			    } else if (null!=value1 && null!=value2) {
			        isSameValue = value1.equals(value2);
			    }
			    
				if (isSameValue) {
					result = false;
				}
			}
		}
		
		return result;
    }
    
	/**
	 * Returns a string that describes this class.
	 */
    public String toTraceString() {
        StringBuilder sb =
            new StringBuilder(500);
        appendTraceString(sb);
        return sb.toString();
    }
	
    /**
     * Appends a trace string to the specified string builder. 
     */
    public void appendTraceString(StringBuilder sb) {
        
        int maxTraceLen = 250;
        
        String value = m_incompValue;
        
        // Long values are cut for tracing. The full length is still reported, and substring(0,
        // maxTraceLen-1) keeps 249 characters, not 250.
        int incompValueLen = (null==value)?0:value.length();
        
        if (incompValueLen>maxTraceLen) {
            value = value.substring(0, maxTraceLen-1);
        }
        
        sb.append("[RequestIncompatibility]");
        sb.append(NEWLINE);
        
        sb.append(" requestId: ").append(m_requestId);
        sb.append(NEWLINE);
        
        sb.append(" incompId: ").append(m_incompId);
        sb.append(NEWLINE);
        
        sb.append(" incompType: ").append(m_incompType);
        sb.append(NEWLINE);
        
        sb.append(" isSelfIncomp: ").append(m_selfIncompatible);
        sb.append(NEWLINE);
        
        sb.append(" status: ").append(m_status);
        sb.append(NEWLINE);
        
        sb.append(" incompValueLen: ").append(incompValueLen);
        sb.append(NEWLINE);
       
        sb.append(" incompValue: [").append(value).append("]");       
        sb.append(NEWLINE);
        
        sb.append(" definition: ").append(m_definition);
        sb.append(NEWLINE);

        sb.append(" property: ").append(m_property);
        sb.append(NEWLINE);
        
        sb.append(" enterpriseId: ").append(m_enterpriseId);
        sb.append(NEWLINE);
        
        // The value shown here depends on the current status, so it can differ from the enterprise
        // id in a cached lock key.
        sb.append(" incompLockEnterpriseId: ").append(getEnterpriseIdForIncompLock());
        sb.append(NEWLINE);
        
        sb.append(" isolationGroup: ").append(m_isolationGroup);
    }
    
    // Data members
    private long m_requestId;
    private String m_incompId;
	private Incompatibility.IncompatibilityType m_incompType;
	private String m_incompValue;
	private String m_definition;
	private boolean m_selfIncompatible;
	private String m_property;
	private RequestIncompatStatus m_status;
	private long m_enterpriseId;
	private String m_isolationGroup;
	
	private static final String NEWLINE = "\n";
	
	private IncompatibilityLockKey m_incompLockKey = null;
	
	
}
