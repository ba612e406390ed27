package speed.jg.gen;

import java.util.Hashtable;

import speed.util.XMLElement;

/**
 * Keeps the names of the components built by one BuilderContext, components
 * are fetched by their names, so a name used twice is warned about.
 */
public class ComponentReferenceRegistry
  {
  private Hashtable names;
  private StringBuffer warnings;

  public ComponentReferenceRegistry()
    {
    names = new Hashtable();
    warnings = new StringBuffer();
    }

  public void registerReferences(XMLElement component)
    {
    String name = component.getAttribute("Name");
    if (name == null)
      {
      return;
      }
    if (names.containsKey(name))
      {
      warnings.append("Component name ").append(name).append(" (").append(component.getAttribute("Class"));
      warnings.append(") is used more than once\n");
      }
    else
      {
      names.put(name, component);
      }
    }

  public boolean getWarning()
    {
    return warnings.length() > 0;
    }

  public String getWarnings()
    {
    return warnings.toString();
    }
  }
