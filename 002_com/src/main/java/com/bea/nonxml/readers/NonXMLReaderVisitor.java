package com.bea.nonxml.readers;

import com.bea.nonxml.common.DataMismatchException;
import com.bea.nonxml.common.DataSource;
import com.bea.nonxml.common.MFLException;
import com.bea.nonxml.common.NoMoreDataException;
import com.bea.nonxml.common.NonXMLDataSource;
import com.bea.nonxml.common.NotEnoughDataException;
import com.bea.nonxml.common.TokenBuffer;
import com.bea.nonxml.model.AbstractNode;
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
import com.bea.nonxml.util.HexUtil;
import com.bea.nonxml.util.LiteralUtil;
import com.bea.nonxml.util.NamedIntStack;
import com.bea.nonxml.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Non XML reader Visitor
 */
final class NonXMLReaderVisitor extends AbstractVisitor {

    /**
     * Input supplied by the caller; the constructor asks it for _data, and close() passes through
     * to it.
     */
    private DataSource _source;

    /**
     * Reader over the input that every visit method consumes from; it also keeps the mark used for
     * backtracking, the backup position reported in errors and the text of the last delimiter it
     * matched.
     */
    private NonXMLDataSource _data;

    /**
     * Current state
     */
    private int _currentToken;

    /**
     * Saved state
     */
    private int _savedToken = -1;

    /**
     * Current value
     */
    private String _currValue;

    /**
     * child group
     */
    private boolean _hasRepeatChild = false;

    /**
     * token stack
     */
    private TokenBuffer _tokenBuf;

    /**
     * Length
     */
    private int _length = -1;

    /**
     * String length is in chars
     */
    private boolean _strlenInChars = false;

    /**
     * Map of repeat field
     */
    private Map _repeatFieldMap = new HashMap();

    /**
     * Map of delim value references
     */
    private Map _delimRefMap = new HashMap();

    /**
     * Map of delim escape char refs
     */
    private Map _delimEscCharRefMap = new HashMap();

    /**
     * Map of repeat count
     */
    private NamedIntStack _repeatCountStack = new NamedIntStack();

    /**
     * Undocumented system property to allow char position to be backed up for
     * string length indicator regardless of the if the string node has tag as
     * its parent or not.
     */
    public static boolean strLenInChars = Boolean
        .getBoolean("wli.nonxml.strLenInChars");

    /**
     * List of parsed values
     */
    private ArrayList _valueList = new ArrayList(20);

    // stack of value list positions used for backtracking
    private int _valueMarkPos = 0;

    /**
     * Stack of value-list positions pushed by setValueMark and popped by resetValueMark or
     * clearValueMark, with _valueMarkPos as its depth; its fixed size allows at most 100 open
     * field or group attempts at once.
     */
    private int[] _valueMarks = new int[100];

    /**
     * local name
     */
    private String _currentLocalName;

    /**
     * namespace uri
     */
    private String _currentUri = "";

    /**
     * value
     */
    private String _currentValue;

    /**
     * current parsed matched delimiter
     */
    private String _currentMatchedDelim;

    /**
     * Current min len of group delimiters that do not have refs
     */
    private int _currentMinLen = -1;

    /**
     * Current max len of group delimiters that do not have refs
     */
    private int _currentMaxLen = -1;

    /**
     * in best match, skip reporting
     */
    private boolean _noXMLOutput = false;

    /**
     * default val flag
     */
    private boolean _usedDefaultVal = false;

    /**
     * root node
     */
    private TopLevelNode _rootNode;

    /**
     * Turns on the info-level trace of each parse step; it is set from a system property in the
     * constructor or by setLogDebug, and most log calls test it first so their messages are not
     * built when tracing is off.
     */
    private boolean _isLogDebug = false;

    /**
     * Shared named logger; in debug mode the constructor attaches a console handler to it when it
     * has none.
     */
    public Logger _log = Logger
        .getLogger("com.bea.nonxml.readers.NonXMLReaderVisitor");

    /**
     * One NodeMatch per message or group whose parse is in progress, pushed at its start and
     * popped at its end or on failure. Child visits set _hasMatchedChild on the top entry, and
     * end-of-group code reads it to decide whether an absent optional part may close the group,
     * whether an empty group's tokens are dropped, and whether a match is passed on to the parent.
     */
    private Stack _nodeMatchStack = new Stack();

    /**
     * One NodeMatch per repeat-unbounded node in progress. A visit pushes an entry only when the
     * top entry is not already named after the node, so all occurrences share one entry; its
     * _hasMatchedChild turns true once an occurrence completes, and from then on a failed
     * occurrence ends the repetition instead of failing the parse.
     */
    private Stack _repeatUnboundedMatchStack = new Stack();

    /*
     * Set the repeat field to cache as a multiple of what value
     */
    private static int REPEAT_FIELD_CACHE_LIMIT = 20;

    /**
     * Binds the visitor to its input and starts the walk at the root, which must be a TopLevelNode
     * or the cast fails. The two static settings are re-read from system properties on every
     * construction, so the last visitor built decides them for all instances; the repeat limit
     * defaults to 20.
     */
    NonXMLReaderVisitor(DataSource source, Node rootNode) throws IOException {
        _source = source;
        _currentNode = rootNode;
        _rootNode = (TopLevelNode) rootNode;
        // The data reader is created once here and used for the whole parse.
        _data = _source.createData();
        _tokenBuf = new TokenBuffer();
        _isLogDebug = Boolean.getBoolean("wli.debugnonxml");
        if (_isLogDebug) {
            // The handler is added only when the named logger has none, so building several
            // visitors does not print each message several times.
            if (_log.getHandlers().length == 0) {
                class myhandler extends Handler {

                    public myhandler() {
                        super();
                    }

                    public void publish(LogRecord record) {
                        // Prints only the message text, one line per record, to standard output.
                        System.out.println(record.getMessage());
                    }

                    public void flush() {
                    }

                    public void close() throws SecurityException {
                    }
                }
                Handler myhandler = new myhandler();

                _log.addHandler(myhandler);
            }
            // Parent handlers stay in use only when the parent logger has the exact name tested
            // here; otherwise messages go only to this logger's own handlers.
            _log.setUseParentHandlers(_log.getParent().getName()
                .equalsIgnoreCase("com.bea.nonxml"));
        }
        strLenInChars = Boolean.getBoolean("wli.nonxml.strLenInChars");
        REPEAT_FIELD_CACHE_LIMIT = Integer.getInteger(
            "wli.nonxml.repeatlimit", 20).intValue();
    }

    NonXMLReaderVisitor(DataSource source, Node rootNode,
        String targetNamespaceURI) throws IOException {
        this(source, rootNode);
        // Namespace returned by getCurrentUri; the other constructor leaves it empty.
        _currentUri = targetNamespaceURI;
    }

    /**
     * Turn on logging
     */
    public void setLogDebug() {
        // Enables tracing after construction; unlike the system property it does not attach the
        // console handler, so output goes wherever the logger's existing handlers send it.
        _isLogDebug = true;
    }

    /**
     * Get next token. fill stack until we get a token
     * @return nextToken
     * @throws IOException
     */
    public int nextToken() throws IOException {
        // Returns the next token and refills the buffer on demand: get() throws
        // NotEnoughDataException when the buffer is empty, and the handler compacts the buffer,
        // restores the state saved after the previous refill and calls accept on _currentNode to
        // queue more tokens, after which the loop tries get() again. Tokens 1 and 10 also take
        // their string from the front of _valueList. Once the walk has set state 62, 62 is
        // returned. Any failure in the walk reaches the caller as an MFLException built from this
        // visitor.
        while (_data != null) {
            try {
                // Error details belong to the token being produced, so they are cleared each time;
                // the walk sets them again when it fails.
                _errorExpected = null;
                _errorFound = null;
                _errorOffset = -1;
                _state = _currentToken = _tokenBuf.get();
                switch (_currentToken) {
                    case 1:
                        // Token 1 and token 10 each own the front entry of _valueList; removing it
                        // here keeps the list in step with the buffer, which the visits fill in
                        // the same order.
                        _currentLocalName = (String) _valueList.remove(0);
                        break;

                    case 10:
                        _currentValue = (String) _valueList.remove(0);
                        break;
                    default:
                        break;
                }
                return _currentToken;
            } catch (NotEnoughDataException e) {
                // Discards the tokens already handed out before the walk adds new ones.
                _tokenBuf.compact();

                // Handing out tokens overwrote _state, so the state saved after the last refill is
                // restored and the walk resumes exactly where it stopped.
                if (_savedToken != -1) {
                    _state = _currentToken = _savedToken;
                }

                // State 62 is set only by the walk once the message is done, so the caller gets 62
                // instead of a new walk step.
                if (!hasNext()) {
                    return 62;
                }

                // The walk always needs a node to resume from; a null here means an earlier step
                // left the walk without one.
                if (_currentNode == null) {
                    throw new IllegalStateException(
                        "Internal error, current node is null");
                }

                try {
                    Node savednode = _currentNode;
                    // continue down tree to fill up stack
                    _currentNode.accept(this, null);
                    // When one accept left the walk on the same node and that node is not a direct
                    // child of the message, a repeat-unbounded group is visited again and again
                    // until it moves on or a visit raises the repeat flag, which the repeat visits
                    // raise at REPEAT_FIELD_CACHE_LIMIT boundaries. The flag is cleared after that
                    // loop and whenever the walk moved on.
                    if (_currentNode != null
                        && (!(_currentNode.getParent() instanceof TopLevelNode))
                        && savednode.equals(_currentNode)) {
                        if (_currentNode instanceof StructNode.RepeatUnboundedStructNode) {
                            while (savednode.equals(_currentNode)
                                && !hasRepeatChild()) {
                                _currentNode.accept(this, null);
                            }
                            resetRepeatChild();
                        }
                    } else {
                        resetRepeatChild();
                    }
                } catch (Exception ue) {
                    // Exceptions from the walk, DataMismatchException included, are wrapped with
                    // this visitor, so the caller receives MFLException.
                    throw MFLException.create(this, ue);
                }
                // Save current state
                _savedToken = _state;
                // The state saved just above lets the next refill resume from here.
                _tokenBuf.setlimit();
            } catch (Exception e) {
                throw MFLException.create(this, e);
            }
        }

        // Reached only if _data is null.
        throw new IOException("Unexpected end of token stream");
    }

    /**
     * Do we still have next
     * @return hasNext
     */
    public boolean hasNext() {
        // True until the walk sets state 62; nextToken uses it both to stop walking and to report
        // the end.
        return _state != 62;
    }

    /**
     * Close reader
     */
    public void close() {
        if (_source != null) {
            _source.close();
        }
    }

    /**
     * Handles the message node at both ends. At a tag state it queues the message's start or end
     * token and name, and pushes or pops the message-level NodeMatch so that every group below has
     * a parent record to mark. It then advances the walk while tokens remain; once the walk is
     * finished, any unread input is an error whose offset is the current byte position.
     */
    public Object visit(TopLevelNode n, Object data) {
        _currentToken = _state;
        if (isTag()) {
            if (isStartTag()) {
                if (_isLogDebug) {
                    _log.info("Parsing Message: " + n.getName());
                }
                // The message-level record is what top-level groups and fields mark as matched.
                _nodeMatchStack.push(new NodeMatch(n.getName()));
            } else {
                if (_isLogDebug) {
                    _log.info("Successfully parsed Message: " + n.getName());
                }
                _nodeMatchStack.pop();
            }

            // The name is added to _valueList for both the start and the end token.
            _tokenBuf.put(_currentToken);
            _valueList.add(n.getName());
        }

        // do the walk
        if (hasNext()) {
            // Moves the walk into the message's first child or on from the last one.
            toNextNode();
        }
        // The whole input must be consumed: a message that parses completely but leaves bytes
        // behind fails here.
        if ((!hasNext()) && (_data.hasMoreData())) {
            _errorOffset = _data.getCurrentBytePosition();
            throw new RuntimeException(
                "Did not completely process all input data.");
        }
        return data;
    }

    /**
     * Reads the length prefix of a field: its first child reads the digits into _currValue, which
     * is parsed as an int and stored as the pending length that the next length-aware reader uses
     * in place of the node's own length and then clears. A non-number lets NumberFormatException
     * propagate and a negative value is a DataMismatchException. On any failure the walk is put
     * back on the owning field's start state so the caller's recovery starts from that field. For
     * example, a prefix read as 12 makes the following string read 12 bytes or chars.
     */
    public Object visit(LenNode n, Object data) {
        if (_isLogDebug) {
            _log.info("Visiting Length Node for node: " + n.getParentName());
        }
        // The length reader is the first child; the walk enters it at its start state.
        _currentNode = _currentNode.getFirstChild();
        _state = _currentNode.getStartState();
        try {
            _currentNode.accept(this, data);
        } catch (RuntimeException e) {
            // The owning field becomes the current node again before rethrowing, because the
            // failed child left the walk inside itself.
            _currentNode = n.getParent();
            _state = _currentNode.getStartState();
            throw e;
        }
        // The prefix is fixed-format data, so any delimiter recorded before or during the child
        // read no longer applies.
        _currentMatchedDelim = null;
        // _currValue holds the text the child read; parseInt accepts an optional sign and decimal
        // digits only.
        int len = Integer.parseInt(_currValue);
        if (len < 0) {
            _currentNode = n.getParent();
            _state = _currentNode.getStartState();
            _errorFound = _currValue;
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("Invalid length for node: "
                + n.getParentName());
        }
        setLength(len);

        if (_isLogDebug) {
            _log.info("Length Node value for node: " + n.getParentName()
                + " is: " + _currValue);
        }

        // A child read can set _noXMLOutput; clearing it keeps that from hiding the owning field's
        // value.
        _noXMLOutput = false;

        // go for next
        toNextNode();
        return null;
    }

    /**
     * Matches the tag that introduces a field or group: the first child reads the tag, receiving
     * the expected tag text as data so that string and zoned readers take the tag's length, and
     * n.matches compares the result. A pending length from an earlier prefix is saved and restored
     * around the read because the child read clears it, so the value after the tag still uses it.
     * A mismatch records what was found and where, moves the walk back up and throws
     * DataMismatchException so the caller can try an alternative.
     */
    public Object visit(TagNode n, Object data) {
        if (_isLogDebug) {
            _log.info("Visiting Tag Node for node: " + n.getParentName());
        }
        _currentNode = _currentNode.getFirstChild();
        _state = _currentNode.getStartState();
        // -1 means no pending length, so nothing is restored afterwards.
        int savedlen = -1;
        if (isLengthSet()) {
            savedlen = getLength();
        }
        try {
            // Set before the read so that an error thrown while reading the tag reports the tag
            // that was expected.
            _errorExpected = n.getTagValue(); // HACK resused
            _currentNode.accept(this, n.getTagValue());
        } catch (RuntimeException e) {
            _currentNode = n.getParent();
            _state = _currentNode.getStartState();
            throw e;
        }

        // Restores the length prefix for the value that follows the tag; the tag read reset it.
        if (savedlen != -1) {
            setLength(savedlen);
        }

        // On mismatch the walk goes up one level from where the tag read left it and re-enters at
        // that node's start state.
        if (!n.matches(_currValue)) {
            _currentNode = _currentNode.getParent();
            _state = _currentNode.getStartState();

            if (_isLogDebug) {
                _log.info("Tag mismatch for node: " + n.getParentName());
            }
            _errorFound = _currValue;
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("Tag mismatch for node: "
                + n.getParent().getName());
        } else {
            _errorExpected = null;
            if (_isLogDebug) {
                _log.info("Found Tag match for node: " + n.getParentName());
            }
            _noXMLOutput = false;
        }
        // go for next
        toNextNode();
        return data;
    }

    /**
     * Flag that stops the iteration loops in nextToken and visitStruct. Repeat visits raise it at
     * REPEAT_FIELD_CACHE_LIMIT boundaries so the tokens collected so far are returned before more
     * occurrences are parsed; nextToken and visitStruct clear it.
     */
    private boolean hasRepeatChild() {
        return _hasRepeatChild;
    }

    private void resetRepeatChild() {
        _hasRepeatChild = false;
    }

    private void setRepeatChild() {
        _hasRepeatChild = true;
    }

