/*
 * A message key identified by a set of table cells. Two keys are equal when their sets hold the
 * same cells, and the hash is the set's hash, so equal keys hash alike. Because add and addAll
 * change the set, a key must not be changed while it is held in a hash map.
 */
package com.oracle.cie.wizardx.gui.table.messages;

import com.oracle.cie.wizard.gui.msgpanel.MessageKey;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A container object to hold a {@link Set} of {@link TableCell} instances.
 */
public class TableComplexMessageKey
    implements MessageKey {

  private Set<TableCell> associatedAddrList;

  public TableComplexMessageKey(TableCell address) {
    associatedAddrList = new HashSet<TableCell>();
    associatedAddrList.add(address);
  }

  public TableComplexMessageKey(Collection<TableCell> addresses) {
    associatedAddrList = new HashSet<TableCell>();
    associatedAddrList.addAll(addresses);
  }

  public void add(TableCell address) {
    if (address != null) {
      associatedAddrList.add(address);
    }
  }

  public void addAll(Collection<TableCell> addresses) {
    if (addresses != null) {
      associatedAddrList.addAll(addresses);
    }
  }

  public Set<TableCell> getAssociatedAddresses() {
    // The view is read-only but live, so later add calls show through it.
    return (Collections.unmodifiableSet(associatedAddrList));
  }


  // **********************************
  // MessageKey Implementation
  // **********************************

  @Override
  public boolean equals(Object obj) {
    return (this == obj)
        || (obj.getClass().isAssignableFrom(TableComplexMessageKey.class)
        && (associatedAddrList.containsAll(
            TableComplexMessageKey.class.cast(obj).
            getAssociatedAddresses())) && TableComplexMessageKey.class.cast(obj).getAssociatedAddresses().
                containsAll(getAssociatedAddresses()));
  }

  @Override
  public int hashCode() {
    return (associatedAddrList.hashCode());
  }

  public boolean contains(int row, int column) {
    for (TableCell cell : associatedAddrList) {
      // -1 on either side is a wildcard. A stored cell (2,-1) matches contains(2,5), and
      // contains(-1,3) matches any cell in column 3 or with column -1.
      if (((cell.getRow() == row || cell.getRow() == TableCell.ALL) ||
          (row == TableCell.ALL)) &&
          ((cell.getCol() == column || cell.getCol() == TableCell.ALL) ||
          (column == TableCell.ALL))) {
        return (true);
      }
    }
    return (false);
  }

  public String toString() {
    return (associatedAddrList.toString());
  }
}
