/*
 * Checks that the Options dialog writes into the preferences node only what its OK button
 * confirms.
 */
package translator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.nio.charset.Charset;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import org.junit.jupiter.api.Test;

class OptionsTest {
  Preferences prefs = Preferences.userNodeForPackage(Options.class);

  /**
   * Walks the component tree depth first and clicks every button whose label matches, since a
   * button may sit in a nested container.
   */
  static void click(Container container, String text) {
    for (Component child : container.getComponents()) {
      if (child instanceof JButton && text.equals(((JButton) child).getText())) {
        ((JButton) child).doClick();
      } else if (child instanceof Container) {
        click((Container) child, text);
      }
    }
  }

  @Test
  void okAfterChangingOneBoxKeepsTheOther() {
    prefs.put("inputCharset", "ISO-8859-1");
    prefs.put("outputCharset", "UTF-8");
    Options options = new Options();
    // The boxes hold Charset objects, so the value stored is the charset's name.
    options.outputCharsetBox.setSelectedItem(Charset.forName("UTF-16"));
    click(options, "OK");
    assertEquals("ISO-8859-1", prefs.get("inputCharset", null));
    assertEquals("UTF-16", prefs.get("outputCharset", null));
  }

  @Test
  void cancelSavesNothingAndALaterOkIgnoresIt() {
    prefs.put("inputCharset", "UTF-8");
    Options cancelled = new Options();
    cancelled.inputCharsetBox.setSelectedItem(Charset.forName("UTF-16"));
    click(cancelled, "Cancel");
    assertEquals("UTF-8", prefs.get("inputCharset", null));
    // A fresh dialog's OK must write back the stored UTF-8, not the selection that Cancel
    // abandoned.
    click(new Options(), "OK");
    assertEquals("UTF-8", prefs.get("inputCharset", null));
  }
}
