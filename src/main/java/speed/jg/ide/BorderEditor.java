/*
 * Base class for editors in the border dialog: initialize builds the editor's GUI from XML chosen
 * by the subclass's panel name and keeps the dialog's shared base panel. Activate and deactivate
 * then add and remove the subclass's panel there, so initialize must run first.
 */
package speed.jg.ide;

import java.awt.event.KeyAdapter;

import javax.swing.JPanel;
import javax.swing.border.Border;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.XMLElement;

abstract class BorderEditor extends KeyAdapter {
  GUIObject gui;
  IdeBorderDialog context;
  JPanel editorBasePanel;

  abstract String  getBorderType();

  abstract String  getEditorPanelName();

  abstract JPanel  getEditorPanel();

  abstract Border  createBorder() throws Exception;

  abstract XMLElement getBorderXML() throws Exception;

  void initialize(IdeBorderDialog context) throws Exception {
	this.context = context;
    BuilderContext builder = new BuilderContext();
	gui = builder.createGUI(context.getBorderEditorGuiXML(getEditorPanelName()));
    editorBasePanel = context.getEditorBasePanel();
  }

  void activate() throws Exception {
    editorBasePanel.add(getEditorPanel());
    // Revalidating makes the base panel lay out the newly added component, and repainting shows
    // it.
    editorBasePanel.revalidate();
    editorBasePanel.repaint();
  }

  void deactivate() {
    editorBasePanel.remove(getEditorPanel());
  }
}
