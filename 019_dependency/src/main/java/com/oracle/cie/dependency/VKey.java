/*
 * Models one vertex of a dependency selection graph, built by one of five static factories as a
 * concrete item (TINFO), an AND or OR condition under a parent, or an unresolved dependency
 * reference. Each vertex tracks an installed state and a selected state and sends a
 * VertexStateChangeEvent to every registered listener when either is set. Selection changes are
 * grouped into operations: startSelectionOperation saves the current state, setSelectedState
 * records that something changed, and commit, rollback or reset then end or restore the operation.
 * getDetails and toString render the vertex as text according to its type.
 */
package com.oracle.cie.dependency;

import com.oracle.cie.dependency.dao.ConditionalOp;
import com.oracle.cie.dependency.dao.DependencyRef;
import com.oracle.cie.dependency.dao.VersionRange;
import com.oracle.cie.dependency.event.VertexListener;
import com.oracle.cie.dependency.event.VertexStateChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class VKey<T> {
    protected VType _type;
    protected InstalledState _installedState;
    protected SelectedState _selectedState;
    /**
     * Snapshot taken by startSelectionOperation and restored by rollback and reset; it stays null
     * until the first operation starts.
     */
    protected SelectedState _savedState;
    
    protected OrResolver _resolver;
    protected T _item;
    protected boolean _extSelectable;   
    protected boolean _required;
    
    protected T _parent;
    protected DependencyRef _unresolvedDep;
    /**
     * True from startSelectionOperation until commit or rollback; resetSelectionOperation leaves
     * it set.
     */
    protected boolean _inOperation;
    /**
     * Set only by setSelectedState while an operation is open, so wasStateSetInOp reports whether
     * this vertex was touched during it.
     */
    protected boolean _stateSetInOp;
    // short description; full details come from the VType and item
    protected String _descr;
    protected ConditionalOp _andCond; 
    
    protected String _id = null;
    protected boolean _skipNotDefaultNode = false;
    protected boolean _hasConflicts;
    
    protected List<VertexListener> _listeners = new ArrayList<VertexListener>();

    public enum VType {
        TINFO,
        OR_COND,
        AND_COND,
        UNRESOLVED,
        }
    
    /**
     * AND vertices carry the parent, description and condition; _item stays null, so getDetails
     * prints the parent instead.
     */
    public static <T> VKey<T> newAndKey(T parent, String descr, ConditionalOp andCond) {
        VKey<T> key = new VKey();
        key._type = VType.AND_COND;
        key._parent = parent;
        key._descr = descr;
        key._andCond = andCond;
        return key;
    }
    
    public static <T> VKey<T> newOrKey(T parent, String descr) {
        VKey<T> key = new VKey();
        key._type = VType.OR_COND;
        key._parent = parent;
        key._descr = descr;
        return key;
    }
    
    public static <T> VKey<T> newResolvableOrKey(T parent, String descr, OrResolver resolver) {
        VKey<T> key = new VKey();
        key._type = VType.OR_COND;
        key._parent = parent;
        key._descr = descr;
        key._resolver = resolver;
        return key;
    }
    
    /**
     * A TINFO vertex has no parent or description; getDetails prints only the item.
     */
    public static <T> VKey<T> newKey(T tInfo) {
        VKey<T> key = new VKey();
        key._type = VType.TINFO;
        key._item = tInfo;
        return key;        
    }
    
    /**
     * The description is built from dep.toString(), so dep must not be null.
     */
    public static <T> VKey<T> newUnresolvedKey(T parent, DependencyRef dep) {
        VKey<T> key = new VKey();
        key._type = VType.UNRESOLVED;
        key._unresolvedDep = dep;
        key._parent = parent;
        key._descr = dep.toString();
        return key;
    }
    
    /**
     * Every vertex starts not installed and not selected; all flags start false.
     */
    private VKey() {
        _installedState = InstalledState.NOTINSTALLED;
        _selectedState = SelectedState.NOTSELECTED;
    }
    
    public VType getType() {
        return _type;
    }
    
    public boolean isExtSelectable() {
        return _extSelectable;
    }
    
    public void setExtSelectable(boolean extSelectable) {
        _extSelectable = extSelectable;
    }

    public boolean isRequired() {
        return _required;
    }

    public void setRequired(boolean required) {
        _required = required;
    }
    
    public OrResolver getResolver() {
        return _resolver;
    }
    
    public T getItem() {
        return _item;
    }
    
    public T getParent() {
        return _parent;
    }
    
    public DependencyRef getUnresolvedDep() {
        return _unresolvedDep;
    }
    
    public ConditionalOp getAndCond() {
        return _andCond;
    }
    
    public InstalledState getInstalledState() {
        return _installedState;
    }
    
    /**
     * The event leaves the selected part null to mark an installed-state change; listeners are
     * notified even when the state did not actually change.
     */
    public void setInstalledState(InstalledState state) {
        assert state != null;
        _installedState = state;
        for (VertexListener listener : _listeners) {
            listener.stateChanged(new VertexStateChangeEvent(this, state, null));
        }
    }
    
    public SelectedState getSelectedState() {
        return _selectedState;        
    }
    
    public void setSelectedState(SelectedState state) {
        assert state != null;
        // With assertions enabled, the selection of a vertex that is installed or conflicts with
        // an installed one cannot be changed.
        assert _installedState != InstalledState.INSTALLED && _installedState != InstalledState.CONFLICTS_WITH_INSTALLED;
        // Outside an operation the change is applied without being flagged.
        if (_inOperation) {
            _stateSetInOp = true;
        }
        _selectedState = state;
        for (VertexListener listener : _listeners) {
            listener.stateChanged(new VertexStateChangeEvent(this, null, state));
        }
    }
    
    public boolean wasStateSetInOp() {
        return _stateSetInOp;
    }
    
    public SelectedState getSavedState() {
        return _savedState;
    }
    
    /**
     * Must be called before the operation's setSelectedState calls, or rollback and reset restore
     * an older or null state.
     */
    public void startSelectionOperation() {
        _savedState = _selectedState;
        _inOperation = true;
        _stateSetInOp = false;
    }
    
    /**
     * Restores the saved state and closes the operation, but leaves _stateSetInOp as it was, so
     * wasStateSetInOp still reports the discarded change.
     */
    public void rollbackSelectionOperation() {        
        _selectedState = _savedState;
        _inOperation = false;
        for (VertexListener listener : _listeners) {
            listener.stateChanged(new VertexStateChangeEvent(this, null, _selectedState));
        }
    }
    
    /**
     * Restores the saved state and clears the change flag while keeping the operation open, so the
     * caller can try another selection within the same operation.
     */
    public void resetSelectionOperation() {        
        _selectedState = _savedState;
        _stateSetInOp = false;
        for (VertexListener listener : _listeners) {
            listener.stateChanged(new VertexStateChangeEvent(this, null, _selectedState));
        }
    }
    
    /**
     * The saved state is kept, and listeners are not told when a candidate state is cleared here.
     */
    public void commitSelectionOperation() {
        // candidate states do not survive the end of an operation
        switch (_selectedState) {
            case RESOLVED_SELECTION_CANDIDATE:
            case POSSIBLE_SELECTION_CANDIDATE:
            case RESOLVABLE_SELECTION_CANDIDATE:
                _selectedState = SelectedState.NOTSELECTED;
                break;
            default:
                //nothing to do
                ;
        }
        _inOperation = false;
    }

    public String getDescr() {
        return _descr;
    }
    
    public boolean getHasConflicts() {
        return _hasConflicts;
    }

    public void setHasConflicts(boolean b) {
        this._hasConflicts = b;
    }
    
    public String getDetails() {
        StringBuilder sb = new StringBuilder();
        // For example, an OR vertex with parent P and description d gives "OR for P d".
        switch(getType()) {
            case TINFO:
                sb.append(getItem());
                break;
            case AND_COND: {
                sb.append("AND for ").append(getParent()).append(" ").append(_descr);                            
                break;            
            }
            case OR_COND:
                sb.append("OR for ").append(getParent()).append(" ").append(_descr);                
                break;
            // For example, dependency X with version 2 gives "DEP for P (X - 2)".
            case UNRESOLVED:
                sb.append("DEP for ").append(getParent());
                sb.append(" (").append(getUnresolvedDep().getName());
                sb.append(getVersionDetails(getUnresolvedDep()));
                sb.append(")");                
                break;   
        }
        
        return sb.toString();
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getDetails());
        // For example, a new OR vertex ends with "[OR_COND|NOTINSTALLED|NOTSELECTED|" followed by
        // its resolver, which is null unless it came from newResolvableOrKey.
        sb.append("[").append(getType()).append("|").append(getInstalledState()).append("|").append(getSelectedState());
        if (getType() == VType.OR_COND) {
            sb.append("|").append(_resolver);
        }
        sb.append("]");        
        return sb.toString();
    }

    /**
     * A fixed version takes precedence over ranges. Otherwise each range is written as bracketed
     * bounds, with "_" for an unset bound; for example, an inclusive min 1 with no exclusive max
     * gives " [1-_)".
     */
    public String getVersionDetails(DependencyRef dep) {
        StringBuilder sb = new StringBuilder();
        if (dep.isSetVersion()) {
            sb.append(" - ").append(dep.getVersion());   
        } else {
            for (VersionRange range : dep.getVersionRanges()) {
                sb.append(" ").append(range.isMinInclusive() ? "[" : "(" ).append(range.isSetMin() ? range.getMin() : "_");
                sb.append("-").append(range.isSetMax() ? range.getMax() : "_").append(range.isMaxInclusive() ? "]" : ")");
            }
        }
        return sb.toString();
    }
    
    /**
     * The list accepts duplicates, so a listener added twice is notified twice, in insertion
     * order.
     */
    public void addListener(VertexListener vl) {
        _listeners.add(vl);
    }

    /**
     * Removes only the first matching registration.
     */
    public void removeListener(VertexListener vl) {
        _listeners.remove(vl);        
    }
    
    
    public String getId() {
        return _id;
    }
    
    public void setId(String id) {
        this._id = id;
    }
    
    public boolean isSkipNotDefaultNode() {
        return _skipNotDefaultNode;
    }
    
    public void setSkipNotDefaultNode(boolean b) {
        this._skipNotDefaultNode = b;
    }

    /**
     * INSTALLED and CONFLICTS_WITH_INSTALLED block setSelectedState through its assertion.
     */
    public static enum InstalledState {
        INSTALLED,   
        CONFLICTS_WITH_INSTALLED,
        COND_PREREQ,
        COND_CONFL,
        COND_PREREQ_CANDIDATE,
        COND_CONFL_CANDIDATE,
        NOTINSTALLED
        };
    
    public static enum SelectedState {
        SELECTED,
        CONFLICTS,
        NOTSELECTED,
        PENDING_AND_COND,
        /**
         * The three *_SELECTION_CANDIDATE values last only while an operation is open, because
         * commitSelectionOperation turns them into NOTSELECTED.
         */
        RESOLVED_SELECTION_CANDIDATE,
        RESOLVABLE_SELECTION_CANDIDATE,
        POSSIBLE_SELECTION_CANDIDATE
    };
}
