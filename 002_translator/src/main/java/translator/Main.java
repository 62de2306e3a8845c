/*
 * Builds the translator window and starts it on the Swing event thread. Each Translate click
 * creates a new Translator thread from the input text and the two selected languages and keeps it
 * in a field. Stop calls shutdown on whichever Translator that field holds.
 */
package translator;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

// The window that starts this part: Translate runs a Translator, Stop shuts the running one down.
public class Main
extends JFrame {
	static final long serialVersionUID = 42L;

	private static final String[] LANGUAGES = {"en", "de", "es", "fr", "it"};

	// vars
	JTextArea inputArea = new JTextArea();
	JTextArea outputArea = new JTextArea();
	JProgressBar progressBar = new JProgressBar();
	JButton translateButton = new JButton("Translate");
	JButton stopButton = new JButton("Stop");
	/**
	 * Null until the first Translate click; each later click replaces it, so Stop reaches only the
	 * most recently started Translator.
	 */
	Translator translator;


	public Main() {
		super("Translator");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(800, 600);

		final JComboBox<String> fromBox = new JComboBox<String>(LANGUAGES);
		final JComboBox<String> toBox = new JComboBox<String>(LANGUAGES);
		// Index 1 makes the default pair en to de.
		toBox.setSelectedIndex(1);
		translateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				translator = new Translator(inputArea.getText(), (String) fromBox.getSelectedItem(),
						(String) toBox.getSelectedItem(), outputArea, progressBar, translateButton);
				translator.start();
			}
		});
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The null check lets Stop be clicked before any translation has been started.
				if (translator != null) translator.shutdown();
			}
		});

		JPanel controls = new JPanel();
		controls.add(fromBox);
		controls.add(toBox);
		controls.add(translateButton);
		controls.add(stopButton);
		controls.add(progressBar);
		JPanel texts = new JPanel(new GridLayout(2, 1));
		texts.add(new JScrollPane(inputArea));
		texts.add(new JScrollPane(outputArea));
		getContentPane().add(controls, BorderLayout.NORTH);
		getContentPane().add(texts, BorderLayout.CENTER);
	}


	public static void main(String[] args) {
		// Swing components are built on the event dispatch thread, hence invokeLater.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Main().setVisible(true);
			}
		});
	}
}
