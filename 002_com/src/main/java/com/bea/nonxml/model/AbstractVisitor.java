/*
 * Walks the node tree as a current node plus a numeric state, and caches one encoder and decoder
 * per charset. From state 1, toNextNode descends into the first child or moves to the node's end
 * state. From state 4 it moves to the next sibling or climbs to the parent, and state 62 with a
 * null node ends the walk. The visit and skip hooks return their data unchanged, so subclasses
 * override only the ones they need.
 */
package com.bea.nonxml.model;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractVisitor implements Visitor,VisitorState {
	protected int _state = 1;
	protected Node _currentNode;
	protected String _errorExpected;
	protected String _errorFound;
	protected int _errorOffset;
	private Map _encoderMap = new HashMap();
	private Map _decoderMap = new HashMap();
	
	/**
	 * Pairs a node name with a flag, false on creation, recording whether a child has matched.
	 */
	protected class NodeMatch {
		public String _nodeName;
		public boolean _hasMatchedChild;
		
		public NodeMatch(String nodename) {
			_nodeName = nodename;
			_hasMatchedChild = false;
		}

	} 
	
	protected CharsetEncoder getEncoder(Charset charset) {
		CharsetEncoder encoder = null;

		// An encoder is made on the first request for a charset and returned again afterwards.
		// CharsetEncoder keeps state between calls, so it is reset before encoding, as
		// WritableDataBuffer.writeString does.
		if (_encoderMap.containsKey(charset)) {
			encoder = (CharsetEncoder)_encoderMap.get(charset);
		} else {
			encoder = charset.newEncoder();
			_encoderMap.put(charset, encoder);
		}
		return encoder;
	}

	protected CharsetDecoder getDecoder(Charset charset) {
		CharsetDecoder decoder = null;
		if (_decoderMap.containsKey(charset)) {
			decoder = (CharsetDecoder)_decoderMap.get(charset);
		} else {
			decoder = charset.newDecoder();
			_decoderMap.put(charset, decoder);
		}
		return decoder;
	}
	
    protected void toNextNode() {
        // The parent is read before the switch because states 4 and 10 use it. The current node
        // must not be null, which rules out calling this after the walk reaches 62.
        Node parent = _currentNode.getParent();
        switch(_state) {
        case 1:
        	if (_currentNode.hasChild()) {
        		_currentNode = _currentNode.getFirstChild();
        		_state = _currentNode.getStartState();
        	} else {
        		_state = _currentNode.getEndState();
        	}
            break;
        case 3:
        	_state = 1;
        	break;
        
        // A root at its end state finishes the walk. An alternative child, like a last child,
        // climbs to its parent's end state instead of going on to its siblings.
        case 4:
        	if(parent ==null) {
        		_state = 62;
        		_currentNode = null;
        	} else if (_currentNode.hasMoreSibling() && !_currentNode.isAlternativeChild()) {
        			_currentNode = _currentNode.getNextSibling();
        			_state = 1;
        	} else {
        			 _currentNode = parent;
        			 _state = 4;
        	}
        	break;
        case 6:	
        	_state = 62;
        	_currentNode = null;
            break;
		// Unlike state 4, this moves on to a sibling even from an alternative child. It takes the
		// sibling's own start state or the parent's end state rather than fixed 1 and 4.
		case 10:
			if (_currentNode.hasMoreSibling()) {
				_currentNode = _currentNode.getNextSibling();
				_state = _currentNode.getStartState();
			} else {
				_currentNode = parent;
				_state = _currentNode.getEndState();
			}
			break;
        default:
            break;
        }
        
    }
    
    /**
     * Performs the non-root step of state 4 from a node the caller names. toNextNode(Node) below
     * drops the alternative-child check.
     */
    protected void toNextNonAltNode(Node currentNode) {
        if (currentNode.hasMoreSibling() && !currentNode.isAlternativeChild()) {
            _currentNode = currentNode.getNextSibling();
            _state = 1;
        } else {
            _currentNode = currentNode.getParent();
            _state = 4;
        }
    }

    protected void toNextNode(Node currentNode) {
        if (currentNode.hasMoreSibling()) {
            _currentNode = currentNode.getNextSibling();
            _state = 1;
        } else {
            _currentNode = currentNode.getParent();
            _state = 4;
        }
    }

    /**
     * False for a node without a parent, since equals with null gives false.
     */
    protected boolean isCurrentNodeParentof(Node node) {
        return _currentNode.equals(node.getParent());
    }
    
    protected boolean isTag() {
    	return isStartTag() || isEndTag();
    }
    
    protected boolean isStartTag() {
    	return _state == 1;
    }
    
    protected boolean isEndTag() {
    	return _state == 4;
    }
    
    public Object beforeVisit(Node n, Object data) {
    	return data;
    }

    public Object beforeVisit(TagNode n, Object data) {
    	return data;
    }

    public Object beforeVisit(LenNode n, Object data) {
    	return data;
    }

    public Object afterVisit(StructNode.RepeatUnboundedStructNode n, Object data) {
    	return data;
    }
    
    public Object afterVisit(StructNode.RepeatDelimitedStructNode n, Object data) {
    	return data;
    }
            
    public Object afterVisit(StructNode.RepeatCountStructNode n, Object data) {
    	return data;
    }
    
    public Object afterVisit(SimpleNode.SingleSimpleNode n, Object data) {
    	return data;
    }

    public Object afterVisit(SimpleNode.RepeatUnboundedSimpleNode n, Object data) {
    	return data;
    }
    
    public Object afterVisit(SimpleNode.RepeatDelimitedSimpleNode n, Object data) {
    	return data;
    }
            
    public Object afterVisit(SimpleNode.RepeatCountSimpleNode n, Object data) {
    	return data;
    }

    
    public Object afterVisitToSibling(SimpleNode.SingleSimpleNode n, Object data) {
    	return data;
    }

    public Object afterVisitToSibling(SimpleNode.RepeatUnboundedSimpleNode n, Object data) {
    	return data;
    }

    public Object optionalNodeAfterVisit(SimpleNode.RepeatDelimitedSimpleNode n, Object data) {
    	return data;
    }
    
    public Object optionalNodeAfterVisit(StructNode.RepeatDelimitedStructNode n, Object data) {
    	return data;
    }
    
    public Object optionalNodeAfterVisit(SimpleNode.SingleSimpleNode n, Object data) {
    	return data;
    }
    
    public Object skipNode(TagNode n, Object data) {
    	return data;
    }

    public Object skipNode(LenNode n, Object data) {
    	return data;
    }
    
    public Node getCurrentNode() {
    	return _currentNode;
    }
    
    public String getErrorExpected() {
    	return _errorExpected;
    }
    
    public String getErrorFound() {
    	return _errorFound;
    }
    
    /**
     * -1 marks no offset and gives null; any other value, e.g. 17, gives "17".
     */
    public String getErrorOffset() {
    	return _errorOffset == -1 ? null : String.valueOf(_errorOffset);
    }
}
