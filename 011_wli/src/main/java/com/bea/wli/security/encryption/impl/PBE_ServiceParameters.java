/*
 * Packs a version label, an algorithm label and Base64-encoded algorithm parameters into one
 * printable string. It also parses such a string back into raw parameter bytes after checking that
 * the version and algorithm match what the caller expects. All members are static and the
 * constructor throws, so no instance is ever made.
 */
package com.bea.wli.security.encryption.impl;

import com.bea.wli.config.encoders.BASE64Decoder;
import com.bea.wli.config.encoders.BASE64Encoder;
import com.bea.wli.security.encryption.PBE_Exception;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PBE_ServiceParameters
{
	private PBE_ServiceParameters()
	{
		throw new IllegalStateException();
	}

	/* 
	 * For printable I/O of password-based encryption service parameters,
	 * we BASE64-encode the encoded algorithm parameters (which contain the salt
	 * and iteration count) and embed the result into a simple container
	 * string together with the version and the algorithm used.
	 */
	static String encode(String version, String algorithm, byte[] parameters)
	{
		BASE64Encoder encoder = new BASE64Encoder();
		
		String parametersPrintable = encoder.encodeBuffer(parameters);

		StringBuffer buf = new StringBuffer();
		buf.append(VERSION_TOKEN).append(version);
		buf.append(ALGORITHM_TOKEN).append(algorithm);
		buf.append(PARAMETERS_TOKEN).append(parametersPrintable);
		
		return buf.toString();
	}	
	
	static byte[] decode(String version, String algorithm, String parameters)
	throws PBE_Exception
	{
		if (parameters == null)
			throw new IllegalArgumentException("null parameters");
		
		if (version == null)
			throw new IllegalArgumentException("version must be not null");
		
		if (algorithm == null)
			throw new IllegalArgumentException("algorithm must be not null");
		
		// DOTALL lets the groups span line breaks, such as any inside the Base64 text; matches()
		// requires the whole string to fit the token layout.
		Pattern pattern = Pattern.compile(REGEX, Pattern.DOTALL);

		Matcher matcher = pattern.matcher(parameters);
		if (! matcher.matches())
			throw new PBE_Exception("string does not match pattern: " + parameters);

		String _version = matcher.group(1);
		// The comparison is exact: a string with {Version}2 decoded with expected version "1"
		// throws a PBE_Exception naming both values.
		if (! version.equals(_version))
			throw new PBE_Exception("version mismatch; got: '" +_version+ "'; expected: '" +version+ "'");

		String _algorithm = matcher.group(2);
		if (! algorithm.equals(_algorithm) )
			throw new PBE_Exception("algorithm mismatch; got: '" +_algorithm+ "'; expected: '" +algorithm+ "'");			
			
		String encodedParameters = matcher.group(3);
		
		byte[] algorithmParameters;
		try
		{
			BASE64Decoder decoder = new BASE64Decoder();			
			algorithmParameters = decoder.decodeBuffer(encodedParameters);
		}		
		catch (IOException e)
		{
			throw new PBE_Exception("invalid service parameters: " + parameters, e);		
		}
		
		return algorithmParameters;
	}

	static boolean isVersion(String version, String parameters)
	{
		// Putting the algorithm token in the prefix keeps a version such as 10 from counting as 1,
		// since {Version}10{Algorithm} does not start with {Version}1{Algorithm}.
		return parameters != null && parameters.startsWith(VERSION_TOKEN + version + ALGORITHM_TOKEN);
	}

	
	private static final String VERSION_TOKEN    = "{Version}";
	private static final String ALGORITHM_TOKEN  = "{Algorithm}";	
	private static final String PARAMETERS_TOKEN = "{Parameters}";
	
	/**
	 * Only the opening brace of each token is escaped; a closing brace that follows no quantifier
	 * is taken literally by Java regex.
	 */
	private static final String REGEX =
		"\\" + VERSION_TOKEN + "(.*)"   +
		"\\" + ALGORITHM_TOKEN + "(.*)" +		
		"\\" + PARAMETERS_TOKEN + "(.*)";
}
