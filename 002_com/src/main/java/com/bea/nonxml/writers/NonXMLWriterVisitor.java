/*
 * Writes a non-XML byte stream by walking an MFL format tree in step with XML parse events.
 * writeBeginElement, writeElementContent and writeEndElement move _currentNode through the tree by
 * matching element names against node names. The visit, afterVisit and optionalNodeAfterVisit
 * methods handle each node kind, and the DataMismatchException thrown by a failed name check is
 * how optional and alternative nodes get skipped. Field delimiters are queued in
 * _pendingDelimitedNodes and written just before the next field, struct or top-level end; a later
 * shared delimiter can clear that queue. Element text is buffered until its end tag and then
 * converted by the type-specific visitors into _data, while values of reference fields are kept in
 * maps for later delimiters, repeat counts and escape characters.
 */
package com.bea.nonxml.writers;

import com.bea.nonxml.common.DataMismatchException;
import com.bea.nonxml.common.DataSink;
import com.bea.nonxml.common.MFLException;
import com.bea.nonxml.common.NonXMLDataSink;
import com.bea.nonxml.model.AbstractVisitor;
import com.bea.nonxml.model.DateNode;
import com.bea.nonxml.model.DecimalNode;
import com.bea.nonxml.model.DelimitedNode;
import com.bea.nonxml.model.EndianNode;
import com.bea.nonxml.model.FloatNode;
import com.bea.nonxml.model.JavaDateNode;
import com.bea.nonxml.model.LenNode;
import com.bea.nonxml.model.Node;
import com.bea.nonxml.model.RepeatDelimNode;
import com.bea.nonxml.model.RepeatNode;
import com.bea.nonxml.model.SimpleNode;
import com.bea.nonxml.model.StringNode;
import com.bea.nonxml.model.StructNode;
import com.bea.nonxml.model.TagNode;
import com.bea.nonxml.model.TinyIntNode;
import com.bea.nonxml.model.TopLevelNode;
import com.bea.nonxml.util.Base64;
import com.bea.nonxml.util.BitUtil;
import com.bea.nonxml.util.LiteralUtil;
import com.bea.nonxml.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Package-private and final; callers feed it XML events through the three write methods in
 * document order, and close flushes _data and closes the sink.
 */
final class NonXMLWriterVisitor extends AbstractVisitor {
    private DataSink _sink;
    /**
     * Name of the XML element most recently started; ensureName compares node names against it,
     * and writeElementContent uses it in error reports.
     */
    private String _currentLocalName;
    /**
     * Receives every byte written; it is created from the sink in the constructor and flushed by
     * close.
     */
    private NonXMLDataSink _data;
    /**
     * True from the point visitSimpleNode matches a value field's start tag until an afterVisit or
     * afterVisitToSibling clears it; writeElementContent ignores text while it is false.
     */
    private boolean _pendingOpenElement = false;
    /**
     * Set once a value (element text, default or zero) has been written for the open element, so
     * writeEndElement does not synthesise another value for it.
     */
    private boolean _contentWritten = false;    
    /**
     * First child of the open value field, remembered so its tag and length nodes can be written
     * through acceptTagLen once the value's length is known.
     */
    private Node _currentTagLenNode = null;
    /**
     * Length of the value just written, in bytes or characters; -1 means unset (see isLengthSet).
     * Len node visits read it to write the length prefix.
     */
    private int _length = -1;
    /**
     * Text of the last value written; setRefFields stores it under the field's name.
     */
    private String _currentValue;
    /**
     * True after writeEndElement finishes; a following end tag then closes an enclosing node, and
     * text arriving between two end tags is ignored.
     */
    private boolean _isPreviousEndElem = false;
    /**
     * Field name to recorded value for fields that supply repeat counts; doRepeatCount and
     * isRepeatcountZero parse the value as an int.
     */
    private Map _repeatFieldMap = new HashMap();
    /**
     * Field name to recorded value for delimiter reference fields, read by visitDelim and by the
     * escaping step in visitStringNode.
     */
    private Map _delimRefMap = new HashMap();
    /**
     * Field name to regex-escaped value for escape-character reference fields.
     */
    private Map _delimEscCharRefMap = new HashMap();
    /**
     * For each repeat node, how many occurrences have ended so far; the entry is removed when the
     * limit is reached.
     */
    private Map _repeatCountMap = new HashMap();
    /**
     * NodeMatch entries keyed by full node name, one for each MFL node currently open; visitors
     * push on a start tag only when the top is not already the same node, and pop on end or on a
     * mismatch.
     */
    private Stack _nodeMatchStack = new Stack();
    /**
     * Set when the top-level start tag is visited and cleared by the next begin element;
     * writeEndElement treats it like an open element that received no text.
     */
    private boolean _pendingTopLevel = false;
    /**
     * Set when element text equals an optional field's default and is skipped; the repeat
     * simple-node visitors then do not queue that field's delimiter.
     */
    private boolean _matchedDefaultValue = false;
    /**
     * Value node that received the previous text chunk, so further chunks of the same element are
     * routed back to it.
     */
    private Node _lastValueNode = null;
    // element content buffered until the end element is written
    private String _currentElementContent = "";
    private boolean _elementContentPending = false;

    /**
     * Delimited nodes whose delimiters are owed but not yet written; visitPendingDelims writes
     * them in order and empties the list.
     */
    private List<DelimitedNode> _pendingDelimitedNodes = new ArrayList<DelimitedNode>();
    private boolean _lastSharedDelimFieldProcessed = false;

    /**
     * Read from the system property wli.nonxml.strLenInChars by each constructor; when true,
     * string lengths are counted in characters instead of encoded bytes.
     */
    private static boolean strLenInChars = false;
    /**
     * Read from wli.debugnonxml; guards every log call so message strings are only built when
     * debugging.
     */
    private boolean _isLogDebug = false;
    public Logger _log = Logger.getLogger("com.bea.nonxml.readers.NonXMLWriterVisitor");

    /**
     * Create a NonXMLWriterVisitor
     * 
     * @param sink data sink
     * @param mflRoot MFL syntax tree
     * @throws IOException
     */
    public NonXMLWriterVisitor(DataSink sink, Node mflRoot) throws IOException {
        _sink =  sink;
        _currentNode = mflRoot; 
        _data = sink.createData(); 
        strLenInChars = Boolean.getBoolean("wli.nonxml.strLenInChars");
        _isLogDebug = Boolean.getBoolean("wli.debugnonxml");
        if (_isLogDebug) {
            // A console handler is attached only if the logger has none, so building several
            // visitors does not print each message more than once.
            if (_log.getHandlers().length == 0) {
                class myhandler extends Handler {
                        @Override
                        public void publish(LogRecord record) {
                                // Prints just the message text, without level or timestamp.
                                System.out.println(record.getMessage());
                        }
                        @Override
                        public void flush() {
                        }
                        @Override
                        public void close() throws SecurityException {
                        }

                }
                _log.addHandler(new myhandler());
            }
            // Messages also go to parent handlers only when the parent logger is named
            // com.bea.nonxml, ignoring case.
            _log.setUseParentHandlers(_log.getParent().getName().equalsIgnoreCase("com.bea.nonxml"));
        }        

    }
    
    /**
     * Flushes _data before the sink is closed so buffered bytes reach it.
     */
    public void close() {
        _data.flushData();
        if (_sink != null)
            _sink.close();
    }

    /**
     * Processing continues until the inherited _state becomes 6; visit(TopLevelNode) checks this
     * before moving on.
     */
    public boolean hasNext() {
        return _state != 6;
    }

    /**
     * Handles an XML start tag: finishes any value field still open, writes literals, fillers,
     * defaults and required delimiters for MFL nodes passed over, then visits the node named
     * localName as a start tag. Any exception is wrapped by MFLException.create, so callers see a
     * single exception type.
     */
    void writeBeginElement(String uri, String localName) throws IOException {
        if (_isLogDebug) {
            _log.info("Start processing element " + localName);
        } 
        
        try {
            // Any begin element after the top-level start means the top level is no longer empty.
            if(_pendingTopLevel)
                _pendingTopLevel = false;
            
            // A value field was opened but never closed by its end tag; acceptAfterVisitToSibling
            // queues its delimiter, pops its match entry and moves past it.
            if (_pendingOpenElement) {
                if (_currentNode == null) {
                    _errorExpected = localName;
                    _errorFound = null;
                    throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
                }
                _currentNode.acceptAfterVisitToSibling(this, null);
            }

            if (_currentNode == null) {
                _errorExpected = localName;
                _errorFound = null;
                throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
            }
            // Literal and filler nodes before the named node have no XML element, so they are
            // written first.
            if (!(_currentNode.nameMatch(localName))) {
                visitLiteralAndFiller();
            }
            // Walk forward until the node named localName is reached. Example: nodes A (optional,
            // required delimiter), B (default "X"), then C; a start tag for C queues A's
            // delimiter, writes B's default "X" and queues B's delimiter.
            while (!_currentNode.nameMatch(localName)) {
                // Repeat-delimited nodes stop the walk and are handed to their own visitor below.
                if (_currentNode instanceof RepeatDelimNode) {
                    break; // meet repeatDelimNode
                }
                if (_currentNode.isOptional()) {
                    // A missing optional field still owes its delimiter unless that delimiter is
                    // marked optional.
                    if ((_currentNode instanceof SimpleNode && !(((SimpleNode) _currentNode).getIsDelimOptional())) || (_currentNode instanceof StructNode && !(((StructNode) _currentNode).getIsDelimOptional()))) {
                        addPendingDelim((DelimitedNode) _currentNode);
                        if (_isLogDebug) {
                            _log.info("Write required delimiter for missing optional field " + _currentNode.getName());
                        }
                    }
                }
                else if (_currentNode instanceof SimpleNode && ((SimpleNode) _currentNode).hasDefault()) {
                    _currentLocalName = _currentNode.getName();
                    String defaultvalue = ((SimpleNode) _currentNode).getDefault();
                    // Writing a default mimics a real element: visit the start with null, switch
                    // to the node's end state, then visit again with the default text as the
                    // value.
                    _currentNode.accept(this, null);
                    _state = _currentNode.getEndState();
                    _currentNode.accept(this, defaultvalue);
                    if (((SimpleNode) _currentNode).hasDelim()) {
                        addPendingDelim((DelimitedNode)_currentNode);
                    }
                }
                else {
                    // Any other unmatched node ends the walk; accepting it below raises the
                    // mismatch.
                    break;
                }

                toNextNode(_currentNode);
                // The node just passed is complete, so no value field is open.
                _pendingOpenElement = false;
                if (!_currentNode.nameMatch(localName)) {
                    visitLiteralAndFiller();
                }
            }

            // Reset before the match so only text for this element can set it again.
            _matchedDefaultValue = false;
            _currentLocalName = localName;
            // Start-tag visit of the matched node; for value fields this opens the element and
            // moves to the value node through visitSimpleNode.
            _currentNode.accept(this, null);

            // Literals and fillers that follow the start are written now, except when the current
            // node is itself a literal string value.
            if (!(_currentNode instanceof StringNode.LiteralString)) {
                visitLiteralAndFiller();
            }
            _isPreviousEndElem = false;
        }
        catch (Exception e) {
            throw MFLException.create(this, e);
        }
    }

    /**
     * Buffers the text of the open value element. Text is dropped when no value field is open or
     * the previous event was an end tag, such as whitespace between elements. Empty text only sets
     * _state to 4.
     */
    void writeElementContent(String value) {
        if (!_pendingOpenElement) return;
        if (_isPreviousEndElem) return;
        if (value.length() == 0) {
            _state = 4;
            return;
        }
        try {            
            if (_currentNode == null) {
                _errorExpected = _currentLocalName;
                _errorFound = null;
                throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
            }

            // A value node that already holds a value means this is a further chunk of the same
            // element; the node and _state are restored to those used for the first chunk so the
            // text joins that value.
            if (_currentNode.hasValue()) {
                _currentNode = _lastValueNode;
                _state = 10;
            }
            else{                
                _lastValueNode = _currentNode;
            } 

            // The value node's parent is the field definition that carries the default and the
            // optional flag.
            SimpleNode parent = (SimpleNode) _currentNode.getParent();
            // An optional field whose text equals its default is not written at all: with default
            // "N" and text "N" nothing is emitted, and _matchedDefaultValue suppresses the field's
            // delimiter in the repeat visitors.
            if (parent.hasDefault() && parent.getDefault().equals(value) && parent.isOptional()) {
                toNextNode();
                _matchedDefaultValue = true;
                _state = 4;
                _contentWritten = true; // set this to true to avoid skip node
            }
            else {
                // buffer all the element content and call the visitor method on <EndElement>
                _currentElementContent = _currentElementContent + value;
                _elementContentPending = true;
            }
        }
        catch (Exception e) {
            throw MFLException.create(this, e);
        }
    }

