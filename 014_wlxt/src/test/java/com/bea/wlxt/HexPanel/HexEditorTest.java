/*
 * Starts the hex editor by its main and finds its HexPanel in a showing frame. It types into the
 * hex and text areas by sending key-typed events, then checks the resulting bytes and one
 * conversion to display characters.
 */
package com.bea.wlxt.HexPanel;

import static com.bea.wlxt.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class HexEditorTest {

  static void typeInto(JTextArea area, char... chars) {
    for (char c : chars) {
      area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
          KeyEvent.VK_UNDEFINED, c));
    }
  }

  @Test
  void editsBytesInHexAndText() throws Exception {
    assumeDisplay();
    onEdt(() -> {
      try {
        HexEditor.main(new String[0]);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    HexPanel panel = onEdt(() -> {
      for (Frame f : Frame.getFrames()) {
        if (f.isShowing() && !all(f, HexPanel.class).isEmpty()) {
          return all(f, HexPanel.class).get(0);
        }
      }
      throw new AssertionError("no hex editor");
    });
    onEdt(() -> {
      panel.setBytes(new byte[] {0x41, 0x42});
      // Hex caret 4 sits after the four digits of 0x41 0x42. Typing 4 and 4 there adds 0x44, and
      // the x must be ignored, while the Z typed into the text area adds 0x5a.
      panel.setCaretPosition(4);
      typeInto(panel.hexArea, '4', '4', 'x');
      panel.textArea.setCaretPosition(6);
      typeInto(panel.textArea, 'Z');
    });
    assertArrayEquals(new byte[] {0x41, 0x42, 0x44, 0x5a}, onEdt(panel::getBytes));
    // A byte with no printable character, such as 0x0a here, is shown as a dot.
    assertEquals("AB.Z", AsciiArea.toChars("41420a5a", false));
  }
}
