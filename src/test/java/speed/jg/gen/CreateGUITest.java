/*
 * Builds the two top-level windows of the AllComponents.gpr resource with BuilderContext.createGUI
 * and checks the Swing class, name, exact parent and XML-set properties of each component.
 * topLevel finds a named top-level Component in the project and is also used by
 * CreateGUISourceTest. get looks a component up in the GUIObject held in gui and checks its class,
 * name and parent in one step. The frame test walks through menus, tool bar, split pane, tabs,
 * layouts and a detached popup; the dialog test checks a BoxLayout after pack.
 */
package speed.jg.gen;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.*;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.junit.Test;

import speed.jg.GUIObject;
import speed.jg.XMLDocumentTree;
import speed.util.XMLDocument;
import speed.util.XMLElement;

/**
 * Job 1: a GUI built from XML holds every component with its XML properties set.
 */
public class CreateGUITest {

    /**
     * The project is parsed again on each call, so callers may change the returned element freely;
     * only direct children of the project root are searched, and a name that is not found fails
     * with the name as message.
     */
    static XMLElement topLevel(String name) throws Exception {
        XMLElement project = XMLDocument.fromString(GUIObject.getFileResource("/speed/jg/gen/AllComponents.gpr")).getContent();
        Vector components = project.getElements("Component");
        for (int i = 0; i < components.size(); i++) {
            XMLElement component = (XMLElement) components.get(i);
            if (component.getAttribute("Name").equals(name))
                return component;
        }
        throw new AssertionError(name);
    }

    /**
     * Set by each test before get is called, because get reads components from it.
     */
    private GUIObject gui;

    /**
     * The parent is compared with assertSame, so it must be the exact Swing container that holds
     * the component, such as a JMenu's popup menu or a scroll pane's viewport, not the parent in
     * the XML.
     */
    private Component get(String name, Class type, Object parent) {
        Component component = gui.getComponent(name);
        assertTrue(name, type.isInstance(component));
        assertEquals(name, component.getName());
        assertSame(name + " parent", parent, component.getParent());
        return component;
    }

    /**
     * Resolves the parent by name within the same built GUI.
     */
    private Component get(String name, Class type, String parent) {
        return get(name, type, gui.getComponent(parent));
    }

