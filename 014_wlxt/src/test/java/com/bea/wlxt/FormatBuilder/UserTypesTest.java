/*
 * Checks user-defined data types through the UI and the model. Adding UpperCode's class in the
 * Tools menu's dialog maps wlxt.plugin.datatype.UpperCode to that class in the builder's
 * properties. Afterwards MFLVersion 2.02 lists UpperCode among its valid types. Selecting an item
 * in MyComboBoxModel fires exactly one SELECTED item event on the combo box.
 */
package com.bea.wlxt.FormatBuilder;

import static com.bea.wlxt.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bea.wlxt.mfl.MFLVersion;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

class UserTypesTest {

  @Test
  void userTypeIsRegisteredAndKeptInTheConfiguration() throws Exception {
    assumeDisplay();
    FormatBuilder fb = onEdt(() -> {
      FormatBuilder b = new FormatBuilder();
      b.setupJFrame();
      return b;
    });
    JMenu tools = onEdt(() -> all(fb.getMenuBar(), JMenu.class).stream()
        .filter(m -> "Tools".equals(m.getText())).findFirst().get());
    click(tools.getPopupMenu(), "User Defined Types...");
    JDialog d = dialog(t -> "Add/Remove User Defined Types".equals(t));
    type(d, 0, UpperCode.class.getName());
    click(d, "View");
    click(d, "Add");
    click(d, "OK");
    // An empty task on the event thread lets events queued by the OK click run before the
    // properties are read.
    onEdt(() -> { });
    assertEquals(UpperCode.class.getName(), fb.getProperties().getProperty("wlxt.plugin.datatype.UpperCode"));
    assertTrue(Arrays.asList(new MFLVersion("2.02").getValidDataTypes()).contains("UpperCode"));
  }

  @Test
  void typeChosenInTheModelReachesTheComboBox() {
    MyComboBoxModel model = new MyComboBoxModel(new MFLVersion("2.02"));
    JComboBox<Object> types = new JComboBox<>(model);
    List<Object> selected = new ArrayList<>();
    types.addItemListener(e -> {
      if (e.getStateChange() == ItemEvent.SELECTED) {
        selected.add(e.getItem());
      }
    });
    model.setSelectedItem("Numeric");
    // Exactly one SELECTED event, for Numeric, reaches the listener.
    assertEquals(List.of("Numeric"), selected);
  }
}
