package com.bea.nonxml.util;

/**
 * Stack of string names and an associated integer
 * count for each name.  Used for detecting nested XML data.
 * When a name is pushed and the name is at top of stack,
 * its associated count is incremented (duplicate elements in
 * a nested XML data file all get pushed on the stack;
 * the NamedIntStack objects save memory by combining
 * such duplicates).
 */

public class NamedIntStack {
  /**
   * Index of the next free slot; entries 0.._stackPosition-1 are live, and the top is at
   * _stackPosition-1.
   */
  private int _stackPosition = 0;
  private int _intStack[];
  private String[] _nameStack;
  private int _stackCapacity = 200;

  public NamedIntStack() {
    _intStack = new int[_stackCapacity];
    _nameStack = new String[_stackCapacity];
  }

  public boolean isEmpty() {
    return (_stackPosition == 0);
  }

  public void ensureCapacity() {
    if (_stackPosition < _stackCapacity) {
      return;
    }
    // Doubles only when full, so a push always finds a free slot; the first 200 entries need no
    // growth.
    _stackCapacity *= 2;
    int tmparr[] = new int[_stackCapacity];
    String[] tmpNameArr = new String[_stackCapacity];
    System.arraycopy(_intStack, 0, tmparr, 0, _stackCapacity / 2);
    System.arraycopy(_nameStack, 0, tmpNameArr, 0, _stackCapacity / 2);
    _intStack = tmparr;
    _nameStack = tmpNameArr;
  }

  public int size() {
    return _stackPosition;
  }

  // for a push return value of 1 is returned if the name is pushed
  // on the stack (name was not at top of stack);  value n>1 is returned
  // if name is at top of stack and the count is incremented to n.
  public int push(String name) {
    // A repeat of the name at the top bumps its count instead of adding an entry, so pushes
    // "a","a","b" give size 2 with counts 2 and 1.
    if (!isEmpty() && name.equals(_nameStack[_stackPosition-1])) {
      return ++_intStack[_stackPosition-1];
    }
    ensureCapacity();
    _nameStack[_stackPosition] = name;
    _intStack[_stackPosition] = 1;
    _stackPosition++;
    return 1;
  }

  public int pop() {
    // make sure there's something on the stack
    if (isEmpty()) {
      return 0;
    }
    // Clears the name so the popped slot holds no reference; the count stays and is what gets
    // returned.
    _nameStack[--_stackPosition] = null;
    return _intStack[_stackPosition];
  }

  public int get(int idx) {
    assert(idx >= 0 && idx < _stackPosition);
    return _intStack[idx];
  }

  public void set(int idx, int val) {
    assert(idx >= 0 && idx < _stackPosition);
    _intStack[idx] = val;
  }

  public int getFirstItem() {
    return (!isEmpty()  ? _intStack[0] : 0);
  }

  /**
   * Rebases every count so the bottom one becomes zero, e.g. counts 5,7,9 become 0,2,4.
   */
  public void shiftItemVal() {
    if (isEmpty() || _intStack[0] == 0) {
      return;
    } 
    int shift = _intStack[0];

    for (int i = 0; i < _stackPosition; i++) {
      _intStack[i] -= shift;
    }
  }

  public int peek() {
    return (!isEmpty() ? _intStack[_stackPosition-1] : 0);
  }
  
  public void setVal(int val) {
    assert(!isEmpty());
    _intStack[_stackPosition-1] = val;
  }

}