    /**
     * Parses one occurrence of a group: pushes a NodeMatch, marks the data source, token buffer
     * and value list, queues the group's start token and name, then visits the current node
     * repeatedly until the walk comes back to n, a repeat flag is raised or the walk reaches the
     * message. Before each child it checks two cases where an optional part can be skipped because
     * a delimiter is already next. A DataMismatchException or NoMoreDataException resets all three
     * marks and then picks between skipping n, ending an enclosing repetition, jumping to the
     * parent's end or rethrowing. On success the marks are cleared, or the tokens dropped when
     * _resetValueMarks says the group matched nothing.
     */
    private Object visitStruct(StructNode n, Object data) {
        if (_isLogDebug && n.isAlternativeChild()) {
            _log.info("Trying alternative: " + n.getName());
        }
        _nodeMatchStack.push(new NodeMatch(n.getName()));

        // set Marker
        _data.setMark();
        // Data position, token buffer and value list are marked together and are reset or cleared
        // together, so a failed group leaves no tokens, values or consumed input behind.
        _tokenBuf.setMark();
        setValueMark();

        // _currentToken was set by the caller to the state on entry, so this queues the group's
        // start token, and the name is its matching _valueList entry.
        _tokenBuf.put(_currentToken);
        _valueList.add(n.getName());

        // go for next
        toNextNode();

        // A repeat flag left from an earlier group must not stop this group's loop before it
        // starts.
        resetRepeatChild();

        boolean doneWithNode = false;
        // Each pass visits one node, which advances _currentNode; the loop also ends when a repeat
        // visit raises the flag or the walk climbs to the message.
        while (!doneWithNode && (!hasRepeatChild())
            && !_currentNode.isTopLevelNode()) {
            try {
                // Tested before the accept, so the pass that visits n's own end state is the last
                // one.
                if (_currentNode.equals(n)) {
                    doneWithNode = true;
                }
                // check for keep going if we missed the delim
                if (_state == 1
                    && (_currentNode instanceof StructNode)
                    && ((StructNode) _currentNode).isOptional()
                    && ((DelimitedNode) _currentNode).hasDelim()
                    && !((DelimitedNode) _currentNode).getIsDelimOptional()) {
                    // Branch for an optional child group at its start state whose delimiter is
                    // mandatory: if that delimiter is next in the data, the group is present but
                    // empty. The parent is marked as matched, a record is pushed for the child,
                    // and the walk jumps to the child's end state, whose visit pops it;
                    // _matchedGroupNonOptionalDelim tells that end visit to keep the tokens. A
                    // mismatch just falls through to a normal visit, while running out of input
                    // goes to the outer handler.
                    try {
                        _matchedGroupNonOptionalDelim = false;
                        checkCurrentNodeDelim(((StructNode) _currentNode),
                            getDecoder(((DelimitedNode) _currentNode)
                                .getCharset()),
                            getEncoder(((DelimitedNode) _currentNode)
                                .getCharset()));
                        _currentMatchedDelim = _data
                            .getCurrentMatchedDelimiter();
                        _matchedGroupNonOptionalDelim = true;
                    } catch (DataMismatchException e) {
                    } catch (NoMoreDataException ne) {
                        throw ne;
                    }
                    if (_matchedGroupNonOptionalDelim) {
                        ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild = true;
                        _nodeMatchStack.push(new NodeMatch(_currentNode
                            .getName()));
                        _state = _currentNode.getEndState();
                        continue;
                    }
                }
                // Optional children after the parent's last required child may be skipped: if such
                // a child is at its start and the parent's own unshared delimiter is next, the
                // parent is complete, so the walk jumps to the parent's end state and the
                // remaining optional children are never tried.
                if (_currentNode.isAfterLastNonOptionalChild()) {
                    if ((_state == 1)
                        && (((_currentNode instanceof SimpleNode) && ((SimpleNode) _currentNode)
                            .isOptional()) || ((_currentNode instanceof StructNode) && ((StructNode) _currentNode)
                            .isOptional()))
                        && ((DelimitedNode) _currentNode.getParent())
                            .hasDelim()
                        && !((StructNode) _currentNode.getParent())
                            .isDelimShared()) {
                        boolean parentDelimMatch = false;

                        Node parent = _currentNode.getParent();
                        try {
                            checkCurrentNodeDelim(((StructNode) parent),
                                getDecoder(((DelimitedNode) parent)
                                    .getCharset()), getEncoder(((DelimitedNode) parent)
                                    .getCharset()));
                            parentDelimMatch = true;
                            _currentMatchedDelim = _data
                                .getCurrentMatchedDelimiter();
                        } catch (DataMismatchException e1) {
                        } catch (NoMoreDataException ne) {
                            throw ne;
                        }
                        if (parentDelimMatch) {
                            // we are in xml, we have control but have not
                            // consumed this stream yet
                            _currentNode = _currentNode.getParent();
                            _state = _currentNode.getEndState();
                            continue;
                        }
                    }
                }
                // Normal case: visit the current node, which reads data or recurses into a child
                // group and advances the walk.
                _currentNode.accept(this, data);
            } catch (DataMismatchException e) {
                // A failure anywhere inside means this occurrence of n failed: its record is
                // popped, the furthest byte position reached is kept as the error offset, and all
                // three marks are reset so the input is read again from where n started.
                _nodeMatchStack.pop();
                if (_errorOffset < _data.getCurrentBytePosition()) {
                    _errorOffset = _data.getCurrentBytePosition();
                }
                // Captured before the reset so it reflects whether the failed attempt ran out of
                // input; it later decides whether _errorFound is kept.
                boolean hasMoreData = _data.hasMoreData();
                _data.reset();
                _tokenBuf.reset();
                resetValueMark();

                // n is optional, follows its parent's last required child and failed before its
                // own end: its repeat bookkeeping is dropped, and if its delimiter is mandatory
                // the failure becomes an error; otherwise the walk skips past n and either returns
                // on state 4 or visits the next node directly.
                if (n.isAfterLastNonOptionalChild() && !doneWithNode
                    && n.isOptional()) {
                    if (n instanceof StructNode.RepeatCountStructNode
                        || n instanceof StructNode.RepeatUnboundedStructNode) {
                        _repeatCountStack.pop();
                        if (_repeatUnboundedMatchStack.size() > 0) {
                            _repeatUnboundedMatchStack.pop();
                        }
                    }
                    if (!n.getIsDelimOptional()) {
                        throw new DataMismatchException("Optional node "
                            + n.getName()
                            + "has missing non optional delimiter");
                    }
                    toNextNode(n);
                    if (_state == 4) {
                        return data;
                    }
                    return _currentNode.accept(this, data);
                }
                // A repeat-unbounded group that already completed an occurrence: this failure ends
                // the repetition. The walk moves to the next non-alternative node and continues
                // there, unless that lands on the message while input remains; then the walk is
                // put back and the original error rethrown, without the found text when the input
                // had run out.
                if ((n instanceof StructNode.RepeatUnboundedStructNode)
                    && (_repeatUnboundedMatchStack.size() > 0)
                    && ((NodeMatch) _repeatUnboundedMatchStack.peek())._hasMatchedChild) {
                    Node savedNode = _currentNode;
                    toNextNonAltNode(n);
                    if (!_data.hasMoreData()
                        || !(_currentNode instanceof TopLevelNode)) {
                        if (_state == 4) {
                            _repeatCountStack.pop();
                            return data;
                        }
                        if (n instanceof StructNode.RepeatCountStructNode
                            || n instanceof StructNode.RepeatUnboundedStructNode) {
                            _repeatCountStack.pop();
                            if (_repeatUnboundedMatchStack.size() > 0) {
                                _repeatUnboundedMatchStack.pop();
                            }

                        }
                        return _currentNode.accept(this, data);
                    } else {
                        _currentNode = savedNode;
                        if (!hasMoreData) {
                            _errorFound = null;
                        }
                        throw e;
                    }
                } else if (n instanceof StructNode.RepeatCountStructNode
                    && _repeatCountStack.peek() > 1) {
                    // A repeat-count group whose counter is above 1 stops repeating at this
                    // failure and the walk continues after n.
                    toNextNonAltNode(n);
                    _repeatCountStack.pop();

                    if (_state == 4) {
                        return data;
                    }
                    return _currentNode.accept(this, data);
                } else if ((!n.isOptional() && !n.isAlternativeChild())
                    || !n.hasMoreSibling()) {
                    // A required non-alternative group, or a last sibling, that failed: an
                    // optional last sibling closes its parent with state 4 when the parent is the
                    // message or has already matched a child; any other case rethrows.
                    if (n.isOptional() && !n.hasMoreSibling()
                        && ((n.getParent() instanceof TopLevelNode) || ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild)) {
                        _currentNode = n.getParent();
                        _state = 4;
                        return data;
                    } else {
                        if (_isLogDebug) {
                            _log
                                .info("Group: "
                                    + n.getName()
                                    + " is missing.  "
                                    + "byte buffer position is reset to position: "
                                    + _data.getCurrentBytePosition()
                                    + ", char buffer position is reset to position: "
                                    + _data.getCurrentCharPosition());
                        }
                        throw e;
                    }
                }
                // From here n is optional or an alternative with more siblings. An optional group
                // may be present as just its delimiter, which is consumed if it is there; a
                // repeat-delimited group tries its repeat delimiter instead.
                if (n.isOptional()) {
                    if (n instanceof StructNode.RepeatDelimitedStructNode) {
                        StructNode.RepeatDelimitedStructNode repeatnode = (StructNode.RepeatDelimitedStructNode) n;
                        try {
                            checkRepeatDelim(repeatnode, getDecoder(n
                                .getCharset()), getEncoder(n.getCharset()));
                        } catch (DataMismatchException me) {

                        }
                    } else {
                        try {
                            checkDelim(n, getDecoder(n.getCharset()),
                                getEncoder(n.getCharset()));
                        } catch (DataMismatchException me) {
                            // Only a delimiter that is both present on the node and mandatory
                            // turns its absence into an error.
                            if (n.hasDelim() && !n.getIsDelimOptional()) {
                                if (_isLogDebug) {
                                    _log
                                        .info("Struct node "
                                            + n.getName()
                                            + " has missing non optional delimiter.");
                                }
                                throw new DataMismatchException(
                                    "Struct node "
                                        + n.getName()
                                        + " has missing non optional delimiter.");
                            }
                        }
                    }
                }

                if (_isLogDebug) {
                    if (n.isOptional()) {
                        _log.info("Group: " + n.getName()
                            + " is optional and is not present, "
                            + "byte buffer position is reset to position: "
                            + _data.getCurrentBytePosition()
                            + ", char buffer position is reset to position: "
                            + _data.getCurrentCharPosition());
                    } else {
                        _log.info("Unable to match alternative Group: "
                            + n.getName() + ", trying next alternative.");
                    }
                }
                // Skips n so the next sibling or alternative is tried from the reset position, and
                // drops n's repeat bookkeeping.
                toNextNode(n);
                if (n instanceof StructNode.RepeatCountStructNode
                    || n instanceof StructNode.RepeatUnboundedStructNode) {
                    _repeatCountStack.pop();
                    if (_repeatUnboundedMatchStack.size() > 0) {
                        _repeatUnboundedMatchStack.pop();
                    }
                }
                return data;
            } catch (NoMoreDataException e) {
                // Out of input inside the group: the same bookkeeping as for a mismatch, then the
                // cases below decide whether the end of input legitimately ends a repetition, the
                // group, its parent or the message.
                _nodeMatchStack.pop();
                if (_errorOffset < _data.getCurrentBytePosition()) {
                    _errorOffset = _data.getCurrentBytePosition();
                }
                _data.reset();
                _tokenBuf.reset();
                resetValueMark();

                // A repeat-unbounded group with a completed occurrence, or a repeat-count group
                // past its first, simply stops repeating at the end of input.
                if ((n instanceof StructNode.RepeatUnboundedStructNode)
                    && ((NodeMatch) _repeatUnboundedMatchStack.peek())._hasMatchedChild) {
                    toNextNonAltNode(n);
                    _repeatCountStack.pop();
                    if (_repeatUnboundedMatchStack.size() > 0) {
                        _repeatUnboundedMatchStack.pop();
                    }
                    if (_state == 4) {
                        return data;
                    }
                    return _currentNode.accept(this, data);
                } else if (n instanceof StructNode.RepeatCountStructNode
                    && _repeatCountStack.peek() > 1) {
                    toNextNonAltNode(n);
                    _repeatCountStack.pop();
                    if (_state == 4) {
                        return data;
                    }
                    return _currentNode.accept(this, data);
                } else if (n.isAfterLastNonOptionalChild()) {
                    // n follows its parent's last required child. With an unshared parent
                    // delimiter, finding it ends the parent, not finding it advances the walk, and
                    // running out while checking ends the parent only if the parent already
                    // matched a child.
                    if (((DelimitedNode) n.getParent()).hasDelim()
                        && !((StructNode) n.getParent()).isDelimShared()) {
                        boolean parentDelimMatch = false;
                        Node parent = n.getParent();
                        try {
                            checkCurrentNodeDelim(((StructNode) parent),
                                getDecoder(((DelimitedNode) parent)
                                    .getCharset()), getEncoder(((DelimitedNode) parent)
                                    .getCharset()));
                            parentDelimMatch = true;
                            _currentMatchedDelim = _data
                                .getCurrentMatchedDelimiter();
                        } catch (DataMismatchException e1) {
                        } catch (NoMoreDataException ne) {
                            if (((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                                _currentNode = n.getParent();
                                _state = _currentNode.getEndState();
                                return data;
                            } else {
                                throw ne;
                            }
                        }
                        if (!parentDelimMatch) {
                            toNextNode();
                            return data;
                        } else {
                            _currentNode = n.getParent();
                            _state = _currentNode.getEndState();
                            return data;
                        }
                    } else if (!n.isOptional()) {
                        // Without an unshared parent delimiter, a required group missing at the
                        // end of input is an error, while an optional one closes a parent that has
                        // matched something.
                        throw new DataMismatchException(
                            "Non optional group not found");
                    } else if (((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                        _currentNode = n.getParent();
                        _state = _currentNode.getEndState();
                        _repeatCountStack.pop();
                        if (_repeatUnboundedMatchStack.size() > 0) {
                            _repeatUnboundedMatchStack.pop();
                        }
                        return data;
                    }
                    throw e;
                } else if (_data.hasMoreData()
                    && ((n.isOptional() || n.isAlternativeChild()) && n
                        .hasMoreSibling())) {
                    // test for the case where the first alternative exists and
                    // has an
                    // optional element and that optional element does not exist
                    // but the second alternative does. if the first alternative
                    // is not optional then it will give a not enough data in
                    // the case
                    // where there is no more data
                    if (_isLogDebug) {
                        if (n.isOptional()) {
                            _log.info("Group: " + n.getName()
                                + " is optional and is not present, "
                                + "byte buffer position is reset to position: "
                                + _data.getCurrentBytePosition()
                                + ", char buffer position is reset to position: "
                                + _data.getCurrentCharPosition());
                        } else {
                            _log.info("Unable to match alternative Group: "
                                + n.getName() + ", trying next alternative.");
                        }
                    }
                    // With input left, an optional group or an alternative with more siblings is
                    // skipped so the next one is tried.
                    toNextNode(n);
                    return data;
                } else if (n.isOptional() && !n.hasMoreSibling()
                    && ((n.getParent() instanceof TopLevelNode) || ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild)) {
                    // An optional last sibling closes its parent with state 4 when the parent is
                    // the message or has matched something.
                    _currentNode = n.getParent();
                    _state = 4;
                    return data;
                } else if (!n.isOptional() && !n.isRepeating()) {
                    // A required group that does not repeat keeps the original out-of-input error.
                    throw e;
                } else if (!n.isOptional()) {
                    throw new DataMismatchException(
                        "Non optional group not found");
                } else if (!n.hasMoreSibling()
                    && (n.getParent() instanceof TopLevelNode)) {
                    // An optional last child of the message finishes the message.
                    _currentNode = n.getParent();
                    _state = _currentNode.getEndState();
                    return data;
                } else if (n.hasMoreSibling()
                    && ((n.getParent() instanceof TopLevelNode))) {
                    // An optional child of the message with more siblings: if input remains, the
                    // next sibling starts; if not, the walk skips forward over optional siblings
                    // and finishes the message only when the sibling it stops on is optional as
                    // well, otherwise the input ended before a required part.
                    if (_data.hasMoreData()) {
                        _currentNode = n.getNextSibling();
                        _state = _currentNode.getStartState();
                        return data;
                    } else {
                        _currentNode = n;
                        while (_currentNode.hasMoreSibling()
                            && _currentNode.isOptional()) {
                            _currentNode = _currentNode.getNextSibling();
                        }
                        if (_currentNode.isOptional()) {
                            _currentNode = n.getParent();
                            _state = _currentNode.getEndState();
                            return data;
                        } else {
                            throw e;
                        }
                    }
                } else if (!_data.hasMoreData()
                    && n.isAfterLastNonOptionalChild()
                    && (n.getParent() instanceof TopLevelNode)) {
                    // Input exhausted after the message's last required child: the message ends
                    // here.
                    _currentNode = n.getParent();
                    _state = _currentNode.getEndState();
                    return data;
                } else {
                    if (_isLogDebug) {
                        _log
                            .info("Group: "
                                + n.getName()
                                + " is missing.  "
                                + "byte buffer position is reset to position: "
                                + _data.getCurrentBytePosition()
                                + ", char buffer position is reset to position: "
                                + _data.getCurrentCharPosition());
                    }
                    throw e;
                }
            }
        }
        // Success: the repeat flag that may have ended the loop is cleared.
        if (hasRepeatChild()) {
            resetRepeatChild();
        }
        if (_isLogDebug) {
            _log.info("Successfully parsed Group: " + n.getName());
            if (n.isAlternativeChild()) {
                _log.info("Parse successful for alternative: " + n.getName());
            }
        }
        // The input consumed by the group is kept. When an end visit set _resetValueMarks because
        // the group matched nothing, its start token and name are discarded; otherwise the buffer
        // and value list keep them.
        _data.clearMark();
        if (_resetValueMarks) {
            _tokenBuf.reset();
            resetValueMark();
            _resetValueMarks = false;
        } else {
            _tokenBuf.clearMark();
            clearValueMark();
        }
        return data;
    }

    /**
     * Tells whether the delimiter just matched closes n, checking in order: for a group that
     * shares its delimiter, the current value of its reference field, then its own delimiters;
     * then the values of its shared reference fields; then the first of its shared delimiters. It
     * expects _currentMatchedDelim to be set whenever a comparison is reached.
     */
    private boolean checkSharedDelim(StructNode n) {
        if (n.isDelimShared()) {
            if (n.hasDelimRefField()) {
                String val = (String) _delimRefMap.get(n.getDelimRefField());
                if (val != null) {
                    // The map can hold the escaped form set by the literal visit, so values are
                    // unescaped before being compared with the raw matched text.
                    val = LiteralUtil.unescapeLiteral(val);
                    if (_currentMatchedDelim.equals(val)) {
                        if (_isLogDebug) {
                            _log.info("Matched shared delimiter: "
                                + _currentMatchedDelim + " for Group: "
                                + n.getName());
                        }
                        return true;
                    }
                }
            }
            if (n.hasDelim()) {
                if (n.getDelims().contains(_currentMatchedDelim)) {
                    if (_isLogDebug) {
                        _log.info("Matched shared delimiter: "
                            + _currentMatchedDelim + " for Group: "
                            + n.getName());
                    }
                    return true;
                }
            }
        }
        if (n.hasSharedDelimRefFields()) {
            List sharedDelimRefFields = n.getSharedDelimRefFields();
            if (sharedDelimRefFields != null && !sharedDelimRefFields.isEmpty()) {
                Iterator iter = sharedDelimRefFields.iterator();
                while (iter.hasNext()) {
                    String delimRefField = (String) iter.next();
                    String delim = (String) _delimRefMap.get(delimRefField);
                    if (delim != null) {
                        delim = LiteralUtil.unescapeLiteral(delim);
                        if (_currentMatchedDelim.equals(delim)) {
                            if (_isLogDebug) {
                                _log.info("Matched shared delimiter: "
                                    + _currentMatchedDelim + " for Group: "
                                    + n.getName());
                            }
                            return true;
                        }
                    }
                }
            }
        }
        if (n.hasSharedDelims()) {
            List sharedDelims = n.getSharedDelims();
            if (sharedDelims != null && !sharedDelims.isEmpty()) {
                // Only the first shared delimiter is compared.
                if (((String) sharedDelims.get(0)).equals(_currentMatchedDelim)) {
                    if (_isLogDebug) {
                        _log.info("Matched shared delimiter: "
                            + _currentMatchedDelim + " for Group: "
                            + n.getName());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires n's delimiter at the current position: builds a pattern from n's delimiters and, if
     * its reference field already has a value, that value escaped as literal text, widening the
     * minimum and maximum delimiter lengths to cover it, and asks _data to match. Failure records
     * the backup position and throws DataMismatchException; after success the matched text is
     * available from _data. For example, delimiters of length 1 plus a reference value of length 2
     * give a minimum of 1 and a maximum of 2.
     */
    private void checkCurrentNodeDelim(StructNode n, CharsetDecoder decoder,
        CharsetEncoder encoder) {
        Pattern pattern = (n.getDelims() != null) ? n.getPattern() : null;
        int maxlen = (n.getDelims() != null) ? n.getLongestDelimLen() : -1;
        int minlen = (n.getDelims() != null) ? n.getShortestDelimLen() : -1;
        if (n.hasDelimRefField()) {
            Object val = _delimRefMap.get(n.getDelimRefField());
            if (val != null) {
                StringBuffer sb = new StringBuffer();
                if (pattern != null) {
                    sb.append(pattern.pattern());
                    sb.append('|');
                }
                String strval = (String) val;
                // Lengths are taken from the stored text before it is unescaped.
                if (strval.length() > maxlen) {
                    maxlen = strval.length();
                }
                if (minlen == -1 || strval.length() < minlen) {
                    minlen = strval.length();
                }
                strval = LiteralUtil.unescapeLiteral(strval);
                sb.append(LiteralUtil.escapeChars(strval));
                pattern = Pattern.compile(sb.toString());
            }
        }
        // Set before the attempt so that a mismatch reports the pattern that was expected.
        _errorExpected = pattern.pattern();
        if (!_data.matchDelim(decoder, pattern, minlen, maxlen, encoder)) {
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException(
                "Did not find the match for delimiter for struct node: "
                    + n.getName());
        }
        if (_isLogDebug) {
            _log.info("Matched delimiter: " + _currentMatchedDelim
                + " for Group: " + n.getName());
        }
    }

    /**
     * Compares the delimiter already matched with n's reference value, or, when n has no reference
     * field, with its own delimiter list; nothing is read. A reference field that has no value yet
     * gives false.
     */
    private boolean checkNodeDelim(StructNode n) {
        if (n.hasDelimRefField()) {
            Object val = _delimRefMap.get(n.getDelimRefField());
            if (val != null) {
                String strval = (String) val;
                strval = LiteralUtil.unescapeLiteral(strval);
                if (_currentMatchedDelim.equals(strval)) {
                    if (_isLogDebug) {
                        _log.info("Matched delimiter: " + _currentMatchedDelim
                            + " for Group: " + n.getName());
                    }
                    return true;
                }
            }
        } else if (n.hasDelim()) {
            if (n.getDelims().contains(_currentMatchedDelim)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes sure n's closing delimiter has been seen. When none has been matched yet, n's own
     * delimiter is tried at the current position; if that fails and n has shared delimiters, the
     * parent's pattern is tried only to record whichever delimiter is there. A recorded delimiter
     * that checkSharedDelim or checkNodeDelim accepts is enough, and so is any recorded one when
     * the current group shares its delimiter and is the last child of a non-message parent that
     * has more siblings. Otherwise the delimiter is required at the current position. Nodes
     * without delimiters or references pass.
     */
    private void checkDelim(StructNode n, CharsetDecoder decoder,
        CharsetEncoder encoder) {
        if (n.hasDelim() || n.hasDelimRefs()) {
            if (_currentMatchedDelim == null) {
                try {
                    checkCurrentNodeDelim(n, decoder, encoder);
                    return;
                } catch (DataMismatchException e) {
                    if (n.hasSharedDelims()) {
                        try {
                            StructNode parent = (StructNode) n.getParent();
                            // Failures here are ignored; the attempt only records which delimiter
                            // follows.
                            if (_data.matchDelim(getDecoder(parent.getCharset()), parent
                                .getPattern(),
                                parent.getShortestDelimLen(), parent
                                    .getLongestDelimLen(), getEncoder(parent
                                    .getCharset()))) {
                                _currentMatchedDelim = _data
                                    .getCurrentMatchedDelimiter();
                            }
                        } catch (Exception e1) {

                        }
                    }
                }
            }
            if (_currentMatchedDelim != null) {
                if (checkSharedDelim(n) || checkNodeDelim(n)) {
                    return;
                }
            }
            // A group that shares its delimiter and ends its parent leaves the closing delimiter
            // to the enclosing levels.
            if (_currentMatchedDelim != null && _currentNode instanceof StructNode
                && ((StructNode) _currentNode).isDelimShared()
                && !_currentNode.hasMoreSibling()
                && !(_currentNode.getParent() instanceof TopLevelNode)
                && _currentNode.getParent().hasMoreSibling()) {
                return;
            }
            // Last resort: the delimiter must be at the current position, or this throws.
            checkCurrentNodeDelim(n, decoder, encoder);
        }
    }

    /**
     * visit start and end of structure node
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StructNode.SingleStructNode n, Object data) {
        // Single group. The start visit parses one occurrence through visitStruct. The end visit
        // closes it: a group that matched nothing pops its record and, unless it was recognised by
        // its mandatory delimiter, marks its tokens for discard; a group that matched something
        // needs its delimiter, queues its end token and marks the parent as matched. Afterwards,
        // if n follows the parent's last required child and the parent's delimiter is present, the
        // parent ends at once.
        _currentToken = _state;
        if (isStartTag()) {
            if (_isLogDebug) {
                _log.info("Parsing Group: " + n.getName()
                    + ", current byte buffer position is: "
                    + _data.getCurrentBytePosition()
                    + ", current char buffer position is: "
                    + _data.getCurrentCharPosition());
            }
            return visitStruct(n, data);
        } else {
            if (!((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                _nodeMatchStack.pop();
                // In this branch _matchedGroupNonOptionalDelim is consumed, so it applies to this
                // group only.
                if (!_matchedGroupNonOptionalDelim) {
                    _resetValueMarks = true;
                }
                _matchedGroupNonOptionalDelim = false;
            } else {
                // checkDelim throws when the mandatory closing delimiter is missing, which fails
                // the enclosing visitStruct attempt.
                checkDelim(n, getDecoder(n.getCharset()), getEncoder(n
                    .getCharset()));
                _tokenBuf.put(_currentToken);
                _nodeMatchStack.pop();
                _resetValueMarks = false;
                ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild = true;
            }
            // go for next
            boolean parentDelimMatch = false;
            if (n.isAfterLastNonOptionalChild()) {
                if (((DelimitedNode) n.getParent()).hasDelim()) {
                    // A shared parent delimiter is compared with the delimiter already matched; an
                    // unshared one is looked for in the input.
                    if (((StructNode) n.getParent()).isDelimShared()) {
                        Node parent = n.getParent();
                        parentDelimMatch = checkSharedDelim(((StructNode) parent));

                    } else {
                        Node parent = n.getParent();
                        try {
                            checkCurrentNodeDelim(((StructNode) parent),
                                getDecoder(((DelimitedNode) parent)
                                    .getCharset()), getEncoder(((DelimitedNode) parent)
                                    .getCharset()));
                            parentDelimMatch = true;
                            _currentMatchedDelim = _data
                                .getCurrentMatchedDelimiter();
                        } catch (DataMismatchException e1) {
                        } catch (NoMoreDataException e) {
                            // Running out while looking ends the parent only when it has already
                            // matched a child.
                            if (((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                                _currentNode = n.getParent();
                                _state = _currentNode.getEndState();
                                return data;
                            } else {
                                throw e;
                            }
                        }
                    }

                }
            }
            // No parent delimiter: continue with the next node; otherwise jump to the parent's end
            // state.
            if (!parentDelimMatch) {
                toNextNode();
            } else {
                _currentNode = n.getParent();
                _state = _currentNode.getEndState();
            }
            return data;
        }
    }

    /**
     * visit start and end of struct count
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StructNode.RepeatCountStructNode n, Object data) {
        // Group repeated a fixed number of times, taken from the node or from an earlier field's
        // value. A count of zero skips an optional group and fails a required one. The start visit
        // pushes a counter and parses one occurrence, popping the counter if that fails; the end
        // visit queues the end token, pops the record, marks the parent as matched and lets
        // doRepeatCount choose between another occurrence and moving on.
        _currentToken = _state;
        if (isRepeatCountZero(n)) {
            if (n.isOptional()) {
                toNextNode(n);
                return data;
            } else {
                _errorOffset = _data.getCurrentBytePosition();
                throw new DataMismatchException(
                    "Cannot have a repeat count of zero for non optional group");
            }
        } else if (isStartTag()) {
            // push returns the counter for this node, which the trace reports.
            int repeatcnt = _repeatCountStack.push(n.getName());
            if (_isLogDebug) {
                _log.info("Parsing " + repeatcnt
                    + " instance of repeat count Group: " + n.getName()
                    + ", current byte buffer position is: "
                    + _data.getCurrentBytePosition()
                    + ", current char buffer position is: "
                    + _data.getCurrentCharPosition());
            }
            try {
                return visitStruct(n, data);
            } catch (RuntimeException e) {
                _repeatCountStack.pop();
                throw e;
            }
        } else {
            if (_isLogDebug) {
                _log.info("Parsed " + _repeatCountStack.peek()
                    + " instance of repeat count Group: " + n.getName());
            }
            _tokenBuf.put(_currentToken);
            _nodeMatchStack.pop();
            ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild = true;
            doRepeatCount(n);

            return data;
        }
    }

    /**
     * visit start and end of struct unbounded
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StructNode.RepeatUnboundedStructNode n, Object data) {
        // Group repeated until an occurrence fails or a delimiter shows the list is over. Its
        // NodeMatch entry is pushed only when the top entry belongs to another node, so all
        // occurrences share it. The start visit pushes a counter and parses one occurrence,
        // undoing both stacks if that fails. The end visit checks the delimiter, queues the end
        // token and then either sets state 1 to repeat or, when a shared delimiter or the parent's
        // delimiter follows, pops its stacks and jumps to the parent's end state.
        if (_repeatUnboundedMatchStack.isEmpty()
            || !((NodeMatch) _repeatUnboundedMatchStack.peek())._nodeName
                .equals(n.getName())) {
            _repeatUnboundedMatchStack.push(new NodeMatch(n.getName()));
        }

        // The entry state is also the token queued for this visit.
        _currentToken = _state;
        if (isStartTag()) {
            int repeatcnt = _repeatCountStack.push(n.getName());
            if (_isLogDebug) {
                _log.info("Parsing " + repeatcnt
                    + " instance of repeat unbounded Group: " + n.getName()
                    + ", current byte buffer position is: "
                    + _data.getCurrentBytePosition()
                    + ", current char buffer position is: "
                    + _data.getCurrentCharPosition());
            }
            try {
                visitStruct(n, data);
            } catch (RuntimeException e) {
                _repeatCountStack.pop();
                if (_repeatUnboundedMatchStack.size() > 0) {
                    _repeatUnboundedMatchStack.pop();
                }
                throw e;
            }
            // Every REPEAT_FIELD_CACHE_LIMIT occurrences, while input remains and the enclosing
            // record shows a match, the repeat flag is raised so nextToken stops and hands back
            // the tokens parsed so far; with a limit of 20 this happens at counter values 20, 40
            // and so on.
            if ((_repeatCountStack.peek() > 0)
                && (_repeatCountStack.peek() % REPEAT_FIELD_CACHE_LIMIT == 0) && _data.hasMoreData()
                && ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                setRepeatChild();
            }
            return data;
        } else {
            if (_isLogDebug) {
                _log.info("Parsed " + _repeatCountStack.peek()
                    + " instance of repeat unbounded Group: " + n.getName());
            }
            // The same boundary is checked at the end of each occurrence.
            if ((_repeatCountStack.peek() > 0)
                && (_repeatCountStack.peek() % REPEAT_FIELD_CACHE_LIMIT == 0)) {
                setRepeatChild();
            }
            // The closing delimiter must be present or already matched; checkDelim throws
            // otherwise.
            checkDelim(n, getDecoder(n.getCharset()), getEncoder(n.getCharset()));
            _tokenBuf.put(_currentToken);
            // Computed after checkDelim, which may have recorded the delimiter being compared.
            boolean matchedshareddelim = matchedSharedDelim(n);
            // An occurrence that matched nothing is an error unless it ran into a shared
            // delimiter.
            if (!((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild
                && !matchedshareddelim) {
                _errorOffset = _data.getBackupPosition();

                throw new DataMismatchException("No data found for Group "
                    + n.getName());
            }
            // n's own record decides the parent's flag: after the pop, the parent record takes n's
            // value, and the repeat entry is marked as having a completed occurrence.
            boolean parentmatched = ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild;
            _nodeMatchStack.pop();
            ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild = parentmatched;
            ((NodeMatch) _repeatUnboundedMatchStack.peek())._hasMatchedChild = true;
            // An occurrence that matched nothing but met a shared delimiter leaves no output: its
            // tokens are discarded.
            if (!parentmatched && matchedshareddelim) {
                _resetValueMarks = true;
            }
            boolean parentDelimMatch = false;
            if (!matchedshareddelim) {
                // go for next
                Node parent = n.getParent();
                // After the parent's last required child the parent's delimiter may follow: a
                // shared one is matched with the parent's pattern and then checked with
                // checkSharedDelim, an unshared one is required by checkCurrentNodeDelim; any
                // failure just means another occurrence follows.
                if (n.isAfterLastNonOptionalChild()
                    && (parent instanceof StructNode)) {
                    // Cleared so that the shared check compares only a delimiter matched here.
                    _currentMatchedDelim = null;
                    if (((StructNode) parent).hasDelim()) {
                        // we are in xml, we have control but have not consumed
                        // this stream yet
                        if (((StructNode) parent).isDelimShared()) {
                            if (_data.matchDelim(
                                getDecoder(((StructNode) parent).getCharset()),
                                (((StructNode) parent).getPattern()),
                                ((StructNode) parent).getShortestDelimLen(),
                                ((StructNode) parent).getLongestDelimLen(),
                                getEncoder(((StructNode) parent).getCharset()))) {
                                _currentMatchedDelim = _data
                                    .getCurrentMatchedDelimiter();
                                parentDelimMatch = checkSharedDelim(((StructNode) parent));
                            }
                        } else {
                            try {
                                checkCurrentNodeDelim(((StructNode) parent),
                                    getDecoder(((DelimitedNode) parent)
                                        .getCharset()),
                                    getEncoder(((DelimitedNode) parent)
                                        .getCharset()));
                                parentDelimMatch = true;
                                _currentMatchedDelim = _data
                                    .getCurrentMatchedDelimiter();
                            } catch (Exception e) {
                            }
                        }
                    }

                }
            } else {
                parentDelimMatch = true;
            }
            // No closing delimiter: state 1 with _currentNode still on n makes the walk start
            // another occurrence of n.
            if (!parentDelimMatch) {
                _state = 1;
                return data;
            } else {
                if (_isLogDebug) {
                    _log.info("Matched shared delimiter: "
                        + _currentMatchedDelim + " for Group: "
                        + n.getName());
                }
                // The list is over: both stacks are popped and the parent's end state comes next.
                if (_repeatUnboundedMatchStack.size() > 0) {
                    _repeatUnboundedMatchStack.pop();
                }
                _repeatCountStack.pop();
                _currentNode = n.getParent();
                _state = _currentNode.getEndState();
                return data;
            }
        }
    }

    /**
     * visit start and end of struct delimited
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StructNode.RepeatDelimitedStructNode n, Object data) {
        // Group repeated until its repeat delimiter appears. At the start, a repeat delimiter in
        // the input ends the list (state 4, then the walk moves on); otherwise a counter is pushed
        // and one occurrence parsed. If input runs out while this is the message's last child, the
        // message ends. The end visit pops the counter, requires the closing delimiter, queues the
        // end token, marks the parent as matched and sets state 1 so that the next visit looks for
        // the terminator again.
        _currentToken = _state;
        if (isStartTag()) {
            try {
                checkRepeatDelim(n, getDecoder(n.getCharset()), getEncoder(n
                    .getCharset()));
            } catch (DataMismatchException e) {
                int rptcnt = _repeatCountStack.push(n.getName());
                if (_isLogDebug) {
                    _log.info("Parsing " + rptcnt
                        + " instance of repeat delimited Group: " + n.getName()
                        + ", current byte buffer position is: "
                        + _data.getCurrentBytePosition()
                        + ", current char buffer position is: "
                        + _data.getCurrentCharPosition());
                }
                try {
                    return visitStruct(n, data);
                } catch (NoMoreDataException e1) {
                    _repeatCountStack.pop();
                    // Running out is accepted only for the message's last child; the message's end
                    // visit runs at once.
                    if (!n.hasMoreSibling()
                        && (n.getParent() instanceof TopLevelNode)) {
                        _currentNode = n.getParent();
                        _state = _currentNode.getEndState();
                        return _currentNode.accept(this, data);
                    }
                    throw e1;
                } catch (RuntimeException e1) {
                    _repeatCountStack.pop();
                    throw e1;
                }
            }
            if (_isLogDebug) {
                _log.info("Matched repeat delimiter: " + _currentMatchedDelim
                    + " for Group: " + n.getName());
            }
            _state = 4;
            // go for next
            toNextNode();
            return data;
        } else {
            if (_isLogDebug) {
                _log.info("Parsed " + _repeatCountStack.peek()
                    + " instance of repeat delimited Group: " + n.getName());
            }
            _repeatCountStack.pop();
            checkDelim(n, getDecoder(n.getCharset()), getEncoder(n
                .getCharset()));
            _tokenBuf.put(_currentToken);
            _nodeMatchStack.pop();
            ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild = true;
            // State 1 on n sends the walk back to the start branch, which checks for the repeat
            // delimiter first.
            _state = 1;
            return data;
        }
    }

    /**
     * Requires the repeat delimiter at the current position. The minimum and maximum lengths are
     * both the length of the pattern's text, so a pattern written as END gives 3 and 3, and a
     * pattern containing regex escapes is measured with its escape characters. A mismatch records
     * the offset and the expected pattern and throws.
     */
    private void checkRepeatDelim(RepeatDelimNode n, CharsetDecoder decoder,
        CharsetEncoder encoder) {
        Pattern delimPattern = n.getRepeatDelimPattern();
        int len = delimPattern.pattern().length();
        if (!_data.matchDelim(decoder, delimPattern, len, len, encoder)) {
            _errorOffset = _data.getBackupPosition();
            _errorExpected = delimPattern.pattern();
            throw new DataMismatchException("Repeat delimiter not found");
        }
    }

    /**
     * Parses one occurrence of a field, in the same way as visitStruct: marks the three positions,
     * queues the start token and name, clears _currValue and the pending length, and visits nodes
     * until the walk returns to n, whose end visit queues the value. On a mismatch a non-empty
     * default is used instead when the next node is not a tag. Otherwise the marks are reset and
     * the field is skipped as optional or alternative, closes a repetition or its parent, or
     * fails. Running out of input follows similar rules, with a check for the parent's delimiter
     * when n follows the last required child.
     */
    private Object visitSimpleNode(SimpleNode n, Object data) {
        if (_isLogDebug && n.isAlternativeChild()) {
            _log.info("Trying alternative: " + n.getName());
        }
        _currentToken = _state;

        // set mark
        _data.setMark();
        // The three marks are set together, as in visitStruct, so the recovery below can undo all
        // of them.
        _tokenBuf.setMark();
        setValueMark();

        // set data
        _tokenBuf.put(_currentToken);
        _valueList.add(n.getName());
        // Cleared so that a value from a previous field cannot be output for this one.
        _currValue = null;
        // Moves the walk into the field's reader child.
        toNextNode();

        // init length, could have been set during match;
        resetLength();

        // Each pass visits one node; the loop ends after n's end-state visit.
        boolean doneWithNode = false;
        while (!doneWithNode) {
            try {
                // Set before the accept so that the end-state visit of n is the final pass.
                if (_currentNode.equals(n)) {
                    doneWithNode = true;
                }
                // Each read starts from here, so a failure reports the position where that read
                // began unless the reader records a more precise offset.
                _errorOffset = _data.getCurrentBytePosition();
                _currentNode.accept(this, data);
            } catch (DataMismatchException e) {
                _noXMLOutput = false;
                String msg = e.getMessage();
                // Decoding failures report the field's charset as what was expected.
                if ((msg != null) && msg.contains("decoding")) {
                    _errorExpected = n.getCharset().displayName();
                }
                // Input is rewound to where the field began before any recovery.
                _data.reset();
                // handle default
                if (n.hasDefault() && (n.getDefault().length() > 0)) {
                    // Fallback to the default: only the input was rewound, the start token and
                    // name stay queued, and the walk advances past the failed node. If the next
                    // node is a tag the default cannot be used and the walk is put back; otherwise
                    // _usedDefaultVal tells visitEndSimpleNode not to clear the data mark.
                    _currValue = n.getDefault();
                    Node savednode = _currentNode;
                    toNextNode();
                    // ensure next is not a tag
                    if (!(_currentNode instanceof TagNode)) {
                        _usedDefaultVal = true;
                        return data;
                    } else {
                        // reset
                        _currentNode = savednode;
                        _currValue = null;
                    }
                }
                // From here the field's start token and name are discarded as well.
                resetValueMark();
                _tokenBuf.reset();

                // A repeat-unbounded field that already has an occurrence ends its repetition
                // here.
                if ((n instanceof SimpleNode.RepeatUnboundedSimpleNode)
                    && ((NodeMatch) _repeatUnboundedMatchStack.peek())._hasMatchedChild) {
                    toNextNonAltNode(n);
                    if (_state == 4) {
                        _repeatCountStack.pop();
                        return data;
                    }
                    return _currentNode.accept(this, data);
                } else if ((n.isOptional() || n.isAlternativeChild())
                    && n.hasMoreSibling()) {
                    // An optional field, or an alternative, with more siblings is skipped so that
                    // the next one is tried.
                    if (_isLogDebug) {
                        if (n.isOptional()) {
                            _log.info("Field: " + n.getName()
                                + " is optional and is not present, "
                                + "byte buffer position is reset to position: "
                                + _data.getCurrentBytePosition()
                                + ", char buffer position is reset to position: "
                                + _data.getCurrentCharPosition());
                        } else {
                            _log.info("Unable to match alternative Field: "
                                + n.getName() + ", trying next alternative.");
                        }
                    }

                    // goto next one in the alternative
                    if (n.isOptional() || n.isAlternativeChild()) {
                        toNextNode(n);
                    }

                    return data;
                } else if (n.isOptional() && !n.hasMoreSibling()
                    && ((n.getParent() instanceof TopLevelNode) || ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild)) {
                    // An optional last field closes its parent with state 4 when the parent is the
                    // message or has already matched a child.
                    _currentNode = n.getParent();
                    _state = 4;
                    return data;
                } else {
                    if (_isLogDebug) {
                        _log.info("Field: " + n.getName()
                            + " is missing.  "
                            + "byte buffer position is reset to position: "
                            + _data.getCurrentBytePosition()
                            + ", char buffer position is reset to position: "
                            + _data.getCurrentCharPosition());
                    }
                    throw e;
                }
            } catch (NoMoreDataException e) {
                // Out of input: same reset as for a mismatch, but no default is tried.
                _noXMLOutput = false;
                _data.reset();
                _tokenBuf.reset();
                resetValueMark();

                // A repeat-unbounded field with an earlier occurrence simply stops repeating.
                if (n instanceof SimpleNode.RepeatUnboundedSimpleNode
                    && ((NodeMatch) _repeatUnboundedMatchStack.peek())._hasMatchedChild) {
                    toNextNonAltNode(n);
                    if (_state == 4) {
                        _repeatCountStack.pop();
                        return data;
                    }
                    return _currentNode.accept(this, data);
                } else if (n.isAfterLastNonOptionalChild() && n.isOptional()) {
                    // Optional field after the parent's last required child: with an unshared
                    // parent delimiter, finding it ends the parent, not finding it advances the
                    // walk, and running out ends the parent only if the parent has matched
                    // something.
                    if (((DelimitedNode) n.getParent()).hasDelim()
                        && !((StructNode) n.getParent()).isDelimShared()) {
                        boolean parentDelimMatch = false;
                        Node parent = n.getParent();
                        try {
                            checkCurrentNodeDelim(((StructNode) parent),
                                getDecoder(((DelimitedNode) parent)
                                    .getCharset()), getEncoder(((DelimitedNode) parent)
                                    .getCharset()));
                            parentDelimMatch = true;
                            _currentMatchedDelim = _data
                                .getCurrentMatchedDelimiter();
                        } catch (DataMismatchException e1) {
                        } catch (NoMoreDataException ne) {
                            if (((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                                _currentNode = n.getParent();
                                _state = _currentNode.getEndState();
                                return data;
                            } else {
                                throw e;
                            }
                        }
                        if (!parentDelimMatch) {
                            toNextNode();
                            return data;
                        } else {
                            _currentNode = n.getParent();
                            _state = _currentNode.getEndState();
                            return data;
                        }
                    }
                    // Without that delimiter check, a parent that has matched something is ended
                    // here.
                    if (((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                        if (!n.isOptional()) {
                            _log.info("Field: " + n.getName()
                                + " is missing.  "
                                + "byte buffer position is reset to position: "
                                + _data.getCurrentBytePosition()
                                + ", char buffer position is reset to position: "
                                + _data.getCurrentCharPosition());
                            throw e;
                        } else {
                            _currentNode = n.getParent();
                            _state = _currentNode.getEndState();
                            return data;
                        }
                    }
                    throw e;
                } else if (((n.isOptional() || n.isAlternativeChild()) && n
                    .hasMoreSibling())
                    || ((n.isOptional() || n.isAlternativeChild()) && n
                        .hasMoreSibling())) {
                    // test for the case where the first alternative exists and
                    // has an
                    // optional element and that optional element does not exist
                    // but the second alternative does. if the first alternative
                    // is not optional then it will give a not enough data in
                    // the case
                    // where there is no more data

                    if (_isLogDebug) {
                        if (n.isOptional()) {
                            _log.info("Field: " + n.getName()
                                + " is optional and is not present, "
                                + "byte buffer position is reset to position: "
                                + _data.getCurrentBytePosition()
                                + ", char buffer position is reset to position: "
                                + _data.getCurrentCharPosition());
                        } else {
                            _log.info("Unable to match alternative Field: "
                                + n.getName() + ", trying next alternative.");
                        }
                    }

                    // goto next one in the alternative
                    toNextNode(n);
                    return data;
                } else if ((n.isOptional() && !n.hasMoreSibling())
                    && ((n.getParent() instanceof TopLevelNode) || ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild)) {
                    // Optional last field: closes its parent as in the mismatch handler.
                    _currentNode = n.getParent();
                    _state = 4;
                    return data;
                } else if (!n.hasMoreSibling()
                    && n.isOptional()
                    && n.getParent() instanceof TopLevelNode) {
                    // Optional last child of the message: the message itself ends.
                    _currentNode = n.getParent();
                    _state = _currentNode.getEndState();
                    return data;
                } else {
                    if (_isLogDebug) {
                        _log.info("Field: " + n.getName()
                            + " is missing.  "
                            + "byte buffer position is reset to position: "
                            + _data.getCurrentBytePosition()
                            + ", char buffer position is reset to position: "
                            + _data.getCurrentCharPosition());
                    }
                    // Every other out-of-input case is reported as a missing field.
                    throw new DataMismatchException("Field not found");
                }
            }
        }

        return data;
    }

    /**
     * Returns the first optional sibling that comes before n in the parent's child list, or null
     * when none precedes it.
     */
    private AbstractNode findOptionalSibling(AbstractNode n) {
        Iterator it = n.getParent().getChildren().iterator();
        while (it.hasNext()) {
            AbstractNode an = (AbstractNode) it.next();
            if (an == n) {
                return null;
            }
            if (an.isOptional()) {
                return an;
            }
        }
        return null;
    }

    /**
     * Same scan as findOptionalSibling, reporting only whether such a sibling exists.
     */
    private boolean hasOptionalSibling(AbstractNode n) {
        Iterator it = n.getParent().getChildren().iterator();
        while (it.hasNext()) {
            AbstractNode an = (AbstractNode) it.next();
            if (an == n) {
                return false;
            }
            if (an.isOptional()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A delimited field directly inside a repeat-unbounded group that is itself a child of the
     * message, i.e. one field of a delimited record list.
     */
    private boolean isCSVField(AbstractNode n) {
        return (n instanceof DelimitedNode) && ((DelimitedNode) n).hasDelim()
            && (n.getParent() instanceof StructNode.RepeatUnboundedStructNode)
            && ((n.getParent().getParent().isTopLevelNode()));
    }

    /**
     * Completes a field: unless _noXMLOutput suppresses it, queues a value token (10) carrying
     * _currValue followed by token 4, clears the token and value marks and sets state 4; when
     * suppressed, the field's start token and name are discarded. Either way the value is stored
     * in the delimiter, repeat-count and escape-char reference maps when the field is declared as
     * such a reference, so later nodes can use it.
     */
    private Object visitEndSimpleNode(SimpleNode n, Object data) {
        if (!_noXMLOutput) {
            _tokenBuf.put(10);
            _valueList.add(_currValue);
            _state = 4;
            _currentToken = 4;
            _tokenBuf.put(_currentToken);
            _tokenBuf.clearMark();
            clearValueMark();
        } else {
            // Suppressed fields leave no tokens or values behind.
            _tokenBuf.reset();
            resetValueMark();
        }
        // The maps are filled even for suppressed fields, so a filler or a literal that is not
        // passed through can still feed a reference.
        if (n.isDelimRefField()) {
            _delimRefMap.put(n.getName(), _currValue);
        }
        if (n.isRepeatRefField()) {
            _repeatFieldMap.put(n.getName(), _currValue);
        }
        // Escape characters are stored ready for use inside a regular expression, since
        // visitStringNode splices them into patterns.
        if (n.isDelimEscCharRefField()) {
            _delimEscCharRefMap.put(n.getName(), LiteralUtil
                .escapeCharsForRegex(_currValue));
        }

        // The data mark is cleared unless a default value was used; the default flag covers this
        // field only.
        if (!_usedDefaultVal) {
            _data.clearMark();
        } else {
            _usedDefaultVal = false;
        }
        // The parent counts as matched unless the field was suppressed and ended at a shared
        // delimiter; repeat-delimited fields mark the parent in their own end visit.
        if ((!_noXMLOutput || !matchedSharedDelim(n))
            && !(n instanceof SimpleNode.RepeatDelimitedSimpleNode)) {
            ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild = true;
        }
        _noXMLOutput = false;
        return data;
    }

    /**
     * Single field. The start visit parses it with visitSimpleNode. The end visit decides whether
     * the value is output, fills a tagged field's empty value from its default, rejects a value
     * that crossed a record boundary, completes the field, and then either closes the parent when
     * a shared delimiter was matched or continues with the next node.
     */
    public Object visit(SimpleNode.SingleSimpleNode n, Object data) {
        if (isStartTag()) {
            if (_isLogDebug) {
                _log.info("Parsing Field: " + n.getName()
                    + ", current byte buffer position is: "
                    + _data.getCurrentBytePosition()
                    + ", current char buffer position is: "
                    + _data.getCurrentCharPosition());
            }
            return visitSimpleNode(n, data);
        } else {
            boolean matchedSharedDelim = false;
            // A shared delimiter right after an empty value, in a group with nothing matched yet,
            // means the field is absent, so nothing is output.
            if (matchedSharedDelim(n)) {
                matchedSharedDelim = true;
                if ((_currValue == null || _currValue.equals(""))
                    && !((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                    _noXMLOutput = true;
                }
            }
            if (_currentNode instanceof DelimitedNode) {
                // An optional field with a mandatory delimiter and an empty value is treated as
                // absent.
                if (_currentNode.isOptional()
                    && !((SimpleNode) _currentNode).getIsDelimOptional()
                    && (_currValue == null || _currValue.equals(""))) {
                    _noXMLOutput = true;
                }
            }
            // For a tagged field the default replaces an empty value, so a tag with no value still
            // yields the default.
            if (n.getFirstChild() instanceof TagNode) {
                if (n.hasDefault()
                    && (_currValue == null || _currValue.equalsIgnoreCase(""))) {
                    _currValue = n.getDefault();
                }
            }
            // if CSV field, make sure value does not have delim after end of a
            // delim value. this mean data could be scanned to the end in
            // incorrect case
            if (isCSVField((AbstractNode) _currentNode)) {
                // Only fields that are not last, have more siblings and a non-empty value are
                // checked: the value must not contain the repeat group's delimiter or its last
                // child's delimiter, since that means the read ran past the end of a record. For
                // example, with records ending in a newline, a value read as a, newline, b is
                // rejected unless the field's string has a data delimiter. The error offset points
                // at the start of the value.
                if (!_currentNode.isAfterLastNonOptionalChild()
                    && _currentNode.hasMoreSibling() && _currValue != null
                    && _currValue.length() > 0) {
                    StructNode.RepeatUnboundedStructNode parent = (StructNode.RepeatUnboundedStructNode) _currentNode
                        .getParent();
                    // The last child's delimiter is the one that ends each record.
                    Node lastChild = parent.getChild(parent
                        .getChildren().size() - 1);
                    if (lastChild instanceof DelimitedNode
                        && ((DelimitedNode) lastChild).hasDelim()) {
                        Pattern parentDelimPattern = parent.getPattern();
                        // Alternation of the group's delimiter pattern, when it has one, and the
                        // last child's.
                        String delimPattern = (parentDelimPattern == null ? ""
                            : (parentDelimPattern.pattern() + "|"))
                            + (((DelimitedNode) lastChild).getPattern()).pattern();
                        Pattern pattern = Pattern.compile(delimPattern);

                        Matcher matcher = pattern.matcher(_currValue);
                        if (matcher.find()) {
                            boolean error = true;
                            // A string wrapped in a data delimiter may legitimately contain
                            // delimiters.
                            if (_currentNode.hasChild()) {
                                Node child = _currentNode
                                    .getFirstChild();
                                if (child instanceof StringNode.StringString) {
                                    StringNode.StringString snode = (StringNode.StringString) child;
                                    if (snode.hasDataDelim()) {
                                        error = false;
                                    }

                                }
                            }
                            if (error) {
                                _errorOffset = _data.getBackupPosition()
                                    - _currValue.length();
                                throw new DataMismatchException(
                                    "Scanned past record boundary.");
                            }
                        }
                    }
                }
            }
            if (_isLogDebug) {
                _log.info("Successfully parsed Field: " + n.getName());
            }

            visitEndSimpleNode(n, data);
            // A shared delimiter closes the parent: state 4 on the parent is what the walk sees
            // next.
            if (matchedSharedDelim) {
                if (_isLogDebug) {
                    _log.info("Matched shared delimiter: "
                        + _currentMatchedDelim + " for Field: "
                        + n.getName());
                }
                _currentNode = n.getParent();
                _state = 4;
                return data;
            }
            // The delimiter has been accounted for, so it is cleared before the next field.
            _currentMatchedDelim = null;
            // go for next
            toNextNode();
            return data;
        }
    }

    /**
     * Ends an occurrence of a repeat-count node: the limit is the node's count or, when a repeat
     * field is set, the integer value recorded for that field. If the counter on top of the stack
     * equals the limit, the counter is popped and the walk moves on; otherwise state 1 starts
     * another occurrence. With a limit of 3, a counter of 3 moves on and a counter of 2 repeats.
     * Once the counter is above REPEAT_FIELD_CACHE_LIMIT every end raises the repeat flag.
     */
    private void doRepeatCount(RepeatNode n) {
        int repeatLimit = n.getRepeatCount();
        if (n.isRepeatFieldSet()) {
            repeatLimit = Integer.parseInt((String) _repeatFieldMap.get(n
                .getRepeatField()));
        }
        if (_repeatCountStack.peek() > REPEAT_FIELD_CACHE_LIMIT) {
            setRepeatChild();
        }
        if (_repeatCountStack.peek() == repeatLimit) {
            _repeatCountStack.pop();
            // go for next
            toNextNode();
        } else {
            _state = 1;
        }
    }

    /**
     * True when the effective count, from the node or its repeat field, is zero.
     */
    private boolean isRepeatCountZero(RepeatNode n) {
        int repeatLimit = n.getRepeatCount();
        if (n.isRepeatFieldSet()) {
            repeatLimit = Integer.parseInt((String) _repeatFieldMap.get(n
                .getRepeatField()));
        }
        return repeatLimit == 0;
    }

    /**
     * Field repeated a fixed number of times: the start visit pushes a counter and parses one
     * occurrence, popping the counter on failure; the end visit completes the field and lets
     * doRepeatCount decide whether another occurrence follows.
     */
    public Object visit(SimpleNode.RepeatCountSimpleNode n, Object data) {
        if (isStartTag()) {
            int repeatcnt = _repeatCountStack.push(n.getName());
            if (_isLogDebug) {
                _log.info("Parsing " + repeatcnt
                    + " instance of repeat count Field: " + n.getName()
                    + ", current byte buffer position is: "
                    + _data.getCurrentBytePosition()
                    + ", current char buffer position is: "
                    + _data.getCurrentCharPosition());
            }
            try {
                visitSimpleNode(n, data);
            } catch (RuntimeException e) {
                _repeatCountStack.pop();
                throw e;
            }
        } else {
            if (_isLogDebug) {
                _log.info("Parsed " + _repeatCountStack.peek()
                    + " instance of repeat count Field: " + n.getName());
            }
            visitEndSimpleNode(n, data);

            doRepeatCount(n);
        }
        return data;
    }

    /**
     * True when the last matched delimiter equals the current value of one of n's shared delimiter
     * reference fields or one of its shared delimiters; false when no delimiter has been matched.
     */
    private boolean matchedSharedDelim(DelimitedNode n) {
        if (_currentMatchedDelim == null) {
            return false;
        }
        List sharedDelimRefFields = n.getSharedDelimRefFields();
        if (sharedDelimRefFields != null && !sharedDelimRefFields.isEmpty()) {
            Iterator iter = sharedDelimRefFields.iterator();
            while (iter.hasNext()) {
                String delimRefField = (String) iter.next();
                String delim = (String) _delimRefMap.get(delimRefField);
                // Reference values are unescaped before comparing, as in checkSharedDelim.
                delim = LiteralUtil.unescapeLiteral(delim);
                if (delim != null && _currentMatchedDelim.equals(delim)) {
                    return true;
                }
            }
        }
        List delims = n.getSharedDelims();
        if (delims == null || delims.isEmpty()) {
            return false;
        }
        Iterator delimIter = delims.iterator();
        while (delimIter.hasNext()) {
            String delim = (String) delimIter.next();
            if (delim.equals(_currentMatchedDelim)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Field repeated until a shared delimiter ends the list or an occurrence fails. It works like
     * the group version: one NodeMatch entry for all occurrences and a counter per start, both
     * undone on failure. Each end completes the field and marks the repetition as having an
     * occurrence; without a shared delimiter state 1 starts another occurrence, with one the
     * stacks are popped and the parent's end state follows.
     */
    public Object visit(SimpleNode.RepeatUnboundedSimpleNode n, Object data) {
        if (_repeatUnboundedMatchStack.isEmpty()
            || !((NodeMatch) _repeatUnboundedMatchStack.peek())._nodeName
                .equals(n.getName())) {
            _repeatUnboundedMatchStack.push(new NodeMatch(n.getName()));
        }
        if (isStartTag()) {
            int rptcnt = _repeatCountStack.push(n.getName());
            if (_isLogDebug) {
                _log.info("Parsing " + rptcnt
                    + " instance of repeat unbounded Field: " + n.getName()
                    + ", current byte buffer position is: "
                    + _data.getCurrentBytePosition()
                    + ", current char buffer position is: "
                    + _data.getCurrentCharPosition());
            }
            try {
                visitSimpleNode(n, data);
            } catch (RuntimeException e) {
                _repeatCountStack.pop();
                if (_repeatUnboundedMatchStack.size() > 0) {
                    _repeatUnboundedMatchStack.pop();
                }
                throw e;
            }
            // Once the counter is above REPEAT_FIELD_CACHE_LIMIT every start raises the repeat
            // flag, unlike the group version, which uses multiples of the limit.
            if (_repeatCountStack.peek() > REPEAT_FIELD_CACHE_LIMIT) {
                setRepeatChild();
            }
            return data;
        } else {
            if (_isLogDebug) {
                _log.info("Parsed " + _repeatCountStack.peek()
                    + " instance of repeat unbounded Field: " + n.getName());
            }
            visitEndSimpleNode(n, data);

            ((NodeMatch) _repeatUnboundedMatchStack.peek())._hasMatchedChild = true;
            if (!matchedSharedDelim(n)) {
                _state = 1;
                return data;
            }

            if (_isLogDebug) {
                _log.info("Matched shared delimiter: " + _currentMatchedDelim
                    + " for Field: " + n.getName());
            }
            if (_repeatUnboundedMatchStack.size() > 0) {
                _repeatUnboundedMatchStack.pop();
            }
            _repeatCountStack.pop();
            _currentNode = n.getParent();
            _state = _currentNode.getEndState();
            return data;
        }
    }

    /**
     * Field repeated until its repeat delimiter appears. At the start, a repeat delimiter in the
     * input ends the list: the parent is closed if that delimiter is also shared, otherwise state
     * 4 is set and the walk moves on. Without it a counter is pushed and one occurrence is parsed.
     * The end visit marks the parent as matched, pops the counter, completes the field and sets
     * state 1 to look for the delimiter again.
     */
    public Object visit(SimpleNode.RepeatDelimitedSimpleNode n, Object data) {
        if (isStartTag()) {
            try {
                checkRepeatDelim(n, getDecoder(n.getCharset()), getEncoder(n
                    .getCharset()));
                // This branch pushes no counter, so the one checked is whatever is on top of the
                // stack.
                if (_repeatCountStack.peek() > REPEAT_FIELD_CACHE_LIMIT) {
                    setRepeatChild();
                }
                // Recorded so that the shared-delimiter check below can compare it.
                _currentMatchedDelim = _data.getCurrentMatchedDelimiter();
            } catch (DataMismatchException e) {
                int rptcnt = _repeatCountStack.push(n.getName());
                if (_isLogDebug) {
                    _log.info("Parsing " + rptcnt
                        + " instance of repeat delimited Field: " + n.getName()
                        + ", current byte buffer position is: "
                        + _data.getCurrentBytePosition()
                        + ", current char buffer position is: "
                        + _data.getCurrentCharPosition());
                }
                try {
                    return visitSimpleNode(n, data);
                } catch (RuntimeException e1) {
                    _repeatCountStack.pop();
                    throw e1;
                }
            }
            if (_isLogDebug) {
                _log.info("Matched repeat delimiter: " + _currentMatchedDelim
                    + " for Field: " + n.getName());
            }
            if (matchedSharedDelim(n)) {
                if (_isLogDebug) {
                    _log.info("Matched shared delimiter: "
                        + _currentMatchedDelim + " for Field: "
                        + n.getName());
                }
                _currentNode = n.getParent();
                _state = 4;
                return data;
            }
            _state = 4;
            // go for next
            toNextNode();
            return data;
        } else {
            if (_isLogDebug) {
                _log.info("Parsed " + _repeatCountStack.peek()
                    + " instance of repeat delimited Field: " + n.getName());
            }
            ((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild = true;
            _repeatCountStack.pop();
            visitEndSimpleNode(n, data);
            // State 1 on n sends the walk back to the start branch and its repeat-delimiter check.
            _state = 1;
            return data;
        }
    }

    /**
     * Strips a data delimiter enclosing a value and un-doubles escaped ones: when the value starts
     * with the delimiter, that many characters are removed from each end, a lone delimiter left
     * inside is an error, and each doubled delimiter becomes one. With " as the delimiter, "a""b"
     * becomes a"b while "a"b" throws. Values that do not start with the delimiter are returned
     * unchanged. The delimiter is spliced into the regexes as given.
     */
    private String removeDataDelim(String data, String dataDelim, String fieldname) {
        String ret;
        if (data.startsWith(dataDelim)) {
            String temp = data.substring(dataDelim.length(), data.length()
                - dataDelim.length());
            /* find a unescaped data delimiter */
            Pattern pattern = Pattern.compile("(?<!" + dataDelim + ")("
                + dataDelim + ")(?!" + dataDelim + ")+");
            // The pattern matches one delimiter that is neither directly preceded nor directly
            // followed by another, i.e. one that was not doubled.
            Matcher matcher = pattern.matcher(temp);
            if (matcher.find()) {
                _errorOffset = _data.getBackupPosition();
                throw new IllegalStateException("Data delimited field "
                    + fieldname + " contains unescaped data delimiter character '"
                    + dataDelim + "'");
            }
            // Doubled delimiters collapse to one.
            ret = temp.replaceAll(dataDelim + "{2}", dataDelim);
        } else {
            ret = data;
        }
        return (ret);
    }

    /**
     * Delimiter pattern for fields of a group: the pattern built from its reference values if any
     * are set, else its static pattern, with its shared-delimiter pattern added as a further
     * alternative.
     */
    private Pattern getDelimPattern(StructNode grandparent) {
        Pattern pattern = null;
        if (grandparent.hasDelimRefs()) {
            pattern = getDelimRefPattern(grandparent, pattern);
        }
        if (pattern == null) {
            pattern = grandparent.getPattern();
        }
        if (grandparent.hasSharedDelimPattern()) {
            pattern = Pattern.compile(pattern.pattern() + "|"
                + grandparent.getSharedDelimPattern().pattern());
        }
        return pattern;
    }

    /**
     * Reads the value of a string node
     * @param n
     * @param data
     * @return visit
     */
    private String visitStringNode(StringNode n, Object data) {
        // Reads a string field's text in one of three ways: the last required string of a
        // delimited group with a length reads a little extra and cuts at the group's delimiter;
        // any other field with a length, or read as a tag, reads exactly that length; a field
        // without a length reads up to a delimiter pattern that may honour an escape character.
        // Out-of-input and mismatch cases fall back to taking the remaining input or reading to a
        // shared delimiter where the field's position allows. Data delimiters and escape
        // characters are then removed from the result.
        CharSequence readchars = null;
        String ret = null;
        String escchar = null;
        String delimEscPattern = null;
        DelimitedNode parent = (DelimitedNode) n.getParent();
        // Case 1: a plain string that is the last required field of a delimited group and has a
        // length. The read takes the length plus room for the longest group delimiter minus one,
        // cuts the text at the first delimiter match and rewinds the unused part, so a short value
        // ended by the group's delimiter is still accepted.
        if (n instanceof StringNode.StringString
            && parent instanceof SimpleNode
            && ((SimpleNode) parent).isAfterLastNonOptionalChild()
            && (n.isLengthSet() || isLengthSet())
            && (((StructNode) ((Node) parent).getParent()).hasDelim())) {
            // Last field of a delimited group with a length: read the length
            // plus room for the group delimiter, then cut the value at the
            // group delimiter if one is found.
            StructNode grandparent = (StructNode) ((Node) parent).getParent();
            // For length 10 and a longest delimiter of 2, 11 units are read, enough to see a
            // delimiter that starts on the field's last character.
            int length = isLengthSet() ? getLength() : n.getLength();
            int lengthadjusted = length;
            int longestDelimLength = grandparent.getLongestDelimLen();
            if (longestDelimLength > 1) {
                lengthadjusted = lengthadjusted + (longestDelimLength - 1);
            }
            try {
                // Units are chars when the static property or the node says so, or when the string
                // is a tag; otherwise they are bytes.
                if (strLenInChars || n.isStrlenInChars()
                    || n.getParent() instanceof TagNode) {
                    readchars = _data.getChars(getDecoder(parent
                        .getCharset()), getEncoder(parent.getCharset()),
                        lengthadjusted);
                    ret = readchars.toString();
                } else {
                    // length in bytes, fill in the length byte by byte
                    ret = _data.getFixedLenBytesToChars(getEncoder(parent
                        .getCharset()), getDecoder(parent.getCharset()),
                        lengthadjusted);
                    // delim has been decided
                    _currentMatchedDelim = null;
                    if (_isLogDebug) {
                        _log
                            .info("Retrieved " + length
                                + " bytes directly from byte buffer. "
                                + "value = " + ret
                                + " _bytebuffer position :"
                                + _data.getCurrentBytePosition());
                    }
                }
            } catch (DataMismatchException dme) {
                // A failed fixed-length read, such as a decoding error, falls back to reading up
                // to the group's delimiter.
                ret = _data.getDelimitedChars(getDecoder(parent
                    .getCharset()), getEncoder(parent.getCharset()),
                    getDelimPattern(grandparent), null).toString();
            } catch (NoMoreDataException e) {
                // Out of input while the group is the message's last child or follows its parent's
                // last required child: whatever remains, as counted by getRemainingBytes, is read
                // instead.
                if ((grandparent.getParent() instanceof TopLevelNode && !grandparent
                    .hasMoreSibling())
                    || grandparent.isAfterLastNonOptionalChild()) {
                    // not enough data, take what there is
                    lengthadjusted = _data.getRemainingBytes();

                    if (strLenInChars || n.isStrlenInChars()
                        || n.getParent() instanceof TagNode) {
                        // length is in chars, get the chars directly.
                        readchars = _data.getChars(getDecoder(parent
                            .getCharset()), getEncoder(parent.getCharset()),
                            lengthadjusted);
                        ret = readchars.toString();
                    } else {
                        // length in bytes, fill in the length byte by byte
                        ret = _data.getFixedLenBytesToChars(getEncoder(parent
                            .getCharset()), getDecoder(parent.getCharset()),
                            lengthadjusted);
                    }
                } else if (!parent.hasSharedDelimPattern()) {
                    // No shared delimiter to fall back on: the field really is incomplete.
                    throw e;
                } else {
                    try {
                        // Fallback: reads bytes up to the shared delimiter with the root node's
                        // charset coders and decodes them with the field's charset.
                        ret = new String(_data
                            .getDelimitedBytes(getEncoder(_rootNode
                                .getCharset()), getDecoder(_rootNode
                                .getCharset()), parent.getMaxSharedDelimLen(),
                                parent.getMinSharedDelimLen(), parent
                                    .getSharedDelimPattern()), parent
                            .getCharset().name());
                    } catch (UnsupportedEncodingException ue) {
                        _errorOffset = _data.getBackupPosition();
                        throw new DataMismatchException(
                            "Unsupported encoding exception");
                    }

                }
            }
            // The value read may include the group delimiter and what follows it; it is cut at the
            // first match.
            Pattern pattern = getDelimPattern(grandparent);
            CharBuffer charBuffer = CharBuffer.wrap(ret.toCharArray());
            Matcher matcher = pattern.matcher(charBuffer);
            // break up value into first part and item delim
            if (matcher.find()) {
                // For example, length 5 reading ab,cd with delimiter , keeps ab, records the comma
                // as matched and moves the position back by 5 minus 2, so the comma is the next
                // thing read. The rewind is counted in characters of the value even when the read
                // was in bytes.
                ret = charBuffer.subSequence(0, matcher.start()).toString();
                _currentMatchedDelim = charBuffer.subSequence(matcher.start(),
                    matcher.end()).toString();
                // not at end of stream, backup the data
                if (!strLenInChars && !n.isStrlenInChars()
                    && !(n.getParent() instanceof TagNode)) {
                    _data.setByteBufferPosition(_data
                        .getCurrentBytePosition()
                        - (lengthadjusted - ret.length()));
                } else {
                    _data.setCharBufferPosition(_data
                        .getCurrentCharPosition()
                        - (lengthadjusted - ret.length()));
                }
            } else if (longestDelimLength > 1) {
                // No delimiter found: the extra units read for a multi-character delimiter are
                // given back, e.g. length 10 with a 3-character delimiter keeps 10 of the 12 read
                // and rewinds 2. If no more than the length came back, the position moves back by
                // the length of the data source's last matched delimiter.
                if (ret.length() > length) {
                    ret = ret.substring(0, length);
                    if (!strLenInChars && !n.isStrlenInChars()
                        && !(n.getParent() instanceof TagNode)) {
                        _data.setByteBufferPosition(_data
                            .getCurrentBytePosition()
                            - (longestDelimLength - 1));
                    } else {
                        _data.setCharBufferPosition(_data
                            .getCurrentCharPosition()
                            - (longestDelimLength - 1));
                    }

                } else {
                    if (!strLenInChars && !n.isStrlenInChars()
                        && !(n.getParent() instanceof TagNode)) {
                        _data.setByteBufferPosition(_data
                            .getCurrentBytePosition()
                            - _data.getCurrentMatchedDelimiter().length());
                    } else {
                        _data.setCharBufferPosition(_data
                            .getCurrentCharPosition()
                            - _data.getCurrentMatchedDelimiter().length());
                    }
                }
            }
        } else if (n.isLengthSet() || isLengthSet()) {
            // Case 2: a length is known, from a length prefix or the node, and when reading a tag
            // the expected tag's length takes over.
            int length = isLengthSet() ? getLength() : n.getLength();

            // when called from visit(TagNode), data holds the expected tag
            // value and its length is used instead
            if (data != null) {
                // E.g. an expected tag of HDR reads exactly 3 units.
                String expectedval = (String) data;
                length = expectedval.length();
            }

            try {
                if (strLenInChars || n.isStrlenInChars()
                    || n.getParent() instanceof TagNode) {
                    // length is in chars, get the chars directly.
                    readchars = _data.getChars(getDecoder(parent
                        .getCharset()), getEncoder(parent.getCharset()), length);
                    ret = readchars.toString();
                } else {
                    // length in bytes, fill in the length byte by byte
                    if (n instanceof StringNode.FillerString) {
                        // Filler bytes are consumed and replaced by that many spaces, whatever
                        // they held.
                        try {
                            _data.getBytes(new byte[length]);
                            char[] arrb = new char[length];
                            ret = new String(arrb).replace('\0', ' ');
                        } catch (IOException ioe) {

                        }
                    } else {
                        ret = _data.getFixedLenBytesToChars(getEncoder(parent
                            .getCharset()), getDecoder(parent.getCharset()),
                            length);
                        // delim has been decided
                        _currentMatchedDelim = null;
                        if (_isLogDebug) {
                            _log.info("Retrieved " + length
                                + " bytes directly from byte buffer. " + "value = "
                                + ret
                                + " _bytebuffer position :"
                                + _data.getCurrentBytePosition());
                        }
                    }
                }
            } catch (NoMoreDataException e) {
                // Out of input for the last child of the message: the remaining bytes are taken as
                // the value, and with none remaining the error is rethrown.
                if (((Node) parent).getParent() instanceof TopLevelNode
                    && !((Node) parent).hasMoreSibling()) {
                    // not enough data, take what there is
                    int len = _data.getRemainingBytes();
                    if (len == 0) {
                        throw e;
                    }
                    if (strLenInChars || n.isStrlenInChars()
                        || n.getParent() instanceof TagNode) {
                        readchars = _data.getChars(getDecoder(parent
                            .getCharset()), getEncoder(parent.getCharset()), len);
                        ret = readchars.toString();
                    } else {
                        ret = _data.getFixedLenBytesToChars(getEncoder(parent
                            .getCharset()), getDecoder(parent.getCharset()),
                            len);
                    }
                } else if (!parent.hasSharedDelimPattern()) {
                    // As in case 1, only a field with a shared delimiter can fall back to reading
                    // up to it.
                    throw e;
                } else {
                    try {
                        ret = new String(_data
                            .getDelimitedBytes(getEncoder(_rootNode
                                .getCharset()), getDecoder(_rootNode
                                .getCharset()), parent.getMaxSharedDelimLen(),
                                parent.getMinSharedDelimLen(), parent
                                    .getSharedDelimPattern()), parent
                            .getCharset().name());
                    } catch (UnsupportedEncodingException ue) {
                        _errorOffset = _data.getBackupPosition();
                        throw new DataMismatchException(
                            "Unsupported encoding exception");
                    }
                }
            }
        } else {
            // Case 3: no length, so the value runs to a delimiter; the pattern combines reference
            // values, or else the static delimiters, with the shared-delimiter pattern.
            if (parent.hasDelim() || parent.hasDelimRefs()
                || parent.hasSharedDelimPattern()) {
                // has delimiter
                Pattern pattern = null;
                if (parent.hasDelimRefs()) {
                    pattern = getDelimRefPattern(parent, pattern);
                }
                if (pattern == null) {
                    pattern = parent.getPattern();
                }
                if (parent.hasSharedDelimPattern()) {
                    pattern = Pattern.compile(pattern.pattern() + "|"
                        + parent.getSharedDelimPattern().pattern());
                }
                // With an escape character, taken from a reference field's value or from the node,
                // the pattern is rewritten so that an escaped delimiter does not end the value; a
                // single space means no escaping.
                if (parent.hasDelimEscChar()
                    || parent.hasDelimEscCharRefField()) {
                    if (parent.hasDelimEscCharRefField()) {
                        escchar = (String) _delimEscCharRefMap.get(parent
                            .getDelimEscCharRefField());
                    }
                    if (escchar == null && parent.hasDelimEscChar()) {
                        escchar = parent.getDelimEscChar();
                    }
                    if (escchar != null && !escchar.equalsIgnoreCase(" ")) {
                        // delimEscPattern collects the delimiters that can end the value after an
                        // unescaped character; delimPattern keeps the field's own delimiter for a
                        // match at the very start of the input.
                        delimEscPattern = pattern.pattern();

                        // Check for shared delim
                        String delimPattern = pattern.pattern();
                        if (!(((Node) parent).getParent() instanceof TopLevelNode)) {
                            // When the current node's parent follows its own parent's last
                            // required child, the delimiters of every enclosing group that shares
                            // its delimiter are added too, from the reference value if one is set,
                            // else from that group's pattern, skipping duplicates, so the value
                            // also stops where an enclosing group ends.
                            if (_currentNode.getParent()
                                    .isAfterLastNonOptionalChild()) {
                                StructNode parentNode = (StructNode) ((Node) parent).getParent();
                                boolean sdpresent = false;
                                if (delimEscPattern.length() == 0) {
                                    delimEscPattern = delimEscPattern
                                        + parent.getPattern().pattern() + "|";
                                } else {
                                    delimEscPattern = delimEscPattern + "|";
                                }
                                while (parentNode != null
                                    && parentNode.isDelimShared()) {
                                    // Check for delimrefs
                                    if (parentNode.hasDelimRefField()) {
                                        String fldval = (String) _delimRefMap
                                            .get(parentNode.getDelimRefField());
                                        if (fldval != null) {
                                            String newdelim = LiteralUtil
                                                    .escapeCharsForRegex(fldval)
                                                + "|";
                                            if (!delimEscPattern
                                                .contains(newdelim)) {
                                                delimEscPattern += newdelim;
                                            }
                                            sdpresent = true;
                                        }
                                    }
                                    // For shared delims
                                    if (!sdpresent) {
                                        String newdelim = parentNode
                                                .getPattern().pattern()
                                            + "|";
                                        if (!delimEscPattern.contains(newdelim)) {
                                            delimEscPattern += newdelim;
                                        }
                                    }
                                    if (parentNode.getParent() instanceof TopLevelNode) {
                                        parentNode = null;
                                    } else {
                                        parentNode = (StructNode) parentNode
                                            .getParent();
                                    }
                                    sdpresent = false;
                                }
                                // Drops the trailing alternation bar added above.
                                delimEscPattern = delimEscPattern.substring(
                                    0, delimEscPattern.length() - 1);
                            }
                        }

                        // A delimiter ends the value when it sits at the input start after zero to
                        // 24 pairs of escape characters, or follows a non-escape character
                        // directly or through one to 24 pairs; an odd run of escapes before it
                        // means it is escaped. With escape ! and delimiter comma, reading a!,b,c
                        // stops at the second comma and gives a!,b, which the escape removal below
                        // turns into a,b.
                        pattern = Pattern.compile("(?<=\\A("
                            + escchar
                            + escchar
                            + "){0,24})("
                            + delimPattern
                            + ")|"
                            + "(?<=([^"
                            + escchar
                            + "]("
                            + escchar
                            + escchar
                            + "){1,24}|[^"
                            + escchar
                            + "]))("
                            + delimEscPattern
                            + ")");
                        if (_isLogDebug) {
                            _log
                                .info("Regex Pattern : "
                                    + pattern.pattern()
                                    + " used to find the delimited string field");
                        }

                    }
                }
                String dataDelim = null;
                if (n.hasDataDelim()) {
                    dataDelim = n.getDataDelim();
                }
                // The offset and expected pattern are recorded in case the read fails; the
                // expected pattern is cleared after success.
                try {
                    _errorExpected = pattern.pattern();
                    _errorOffset = _data.getCurrentBytePosition();
                    ret = _data.getDelimitedChars(getDecoder(parent
                        .getCharset()), getEncoder(parent.getCharset()),
                        pattern, dataDelim).toString();
                    _errorExpected = null;
                    if (_isLogDebug) {
                        _log.info("Regex Pattern matched string = " + ret);
                    }
                } catch (DataMismatchException e) {
                    // Both a mismatch and running out fall back to the shared-delimiter read when
                    // the field has a shared pattern; otherwise the failure stands.
                    if (!parent.hasSharedDelimPattern()) {
                        throw e;
                    }
                    try {
                        _errorOffset = _data.getCurrentBytePosition();
                        ret = new String(_data
                            .getDelimitedBytes(getEncoder(_rootNode
                                .getCharset()), getDecoder(_rootNode
                                .getCharset()), parent.getMaxSharedDelimLen(),
                                parent.getMinSharedDelimLen(), parent
                                    .getSharedDelimPattern()), parent
                            .getCharset().name());
                    } catch (UnsupportedEncodingException ue) {
                        throw new DataMismatchException(
                            "Unsupported encoding exception");
                    }

                } catch (NoMoreDataException e) {
                    if (!parent.hasSharedDelimPattern()) {
                        throw e;
                    }
                    try {
                        _errorOffset = _data.getCurrentBytePosition();
                        ret = new String(_data
                            .getDelimitedBytes(getEncoder(_rootNode
                                .getCharset()), getDecoder(_rootNode
                                .getCharset()), parent.getMaxSharedDelimLen(),
                                parent.getMinSharedDelimLen(), parent
                                    .getSharedDelimPattern()), parent
                            .getCharset().name());
                    } catch (UnsupportedEncodingException ue) {
                        throw new DataMismatchException(
                            "Unsupported encoding exception");
                    }

                }
            } else {
                // A field with neither a length nor any delimiter cannot be read.
                _errorOffset = _data.getBackupPosition();
                throw new IllegalStateException(
                    "The simple node is not delimited and it does not have length set.");
            }
            _errorOffset = -1;
            // Records which delimiter ended the value, for the shared and closing-delimiter checks
            // that follow.
            _currentMatchedDelim = _data.getCurrentMatchedDelimiter();
        }
        // Data delimiters are stripped whichever way the value was read.
        if (n.hasDataDelim()) {
            ret = removeDataDelim(ret, n.getDataDelim(), n.getParent().getName());
        }
        // Escape removal: each occurrence of the escape character is dropped and the search
        // resumes one character past the match, so the character after an escape is kept even when
        // it is itself an escape; a!!b with escape ! becomes a!b. The escape text is used as a
        // regex.
        if ((parent.hasDelimEscChar() || parent.hasDelimEscCharRefField())
            && escchar != null && !escchar.equalsIgnoreCase(" ")) {
            String regex = escchar;
            if (_isLogDebug) {
                _log.info("Regex to remove escape char: " + regex);
            }
            Pattern escpattern = Pattern.compile(regex);

            Matcher matcher = escpattern.matcher(ret);
            boolean matchFound = matcher.find();
            String result = "";
            int start = 0;
            while (matchFound) {
                result += ret.substring(start, matcher.start());
                start = matcher.end();
                matchFound = matcher.find(start + 1);
            }
            result = result.concat(ret.substring(start));
            ret = result;
            if (_isLogDebug) {
                _log.info("Unescaped string: " + ret);
            }

        }
        return ret;
    }

    /**
     * Builds a delimiter pattern from reference fields: the given pattern if any, the current
     * value of each comma-separated reference field, then each shared reference field's value,
     * each unescaped and then escaped for regex, all joined with |. Patterns of enclosing
     * shared-delimiter groups without reference fields are put in front. Unset references are
     * skipped, and with neither a given pattern nor any set reference the result is null even when
     * enclosing groups have patterns. _currentMinLen and _currentMaxLen start from the node's
     * delimiters and widen to cover each reference value used.
     */
    private Pattern getDelimRefPattern(DelimitedNode parent, Pattern pattern) {
        String sb = "";
        String parentDelim = "";
        _currentMinLen = parent.getShortestDelimLen();
        _currentMaxLen = parent.getLongestDelimLen();
        if (pattern != null) {
            sb += pattern.pattern() + "|";
        }
        Object refval;
        String delimref;
        StringTokenizer st;
        String drf = parent.getDelimRefField();
        if (drf != null) {
            // Reference field names are comma separated and trimmed, so A, B names A and B.
            st = new StringTokenizer(drf, ",", false);
            while (st.hasMoreTokens()) {
                delimref = st.nextToken().trim();
                if (delimref != null) {
                    refval = _delimRefMap.get(delimref);
                    if (refval != null) {
                        String delim = (String) refval;
                        // Length bounds use the unescaped text, which is what appears in the
                        // input.
                        delim = LiteralUtil.unescapeLiteral(delim);
                        if (delim.length() > _currentMaxLen) {
                            _currentMaxLen = delim.length();
                        }
                        if (_currentMinLen == -1
                            || _currentMinLen > delim.length()) {
                            _currentMinLen = delim.length();
                        }
                        delim = LiteralUtil.escapeCharsForRegex(delim);
                        sb = sb + delim + "|";
                    }
                }
            }
        }

        List sharedDelimRefFields = parent.getSharedDelimRefFields();
        if (sharedDelimRefFields != null && !sharedDelimRefFields.isEmpty()) {
            Iterator iter = sharedDelimRefFields.iterator();
            while (iter.hasNext()) {
                String delimRefField = (String) iter.next();
                String delim = (String) _delimRefMap.get(delimRefField);
                if (delim != null) {
                    delim = LiteralUtil.unescapeLiteral(delim);
                    if (delim.length() > _currentMaxLen) {
                        _currentMaxLen = delim.length();
                    }
                    if (_currentMinLen == -1
                        || _currentMinLen > delim.length()) {
                        _currentMinLen = delim.length();
                    }
                    delim = LiteralUtil.escapeCharsForRegex(delim);
                    sb = sb + delim + "|";
                }
            }
        }

        // Walks up to the message, collecting the patterns of enclosing groups that share a
        // delimiter and have no reference field.
        Node current = ((Node) parent).getParent();
        while (!current.isTopLevelNode()) {
            if (current instanceof StructNode) {
                // Structural node. Check for a shared delimiter
                StructNode currentStruct = (StructNode) current;
                if (!currentStruct.hasDelimRefField()
                    && currentStruct.isDelimShared()) {
                    parentDelim += ((DelimitedNode) current).getPattern()
                        .pattern()
                        + "|";
                }
            }
            current = current.getParent();
        }

        if (sb.length() > 0) {
            if (parentDelim.length() > 0) {
                sb = parentDelim + sb;
            }
            // Drops the final bar.
            String patternStr = sb.substring(0, sb.length() - 1);
            pattern = Pattern.compile(patternStr);
        } else {
            pattern = null;
        }
        return pattern;
    }

    /**
     * visit StringNode.StringString
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StringNode.StringString n, Object data) {
        // Plain string: reads through visitStringNode, applies the node's trim rule and, for a
        // fixed-length value not read as a tag, removes trailing spaces; the pending length is
        // then used up.
        String value = visitStringNode(n, data);
        value = StringUtil.doTrim((StringNode) n, value);
        // fixed length values not read for a tag: trim the trailing spaces
        if ((data == null) && (isLengthSet() || n.isLengthSet())) {
            value = trimTrailing(value, ' ');
        }
        _currValue = value;
        resetLength();
        toNextNode();
        return null;
    }

    /**
     * Visit BinaryString
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StringNode.BinaryString n, Object data) {
        // Binary data as Base64: without a length the bytes run to the parent's delimiter, built
        // from reference values when it has any; with a length exactly that many bytes are read.
        // An I/O failure becomes a DataMismatchException.
        byte[] value = null;
        if (!(n.isLengthSet() || isLengthSet())) {
            DelimitedNode parent = (DelimitedNode) n.getParent();
            Pattern pattern = parent.getPattern();
            _currentMinLen = parent.getShortestDelimLen();
            _currentMaxLen = parent.getLongestDelimLen();
            if (parent.hasDelimRefs()) {
                pattern = getDelimRefPattern(parent, pattern);
            }
            value = _data.getDelimitedBytes(getEncoder(parent.getCharset()),
                getDecoder(parent.getCharset()), _currentMaxLen,
                _currentMinLen, pattern);
            _currentMatchedDelim = _data.getCurrentMatchedDelimiter();
        } else {
            int length = isLengthSet() ? getLength() : n.getLength();
            value = new byte[length];
            try {
                _data.getBytes(value);
            } catch (IOException e) {
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException("IO Exception");
            }
        }
        _currValue = getString(Base64.encode(value));
        // The matched delimiter is cleared after the read however it was found.
        _currentMatchedDelim = null;
        resetLength();
        toNextNode();
        return null;
    }

    /**
     * Widens each byte to a char; used for Base64 output, which is ASCII.
     */
    private String getString(byte[] arr) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            buf.append((char) arr[i]);
        }
        return buf.toString();
    }

    /**
     * Two lowercase hex digits per byte, so bytes 0x0A and 0xFF give 0aff.
     */
    private String toHexString(byte[] data) {
        String hexString;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            hexString = Integer.toHexString(data[i] & 0xff);
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            buf.append(hexString);
        }
        return buf.toString();
    }

    /**
     * visit BinaryHexString
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StringNode.BinaryHexString n, Object data) {
        // Binary data as hex text, read the same way as the Base64 variant.
        byte[] value = null;
        if (!(n.isLengthSet() || isLengthSet())) {
            DelimitedNode parent = (DelimitedNode) n.getParent();
            Pattern pattern = parent.getPattern();
            _currentMinLen = parent.getShortestDelimLen();
            _currentMaxLen = parent.getLongestDelimLen();
            if (parent.hasDelimRefs()) {
                pattern = getDelimRefPattern(parent, pattern);
            }
            value = _data.getDelimitedBytes(getEncoder(parent.getCharset()),
                getDecoder(parent.getCharset()), _currentMaxLen,
                _currentMinLen, pattern);
        } else {
            int length = isLengthSet() ? getLength() : n.getLength();
            value = new byte[length];
            try {
                _data.getBytes(value);
            } catch (IOException e) {
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException("IO Exception");
            }
        }
        _currValue = toHexString(value);
        _currentMatchedDelim = null;
        resetLength();
        toNextNode();
        return null;
    }

    /**
     * visit StringNode.CStringString
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StringNode.CStringString n, Object data) {
        // C-style string: the value stops at its first NUL character, so abc followed by two NULs
        // gives abc, and then the node's trim rule applies.
        String value = visitStringNode(n, data);
        int idx = value.indexOf(0);
        if (idx != -1) {
            value = value.substring(0, idx);
        }
        // trim in case length was specified
        value = StringUtil.doTrim((StringNode) n, value);
        _currValue = value;
        resetLength();
        toNextNode();
        return null;
    }

    /**
     * visit StringNode.FillerString
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StringNode.FillerString n, Object data) {
        // Filler: the text is read and kept in _currValue, but output is suppressed.
        _currValue = visitStringNode(n, data);
        _noXMLOutput = true;
        resetLength();
        toNextNode();
        return null;
    }

    /**
     * Removes leading trimchar characters; when trimming zeros the last character is always kept,
     * so 0042 gives 42 and 000 gives 0. Empty input is returned as it is.
     */
    private CharSequence trimLeading(CharSequence input, char trimchar) {
        int i;
        if (input.length() == 0) {
            return input;
        }
        for (i = 0; (input.charAt(i) == trimchar); i++) {
            // Stops on the last character when trimming '0', so an all-zero number keeps one
            // digit.
            if (i == input.length() - 1 && trimchar == '0') {
                // bullet proofing, all zeros gives exception
                break;
            }
        }
        return input.subSequence(i, input.length());
    }

    /**
     * Accepts what BigInteger accepts: an optional sign and decimal digits, so -12 passes but 1.5
     * and an empty string do not.
     */
    private boolean isNumeric(String input) {
        try {
            new BigInteger(input);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * visit StringNode.NumericString
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StringNode.NumericString n, Object data) {
        // Numeric string: leading zeros are removed only when the node has its own length, and any
        // non-empty value must then be an integer or a DataMismatchException reports it. Empty
        // values pass.
        String numstr;
        CharSequence chars = visitStringNode(n, data);
        if (n.isLengthSet())
            chars = trimLeading(chars, '0');
        numstr = chars.toString();
        if (!(numstr.equals("")) && !isNumeric(numstr)) {
            _errorFound = numstr;
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException(
                "Non numeric data for numeric field for node: "
                    + n.getParent().getName());
        }
        _currValue = numstr;
        resetLength();
        toNextNode();
        return null;
    }

    /**
     * visit StringNode.LiteralString
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(StringNode.LiteralString n, Object data) {
        // Literal: the field must equal one of the node's accepted literals, tried in order. Each
        // is read at its own length, as raw bytes compared in the parent's charset when escaped,
        // else as decoded chars; on a mismatch the position is rewound so the next literal starts
        // from the same place. The first match is stored in the reference maps and becomes the
        // value. The special literal \xFF instead matches only where getByte returns -1.
        if (!n.literalMatch("\\xFF")) {
            List<String> literals = n.getUnescapedLiterals();
            int curPos = 0;
            int numOfLiteral = literals.size();
            boolean foundMatchingLiteral = false;
            String errorMsg = null;
            // Starting point for rewinding escaped reads.
            int savedByteBufPos = _data.getCurrentBytePosition();
            // Display nearest parent lineage on errors
            String nodeMsg = "SimpleNode: " + n.getParent().getName()
                + ", parents: ";
            // Builds the chain of ancestor names used in the error message.
            Node node = n.getParent();
            while (node.getParent() != null) {
                node = node.getParent();
                nodeMsg += node.getName();
                nodeMsg += ", ";
            }

            for (String literalVal : literals) {
                int length = literalVal.length();
                String value = "";
                if (n.isEscaped()) {
                    try {
                        byte[] bytes = new byte[length];
                        _data.getBytes(bytes);
                        // Position before this literal, used to rewind if it does not match.
                        savedByteBufPos = _data.getCurrentBytePosition() - length;
                        byte[] bytes2 = literalVal
                            .getBytes(((DelimitedNode) n.getParent())
                                .getCharset());
                        if (Arrays.equals(bytes, bytes2)) {
                            value = literalVal;

                        }
                    } catch (IOException ioe) {
                    }
                } else {
                    CharSequence chars = _data.getChars(
                        getDecoder(((DelimitedNode) n.getParent()).getCharset()),
                        getEncoder(((DelimitedNode) n.getParent()).getCharset()),
                        length);
                    value = chars.toString();
                }
                // An empty literal at the end of input is not a match when the field follows its
                // parent's last required child and the parent has matched nothing.
                if ((literalVal.length() == 0) && !_data.hasMoreData() &&
                    n.getParent().isAfterLastNonOptionalChild() &&
                    !((NodeMatch) _nodeMatchStack.peek())._hasMatchedChild) {
                    errorMsg = "Literal data: EOF does not match the expected literal: " +
                        "\"" + literalVal + "\".  " + nodeMsg;
                    _errorExpected = literalVal;
                    _errorFound = value;
                    _errorOffset = _data.getBackupPosition();
                } else if (!value.equals(literalVal)
                    && n.getParent() instanceof SimpleNode) {
                    // Rewinds only while another literal remains to be tried.
                    if (++curPos < numOfLiteral) {
                        if (n.isEscaped()) {
                            _data.setByteBufferPosition(savedByteBufPos);
                        } else {
                            _data.setCharBufferPosition(_data
                                .getCurrentCharPosition()
                                - length);
                        }
                    }
                    errorMsg = "Literal data: \""
                        + value
                        + "\" does not match the expected literal: \""
                        + literalVal
                        + "\".  "
                        + nodeMsg;
                    _errorExpected = literalVal;
                    _errorFound = value;
                    _errorOffset = _data.getBackupPosition();
                } else {
                    // Reference values are recorded before the value is re-escaped.
                    if (n.getParent() instanceof SimpleNode) {
                        SimpleNode parent = (SimpleNode) n.getParent();
                        if (((SimpleNode) n.getParent()).isDelimRefField()) {
                            _delimRefMap.put(parent.getName(), value);
                        }
                        if (parent.isRepeatRefField()) {
                            _repeatFieldMap.put(parent.getName(), value);
                        }
                    }
                    // Escaped literals are output in escaped form.
                    if (n.isEscaped()) {
                        value = LiteralUtil.escapeLiteral(value);
                    }
                    foundMatchingLiteral = true;

                    _currValue = value;
                    break;
                }
            }
            if (!foundMatchingLiteral) {
                SimpleNode parent = (SimpleNode) n.getParent();
                // On failure a repeat reference still receives the first literal.
                if (parent.isRepeatRefField()) {
                    _repeatFieldMap.put(parent.getName(), literals.get(0));
                }
                throw new DataMismatchException(errorMsg);
            }
        } else {
            try {
                int val = _data.getByte();
                if (val != -1) {
                    _errorExpected = "\\xFF";
                    _errorFound = String.valueOf(val);
                    _errorOffset = _data.getBackupPosition();
                    throw new DataMismatchException(
                        "Literal data does not match the expected literal for node: "
                            + n.getParent().getName());
                }
                _currValue = "\\xFF";
            } catch (IOException ioe) {
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException("IO Exception");
            } finally {
                // The reference maps get \xFF whether or not the check passed.
                SimpleNode parent = (SimpleNode) n.getParent();
                if (((SimpleNode) n.getParent()).isDelimRefField()) {
                    _delimRefMap.put(parent.getName(), "\\xFF");
                }
                if (parent.isRepeatRefField()) {
                    _repeatFieldMap.put(parent.getName(), "\\xFF");
                }
            }
        }
        _currentMatchedDelim = null;
        // A literal that is not passed through is read but not output.
        if (!n.passLiteral()) {
            _noXMLOutput = true;
        }
        resetLength();
        toNextNode();
        return data;
    }

    /**
     * visit FloatNode.FloatFloat
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(FloatNode.FloatFloat n, Object data) {
        // Binary float read in the node's byte order and printed with Float.toString; an I/O
        // failure becomes a DataMismatchException.
        try {
            _currValue = Float.toString(_data.getFloat(n.getByteOrder()));
        } catch (IOException e) {
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("IO Exception");
        }
        _currentMatchedDelim = null;
        toNextNode();
        return null;
    }

    /**
     * Visit FloatNode.DoubleFloat
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(FloatNode.DoubleFloat n, Object data) {
        try {
            _currValue = Double.toString(_data.getDouble(n.getByteOrder()));
        } catch (IOException e) {
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("IO Exception");
        }
        _currentMatchedDelim = null;
        toNextNode();
        return null;
    }

    /**
     * visit FloatNode.IBMFloat
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(FloatNode.IBMFloat n, Object data) {
        // Float of the node's byte length in the format decoded by fromIBMFloat.
        byte[] floatdata = new byte[n.getFloatLength()];
        try {
            _data.getBytes(floatdata);
        } catch (IOException e) {
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("IO Exception");
        }
        _currValue = fromIBMFloat(floatdata);
        _currentMatchedDelim = null;
        toNextNode();
        return null;
    }

    /**
     * Converts a float stored as a sign bit and an exponent in the first byte followed by hex
     * digits: the exponent places the point among the hex digits, the integer part is read as hex
     * and the fraction is summed digit by digit, rounded half up to 6 places for fewer than 8
     * bytes or 15 otherwise, and trailing zeros are dropped. For 41 10 00 00 the exponent is 1 and
     * the digits 100000 split as 1 and 00000, giving 1. For 3F 80 00 00 one zero is prepended,
     * giving a fraction of 8/256 = 0.03125.
     */
    private String fromIBMFloat(byte[] data) {

        String ret = null;
        boolean negativeNumber = (data[0] & 0x80) != 0;
        // Bit 0x40 clear means a negative power, handled by prepending zeros; set means the low
        // six bits count the integer hex digits.
        boolean moveDecLeft = (data[0] & 0x40) == 0;
        int exponent = data[0] & 0x3F;
        int decPos = 0;
        StringBuffer num = new StringBuffer(HexUtil.getHex(data[1]));
        for (int i = 2; i < data.length; i++) {
            num.append(HexUtil.getHex(data[i]));
        }

        // 64 minus the low six bits zeros are prepended and the point stays at the left.
        if (moveDecLeft) {
            exponent = 64 - exponent;
            while (exponent-- > 0) {
                num.insert(0, "0");
            }
        } else {
            // Digits are padded with zeros when the exponent exceeds their count.
            decPos = exponent;
            while (decPos > num.length()) {
                num.append("0");
            }
        }

        String left = num.substring(0, decPos);
        String right = num.substring(decPos);

        // An empty integer part counts as zero, and odd-length parts are padded to whole bytes.
        if (0 == left.length())
            left = "00";
        if ((left.length() & 1) > 0)
            left = "0" + left;
        if ((right.length() & 1) > 0)
            right = right + "0";

        BigInteger b = new BigInteger(left, 16);

        // The fraction part of the number is binary, so just calculate
        // it with the floating point arithmetic
        double frac = 0.0;
        double div = 16.0;
        for (int i = 0; i < right.length(); i++) {
            int val = HexUtil.fromHex(right.charAt(i));
            if (val > 0)
                frac += ((double) val) / div;
            div *= 16.0;
        }

        // Precision depends only on the byte count: 6 places below 8 bytes, 15 from 8 on.
        int prec = data.length < 8 ? 6 : 15; // single vs. double / rounding
        int mode = BigDecimal.ROUND_HALF_UP;

        BigDecimal d = new BigDecimal(frac).setScale(prec, mode);
        BigDecimal r = d.add(new BigDecimal(b));
        ret = r.toString();
        if (negativeNumber)
            ret = "-" + ret;

        // The results from Decimal output shouldn't contain trailing zeros...
        int n = ret.length() - 1;
        // Walks back over trailing zeros and stops before a decimal point or just after the last
        // nonzero digit, so 1.500000 becomes 1.5 and 1.000000 becomes 1.
        loop: while (n > 0) {
            char c = ret.charAt(n);
            switch (c) {
                case '0':
                    n--;
                    break;
                case '.':
                    break loop;
                default:
                    n++;
                    break loop;
            }
        }

        return ret.substring(0, n);
    }

    /**
     * visit DateNode
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(DateNode n, Object data) {
        // Fixed-length date: reads the node's length in chars, widens a two-digit year using the
        // cutoff, parses strictly with the input format and rewrites the result with the output
        // format in upper case.
        CharSequence chars = null;
        DelimitedNode parent = (DelimitedNode) n.getParent();
        chars = _data.getChars(getDecoder(parent.getCharset()), getEncoder(parent
            .getCharset()), n.getDateLength());
        String date = chars.toString();

        int yearpos = n.getYearPos();
        if (yearpos > -1) {
            int cutoff = n.getCutoff();
            // The cutoff must lie between 0 and 99.
            if ((cutoff < 0) || (cutoff > 99)) {
                _errorFound = date;
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException("Invalid date field.");
            }
            int y = -1;
            try {
                y = Integer.parseInt(date.substring(yearpos, yearpos + 2));
            } catch (NumberFormatException e) {
                _errorFound = date;
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException(
                    "Number format exception when parsing yearpos for date field for node: " +
                    n.getParent().getName(), e);
            }
            // Years below the cutoff get 20 in front and others 19, so with cutoff 50 the digits
            // 25 gain 20 and 75 gain 19.
            if (y < cutoff) {
                date = date.substring(0, yearpos) + "20"
                    + date.substring(yearpos);
            } else {
                date = date.substring(0, yearpos) + "19"
                    + date.substring(yearpos);
            }
        }

        SimpleDateFormat fmt = new SimpleDateFormat(n.getInputDateFormat());
        SimpleDateFormat outfmt = new SimpleDateFormat(n.getOutputDateFormat());
        // Strict parsing rejects out-of-range parts such as a month of 13.
        fmt.setLenient(false);
        try {
            _currValue = outfmt.format(fmt.parse(date));
        } catch (ParseException ex) {
            _errorFound = date;
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("Text format parse exception");
        }
        _currValue = _currValue.toUpperCase();
        _currentMatchedDelim = null;
        toNextNode();
        return data;
    }

    /**
     * visit JavaDateNode
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(JavaDateNode n, Object data) {

        // Date whose first 11 chars follow the EEE MMM dd pattern: they are parsed and
        // reformatted, and the rest of the field is read after allowing for any difference between
        // the formatted and the read prefix lengths. The whole text is then parsed and reformatted
        // with the input format, in upper case.
        DelimitedNode parent = (DelimitedNode) n.getParent();
        Charset parentCharset = parent.getCharset();

        int fieldLen = n.getDateLength();

        String firstpart = _data.getChars(getDecoder(parentCharset), getEncoder(parentCharset),
            11).toString();
        SimpleDateFormat fmt = new SimpleDateFormat("EEE MMM dd ");
        String firstpartDate = null;
        try {
            firstpartDate = fmt.format(fmt.parse(firstpart));
        } catch (ParseException ex) {
            _errorOffset = _data.getBackupPosition();
            _errorFound = firstpart;
            throw new DataMismatchException("Text format parse exception");
        }
        // For a field length of 28 and an 11-char formatted prefix, 17 more chars are read.
        int readlen = fieldLen - 11 - (11 - firstpartDate.length());
        String secondpart = _data.getChars(getDecoder(parentCharset), getEncoder(parentCharset),
            readlen).toString();
        fmt = new SimpleDateFormat(n.getInputDateFormat());
        try {
            _currValue = fmt.format(fmt.parse(firstpart + secondpart))
                .toUpperCase();
        } catch (ParseException ex) {
            _errorFound = firstpart + secondpart;
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("Text format parse exception");
        }
        _currentMatchedDelim = null;
        toNextNode();
        return data;
    }

    /**
     * Visit EndianNode
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(EndianNode n, Object data) {

        // Binary integer: reads the node's size in bytes, optionally swaps the nibbles of each
        // byte, reverses the bytes for little-endian, then reads them as two's complement or as
        // unsigned and checks the node's range. For FF FE little-endian the bytes become FE FF,
        // which is -257 signed or 65279 unsigned.
        byte[] bytes = new byte[n.getSize()];
        try {
            _data.getBytes(bytes);
        } catch (IOException e) {
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("IO Exception");
        }
        byte tempByte;
        for (int i = 0; i < bytes.length; i++) {
            tempByte = (byte) (bytes[i] & 0xff);
            if (n.isSwap()) {
                bytes[i] = BitUtil.swapNibbles(tempByte);
            } else {
                bytes[i] = tempByte;
            }
        }
        // Reverses in place, swapping from both ends.
        if (n.isLittleEndian()) { // swap the list of bytes
            byte temp;
            for (int j = 0; j < (bytes.length / 2); j++) {
                temp = bytes[bytes.length - 1 - j];
                bytes[bytes.length - 1 - j] = bytes[j];
                bytes[j] = temp;
            }
        }

        BigInteger theNumber = null;

        try {
            theNumber = n.isSigned() ? new BigInteger(bytes) : new BigInteger(
                1, bytes);
        } catch (java.lang.NumberFormatException e) {
            // BigInteger rejects an empty byte array, i.e. a size of zero.
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("Invalid value specified for Endian field for node: " +
                n.getParent().getName(), e);
        }
        // Values outside the node's range are rejected.
        if (!n.isInRange(theNumber)) {
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException(
                "Invalid value specified for the Endian field for node: " +
                n.getParent().getName());
        }
        _currValue = theNumber.toString();
        _currentMatchedDelim = null;
        toNextNode();
        return data;
    }

    /**
     * Visit DecimalNode.PackedDecimal
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(DecimalNode.PackedDecimal n, Object data) {
        // Packed decimal: the bytes run to the parent's delimiter when no length is known, else
        // exactly the length are read; convertPacked turns them into a number with the node's
        // decimal places, printed without an exponent.
        byte value[] = null;

        if (!(n.isLengthSet() || isLengthSet())) {
            // field is delimited, take data to delim
            DelimitedNode parent = (DelimitedNode) n.getParent();
            Pattern pattern = parent.getPattern();
            _currentMinLen = parent.getShortestDelimLen();
            _currentMaxLen = parent.getLongestDelimLen();
            if (parent.hasDelimRefs()) {
                pattern = getDelimRefPattern(parent, pattern);
            }
            value = _data.getDelimitedBytes(getEncoder(parent.getCharset()),
                getDecoder(parent.getCharset()), _currentMaxLen,
                _currentMinLen, pattern);
            _currentMatchedDelim = _data.getCurrentMatchedDelimiter();
        } else {
            int length = isLengthSet() ? getLength() : n.getLength();
            value = new byte[length];
            try {
                _data.getBytes(value);
            } catch (IOException e) {
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException("IO Exception");
            }
            _currentMatchedDelim = null;
        }

        BigDecimal result = convertPacked(value, n.getDecimalPlaces(), 0);
        _currValue = result.toPlainString();
        toNextNode();
        return data;
    }

    /**
     * Decodes packed decimal: each byte but the last is mapped through a lookup table, whose
     * negative entries mark invalid bytes, and added after the total is multiplied by 100; the
     * last byte's high nibble is the final digit and its low nibble the sign, A, C, E or F
     * positive, B or D negative, any other an error. For the single byte 0x5D the value is 5
     * negated, and with one decimal place -0.5. precision moves the point left; scale moves it
     * right only when precision is 0.
     */
    private BigDecimal convertPacked(byte[] value, int precision, int scale) {
        BigInteger packedValue = new BigInteger("0");
        int len = value.length - 1;
        byte b;
        for (int i = 0; i < len; i++) {
            packedValue = packedValue.multiply(DecimalNode.oneHundred);
            b = DecimalNode._byteUnpack[value[i] & 0xff];
            if (b < 0) {
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException(
                    "Malformed decimal number specified for packed decimal field");
            }
            packedValue = packedValue.add(new BigInteger(new String("" + b)));
        }
        packedValue = packedValue.multiply(DecimalNode.ten);

        int temp = ((value[len] & 0xf0) >>> 4);
        packedValue = packedValue.add(new BigInteger(new String("" + temp)));

        int sign = value[len] & 0x0f;
        switch (sign) {
            case 0x0a:
            case 0x0c:
            case 0x0e:
            case 0x0f:
                // positive unsigned, include the positive signed case here
                break;
            case 0x0b:
            case 0x0d:
                // negative
                packedValue = packedValue.multiply(DecimalNode.minusOne);
                break;
            default:
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException(
                    "Illegal sign nibble on packed decimal number.");

        }
        BigDecimal result = null;

        if (precision == 0) {
            result = new BigDecimal(packedValue);
            if (scale != 0)
                result = result.movePointRight(scale);
        } else {
            result = (new BigDecimal(packedValue)).movePointLeft(precision);
        }
        return result;
    }

    /**
     * Visit DecimalNode.ZonedDecimal
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(DecimalNode.ZonedDecimal n, Object data) {
        // Zoned decimal: the length comes from the expected tag when read as a tag, else from the
        // pending or node length; with neither a tag nor a length the bytes run to the parent's
        // delimiter. A base type of String selects the ASCII decoding and anything else
        // convertZoned.
        byte value[] = null;

        int length = -1;
        if ((data == null) && !(n.isLengthSet() || isLengthSet())) {
            // field is delimited, take data to delim
            DelimitedNode parent = (DelimitedNode) n.getParent();
            Pattern pattern = parent.getPattern();
            _currentMinLen = parent.getShortestDelimLen();
            _currentMaxLen = parent.getLongestDelimLen();
            if (parent.hasDelimRefs()) {
                pattern = getDelimRefPattern(parent, pattern);
            }
            value = _data.getDelimitedBytes(getEncoder(parent.getCharset()),
                getDecoder(parent.getCharset()), _currentMaxLen,
                _currentMinLen, pattern);
            _currentMatchedDelim = _data.getCurrentMatchedDelimiter();
        } else {
            if (data != null) {
                String tagval = (String) data;
                length = tagval.length();
            } else {
                length = isLengthSet() ? getLength() : n.getLength();
            }

            value = new byte[length];
            try {
                _data.getBytes(value);
            } catch (IOException e) {
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException("IO Exception");
            }
            _currentMatchedDelim = null;
        }

        BigDecimal result;
        if (n.getBaseType() != null && n.getBaseType().equals("String")) {
            result = convertAsciiZoned(value, n.getDecimalPlaces(), 0, n);
        } else {
            result = convertZoned(value, n.getDecimalPlaces(), 0, n);
        }
        // result is the number as a whole, (stick decimal)
        _currValue = result.toPlainString();

        toNextNode();
        return data;
    }

    /**
     * ASCII zoned decimal: a separate leading or trailing + or - sets the sign and is left out of
     * the digits, and each digit byte is mapped through a lookup table whose negative entries are
     * invalid. Unsigned fields treat spaces as zeros, changing the caller's array. An embedded
     * sign is read from the high nibble of the first or last byte: F, C, A, 3 and E are positive,
     * D, B and 7 negative, anything else an error. For 0042- with a trailing separate sign and two
     * decimal places, the digits 0042 are decoded, negated and divided by 100.
     */
    protected BigDecimal convertAsciiZoned(byte[] value, int precision,
        int scale, DecimalNode n) {
        int sign = 0xF0;
        byte b;
        BigDecimal result;
        int len = value.length;
        int i = 0;
        BigInteger zonedValue = new BigInteger("0");

        // Handle separate and leading cases;
        if (n.isSigned() && ((DecimalNode.ZonedDecimal) n).isSeparateSign()) {
            if (((DecimalNode.ZonedDecimal) n).isLeadingSign()) {
                i++;
                if ('+' == value[0]) {
                    sign = 0xC0;
                } else if ('-' == value[0]) {
                    sign = 0xD0;
                } else {
                    _errorOffset = _data.getBackupPosition();
                    throw new DataMismatchException(
                        "Invalid separate sign on Zoned Decimal node: " +
                        n.getParent().getName());
                }
            } else {
                len--;
                if ('+' == value[len]) {
                    sign = 0xC0;
                } else if ('-' == value[len]) {
                    sign = 0xD0;
                } else {
                    _errorOffset = _data.getBackupPosition();
                    throw new DataMismatchException(
                        "Invalid sign on Zoned Decimal node: " +
                        n.getParent().getName());
                }
            }
        }

        while (i < len) {
            zonedValue = zonedValue.multiply(DecimalNode.ten);
            if (!n.isSigned() && (value[i] == ' ')) {
                value[i] = '0';
            }
            b = DecimalNode.asciibyteUnzone[value[i] & 0xff];
            if (b < 0) {
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException(
                    "Malformed zoned decimal number for node: " +
                    n.getParent().getName());
            }
            zonedValue = zonedValue.add(new BigInteger(new String("" + b)));
            i++;
        }

        // the sign is in the high nibble of the leading or trailing digit
        if (n.isSigned() && !((DecimalNode.ZonedDecimal) n).isSeparateSign()) {
            if (((DecimalNode.ZonedDecimal) n).isLeadingSign()) {
                sign = (value[0] & 0xF0);
            } else {

                sign = (value[len - 1] & 0xF0);
            }
        }
        switch (sign) {
            case 0xF0:
            case 0xC0:
            case 0xA0:
            case 0x30:
            case 0xE0:
                // positive unsigned, positive signed
                break;
            case 0xD0:
            case 0xB0:
            case 0x70:
                result = null;
                // negative
                zonedValue = zonedValue.negate();
                break;
            default:
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException(
                    "Invalid sign on zoned decimal number for node: " +
                    n.getParent().getName());
        }
        if (precision == 0) // integer number
        {
            result = new BigDecimal(zonedValue);
            if (scale != 0)
                result = result.movePointRight(scale);
        } else // straight
        {
            result = (new BigDecimal(zonedValue)).movePointLeft(precision);
        }
        return result;
    }

    /**
     * Zoned decimal decoded through its own digit table: like convertAsciiZoned, but N marks a
     * separate plus and ` a separate minus, spaces are not turned into zeros, and 3 and 7 are not
     * accepted as sign nibbles.
     */
    private BigDecimal convertZoned(byte[] value, int precision, int scale,
        DecimalNode.ZonedDecimal n) {
        int sign = 0xF0;
        byte b;
        BigDecimal result;
        int len = value.length;
        int i = 0;
        BigInteger zonedValue = new BigInteger("0");

        // Handle separate and leading cases;
        if (n.isSigned() && n.isSeparateSign()) {
            if (n.isLeadingSign()) {
                i++;
                if ('N' == value[0]) {
                    sign = 0xC0;
                } else if ('`' == value[0]) {
                    sign = 0xD0;
                } else {
                    _errorOffset = _data.getBackupPosition();
                    throw new DataMismatchException(
                        "Invalid sign on Zoned Decimal for node: " +
                        n.getParent().getName());
                }
            } else {
                len--;
                if ('N' == value[len]) {
                    sign = 0xC0;
                } else if ('`' == value[len]) {
                    sign = 0xD0;
                } else {
                    _errorOffset = _data.getBackupPosition();
                    throw new DataMismatchException(
                        "Invalid sign on Zoned Decimal for node: " +
                        n.getParent().getName());
                }
            }
        }

        while (i < len) {
            zonedValue = zonedValue.multiply(DecimalNode.ten);
            b = DecimalNode.byteUnzone[value[i] & 0xff];
            if (b < 0) {
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException(
                    "Malformed zoned decimal number for node: " +
                    n.getParent().getName());
            }
            zonedValue = zonedValue.add(new BigInteger(new String("" + b)));
            i++;
        }

        // EBCDIC sign bits are in the high nibble of the leading or
        // trailing digit
        if (n.isSigned() && !n.isSeparateSign()) {
            if (n.isLeadingSign()) {
                sign = (value[0] & 0xF0);
            } else {
                sign = (value[len - 1] & 0xF0);
            }
        }
        switch (sign) {
            case 0xF0:
            case 0xC0:
            case 0xA0: // positive unsigned, positive signed
            case 0xE0:
                break;
            case 0xD0:
            case 0xB0:
                result = null;
                // negative
                zonedValue = zonedValue.negate();
                break;
            default:
                _errorOffset = _data.getBackupPosition();
                throw new DataMismatchException(
                    "Invalid sign on zoned decimal number for node: " +
                    n.getParent().getName());
        }
        if (precision == 0) // integer number
        {
            result = new BigDecimal(zonedValue);
            if (scale != 0)
                result = result.movePointRight(scale);
        } else // straight
        {
            result = (new BigDecimal(zonedValue)).movePointLeft(precision);
        }
        return result;
    }

    /**
     * Visit TinyInt
     * @param n
     * @param data
     * @return visit
     */
    public Object visit(TinyIntNode n, Object data) {
        // One byte as an integer: signed fields reinterpret it, so 0xFF gives -1 signed and 255
        // unsigned.
        int c;
        try {
            c = (_data.getByte() & 0xFF);
        } catch (IOException e) {
            _errorOffset = _data.getBackupPosition();
            throw new DataMismatchException("IO Exception");
        }
        _currValue = "" + (n.isSigned() ? (int) ((byte) c) : c);
        _currentMatchedDelim = null;
        toNextNode();
        return data;
    }

    /**
     * Namespace for start tokens; the assertion runs only when assertions are enabled.
     */
    public String getCurrentUri() throws IOException {
        assert (_currentToken == 1);
        return _currentUri;
    }

    public String getCurrentLocalName() throws IOException {
        assert (_currentToken == 1);
        return _currentLocalName;
    }

    /**
     * Value text for value tokens, set by nextToken when it returns token 10.
     */
    public char[] getCurrentChars() throws IOException {
        assert (_currentToken == 19 || _currentToken == 10);
        return _currentValue.toCharArray();
    }

    /**
     * Removes trailing trimChar characters: ab followed by two spaces gives ab, and all spaces
     * give an empty string.
     */
    private String trimTrailing(String value, char trimChar) {
        char[] valueArr = value.toCharArray();
        int len = valueArr.length;
        int pos = len - 1;

        while ((pos >= 0) && (valueArr[pos] == trimChar)) {
            pos--;
        }
        return (((pos + 1) < value.length()) ? value
            .substring(0, pos + 1) : value);
    }

    /**
     * Pending length, with -1 meaning unset. A length prefix sets it, the tag visit restores it
     * around a tag read, and each length-aware reader uses it instead of the node's own length and
     * then resets it.
     */
    private void setLength(int length) {
        this._length = length;
    }

    private boolean isLengthSet() {
        return (_length != -1);
    }

    private int getLength() {
        return this._length;
    }

    private void resetLength() {
        _length = -1;
    }

    /**
     * Instance flag for lengths in chars; the readers above test the static strLenInChars and the
     * node's own flag instead.
     */
    private boolean isStrlenInChars() {
        return _strlenInChars;
    }

    private void setStrlenInChars(boolean strlenInChars) {
        this._strlenInChars = strlenInChars;
    }

    // internal use only, not to be exposed api
    private void setValueMark() {

        // Remembers the index of the last value-list entry so that resetValueMark can remove
        // everything after it. With 5 entries the mark is 4; if a failed attempt grew the list to
        // 8, entries 7, 6 and 5 are removed.
        _valueMarks[_valueMarkPos++] = _valueList.size() - 1;
    }

    /**
     * Pops the newest mark and truncates the list back to it; does nothing when no marks are open.
     */
    private void resetValueMark() {
        if (_valueMarkPos == 0) {
            return;
        }

        int valueMark = _valueMarks[--_valueMarkPos];
        int listsize = _valueList.size();
        for (int i = listsize - 1; i > valueMark; i--) {
            _valueList.remove(i);
        }
    }

    /**
     * Pops the newest mark and keeps the values added since.
     */
    private void clearValueMark() {
        if (_valueMarkPos > 0) {
            _valueMarkPos--;
        }
    }

    /**
     * Set by an end visit when a group matched nothing, so that visitStruct discards the group's
     * tokens and values instead of keeping them.
     */
    private boolean _resetValueMarks = false;

    /**
     * Set when an optional group was recognised only by its mandatory delimiter; its end visit
     * then keeps the group's tokens although no child matched.
     */
    private boolean _matchedGroupNonOptionalDelim = false;
}
