/*
 * Implements a resource picker that lets the user choose either an image or an XML file, from the
 * file system or from an entry of the Java class path (a directory, or a zip/jar archive).
 * showDialog builds the window from an XML GUI description, and the constructor wires every
 * control to this controller. initialize then fills the class path combo and restores any previous
 * selection before the dialog is shown. Three text fields (root mask, directory, file) hold the
 * current path as one concatenated string, and zipJar being non-null marks archive mode.
 * Navigation handlers edit those fields and then call setCurrentFileSelection, which previews the
 * file and enables OK; OK writes the choice into selectionElement, while Cancel or closing the
 * window set it to null.
 */
package speed.jg.ide;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import speed.jg.GUIObject;
import speed.jg.gen.BuilderContext;
import speed.util.ServiceException;
import speed.util.XMLElement;

/**
 * Controller rather than a component: it owns no Swing widgets of its own and drives the ones that
 * the GUIObject built, receiving button, combo, radio, list and window events.
 */
public class IdeResourceDialog 
                    extends WindowAdapter 
				 implements ActionListener, 
                            ListSelectionListener {

  /**
   * Source of every widget; all components are looked up by their name in the GUI description.
   */
  GUIObject      gui;
  JButton        btnCancel;
  JButton        btnOK;
  JButton        btnParentDir;
  JButton        btnRoot;
  JButton        btnRootMaskDown;
  JButton        btnRootMaskUp;
  JComboBox      cbClassDirs;

  JDialog        resourceDialog;
  
  JList          fileList;
  JRadioButton   rbtnClass;
  JRadioButton   rbtnFile;
  
  /**
   * rootMaskTextField + dirTextField + fileTextField concatenated give the full path of the
   * current entry; the root mask is the part hidden from the stored selection.
   */
  JTextField     rootMaskTextField;  
  JTextField     dirTextField;
  JTextField     fileTextField;
  /**
   * Shows directory plus file name without the root mask; this text becomes the File attribute on
   * OK.
   */
  JTextField     selectionTextField;
  
  JLabel         imageLabel;
  
  /**
   * Result returned by showDialog; set to null by Cancel and by closing the window.
   */
  XMLElement     selectionElement;

  /**
   * Non-null only while the list shows archive entries; the archive is closed right after listing,
   * so the reference serves purely as a mode flag.
   */
  ZipFile        zipJar;
  
  /**
   * Chooses the file filter, the preview panel and the name of a new result element.
   */
  boolean        isImageDialog;
  
  /**
   * Components are found by name, so a name missing from the GUI description makes the cast or the
   * addActionListener call fail here.
   */
  private IdeResourceDialog (GUIObject guiObj, 
                              XMLElement initElement, 
                              String wantsType) {
    
    gui = guiObj;
    
    btnCancel = (JButton)gui.getComponent("btnCancel");
    btnCancel.addActionListener(this);
    btnOK = (JButton)gui.getComponent("btnOK");
    btnOK.addActionListener(this);
    btnParentDir = (JButton)gui.getComponent("btnParentDir");
    btnParentDir.addActionListener(this);
    btnRoot = (JButton)gui.getComponent("btnRoot");
    btnRoot.addActionListener(this);
    btnRootMaskDown = (JButton)gui.getComponent("btnRootMaskDown");
    btnRootMaskDown.addActionListener(this);
    btnRootMaskUp = (JButton)gui.getComponent("btnRootMaskUp");
    btnRootMaskUp.addActionListener(this);
    cbClassDirs = (JComboBox)gui.getComponent("cbClassDirs");
    cbClassDirs.addActionListener(this);

    resourceDialog = (JDialog)gui.getComponent("ideResourceDialog");
    resourceDialog.addWindowListener(this);

    fileList = (JList)gui.getComponent("fileList");
    fileList.addListSelectionListener(this);
    rbtnClass = (JRadioButton)gui.getComponent("rbtnClass");
    rbtnClass.addActionListener(this);
    rbtnFile = (JRadioButton)gui.getComponent("rbtnFile");
    rbtnFile.addActionListener(this);

    // Runs last, after all listeners are attached; it also fetches the remaining text fields that
    // the handlers rely on.
    initialize(initElement, wantsType);
  }
  /**
   * Dispatches on the event source; any handler exception is printed to stderr, so it never
   * reaches the Swing event thread.
   */
  public void actionPerformed(ActionEvent e) {
    try {
      Object src = e.getSource();
      if (src.equals(btnCancel)) {
        handleBtnCancelActionEvent(e);
      } else if (src.equals(btnOK)) {
        handleBtnOKActionEvent(e);
      } else if (src.equals(btnParentDir)) {
        handleBtnParentDirActionEvent(e);
      } else if (src.equals(btnRoot)) {
        handleBtnRootActionEvent(e);
      } else if (src.equals(btnRootMaskDown)) {
        handleBtnRootMaskDownActionEvent(e);
      } else if (src.equals(btnRootMaskUp)) {
        handleBtnRootMaskUpActionEvent(e);
      } else if (src.equals(cbClassDirs)) {
        handleCbClassDirsActionEvent(e);
      } else if (src.equals(rbtnClass)) {
        handleRbtnClassActionEvent(e);
      } else if (src.equals(rbtnFile)) {
        handleRbtnFileActionEvent(e);
      }
    } catch (Exception ex) {ex.printStackTrace(System.err);}
  }
  public void valueChanged(ListSelectionEvent e) {
    try {
      Object src = e.getSource();
      if (src.equals(fileList)) {
        handleFileListListSelectionEvent(e);
      }
    } catch (Exception ex) {ex.printStackTrace(System.err);}
  }
  /**
   * A null selection makes showDialog return null to the caller.
   */
  void handleBtnCancelActionEvent(ActionEvent e)  throws Exception {
    selectionElement = null;
    resourceDialog.dispose();
  }
  /**
   * OK is enabled only by setCurrentFileSelection once a file name is set. Backslashes become '/',
   * so "images\logo.gif" is stored as "images/logo.gif", and the radio state is stored as "true"
   * or "false".
   */
  void handleBtnOKActionEvent(ActionEvent e) throws Exception {
    selectionElement.setAttribute("File", selectionTextField.getText().replace('\\', '/'));
    selectionElement.setAttribute("LoadFromClasspath", 
                                  new Boolean(rbtnClass.isSelected()).toString());
    resourceDialog.dispose();
  }
  /**
   * Moves one directory up. listFiles(null) lists the file system roots when there is no parent,
   * and the directory text is trimmed to match the listing.
   */
  void handleBtnParentDirActionEvent(ActionEvent e) throws Exception {
    File d = getCurrentDir();
    File par = d.getParentFile();
    listFiles(par);
    if (par == null) {
      dirTextField.setText(null);
    } else {
      // d ist im format ROOTMASK DIR
      String filled = dirTextField.getText();
      // Trailing separator is dropped first so that lastIndexOf finds the previous element: "a/b/"
      // becomes "a/b", ind is 1, and the result is "a/"; "a/" becomes "a" with no separator left,
      // so the field is cleared.
      if (filled.endsWith(File.separator)) {
        filled = filled.substring(0, filled.length()-1);
      }
      int ind = filled.lastIndexOf(File.separator);
      if (ind >= 0) { 
        filled = filled.substring(0, ind + 1);
      } else {
        filled = null;
      }    
      dirTextField.setText(filled);
    }
    String filled = dirTextField.getText();
    // In class path mode a lone separator means the class path entry's root, shown as an empty
    // directory; an empty directory also disables the parent button.
    if (cbClassDirs.isEnabled() && filled.equals(File.separator)) {
      filled = "";
      dirTextField.setText(filled);
    }
    if (filled.length() == 0) {
      btnParentDir.setEnabled(false);
    }
    fileTextField.setText(null);
    setCurrentFileSelection();
  }
  /**
   * In class path mode, Root re-lists the selected class path entry; in file mode it lists the
   * file system roots and clears all three path fields.
   */
  void handleBtnRootActionEvent(ActionEvent e) throws Exception {
    if (cbClassDirs.isEnabled()) {
      handleRbtnClassActionEvent(null);
    } else {
      listFiles(null);
      rootMaskTextField.setText(null);
      dirTextField.setText(null);
      fileTextField.setText(null);
      btnParentDir.setEnabled(false);
      setCurrentFileSelection();
    }
  }
  /**
   * Moves the last element of the root mask into the directory field; it has no effect in class
   * path mode, where the root mask is the fixed class path entry.
   */
  void handleBtnRootMaskDownActionEvent(ActionEvent e) throws Exception {
    if (cbClassDirs.isEnabled()) {
      return;
    }
    String  dir;
    String  root;
    dir = dirTextField.getText();
    root = rootMaskTextField.getText();
    if (root.length() > 0) {
      // von R,D,nix rueckwaerts laufen
      int ind;
      // Ignores the root's trailing separator: root "/home/user/" searches "/home/user", finds
      // index 5, so ind is 6, giving root "/home/" and dir "user/" + dir.
      ind = root.substring(0, root.length() - 1).lastIndexOf(File.separator);
      ind += 1;
      // Drive-letter case: for root "C:\" no separator precedes the last character, so the colon
      // at index 1 gives ind 2, leaving root "C:" and dir "\" + dir.
      if (ind <=  0) {
        // falls was.C:\
        ind = root.substring(0, root.length() - 1).lastIndexOf(":");
        ind += 1;
      }
      if (ind >= 1) {
        // split root: was|C:\ 
        rootMaskTextField.setText(root.substring(0, ind));
        // und mitte voran
        dirTextField.setText(root.substring(ind) + dir);
      } else {
        // With neither separator nor colon, the whole root moves into the directory and the mask
        // becomes empty.
        rootMaskTextField.setText(null);
        dirTextField.setText(root + dir);
      }
      setCurrentFileSelection();
    }
    if (dirTextField.getText().length() > 0) {
      btnParentDir.setEnabled(true);
    }

  }
  /**
   * Inverse of the down button: moves the first element of the directory into the root mask; it
   * has no effect in class path mode.
   */
  void handleBtnRootMaskUpActionEvent(ActionEvent e) throws Exception {
    if (cbClassDirs.isEnabled()) {
      return;
    }
    String  dir;
    String  root;
    dir = dirTextField.getText();
    root = rootMaskTextField.getText();
    if (dir.length() > 0) {
      // solange bis unklar
      int ind;
      // A drive colon takes precedence; otherwise the first separator is used. For dir
      // "user/docs/" and root "/home/", ind is 5, so root becomes "/home/user/" and dir "docs/".
      ind = dir.indexOf(":");
      ind += 1;
      if (ind <=  0) {
        // falls PfadErstesElement
        ind = dir.indexOf(File.separator);
        ind += 1;
      }
      if (ind >= 1) {
        // split root: was|C:\ 
        rootMaskTextField.setText(root + dir.substring(0, ind));
        // und rest zurueck
        dirTextField.setText(dir.substring(ind));
      } else {
        // With no colon or separator, the whole directory joins the mask, leaving the directory
        // empty and the parent button disabled.
        rootMaskTextField.setText(root + dir);
        dirTextField.setText(null);
      }
      setCurrentFileSelection();
    }
    if (dirTextField.getText().length() == 0) {
      btnParentDir.setEnabled(false);
    }
  }
  void handleCbClassDirsActionEvent(ActionEvent e) throws Exception {
    handleRbtnClassActionEvent(null);
  }
  /**
   * The combo holds canonical class path entries. A readable directory is listed like a file
   * system folder. A .zip or .jar file, matched case-insensitively by name, is opened, its
   * matching entries are listed, and it is closed again. Any other outcome reports an error in the
   * status field.
   */
  void handleRbtnClassActionEvent(ActionEvent e) throws Exception {
    // A radio button action also fires on a click that deselects it; only the selected state
    // rebuilds the listing.
    if (!rbtnClass.isSelected()) {
      // auf nix verarbeiten wenn abgewaehlt
      return;
    }
    boolean err;
    err = true;
    File cand;
    cbClassDirs.setEnabled(true);
    String classDir = cbClassDirs.getSelectedItem().toString();
    if (classDir != null) {
      cand = new File(classDir);
      if (cand.canRead()) {
        rootMaskTextField.setText(classDir);
        // Root mask is locked to the class path entry, so the mask buttons and paths stay relative
        // to it.
        rootMaskTextField.setEnabled(false);
        if (cand.isDirectory()) {
          listFiles(cand);
          btnRoot.setEnabled(true);
          // Directory mode: clearing zipJar makes later list selections walk the file system
          // instead of treating names as archive entries.
          zipJar = null;
          dirTextField.setText(null);
          fileTextField.setText(null);
          btnParentDir.setEnabled(false);
          setCurrentFileSelection();
          err = false;
        } else if (cand.isFile()) {
          if (classDir.toLowerCase().endsWith(".zip") ||
              classDir.toLowerCase().endsWith(".jar")) {
            try {
              zipJar = new ZipFile(classDir);
              err = false;
              listZipFiles();
              // zipJar stays non-null after close; setCurrentFileSelection and the list handler
              // only test it, and previews load resources by name through GUIObject.
              zipJar.close();
              btnRoot.setEnabled(false);
              dirTextField.setText(null);
              fileTextField.setText(null);
              btnParentDir.setEnabled(false);
              setCurrentFileSelection();
            } catch (Exception ex) {
              err = true;
            }
          }
        }
      }
    }
    if (err) {
      setStatusText("ClassPath not readable");
    }
  }
  /**
   * Switching to files disables the combo, which the other handlers treat as the file-mode marker,
   * and restarts from the file system roots.
   */
  void handleRbtnFileActionEvent(ActionEvent e) throws Exception {
    if (rbtnFile.isSelected()) {
      cbClassDirs.setEnabled(false);
      zipJar = null;
      btnRoot.setEnabled(true);
      handleBtnRootActionEvent(null);
    }
  }
  /**
   * Ignores null selections, which occur when setListData replaces the list, and intermediate
   * adjusting events.
   */
  void handleFileListListSelectionEvent(ListSelectionEvent e) throws Exception {
    Object sel = fileList.getSelectedValue();
    String selstr;
    if (sel != null && ! e.getValueIsAdjusting()) {
      
      // Archive entries are listed without a leading separator; one is added so the file field
      // reads like "/images/a.gif", which later becomes the resource name.
      if (zipJar != null) {
        
        selstr = sel.toString();
        if (!selstr.startsWith(File.separator)) {
          selstr = File.separator + selstr;
        }
        fileTextField.setText(selstr);
        setCurrentFileSelection();
      } else {
        // Updates the path fields for the chosen name; a directory is then descended into, and a
        // path that no longer exists or cannot be read resets to the root.
        addFileSelectionText((String)sel);
        File curr = getCurrentFile();
        if (curr != null && curr.canRead()) {
          if (curr.isDirectory()) {
            listFiles(curr);
          }
        } else {
          handleBtnRootActionEvent(null);
        }
      }
    }
  }
  
  /**
   * Closing the window counts as cancel.
   */
  public void windowClosing(WindowEvent e) {
    try {
      selectionElement = null;
      resourceDialog.dispose();
    } catch (Exception ex) {ex.printStackTrace(System.err);}
  }
  
  /**
   * "XMLFile", case-insensitive, selects the text preview panel; any other type selects the image
   * panel.
   */
  void initialize (XMLElement initElement, String wantsType) {
    
    rootMaskTextField = (JTextField)gui.getComponent("rootMaskTextField");
    dirTextField = (JTextField)gui.getComponent("dirTextField");
    fileTextField = (JTextField)gui.getComponent("fileTextField");
    selectionTextField = (JTextField)gui.getComponent("selectionTextField");
    imageLabel = (JLabel)gui.getComponent("imageLabel");

    if (wantsType.equalsIgnoreCase("XMLFile")) {
      isImageDialog = false;
      ((JPanel)gui.getComponent("presentationPanel")).
                                              add(gui.getComponent("filesPanel"),                                                           BorderLayout.CENTER);
    } else {
      isImageDialog = true;
      ((JPanel)gui.getComponent("presentationPanel")).
                                              add(gui.getComponent("imagePanel"),                                                           BorderLayout.CENTER);
    }
    zipJar = null;
    // Combo must be filled before setSelection, which searches its items to restore a class path
    // selection.
    setClassPathDirs();
    setSelection(initElement);
  }
  /**
   * Restores the initial position from an element carrying File and LoadFromClasspath, or starts
   * at the file system roots with an empty result element named for the dialog type.
   */
  private void setSelection(XMLElement initElement) {
    if (initElement != null) {
      // es gibt ein init Element zu zeigen
      boolean elementFromClassPath;
      
      try {
        // A missing or unparsable flag is treated as a file system resource.
        elementFromClassPath = initElement.getBooleanAttribute("LoadFromClasspath", false);
      } catch (Exception ex) {
       elementFromClassPath = false;
      }
      // Result starts as an empty element with the caller's element name; OK adds the attributes.
      selectionElement = new XMLElement(initElement.getName());
      XMLElement metaElement = makeMetaElement(initElement, elementFromClassPath);
      if (metaElement == null) {
        listFiles(null);
        return;
      }
      
      // hier hat man ein erklaerendes Konstrukt
      String root = getInitialFileElement(metaElement, "Root");
      String dir = getInitialFileElement(metaElement, "Dir");
      String metaFile = getInitialFileElement(metaElement, "File");
      // Zusatz, da bei zip/jar geholfen werden will
      String file = getInitialFileElement(initElement, "File");
      // algorithmus: versuche, rechte seite im combo
      // und baue die linke Seite ein
      if (elementFromClassPath) {
        // untersuche ClassDirectories, ob Wunsch gegeben
        String classPathEntry = setInitialClassPathCombo(root);
        if (classPathEntry == null) {
          // nicht gefunden(wohl in der class), jetzt like FileSource
          // suche umgekehrt fuer Ablaufen
          String resourceName = dir + metaFile;
          classPathEntry = findClassPathFor(resourceName);
          if (classPathEntry != null) {
            // try one more time
            classPathEntry = setInitialClassPathCombo(classPathEntry);
          } 
          if (classPathEntry == null) {
            setStatusText("Classpath to " + dir + metaFile + " not found");
            listFiles(null);
            return;
          }
        }
        // der in der Combo selektierte entry ist in classPathEntry
        boolean isZip = classPathEntry.toLowerCase().endsWith(".zip") 
                     || classPathEntry.toLowerCase().endsWith(".jar");
        if (!isZip) {
          // hiernach muss DIR und FILE entweder direkt oder
          // entlang der linken kombo|dirs lesbar sein
          StringTokenizer parser = new StringTokenizer(dir + metaFile, File.separator);
          while(parser.hasMoreTokens()) {
            fileList.setSelectedValue(parser.nextToken(), true);

          }
        } else {
          String selFile;
          // netterweise steht einfach iwo in file[0] der rest
          if (file.startsWith(File.separator)) {
            selFile = file.substring(1);
          } else {
            selFile = file;
          }
          fileList.setSelectedValue(selFile, true);
        }
      } else {
        rbtnFile.setSelected(true);
        // dieses ist linke und rechte seite der FileSource
        // so als direktpfad pruefen
        File possible = new File(root + dir);
        if (possible != null && possible.exists() && 
            possible.canRead() && possible.isDirectory()) {

          listFiles(possible);
          rootMaskTextField.setText(root);
          dirTextField.setText(dir);
          // sollte gehen
          fileList.setSelectedValue(metaFile, true);
        } else {
          selectionTextField.setText(file);
          setStatusText("Directory " + root + dir  + " not found");
          listFiles(null);
        }
      }
    } else {
      if (isImageDialog) {
        selectionElement = new XMLElement("ImageResource");
      } else {
        selectionElement = new XMLElement("XMLFileResource");
      }
      // ansonsten nix
      listFiles(null);
    }
  }
  /**
   * Splits a resource path into Root, Dir and File attributes. Class path resources keep only
   * File. A file system path must name a readable regular file; otherwise, or on any exception,
   * the status shows an error and null is returned.
   */
  private XMLElement makeMetaElement(XMLElement theElement, boolean elementFromClassPath) {
    try {
      XMLElement meta;
      meta = new XMLElement("ResourceMetaInfo");
      if (elementFromClassPath) {
        return meta.setAttribute("Root", "")
                   .setAttribute("Dir", "")
                   .setAttribute("File", theElement.getAttribute("File"));
      } else {
        // try to find rootDir in fs
        String filen;
        filen = getInitialFileElement(theElement, "File");
        File possible;
        possible = new File(filen);
        // hier muss nur angedeutet absoluter Pfad vorliegen zum testen
        if (possible != null && possible.canRead() && possible.isFile()) {
          String shortName = possible.getName();
          String fullName = possible.getAbsoluteFile().toString();
          
          // An absolute path appears at index 0 of its own absolute form. A relative one is
          // prefixed by the working directory: working directory "/work" with "res/a.xml" gives
          // Root "/work/", Dir "res/", File "a.xml".
          int len = fullName.indexOf(filen);
          if (len == 0) {
            // absoluter Pfad gegeben
            meta.setAttribute("Root", "");
            meta.setAttribute("Dir", fullName.substring(0, fullName.indexOf(shortName)));
          } else {
            // PartialPath root
            meta.setAttribute("Root", fullName.substring(0, fullName.indexOf(filen)));
            meta.setAttribute("Dir", filen.substring(0, filen.indexOf(shortName)));
          }
          // passt in jeden Fall
          meta.setAttribute("File", shortName);
          return meta;
        }
      }
    } catch (Exception ex) {;}
    setStatusText("Given Resource not found");
    return null;
  }
  /**
   * Selects the first combo item that contains the wish at index 0 or 1 and returns the wish
   * rather than the item; an empty wish never matches. Index 1 covers the URL-derived path without
   * its leading '/': the wish "opt/app/lib.jar" sits at index 1 of item "/opt/app/lib.jar".
   */
  private String setInitialClassPathCombo(String wish) {
    int sz = cbClassDirs.getItemCount();
    String next;
    int ind;
    for (int i = 0; i < sz; i++ ) {
      next = cbClassDirs.getItemAt(i).toString();
      // idea is, find one who's prefix fits
      if (wish.length() != 0) {
        ind = next.indexOf(wish);
        if (ind == 0 || ind == 1) {
          // absolute M$ path or unix
          rbtnClass.setSelected(true);
          cbClassDirs.setEnabled(true);
          cbClassDirs.setSelectedIndex(i);
          return wish;
        }
      }
    }
    return null;
  }
  /**
   * Derives the class path entry that holds a resource from the URL that getResource returns. The
   * name is resolved by Class.getResource, relative to this class's package unless it begins with
   * '/'.
   */
  private String findClassPathFor(String embeddedResourceName) {
   
    // embedded in class
    String classPath = null;
   
    // getResource expects '/' as separator
    String dir = embeddedResourceName.replace('\\', '/');
   
    URL url = getClass().getResource(dir);
    if (url == null) {
      return null;
    }
    String ps = url.toString();
    // check if it is accessable in a filesystem, or just inside of a Cluster
    boolean inArchive =  !ps.startsWith("file:/");
    int ndx = ps.indexOf("file:/");
    if (ndx >= 0) {
      ps = ps.substring(ndx + 6);
      if (inArchive) {
        ndx = ps.indexOf("!");
      } else {
        // find differentiating piece
        ndx = ps.indexOf(dir);
      }
      if (ndx >= 0) {
        classPath = ps.substring(0, ndx).replace('/', File.separatorChar);
      }
    }
    return classPath;
  }
  /**
   * Absent attributes become empty strings, so callers can concatenate without null checks; '/' is
   * converted to the platform separator.
   */
  private String getInitialFileElement(XMLElement theElement, String elName) {
    String att = theElement.getAttribute(elName);
    if (att == null) {
      att = new String();
    }
    return att.replace('/', File.separatorChar);
  }
  public XMLElement getSelection() {
    return selectionElement;
  }
  /**
   * Accepts Images at all and Directories
   */
  private class ImageFileFilter implements FileFilter {
    ImageFileFilter(){
    }
    /**
     * Extensions are compared in lower case, so "LOGO.GIF" is accepted; directories pass so the
     * user can navigate.
     */
    public boolean accept(File f) {
      if (f.getName().toLowerCase().endsWith(".gif")
        || f.getName().toLowerCase().endsWith(".jpg")
        || f.getName().toLowerCase().endsWith(".jpeg")
        || f.isDirectory() ) {
        return true;
      } else {
        return false;
      } 
    }
  }
  /**
   * Accepts .XML files at all and Directories
   */
  private class XMLFileFilter implements FileFilter {
    XMLFileFilter(){
    }
    /**
     * Compared in lower case as well; directories pass for navigation.
     */
    public boolean accept(File f) {
      if (f.getName().toLowerCase().endsWith(".xml")
        || f.isDirectory() ) {
        return true;
      } else {
        return false;
      } 
    }
  }
  /**
   * Fills the list with one level of names filtered for the dialog type, or with the unfiltered
   * file system roots when dir is null. A null listing, from a non-directory or an I/O error,
   * leaves the list unchanged.
   */
  private void listFiles(File dir) {
    FileFilter filter = null;
    if (isImageDialog) {
      filter = new ImageFileFilter();
    } else {
      filter = new XMLFileFilter();
    }
    Object[] lst = (dir == null) ? File.listRoots() : dir.listFiles(filter);
    if (lst == null) {
      return;
    }
    Vector data = new Vector();
    String name;
    for (int i = 0; i <  lst.length; i++) {
      name = lst[i].toString();
      // keep only the last path element, unless the separator ends the name
      int ix = name.lastIndexOf(File.separator);
      if (ix >= 0 && ix < name.length() -1) {
        name = name.substring(ix + 1);
      }
      data.add(name);
    }
    // Hiding the list around setListData means it is shown again only once the new data is in
    // place.
    fileList.setVisible(false);
    fileList.setListData(data);
    fileList.setVisible(true);
  }
  /**
   * Lists matching archive entries by their full internal path; directory entries end in '/', so
   * they never match an extension and are left out.
   */
  private void listZipFiles() {
    Vector      data = new Vector();
    Enumeration entries = zipJar.entries();
    boolean     listZip;
    while (entries.hasMoreElements()) {
      ZipEntry entry = (ZipEntry)entries.nextElement();
      String entryName = entry.toString();
      listZip = false;
      if (isImageDialog && isImageEntry(entryName)) {
        listZip = true;
      }
      if (!isImageDialog && isXMLEntry(entryName)) {
        listZip = true;
      }
      if (listZip) {
        // since we want to compare names to file set
        data.add(entry.toString().replace('/', File.separatorChar));
      }
    }
    fileList.setVisible(false);
    fileList.setListData(data);
    fileList.setVisible(true);
  }
  private boolean isImageEntry(String name) {
      if (name.toLowerCase().endsWith(".gif")
        || name.toLowerCase().endsWith(".jpg")
        || name.toLowerCase().endsWith(".jpeg")) {
        return true;
      } else {
        return false;
      } 
  }
  private boolean isXMLEntry(String name) {
      if (name.toLowerCase().endsWith(".xml")) {
        return true;
      } else {
        return false;
      } 
  }
  /**
   * Every status message also sounds the system beep.
   */
  private void setStatusText(String msg) {
    JTextField stat = (JTextField)gui.getComponent("statusTextField");
    stat.setText(msg);
    Toolkit.getDefaultToolkit().beep();
  }
  /**
   * Joins root mask, directory and the chosen name. A regular file is split into the file field;
   * otherwise the name is appended as a directory. In class path mode at the entry root the
   * directory is first set to a separator, so root "/opt/classes" with "images" gives
   * "/opt/classes/images/", and the stored directory becomes "/images/".
   */
  private void addFileSelectionText(String value) {
    String rm = rootMaskTextField.getText();
    StringBuffer dn = new StringBuffer(rm);
    if (cbClassDirs.isEnabled() && dirTextField.getText().length() == 0) {
      // dies ist dann ClassRoot, d.h. kein rootMask text
      dirTextField.setText(File.separator);
    }
    dn.append(dirTextField.getText()).append(value);
    String dir = dn.toString();
    File possibleFile;
    possibleFile = new File(dir);
    if (possibleFile.isFile()) {
      // abspalten
      int ix = dir.lastIndexOf(File.separator);
      fileTextField.setText(dir.substring(ix + 1));
      dir = dir.substring(0, ix);
    } else {
      fileTextField.setText(null);
    }
    if (!dir.endsWith(File.separator)) {
      dir += File.separator;
    }
    // Stripping the root mask keeps the directory field relative to the mask, which
    // handleBtnParentDir and the mask buttons expect.
    if (dir.startsWith(rm)) {
      dir = dir.substring(rm.length());
    }
    dirTextField.setText(dir);
    if (dirTextField.getText().length() > 0) {
      btnParentDir.setEnabled(true);
    } else {
       btnParentDir.setEnabled(false);
    }
    setCurrentFileSelection();
  }
  /**
   * Central refresh after every navigation step: with a file name set it shows the relative
   * selection, loads a preview and enables OK; without one it clears the selection and image and
   * disables OK.
   */
  public void setCurrentFileSelection() {
    if (fileTextField.getText().length() > 0) {
      selectionTextField.setText(dirTextField.getText() 
                    + fileTextField.getText());
      StringBuffer dn = new StringBuffer(rootMaskTextField.getText());
      dn.append(dirTextField.getText()).append(fileTextField.getText());
      String resourceName;
      String resourceResult;
      if (zipJar != null) {
        // fetch content from cluster
        resourceName = fileTextField.getText().replace('\\', '/');
        if (isImageDialog) {
          Image pic = GUIObject.getImageResource(resourceName);
          if (pic != null) {
            imageLabel.setIcon(new ImageIcon(pic));
            GUIObject.removeImageResource(resourceName);
          } else {
            setStatusText("Image " + resourceName + " not loadable");
          }
        } else {
          resourceResult = GUIObject.getFileResource(resourceName);
          if (resourceResult != null) {
            ((JTextArea)gui.getComponent("contentTextArea")).setText(resourceResult);
            ((JTextArea)gui.getComponent("contentTextArea")).setCaretPosition(0);
          }
        }
      } else {
        if (isImageDialog) {
          imageLabel.setIcon(new ImageIcon(dn.toString()));
        } else {
          // Text is read line by line with '\n' appended to each line; any read failure leaves the
          // previous text in the area.
          try {
            FileInputStream fis = new FileInputStream(dn.toString());
            BufferedReader in = new BufferedReader(new InputStreamReader(fis));
            String nextLine;
            StringBuffer sb = new StringBuffer();
            while ((nextLine = in.readLine()) != null) {
              sb.append(nextLine).append("\n");
            }
            fis.close();
            // show in gui;
            ((JTextArea)gui.getComponent("contentTextArea")).setText(sb.toString());
            ((JTextArea)gui.getComponent("contentTextArea")).setCaretPosition(0);
          } catch (Exception ex) {;}
        }
      }
      btnOK.setEnabled(true);
    } else {
      selectionTextField.setText(null);
      imageLabel.setIcon(null);
      btnOK.setEnabled(false);
    }
  }
  /**
   * Returns the full root + dir + file path, or null when nothing exists there.
   */
  private File getCurrentFile() {
    StringBuffer dn = new StringBuffer(rootMaskTextField.getText());
    dn.append(dirTextField.getText()).append(fileTextField.getText());
    File possibleDir = new File(dn.toString());
    if (possibleDir.exists()) {
      return possibleDir;
    }
    return null;
  }
  /**
   * Returns null unless root mask + directory names an existing directory.
   */
  private File getCurrentDir() {
    StringBuffer dn = new StringBuffer(rootMaskTextField.getText());
    File possibleDir;
    possibleDir = new File(dn.append(dirTextField.getText()).toString());
    if (possibleDir.exists() && possibleDir.isDirectory()) {
      return possibleDir;
    }
    return null;
  }
  /**
   * Adds each java.class.path entry, split on path.separator, as a canonical path in class path
   * order; entries whose canonical path cannot be resolved are skipped.
   */
  private void setClassPathDirs() {
    Properties sysprops = System.getProperties();
    StringTokenizer parser 
      = new StringTokenizer(sysprops.getProperty("java.class.path") ,
                            sysprops.getProperty("path.separator"));
    while (parser.hasMoreElements()) {
      String pathEntry = parser.nextElement().toString();
      try {
        cbClassDirs.addItem(new File(pathEntry).getCanonicalPath());
      } catch (IOException ex) {;}
    }
  }
  /**
   * Main entry of dialog. Returns, when the dialog has been closed.
   * @param guiElement the GUI description of the ResourceDialog
   * @param initElement an instance of an element with the attribs File and LoadFromClasspath,
   *                    which allowes to initialize one's original position
   * @param wantsType either "XMLFile", or anything else for images
   * @return the selected resource element with the File attribute filled, or null if cancelled
   * @throws ServiceException if the GUI cannot be created
   */
  public static XMLElement showDialog(XMLElement guiElement, 
                                      XMLElement initElement,
                                      String wantsType)
                                  throws ServiceException{
    GUIObject gui = new BuilderContext().createGUI(guiElement);
    // Constructing the controller wires the listeners and restores the initial selection before
    // the window is shown.
    IdeResourceDialog resourceDialog = new IdeResourceDialog(gui, initElement, wantsType);
    JDialog dlg = (JDialog)gui.getComponent("ideResourceDialog");
    dlg.show();
    // selectionElement holds whatever OK, Cancel or closing the window left behind.
    return resourceDialog.getSelection();
  }
}
