package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.logging.Logger;

/**
 * Abstract implementation of checking, parsing and comparing double values.<br>
 * 
 * This is a companion class to AbstractLongChecker, which works with long
 * values.<br>
 * 
 * A requirement is considered valid if it parses to a non-negative double
 * value. The requirement is met if the actual value is at least the
 * required value.
 * 
 * @see AbstractLongChecker
 */
public abstract class AbstractDoubleChecker
   extends AbstractChecker
{

   private static final Logger _logger = Logger.getLogger("com.oracle.cie");

   /**
    * the requirement is a double value
    */
   double _req = 0.0;

   /**
    * the actual value is a double value
    */
   double _act = 0.0;

   /**
    * No-arg constructor.
    */
   protected AbstractDoubleChecker()
   {
   }

   /**
    * Constructor.
    * 
    * @param ini
    * @param iniKey
    * @param checkingMsgKey
    * @param invalidRequirementMsgKey
    */
   protected AbstractDoubleChecker(SimpleOraparamIni ini, String iniKey, String checkingMsgKey,
         String invalidRequirementMsgKey)
   {
      super(ini, iniKey, checkingMsgKey, invalidRequirementMsgKey);
   }

   /**
    * Determines if the required value is valid. It must parse to a non-negative double value.
    * @param required
    */
   @Override
   protected boolean isValid(String required)
   {
      try
      {
         // Parsing stores into _req as a side effect, so meetsRequirement relies on isValid having
         // run first; a negative value such as -1.5 is still stored even though it is rejected.
         _req = Double.parseDouble(required);
         return _req >= 0.0;
      }
      catch (NumberFormatException nfe)
      {
         // This may happen if someone modifies oraparam.ini causing
         // an invalid requirement.
         _logger.finer("Invalid requirement in oraparam.ini: " + _iniKey + "=" + required);
         // Unparsable input such as an empty string or "1.5x" is rejected without throwing, and
         // _req keeps its previous value.
         return false;
      }
   }

   /**
    * Determines if the actual value meets the requirement.
    * 
    * @param required
    * @param actual
    */
   @Override
   protected boolean meetsRequirement(String required, Object actual)
   {
      // The required and actual arguments are ignored; the comparison uses only the fields filled
      // by isValid and the subclass's getActual. Equal values pass, and NaN on either side fails.
      return (_act >= _req);
   }

}
