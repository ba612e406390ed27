package speed.jg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;

/**
 * The GUI object built from a configuration: it holds the components by
 * their names and the button groups by their names. Generated GUI classes
 * extend it.
 */
public class GUIObject {

    private Hashtable components = new Hashtable();
    private Hashtable buttonGroups = new Hashtable();

    private static Hashtable images = new Hashtable();      //image resources loaded so far

    public GUIObject() {
    }

    /**
     * Registers the component under its name
     */
    public void add(Component component) {
        components.put(component.getName(), component);
    }

    /**
     * Returns the component of the given name, null if there is none
     */
    public Component getComponent(String name) {
        return (Component) components.get(name);
    }

    /**
     * Returns the button group of the given name, a new one on first use
     */
    public ButtonGroup getButtonGroup(String name) {
        ButtonGroup group = (ButtonGroup) buttonGroups.get(name);
        if (group == null) {
            group = new ButtonGroup();
            buttonGroups.put(name, group);
        }
        return group;
    }

    //------------------------------------------------ resources from the class path
    private static URL getResourceURL(String resourceName) {
        if (!resourceName.startsWith("/"))
            resourceName = new StringBuffer("/").append(resourceName).toString();
        return GUIObject.class.getResource(resourceName);
    }

    /**
     * Returns the image of the given class path resource, null if there is none
     */
    public static Image getImageResource(String resourceName) {
        Image image = (Image) images.get(resourceName);
        if (image == null) {
            URL url = getResourceURL(resourceName);
            if (url == null)
                return null;
            image = Toolkit.getDefaultToolkit().createImage(url);
            images.put(resourceName, image);
        }
        return image;
    }

    public static void removeImageResource(String resourceName) {
        images.remove(resourceName);
    }

    /**
     * Returns the text of the given class path resource, null if there is none
     */
    public static String getFileResource(String resourceName) {
        URL url = getResourceURL(resourceName);
        if (url == null)
            return null;
        try {
            InputStream in = url.openStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            in.close();
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the preferred size as a fraction of the parent's size: for each axis
     * with a divisor, multiplier or summand, parent size * Mul / Div + Plus
     */
    public static Dimension getPreferredSize(Dimension preferred, Container parent, String divX, String divY,
            String mulX, String mulY, String plusX, String plusY) {
        if (parent == null)
            return preferred;
        Dimension parentSize = parent.getSize();
        return new Dimension(getFraction(preferred.width, parentSize.width, divX, mulX, plusX),
                getFraction(preferred.height, parentSize.height, divY, mulY, plusY));
    }

    private static int getFraction(int preferred, int parentSize, String div, String mul, String plus) {
        if (div == null && mul == null && plus == null)
            return preferred;
        int d = div == null ? 1 : Integer.parseInt(div);
        int m = mul == null ? 1 : Integer.parseInt(mul);
        int p = plus == null ? 0 : Integer.parseInt(plus);
        if (d == 0)
            return preferred;
        return parentSize * m / d + p;
    }

    /**
     * Shows a popup menu on the popup trigger of its invoker, at the mouse
     * position or at a fixed position relative to the invoker
     */
    public static class PopupMenuController extends MouseAdapter {

        private JPopupMenu popupMenu;
        private boolean fixedPosition;
        private int posX;
        private int posY;

        public PopupMenuController(JPopupMenu popupMenu, Component invoker) {
            this.popupMenu = popupMenu;
            invoker.addMouseListener(this);
        }

        public PopupMenuController(JPopupMenu popupMenu, Component invoker, int posX, int posY) {
            this(popupMenu, invoker);
            this.fixedPosition = true;
            this.posX = posX;
            this.posY = posY;
        }

        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                if (fixedPosition)
                    popupMenu.show(e.getComponent(), posX, posY);
                else
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

}
