package translator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.ServerSocket;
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
		assertEquals(3, view.progressBar.getMaximum());
		assertEquals(0, view.progressBar.getValue());
		assertTrue(view.translateButton.isEnabled());
	}

	@Test
	void retriesUntilTheServiceComesUp() throws Exception {
		int port = closedPort();
		Main view = translate("hello", port);
		Thread.sleep(500);
		assertTrue(view.translator.isAlive());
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
}
