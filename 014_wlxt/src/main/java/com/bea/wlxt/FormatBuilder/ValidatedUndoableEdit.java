package com.bea.wlxt.FormatBuilder;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An edit whose redo and undo roll each other back when the result fails validation.
 */
abstract class ValidatedUndoableEdit extends AbstractUndoableEdit {
   private boolean rollingBack;

   /** Runs the opposite step to roll back a failed one, once: a rollback is not itself rolled back. */
   protected final void rollBack(Runnable step) {
      // A step that fails validation during a rollback would call rollBack again. The flag turns
      // that nested call into a no-op, so undo and redo cannot keep reversing each other.
      if (!rollingBack) {
         rollingBack = true;
         try {
            step.run();
         } finally {
            // The flag is reset even when the step throws, so later rollbacks still run.
            rollingBack = false;
         }
      }
   }
}
