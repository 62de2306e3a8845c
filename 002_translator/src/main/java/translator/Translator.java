/*
 * Translates text on a background thread by splitting it into blocks at blank lines and POSTing
 * each block as a form-encoded request to a translation endpoint. The responses are written into a
 * Swing text area. run and shutdown use the text area, progress bar and button, which only the
 * six-argument constructor sets. run disables the button while it works, fills the area block by
 * block as the progress bar advances, and resets both at the end; shutdown stops the thread and
 * does the same reset.
 */
package translator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class Translator
extends Thread {

	// vars
	private String originalText;
	private String fromLang;
	private String toLang;
	private JTextArea textArea;
	private JProgressBar progressBar;
	private JButton translateButton;



	// constructor #1 (full)
	public Translator(String originalText, String fromLang, String toLang, JTextArea textArea, JProgressBar progressBar, JButton translateButton) {
		// Carriage returns are removed so that "\r\n\r\n" becomes "\n\n" and the block split in
		// run finds paragraph breaks.
		this.originalText = originalText.replaceAll("\r", "");
		this.fromLang = fromLang;
		this.toLang = toLang;
		this.textArea = textArea;
		this.progressBar = progressBar;
		this.translateButton = translateButton;
	}


	// constructor #2
	public Translator(String originalText, String fromLang, String toLang) {
		this.originalText = originalText.replaceAll("\r", "");
		this.fromLang = fromLang;
		this.toLang = toLang;
	}


	// main run
	@Override
	public void run() {

		translateButton.setEnabled(false);

		// Blocks are cut at each blank line; for example "a\n\nb\n\n\nc" gives "a", "b" and "\nc".
		String[] txtSplit = originalText.split("\n\n");


		for (int g=0;g<txtSplit.length;g++) {

			HttpURLConnection urlConnection = null;
			try {
				URL url;


				// Only the source text is URL-encoded; the language codes go into the body as
				// given.
				String body = ("sourceText="+URLEncoder.encode(txtSplit[g], "UTF-8")+
						"&sourceLanguage="+fromLang+
						"&destinationLanguage="+toLang
				);


				HttpURLConnection.setFollowRedirects(true);
				url = new URL("http://api.example/translate");
				urlConnection = (HttpURLConnection)url.openConnection();
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.0; en; rv:1.8.1.16) Gecko/20080702 Firefox/2.0.0.16");
				urlConnection.setRequestProperty("Accept-Encoding", "gzip, x-gzip");
				urlConnection.setRequestProperty("Content-Length", ""+body.length());
				urlConnection.setUseCaches(false);
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);

				OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
				wr.write(body);
				wr.flush();

				// The response is decompressed only when its Content-Encoding mentions gzip, which
				// matches the Accept-Encoding sent above.
				String contentEncoding = urlConnection.getContentEncoding();

				InputStream inStream = urlConnection.getInputStream();
				if (contentEncoding != null && contentEncoding.indexOf("gzip") != -1) {
					inStream = new GZIPInputStream(inStream);
				}

				BufferedReader rd = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
				String line = "";
				String translated = "";
				// Each reply line is trimmed and rejoined with "\n", so any leading indentation in
				// the reply is lost.
				while ((line = rd.readLine()) != null)
					translated += line.trim()+"\n";

				wr.close();
				rd.close();

				// The first block replaces whatever the area held and later blocks append, each
				// followed by an extra blank line.
				if (g==0) this.textArea.setText(translated+"\n"); else this.textArea.append(translated+"\n");

				this.textArea.setCaretPosition(this.textArea.getDocument().getLength());

				// Progress counts finished blocks; with 4 blocks, after the second the bar shows 2
				// of 4.
				this.progressBar.setMaximum(txtSplit.length);
				this.progressBar.setValue(g+1);
				this.progressBar.setStringPainted(true);
			}
			catch(Exception ex) {
				int status = -1;
				// getResponseCode can itself fail when no response arrived, leaving status at -1,
				// which takes the retry path below.
				try { status = urlConnection.getResponseCode(); } catch (Exception e) { }
				urlConnection.disconnect();
				// The service answered with an error status: report it and end the translation.
				if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
					JOptionPane.showMessageDialog(null, "Make sure you have Internet connection\n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
					break;
				}
				// The service could not be reached: retry the same block a second later.
				g--;
				try { Thread.sleep(1000); } catch (InterruptedException e) { }
			}
		}

		// The bar and button are reset whether the loop finished or stopped on an error status.
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(false);

		translateButton.setEnabled(true);

	}


	// Shutdown method
	public void shutdown() {
		this.stop();
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(false);
		translateButton.setEnabled(true);
	}

}