    @Test
    public void frameHoldsEveryComponentClassWithItsProperties() throws Exception {
        gui = new BuilderContext().createGUI(topLevel("mainFrame"));
        // The cast to Object selects the overload that takes a parent object, here null for a
        // top-level window.
        JFrame frame = (JFrame) get("mainFrame", JFrame.class, (Object) null);
        assertEquals("All Components", frame.getTitle());
        assertEquals(new Rectangle(10, 20, 640, 480), frame.getBounds());
        assertEquals(WindowConstants.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
        // Bounds, close operation, icon, content-pane background and BorderLayout gaps must all
        // match the XML.
        assertEquals(4, new ImageIcon(frame.getIconImage()).getIconWidth());
        assertEquals(Color.YELLOW, frame.getContentPane().getBackground());
        BorderLayout frameLayout = (BorderLayout) frame.getContentPane().getLayout();
        assertEquals(2, frameLayout.getHgap());
        assertEquals(3, frameLayout.getVgap());

        // menus: accelerators, button groups
        JMenuBar menuBar = (JMenuBar) gui.getComponent("menuBar");
        assertSame(menuBar, frame.getJMenuBar());
        JMenu fileMenu = (JMenu) get("fileMenu", JMenu.class, menuBar);
        assertEquals("File", fileMenu.getText());
        assertEquals(KeyEvent.VK_F, fileMenu.getMnemonic());
        // Items of a JMenu live in its popup menu, so that is the parent passed to get.
        Object popup = fileMenu.getPopupMenu();
        // Expected accelerators use the toolkit's menu shortcut mask, so the built accelerators
        // must carry the platform's shortcut modifier.
        int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        JMenuItem openItem = (JMenuItem) get("openItem", JMenuItem.class, popup);
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_O, mask), openItem.getAccelerator());
        JMenuItem exitItem = (JMenuItem) get("exitItem", JMenuItem.class, popup);
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_Q, mask), exitItem.getAccelerator());
        assertFalse(exitItem.isEnabled());
        assertTrue(((JCheckBoxMenuItem) get("wrapItem", JCheckBoxMenuItem.class, popup)).isSelected());
        AbstractButton small = (AbstractButton) get("smallItem", JRadioButtonMenuItem.class, popup);
        AbstractButton large = (AbstractButton) get("largeItem", JRadioButtonMenuItem.class, popup);
        assertTrue(small.isSelected());
        // Selecting the second radio item must clear the first, which shows that both share one
        // ButtonGroup.
        large.setSelected(true);
        assertFalse("one group", small.isSelected());

        // tool bar in the North: icon from the class path, separator size
        JToolBar toolBar = (JToolBar) get("toolBar", JToolBar.class, frame.getContentPane());
        assertSame(toolBar, frameLayout.getLayoutComponent(BorderLayout.NORTH));
        assertFalse(toolBar.isFloatable());
        JButton newButton = (JButton) get("newButton", JButton.class, toolBar);
        assertEquals("New", newButton.getText());
        assertEquals("New file", newButton.getToolTipText());
        assertEquals(3, newButton.getIcon().getIconHeight());
        JToolBar.Separator toolSep = (JToolBar.Separator) get("toolSep", JToolBar.Separator.class, toolBar);
        assertEquals(new Dimension(7, 9), toolSep.getSeparatorSize());
        assertTrue(((JToggleButton) get("boldToggle", JToggleButton.class, toolBar)).isSelected());
        // The separator must sit at index 1, so children are added in a fixed order rather than
        // any order.
        assertSame(toolSep, toolBar.getComponent(1));

        // split pane: scrolled tree on the left, tabs on the right
        JSplitPane splitPane = (JSplitPane) get("splitPane", JSplitPane.class, frame.getContentPane());
        assertSame(splitPane, frameLayout.getLayoutComponent(BorderLayout.CENTER));
        assertEquals(6, splitPane.getDividerSize());
        JScrollPane treeScroll = (JScrollPane) get("treeScroll", JScrollPane.class, splitPane);
        assertSame(treeScroll, splitPane.getLeftComponent());
        assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, treeScroll.getHorizontalScrollBarPolicy());
        assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, treeScroll.getVerticalScrollBarPolicy());
        // The tree hangs in the scroll pane's viewport, not in the scroll pane itself.
        JTree tree = (JTree) get("tree", JTree.class, treeScroll.getViewport());
        // The tree's model is an XMLDocumentTree with root GUIProject and three children, the
        // third being a Component.
        XMLDocumentTree treeModel = (XMLDocumentTree) tree.getModel();
        assertEquals("GUIProject", treeModel.getRoot().toString());
        assertEquals(3, treeModel.getChildCount(treeModel.getRoot()));
        assertEquals("Component", treeModel.getChild(treeModel.getRoot(), 2).toString());
        JTabbedPane tabs = (JTabbedPane) get("tabs", JTabbedPane.class, splitPane);
        assertSame(tabs, splitPane.getRightComponent());
        assertEquals(JTabbedPane.BOTTOM, tabs.getTabPlacement());
        assertEquals(4, tabs.getTabCount());
        assertEquals("Desktop", tabs.getTitleAt(3));
        assertEquals(4, tabs.getIconAt(0).getIconWidth());

        // form tab: grid layout, border, texts, font, colour, items, models
        JPanel formPanel = (JPanel) get("formPanel", JPanel.class, tabs);
        assertEquals("Form", tabs.getTitleAt(0));
        assertEquals(2, ((GridLayout) formPanel.getLayout()).getColumns());
        assertEquals(new Insets(1, 2, 3, 4), ((EmptyBorder) formPanel.getBorder()).getBorderInsets());
        // The grid panel must hold 14 children, so no form component is left out.
        assertEquals(14, formPanel.getComponentCount());
        JLabel nameLabel = (JLabel) get("nameLabel", JLabel.class, formPanel);
        assertEquals("Name:", nameLabel.getText());
        // The font style combines BOLD and ITALIC in one int, which Font.equals compares together
        // with name and size.
        assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 14), nameLabel.getFont());
        assertEquals(new Color(0, 0, 128), nameLabel.getForeground());
        JTextField nameField = (JTextField) get("nameField", JTextField.class, formPanel);
        assertEquals("Smith", nameField.getText());
        assertEquals(12, nameField.getColumns());
        assertEquals("secret", new String(((JPasswordField) get("passwordField", JPasswordField.class, formPanel)).getPassword()));
        // The formatted field's value is read as a Number and compared as a double with zero
        // tolerance.
        assertEquals(2.5, ((Number) ((JFormattedTextField) get("amountField", JFormattedTextField.class, formPanel)).getValue()).doubleValue(), 0);
        JTextArea notesArea = (JTextArea) get("notesArea", JTextArea.class, formPanel);
        assertEquals(3, notesArea.getRows());
        assertTrue(notesArea.getLineWrap());
        JEditorPane editorPane = (JEditorPane) get("editorPane", JEditorPane.class, formPanel);
        assertEquals("text/plain", editorPane.getContentType());
        assertEquals("plain", editorPane.getText());
        JComboBox colorCombo = (JComboBox) get("colorCombo", JComboBox.class, formPanel);
        assertEquals(3, colorCombo.getItemCount());
        assertEquals("Green", colorCombo.getSelectedItem());
        assertTrue(((JCheckBox) get("agreeCheck", JCheckBox.class, formPanel)).isSelected());
        AbstractButton yes = (AbstractButton) get("yesRadio", JRadioButton.class, formPanel);
        ((AbstractButton) get("noRadio", JRadioButton.class, formPanel)).doClick();
        assertFalse("one group", yes.isSelected());
        // new Integer(5) is compared with equals, so the spinner value must be an Integer, not
        // some other Number.
        assertEquals(new Integer(5), ((JSpinner) get("countSpinner", JSpinner.class, formPanel)).getValue());
        JSlider slider = (JSlider) get("levelSlider", JSlider.class, formPanel);
        assertEquals(50, slider.getMaximum());
        assertEquals(20, slider.getValue());
        JProgressBar progressBar = (JProgressBar) get("progressBar", JProgressBar.class, formPanel);
        assertEquals(7, progressBar.getValue());
        assertTrue(progressBar.isStringPainted());
        assertEquals(SwingConstants.VERTICAL, ((JSeparator) get("separator", JSeparator.class, formPanel)).getOrientation());

        // list tab: list and table in scroll panes
        JPanel listPanel = (JPanel) get("listPanel", JPanel.class, tabs);
        JScrollPane listScroll = (JScrollPane) get("listScroll", JScrollPane.class, listPanel);
        assertSame(listScroll, ((BorderLayout) listPanel.getLayout()).getLayoutComponent(BorderLayout.CENTER));
        // The list's parent is the viewport, and its model holds two items with Two second.
        JList itemList = (JList) get("itemList", JList.class, listScroll.getViewport());
        assertEquals(2, itemList.getModel().getSize());
        assertEquals("Two", itemList.getModel().getElementAt(1));
        assertEquals(ListSelectionModel.SINGLE_SELECTION, itemList.getSelectionMode());
        JScrollPane tableScroll = (JScrollPane) get("tableScroll", JScrollPane.class, listPanel);
        JTable table = (JTable) get("table", JTable.class, tableScroll.getViewport());
        assertEquals(21, table.getRowHeight());
        assertFalse(table.getShowHorizontalLines());

        // box tab: a box with its child, a strut
        JPanel boxPanel = (JPanel) get("boxPanel", JPanel.class, tabs);
        assertTrue(boxPanel.getLayout() instanceof BoxLayout);
        // The Box hBox has a BoxLayout of its own and holds boxButton as its child.
        Box hBox = (Box) get("hBox", Box.class, boxPanel);
        assertTrue(hBox.getLayout() instanceof BoxLayout);
        get("boxButton", JButton.class, hBox);
        // The strut is a Box.Filler whose preferred size is 0 wide and 5 high.
        assertEquals(new Dimension(0, 5), get("strut", Box.Filler.class, boxPanel).getPreferredSize());

        // desktop tab: an internal frame with a flow layout and a bordered label
        JDesktopPane desktop = (JDesktopPane) get("desktop", JDesktopPane.class, tabs);
        JInternalFrame internalFrame = (JInternalFrame) get("internalFrame", JInternalFrame.class, desktop);
        assertEquals("Inner", internalFrame.getTitle());
        assertTrue(internalFrame.isClosable());
        // A JInternalFrame starts hidden, so isVisible shows that the builder made it visible.
        assertTrue(internalFrame.isVisible());
        assertEquals(new Rectangle(5, 6, 200, 100), internalFrame.getBounds());
        assertEquals(FlowLayout.LEFT, ((FlowLayout) internalFrame.getContentPane().getLayout()).getAlignment());
        JLabel innerLabel = (JLabel) get("innerLabel", JLabel.class, internalFrame.getContentPane());
        LineBorder lineBorder = (LineBorder) innerLabel.getBorder();
        assertEquals(Color.RED, lineBorder.getLineColor());
        assertEquals(2, lineBorder.getThickness());

        // status panel: grid bag constraints
        JPanel statusPanel = (JPanel) get("statusPanel", JPanel.class, frame.getContentPane());
        assertSame(statusPanel, frameLayout.getLayoutComponent(BorderLayout.SOUTH));
        // The constraints are read back from the GridBagLayout of statusPanel for statusLabel.
        GridBagConstraints constraints = ((GridBagLayout) statusPanel.getLayout()).getConstraints(get("statusLabel", JLabel.class, statusPanel));
        assertEquals(1, constraints.gridx);
        assertEquals(GridBagConstraints.WEST, constraints.anchor);
        assertEquals(GridBagConstraints.HORIZONTAL, constraints.fill);
        assertEquals(1.0, constraints.weightx, 0);

        // the dynamic popup menu is built but added nowhere
        JPopupMenu popupMenu = (JPopupMenu) get("popup", JPopupMenu.class, (Object) null);
        assertEquals("Edit", popupMenu.getLabel());
        get("copyItem", JMenuItem.class, popupMenu);

        // pack lays out the whole frame so that every layout setting is used once, and dispose
        // releases its native resources.
        frame.pack();
        frame.dispose();
    }

    @Test
    public void dialogWithBoxLayoutIsBuiltAndLaidOut() throws Exception {
        // Each test sets gui before calling get.
        gui = new BuilderContext().createGUI(topLevel("optionsDialog"));
        JDialog dialog = (JDialog) gui.getComponent("optionsDialog");
        assertEquals("Options", dialog.getTitle());
        assertTrue(dialog.getContentPane().getLayout() instanceof BoxLayout);
        get("optCheck", JCheckBox.class, dialog.getContentPane());
        JButton okButton = (JButton) get("okButton", JButton.class, dialog.getContentPane());
        assertEquals("OK", okButton.getText());
        dialog.pack();
        // A Y above zero after pack shows that the layout did not place okButton at the top edge
        // of the content pane.
        assertTrue(okButton.getY() > 0);
        dialog.dispose();
    }

}