    void writeEndElement(String uri, String localName) { 
        if (_isLogDebug) {
            _log.info("End processing element " + localName);
        }
        if (_currentNode == null) {
            _errorExpected = localName;
            _errorFound = null;
            throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
        }
        try {
            // write the buffered data 
            if (_elementContentPending) {
                try {
                    // Converts the whole buffered text at once, so a value split into several
                    // character chunks is encoded and length-checked as one.
                    _currentNode.accept(this, _currentElementContent);
                    _state = 4;
                    _contentWritten = true; // set this to true to avoid skip node
                } finally {
                    _currentElementContent = "";
                    _elementContentPending = false;
                }
            }

            if (_currentNode.getParent() != null) {
                // Two end tags in a row: the inner field is done and this tag closes an enclosing
                // node.
                if (_isPreviousEndElem) {
                    // The current node is not the innermost open node, so trailing optional
                    // siblings first get a chance to write their literals and required delimiters.
                    if (!_currentNode.fullNameMatch(((NodeMatch) _nodeMatchStack.peek())._nodeName)) {
                        _currentNode.acceptOptionalNodeAfterVisit(this, null);
                        if (_currentNode == null) {
                            _errorExpected = localName;
                            _errorFound = null;
                            throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
                        }
                        if (!_currentNode.nameMatch(localName)) {
                            if (_currentNode.isFillerNode()) {
                                visitFillerNode();
                            } else if (_currentNode instanceof SimpleNode && ((SimpleNode)_currentNode).hasDefault()) {
                                // if SimpleNode has default value, then this node should not be matching further
                            }
                            else if (!_currentNode.isFillerNode() && !_currentNode.isLiteralNode() && !(_currentNode instanceof StructNode.RepeatUnboundedStructNode)) {
                                // All remaining children are optional, so the enclosing node can
                                // be closed.
                                if (_currentNode.isAfterLastNonOptionalChild()) {
                                    _currentNode = _currentNode.getParent();
                                }
                                else if (!_currentNode.isOptional() && !_currentNode.isAfterLastNonOptionalChild()) {
                                    _errorExpected = _currentNode.getName() == null ? "" : _currentNode.getName();
                                    _errorFound = null;
                                    throw new DataMismatchException("Element: " +
                                                                    (_currentNode.getName() == null ? "" :
                                                                    _currentNode.getName()) +
                                                                    " is missing from the input XML, parent node is: " +
                                                                    _currentNode.getParent().getName());
                                }
                            }
                        }
                    } 
                    else if (!_currentNode.nameMatch(localName)) {
                        // The current node is the innermost open one but has another name: fillers
                        // are written, otherwise its afterVisit finishes it and moves on.
                        if (_currentNode.isFillerNode()) {
                            visitFillerNode();
                        }
                        else {
                            _currentNode.acceptAfterVisit(this, null);
                            if (_currentNode == null) {
                                _errorExpected = localName;
                                _errorFound = null;
                                throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
                            }

                            // afterVisit can stop on a following literal node; it is written here
                            // and the walk moves past it.
                            if (_currentNode.isLiteralNode()) {
                                _state = 1;
                                Node savednode = _currentNode;
                                optionalNodeAfterVisit((SimpleNode.SingleSimpleNode) _currentNode, null);
                                toNextNode(savednode);
                            } 
                        }
                    } 
                    else {
                        // When child and parent share a name (ignoring case), the end tag is taken
                        // as closing the child, so its afterVisit runs first.
                        if (_currentNode.getName().equalsIgnoreCase(_currentNode.getParent().getName())) {
                            _currentNode.acceptAfterVisit(this, null);
                        }
                    }

                } else if (!_currentNode.nameMatch(localName)) {
                    // closing of a node without matching its start
                    visitLiteralAndFiller();
                }
                
                // The element was opened, or is the top level, but got no text, so a value is
                // synthesised. Order of choices: the parent's default, "0" for required decimal or
                // endian fields, empty for length-prefixed fields, a fully padded fixed-length
                // string, an empty C string, an empty required data-delimited string, and for an
                // optional field nothing.
                if ((_pendingOpenElement && !_contentWritten) || (_pendingTopLevel)) {      
                    if(_currentNode == null){
                        _errorExpected = localName;
                        _errorFound = null;
                        throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
                    }
                    
                    Node parent = _currentNode.getParent();

                    if(parent == null){
                        _errorExpected = localName;
                        _errorFound = null;
                        throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
                    }

                    if (parent instanceof SimpleNode && ((SimpleNode)parent).hasDefault()) {
                        _currentNode.accept(this, ((SimpleNode)parent).getDefault());
                        _state = 4;
                        _contentWritten = true; // set this to true to avoid skip node
                    }
                    else if(parent instanceof SimpleNode && !((SimpleNode) parent).isOptional() &&
                         (_currentNode instanceof DecimalNode || _currentNode instanceof EndianNode)){
                        _currentNode.accept(this,"0");
                        _state = 4;
                        _contentWritten = true; // set this to true to avoid skip node                    
                    }
                    else if (parent instanceof SimpleNode && (parent.getFirstChild() instanceof LenNode)){
                        _currentNode.accept(this,"");
                    }
                    else if (_currentNode.isLengthSet() && _currentNode instanceof StringNode) {

                        String padString;
                        char padChar;

                        // For a C string the fill starts with the NUL terminator; with length 4 it
                        // becomes NUL followed by three spaces.
                        if (_currentNode instanceof StringNode.CStringString) {
                            padString = "";
                            padChar = ' ';
                            padString += '\0';
                            
                        } 
                        else if(_currentNode instanceof StringNode) {            
                            // Pad text comes from the node, defaulting to a space; only its first
                            // character is repeated.
                            padString = ((StringNode)_currentNode).getPad();
                            if (padString == null) {
                                padString = " ";
                            }
                            padChar = padString.charAt(0);
                        } else {
                            padString = " ";
                            padChar = ' ';
                        }
                        // Starts at 1 because padString already holds one character, giving
                        // exactly getLength() characters.
                        for (int i = 1; i < _currentNode.getLength(); i++) {
                            padString += padChar;
                        }
                        // Written as non-numeric with no trailing-NUL tolerance, so the fill must
                        // fit the field length.
                        visitStringNode((StringNode) _currentNode, padString, false, padChar, false);                       
                    }
                    else if (_currentNode instanceof StringNode.CStringString) {
                        // An empty C string still writes its NUL terminator, which that visitor
                        // appends.
                        visit((StringNode.CStringString) _currentNode, "");
                    }
                    else if (!(_currentNode.isOptional()) && _currentNode instanceof StringNode.StringString && ((StringNode) _currentNode).hasDataDelim()) {
                        // With data delimiters, an empty value is written as the opening and
                        // closing delimiters alone.
                        visit((StringNode.StringString) _currentNode, "");
                    }
                    else if (_currentNode.isOptional()) {                        
                        // An optional field with no text writes nothing; control returns to the
                        // field node.
                        _currentNode = _currentNode.getParent();
                    }

                }
            }


            // Same forward walk as in writeBeginElement but toward the node being closed; a
            // non-optional value field or single struct passed over here is missing from the input
            // and raises an error.
            while (!_currentNode.nameMatch(localName)) {
                if (_currentNode instanceof RepeatDelimNode) {
                    break; // meet repeatDelimNode
                }
                else if (_currentNode.isOptional() && _currentNode instanceof DelimitedNode) {
                    if (!((DelimitedNode) _currentNode).getIsDelimOptional()) {
                        addPendingDelim((DelimitedNode) _currentNode);
                        if (_isLogDebug) {
                            _log.info("Write required delimiter for field " + _currentNode.getName());
                        }
                    }
                } 
                else if (_currentNode instanceof SimpleNode &&
                           ((SimpleNode) _currentNode).hasDefault() &&
                           !_currentNode.isOptional()) {
                    _currentLocalName = _currentNode.getName();
                    String defaultvalue = ((SimpleNode) _currentNode).getDefault();
                    _state = _currentNode.getStartState();
                    _currentNode.accept(this, null);
                    _state = _currentNode.getEndState();
                    _currentNode.accept(this, defaultvalue);

                    // A repeat node with a default is visited once more with the default, and the
                    // loop re-checks the node without calling toNextNode, leaving advancement to
                    // the repeat visitor.
                    if (_currentNode instanceof RepeatNode) {
                        _currentNode.accept(this, defaultvalue);
                        if (!(_currentNode instanceof TopLevelNode) && !_currentNode.nameMatch(localName)) {
                            visitLiteralAndFiller();
                        }
                        continue;
                    }
                    else if (((SimpleNode) _currentNode).hasDelim()) {
                        addPendingDelim((DelimitedNode)_currentNode);
                    }
                }
                else if(_currentNode instanceof SimpleNode && !_currentNode.isFillerNode() && !_currentNode.isLiteralNode()
                   || (_currentNode instanceof StructNode.SingleStructNode && !_currentNode.isOptional())) {
                    _errorExpected = _currentNode.getName() == null ? "" : _currentNode.getName();
                    _errorFound = null;
                    throw new DataMismatchException("Element: " +
                                                    (_currentNode.getName() == null ? "" :
                                                    _currentNode.getName()) +
                                                    " is missing from the input XML, parent node is: " +
                                                    _currentNode.getParent().getName());
                }
                else
                    break;
                toNextNode(_currentNode);
                _pendingOpenElement = false;
                if (!(_currentNode instanceof TopLevelNode) && !_currentNode.nameMatch(localName)) {
                    visitLiteralAndFiller();
                }
            }

            if(_currentNode == null){
                _errorExpected = localName;
                _errorFound = null;
                throw new DataMismatchException("Data mismatch, current node in NonXML structure is null");
            }
            
            // Still not the named node: step up to the parent, dropping a stale match entry when
            // the top of the stack is not the parent.
            if (_currentNode.getParent() != null && !(_currentNode.nameMatch(localName) ) ) {

                _currentNode = _currentNode.getParent();
                if(!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(_currentNode.getFullName()))
                    _nodeMatchStack.pop();     

            }

            // End-tag visit of the closed node; it queues its delimiter, pops its match entry and
            // advances.
            _state = 4;
            _currentNode.accept(this, null);
            // Lets the next end tag know it closes an enclosing node, and makes
            // writeElementContent ignore text until the next start.
            _isPreviousEndElem = true;
            
        }
        catch (Exception e) {
            throw MFLException.create(this, e);
        }
    }

    /**
     * On the start tag, registers the document root and checks its name; on the end tag, writes
     * any delimiters still queued from the last field and pops the root entry.
     */
    @Override
    public Object visit(TopLevelNode n, Object data) {
        if (isStartTag()) {
            _pendingTopLevel = true;
            _nodeMatchStack.push(new NodeMatch(n.getName()));
            ensureName(n.getName());
        }
        else {
            visitPendingDelims();
            _nodeMatchStack.pop();
        }
        // Advance unless processing has reached state 6.
        if (hasNext()) {
            toNextNode();
        }
        return data;
    }

    /**
     * Entry for a Len node reached through acceptTagLen: clears the remembered tag/len node so the
     * value visitor does not trigger the prefix again, then writes the length.
     */
    @Override
    public Object beforeVisit(LenNode n, Object data) {
        _currentTagLenNode = null;
        _currentNode = n;
        return visit(n, data);
    }

    /**
     * Writes the length prefix from the length stored by the preceding value write. Example: a
     * 10-byte string under an inclusive Len node whose own length is 4 writes 14; a non-inclusive
     * one writes 10. The stored length is then replaced by the Len field's own size before its
     * number node is written.
     */
    @Override
    public Object visit(LenNode n, Object data) {
        _currentNode = _currentNode.getFirstChild();
        _state = _currentNode.getStartState();
        if (!isLengthSet()) {
            _errorFound = null;
            _errorExpected = null;
            throw new DataMismatchException("Len Field not supported for this type of field");
        }

        int lenval = getLength();
        if (n.isInclusive() && n.isLengthSet()) {
            lenval = n.getLength() + getLength();
        }

        setLength(n.getLength());
        _currentNode.accept(this, String.valueOf(lenval));
        // The Len node's own delimiter follows the length value.
        visitDelim(n, null);
        toNextNode();
        // Passes control on with acceptTagLen to the node after the length value.
        _currentNode.acceptTagLen(this, data);
        return data;
    }

    @Override
    public Object beforeVisit(TagNode n, Object data) {
        _currentTagLenNode = null;
        _currentNode = n;
        return visit(n, data);
    }

    /**
     * Writes the tag's fixed value through the tag's first child, then passes control on with
     * acceptTagLen to the following node.
     */
    @Override
    public Object visit(TagNode n, Object data) {
        _currentNode = _currentNode.getFirstChild();
        _state = _currentNode.getStartState();
        _currentNode.accept(this, n.getTagValue());
        toNextNode();
        _currentNode.acceptTagLen(this, data);
        return data;
    }

    /**
     * Moves past the tag without writing it; visitSimpleNode skips tags and lengths this way while
     * the value's length is still unknown, and writes them later through _currentTagLenNode.
     */
    @Override
    public Object skipNode(TagNode n, Object data) {
        toNextNode();
        _currentNode.skipTagLen(this, data);
        return data;
    }

