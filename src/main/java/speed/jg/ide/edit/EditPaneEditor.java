/*
 * Edits a JEditorPane's Text, ContentPage, ContentType and Editable properties, each behind its
 * own checkbox. Text and ContentPage exclude each other in the UI: checking one disables the
 * other's checkbox. An active page also clears and disables the content type; its earlier checkbox
 * state is kept in cbTypeCache and restored when the page is unchecked. Values of unchecked text
 * fields are kept in propertyCache, which starts from the activation defaults, so rechecking
 * restores them. The page button opens a file chooser for htm, html, rtf and txt files and stores
 * "file:" followed by the chosen path.
 */
package speed.jg.ide.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Property editor for JEditorPanes.
 */
public class EditPaneEditor extends PropertyEditor implements ActionListener {

	JButton btnPage;
	JCheckBox cbEditable;
	JCheckBox cbPage;
	JCheckBox cbText;
	JCheckBox cbType;
	JComboBox coEditable;
	JComboBox coType;
	JTextField tfPage;
	JTextField tfText;
	/**
	 * Holds the selection of cbType from the last time ContentPage was checked, and is false until
	 * then, so unchecking a page that was active at load leaves the type unchecked.
	 */
	private boolean cbTypeCache;


	public void initialize() throws Exception {

		btnPage = (JButton) gui.getComponent("btnPage");
		cbEditable = (JCheckBox) gui.getComponent("cbEditable");
		cbPage = (JCheckBox) gui.getComponent("cbPage");
		cbText = (JCheckBox) gui.getComponent("cbText");
		cbType = (JCheckBox) gui.getComponent("cbType");
		coEditable = (JComboBox) gui.getComponent("coEditable");
		coType = (JComboBox) gui.getComponent("coType");
		tfPage = (JTextField) gui.getComponent("tfPage");
		tfText = (JTextField) gui.getComponent("tfText");

		propertyCache = getPropertyActivationDefaults().cloned();

		initCombo("Editable", cbEditable, coEditable);
		initCombo("ContentType", cbType, coType);
		initItem("Text", cbText, tfText);
		initItem("ContentPage", cbPage, tfPage);
		// Applies the same exclusion as the checkbox handlers, so a stored page or text already
		// locks out the other side when the editor opens.
		btnPage.setEnabled(cbPage.isSelected());
		if (cbPage.isSelected()) {
			cbType.setEnabled(false);
			coType.setEnabled(false);
			cbText.setEnabled(false);
			tfText.setEnabled(false);
		}
		if (cbText.isSelected()) {
			cbPage.setEnabled(false);
			tfPage.setEnabled(false);
			btnPage.setEnabled(false);
		}

		btnPage.addActionListener(this);
		cbEditable.addActionListener(this);
		cbPage.addActionListener(this);
		cbText.addActionListener(this);
		cbType.addActionListener(this);
		coEditable.addActionListener(this);
		coType.addActionListener(this);
		tfPage.addKeyListener(this);
		tfText.addKeyListener(this);
	}


	public void setPropertyData() throws Exception {

		// Removing all four attributes first makes unchecked properties vanish; text values are
		// trimmed before being written.
		properties.removeAttribute("Text");
		properties.removeAttribute("Editable");
		properties.removeAttribute("ContentPage");
		properties.removeAttribute("ContentType");

		if (cbText.isSelected()) {
			properties.setAttribute("Text"
					, tfText.getText().toString().trim());
		}
		if (cbEditable.isSelected()) {
			properties.setAttribute("Editable"
					, coEditable.getSelectedItem().toString());
		}
		if (cbType.isSelected()) {
			properties.setAttribute("ContentType"
					, coType.getSelectedItem().toString());
		}
		if (cbPage.isSelected()) {
			properties.setAttribute("ContentPage"
					, tfPage.getText().toString().trim());
		}
	}


	public void checkPropertyData() throws Exception {
		String text = properties.getAttribute("Text");
		if ((text != null) && (text.trim().length() == 0)) {
			// Warns instead of failing: an active Text or ContentPage that is blank, even if it
			// holds only whitespace, is reported but kept.
			appendWarning("Deactivate Text-Property! No text set.");
		}
		String page = properties.getAttribute("ContentPage");
		if ((page != null) && (page.trim().length() == 0)) {
			appendWarning("Deactivate Page-Property! No page set.");
		}
	}


	public void actionPerformed(ActionEvent e) {

		try {
			Object component = e.getSource();

			// Sources are tested in turn and at most one handler runs; propertyDataChanged follows
			// for every event.
			if (component.equals(btnPage)) {
				handleBtnPageActionPerformedEvent(e);
			} else if (component.equals(cbEditable)) {
				handleCbEditableActionPerformedEvent(e);
			} else if (component.equals(cbPage)) {
				handleCbPageActionPerformedEvent(e);
			} else if (component.equals(cbText)) {
				handleCbTextActionPerformedEvent(e);
			} else if (component.equals(cbType)) {
				handleCbTypeActionPerformedEvent(e);
			} else if (component.equals(coEditable)) {
				handleCoEditableActionPerformedEvent(e);
			} else if (component.equals(coType)) {
				handleCoTypeActionPerformedEvent(e);
			}
			propertyDataChanged();
		} catch (Exception ex) {
			protocolException(ex, "EditPaneEditor", "actionPerformed");
		}
	}


