/*
 * Edits an etched border inside the border dialog. initialize seeds a cached Border XML element
 * with defaults and with any earlier etched settings, then wires two color handlers and the
 * dialog's shared subtype combo box. Each subtype choice or color pick calls createBorder, which
 * rebuilds the cached element from the current widgets and asks the dialog's builder context for
 * the matching Border to preview. activate and deactivate attach and detach the shared combo and
 * carry its selection through the cache, so initialize must run before either of them.
 */
package speed.jg.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import speed.jg.ide.beans.ColorSelectionEvent;
import speed.jg.ide.beans.ColorSelectionHandler;
import speed.jg.ide.beans.ColorSelectionListener;
import speed.util.XMLElement;

class EtchedBorderEditor extends BorderEditor implements ActionListener, ColorSelectionListener {

	ColorSelectionHandler shHandler;
	ColorSelectionHandler hiHandler;
	private XMLElement borderCache;
	private JComboBox coSubType;

	String getBorderType() { return "Etched"; }

	String getEditorPanelName() { return "EtchedBorderEditor"; }

	JPanel getEditorPanel() {
		return (JPanel) gui.getComponent("EtchedBorderEditor");
	}

	XMLElement getBorderXML() throws Exception {
		createBorder();
		return borderCache;
	}

	void activate() throws Exception {
		super.activate();
		coSubType.addActionListener(this);
		coSubType.setEnabled(true);
		// The subtype combo is shared by all editors, so the value that deactivate saved into the
		// cache is put back here.
		coSubType.setSelectedItem(borderCache.getAttribute("SubType"));
		context.setBorder(createBorder());
	}

	void deactivate() {
		coSubType.removeActionListener(this);
		coSubType.setEnabled(false);
		// Saved before the next editor can change the shared combo.
		borderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
		super.deactivate();
	}

	Border createBorder() throws Exception {

		// A new element is built on each call, so getBorderXML hands out an element that matches
		// the widgets at that moment.
		borderCache = new XMLElement("Border");
		borderCache.setAttribute("Type", getBorderType());
		borderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
		borderCache.setAttribute("Highlight", hiHandler.getColorString());
		borderCache.setAttribute("Shadow", shHandler.getColorString());

		return context.builderContext.getBorder(borderCache);
	}


	public void actionPerformed(ActionEvent e) {
		try {
			borderCache.setAttribute("SubType", coSubType.getSelectedItem().toString());
			context.setBorder(createBorder());
		} catch (Exception ex) {
			context.outputTo(IdeBorderDialog.ErrorArea, ex.toString(), false, true);
		}
	}

	public void colorSelectionPerformed(ColorSelectionEvent e) {
		try {
			context.setBorder(createBorder());
		} catch (Exception ex) {
			context.outputTo(IdeBorderDialog.ErrorArea, ex.toString(), false, true);
		}
	}


	void initialize(IdeBorderDialog context) throws Exception {
		super.initialize(context);

		coSubType = context.getCoSubType();
		// These defaults hold when no etched border was given: the subtype comes from the current
		// combo, the highlight is White and the shadow is Gray. Type is only added later, by
		// createBorder.
		borderCache = new XMLElement("Border").setAttribute("SubType",
						coSubType.getSelectedItem().toString()).setAttribute(
							"Highlight", "White").setAttribute("Shadow",  "Gray");

		XMLElement oldBorderElement = context.getOldBorderElement();
		// Old values are copied only when the previous border was also etched. Any attribute the
		// old element lacks keeps its default.
		if (oldBorderElement != null &&
			oldBorderElement.getAttribute("Type").equals(getBorderType())) {
			String[] attributeNames = {"SubType", "Highlight", "Shadow"};
			for (int i = 0; i < attributeNames.length; i++) {
				if (oldBorderElement.getAttribute(attributeNames[i]) != null) {
					borderCache.setAttribute(attributeNames[i],
						oldBorderElement.getAttribute(attributeNames[i]));
					coSubType.setSelectedItem(oldBorderElement.getAttribute("SubType"));
				}
			}
		}

		hiHandler = new ColorSelectionHandler(
						"Highlight Color",
						(JComboBox) gui.getComponent("coEBHi"),
						(JTextField) gui.getComponent("tfEBHi"),
						(JButton) gui.getComponent("btnEBHi"),
						borderCache.getAttribute("Highlight"));

		shHandler = new ColorSelectionHandler(
						"Shadow Color",
						(JComboBox) gui.getComponent("coEBSh"),
						(JTextField) gui.getComponent("tfEBSh"),
						(JButton) gui.getComponent("btnEBSh"),
						borderCache.getAttribute("Shadow"));

		// From here on, any color change calls colorSelectionPerformed and refreshes the preview.
		hiHandler.addColorSelectionListener(this);
		shHandler.addColorSelectionListener(this);

	}
}
