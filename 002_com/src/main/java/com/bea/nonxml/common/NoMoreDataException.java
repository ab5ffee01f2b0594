package com.bea.nonxml.common;

/*
 * Thrown when all the data from the input has been consumed.
 */
public   class NoMoreDataException extends RuntimeException 
{
}
