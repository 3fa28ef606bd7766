/*
 * Turns bytes into lowercase hex, two digits per byte; an empty array gives "".
 */
package de.lanlenix.motec_store.business.utils;

/**
 * Converts byte arrays into strings.
 */
public class ByteArrayToStringConverter {

  public ByteArrayToStringConverter() {
  }

  public String convertToString( byte[] byteArray ) {
    StringBuilder stringBuilder = new StringBuilder();
    for (byte b : byteArray) {
      // Adding 0x100 keeps the leading zero: byte 10 gives 0x10a, "10a", then "0a", and byte -1
      // masks to 0xff, giving "ff".
      String s = Integer.toString( ( b & 0xff ) + 0x100, 16 ) .substring( 1 );
      stringBuilder.append( s );
    }
    return stringBuilder.toString();
  }
}
