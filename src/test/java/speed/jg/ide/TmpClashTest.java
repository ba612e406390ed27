package speed.jg.ide;

import javax.swing.JTextField;
import java.io.File;
import org.junit.Test;
import speed.jg.GUIObject;

public class TmpClashTest {
  @Test public void clash() throws Exception {
    File dir = new File("/tmp/edit/proj2"); dir.mkdirs();
    File gpr = IdeTestSupport.writeProject(dir, "clash",
      "<Component Class=\"JTabbedPane\" Name=\"tabs\"><Properties/>"
      + "<Component Class=\"JLabel\" Name=\"label\"><Properties Title=\"T\" IconPath=\"a.png\"/></Component>"
      + "<Component Class=\"JInternalFrame\" Name=\"inner\"><Properties Title=\"Old\"/></Component></Component>");
    IdeContext ide = IdeTestSupport.startIde(new String[] { gpr.getPath() });
    IdeTestSupport.select(ide, "label");
    IdeComponentEditor ed = IdeTestSupport.openEditor(ide);
    System.out.println("EDITORS " + ed.editorGUIs.keySet());
    IdeTestSupport.edt(() -> { ((JTextField) ((GUIObject) ed.editorGUIs.get("IconEditor")).getComponent("tfIcon")).setText("b.png"); return null; });
    IdeTestSupport.click(ed.gui, "editSaveBtn");
    System.out.println("LABEL " + IdeTestSupport.element(ide, "label").getElement("Properties").asXMLString());
    IdeTestSupport.select(ide, "inner");
    IdeComponentEditor ed2 = IdeTestSupport.openEditor(ide);
    IdeTestSupport.edt(() -> { ((JTextField) ((GUIObject) ed2.editorGUIs.get("WindowEditor")).getComponent("tfTitle")).setText("New"); return null; });
    IdeTestSupport.click(ed2.gui, "editSaveBtn");
    System.out.println("INNER " + IdeTestSupport.element(ide, "inner").getElement("Properties").asXMLString());
    System.out.println("ERR " + IdeTestSupport.output(ide, 1));
    IdeTestSupport.disposeAll();
  }
}
