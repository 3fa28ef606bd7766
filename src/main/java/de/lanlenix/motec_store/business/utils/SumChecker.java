/*
 * Computes the SHA-1 of a stream as lowercase hex and compares it with an expected string, reading
 * in chunks of a configurable size.
 */
package de.lanlenix.motec_store.business.utils;

import de.lanlenix.base_util.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SumChecker {

  private final static String TAG = SumChecker.class.getName();
  private final ByteArrayToStringConverter byteArrayToStringConverter;
  /**
   * Must be at least 1: with a zero-length buffer, read returns 0 and the loop never ends.
   */
  private final int bufferSize;

  public SumChecker() {
    this( 1024 );
  }

  public SumChecker( int bufferSize ) {
    this.byteArrayToStringConverter = new ByteArrayToStringConverter();
    this.bufferSize = bufferSize;
  }

  private String byteArrayToHexString( byte[] byteArray ) {
    return this.byteArrayToStringConverter.convertToString( byteArray );
  }

  /**
   * Reads the stream to its end but does not close it, so the caller owns it. On error it returns
   * the fixed text "no sha1 algorithm" or "io error" instead of throwing, and checkSum treats that
   * as a mismatch.
   */
  public String calculateSum( InputStream inputStream ) {
    MessageDigest messageDigest = null;

    try {
      messageDigest = MessageDigest.getInstance( "SHA-1" );
    } catch ( NoSuchAlgorithmException nsae ) {
      Log.e( TAG, "No SHA-1 algorithm available!", nsae );
      return "no sha1 algorithm";
    }

    byte[] dataBytes = new byte[ this.bufferSize ];
    int nread = 0;
    try {
      while ( ( nread = inputStream.read( dataBytes ) ) >= 0 ) {
        messageDigest.update( dataBytes, 0, nread );
      }
    } catch ( IOException ioe ) {
      Log.e( TAG, "No SHA-1 algorithm available!", ioe );
      return "io error";
    }
    byte[] byteArray = messageDigest.digest();
    return byteArrayToHexString( byteArray );
  }

  /**
   * A file that cannot be opened counts as a mismatch; try-with-resources closes the stream.
   */
  public boolean checkSum( File file, String correctSum ) {
    try ( InputStream inputStream = new FileInputStream( file ) ) {
      return checkSum( inputStream, correctSum );
    } catch ( IOException ex ) {
      return false;
    }
  }

  public boolean checkSum( InputStream inputStream, String correctSum ) {
    // A successful digest is 20 bytes, which gives 40 hex characters; the comparison is exact and
    // case-sensitive, so correctSum must be lowercase to match.
    return calculateSum( inputStream ) .equals( correctSum );
  }
}
