package com.bea.wlxt.FormatBuilder;

import static com.bea.wlxt.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bea.wlxt.mfl.MFLVersion;

import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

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
    FutureTask<UserTypesDialog> task = background(() -> new UserTypesDialog(fb));
    JDialog d = dialog(t -> "Add/Remove User Defined Types".equals(t));
    type(d, 0, UpperCode.class.getName());
    click(d, "View");
    click(d, "Add");
    click(d, "OK");
    task.get(20, TimeUnit.SECONDS);
    assertEquals(UpperCode.class.getName(), fb.getProperties().getProperty("wlxt.plugin.datatype.UpperCode"));
    assertTrue(Arrays.asList(new MFLVersion("2.02").getValidDataTypes()).contains("UpperCode"));
  }
}
