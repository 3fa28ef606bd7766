/*
 * Downloads one app file, checks its SHA-1 against the expected sum and places it at a fixed
 * target file. startDownloadFile builds a WebContentLoader lazily and subscribes itself. The
 * loader calls back with a temp file, which is checked and then moved to the target, or reports
 * failure. The volatile isDownloading and hasFailure flags are what callers poll. Subscribers must
 * implement AppLoaderListener, because success casts them to it.
 */
package de.lanlenix.motec_store.business.web;

import de.lanlenix.base_util.util.Observable;
import de.lanlenix.motec_store.business.utils.FileFactory;
import de.lanlenix.motec_store.business.utils.SumChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;

public class AppLoader extends Observable implements WebContentDownloadListener {

  private final FileFactory fileFactory;
  /**
   * Volatile so that writes from the download callbacks are visible to threads that poll these
   * flags.
   */
  private volatile boolean isDownloading = false;
  private volatile boolean hasFailure = false;
  private final String pathToTargetFolder;
  private final SumChecker sumChecker;
  private final String correctSum;
  private WebContentLoader webContentLoader;
  private String url;
  private final File targetFile;

  public AppLoader( String url, String fileName, String pathToDownloadFolder, String correctSum ) {
    this( fileName, pathToDownloadFolder, correctSum, new FileFactory(), new SumChecker() );
    // The url is set after the private constructor runs; it is read only when
    // prepareDownloadIfNeeded first builds the loader.
    this.url = url;
  }

  private AppLoader( String fileName, String pathToDownloadFolder, String correctSum, FileFactory fileFactory, SumChecker sumChecker ) {
    this.fileFactory = fileFactory;
    this.pathToTargetFolder = pathToDownloadFolder;
    this.sumChecker = sumChecker;
    this.correctSum = correctSum;
    this.targetFile = this.fileFactory.createFile( this.pathToTargetFolder, fileName );
  }

  private boolean checkChecksumAndDeleteIfNotMatching( File file ) {
    boolean result;

    // A mismatching file is deleted before false is returned, so a failed check also removes the
    // file from disk.
    if (!this.sumChecker.checkSum( file, this.correctSum )) {
      file.delete();
      result = false;
    } else {
      result = true;
    }
    return result;
  }

  private void moveFileToTarget( File temporaryFile ) {
    File folder = this.fileFactory.createFile( this.pathToTargetFolder );
    folder.mkdirs();

    // The old target is removed before renaming. If the rename still fails, the bytes are copied
    // through channels and the temp file is deleted.
    this.targetFile.delete();
    if (!temporaryFile.renameTo( this.targetFile )) {
      try ( FileChannel src = new FileInputStream( temporaryFile ) .getChannel(); 
            FileChannel dst = new FileOutputStream( this.targetFile ) .getChannel() ) {
        dst.transferFrom( src, 0, src.size() );
      } catch ( IOException e ) {
        // This sets hasFailure, which downloadSucceeded checks right after this method returns, so
        // the success notice is skipped.
        downloadFailed();
      }
      temporaryFile.delete();
    }
  }

  private void notifyFileDownloadFailed() {
    eachSubscriber( new Each() {
      @Override
      public void execute( Object subscriber ) {
        WebContentDownloadListener webContentDownloadListener = (WebContentDownloadListener) subscriber;
        webContentDownloadListener.downloadFailed();
      }
    } );
  }

  private void notifyFileDownloadSucceeded() {
    eachSubscriber( new Each() {
      @Override
      public void execute( Object subscriber ) {
        AppLoaderListener appLoaderListener = (AppLoaderListener) subscriber;
        appLoaderListener.downloadSucceeded( AppLoader.this.targetFile );
      }
    } );
  }

  private void prepareDownloadIfNeeded() throws MalformedURLException {
    if (this.webContentLoader == null) {
      // Built once per URL, and setUrl clears it so the next start uses the new address; a
      // malformed URL throws here and startDownloadFile reports it as a failure.
      this.webContentLoader = new WebContentLoader( new URL( this.url ) );
      this.webContentLoader.subscribe( this );
    }
  }

  @Override
  public void downloadFailed() {
    this.isDownloading = false;
    this.hasFailure = true;
    notifyFileDownloadFailed();
  }

  @Override
  public void downloadSucceeded( File result ) {
    this.isDownloading = false;

    // isDownloading is already false here, so a caller polling during the check and move sees
    // neither downloading nor failed.
    if (!checkChecksumAndDeleteIfNotMatching( result )) {
      downloadFailed();
    } else {
      moveFileToTarget( result );
      if (!this.hasFailure) {
        notifyFileDownloadSucceeded();
      }
    }
  }

  public File getApkFile() {
    File result;
    if (isFileAvailable()) {
      result = this.targetFile;
    } else {
      result = null;
    }
    return result;
  }

  public boolean hasDownloadError() {
    return this.hasFailure;
  }

  public boolean isDownloading() {
    return this.isDownloading;
  }

  /**
   * This has a side effect: a target file whose checksum does not match is deleted, so getApkFile
   * then returns null.
   */
  public boolean isFileAvailable() {
    return 
      ( this.targetFile.exists() && checkChecksumAndDeleteIfNotMatching( this.targetFile ) );
  }

  public void setUrl( String url ) {
    this.url = url;
    this.webContentLoader = null;
  }

  /**
   * Sets the same flags as startDownloadFile but does not start the loader, so isDownloading reads
   * true before any transfer begins.
   */
  public void markDownloadRequested() {
    this.isDownloading = true;
    this.hasFailure = false;
  }

  public void startDownloadFile() {
    this.isDownloading = true;
    this.hasFailure = false;
    try {
      prepareDownloadIfNeeded();
      this.webContentLoader.downloadFile();
    } catch ( MalformedURLException ex ) {
      downloadFailed();
    }
  }
}
