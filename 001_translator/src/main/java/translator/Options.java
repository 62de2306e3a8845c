/*
 * Shows a small dialog for choosing the default input and output charsets and keeps them in the
 * user's Preferences under the keys inputCharset and outputCharset. The constructor builds the OK
 * and Cancel buttons and lays out a title and two panels. It preselects each box from the stored
 * name, or UTF-8 when nothing is stored. OK writes both selected names and closes the dialog;
 * Cancel only closes it.
 */
package translator;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class Options extends JDialog {
	static final long serialVersionUID = 42L;
	
	private JPanel buttonPane;

	/** The input and output charset boxes; OK saves what they show. */
	JComboBox inputCharsetBox, outputCharsetBox;

	/**
	 * Per-user node keyed by this class's package, the same node any class of that package gets.
	 */
	Preferences prefs = Preferences.userNodeForPackage(this.getClass());
	
	/**
	 * Opens the dialog on its own; closing it disposes the window.
	 */
	public static void main(String[] args) {
		try {
			Options dialog = new Options();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Options() {
		buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		{
			JButton okButton = new JButton("OK");
			okButton.setActionCommand("OK");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					saveOptions(evt);
				}
			});
			buttonPane.add(okButton);
			// Pressing Enter in the dialog fires OK, so it saves as well.
			getRootPane().setDefaultButton(okButton);
		}
		{
			JButton cancelButton = new JButton("Cancel");
			cancelButton.setActionCommand("Cancel");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					cancelUpdate(evt);
				}
			});
			buttonPane.add(cancelButton);
		}
		// Keeps the dialog usable while a modal dialog of the application is open.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		setType(Window.Type.UTILITY);
		setResizable(false);
		setTitle("Options");
		// Fixed 350 by 205 window at (100, 100), which setResizable(false) keeps.
		setBounds(100, 100, 350, 205);

		JPanel inputPanel = new JPanel();
		inputPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		
		JPanel outputPanel = new JPanel();
		outputPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		
		JLabel titleLabel = new JLabel("File Options");
		titleLabel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 12));
		titleLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		// Each component fills the width between two 8-pixel margins.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(8)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(buttonPane, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
						.addComponent(outputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(inputPanel, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
						.addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE))
					.addGap(8))
		);
		// Top to bottom: title, input panel, output panel, buttons, each at a fixed height except
		// the button row.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(inputPanel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(outputPanel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(buttonPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(5))
		);

		JLabel outputLabel = new JLabel("Default Output Charset");
		outputPanel.add(outputLabel);
		// Items are Charset objects, not names, so saveOptions casts the selection back to
		// Charset.
		outputCharsetBox = new JComboBox(Charset.availableCharsets().values().toArray());
		// The stored name is turned into a Charset so it equals one of the items; with no key
		// stored, UTF-8 is selected.
		outputCharsetBox.setSelectedItem(Charset.forName(prefs.get("outputCharset", "UTF-8")));
		outputPanel.add(outputCharsetBox);
		
		JLabel inputLabel = new JLabel("Default Input Charset");
		inputPanel.add(inputLabel);
		inputCharsetBox = new JComboBox(Charset.availableCharsets().values().toArray());
		inputCharsetBox.setSelectedItem(Charset.forName(prefs.get("inputCharset", "UTF-8")));
		inputPanel.add(inputCharsetBox);
		// The group layout only takes effect once it is installed on the content pane here.
		getContentPane().setLayout(groupLayout);
	}

	/**
	 * Cancel button clicked
	 * 
	 * @param evt source event
	 */
	private void cancelUpdate(ActionEvent evt) {
		// Closes without writing the preferences.
		dispose();
	}

	/**
	 * OK button clicked
	 * 
	 * @param evt source event
	 */
	private void saveOptions(ActionEvent evt) {
		// name() gives the canonical name, for example UTF-8, which the constructor turns back
		// into a Charset the next time the dialog opens.
		prefs.put("inputCharset", ((Charset) inputCharsetBox.getSelectedItem()).name());
		prefs.put("outputCharset", ((Charset) outputCharsetBox.getSelectedItem()).name());
		dispose();
	}
}
