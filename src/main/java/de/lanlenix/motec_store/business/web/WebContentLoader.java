/*
 * Downloads a URL into a new temp file and tells subscribers how it went. downloadFile runs on the
 * calling thread. It creates the temp file, opens an HttpURLConnection and streams the body in
 * 1024-byte chunks. It then passes the temp file to each subscriber's downloadSucceeded, or logs
 * the error and calls downloadFailed. Subscribers must implement WebContentDownloadListener.
 */
package de.lanlenix.motec_store.business.web;

import de.lanlenix.base_util.logger.Log;
import de.lanlenix.base_util.util.Observable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebContentLoader extends Observable {

  private final static String TAG = WebContentLoader.class.getSimpleName();

  private final int BUFFER_SIZE = 1024;
  private final URL url;

  public WebContentLoader( URL url ) {
    this.url = url;
  }

  private void downloadFailed( final Exception ex ) {
    Log.e( TAG, "download Failed: ", ex );
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        WebContentDownloadListener webContentDownloadListener = (WebContentDownloadListener) subscriber;
        webContentDownloadListener.downloadFailed();
      }
    } );
  }

  private void downloadFile( final File tempFile, HttpURLConnection urlConnection ) {
    try ( 
      BufferedInputStream fin = new BufferedInputStream( urlConnection.getInputStream() );
      BufferedOutputStream fout = new BufferedOutputStream( new FileOutputStream( tempFile ), BUFFER_SIZE );
    ) {
      streamContentIntoFile( fin, fout );
    } catch ( IOException ex ) {
      // The partly written temp file is deleted before failure is reported, so no partial file
      // remains.
      tempFile.delete();
      downloadFailed( ex );
      return;
    }
    // This runs only after the try block has closed both streams, so subscribers get a fully
    // flushed file; it is not deleted here.
    eachSubscriber( new Each() {
      public void execute( Object subscriber ) {
        WebContentDownloadListener webContentDownloadListener = (WebContentDownloadListener) subscriber;
        webContentDownloadListener.downloadSucceeded( tempFile );
      }
    } );
  }

  private HttpURLConnection openConnection( URL url ) {
    HttpURLConnection result;

    try {
      result = (HttpURLConnection) url.openConnection();
    } catch ( IOException | ClassCastException ex ) {
      result = null;
      downloadFailed( ex );
    }
    return result;
  }

  private File prepareDestinationFile() {
    File file = null;
    try {
      file = File.createTempFile( "webContentLoader", ".tmp" );
    } catch ( IOException ex2 ) { 
      downloadFailed( ex2 );
    }
    return file;
  }

  private void streamContentIntoFile( BufferedInputStream fin, BufferedOutputStream fout ) throws IOException {
    byte[] data = new byte[ BUFFER_SIZE ];
    int count;
    // read returns -1 at the end of the stream; the last chunk may be shorter than the buffer, so
    // only count bytes are written.
    while ( ( count = fin.read( data, 0, BUFFER_SIZE ) ) >= 0 ) {
      fout.write( data, 0, count );
    }
  }

  public void downloadFile() {
    final File tempFile = prepareDestinationFile();
    if (tempFile == null) {
      return;
    }
    HttpURLConnection urlConnection = openConnection( this.url );
    if (urlConnection != null) {
      downloadFile( tempFile, urlConnection );
    }
  }
}