    @Override
    public Object skipNode(LenNode n, Object data) {
        toNextNode();
        _currentNode.skipTagLen(this, data);
        return data;
    }

    /**
     * Start: writes the previous field's queued delimiters, opens a match entry and checks the
     * name. A mismatch pops the entry, queues a required delimiter and, for an optional node or an
     * alternative with later siblings, retries the same start tag on the next sibling; otherwise
     * the mismatch propagates. End: queues the struct's delimiter, pops and advances.
     */
    @Override
    public Object visit(StructNode.SingleStructNode n, Object data) {
        if (isStartTag()) {
            visitPendingDelims();


            // Pushed only when the top is not this node already, so re-visiting it leaves a single
            // entry.
            if(!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(n.getFullName()))
                _nodeMatchStack.push(new NodeMatch(n.getFullName()));

            try {
                return visitStruct(n, data);
            } catch (final DataMismatchException e) {
                _nodeMatchStack.pop();
                if (n.hasDelim() && !n.getIsDelimOptional()) {
                    addPendingDelim(n);
                }
                if (n.isOptional() || (n.isAlternativeChild() && n.hasMoreSibling())) {
                    toNextNode(n);
                    // Recursive retry: each skipped sibling repeats this check until one matches
                    // or a required node throws.
                    return _currentNode.accept(this, data);
                }
                else {
                    throw e;
                }
            }
        }
        else {
            if (n.hasDelim()) {
                addPendingDelim(n);
            }

            _nodeMatchStack.pop();
            toNextNode();
        }
        return data;
    }


    /**
     * A count of zero, fixed or from the referenced field, means the group is absent, which is
     * allowed only for optional groups. Each end tag counts one occurrence in doRepeatCount, which
     * advances once the count is reached. Unlike the single struct, a start-tag mismatch is
     * tolerated only for alternatives with later siblings.
     */
    @Override
    public Object visit(StructNode.RepeatCountStructNode n, Object data) {
        if (isRepeatcountZero(n)) {
            if (n.isOptional()) {
                toNextNode(n);
            } else {
                throw new DataMismatchException("Cannot have a repeat count of zero for non optional group");
            } 
        } else {
            if (isStartTag()) {
                visitPendingDelims();


                if(!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(n.getFullName()))
                    _nodeMatchStack.push(new NodeMatch(n.getFullName()));

                try {
                    return visitStruct(n, data);
                } catch (final DataMismatchException e) {
                    _nodeMatchStack.pop();
                    if (n.hasDelim() && !n.getIsDelimOptional()) {
                        addPendingDelim(n);
                    }
                    if (n.isAlternativeChild() && n.hasMoreSibling()) {
                        toNextNode(n);
                        return _currentNode.accept(this, data);
                    }
                    else {
                        throw e;
                    }
                }
            }
            else {
                if (n.hasDelim()) {
                    addPendingDelim(n);
                }
                ((NodeMatch)_nodeMatchStack.peek())._hasMatchedChild = true;
                
                doRepeatCount(n, n.getName());
            }
        }        
        return data;
    }

    /**
     * Nothing to do here: counting and advancing for repeat-count groups happen in visit through
     * doRepeatCount.
     */
    @Override
    public Object afterVisit(StructNode.RepeatCountStructNode n, Object data) {
        return data;
    }

    /**
     * Any name mismatch at a start tag ends the repetition silently and retries the tag on the
     * next sibling, so zero occurrences are accepted. At an end tag it queues the delimiter and
     * sets _state to 1 while leaving _currentNode on this node, so the next start tag can match
     * another occurrence.
     */
    @Override
    public Object visit(StructNode.RepeatUnboundedStructNode n, Object data) {
        if (isStartTag()) {
            visitPendingDelims();


            if(!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(n.getFullName()))
                _nodeMatchStack.push(new NodeMatch(n.getFullName()));

            try {
                return visitStruct(n, data);
            } catch (final DataMismatchException e) {
                _nodeMatchStack.pop();
                toNextNode(n);
                return _currentNode.accept(this, data);
            }
        }
        if (n.hasDelim()) {
            addPendingDelim(n);
        }
        ((NodeMatch)_nodeMatchStack.peek())._hasMatchedChild = true;

        _state = 1;
        return data;
    }

    /**
     * Pops the group's match entry once the repetition is over.
     */
    @Override
    public Object afterVisit(StructNode.RepeatUnboundedStructNode n, Object data) {
        _nodeMatchStack.pop();
        return data;
    }

    /**
     * Like the unbounded group, but ending the repetition with a mismatching start tag first
     * writes the queued delimiters and then the repeat delimiter that terminates the list.
     */
    @Override
    public Object visit(StructNode.RepeatDelimitedStructNode n, Object data) {
        if (isStartTag()) { 
            visitPendingDelims();


            if(!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(n.getFullName()))
                _nodeMatchStack.push(new NodeMatch(n.getFullName()));

            try {
                return visitStruct(n, data);
            } catch (final DataMismatchException e) {
                _nodeMatchStack.pop();
                visitPendingDelims();
                visitRepeatDelim(n, getEncoder(n.getCharset()));
                toNextNode(n);
                return _currentNode.accept(this, data);
            }
        }

        if (n.hasDelim()) {
            addPendingDelim(n);
        }
        ((NodeMatch)_nodeMatchStack.peek())._hasMatchedChild = true;

        _state = 1;

        return data;        
    }

    /**
     * Called when the group is passed over: a required group raises a mismatch, while an optional
     * one writes queued delimiters and its repeat delimiter, so an empty list still has its
     * terminator.
     */
    @Override
    public Object optionalNodeAfterVisit(StructNode.RepeatDelimitedStructNode n, Object data) {
        if (!n.isOptional()) {
            _errorExpected = null;
            _errorFound = null;
            throw new DataMismatchException("Node mismatch");
        }

        visitPendingDelims();
        visitRepeatDelim(n, getEncoder(n.getCharset()));
        
        return data;
    }

    /**
     * Closes the repetition: queued delimiters, then the repeat delimiter, then the match entry is
     * popped. A literal next sibling becomes current so it can be written next; otherwise control
     * returns to the parent in state 4.
     */
    @Override
    public Object afterVisit(StructNode.RepeatDelimitedStructNode n, Object data) {

        visitPendingDelims();
        visitRepeatDelim(n, getEncoder(n.getCharset()));        
        _nodeMatchStack.pop();

        if (n.hasMoreSibling()) {
            _currentNode = n.getNextSibling();

            if (_currentNode.isLiteralNode()) {
                return data;
            }
        }
        _currentNode = n.getParent();
        _state = 4;
        return data;
    }

    /**
     * Records _currentValue under the field's name for each reference role it plays. Example:
     * field sep with value "|" used as a delimiter reference makes later visitDelim calls naming
     * sep write "|"; field count with value "3" makes a repeat referencing it stop after three
     * occurrences.
     */
    private void setRefFields(SimpleNode n) {
        
        if (n.isDelimRefField()) {
            _delimRefMap.put(n.getName(), _currentValue);
        }            
        if (n.isRepeatRefField()) {
            _repeatFieldMap.put(n.getName(), _currentValue);
        }
        if (n.isDelimEscCharRefField()) {
            _delimEscCharRefMap.put(n.getName(), LiteralUtil.escapeCharsForRegex(_currentValue));
        }
    }

    /**
     * Start: opens a match entry and goes to visitSimpleNode; on a name mismatch an optional field
     * queues its required delimiter, and optional or alternative fields retry the tag on the next
     * sibling. End: records reference values if a value was written and marks the top match entry
     * as having a matched child.
     */
    @Override
    public Object visit(SimpleNode.SingleSimpleNode n, Object data) {       
        if (isStartTag()) {


            if (!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(n.getFullName())) {
                _nodeMatchStack.push(new NodeMatch(n.getFullName()));
            }

            try {
                return visitSimpleNode(n, data);
            } catch (final DataMismatchException e) {
                _nodeMatchStack.pop();
                if (n.isOptional()) {
                    if (n.hasDelim() && !n.getIsDelimOptional()) {
                        addPendingDelim(n);
                    }
                }
                if (n.isOptional() || (n.isAlternativeChild() && n.hasMoreSibling())) {
                    toNextNode(n);
                    return _currentNode.accept(this, data);
                }
                throw e;
            }
        }
        else {
            // visitSimpleNode resets _currentValue to null, so a field that received no value
            // records nothing.
            if (_currentValue != null) {
                setRefFields(n);
            }

        }
        ((NodeMatch)_nodeMatchStack.peek())._hasMatchedChild = true;
        
        return data;
    }

    /**
     * Handles a field passed over without an element. Literal fields are written anyway, after
     * queued delimiters, together with any consecutive literal fields and their tags, and each
     * literal is recorded for references. A filler writes nothing here; any other missing field
     * only queues its delimiter unless that delimiter is optional.
     */
    @Override
    public Object optionalNodeAfterVisit(SimpleNode.SingleSimpleNode n, Object data) {
        _currentNode = n;
        if (_currentNode.isLiteralNode()) {
            visitPendingDelims();
        }
        
        if (_currentNode.isLiteralNode() || _currentNode.isFillerNode()) {
            while (_currentNode.isLiteralNode()) {
                Node savedcurrentnode = _currentNode;
                Node child = _currentNode.getFirstChild();
                // A literal may be preceded by a tag child, which is written first.
                if (child.isTagNode()) {
                    _currentNode = child;
                    visit((TagNode)child, data);
                    child = child.getNextSibling();
                }
                visit((StringNode.LiteralString) child, data);
                StringNode.LiteralString literalField = (StringNode.LiteralString) child;
                _currentValue = literalField.getLiterals().get(0);
                setRefFields((SimpleNode) savedcurrentnode);
                toNextNode(savedcurrentnode);
            }
        }
        else if ((_currentNode instanceof SimpleNode &&
                  !(((SimpleNode) _currentNode).getIsDelimOptional())) ||
                 (_currentNode instanceof StructNode &&
                  !(((StructNode) _currentNode).getIsDelimOptional()))) {
            addPendingDelim((DelimitedNode) _currentNode);
            if (_isLogDebug) {
                _log.info("Write required delimiter for missing optional field " + _currentNode.getName());
            }
        }

        return data;
    }

    /**
     * Closes a value field implicitly when a new start tag arrives before its end tag: queues its
     * delimiter, pops its entry and moves on.
     */
    @Override
    public Object afterVisitToSibling(SimpleNode.SingleSimpleNode n, Object data) {
        if (n.hasDelim()) {
            addPendingDelim(n);
        }
        _nodeMatchStack.pop();
        toNextNode();
        _pendingOpenElement = false;
        return data;
    }

