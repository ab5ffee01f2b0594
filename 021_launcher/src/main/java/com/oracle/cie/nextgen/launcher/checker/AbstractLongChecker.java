package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.logging.Logger;

/**
 * Abstract implementation of checking, parsing and comparing long values.<br>
 * 
 * This is a companion class to AbstractDoubleChecker, which works with double values.<br>
 * 
 * A requirement is considered valid if it parses to a non-negative long
 * value. The requirement is met if the actual value is at least the
 * required value.
 * 
 * @see AbstractDoubleChecker 
 */
public abstract class AbstractLongChecker
   extends AbstractChecker
{

   private static final Logger _logger = Logger.getLogger("com.oracle.cie");

   /**
    * the requirement is a long value
    */
   long _req = 0L;

   /**
    * the actual value is a long value
    */
   long _act = 0L;

   /**
    * No-arg constructor.
    */
   protected AbstractLongChecker()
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
   protected AbstractLongChecker(SimpleOraparamIni ini, String iniKey, String checkingMsgKey,
         String invalidRequirementMsgKey)
   {
      super(ini, iniKey, checkingMsgKey, invalidRequirementMsgKey);
   }

   /**
    * Determines if the required value is valid. It must parse to a non-negative long value.
    * @param required
    */
   @Override
   protected boolean isValid(String required)
   {
      try
      {
         // Parsing stores into _req as a side effect, so meetsRequirement relies on isValid having
         // run first; fractional input such as "2.5" fails to parse and is rejected.
         _req = Long.parseLong(required);
         return _req >= 0L;
      }
      catch (NumberFormatException nfe)
      {
         // This may happen if someone modifies oraparam.ini causing
         // an invalid requirement.
         _logger.finer("Invalid requirement in oraparam.ini: " + _iniKey + "=" + required);
         // Unparsable input is rejected without throwing, and _req keeps its previous value.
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
      // The required and actual arguments are ignored; only the fields set by isValid and
      // getActual are compared, and equality passes.
      return (_act >= _req);
   }
}
