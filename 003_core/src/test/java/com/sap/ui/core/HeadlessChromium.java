/*
 * Starts a chromium process for each launchModule call, pointed at the module URL with a new
 * profile folder under "target". Its output is discarded, and a JVM shutdown hook destroys it. GWT
 * polls getInterruptedHosts, which reports the browser as interrupted once the process has exited.
 */
package com.sap.ui.core;

import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.junit.JUnitShell;
import com.google.gwt.junit.RunStyle;

import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * GWT test run style (-runStyle com.sap.ui.core.HeadlessChromium): opens the test page in Debian's
 * headless Chromium with a fresh profile folder, and ends it when the tests are done.
 */
public class HeadlessChromium extends RunStyle {

  /**
   * The last started browser. A later launch replaces it, and it stays null until the first
   * launch.
   */
  private Process chromium;

  public HeadlessChromium( JUnitShell shell ) {
    super( shell );
  }

  @Override
  public int initialize( String args ) {
    // Reports one client for the shell to wait for.
    return 1;
  }

  @Override
  public synchronized void launchModule( String moduleName ) throws UnableToCompleteException {
    try {
      // createDirectories makes "target" if it is missing. The temporary profile folder is not
      // removed here.
      File profile = Files.createTempDirectory( Files.createDirectories( Paths.get( "target" ) ), "chromium-" ).toFile();
      chromium = new ProcessBuilder( "chromium", "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic",
          "--no-first-run", "--disable-background-networking", "--disable-component-update", "--disable-sync",
          "--user-data-dir=" + profile, shell.getModuleUrl( moduleName ) )
          .redirectErrorStream( true ).redirectOutput( Redirect.DISCARD ).start();
      // Destroys the browser when the JVM exits, even if the tests end abnormally.
      Runtime.getRuntime().addShutdownHook( new Thread( chromium::destroy ) );
    } catch( IOException e ) {
      getLogger().log( TreeLogger.ERROR, "Chromium did not start (apt-get install chromium)", e );
      // An IOException is logged with an install hint and then turned into
      // UnableToCompleteException.
      throw new UnableToCompleteException();
    }
  }

  @Override
  public String[] getInterruptedHosts() {
    // null means nothing was interrupted, both before launch and while the browser runs.
    return chromium != null && !chromium.isAlive() ? new String[] { "chromium" } : null;
  }
}