	void handleBtnPageActionPerformedEvent(ActionEvent e) throws Exception {
		String oldFile = tfPage.getText();

		// Strips the 5-character "file:" prefix, matched case-insensitively, so
		// "file:/docs/a.html" becomes "/docs/a.html" before the readability test.
		if (oldFile.toLowerCase().startsWith("file:")) {
			oldFile = oldFile.substring(5);
		}
		// A path that cannot be read, including empty text, becomes null, so the chooser opens in
		// the working directory.
		if (! new java.io.File(oldFile).canRead()) {
			oldFile = null;
		}
		String fileName = getSourceFileName(oldFile);
		if (fileName != null) {
			// Backslashes become slashes, e.g. "file:C:\docs\a.html" becomes
			// "file:C:/docs/a.html". The caret goes to 0 so the start of a long path stays
			// visible. If the user cancels, the field keeps its text.
			tfPage.setText(fileName.replace('\\', '/'));
			tfPage.setCaretPosition(0);
		}
	}


	void handleCbEditableActionPerformedEvent(ActionEvent e) throws Exception {
		coEditable.setEnabled(cbEditable.isSelected());
	}


	void handleCbPageActionPerformedEvent(ActionEvent e) throws Exception {
		if (cbPage.isSelected()) {
			tfPage .setEnabled(true);
			tfPage.setText(propertyCache.getAttribute("ContentPage"));
			cbText.setEnabled(false);
			// Records the type checkbox before forcing it off, so unchecking the page can restore
			// it.
			cbTypeCache = cbType.isSelected();
			cbType.setSelected(false);
			cbType.setEnabled(false);
			coType.setEnabled(false);
		} else {
			// Saves the page text in the cache for a later recheck, then restores the type
			// checkbox and enables its combo only if that box was checked.
			propertyCache.setAttribute("ContentPage", tfPage.getText());
			tfPage.setText(null);
			tfPage.setEnabled(false);
			cbText.setEnabled(true);
			cbType.setSelected(cbTypeCache);
			cbType.setEnabled(true);
			coType.setEnabled(cbTypeCache);
		}
		btnPage.setEnabled(cbPage.isSelected());
	}


	void handleCbTextActionPerformedEvent(ActionEvent e) throws Exception {
		if (cbText.isSelected()) {
			tfText.setEnabled(true);
			tfText.setText(propertyCache.getAttribute("Text"));
			cbPage.setEnabled(false);
		} else {
			// Caches the typed text so rechecking the box restores it.
			propertyCache.setAttribute("Text", tfText.getText());
			tfText.setText(null);
			tfText.setEnabled(false);
			cbPage.setEnabled(true);
		}
	}


	void handleCbTypeActionPerformedEvent(ActionEvent e) throws Exception {
		coType.setEnabled(cbType.isSelected());
	}


	/**
	 * Nothing extra to do; actionPerformed still reports the new selection through
	 * propertyDataChanged.
	 */
	void handleCoEditableActionPerformedEvent(ActionEvent e) throws Exception {
	}


	void handleCoTypeActionPerformedEvent(ActionEvent e) throws Exception {
	}


	/**
	 * Opens a file dialog to get a file name for source file.
	 * @param oldFileName Path + name of file or null.
	 * @return "file:" followed by path + name of the chosen file, or null.
	 */
	public String getSourceFileName(String oldFileName) {
		// Null or blank input becomes ".", so the chooser starts in the working directory;
		// otherwise the old file is preselected.
		String fileName = (oldFileName == null) || (oldFileName.trim().length()
				== 0) ? "." : oldFileName;
		JFileChooser fc = new JFileChooser();

		// Removing the accept-all filter leaves EditPaneFileFilter as the only filter offered.
		fc.removeChoosableFileFilter(fc.getAcceptAllFileFilter());
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setFileFilter(new EditPaneFileFilter());
		if (fileName.equals(".")) {
			fc.setCurrentDirectory(new java.io.File(fileName));
		} else {
			fc.setSelectedFile(new java.io.File(oldFileName));
		}
		int option = fc.showOpenDialog(null);
		File file = fc.getSelectedFile();
		// Requires both a selected file and the approve result; cancelling or closing the dialog
		// returns null.
		boolean ok = (file != null) && (option == JFileChooser.APPROVE_OPTION);

		if (ok) {
			return (new StringBuffer("file:")).append(file.getPath()).toString();
		}
		else return null;
	}


	private class EditPaneFileFilter extends FileFilter {

		EditPaneFileFilter() {
		}


		public boolean accept(java.io.File file) {
			// Directories pass so the user can navigate. Extensions are compared in lower case, so
			// "Index.HTML" is accepted while "notes.md" is not.
			if (file.isDirectory()
					|| ( file.getName().toLowerCase().endsWith(".htm") )
					|| ( file.getName().toLowerCase().endsWith(".html") )
					|| ( file.getName().toLowerCase().endsWith(".rtf") )
					|| ( file.getName().toLowerCase().endsWith(".txt") ) ) {
				return true;
			} else {
				return false;
			}
		}


		public String getDescription() {
			return "( *.htm, *.html, *.rtf, *.txt )";
		}
	}
}
