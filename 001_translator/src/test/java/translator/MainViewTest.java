/*
 * Drives MainView as a user would. One local translation server runs for the whole class on a free
 * port, and the JVM's HTTP proxy points at it, so a Translator's requests reach it. The button
 * tests click Translate and then poll, because the result arrives from another thread. The file
 * tests write charsets into the preferences node that MainView reads; it is the same node because
 * Options and MainView share a package.
 */
package translator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import stubs.TranslationService;

@Timeout(30)
class MainViewTest {
  static HttpServer service;
  Preferences prefs = Preferences.userNodeForPackage(Options.class);
  @TempDir Path dir;

  @BeforeAll
  static void startService() throws Exception {
    service = TranslationService.start(0);
    // Only the host is set here; translate sets the port on each call, because the error test
    // needs a port with no listener.
    System.setProperty("http.proxyHost", "localhost");
  }

  @AfterAll
  static void stopService() {
    service.stop(0);
  }

  MainView translate(String text, int port) {
    System.setProperty("http.proxyPort", String.valueOf(port));
    MainView view = new MainView(null);
    view.inputArea.setText(text);
    view.translateButton.doClick();
    return view;
  }

  @Test
  void translatesEachParagraphThroughTheButton() throws Exception {
    // Trace: the \r\n\r\n gap splits two paragraphs, "Hello world" comes back as "Hallo welt" with
    // its capital kept, and each translated paragraph is followed by \n\n.
    MainView view = translate("Hello world\r\n\r\ngood night", service.getAddress().getPort());
    // Waiting for non-empty output as well as an enabled button keeps the loop from passing before
    // the translation has begun.
    while (!view.translateButton.isEnabled() || view.outputArea.getText().isEmpty()) {
      Thread.sleep(20);
    }
    assertEquals("Hallo welt\n\ngut nacht\n\n", view.outputArea.getText());
    assertEquals("The translator is ready!", view.statusLabel.getText());
    assertEquals(Color.green, view.statusLabel.getForeground());
  }

  @Test
  void unreachableServiceShowsTheErrorThenTheButtonWorksAgain() throws Exception {
    int closedPort;
    // Binding port 0 and then closing the socket leaves a port that nothing listens on, so the
    // connection is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    MainView view = translate("hello", closedPort);
    JDialog dialog = null;
    while (dialog == null) {
      Thread.sleep(20);
      for (Window window : Window.getWindows()) {
        if (window.isShowing() && window instanceof JDialog) {
          dialog = (JDialog) window;
        }
      }
    }
    JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
    assertEquals("Make sure you have Internet connection\njava.net.ConnectException: Connection refused",
        pane.getMessage());
    dialog.dispose();
    while (!view.translateButton.isEnabled()) {
      Thread.sleep(20);
    }
    assertEquals("The translator is ready!", view.statusLabel.getText());
    assertEquals(Color.green, view.statusLabel.getForeground());
  }

  @Test
  void opensAFileInTheInputCharset() throws Exception {
    // Written in ISO-8859-1, ü and ß would not decode under the UTF-8 default, so the text matches
    // only if the preference is used.
    prefs.put("inputCharset", "ISO-8859-1");
    File file = Files.write(dir.resolve("in.txt"), "Grüße".getBytes(StandardCharsets.ISO_8859_1)).toFile();
    MainView view = new MainView(null);
    view.openFile(file);
    assertEquals("Grüße", view.inputArea.getText());
  }

  @Test
  void savesInTheOutputCharset() throws Exception {
    prefs.put("outputCharset", "UTF-16BE");
    MainView view = new MainView(null);
    view.outputArea.setText("Grüße");
    view.saveFile(dir.resolve("out.txt").toFile());
    assertArrayEquals("Grüße".getBytes(StandardCharsets.UTF_16BE), Files.readAllBytes(dir.resolve("out.txt")));
  }
}
