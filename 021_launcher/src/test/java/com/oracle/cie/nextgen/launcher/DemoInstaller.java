package com.oracle.cie.nextgen.launcher;

/**
 * An install class for the tests: the launcher starts it in its child JVM (INSTALL_CLASS).
 */
public class DemoInstaller
{
  public static void main(String[] args)
  {
    System.out.println("DemoInstaller " + System.getProperty("oracle.installer.operation") + ": "
        + String.join(" ", args));
    // Exits with demo.exit (0 by default), so a test can see the launcher return the child's code.
    System.exit(Integer.getInteger("demo.exit", 0));
  }
}
