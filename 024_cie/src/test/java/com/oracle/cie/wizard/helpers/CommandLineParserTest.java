package com.oracle.cie.wizard.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.oracle.cie.wizard.ConfigurationOption;
import com.oracle.cie.wizard.ConfigurationOption.ValueType;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CommandLineParserTest
{
  /** A multi-value option first given without a value collects the values given with it later. */
  @Test
  void multiValueOptionGivenAgainCollectsItsValues()
  {
    ConfigurationOption multi = new ConfigurationOption("m", "multi", null, false, ValueType.MULTI_VALUE);
    // Values are given only after the second -m. The first -m, given without a value, must not
    // lose them.
    CommandLineHolder h = new CommandLineParser().parseCommandLineArg(new String[] {"-m", "-m", "a", "b"}, Arrays.asList(multi));
    assertEquals(Arrays.asList("a", "b"), h.getParsedOptions().get(ValueType.MULTI_VALUE).get("m"));
  }
}
