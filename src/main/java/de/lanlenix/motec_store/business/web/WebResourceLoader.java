/*
 * Keeps a downloaded resource at a fixed file path. The constructor creates the directory and
 * subscribes a listener to its WebContentLoader that renames each downloaded temp file onto that
 * path. loadResource starts the download, and callers may add or remove their own listeners.
 */
package de.lanlenix.motec_store.business.web;

import java.io.File;
import java.net.URL;

public abstract class WebResourceLoader {

  private File content;
  private final WebContentLoader webContentLoader;

  public WebResourceLoader( 
    String directoryParent, String directoryName, String resourceFileName, URL url ) {

    this( directoryParent, directoryName, resourceFileName, new WebContentLoader( url ) );
  }

  public WebResourceLoader( 
    String directoryParent, String directoryName, String resourceFileName, WebContentLoader webContentLoader ) {

    this.webContentLoader = webContentLoader;
    File directory = new File( directoryParent, directoryName );
    directory.mkdirs();

    // mkdirs returns false when the directory already exists, so existence is checked instead; a
    // path that exists as a plain file throws.
    if (!( directory.exists() && directory.isDirectory() )) {
      throw new IllegalStateException( "Could not create directory " + directory.getAbsolutePath() );
    }
    this.content = new File( directory, resourceFileName );

    listenToWebContentLoader( webContentLoader );
  }

  private void listenToWebContentLoader( WebContentLoader webContentLoader ) {

    WebContentDownloadListener listener = new WebContentDownloadListener() {
      // A failed download leaves the content file as it was.
      public void downloadFailed() {
      }

      public void downloadSucceeded( File file ) {
        WebResourceLoader.this.moveFileToContent( file );
      }
    };
    webContentLoader.subscribe( listener );
  }

  private void moveFileToContent( File originalFile ) {
    originalFile.renameTo( this.content );
  }

  public void addWebContentDownloadListener( WebContentDownloadListener webContentDownloadListener ) {
    this.webContentLoader.subscribe( webContentDownloadListener );
  }

  /**
   * Returns the fixed path whether or not a download has happened, so the file may not exist yet.
   */
  public File getFile() {
    return this.content;
  }

  public void loadResource() {
    this.webContentLoader.downloadFile();
  }

  public void removeWebContentDownloadListener( WebContentDownloadListener webContentDownloadListener ) {
    this.webContentLoader.unSubscribe( webContentDownloadListener );
  }
}
