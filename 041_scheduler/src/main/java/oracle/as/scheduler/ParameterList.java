package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Class to encapsulate a list of ParameterInfo objects 
 * <p/>
 */
public class ParameterList implements Serializable {

    static final long serialVersionUID = -9163322100395545407L;

    /**
     * Keyed by parameter name, so adding a name again replaces the earlier entry; Hashtable
     * rejects null names and null entries.
     */
    private Hashtable<String, ParameterInfo> m_params;

    public ParameterList() {
        m_params = new Hashtable<String, ParameterInfo>();
    }

    public ParameterList(ParameterList source) {
        // Each entry is copied with the ParameterInfo copy constructor, so changes to one list's
        // entries do not affect the other, though the values themselves are shared.
        m_params = new Hashtable<String, ParameterInfo>(source.m_params.size());
        Collection<String> keys = source.m_params.keySet();
        for (String key : keys) {
            m_params.put(key, new ParameterInfo(source.m_params.get(key)));
        }
    }

    /**
     * Add a named parameter
     * 
     * @param name Name of the parameter
     * @param value value of the parameter
     * @param readOnly Read-only setting for the parameter
     */
    public void add(String name, String value, boolean readOnly) {
        // Typed overloads fix the DataType to match the Java type of the value.
        m_params.put(name, new ParameterInfo(name, ParameterInfo.DataType.STRING, value, readOnly));
    }

    public void add(String name, Integer value, boolean readOnly) {
        m_params.put(name, new ParameterInfo(name, ParameterInfo.DataType.INTEGER, value, readOnly));
    }

    public void add(String name, Long value, boolean readOnly) {
        m_params.put(name, new ParameterInfo(name, ParameterInfo.DataType.LONG, value, readOnly));
    }

    public void add(String name, Boolean value, boolean readOnly) {
        m_params.put(name, new ParameterInfo(name, ParameterInfo.DataType.BOOLEAN, value, readOnly));
    }

    public void add(String name, ParameterInfo.DataType type) {
        m_params.put(name, new ParameterInfo(name, type));
    }

    public void add(String name, ParameterInfo.DataType type, Object value, boolean readOnly) {
        m_params.put(name, new ParameterInfo(name, type, value, readOnly));
    }

    public void add(String name, ParameterInfo.DataType type, Object value, boolean readOnly, boolean legacy) {
        m_params.put(name, new ParameterInfo(name, type, value, readOnly, legacy));
    }
    
    /**
     * Add a named parameter
     * 
     * @param param the parameter to add
     */
    public void add(ParameterInfo param) {
        // The entry is stored as given, not copied, and is keyed by its own name at the time it is
        // added.
        m_params.put(param.getName(), param);
    }


    /**
     * Returns an enumeration of the names of the parameters in the list.
     * If you modify the name of a parameter in the list, it has no effect
     * on the named parameter in the list.
     * 
     * @return the names of the parameters in the list
     */
    public Enumeration<String> getNames() {
        return m_params.keys();
    }

    /**
     * Determines whether the parameter with the specified name
     * is contained in the list.
     * 
     * @param name Name of the parameter to check for
     * @return true if the parameter is contained in the list
     */
    public boolean contains(String name) {
        return m_params.containsKey(name);
    }

    /**
     * Gets the parameter with the specified name
     * 
     * @param name Name of the parameter to get
     * @return the parameter, or null if it is not in the list 
     */
    public ParameterInfo get(String name) {
        return m_params.get(name);
    }

    /**
     * Gets all the objects in the list
     * 
     * @return the collection object containing all the objects of the list
     */
    public java.util.Collection<ParameterInfo> getAll() {
        // A read-only view backed by the table: it reflects later adds and removes, but the
        // entries inside can still be changed.
        return Collections.unmodifiableCollection(this.m_params.values());
    }

    /**
     * Null means either no such parameter or a parameter whose value is null.
     */
    public Object getValue(String name) {
        Object value = null;
        ParameterInfo info = get(name);
        if (null != info) {
            value = info.getValue();
        }
        return value;
    }
    