    /**
     * Closes a value field, then scans the following siblings so that passed-over optional, filler
     * and literal nodes are written or have their delimiters queued. Alternatives are skipped, and
     * the scan stops at a non-optional field with a default or when a handler has moved back to
     * the parent; any other non-optional sibling is reported as missing.
     */
    @Override
    public Object afterVisit(SimpleNode.SingleSimpleNode n, Object data) {
        if (n.hasDelim()) {
            addPendingDelim(n);
        }
        _nodeMatchStack.pop();
        _currentNode = n;
        while (_currentNode.hasMoreSibling()) {
            _currentNode = _currentNode.getNextSibling();
            if (_currentNode.isAlternativeChild()) {
                continue; // since the alternative nodes are created sequentially, 
                          // we can simply treat it like an optional node 
            }
            if (_currentNode instanceof SimpleNode &&
                    ((SimpleNode) _currentNode).hasDefault() && !(_currentNode.isOptional())) {
                _pendingOpenElement = false;
                return data; // shouldn't need to consume a default value.
            }
            if (_currentNode.isOptional() || _currentNode.isFillerNode() || _currentNode.isLiteralNode()) {
                Node savednode = _currentNode;
                _currentNode.acceptOptionalNodeAfterVisit(this, null);
                // If the optional handler did not return to the parent, literals and fillers after
                // it are written; reaching the parent ends the scan, otherwise the scan resumes
                // from the saved node.
                if (_currentNode != savednode.getParent()) {
                    savednode = _currentNode;                    
                    visitLiteralAndFiller();
                    if (_currentNode != savednode.getParent()) {
                        _currentNode = savednode;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } else {
                _errorExpected = _currentNode.getName() == null ? "" : _currentNode.getName();
                _errorFound = null;
                throw new DataMismatchException("Element: " +
                                                (_currentNode.getName() == null ? "" :
                                                _currentNode.getName()) +
                                                " is missing from the input XML, parent node is: " +
                                                _currentNode.getParent().getName());
            }
        }
        
        // No more siblings: the parent becomes current, in state 4.
        _currentNode = n.getParent();
        _state = 4;
        _pendingOpenElement = false;
        
        return data;
    }

    /**
     * Start path as for single fields, but a mismatch is tolerated only for alternatives with
     * later siblings. End path records reference values, queues the delimiter unless the text
     * matched the default, and counts the occurrence in doRepeatCount.
     */
    @Override
    public Object visit(SimpleNode.RepeatCountSimpleNode n, Object data) {
        if (isStartTag()) { 


            if(!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(n.getFullName()))
                _nodeMatchStack.push(new NodeMatch(n.getFullName()));

            try {
                return visitSimpleNode(n, data);
            } catch (final DataMismatchException e) {
                _nodeMatchStack.pop();
                if (n.isAlternativeChild() && n.hasMoreSibling()) {
                    toNextNode(n);
                    return _currentNode.accept(this, data);
                }
                else { 
                    throw e;
                }
            }
        }

        if (_currentValue != null) {
            setRefFields(n);
        }
        if(!_matchedDefaultValue) {
            if (n.hasDelim()) {
                addPendingDelim(n);
            }
        }
        ((NodeMatch)_nodeMatchStack.peek())._hasMatchedChild = true;
        
        doRepeatCount(n, n.getName());
        _pendingOpenElement = false;
        return data;
    }

    /**
     * Nothing to do here: counting and advancing happen in visit.
     */
    @Override
    public Object afterVisit(SimpleNode.RepeatCountSimpleNode n, Object data) {
        return data;
    }

    /* +++++ RepeatDelimited SimpleNode +++ */

    @Override
    public Object visit(SimpleNode.RepeatDelimitedSimpleNode n, Object data) {
        // A mismatching start tag ends the list: queued delimiters and the repeat delimiter are
        // written before moving to the next sibling. Each end tag records reference values, queues
        // the delimiter unless the default was matched, and stays on this node in state 1 for the
        // next occurrence.
        if (isStartTag()) {


            if(!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(n.getFullName()))
                _nodeMatchStack.push(new NodeMatch(n.getFullName()));

            try {
                return visitSimpleNode(n, data);
            } catch (final DataMismatchException e) {
                _nodeMatchStack.pop();
                visitPendingDelims();
                visitRepeatDelim(n, getEncoder(n.getCharset()));
                toNextNode(n);
                return _currentNode.accept(this, data);
            }
        }

        if (_currentValue != null) {
            setRefFields(n);
        }
        if(!_matchedDefaultValue) {
            if (n.hasDelim()) {
                addPendingDelim(n);
            }
        }
        ((NodeMatch)_nodeMatchStack.peek())._hasMatchedChild = true;

        _state = 1;
        _pendingOpenElement = false;
        return data;
    }

    /**
     * Same rule as for repeat-delimited groups: an optional empty list still gets its repeat
     * delimiter, and a required one raises a mismatch.
     */
    @Override
    public Object optionalNodeAfterVisit(SimpleNode.RepeatDelimitedSimpleNode n, Object data) {
        if (!n.isOptional()) {
            _errorFound = null;
            _errorExpected = null;
            throw new DataMismatchException("Node mismatch");
        }
        visitPendingDelims();
        visitRepeatDelim(n, getEncoder(n.getCharset()));
        return data;
    }

    /**
     * Same closing order as the repeat-delimited group: queued delimiters, repeat delimiter, pop,
     * then a literal sibling or the parent.
     */
    @Override
    public Object afterVisit(SimpleNode.RepeatDelimitedSimpleNode n, Object data) {
        visitPendingDelims();
        visitRepeatDelim(n, getEncoder(n.getCharset()));
        _nodeMatchStack.pop();
        if (n.hasMoreSibling()) {
            _currentNode = n.getNextSibling();
            if (_currentNode.isLiteralNode()) {
                return data;
            }
        }
        _currentNode = n.getParent();  
        _state = 4;
        return data;
    }

    /**
     * A mismatch ends the repetition without error; each end tag records reference values and
     * stays on this node in state 1. The delimiter is queued by afterVisitToSibling or afterVisit
     * rather than here.
     */
    @Override
    public Object visit(SimpleNode.RepeatUnboundedSimpleNode n, Object data) {
        if (isStartTag()) { 
            if (!((NodeMatch)_nodeMatchStack.peek())._nodeName.equals(n.getFullName()))
                _nodeMatchStack.push(new NodeMatch(n.getFullName()));
            try {
                return visitSimpleNode(n, data);
            } catch (final DataMismatchException e) {
                _nodeMatchStack.pop();
                toNextNode(n);
                return _currentNode.accept(this, data);
            }
        }
        if (_currentValue != null) {
            setRefFields(n);
        }
        ((NodeMatch)_nodeMatchStack.peek())._hasMatchedChild = true;
        _state = 1;        
        return data;
    }

    /**
     * Queues the delimiter between occurrences when the next start tag arrives; unlike the
     * single-field version it keeps the match entry and the current node for the next occurrence.
     */
    @Override
    public Object afterVisitToSibling(SimpleNode.RepeatUnboundedSimpleNode n, Object data) {
        if (n.hasDelim()) {
            addPendingDelim(n);
        }
        _pendingOpenElement = false;
        return data;
    }
    /**
     * Ends the repetition: queues the delimiter, pops the entry, then moves to a literal sibling
     * or back to the parent.
     */
    @Override
    public Object afterVisit(SimpleNode.RepeatUnboundedSimpleNode n, Object data) {
        if (n.hasDelim()) {
            addPendingDelim(n);
        }
        _nodeMatchStack.pop();
        if (n.hasMoreSibling()) {
            _currentNode = n.getNextSibling();
            if (_currentNode.isLiteralNode()) {
                return data;
            }
        }
        _currentNode = n.getParent();
        _pendingOpenElement = false;
        _state = 4;
        return data;
    }

    /**
     * Fills a fixed-length field from datalen up to the field length. A node pad string is written
     * as its encoded bytes and must divide the gap: length 10, data 7 and a 2-byte pad fail, while
     * a 1-byte pad is written three times. Without one, the pad character is repeated and encoded
     * in the parent's charset. Nothing is written when the data already fills the field.
     */
    private void writePadding(StringNode n, int datalen, char padding) {

        int len = n.getLength();
        if (datalen < len) {
            if (n.getPad() != null) {
                byte[] pad = n.getEncodedPadding();
                if ((len - datalen) % pad.length != 0) {
                    _errorExpected = null;
                    _errorFound = null;
                    throw new DataMismatchException("Padding String field failed");
                }
                
                int padcnt = (len - datalen)/pad.length;
                for (int i =0; i < padcnt; i++) {   
                    _data.writeBytes(pad);
                }
            } else {
                StringBuffer padbuf = new StringBuffer();
                for (int i =0; i < len-datalen; i++) {
                    padbuf.append(padding);
                }
                _data.writeString(padbuf.toString(), getEncoder(((DelimitedNode) (n.getParent())).getCharset()));
            }
            if (_isLogDebug) {
                _log.info("Write padding \"" + padding + "\" length = " + (len - datalen));
            }
        }
    }

    /* +++++ StringField +++*/    


    @Override
    public Object visit(StringNode.StringString n, Object data) {
	// Null data is rejected; the pad character is a space unless the node has its own pad.
	ensureData(data);
        String value = (String) data;
        return visitStringNode(n, value, false, ' ', false);
    }

    @Override
    public Object visit(StringNode.LiteralString n, Object data) {
        // Writes the literal's first unescaped text when no data is given, else the given text,
        // which for pass-through literals also becomes the value recorded for reference fields.
        String value = null;
        if (data == null || data.equals("")) {
            value = n.getUnescapedLiterals().get(0);
        } else {
            value = (String) data;
            if (n.passLiteral()) {
                _currentValue = value;
            }
        }
        DelimitedNode parent = (DelimitedNode) n.getParent();   
        if (value.length() == 1  && value.charAt(0) == '\u00ff') {
            _data.writeString(value, getEncoder(Charset.forName("windows-1252")));    // treat "\u00ff" as windows-1252    
        } else if (n.isEscaped()) {                         
            // Escaped literals are converted with String.getBytes in the field charset and written
            // as raw bytes instead of through an encoder.
            _data.writeBytes(value.getBytes(parent.getCharset()));
        }
        else {
            _data.writeString(value, getEncoder(parent.getCharset()));
	}
        if (_isLogDebug) {
            if (n.getParent() instanceof TagNode) {
                _log.info("Write Tag for node = " + n.getParent().getParent().getName() + " value = " + value);
            }
            else if (n.getParent() instanceof LenNode){
                _log.info("Write Len for node = " + n.getParent().getParent().getName() + " value = " + value);
            }
            else {
                _log.info("Write Literal String node = "+ n.getParent().getName() + " value = " + value);
            }
        }
        toNextNode();     
        return data;
    }
    
    /**
     * @param str
     * @return the low byte of each character in the String
     */
    public static byte[] getBinaryBytes(String str)
    {
        byte[] b = new byte[str.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte)str.charAt(i);
        }
        return b;
    }        

    @Override
    public Object visit(StringNode.BinaryString n, Object data) {
	// Decodes Base64 text to bytes; a set field length must equal the decoded byte count exactly,
	// since no padding is applied. The length is stored before any remembered tag/len node is
	// written, so a Len prefix sees this field's size.
	ensureData(data);
        String value = (String) data;

        byte[] byteval = null; 
        byteval = getBinaryBytes(Base64.decode(value));
        if (n.isLengthSet()) {
            int fldlen = n.getLength();
            if (byteval.length != fldlen) {
                _errorExpected = String.valueOf(fldlen);
                _errorFound = String.valueOf(byteval.length);
                throw new DataMismatchException("Binary data mismatch, data length mismatch");
            }
        }

        setLength(byteval.length);
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, data);
            _currentTagLenNode = null;
        }
        _data.writeBytes(byteval);  

