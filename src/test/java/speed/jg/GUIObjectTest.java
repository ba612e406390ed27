/*
 * Checks GUIObject's static resource and size helpers and its PopupMenuController. The tests read
 * image and file resources from the class path, compute preferred sizes against a parent, and show
 * popups in a visible frame on the event thread.
 */
package speed.jg;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The static helpers of GUIObject and its popup menu controller.
 */
public class GUIObjectTest {

    @Test
    public void classPathResourcesAreCachedAndNullWhenAbsent() {
        Image image = GUIObject.getImageResource("/speed/jg/gen/icon.png");
        assertNotNull(image);
        // The second lookup must return the cached object; after removeImageResource the next
        // lookup loads a new one.
        assertSame(image, GUIObject.getImageResource("/speed/jg/gen/icon.png"));
        GUIObject.removeImageResource("/speed/jg/gen/icon.png");
        assertNotSame(image, GUIObject.getImageResource("/speed/jg/gen/icon.png"));
        // A path without its leading slash is still found.
        assertNotNull(GUIObject.getImageResource("speed/jg/gen/icon.png"));
        assertTrue(GUIObject.getFileResource("speed/jg/gen/AllComponents.gpr").indexOf("<GUIProject") > 0);
        // Absent resources give null rather than throwing.
        assertNull(GUIObject.getImageResource("/speed/jg/gen/absent.png"));
        assertNull(GUIObject.getFileResource("/speed/jg/gen/absent.xml"));
    }

    @Test
    public void preferredSizeIsAFractionOfTheParentSize() {
        Dimension preferred = new Dimension(30, 40);
        JPanel parent = new JPanel();
        parent.setSize(200, 90);
        // With the parent at 200 by 90, width 200/2 = 100 and height 90/1 - 5 = 85.
        assertEquals(new Dimension(100, 85), GUIObject.getPreferredSize(preferred, parent, "2", null, null, "1", null, "-5"));
        // The third argument multiplies the width, 200 * 2 = 400, while the height keeps the
        // preferred 40.
        assertEquals(new Dimension(400, 40), GUIObject.getPreferredSize(preferred, parent, null, null, "2", null, null, null));
        assertEquals(new Dimension(30, 30), GUIObject.getPreferredSize(preferred, parent, "0", "3", null, null, null, null));
        // Without a parent there is nothing to take a fraction of, so the same preferred object
        // comes back.
        assertSame(preferred, GUIObject.getPreferredSize(preferred, null, "2", "2", null, null, null, null));
    }

    @Test
    public void popupMenuShowsOnTheTriggerAtTheMouseOrAtItsFixedPoint() throws Exception {
        final JFrame frame = new JFrame();
        final JPanel mousePanel = new JPanel();
        final JPanel fixedPanel = new JPanel();
        final JPopupMenu mousePopup = new JPopupMenu();
        final JPopupMenu fixedPopup = new JPopupMenu();
        mousePopup.add(new JMenuItem("a"));
        fixedPopup.add(new JMenuItem("b"));
        new GUIObject.PopupMenuController(mousePopup, mousePanel);
        new GUIObject.PopupMenuController(fixedPopup, fixedPanel, 7, 8);
        // Runs on the event thread, and the frame must be showing for getLocationOnScreen to work.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.getContentPane().setLayout(new java.awt.GridLayout(1, 2));
                frame.getContentPane().add(mousePanel);
                frame.getContentPane().add(fixedPanel);
                frame.setSize(300, 200);
                frame.setVisible(true);
                mousePanel.dispatchEvent(new MouseEvent(mousePanel, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 20, 1, false));
                // A press that is not a popup trigger leaves the popup hidden.
                assertFalse(mousePopup.isVisible());
                mousePanel.dispatchEvent(new MouseEvent(mousePanel, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 20, 1, true));
                assertTrue(mousePopup.isVisible());
                Point mouse = mousePanel.getLocationOnScreen();
                mouse.translate(10, 20);
                // The first controller places its popup at the mouse point, (10, 20) from the
                // panel's corner.
                assertEquals(mouse, mousePopup.getLocationOnScreen());
                fixedPanel.dispatchEvent(new MouseEvent(fixedPanel, MouseEvent.MOUSE_RELEASED, 0, 0, 10, 20, 1, true));
                assertTrue(fixedPopup.isVisible());
                Point fixed = fixedPanel.getLocationOnScreen();
                fixed.translate(7, 8);
                // The second controller ignores the mouse point and uses its fixed (7, 8).
                assertEquals(fixed, fixedPopup.getLocationOnScreen());
                frame.dispose();
            }
        });
    }

}
