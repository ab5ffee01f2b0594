package oracle.as.scheduler.request;

import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.ValidationException;

/**
 * Write Facility into Request Output. These write operations
 * are buffered. So Data is committed when buffer is exhausted or
 * when the output is closed. Note writing of one or more logical Ess files
 * to RequestOutput is committed as an independent commit transaction.
 * 
 * Instances MUST be acquired via {@link oracle.as.scheduler.request.ContentFactory}.
 * 
 * <p>
 * Failures are not transparently recovered or re-tried.  A failure
 * is thrown.  A subsequent call to {@link #write} writes to a new
 * Ess file (the Ess file naming sequence implicitly provides an ordering
 * of the Ess files).  Note that Ess file(s) cannot be mixed or commingled.
 * Discrete failures will not corrupt the contents of the previous files written.
 *
 * Ess File marks a discrete collection of write(s).
 * A clear demarcation of an Ess File is beginning with a write
 * operation and finished when either a new Ess File starts or when the output is closed.
 *
 */
public interface RequestOutput {

  /**
   * Write method that writes the content ensuring that a single new line (using
   * Java Line Separator) is present at its end.
   * 
   * @param str
   *          Content String to Write. A single new line (using Java Line
   *          Separator) is present at its end.
   * @throws NotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void writeln(String str) throws NotFoundException, ValidationException,
                         RuntimeServiceException;

  /**
   * Write method that writes the String str.
   * 
   * @param str
   *          Content String to Write.
   * @throws NotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void write(String str) throws NotFoundException, ValidationException,
                         RuntimeServiceException;

  /**
   * Write method that writes the specified portion of String str.
   * 
   * @param str
   *          Content String to Write.
   * @param offset
   *          offset in the String.
   * @param len
   *          length of data to be written.
   * @throws NotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void write(String str, int offset, int len) throws NotFoundException,
                      ValidationException,
                      RuntimeServiceException;

  /**
   * Write method that writes the array of char arrChar.
   * 
   * @param arrChar
   *          Content char array to Write.
   * @throws NotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void write(char[] arrChar) throws NotFoundException,
                         ValidationException,
                         RuntimeServiceException;

  /**
   * Write method that writes the specified portion of the char array arrChar.
   * 
   * @param arrChar
   *          Content char array to Write.
   * @param offset
   *          offset in the char array.
   * @param len
   *          length of data to be written.
   * @throws NotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void write(char[] arrChar, int offset, int len) throws
                                                   NotFoundException,
                                                   ValidationException,
                                                   RuntimeServiceException;

  /**
   * Write method that writes the byte array arrByte.
   * 
   * @param arrByte
   *          Content byte array to Write.
   * @throws NotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void write(byte[] arrByte) throws NotFoundException,
                         ValidationException,
                         RuntimeServiceException;

  /**
   * Write method that writes the specified portion of the byte array arrByte.
   * 
   * @param arrByte
   *          Content byte array to Write.
   * @param offset
   *          offset in the byte array.
   * @param len
   *          length of data to be written.
   * @throws NotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void write(byte[] arrByte, int offset, int len) throws
                                                    NotFoundException,
                                                    ValidationException,
                                                    RuntimeServiceException;

}
