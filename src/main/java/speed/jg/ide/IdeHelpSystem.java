/*
 * Opens the IDE's about dialog from its menu item. The constructor finds the item in a prebuilt
 * GUIObject and registers itself as its listener. actionPerformed sends clicks from that item to
 * showAboutDialog, which builds a fresh dialog, sets its version label, and adds licensee details
 * only when ControllerCodeDialog.isValidCC() returns true. Failures are written to the context's
 * output instead of being thrown.
 */
package speed.jg.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.jg.lic.LicenseHandler;
import speed.util.ServiceException;

 /**
  * The basic HelpSystem of the IDE.
  * Handles menuItems.
  */
public class IdeHelpSystem implements ActionListener {
  private IdeContext context;
  private JMenuItem   aboutMit;

  /**
   * The constructor handles the initialization.
   *
   * @param  ideContext The IDE context.
   * @param  gui        The GUIObject of the HelpSystem.
   */
  protected IdeHelpSystem(IdeContext ideContext, GUIObject gui) 
                                   throws ServiceException {
    context = ideContext;
    // The cast assumes the component named aboutMit is a JMenuItem; otherwise a ClassCastException
    // leaves the constructor.
    aboutMit = (JMenuItem) gui.getComponent("aboutMit");
    aboutMit.addActionListener(this);
  } // IdeHelpSystem

  public void actionPerformed(ActionEvent e) {
    try {
      Object component = e.getSource();
      // Events from any source other than the stored item are ignored.
      if(component.equals(aboutMit)) {
        showAboutDialog();
      }
    } catch(ServiceException ex) {
      // Other exceptions are wrapped with the class and method names plus the stack trace and sent
      // to the same channel 1.
      context.outputTo(1, ex.toString(), false, true);
    } catch(Exception ex) {
      context.outputTo(1, 
                       ServiceException
                        .newRuntimeException("IdeHelpSystem", 
                                             "actionPerformed", 
                                             "unexpected error")
                        .addStackTrace(ex).toString(),
                       false, true);
    } // catch
  } // actionPerformed

  private void showAboutDialog() throws ServiceException {
    // A new BuilderContext builds a new dialog on each click, so label text set here does not
    // carry over between openings.
    GUIObject gui =
      (new BuilderContext()).createGUI(context.getTopLevelGPRComponent("ideAboutDialog"));
    ((JLabel) gui.getComponent("lbVersionText")).setText("2.3.10 - 2004-11-23");
    // If the check fails, the licensee labels keep the text given in the GUI description.
    if(ControllerCodeDialog.isValidCC()) {
      StringBuffer sb = new StringBuffer("License-ID: ");
      sb.append(LicenseHandler.getLicenseInfo("22"));
      ((JLabel) gui.getComponent("lbLicenseeHeader"))
                   .setText(sb.toString());
      ((JLabel) gui.getComponent("lbLicenseeName"))
                   .setText(LicenseHandler.getUserName());
      ((JLabel) gui.getComponent("lbLicenseeCompany"))
                   .setText(LicenseHandler.getLicenseInfo("12"));
      ((JLabel) gui.getComponent("lbLicenseeStreet"))
                   .setText(LicenseHandler.getLicenseInfo("16"));
      ((JLabel) gui.getComponent("lbLicenseeCity"))
                   .setText(LicenseHandler.getLicenseInfo("17"));
    } // if
    // The dialog is shown only after every label has been filled.
    JDialog dialog = (JDialog) gui.getComponent("ideAboutDialog");
    dialog.show();
  } // showAboutDialog
} // IdeHelpSystem
