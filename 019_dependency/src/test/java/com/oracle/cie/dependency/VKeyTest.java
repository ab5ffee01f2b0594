/*
 * Tests VKey's text forms for plain, AND, OR and dependency keys, and its selection operation with
 * listener events. The Range and Dep records implement the dao interfaces. Their component names
 * match the interface getters, so the generated accessors serve as those getters.
 * selectionTransaction counts the events a single listener receives across start, reset, rollback
 * and commit.
 */
package com.oracle.cie.dependency;

import com.oracle.cie.dependency.VKey.InstalledState;
import com.oracle.cie.dependency.VKey.SelectedState;
import com.oracle.cie.dependency.dao.DependencyRef;
import com.oracle.cie.dependency.dao.VersionRange;
import com.oracle.cie.dependency.event.VertexStateChangeEvent;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class VKeyTest {

    /**
     * A null min or max makes that side unset. Min is always inclusive and max always exclusive.
     */
    record Range(String getMin, String getMax) implements VersionRange {
        public boolean isSetMin() { return getMin != null; }
        public boolean isSetMax() { return getMax != null; }
        public boolean isMinInclusive() { return true; }
        public boolean isMaxInclusive() { return false; }
    }

    /**
     * isSetVersion is true only when a version is given. Otherwise only the ranges apply.
     */
    record Dep(String getName, String getVersion, List<Range> getVersionRanges) implements DependencyRef {
        public boolean isSetVersion() { return getVersion != null; }
    }

    @Test
    void keysAndVersionText() {
        VKey<String> feature = VKey.newKey("core");
        // The plain key prints its name, then its info type, installed state and selected state in
        // brackets.
        assertEquals("core[TINFO|NOTINSTALLED|NOTSELECTED]", feature.toString());
        assertEquals("AND for core all", VKey.newAndKey("core", "all", null).getDetails());
        assertEquals("OR for core any[OR_COND|NOTINSTALLED|NOTSELECTED|null]", VKey.newOrKey("core", "any").toString());

        VKey<String> dep = VKey.newUnresolvedKey("core", new Dep("lib", null, List.of(new Range("1.0", null), new Range(null, "3"))));
        // Range("1.0", null) prints as [1.0-_): the inclusive min gives "[", "_" marks the open
        // side, and the exclusive max gives ")". Range(null, "3") prints as [_-3).
        assertEquals("DEP for core (lib [1.0-_) [_-3))", dep.getDetails());
        // The version details come from the given ref's exact version 2.1.
        assertEquals(" - 2.1", dep.getVersionDetails(new Dep("lib", "2.1", List.of(new Range("1.0", null)))));
    }

    @Test
    void selectionTransaction() {
        VKey<String> key = VKey.newKey("core");
        List<VertexStateChangeEvent> events = new ArrayList<>();
        key.addListener(events::add);

        // A state set inside an operation marks wasStateSetInOp. The event carries the new
        // selected state and a null installed state.
        key.startSelectionOperation();
        key.setSelectedState(SelectedState.SELECTED);
        assertTrue(key.wasStateSetInOp());
        assertSame(key, events.get(0).getSource());
        assertNull(events.get(0).getInstalledState());
        assertEquals(SelectedState.SELECTED, events.get(0).getSelectedState());

        // Reset and rollback both return the key to NOTSELECTED. With the two sets, they bring the
        // event count to four.
        key.resetSelectionOperation();
        assertEquals(SelectedState.NOTSELECTED, key.getSelectedState());
        assertFalse(key.wasStateSetInOp());
        key.setSelectedState(SelectedState.CONFLICTS);
        key.rollbackSelectionOperation();
        assertEquals(SelectedState.NOTSELECTED, key.getSelectedState());
        assertEquals(4, events.size());

        // commit keeps a real selection, drops a candidate one, and tells no listener
        key.startSelectionOperation();
        key.setSelectedState(SelectedState.SELECTED);
        key.commitSelectionOperation();
        assertEquals(SelectedState.SELECTED, key.getSelectedState());
        key.startSelectionOperation();
        key.setSelectedState(SelectedState.POSSIBLE_SELECTION_CANDIDATE);
        key.commitSelectionOperation();
        assertEquals(SelectedState.NOTSELECTED, key.getSelectedState());
        // Six events are the four from before plus the two sets in this block. The commits add
        // none.
        assertEquals(6, events.size());

        // An installed-state change fires an event whose selected state is null.
        key.setInstalledState(InstalledState.INSTALLED);
        assertEquals(InstalledState.INSTALLED, events.get(6).getInstalledState());
        assertNull(events.get(6).getSelectedState());
    }
}
