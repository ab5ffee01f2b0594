/*
 * Represents one XSLT debugger stack frame: a fixed id, a location that updateLocation can
 * replace, and an ordered list of variables that addOrCreateVariable appends to. Name lookups scan
 * that list from the start, so a frame can hold several variables with the same name.
 */
package com.bea.alsb.debug.xslt;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.server.IStackFrame;
import com.bea.alsb.debug.server.IVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class XSLTStackFrame  implements IStackFrame {
    private String m_id = null;
    private ILocation m_location = null;
    private List<IVariable> m_variables = new ArrayList<IVariable>();
    
    public XSLTStackFrame(String id, ILocation location) {
    	m_id = id;
    	m_location = location;
    }

	public String id() {
		return m_id;
	}

	public Map<String, String> attributes() {
		return Collections.<String, String>emptyMap();
	}

	/**
	 * Returns the frame's own list rather than a copy, so changes a caller makes to it change this
	 * frame.
	 */
	public List<IVariable> variables() {
		return m_variables;
	}
	
	public IVariable variable(String name) {
		if (name == null) {
			return null;
		}
				
		int index = getVariableIndex(name);
		if (index != -1)
			return m_variables.get(index);
		return null;
	}
	
     /**
      * Uses a linear scan with equals on each variable's name, so the first match wins and a null
      * name gives -1.
      */
     public int getVariableIndex(String name) {
	      if (name == null) {
                return -1;
            }
	    for (int i=0; i < m_variables.size(); i++) {
	    	if (name.equals(m_variables.get(i).name())) {
	    		return i;
	    	}
	    }
	    return -1;
	  }
    
    public ILocation location() {
    	return m_location;
    }

    public void updateLocation(ILocation location) {
    	m_location = location;
    }

	public String modelID() {
       return "oracle.soa.debug.fabric"; 
	}
	
	/**
	 * Appends without checking for an existing name, so a duplicate is kept but variable(name)
	 * still returns the earlier entry.
	 */
	public void addOrCreateVariable(IVariable variable) {
		m_variables.add(variable);
	}

}
