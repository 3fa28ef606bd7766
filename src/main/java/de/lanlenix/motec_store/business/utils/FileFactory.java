/*
 * Wraps File construction so callers build paths through an injectable object; it creates no file
 * on disk.
 */
package de.lanlenix.motec_store.business.utils;

import java.io.File;

public class FileFactory {

  public FileFactory() {
  }

  public File createFile( String pathToTargetFolder ) {
    return new File( pathToTargetFolder );
  }

  public File createFile( String pathToTargetFolder, String fileName ) {
    return new File( pathToTargetFolder, fileName );
  }
}