        if (_isLogDebug) {
            _log.info("Write Binary String node =" + n.getParent().getName() + " value = " + value);
        }
        toNextNode();
        return data;
    }

    @Override
    public Object visit(StringNode.BinaryHexString n, Object data) {
	ensureData(data);
        String value = (String) data;
        byte[] byteval;
        // Two hex digits per byte, so an odd digit count is rejected before parsing; "0aff" is two
        // bytes.
        if ((value.length()) % 2 != 0) {
            _errorFound = String.valueOf(value.length());
            _errorExpected = null;
            throw new DataMismatchException("Hex binary data length has to be even");
        }

        // The field length is in bytes, so 8 hex digits fit a length of 4.
        if (n.isLengthSet()) {
            int dataLen = value.length()/2;
            if (n.getLength() != dataLen) {
                _errorExpected = String.valueOf(n.getLength());
                _errorFound = String.valueOf(dataLen);
                throw new DataMismatchException("Hex binary data length mismatch");
            }

        }   

        try {
            byteval = fromHexString(value);
        }
        catch (NumberFormatException e) {
            _errorFound = value;
            _errorExpected = null;
            throw new DataMismatchException("Bad hex binary data", e);
        }

        setLength(byteval.length);
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, data);
            _currentTagLenNode = null;
        }
        _data.writeBytes(byteval);  

        if (_isLogDebug) {
            _log.info("Write Binary HexString node =" + n.getParent().getName() + " value = " + value);
        }   
        toNextNode();
        return data;
    }

    /**
     * Parses two hex digits per byte: "0aff" gives 0x0A, 0xFF. An odd-length string gets a leading
     * 0, though visit already rejects odd lengths. A non-hex digit makes Integer.parseInt throw
     * NumberFormatException, which visit turns into a mismatch.
     */
    private byte[] fromHexString(String s)
        throws NumberFormatException
    {
        if ((s.length() & 1) == 1)
            s = "0" + s;    // initial 0 is optional

        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i += 2) {
            buf.write(Integer.parseInt(s.substring(i, i + 2), 16));
        }
        return buf.toByteArray();
    }

    /**
     * Shared writer for string-like fields. It trims or truncates through StringUtil, escapes
     * delimiter and escape characters or doubles the data delimiter, encodes in the parent
     * charset, stores the length and writes any pending tag/len prefix, then writes opening data
     * delimiter, leading padding, value bytes, trailing padding and closing data delimiter.
     * isNumeric forces leading padding with pad; tolerateTrailingZero lets a C string's NUL be
     * dropped when it is the only excess byte.
     */
    private Object visitStringNode(StringNode n, String value, boolean isNumeric, char pad, boolean tolerateTrailingZero) {
        value = StringUtil.doTrimTruncate(n, value);

        if (n.getParent() instanceof SimpleNode) {
            SimpleNode node = (SimpleNode) n.getParent();
            
            // Escaping applies when the field has an escape character, directly or through a
            // reference field.
            if (node.hasDelimEscChar() || node.hasDelimEscCharRefField()) {
                String escchar = null;
                if (node.hasDelimEscCharRefField()) {
                    // A referenced escape character wins; the node's own is the fallback when the
                    // reference has no recorded value.
                    escchar = (String) _delimEscCharRefMap.get(node.getDelimEscCharRefField());
                }
                if (escchar == null) {
                    escchar = node.getDelimEscChar();
                } 
                String uescchar = LiteralUtil.unescapeLiteral(escchar);
                String delimPattern = "";
                
                // Recorded values of the delimiter reference fields are regex-escaped and joined
                // as alternatives separated by "|"; names with no recorded value are skipped.
                if (node.hasDelimRefs()) {
                    String drf = node.getDelimRefField();
                    if (drf != null && drf.length() > 0 ) {
                        StringTokenizer st = new StringTokenizer(drf, ",");
                        String rf;
                        String delim;
                        
                        while ( st.hasMoreTokens() ) {
                            rf = st.nextToken().trim();
                            
                            delim = (String) _delimRefMap.get(rf);
                            
                            if (delim != null) {
                                delimPattern += LiteralUtil.escapeCharsForRegex(delim) + (st.hasMoreTokens() ? "|" : "");
                            }
                        }                       
                    }
                }
                
                // No recorded reference values: use the node's own delimiter pattern.
                if (delimPattern.equalsIgnoreCase("")) {
                    delimPattern = node.getPattern().pattern();
                }

                // Enclosing structs that share their delimiter with this field add their
                // delimiters too, walking up until a struct does not share or the top level is
                // reached; a struct's recorded reference value takes the place of its pattern.
                if (!(node.getParent() instanceof TopLevelNode)) { // check the parent nodes to see if any of the delimrefs are shared                    
                    StructNode parent = (StructNode) (node.getParent());

                    boolean sdpresent = false;
                    
                    while (parent != null && parent.isDelimShared()) {
                        if (parent.hasDelimRefField()) {
                            String fldval = (String) _delimRefMap.get(parent.getDelimRefField());
                            if (fldval != null) {
                                delimPattern += "|" + LiteralUtil.escapeCharsForRegex(fldval);
                                sdpresent = true;
                            }
                        }
                        if (!sdpresent) {
                            delimPattern += "|" + parent.getPattern().pattern();
                        }
                        if (parent.getParent() instanceof TopLevelNode) {
                            parent = null;
                        }
                        else {
                            parent = (StructNode) (parent.getParent());
                        }
                        sdpresent = false;
                    }
                }

                // add the shared delims to the check
                if (node.getSharedDelimRefFields() != null) {
                    Iterator i = node.getSharedDelimRefFields().iterator();
                    while (i.hasNext()) {
                        String fldref = (String) i.next();
                        String fldval = (String) _delimRefMap.get(fldref);
                        if (fldval != null)
                            delimPattern += "|" + LiteralUtil.escapeCharsForRegex(fldval);
                    }
                }

                if (node.hasSharedDelimPattern()) {
                    delimPattern += "|" + node.getSharedDelimPattern().pattern();
                }
                
                // One regex matches any delimiter or the escape character itself. Example with
                // delimiter "," and an escape character written as "!": "a,b!c" becomes "a!,b!!c",
                // so each literal delimiter and escape is preceded by the escape.
                Matcher matcher = Pattern.compile("(" + delimPattern + "|"  + escchar +")").matcher( value.subSequence(0, value.length()) );
                
                if (_isLogDebug) {
                    _log.info("Regex for finding characters to escape: " + matcher.pattern().pattern());           
                }
                
                int start = 0;
                String newvalue = "";
                
                // Copies text up to each match, inserts the unescaped escape character, then the
                // matched text; the tail after the last match is appended below.
                while ( !matcher.hitEnd() && matcher.find(start) ) {
                    newvalue += value.substring(start, matcher.start()) + uescchar + value.substring(matcher.start(), matcher.end() );
                    start = matcher.end();
                }
                
                value = newvalue + value.substring(start);
            }
            else {
		// Without escaping, a data delimiter inside the value is doubled: with delimiter '"', say
		// "hi" becomes say ""hi"". replaceAll treats the delimiter as a regex.
		if (n.hasDataDelim()) {
		    value = value.replaceAll(n.getDataDelim(), n.getDataDelim() + n.getDataDelim());
		}
	    }
        }
    

        byte[] bytes = null;

        DelimitedNode parent = (DelimitedNode) n.getParent();

        String codepage = parent.getCharset().name();
            

        // getBytes with a charset name throws for a name the runtime does not support; that
        // becomes a mismatch.
        try {
            bytes = value.getBytes(codepage);
        } catch (UnsupportedEncodingException e) {
            _errorFound = null;
            _errorExpected = null;
            throw new DataMismatchException(e);
        }

        // Values inside a tag do not overwrite the length, which belongs to the field value. The
        // length is the encoded byte count unless string lengths are counted in characters, in
        // which case a set field length is used, else the character count.
        if (!n.getParent().isTagNode()) {
            if (!(strLenInChars || n.isStrlenInChars())) {
                setLength(bytes.length);
            } else {
                setLength(n.isLengthSet() ? n.getLength(): value.length());
            }
        }
        // Write the deferred tag/len prefix now that the length is known, before any value bytes.
        if (_currentTagLenNode != null){
            _currentTagLenNode.acceptTagLen(this, null);
            _currentTagLenNode = null;
        }
        _currentValue = value;

        if (n.hasDataDelim()) {
            _data.writeBytes(n.getEncodedDataDelim());            

            if (_isLogDebug) {
                _log.info("Write node = " + n.getParent().getName() +  " open data delim = \"" +n.getDataDelim() + "\"");
            }                     
        }        
        

        // Leading padding: numeric fields, or a node pad with pad type 2. Example: numeric "42" in
        // a 5-long field with no node pad writes "000" then "42".
        if (n.isLengthSet() && (( n.getPad() != null && n.getPadType() == 2) || isNumeric)) {
            writePadding(n, !(strLenInChars || n.isStrlenInChars()) ? bytes.length : value.length(), pad);
        }

        int writelen = bytes.length;
        if (n.isLengthSet()) {
            int len = n.getLength();
            if (writelen == (len+1) && tolerateTrailingZero) {
                // drop the trailing null of a C string that exceeds the field length by one
                writelen = len;
            }
            else {
                // Otherwise the data, in bytes or characters, may not exceed the field length;
                // shorter data is padded.
                int datalen = !(strLenInChars || n.isStrlenInChars()) ? writelen : value.length();
                if (datalen > len) {
                    _errorExpected = String.valueOf(len);
                    _errorFound = String.valueOf(datalen);
                    throw new DataMismatchException("data is too long");
                }
            }


        }
        // writelen may be one short of bytes.length to drop a C string's trailing NUL.
        _data.writeBytes(bytes, 0, writelen);

        if (_isLogDebug) {
            if (n.getParent() instanceof TagNode) {
                _log.info("Write Tag for node = " + n.getParent().getParent().getName() + " value = \"" + _currentValue + "\"");
            }
            else if (n.getParent() instanceof LenNode){
                _log.info("Write Len for node = " + n.getParent().getParent().getName() + " value = \"" + _currentValue + "\"");
            }
            else {
                _log.info("Write String node = " + n.getParent().getName() + " value = \"" + _currentValue + "\"");
            }
        }
        
        // Trailing padding: a node pad of type 1, or any non-numeric field whose pad type is not
        // 2; for example "ab" in a 4-long field gets two pad characters after it.
        if (n.isLengthSet() && (( n.getPad() != null && n.getPadType() == 1) || (!isNumeric && n.getPadType() != 2 )))
            writePadding(n, !(strLenInChars || n.isStrlenInChars()) ? bytes.length : value.length(), pad);   

        if (n.hasDataDelim()) {
            _data.writeBytes(n.getEncodedDataDelim());            

            if (_isLogDebug) {
                _log.info("Write node = " + n.getParent().getName() +  " close data delim = \"" +n.getDataDelim() + "\"");
            }
        }        
        toNextNode();    
        return null;        
    }    

    @Override
    public Object visit(StringNode.CStringString n, Object data) {
	// Appends the NUL terminator to the value and allows it to be dropped when the value alone
	// fills the field.
	ensureData(data);
        String value = (String) data;

        return visitStringNode(n, value + '\0', false, ' ', true);
    }

    @Override
    public Object visit(StringNode.FillerString n, Object data) {
        // Writes getLength() spaces in the parent charset; a filler without a length writes
        // nothing and does not advance.
        if (!n.isLengthSet()) {
            return data;
        }
        StringBuffer filler = new StringBuffer();
        int length = n.getLength();
        for (int i = 0; i < length; i++) {
            filler.append(' ');
        }
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);
            _currentTagLenNode = null;
        }

        DelimitedNode parent = (DelimitedNode) n.getParent();
        _data.writeString(filler.toString(), getEncoder(parent.getCharset()));

        if (_isLogDebug) {
            _log.info("Write Filler String node =" + n.getParent().getName() + " value = " + filler);
        }           
        toNextNode();
        return data;
    }    

    @Override
    public Object visit( StringNode.NumericString n, Object data) {        
        // Null or empty input becomes "0", and the value must parse as an integer, so "12.5" or
        // "1e3" are rejected. Written zero-padded on the left when the node has no pad of its own:
        // "7" in a 3-long field becomes "007".
        String value = ensureNumericData(data);
	if (!isNumeric(value)) {
	    _errorFound = value;
	    _errorExpected = null;
	    throw new DataMismatchException("Data is not numeric");
	}
        n.setPadType("leading"); // numeric strings are always padded on the left

        return visitStringNode(n, value, true, '0', false);
    }

    /**
     * Null and empty text both count as zero, so absent numbers are written as 0 rather than
     * failing.
     */
    private String ensureNumericData(Object data) {
        String value = null;
        if (data == null) {
            return "0";
        }
        else {
            value = (String) data;
            if (value.equals("")) {
                return "0";
            }
        }
        return value;
    }

    /* +++++ Float & Double ++++ */

    @Override
    public Object visit(FloatNode.FloatFloat n, Object data) {        
        // Parsed with Float.valueOf; the sink writes the float in the node's byte order.
        String value = ensureNumericData(data);
        float floatval = 0;
        try {
            floatval = Float.valueOf(value).floatValue();
        } catch(NumberFormatException e) {
	    _errorFound = value;
	    _errorExpected = null;
            throw new DataMismatchException("The value does not contain a parsable number for float field", e);
        }
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);
            _currentTagLenNode = null;
        }
        _currentValue = value;  
        _data.writeFloat(floatval, n.getByteOrder());    

        if (_isLogDebug) {
            _log.info("Write Float node =" + n.getParent().getName() + " value = " + floatval);
        } 
        toNextNode();        
        return data;
    }    

    @Override
    public Object visit(FloatNode.DoubleFloat n, Object data) {
        // Same as the float field but parsed and written as a double.
        String value = ensureNumericData(data);
        double doubleval = 0;
	try {
            doubleval = Double.valueOf(value).doubleValue();
        } catch(NumberFormatException e) {
	    _errorFound = value;
	    _errorExpected = null;
            throw new DataMismatchException("The value does not contain a parsable number for double field", e);
        }
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);                
            _currentTagLenNode = null;
        }
        _currentValue = value;  
        _data.writeDouble(doubleval, n.getByteOrder());                
        if (_isLogDebug) {
            _log.info("Write Double node =" + n.getParent().getName() + " value = " + doubleval);
        }   
        toNextNode();    
        return data;
    }    

    @Override
    public Object visit(FloatNode.IBMFloat n, Object data) {
        // Converts the decimal text to floatLength bytes with toIBMFloat and writes them
        // unchanged.
        String value = ensureNumericData(data);        
        byte[] floatdata = toIBMFloat(value, n.getFloatLength());
        
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);
            _currentTagLenNode = null;
        }
        _currentValue = value;
        _data.writeBytes(floatdata);
        
        if (_isLogDebug) {
            _log.info("Write IBM float node =" + n.getParent().getName() + " value = " + value);
        }   
        toNextNode();                
        return data;
    }

    /* ++++++ EndianNode +++++ */    

    @Override
    public Object visit( EndianNode n, Object data) {        
        // Writes an integer as a binary field of getSize() bytes: reject "-" for unsigned fields,
        // parse with BigInteger, check the size's range, take the big-endian two's-complement
        // bytes, reverse them for little endian, extend or truncate to the size, and optionally
        // swap nibbles in each byte.
        String value = ensureNumericData(data);
        if (!n.isSigned() && value.indexOf("-") != -1) {
	    _errorFound = value;
	    _errorExpected = null;
            throw new DataMismatchException("Invalid negative value specified for " + 
                                            "Endian field, value: " + value);
        }
	BigInteger theNumber;
        try {
	    theNumber = new BigInteger(value);
        } catch (NumberFormatException e) {
	    _errorFound = value;
	    _errorExpected = null;
            throw new DataMismatchException("Invalid value specified for " +
                                                "Endian field, value: " + value);                    
        }
        if (!isInRange(n, theNumber)) {
	    _errorFound = value;
	    _errorExpected = null;
            throw new DataMismatchException("Value out of range for " +
                                                "Endian field, value: " + value);
        }

	/* 
	 * BigInteger.toByteArray returns Big Endian (bytes in numbers
	 * are ordered from most to least significant)
	 */

        byte[] bytes = theNumber.toByteArray();

	/*
	 * If little endian then bytes must be reversed (i.e., so 
	 * least significant bytes come first).
	 */ 

	if (n.isLittleEndian()) {
	    byte[] littleEndianBytes = new byte[bytes.length];
	    for (int i = 0, j = bytes.length - 1; i < bytes.length; i++, j--) {
		littleEndianBytes[j] = bytes[i];
	    }
	    bytes = littleEndianBytes;
	}

	/*
	 * Field may be declared smaller or bigger than the natural byte
	 * size of the corresponding bytes from toByteArray.  If too      
	 * small then we will truncate and if too big we will sign extend
	 * (signed negative values) or zero extend.
	 */

	int datasize = n.getSize();
	if (bytes.length < datasize && n.isLittleEndian()) {
	    byte[] newBytes = new byte[datasize];
	    for (int i = 0; i < bytes.length; i++) {
		newBytes[i] = bytes[i];
	    }
	    for (int i=bytes.length; i < datasize ; i++) {
		// Negative signed values are sign-extended: testBit at bitLength reads the sign bit, so -2
		// (toByteArray FE) in a signed 2-byte little-endian field becomes FE FF.
		if(n.isSigned() && theNumber.testBit(theNumber.bitLength())){
			newBytes[i]=(byte)-1; // sign extend the bytes
		} else
		newBytes[i] = 0;
	    }
	    bytes = newBytes;
        } else if (bytes.length < datasize && !n.isLittleEndian()) {
	    byte[] newBytes = new byte[datasize];
	    // Big endian extends at the front: 300 in a 4-byte field turns 01 2C into 00 00 01 2C.
	    for (int i=0;i < datasize-bytes.length; i++) {
		if(n.isSigned() && theNumber.testBit(theNumber.bitLength()))
			newBytes[i]=(byte)-1; // sign extend the bytes
		else newBytes[i] = 0;
	    }
            int j=0;
	    for (int i=datasize-bytes.length; i < datasize ; i++) {
		newBytes[i] = bytes[j];
                j++;
	    }
	    bytes = newBytes;
        }

	// toByteArray can be one byte longer than the size because of a leading sign byte: unsigned
	// 65535 gives 00 FF FF, truncated to FF FF. Little endian keeps the first bytes and big endian
	// the last, so the low-order bytes survive either way.
	if (bytes.length > datasize && n.isLittleEndian()) {
	    byte[] newBytes = new byte[datasize];
	    for (int i = 0; i < newBytes.length; i++) {
		newBytes[i] = bytes[i];
	    }
	    bytes = newBytes;
        } else if (bytes.length > datasize && !n.isLittleEndian()) {
	    byte[] newBytes = new byte[datasize];
            int j=0;
	    for (int i = bytes.length-datasize; i < bytes.length; i++) {
		newBytes[j] = bytes[i];
                j++;

	    }
	    bytes = newBytes;
        }

	/*
	 * If swap field is specified then we swap the nibbles in bytes.
	 */

	if (n.isSwap()) {
	    for (int i = 0; i < bytes.length; i++) {
		bytes[i] = BitUtil.swapNibbles(bytes[i]);
	    }
	}

        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);
            _currentTagLenNode = null;
        }
        _currentValue = value;        
        _data.writeBytes(bytes);        
        if (_isLogDebug) {
            if (n.getParent() instanceof TagNode) {
                _log.info("Write Endian Tag for node = " + n.getParent().getParent().getName() + " value = " + value);
            }
            else if (n.getParent() instanceof LenNode){
                _log.info("Write Endian Len for node = " + n.getParent().getParent().getName() + " value = " + value);
            }
            else {
                _log.info("Write Endian node = "+ n.getParent().getName() + " value = " + value);
            }
        }
        toNextNode();        
        return data;
    }

    /**
     * Checks the value against EndianNode's bounds for 2, 4 and 8 byte fields; unsigned fields
     * have only an upper bound here because negative text is rejected before the call. Any other
     * size gives false, so such a field cannot be written.
     */
    public boolean isInRange(EndianNode n, BigInteger theNumber) {
        // OK now check if number is in range for the given size
        // and sign.
        switch (n.getSize()) {
        case 2: {
            if (n.isSigned()) {
                return (theNumber.compareTo(EndianNode.MIN_SIGNED_BIG_ENDIAN2) >= 0 &&
                        theNumber.compareTo(EndianNode.MAX_SIGNED_BIG_ENDIAN2) <= 0);
            } else {
                return (theNumber.compareTo(EndianNode.MAX_UNSIGNED_BIG_ENDIAN2) <= 0);
            }
        }
        case 4: {
            if (n.isSigned()) {
                return (theNumber.compareTo(EndianNode.MIN_SIGNED_BIG_ENDIAN4) >= 0 &&
                        theNumber.compareTo(EndianNode.MAX_SIGNED_BIG_ENDIAN4) <= 0);
            } else {
                return (theNumber.compareTo(EndianNode.MAX_UNSIGNED_BIG_ENDIAN4) <= 0);
            }
        }
        case 8: {
            if (n.isSigned()) {
                return (theNumber.compareTo(EndianNode.MIN_SIGNED_BIG_ENDIAN8) >= 0 &&
                        theNumber.compareTo(EndianNode.MAX_SIGNED_BIG_ENDIAN8) <= 0);
            } else {
                return (theNumber.compareTo(EndianNode.MAX_UNSIGNED_BIG_ENDIAN8) <= 0);
            }
        }
        default:
            return false;
        }
    }

    /* +++++ DecimalNode +++++ */

    @Override
    public Object visit( DecimalNode.PackedDecimal n, Object data) {
        // Shifts the decimal point right by the node's decimal places ("12.34" with 2 places is
        // 1234), then writes packed decimal with the node's length or, if unset, one from the
        // digit count. Unsigned fields reject a "-" and use sign nibble 0xF; signed ones use 0xC
        // or 0xD.
        String value = ensureNumericData(data);
        int packedLength = 0;
        BigDecimal theNumber;        
        try {
            theNumber = new BigDecimal(value).movePointRight(n.getDecimalPlaces());
        } catch (NumberFormatException e) {
	    _errorFound = value;
	    _errorExpected = null;
            throw new DataMismatchException("Invalid value: " + value + " specified for packed decimal field");
        }
        
        // get the packed length out of the given value if not set
        if (n.isLengthSet()) {
            packedLength = n.getLength();
        } else {
            packedLength = getPackedLength(theNumber);
        }
        // Stored before the tag/len prefix is written, so a Len node gets the packed byte count.
        setLength(packedLength);
        
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);
            _currentTagLenNode = null;
        }
        
        if (!n.isSigned()) {                
            if (value.indexOf("-") != -1) {
	        _errorFound = value;
	        _errorExpected = null;
                throw new DataMismatchException("Invalid negative value: " + value  + " specified for unsigned packed decimal field");
            }
            writePackedUnsigned(theNumber, packedLength);
        } else {
            writePacked(theNumber, packedLength);
        }
        _currentValue = value;                

        if (_isLogDebug) {
            if (n.getParent() instanceof TagNode) {
                _log.info("Write Decimal Tag for node = " + n.getParent().getParent().getName() + " value = " + theNumber);
            }
            else if (n.getParent() instanceof LenNode){
                _log.info("Write Decimal Len for node = " + n.getParent().getParent().getName() + " value = " + theNumber);
            }
            else {
                _log.info("Write Decimal node = "+ n.getParent().getName() + " value = " + theNumber);
            }
        }

        toNextNode();        
        return data;
    }    


    @Override
    public Object visit(DecimalNode.ZonedDecimal n, Object data) {
        // Same point shift as packed; the length is the node's or, if unset, the digit count plus
        // one for a separate sign. Signed fields go through writeZoned; unsigned ones through the
        // ASCII or the 0xF0-0xF9 writer, depending on whether the base type is "String".
        String value = ensureNumericData(data);
        if (!n.isSigned() && value.indexOf("-") > 0) {            
            _errorExpected = null;
            _errorFound = null;
            throw new DataMismatchException("Invalid negative value: " + value + " specified for unsigned zoned field");
        }        
        BigDecimal theNumber;        
        try {
            theNumber = new BigDecimal(value).movePointRight(n.getDecimalPlaces());
        } catch (NumberFormatException e) {
	    _errorFound = value;
	    _errorExpected = null;
            throw new DataMismatchException("Invalid value [" + value + "] specified for zoned field");
        }
        int zonedLength;
        
        // get the zoned length out of the given value if not set
        if (n.isLengthSet()) {
            zonedLength = n.getLength();
        } else {
            zonedLength = getZonedLength(theNumber, n);
        }
        
        setLength(zonedLength);
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);
            _currentTagLenNode = null;
        }

        if (n.isSigned()) {
            writeZoned(theNumber, zonedLength, 0, 0, n);
        } 
        else {
            String basetype = n.getBaseType();
            if (basetype != null && basetype.equals("String")) {
                writeAsciiUnsignedZoned(theNumber, zonedLength, 0, 0, n);
            }
            else {
                writeUnsignedZoned(theNumber, zonedLength, 0, 0, n);
            }
        }
        _currentValue = value; 
        toNextNode();
        return data;
    }

    /**
     * Splits off the sign and writes the absolute value, in ASCII form when the base type is
     * "String" and in the 0xF0-0xF9 form otherwise. precision and scale are not used.
     */
    public void writeZoned(BigDecimal value, int length, int precision, int scale, DecimalNode.ZonedDecimal n) {

        char signIndicator = '+';

        int sign = value.signum();

        if (sign < 0) {

            signIndicator = '-';
            value = value.abs();

        }

        byte[] zonedBytes = null;

        String basetype = n.getBaseType();
            
        if (basetype != null && basetype.equals("String")) {
            zonedBytes = convertAsciiZoned(value, length, signIndicator, n);
            _data.writeBytes(zonedBytes);
        } else {
            zonedBytes = convertZoned(value, length, signIndicator, n);
            _data.writeBytes(zonedBytes);
        }

        if (_isLogDebug) {
            _log.info("Write Zoned Decimal value = " + value); // TODO: log for name of the node
        }        

    }    

    /**
     * Unsigned zoned in the 0xF0-0xF9 form; a negative value is rejected here as well as by the
     * text check in visit.
     */
    public void writeUnsignedZoned(BigDecimal value, int length, int precision, int scale, DecimalNode.ZonedDecimal n) {

        char signIndicator = '+';    
        int sign = value.signum();    

        if (sign < 0) {

            _errorFound = value.toString();
            _errorExpected = null;

            throw new DataMismatchException("Negative value given for unsigned zoned field.");

        }

        byte[] zonedBytes = convertZoned(value, length, signIndicator, n);    
        _data.writeBytes(zonedBytes);  
        
        if (_isLogDebug) {
            _log.info("Write Unsigned Zoned value = " + value); // TODO: log for name
        } 
    }


    /**
     * ASCII form of the unsigned zoned writer; a negative value is rejected.
     */
    public void writeAsciiUnsignedZoned(BigDecimal value, int length, int precision, int scale, DecimalNode.ZonedDecimal n) {

        char signIndicator = '+';    
        int sign = value.signum();    

        if (sign < 0) {

            _errorFound = value.toString();
            _errorExpected = null;

            throw new DataMismatchException("Negative value given for unsigned zoned field.");
        }

        byte[] zonedBytes = convertAsciiZoned(value, length, signIndicator, n);    
        _data.writeBytes(zonedBytes);
            
        if (_isLogDebug) {
            _log.info("Write Ascii Unsigned Zone node = " + n.getName() + " value = " + value);
        }
    }

    /* +++++ TinyIntNode +++++ */

    @Override
    public Object visit(TinyIntNode n, Object data) {
        // Writes one byte holding the low 8 bits of the integer: 300 becomes 44 and -1 becomes
        // 255, without a range error.
        String value = ensureNumericData(data);
        int c = 0;
        try {
            c = (Integer.parseInt(value) & 0xff);
        } catch ( NumberFormatException e) {
	    _errorFound = value;
	    _errorExpected = null;
            throw new DataMismatchException("Invalid TinyInt value", e);
        }
        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);                
            _currentTagLenNode = null;
        }
        _currentValue = value;  
        _data.writeByte((byte)c);   

        if (_isLogDebug) {
            if (n.getParent() instanceof TagNode) {
                _log.info("Write Tiny Int Tag for node = " + n.getParent().getParent().getName() + " value = " + c);
            }
            else if (n.getParent() instanceof LenNode){
                _log.info("Write Tiny Int Len for node = " + n.getParent().getParent().getName() + " value = " + c);
            }
            else {
                _log.info("Write Tiny Int node = "+ n.getParent().getName() + " value = " + c);
            }
        }
        toNextNode();  
        return data;
    }

    /* ++++++ DateNode +++++ */

    @Override
    public Object visit( DateNode n, Object data) {
	    // Validates the text by parsing it with the node's output date format; the formatted
	    // result is discarded and the original text is written unchanged in the parent charset.
	    ensureData(data);

        if (_currentTagLenNode != null) {
            _currentTagLenNode.acceptTagLen(this, null);                
            _currentTagLenNode = null;  
        }

        String dateval = (String) data;

        SimpleDateFormat fmt = new SimpleDateFormat(n.getOutputDateFormat());

        try {
            fmt.format(fmt.parse(dateval));
        } catch (ParseException e) {
	    _errorFound = dateval;
	    _errorExpected = null;
            throw new DataMismatchException("Error date format", e);
        }

        DelimitedNode parent = (DelimitedNode) n.getParent();
        _currentValue = dateval;

        writeString(dateval, getEncoder(parent.getCharset()));

        if (_isLogDebug) {
            _log.info("Write Date node =" + n.getParent().getName() + " value = " + dateval);
        }
        toNextNode();

        return data;
    }

    /**
     * Handled exactly like a DateNode.
     */
    @Override
    public Object visit( JavaDateNode n, Object data) {
        return visit((DateNode) n, data);
    }    

    /**
     * True when BigInteger accepts the text, an optional sign followed by decimal digits: "-17"
     * passes, "1.5" does not.
     */
    private boolean isNumeric(String input) {
	try {
	    BigInteger val = new BigInteger(input);
	} catch (Exception e) {
	    return false;
	}
	return true;
    }

    /**
     * Case-sensitive comparison of the MFL node name with the current XML element name. The
     * DataMismatchException it throws is caught by the visitors, which use it to skip optional or
     * alternative nodes.
     */
    private void ensureName(String nodeName) {

        if( !nodeName.equals(_currentLocalName) ) {

            _errorExpected = nodeName;
            _errorFound = _currentLocalName;
            throw new DataMismatchException("Expecting tag: " + nodeName + ", got: " + _currentLocalName);

        }

    }
    /**
     * Checks the struct name, then moves on and dispatches acceptTagLen on the node reached.
     */
    private Object visitStruct(StructNode n, Object data) {
        ensureName(n.getName());
        toNextNode();
        return _currentNode.acceptTagLen(this, data);
    }

    private Object visitDelim(DelimitedNode n, Object data) {
        if (!n.hasDelim()) return data;
        String delim = null;
        if (n.hasDelimRefs()) {
            String drf = n.getDelimRefField();
            if (drf != null && drf.length() > 0) {
                StringTokenizer st = new StringTokenizer(drf, ",", false);
                delim = (String) _delimRefMap.get(st.nextToken().trim());
            }
            if (delim == null) {
                delim = (String) n.getDelims().iterator().next();
                if (delim == null) {
                    throw new IllegalStateException("Delimiter ref field is not set");
                }
            }
            delim = LiteralUtil.unescapeLiteral(delim);
        }
        else {
            delim = (String) n.getDelims().iterator().next();
            if (delim == null) {
                throw new IllegalStateException("Delimiter field is not set");
            }
        } 
        if (delim.length() == 1  && delim.charAt(0) == '\u00ff') {
            writeString(delim, getEncoder(Charset.forName("windows-1252")));    // treat "\u00ff" as windows-1252    
        } else {
            writeString(delim, getEncoder(n.getCharset()));
        }
        if (_isLogDebug) {
            _log.info("Write delimiter for node " + ((Node) n).getName() + " = \"" + delim + "\"");
        }
        return data;
    }

    /**
     * data carries the CharsetEncoder used to write the repeat delimiter; a node without one is a
     * state error.
     */
    private Object visitRepeatDelim(RepeatDelimNode n, Object data) {
        if (!n.hasRepeatDelim()) {
            throw new IllegalStateException("Repeat delimiter expected");
        }
        writeString(n.getRepeatDelim(), (CharsetEncoder) data);

        if (_isLogDebug) {
            _log.info("Write Repeat Delimiter for node = " + ((Node) n).getName() + " value = " + n.getRepeatDelim());
        }
        return data;
    }    

    /**
     * Counts one more ended occurrence of n. The limit is the fixed count or, when a repeat field
     * is set, the integer recorded for that field; a missing or non-numeric recorded value makes
     * Integer.valueOf throw NumberFormatException. With limit 3, the first two calls store 1 and 2
     * and set _state to 1 so the node matches again; the third removes the counter, pops the match
     * entry and advances.
     */
    private void doRepeatCount(RepeatNode n, String nodeName) {
        int repeatLimit = n.getRepeatCount();
        if (n.isRepeatFieldSet()) {
            repeatLimit = (Integer.valueOf((String) _repeatFieldMap.get(n.getRepeatField()))).intValue();           
        }

        int repeatCount = 0;        
        if (_repeatCountMap.containsKey(n)) {
            repeatCount = ((Integer) _repeatCountMap.get(n)).intValue();            
        }

        if ((repeatCount + 1) == repeatLimit) {
            _repeatCountMap.remove(n);
            _nodeMatchStack.pop();
            toNextNode();
        }
        else {
            _state = 1; 
            _repeatCountMap.put(n, new Integer(repeatCount + 1));
        }
    }

    /**
     * Same limit lookup as doRepeatCount; true only for a limit of 0.
     */
    private boolean isRepeatcountZero(RepeatNode n) {
        int repeatLimit = n.getRepeatCount();
        if (n.isRepeatFieldSet()) {
            repeatLimit = (Integer.valueOf((String) _repeatFieldMap.get(n.getRepeatField()))).intValue();  
        }

        return (repeatLimit == 0) ? true : false;
    }

    /**
     * Start-tag handling for value fields, after queued delimiters are written. Literal fields
     * that are not passed through consume no XML element: their tag and literal are written unless
     * optional, the literal is recorded for references, and the same start tag is retried on the
     * next node. Other fields must match the element name; an optional pass-through literal that
     * does not match queues its required delimiter and retries on the next node.
     */
    private Object visitSimpleNode(SimpleNode n, Object data) {

        visitPendingDelims();
        if (n.isLiteralNode()) {
            Node child = n.getFirstChild();
            if (!n.passLiteral()) { 
                if (child.isTagNode()) {
                    if (!n.isOptional()) {
                        _currentNode = child;
                        visit((TagNode)child, data);
                    }
                    child = child.getNextSibling();
                }
                if (!(n.isOptional())) {
                    visit((StringNode.LiteralString) child, data);
                }
                _nodeMatchStack.pop();                
                _currentValue = ((StringNode.LiteralString) child).getLiterals().get(0);

                setRefFields(n);

                toNextNode(n);
                return _currentNode.accept(this, data);
            } else {
                try {
                    ensureName(n.getName());
                } catch (final DataMismatchException e) {                    
                    if (n.isOptional()) {
                        if (n.hasDelim() && !n.getIsDelimOptional()) {
                            // the delimiter is required even when the field is missing
                            addPendingDelim(n);
                        }
                        toNextNode();
                        return _currentNode.accept(this, data);
                    }
                    else {
                        throw e;
                    }
                }
            }
        }
        else {
            ensureName(n.getName());
        }
        // Opens the field: no value yet and no content written; the first child is remembered for
        // the tag/len prefix, and tag/len nodes are skipped until the value's length is known.
        _currentValue = null;
        _pendingOpenElement = true;
        _contentWritten = false;
        toNextNode();
        _currentTagLenNode = _currentNode;
        _currentNode.skipTagLen(this, data);
        return data;
    }

    /**
     * Null data is a state error here, unlike numeric fields, where ensureNumericData turns it
     * into "0".
     */
    private void ensureData(Object data) {
	if (data == null) {
	    throw new IllegalStateException("data to be written can not be null");
	}
    }

    // Helper method for writing data to the data sink
    private void writeString(String data, CharsetEncoder encoder) {
        _data.writeString(data, encoder);
    }

    private void setLength(int length) {
        _length = length;
    }

    private int getLength() {
        return _length;
    }

    /**
     * -1 is the unset marker.
     */
    private boolean isLengthSet() {
        return _length != -1;
    }

    /**
     * Builds floatLength bytes: byte 0 holds the sign in bit 7, a direction flag in bit 6 and a
     * hex-digit count in bits 0-5, and the rest hold the hex digits of the integer part followed
     * by the hex fraction, two per byte. Example "-2.5", length 4: integer part "2", fraction ".5"
     * gives "8000...", so the bytes are 0xC1 0x28 0x00 0x00. Digits beyond the length are dropped.
     */
    private byte[] toIBMFloat(String num, int floatLength){


        /* The first byte is defined as:

           Sign: The sign is a 1-bit field  occupying I-bit position 0.  The  sign
           position must be 0 for positive or 1 for negative.

           Exponent:   The  exponent is a 7-bit field occupying both bytes X and Y-
           bit positions 1 through 7, numbered from  left  to  right.   The  bias,
           which shifts the range of exponent values so the exponent can be stored
           as an unsigned integer, is 1000000B.

           Bit 6 Calculation of floating point value

           -------------- ----------------------------------------

           0              Divide the fraction by 16 ** N1, where N1=the
           number of leading zeros left-justified in the first seven bits
           of the mantissa.

           1              Multiply the fraction by 16 ** N1, where N1=the
           number of leading zeros shifted left-justified out of bit 6 of
           the mantissa.

        */

        int negativeNumber = 0;
        int moveDecDirection = 1;

        byte[] ret = new byte[floatLength];

        for (int i = 0; i < ret.length; i++)
            ret[i] = 0x00;

        // Null or empty input is treated as zero.
        if (null == num || 0 == num.length())
            num = "0";

        // strip the sign and remember it
        if ('-' == num.charAt(0)) {
            negativeNumber = 1;
            num = num.substring(1);
        }

        int decPoint = num.indexOf('.');

        // decPoint is the length of the int part

        int origDecPoint = decPoint;

        // split the number into the parts before and after the decimal point.  If there
        // is no decimal point, then the number is treated as an integer with a prepended
        // zero

        String left, right;

        if (decPoint < 0) {
            left = num;
            right = "";
        }
        else {
            left = num.substring(0, decPoint);
            right = num.substring(decPoint + 1);
        }

        // Prepending "0" lets an empty integer part, as in ".5", parse as zero; appending "0" does
        // the same for an empty fraction.
        left = new BigInteger("0" + left).toString(16);
        right = new BigInteger(right + "0").toString(16);

        // strip the leading zeroes, they are relevant to the fraction, and
        // causes errors in the hex string

        while (left.length() > 0 && '0' == left.charAt(0))
            left = left.substring(1);

        // decPoint becomes the number of hex digits before the point; with no integer part it
        // counts leading zero hex digits of the fraction text, and the direction flag is cleared
        // when there are any.
        if (left.length() > 0) {
            decPoint = left.length();
        } else {
            decPoint = 0;
            while (right.length() > 0 && '0' == right.charAt(0)) {
                moveDecDirection = 0;
                decPoint++;
                right = right.substring(1);
            }
        }

        String frac;
        if (origDecPoint >= 0) {
            frac = calcHexFraction(num.substring(origDecPoint));
        } else {
            frac = "";
        }

        // Zero writes only the sign bit in byte 0; every other byte stays 0.
        if (0 == left.length() && 0 == right.length()) {
            // 0.0
            ret[0] = (byte) ((negativeNumber & 0x01) << 7);
            return ret;
        }
        StringBuffer buf = new StringBuffer(left+frac);
        ret[0] = (byte) (((negativeNumber&0x01)<<7) | ((moveDecDirection&0x01)<<6) |
                         (decPoint & 0x3F));

        // Two hex digits per byte; an odd last digit is paired with 0.
        for (int i = 1; buf.length() > 0 && i < ret.length; i++) {
            int n1 = fromHex(buf.charAt(0));
            int n2 = buf.length() > 1 ? fromHex(buf.charAt(1)) : 0;
            ret[i] = (byte) ((n1 << 4) | n2);
            buf.delete(0, 2);   // delete works for shorter strings
        }

        return ret;

    }

    /**
     * Converts a decimal fraction such as ".5" into 20 hex digits. For each place it
     * binary-searches the digit n in 0-15 whose value n/16^k best fits what remains without
     * exceeding it, subtracts that value and moves to the next place. ".5" gives 8 followed by 19
     * zeros; ".1" begins 1999.
     */
    private String calcHexFraction(String frac){

        int scale = 20;
        
        long[] numerators = new long[scale];

        int mode = BigDecimal.ROUND_HALF_UP;

        BigDecimal goal = new BigDecimal(frac);
        BigDecimal base = FloatNode.sixteen;
                      
        // for each digit place, add a numerater
        for (int i = 0; i < scale; i++) {
            
            long n = 0;
            long hi = 0xF;
            long lo = 0;
                   
            while (true) {
                
                n = (hi+lo)/2;

                BigDecimal b = new BigDecimal(n).divide(base, scale+4, mode);
                int comp = b.compareTo(goal);

                if (0 == comp)
                    break;
                else if (comp > 0)
                    hi = n-1;
                else
                    lo = n+1;
                
                // No exact match: if the last probe overshot, step down one so the digit does not
                // exceed the goal.
                if (lo > hi) {

                    // no exact digit: take the largest digit that does not exceed the goal

                    if (comp > 0 && n > 0)
                        n--;
                    break;
                }
            }

            numerators[i] = n;
            
            BigDecimal b = new BigDecimal(n).divide(base, scale+4, mode);
            
            goal = goal.subtract(b);
            base = base.multiply(FloatNode.sixteen);
       
        }

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < numerators.length; i++)
            buf.append(FloatNode.hexDigit[(int) numerators[i]]);

        return buf.toString();
        
    }

    /**
     * Index of c in FloatNode.hexDigit, the table calcHexFraction also uses, or -1 if absent.
     */
    private static int fromHex(char c) {

        for (int i = 0; i < FloatNode.hexDigit.length; i++) {

            if (c == FloatNode.hexDigit[i])
                return i;
        }

        return -1;
    }

    /**
     * Bytes needed for the integer digits plus the sign nibble, digits/2 + 1, so 12345 and 1234
     * both need 3 bytes. A value that still has a fraction makes setScale(0) throw, and 0 is
     * returned.
     */
    private int getPackedLength(BigDecimal value) {
        try {
            
            /* 
             * Round to 0 decimal places, since non zero decimal places are
             * only specified when unpacking to a floating point type.
             */
            value = value.setScale(0);
        
            BigInteger bigInt = value.toBigInteger();
            bigInt = bigInt.abs();
            String numstring = bigInt.toString(10);

            return numstring.length()/2 + 1;
        } catch (Exception e) {
            return 0;
        }        
    }

    /* Writes packed decimal.      

       bytes defines the length. 

       value is a signed fixed point decimal value. 

       Will right justify with leading zeros to begin at high order
       nibble. The sign nibble is 0xC for positive and 0xD for negative
       values.

       Throws exception if value is too large for the size provided.
    */    
    private void writePacked(BigDecimal value, int bytes) {
        // calculate sign indicator
        byte signIndicator = 0x0C;

        int sign = value.signum();
        if (sign < 0) {
            signIndicator = 0x0D;
            value = value.abs();
        }

        byte[] packedBytes = convertPacked(value, bytes, signIndicator);            
        _data.writeBytes(packedBytes);  

        if (_isLogDebug) {
            _log.info("Write Packed Decimal value = " + value); // TODO: log for name
        }   


    }    

    /* Writes unsigned packed decimal.      

       bytes defines the length. 

       value is a (positive) integer value. 

       Will right justify with leading zeros to begin at high order
       nibble. The sign nibble is 0xF.

       Throws exception if value is too large for the size provided.

       value cannot be less than zero.
    */    

    private void writePackedUnsigned(BigDecimal value, int bytes) {    
        // unsigned sign indicator
        byte signIndicator = 0x0F;            
        byte[] packedBytes = convertPacked(value, bytes, signIndicator);            
        _data.writeBytes(packedBytes);  
        if (_isLogDebug) {
            _log.info("Write Packed Unsigned value = " + value); // TODO: log for name
        }   
    } 

    /**
     * Writes digits right to left: the last digit shares the final byte with the sign nibble, the
     * rest go two per byte, and unused leading bytes stay 0. 123 in 2 bytes with sign 0xC gives
     * 0x12 0x3C. n bytes hold 2n-1 digits, and a value that still has a fraction makes setScale(0)
     * throw ArithmeticException.
     */
    private byte[] convertPacked(BigDecimal value, int bytes, byte sign) {
        
        /* 
         * Round to 0 decimal places, since non zero decimal places are
         * only specified when unpacking to a floating point type.
         */
        value = value.setScale(0);
        
        BigInteger bigInt = value.toBigInteger();
        String numstring = bigInt.toString(10);

        if (numstring.length() > bytes*2 - 1) {            
	    _errorFound = numstring;
	    _errorExpected = null;
            throw new DataMismatchException("Too many digits for packed field of size " + bytes + " bytes.");
        }

        byte[] result = new byte[bytes];

        // read and write indices for conversion
        int rd = numstring.length() - 1;
        int wr = result.length - 1;

        // fill in the sign nibble on the low end        
        int b = sign | (Character.digit(numstring.charAt(rd--), 10) << 4);

        result[wr--] = (byte) b;
        
        // fill in the bytes with 2 digits per byte
        while (rd >= 0) {

            b = Character.digit(numstring.charAt(rd--), 10);

            if (rd >= 0) {
                b |= Character.digit(numstring.charAt(rd--), 10) << 4;
            }

            result[wr--] = (byte) b; 
        
        }

        return result;

    }

    /**
     * One byte per integer digit, plus one for a separate sign: 123 needs 3, or 4 with a separate
     * sign. Any exception gives 0.
     */
    private int getZonedLength(BigDecimal value, DecimalNode.ZonedDecimal n) {
        int sigDigits;
        try {
            BigInteger bigInt = value.toBigInteger();
            bigInt = bigInt.abs();
            String numstring = bigInt.toString(10);

            sigDigits = numstring.length();
            if (!n.isSeparateSign())
                return sigDigits;
        } catch (Exception e) {
            return 0;
        }        

        return sigDigits + 1; // separate sign requires one byte extra
    }

    /* Helper method that converts value into a zoned decimal byte array
     * of the given length. The value is rounded to 0 decimal places and
     * each digit is written as one byte 0xF0-0xF9, padded with leading
     * 0xF0. For signed fields the sign is either a separate leading or
     * trailing byte, or is put into the high nibble of the leading or
     * trailing digit (0xC for positive, 0xD for negative).

       Throws exception if value is too large for the size provided.

       value cannot be less than zero.
    */

    private byte[] convertZoned(BigDecimal value, int length, char sign, DecimalNode.ZonedDecimal n) {

        try {
            /* 
             * Round to 0 decimal places, since non zero decimal places are
             * only specified when unpacking to a floating point type.
             */

            value= value.setScale(0);
        } catch (ArithmeticException e) {
	    _errorFound = value.toString();
	    _errorExpected = null;
            throw new DataMismatchException("Invalid decimal value: " + value + " specified for zoned field.");
        }
        
        BigInteger bigInt = value.toBigInteger();
        String numstring = bigInt.toString(10);

        int sigDigits = numstring.length();

        if (sigDigits > length) {
	    _errorExpected = String.valueOf(length);
	    _errorFound = String.valueOf(sigDigits);
            throw new DataMismatchException("Too many digits [" + numstring + "] for zoned field of length " + length + ".");
        }

        byte[] result = new byte[length];        
        // fill in leading zeros
	int wr;
        for (wr = 0; wr < length - sigDigits; wr++) {
	    result[wr] = (byte) 0xF0;
        }
        
        /* Write the EBCDIC digit bytes (0xF0-0xF9) for the value string. */
	
        for (int rd = 0; rd < sigDigits; rd++) {
	    result[wr++] = (byte) (Character.digit(numstring.charAt(rd), 10) + 240);
        }

        // Example: -123, length 5, signed with an embedded trailing sign: F0 F0 F1 F2 F3 becomes
        // F0 F0 F1 F2 D3.
        if(n.isSigned()) {

            int idx = 0;

            if (n.isSeparateSign()) {

                // A separate sign needs a spare leading byte, so the first byte must still be the
                // 0xF0 fill; 123 in length 3 with a separate sign fails.
                if ((byte) 0xF0 != result[0]) {
		    _errorFound = numstring;
		    _errorExpected = null;
                    throw new DataMismatchException("Zoned Decimal value [" + numstring + "] too large for separate sign");
                }

                // copy the number down to make room for the sign
                if (!n.isLeadingSign()) {
                    // Trailing sign: shift the digits left by one and put the sign in the last
                    // byte.
                    System.arraycopy(result, 1, result, 0, length - 1);
                    idx = length -1;
                }

                result[idx] = ('-' == sign) ? (byte) 96 :
                                              (byte) 78;

            }
            else {

                // Clear the sign nibble and fill it in with the sign indicator
                if(!n.isLeadingSign())
                    idx = length -1;
                result[idx] = (byte) ((result[idx] & 0xf) | 
                                      (('-' == sign) ? 208 :
                                                       192));

            }

        }

        return result;
    }

    /*
     * Helper method that converts value into an ASCII zoned decimal byte
     * array of the given length. The value is rounded to 0 decimal places
     * and each digit is written as one ASCII byte, padded with leading "0".
     * For signed fields the sign is either a separate leading or trailing
     * '+' or '-' byte, or is put into the high nibble of the leading or
     * trailing digit (0x3 for positive, 0x7 for negative).

     * Throws exception if value is too large for the size provided.

     * value cannot be less than zero.

     * @param value
     * @param length
     * @param sign
     * @param n
     * @return the byte array.    
     */
   
    private byte[] convertAsciiZoned(BigDecimal value, int length, char sign, DecimalNode.ZonedDecimal n){
            
        try {
            /* 
             * Round to 0 decimal places, since non zero decimal places are
             * only specified when unpacking to a floating point type.
             */                                
            value = value.setScale(0);
        } catch (ArithmeticException e) {
	    _errorFound = value.toString();
	    _errorExpected = null;
            throw new DataMismatchException("Invalid decimal value: " + value + " specified for zoned field.");
        }

        BigInteger bigInt = value.toBigInteger();
        String numstring = bigInt.toString(10);

        int sigDigits = numstring.length();
            
        if (sigDigits > length) {
	    _errorFound = String.valueOf(sigDigits);
	    _errorExpected = String.valueOf(length);
            throw new DataMismatchException("Too many digits [" + numstring + "] for zoned field of length " + length + ".");
        }
        
        byte[] result = new byte[length];
        int wr;
        // fill in leading zeros
        for(wr = 0; wr < length - sigDigits; wr++){
            result[wr] = 48;
        }
        // fill in the bytes with one digit per byte        
        for(int rd = 0; rd < sigDigits; rd++) {
            result[wr++] = (byte) (Character.digit(numstring.charAt(rd), 10) + 48);            
        }

        // Example: -123 in length 4 with a separate leading sign turns "0123" into "-123"; with an
        // embedded trailing sign the last byte 0x33 becomes 0x73.
        if(n.isSigned()) {

            int idx = 0;

            if(n.isSeparateSign()){

                if(48 != result[0]) {
		    _errorFound = numstring;
		    _errorExpected = null;
                    throw new DataMismatchException("Zoned decimal value [" + numstring + "] too large for separate sign");
                }

                // copy the number down to make room for the sign
                if(!n.isLeadingSign()){
                    System.arraycopy(result, 1, result, 0, length - 1);
                    idx = length-1;
                }

                result[idx] = ('-' == sign) ? (byte) 45 :
                    (byte) 43;

            }
            else {
                // Clear the sign nibble and fill it in with the sign indicator
                if(!n.isLeadingSign())
                    idx = length-1;
                result[idx] = (byte) ((result[idx] & 0xf) | (('-' == sign) ? 
                                                                          112 :
                                                                          48));
            }    
        }
        return result;
    }

    /**
     * Writes consecutive literal and filler nodes from _currentNode until another kind is reached.
     * A LiteralString value node stops the loop, since it is written by its own visit.
     */
    private void visitLiteralAndFiller() {
        while (true) {

            if (_currentNode.isLiteralNode()) {
                if (!(_currentNode instanceof StringNode.LiteralString)) {
                    visitLiteralNode();
                    continue;
                }
            }
            else if (_currentNode.isFillerNode()) {
                visitFillerNode();
                continue;
            }
            break;
        }
    }

    /**
     * Writes the literal node, and any literal nodes after it, through optionalNodeAfterVisit with
     * _state set to 1.
     */
    private void visitLiteralNode() {
        _state = 1;
        optionalNodeAfterVisit((SimpleNode.SingleSimpleNode) _currentNode, "");
    }

    /**
     * Writes a filler field: a Len child gets length 1 first, and a filler with its own delimiter
     * writes no spaces but queues the delimiter instead. Then moves past the filler.
     */
    private void visitFillerNode() {
        Node savednode = _currentNode;
        _currentNode = _currentNode.getFirstChild(); 

        if (_currentNode instanceof LenNode) {
            setLength(1);
            visit((LenNode) _currentNode, null);
            _currentNode.setLength(1);
        }
            
        if(!((DelimitedNode) savednode).hasDelim()) {
            _state = _currentNode.getStartState();
            visit((StringNode.FillerString) _currentNode, null);
        }
        if (((DelimitedNode) savednode).hasDelim()) {
            addPendingDelim((DelimitedNode) savednode);
        }
        toNextNode(savednode);
    }

    private void addPendingDelim(DelimitedNode n) {
         // clear out the pending delimiters that are shared as we are entering a new shared delim field
            
        if (n.isDelimShared() && (_state == 4)){
            _pendingDelimitedNodes.clear();           
        }
        // Duplicates are kept; each queued entry writes one delimiter.
        _pendingDelimitedNodes.add(n);        
    }

    /**
     * Writes every queued delimiter in queue order, then empties the queue.
     */
    private void visitPendingDelims() {
        for (int i = 0; i < _pendingDelimitedNodes.size(); i++) {
            visitDelim(_pendingDelimitedNodes.get(i), null);
        }
        _pendingDelimitedNodes.clear();
        _lastSharedDelimFieldProcessed = false;        
    }
}
