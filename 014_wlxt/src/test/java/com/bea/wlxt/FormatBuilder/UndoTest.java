/*
 * Opens a small format in a Format Builder window and makes its one field invalid by giving it
 * neither length nor delimiter. It then undoes a group edit off the event thread and checks that
 * exactly two "Format Builder" dialogs come up before the undo finishes.
 */
package com.bea.wlxt.FormatBuilder;

import static com.bea.wlxt.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLMessage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UndoTest {

  @TempDir
  Path dir;

  @Test
  void undoInAFormatInvalidEitherWayRollsBackOnce() throws Exception {
    assumeDisplay();
    Path file = dir.resolve("undo.mfl");
    Files.writeString(file, "<?xml version='1.0' encoding='UTF-8'?>\n<!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>\n"
        + "<MessageFormat name='U' version='2.02'>"
        + "<StructFormat name='G'><FieldFormat name='F' type='String' length='2'/></StructFormat>"
        + "</MessageFormat>\n");
    FormatBuilder fb = onEdt(() -> {
      FormatBuilder b = new FormatBuilder();
      b.setupJFrame();
      b.open(file.toString());
      return b;
    });
    // The first child of the message format is the group G from the file written above.
    MFLMessage group = (MFLMessage) fb.getRoot().getMessageFormat().getChildIterator().next();
    UndoableGroupEdit edit = new UndoableGroupEdit(group, fb);
    edit.setAfter(group);
    // a field with neither length nor delimiter fails validation whatever the group holds
    ((MFLField) group.getChildIterator().next()).setLength(0);
    // The undo runs on its own thread because it blocks on each modal dialog. The loop closes
    // dialogs one at a time, 300 ms apart, and stops after four so a runaway undo cannot hang the
    // test.
    FutureTask<Object> undo = background(() -> { edit.undo(); return null; });
    int shown = 0;
    while (!undo.isDone() && shown < 4) {
      onEdt(dialog("Format Builder"::equals)::dispose);
      shown++;
      Thread.sleep(300);
    }
    // Each pass of the loop either found and closed a dialog or failed inside dialog(), so the
    // count equals the number of dialogs shown.
    assertEquals(2, shown);
  }
}
