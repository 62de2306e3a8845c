package translator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The main window: the input text, the two languages, the Translate button, the output text and
 * the status label, with a File menu to open, save and set the options.
 */
public class MainView extends JFrame {
  static final long serialVersionUID = 42L;

  /** The language codes offered for both sides. */
  private static final String[] LANGUAGES = {"en", "de", "es", "fr", "it"};

  /** The same preferences node that Options writes. */
  private Preferences prefs = Preferences.userNodeForPackage(this.getClass());

  /** The input area. */
  JTextArea inputArea = new JTextArea();

  /** The output area. */
  JTextArea outputArea = new JTextArea();

  /** The translate button. */
  JButton translateButton = new JButton("Translate");

  /** The status label. */
  JLabel statusLabel = new JLabel("The translator is ready!");

  /**
   * Instantiates a new main view.
   *
   * @param gc the screen to show on, null for the default one
   */
  public MainView(GraphicsConfiguration gc) {
    super("Translator", gc);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setSize(800, 600);

    final JComboBox<String> fromBox = new JComboBox<String>(LANGUAGES);
    final JComboBox<String> toBox = new JComboBox<String>(LANGUAGES);
    toBox.setSelectedIndex(1);
    translateButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        new Translator(inputArea.getText(), (String) fromBox.getSelectedItem(),
            (String) toBox.getSelectedItem(), outputArea, statusLabel, translateButton).start();
      }
    });
    statusLabel.setForeground(Color.green);
    JPanel controls = new JPanel();
    controls.add(new JLabel("From"));
    controls.add(fromBox);
    controls.add(new JLabel("To"));
    controls.add(toBox);
    controls.add(translateButton);
    controls.add(statusLabel);

    inputArea.setLineWrap(true);
    outputArea.setLineWrap(true);
    JPanel texts = new JPanel(new GridLayout(2, 1));
    texts.add(new JScrollPane(inputArea));
    texts.add(new JScrollPane(outputArea));
    getContentPane().add(controls, BorderLayout.NORTH);
    getContentPane().add(texts, BorderLayout.CENTER);

    JMenu fileMenu = new JMenu("File");
    JMenuItem openItem = new JMenuItem("Open...");
    openItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chooseFile(true);
      }
    });
    fileMenu.add(openItem);
    JMenuItem saveItem = new JMenuItem("Save...");
    saveItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chooseFile(false);
      }
    });
    fileMenu.add(saveItem);
    JMenuItem optionsItem = new JMenuItem("Options...");
    optionsItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        new Options().setVisible(true);
      }
    });
    fileMenu.add(optionsItem);
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(fileMenu);
    setJMenuBar(menuBar);
  }

  /**
   * Lets the user choose a file, then opens or saves it.
   *
   * @param open true to open into the input area, false to save the output area
   */
  private void chooseFile(boolean open) {
    JFileChooser chooser = new JFileChooser();
    int choice = open ? chooser.showOpenDialog(this) : chooser.showSaveDialog(this);
    if (choice != JFileChooser.APPROVE_OPTION) {
      return;
    }
    try {
      if (open) {
        openFile(chooser.getSelectedFile());
      } else {
        saveFile(chooser.getSelectedFile());
      }
    } catch (IOException ex) {
      JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), "Error",
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Reads a file into the input area, decoded with the inputCharset preference.
   *
   * @param file the file
   * @throws IOException if it cannot be read
   */
  void openFile(File file) throws IOException {
    Charset charset = Charset.forName(prefs.get("inputCharset", "UTF-8"));
    inputArea.setText(new String(Files.readAllBytes(file.toPath()), charset));
  }

  /**
   * Writes the output area to a file, encoded with the outputCharset preference.
   *
   * @param file the file
   * @throws IOException if it cannot be written
   */
  void saveFile(File file) throws IOException {
    Charset charset = Charset.forName(prefs.get("outputCharset", "UTF-8"));
    Files.write(file.toPath(), outputArea.getText().getBytes(charset));
  }
}
