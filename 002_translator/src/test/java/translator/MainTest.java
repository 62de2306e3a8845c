/*
 * Tests the progress-bar version of the translator against a local HTTP server. Each test starts
 * the server only when it needs one, and it is stopped after the test. Requests reach the server
 * because the JVM's HTTP proxy is set to localhost and the server's port. A port released by
 * closedPort has no listener, so connections to it are refused until a server is started there.
 */
package translator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.Window;
import java.net.ServerSocket;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import stubs.TranslationService;

@Timeout(30)
class MainTest {
	HttpServer service;

	@AfterEach
	void stopService() {
		if (service != null) service.stop(0);
	}

	static int closedPort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	Main translate(String text, int port) {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(port));
		Main view = new Main();
		// Seeding old text shows that a translation replaces the output rather than appending to
		// it.
		view.outputArea.setText("earlier output");
		view.inputArea.setText(text);
		view.translateButton.doClick();
		return view;
	}

	@Test
	void translatesEachBlockAndResetsTheBar() throws Exception {
		service = TranslationService.start(0);
		Main view = translate("hello\n\nworld\n\ngood night", service.getAddress().getPort());
		view.translator.join();
		assertEquals("hallo\n\nwelt\n\ngut nacht\n\n", view.outputArea.getText());
		// Three blocks give a maximum of 3, and the value drops back to 0 when the run ends.
		assertEquals(3, view.progressBar.getMaximum());
		assertEquals(0, view.progressBar.getValue());
		assertTrue(view.translateButton.isEnabled());
	}

	@Test
	void retriesUntilTheServiceComesUp() throws Exception {
		int port = closedPort();
		Main view = translate("hello", port);
		// After half a second with nothing listening, the thread is still alive, so it keeps
		// retrying instead of failing.
		Thread.sleep(500);
		assertTrue(view.translator.isAlive());
		// Starting the server on that same port lets the pending retry succeed.
		service = TranslationService.start(port);
		view.translator.join();
		assertEquals("hallo\n\n", view.outputArea.getText());
	}

	@Test
	void stopEndsARetryingTranslation() throws Exception {
		Main view = translate("hello", closedPort());
		Thread.sleep(500);
		view.stopButton.doClick();
		view.translator.join();
		assertEquals(0, view.progressBar.getValue());
		assertTrue(view.translateButton.isEnabled());
	}

	@Test
	void anErrorStatusIsReportedAndEndsTheTranslation() throws Exception {
		service = TranslationService.start(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(service.getAddress().getPort()));
		JProgressBar bar = new JProgressBar();
		JButton button = new JButton();
		// "xx" is not a language the server knows, so it answers 400; the Translator is built
		// directly to watch its own bar and button.
		Translator translator = new Translator("hello", "en", "xx", new JTextArea(), bar, button);
		translator.start();
		JDialog dialog = null;
		while (dialog == null) {
			Thread.sleep(20);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog) dialog = (JDialog) window;
			}
		}
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		assertEquals("Make sure you have Internet connection\njava.io.IOException: Server returned HTTP response code: 400"
				+ " for URL: http://api.example/translate", pane.getMessage());
		dialog.dispose();
		translator.join();
		assertEquals(0, bar.getValue());
		assertTrue(button.isEnabled());
	}
}
