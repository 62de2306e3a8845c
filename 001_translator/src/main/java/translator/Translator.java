package translator;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * The Class Translator.
 */
public class Translator extends Thread {

  /** The original text. */
  private String originalText;
  
  /** The from lang. */
  private String fromLang;
  
  /** The to lang. */
  private String toLang;
  
  /** The text area. */
  private JTextArea textArea;
  
  /** The status label. */
  private JLabel statusLabel;
  
  /** The translate button. */
  private JButton translateButton;

  /**
   * Instantiates a new translator GUI.
   *
   * @param originalText text to be translated
   * @param fromLang from language
   * @param toLang to language
   * @param textArea the text area
   * @param statusLabel the status label
   * @param translateButton the translate button
   */
  public Translator(String originalText, String fromLang, String toLang,
      JTextArea textArea, JLabel statusLabel, JButton translateButton) {
    // Dropping carriage returns turns "a\r\n\r\nb" into "a\n\nb", which run() splits into two
    // paragraphs.
    this.originalText = originalText.replaceAll("\r", "");
    this.fromLang = fromLang;
    this.toLang = toLang;
    this.textArea = textArea;
    this.statusLabel = statusLabel;
    this.translateButton = translateButton;
  }

  /**
   * Instantiates a new translator non GUI.
   *
   * @param originalText text to be translated
   * @param fromLang from language
   * @param toLang to language
   */
  public Translator(String originalText, String fromLang, String toLang) {
    this.originalText = originalText.replaceAll("\r", "");
    this.fromLang = fromLang;
    this.toLang = toLang;
  }

  /**
   * Run.
   */
  public void run() {
    HttpURLConnection urlConnection = null;
    try {
      translateButton.setEnabled(false);
      statusLabel.setForeground(Color.red);
      statusLabel.setText("Please wait while the translator works!");
      textArea.setText("");
      // Each blank-line-separated paragraph is sent as its own request and its reply is appended
      // in order.
      String[] txtSplit = originalText.split("\n\n");
      for (int i = 0; i < txtSplit.length; i++) {
        urlConnection = null;
        // Only the text is URL-encoded; the language codes are inserted as given, so they must
        // already be form-safe.
        String body = "sourceText=" + URLEncoder.encode(txtSplit[i], "UTF-8")
            + "&sourceLanguage=" + fromLang + "&destinationLanguage=" + toLang;
        // This setting is static and applies to every HttpURLConnection in the JVM.
        HttpURLConnection.setFollowRedirects(true);
        URL url = new URL("http://service.example/translate");
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
        urlConnection.setRequestProperty("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 6.0; en; rv:1.8.1.16) Gecko/20080702 Firefox/2.0.0.16");
        // Asks for compressed replies; the stream is unwrapped below only when the server reports
        // gzip.
        urlConnection.setRequestProperty("Accept-Encoding", "gzip, x-gzip");
        urlConnection.setRequestProperty("Content-Length", String.valueOf(body.length()));
        urlConnection.setUseCaches(false);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
        wr.write(body);
        wr.flush();
        // Reading the content encoding sends the request and waits for the reply headers, so the
        // body must be written and flushed before this.
        String contentEncoding = urlConnection.getContentEncoding();
        InputStream inStream = urlConnection.getInputStream();
        if (contentEncoding != null && contentEncoding.indexOf("gzip") != -1) {
          inStream = new GZIPInputStream(inStream);
        }
        BufferedReader rd = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
        String line = "";
        String translated = "";
        while ((line = rd.readLine()) != null) {
          // Each reply line is trimmed and newline-terminated; the extra newline appended below
          // restores a blank line between paragraphs.
          translated += line.trim() + "\n";
        }
        wr.close();
        rd.close();
        textArea.append(translated + "\n");
        // Moves the caret to the end so the latest paragraph stays in view.
        textArea.setCaretPosition(textArea.getDocument().getLength());
      }
      statusLabel.setForeground(Color.green);
      statusLabel.setText("The translator is ready!");
      translateButton.setEnabled(true);
    } catch (Exception ex) {
        // Any failure lands here, including an HTTP error status, which makes getInputStream
        // throw; the dialog names the cause.
        if (urlConnection != null) urlConnection.disconnect();
        JOptionPane.showMessageDialog(null, "Make sure you have Internet connection\n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
        statusLabel.setForeground(Color.green);
        statusLabel.setText("The translator is ready!");
        translateButton.setEnabled(true);
    }
  }
}