    /**
     * Removes the parameter with the specified name from the list
     * 
     * @param name Name of the parameter 
     */
    public void remove(String name) {
        m_params.remove(name);
    }

    /**
     * Removes the parameters from the list
     * 
     */
    public void clear() {
        m_params.clear();
    }

    /**
     * Get the number of parameters in the list
     * 
     * @return the number of parameters in the list
     */
    public int size() {
        return m_params.size();
    }

    /**
     * Returns a hash code value for the <code>ParameterList</code> object.
     * 
     * @return a hash code value for the <code>ParameterList</code> object
     */
    public int hashCode() {
        // Uses the table's hash, and so ParameterInfo.hashCode, which is not overridden; lists
        // that are equal here can still hash differently.
        return m_params.hashCode();
    }
    
    /**
     * Compares the object based on the collection.
     * Returns true if all of the <code>ParameterInfo</code> object assigned 
     * to each key are the same, returns false otherwise.
     * Note that a <code>ParameterList</code> object can be compared
     * only with the other <code>ParameterList</code> object.
     */
    public boolean equals (Object obj) {
    	boolean isEqual = true;
    	if( obj instanceof ParameterList ) { 
    		ParameterList other = (ParameterList)obj;
    		// Same size plus every entry found and equal on the other side means both lists hold
    		// the same set of names.
    		if( m_params.size() != other.m_params.size() ) {
    			isEqual = false;
    		} else {
    			Collection<ParameterInfo> coll = m_params.values();
				for( Iterator iterator = coll.iterator(); iterator.hasNext(); ) {
					ParameterInfo info = (ParameterInfo)iterator.next();
					// A name missing from the other list yields null, and
					// ParameterInfo.equals(null) returns false.
					ParameterInfo otherInfo = other.get(info.getName());
    				if( !info.equals( otherInfo) ) {
    					isEqual = false;
    					break;
    				}
    			}
    		}
    	} else {
    		isEqual = false; 
    	}
    	return isEqual;
    }
    
    /***
     * Equivalent of compareTo to return -1 if customizable property is different 
     * but 1 if non-customizable property differs.
     * 
     * @param obj to be compared
     * @return 1 if a non-customizable property differs or obj is not a ParameterList,
     * -1 if only customizable properties differ, 0 otherwise
     */
    public int compareSpecial (Object obj) {
    	int result = 0;
    	if( obj instanceof ParameterList ) { 
    		ParameterList other = (ParameterList)obj;
    		Set<String> paramNames = m_params.keySet();
    		for( String paramName : paramNames ) {
    			// A parameter is customizable when CustomizableProperty.fromName recognises its
    			// name.
    			boolean isCustParam = (MetadataService.CustomizableProperty.fromName(paramName) != null);
  	        	// Any non-customizable difference returns 1 at once; a customizable difference
  	        	// sets -1 and scanning continues.
  	        	if (!other.contains(paramName)) {
    				if (!isCustParam) {
    					result = 1;
    					break;
    				} else {
    					result = -1;
    				}
    			}
    			ParameterInfo pi = m_params.get(paramName);
    			ParameterInfo otherpi = other.get(paramName);
    			// When otherpi is null the name was already handled above as missing.
    			if (otherpi != null && !pi.equals(otherpi)) {
    				if (!isCustParam) {
    					result = 1;
    					break;
    				} else {
    					result = -1;
    				}
    			}
    		}
    		// When no non-customizable param differs, customizable compare is done
    		if( result != 1 ) {
    			Set<String> otherNames = other.m_params.keySet();
        		for( String paramName : otherNames ) {
        			if( !this.contains( paramName ) ) {
        				if( MetadataService.CustomizableProperty.fromName(paramName) == null) {
    	    				result = 1;
    	    				break;
    	    			} else {
    	    				result = -1;
    	    			}
        			} 
        		}
    		}
    	} else {
    		result = 1;
    	}
    	return result;
    }
    
}
