package speed.util;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A XML DOM like Element using Vectors and Hashtables.
 * Sample XML file: &lt;AaBbCc&gt; &lt;/AaBbCc&gt;
 * Each &lt;AaBbCc&gt; constitutes an Element.
 */
public class XMLElement implements Serializable, Comparable {

    /**
     * stores the name of the element
     * in the sample above: "AaBbCc"
     */
    private String name;
    /**
     * stores the value of the element
     * in the sample above: null
     * example with element:
     * &lt;AaBbCc&gt;example value&lt;/AaBbCc&gt;
     */
    private String value = null;
    /**
     * Parent Element!
     */
    private XMLElement parent;
    /**
     * list of subelements
     */
    private Vector subElements;
    /**
     * Hashtable with the Attributenames as keys and
     * the values as values:
     * &lt;AaBbCc AttributeName01="AttributeValue01" AatributeName02="AttributeValue02"&gt;
     * AttributeName01 points to AttributeValue01
     * ...
     */
    private Hashtable attributes;
    /**
     * list of attributenames in the order in which they where set.
     */
    private Vector attributeNames;

    /**
     * Constructor
     */
    public XMLElement(String name) {
        setName(name);
        this.parent = null;
        this.subElements = new Vector();
        this.attributes = new Hashtable();
        this.attributeNames = new Vector();
    }

    /**
     * to sort
     */
    public int compareTo(Object element) {
        // Orders by name only. Unrelated elements with equal names compare as 0, and a null name
        // or a non-XMLElement argument throws. Collections.sort is stable, so elements with equal
        // names keep their relative order.
        return this.getName().compareTo(((XMLElement)element).getName());
    }

    /**
     * Clones everything except the parent.
     */
    public XMLElement cloned() throws ServiceException {
        XMLElement cloned = new XMLElement(new String(this.getName()));
        if (this.value != null)
            cloned.setValue(new String(this.value));
        for (int i=0; i < this.attributeNames.size(); i++) {
            String key = this.attributeNames.elementAt(i).toString();
            // The value cannot be null here: every name in attributeNames is mapped, and null
            // values are never stored.
            cloned.setAttribute(new String(key), new String(this.getAttribute(key)));
        }
        for (int i=0; i < this.subElements.size(); i++)
            cloned.addElement(((XMLElement) this.subElements.elementAt(i)).cloned());
        return cloned;
    }

    /**
     * Clones and set everything except name and subelements.
     */
    public void copyDataTo(XMLElement destination) {
        // value first
        destination.value = null;
        if (this.value != null)
            destination.value = new String(this.value);
        // now all attributes
        destination.attributes = new Hashtable();
        // Fresh collections replace the destination's, so any attributes the destination had
        // before are dropped and nothing is shared with this element. The destination's name and
        // children are left unchanged.
        destination.attributeNames = new Vector();
        for (int i=0; i < this.attributeNames.size(); i++) {
            String key = this.attributeNames.elementAt(i).toString();
            destination.setAttribute(new String(key), new String(this.getAttribute(key)));
        }
    }

    /**
     * Returns XMLElement with same Name + Attributes + Value.
     */
    public XMLElement getData() {
            // Copies name, value and attributes only. The result has no children and no parent.
            XMLElement data = new XMLElement(new String(this.getName()));
            if (this.value != null)
                data.setValue(new String(this.value));
            for (int i=0; i < this.attributeNames.size(); i++) {
                String key = this.attributeNames.elementAt(i).toString();
                data.setAttribute(new String(key), new String(this.getAttribute(key)));
            }
            return data;
    }

    /**
     * Returns a Vector with copies of all subelements.
     */
    public Vector getSubElements()  throws ServiceException {
        Vector v = new Vector();
        for (int i=0; i < this.subElements.size(); i++)
            v.addElement(((XMLElement) this.subElements.elementAt(i)).cloned());
        return v;
    }

    /**
     * Takes all values of the given element.
     */
    public XMLElement setData(XMLElement newData) {
        // The value and attributes are cleared before copying, so anything that newData lacks ends
        // up absent here.
        this.setValue(null);
        this.attributes = new Hashtable();
        this.attributeNames = new Vector();
        if (newData.value != null)
            this.setValue(new String(newData.value));
        for (int i=0; i < newData.attributeNames.size(); i++) {
            String key = newData.attributeNames.elementAt(i).toString();
            this.setAttribute(new String(key), new String(newData.getAttribute(key)));
        }
        return this;
    }

    /**
     * Adds copies of the Elements in the given Vector.
     */
    public Vector setSubElements(Vector newSubElements) throws ServiceException {
        // Existing children are detached first, so the result holds only clones of the given
        // elements. The given elements themselves are never re-parented.
        this.removeElements();
        for (int i=0; i < newSubElements.size(); i++)
            this.addElement(((XMLElement)newSubElements.elementAt(i)).cloned());
        // Returns the live list of the new children, not a copy.
        return this.subElements;
    }

    /**
     * Returns name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets name.
     */
    public XMLElement setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Returns value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Returns value of the element or throws an exception (if mandatory).
     */
    public String getValue(boolean mandatory) throws ServiceException {
        String value = this.getValue();
        if (mandatory && value == null)
                throw (new ServiceRuntimeException("XMLElement","getValue()","value not set")).addStackTrace(new Exception());
        return value;
    }

    /**
     * Returns value (converted to integer) of the element or throws an exception (if mandatory).  
     */
    public int getIntValue(boolean mandatory) throws ServiceException {
        String value = this.getValue(mandatory);
        try {
            // A null value can only reach this point when mandatory is false, and it yields 0, the
            // same result as a stored "0". Surrounding whitespace makes parseInt fail.
            if (value == null)
                return 0;
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw (new ServiceRuntimeException("XMLElement","getValue()","contained value ("+value+") not changeable to an int")).addStackTrace(new Exception());
        }
    }

    /**
     * Returns value (converted to boolean) of the element or throws an exception (if mandatory). 
     */
    public boolean getBooleanValue(boolean mandatory) throws ServiceException {
        String value = this.getValue(mandatory);
        // Only "true" and "false" are accepted, in any case. Values such as "1", "yes" or ""
        // throw. setBooleanValue writes "true" or "false", which this reads back.
        if (value == null) {
            return false;
        } else if (value.equalsIgnoreCase("True")) {
            return true;
        } else if (value.equalsIgnoreCase("False")) {
            return false;
        } else {
            throw (new ServiceRuntimeException("XMLElement","getBooleanValue(Mandatory: "+mandatory+")","contained value ("+value+") not changeable to a boolean")).addStackTrace(new Exception());
        }
    }

    /**
     * Sets value.
     */ 
    public XMLElement setValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * Sets value (int).
     */ 
    public XMLElement setIntValue(int value) {
        return this.setValue(new Integer(value).toString());
    }

    /**
     * Sets value (boolean).
     */ 
    public XMLElement setBooleanValue(boolean value) {
        return this.setValue(new Boolean(value).toString());
    }

    /**
     * returns the value of the given attribute,
     * null if not found or not set
     */
    public String getAttribute(String key) {
        return (String)attributes.get(key);
    }

    /**
     * returns the value of the given attribute,
     * throws an exception if mandatory and not found
     */
    public String getAttribute(String key, boolean mandatory) throws ServiceException {
        String val = getAttribute(key);
        if (mandatory && val == null)
            throw (new ServiceRuntimeException("XMLElement","getAttribute("+key+")","not found")).addStackTrace(new Exception());
        return val;
    }

    /**
     * returns the value (converted to int) of the given attribute,
     * return 0 if not found or not set
     */
    public int getIntAttribute(String key, boolean mandatory) throws ServiceException {
        String val = this.getAttribute(key, mandatory);
        try {
            // A missing, non-mandatory attribute yields 0, the same result as a stored "0".
            if (val == null)
                return 0; 
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            throw (new ServiceRuntimeException("XMLElement","getIntAttribute("+key+")","contained attribute-value ("+val+") not changeable to an int")).addStackTrace(new Exception());
        }
    }

    /**
     * returns the value (converted to boolean) of the given attribute,
     * return false if not found or not set
     */
    public boolean getBooleanAttribute(String key, boolean mandatory) throws ServiceException {
        String val = this.getAttribute(key, mandatory);
        if (val == null) {
                return false;
        } else if (val.equalsIgnoreCase("True")) {
            return true;
        } else if (val.equalsIgnoreCase("False")) {
            return false;
        } else {
            throw (new ServiceRuntimeException("XMLElement","getBooleanAttribute(Mandatory:"+mandatory+")","contained boolean-value ("+val+") not changeable to a boolean")).addStackTrace(new Exception());
        }
    }

    /**
     * sets attributes
     */
    public XMLElement setAttribute(String key, String value) {
        // A key is listed in attributeNames only when it is not yet mapped, so setting an existing
        // attribute again changes its value but keeps its original position, and the list never
        // holds a key twice. Hashtable rejects a null key or value with a NullPointerException, so
        // a null result from get() always means the attribute is absent.
        if (attributes.get(key) == null) {
            attributeNames.addElement(key);
        }
        attributes.put(key, value);
        return this;
    }

    /**
     * removes an Attribute
     */
    public boolean removeAttribute(String key) {
        if (getAttribute(key) != null) {
            // Vector.remove(Object) drops only the first equal entry. That is enough here because
            // setAttribute keeps each name in attributeNames only once.
            attributeNames.remove(key);
            attributes.remove(key);
            return true;
        }
        return false;
    }

    /**
     * removes an attribute if mandatory throws an exception
     */
    public boolean removeAttribute(String key, boolean mandatory) throws ServiceException {
        // When mandatory is true, a missing attribute throws instead of returning false.
        if (getAttribute(key, mandatory) != null) {
            attributeNames.remove(key);
            attributes.remove(key);
            return true;
        }
        return false;
    }

    /**
     * sets an attribute (int)
     */ 
    public XMLElement setIntAttribute(String key,int value) {
        return this.setAttribute(key, new Integer(value).toString());
    }

    /**
     * sets an attribute (boolean)
     */ 
    public XMLElement setBooleanAttribute(String key,boolean value) {
        return this.setAttribute(key, new Boolean(value).toString());
    }

    /**
     * adds a subelement and defines this as the parent
     */
    public XMLElement addElement(XMLElement element) {
        // The element is not taken out of the list of any earlier parent; only its parent link
        // moves to this element.
        subElements.addElement(element);
        element.parent = this;
        return this;
    }

    /**
     * adds all given subelements
     */
    public XMLElement addElements(Vector elements) throws ServiceException {
        try {
            for (int i=0;i < elements.size();i++) {
                XMLElement element = (XMLElement)elements.elementAt(i);
                // Elements are added as given, not cloned. If a later entry fails, for example
                // because it is not an XMLElement, the entries before it stay added and the
                // failure is rethrown as a ServiceRuntimeException.
                this.subElements.addElement(element);
                element.parent = this;
            }
        } catch (Exception e) {
            throw (new ServiceRuntimeException("XMLElement","addElements(Vector xmlElements)",e.getMessage())).addStackTrace(e);
        }
        return this;
    }

    /**
     * adds a subelement at index
     */
    public XMLElement addElement(int index, XMLElement element) {
        // Vector.add throws ArrayIndexOutOfBoundsException unless 0 <= index <= size().
        subElements.add(index, element);
        element.parent = this;
        return this;
    }

    /**
     * searches and returns first subelement with the given name
     */
    public XMLElement getElement(String elementName) {
        for (int i=0; i < subElements.size(); i++)
            if (((XMLElement) subElements.elementAt(i)).getName().equals(elementName))
                return (XMLElement) subElements.elementAt(i);
        return null;
    }

    /**
     * searches and returns first subelement with the given name
     */
    public XMLElement getElement(String elementName,boolean mandatory) throws ServiceException {
        XMLElement element = this.getElement(elementName);
        if (mandatory && element == null)
            throw (new ServiceRuntimeException("XMLElement","getElement("+elementName+")","not found")).addStackTrace(new Exception());
        return element;
    }

    /**
     * return subelement at index
     */
    public XMLElement getElementAt(int index) {
        // An index out of range gives null here, not an exception.
        if (index < 0 || index >= this.subElements.size())
            return null;
        return (XMLElement)subElements.elementAt(index);
    }

    /**
     * return subelement at index (mandatory)
     */
    public XMLElement getElementAt(int index, boolean mandatory) throws ServiceException {
        XMLElement subElement = this.getElementAt(index);
        if (mandatory && subElement == null)
            throw (new ServiceRuntimeException("XMLElement","getElementAt("+index+")","not found")).addStackTrace(new Exception());
        return subElement;
    }

    /**
     * returns a subelements index or -1
     */
    public int getIndexOf(XMLElement xmlElement) {
        int n = this.subElements.size();
        for (int i=0; i < n; i++)
            if (this.subElements.get(i).equals(xmlElement))
                return i;
        return -1;
    }

    /**
     * returns first subelement of any kind
     */
    public XMLElement getFirstElement() {
        if (subElements.size() > 0)
            return (XMLElement) subElements.elementAt(0);
        return null;
    }

    /**
     * returns first subelement of any kind
     */
    public XMLElement getFirstElement(boolean mandatory) throws ServiceException {
        XMLElement element = this.getFirstElement();
        if (mandatory && element == null)
            throw (new ServiceRuntimeException("XMLElement","getFirstElement()","not found")).addStackTrace(new Exception());
        return element;
    }

    /**
     * Return Root element
     */
    public XMLElement getRootElement() {
        XMLElement rootElement = this;
        // Follows parent links upward; an element with no parent is its own root.
        while (rootElement.getParent() != null) 
            rootElement = rootElement.getParent();
        return rootElement;
    }

    /**
     * returns the vectors of all subelements
     */
    public Vector getElements() {
        // Returns the live Vector, not copies. Elements added or removed through it get no parent
        // bookkeeping; use getSubElements for detached deep copies.
        return subElements;
    }

    /**
     * returns a vector of all subelements with the given name 
     */
     public Vector getElements(String elementName) {
        Vector v = new Vector();
        for (int i=0; i < subElements.size(); i++)
            if (((XMLElement) subElements.elementAt(i)).getName().equals(elementName))
                v.addElement(subElements.elementAt(i));
        return v;
    }


    /**
     * deletes and returns the first subelement with the given name,
     * if nothing is found returns null
     */
    public XMLElement removeElement(String name) {
        XMLElement removed = this.getElement(name);
        if (removed != null) {
            // Only the first child with that name is removed; later ones with the same name stay.
            subElements.remove(removed);
            removed.parent = null;
            return removed;
        }
        return null;
    }

    /**
     * deletes and returns the number of all subelements with the given name
     */
    public int removeElements(String name) {
        Vector myRemovedElements = this.getElements(name);
        for (int i=0; i < myRemovedElements.size(); i++) {
            XMLElement removed = (XMLElement)myRemovedElements.elementAt(i);
            // Removes by identity, so each matched instance is detached once.
            this.subElements.remove(removed);
            removed.parent = null;
        }
        return myRemovedElements.size();
    }

    /**
     * deletes and returns the number of all subelements
     */
    public int removeElements() {
        // Parent links are cleared before the list is replaced, because afterwards the old
        // children can no longer be reached from here.
        for (int i=0; i < this.subElements.size(); i++)
            ((XMLElement)this.subElements.get(i)).parent = null;
        int n = this.subElements.size();
        this.subElements = new Vector();
        return n;
    }

    /**
     * deletes the given element
     */
    public void removeElement(XMLElement element) throws ServiceException {
        int num = subElements.indexOf(element);
        if (num >= 0) {
            subElements.remove(num);
            element.parent = null;
        }
        else
            throw (new ServiceRuntimeException("XMLElement","removeElement()","Element not found")).addStackTrace(new Exception());
    }

    /**
     * replaces oldElement with newElement
     */
    public void replaceElement(XMLElement oldElement, XMLElement newElement) throws ServiceException {
        int num = subElements.indexOf(oldElement);
        if (num >= 0) {
            subElements.remove(num);
            // The new element takes the old one's position, and the old element is detached.
            subElements.add(num, newElement);
            newElement.parent = this;
            oldElement.parent = null;
        }
        else
            throw (new ServiceRuntimeException("XMLElement","replaceElement()","oldElement not found")).addStackTrace(new Exception());
    }

    /**
     * returns a vector with all subelement-names of this object
     */
    public Vector getElementNames() {
        XMLElement nextElement;
        Vector elementnames = new Vector();
        for (int i=0;i < subElements.size();i++) {
            nextElement = (XMLElement)subElements.elementAt(i);
            elementnames.addElement(nextElement.getName());
        }
        return elementnames;
    }

    /**
     * returns a vector with all attributenames of the XMLElement in the
     * order in which they where set
     */
    public Vector getAttributeNames() {
        // This is the live list that drives attribute output order. Adding or removing names here
        // without going through setAttribute or removeAttribute makes it disagree with the
        // attributes table.
        return attributeNames;
    }

    /**
     * checks for circular subelements
     * otherwise eg. asString() would run in an infinite loop
     */
    private void checkCircularity(XMLElement subElement) {
        // Recurses through every descendant, so the cost grows with the size of the whole subtree.
        for (int i=0; i < this.subElements.size(); i++) {
            if (this.subElements.elementAt(i).equals(subElement))
                throw new RuntimeException("circular subelements");
            ((XMLElement)this.subElements.elementAt(i)).checkCircularity(subElement);
        }
    }

    /**
     * returns the parent element which contains this element
     * null if not found
     */
    public XMLElement getParent() {
        return this.parent;
    }

    /**
     * returns the parent element which contains this element
     * throws an exception if mandatory and not found
     */
    public XMLElement getParent(boolean mandatory) throws ServiceException {
        if (mandatory && parent == null) {
            throw (new ServiceRuntimeException("XMLElement","getParent()","parent not found")).addStackTrace(new Exception());
        }
        return parent;
    }
    
    /**
     * returns the parent element with the given name
     * null if not found
     */
    public XMLElement getParentElement(String name) {
        // The search starts at the parent, so this element's own name is never matched.
        XMLElement parentElement = parent;
        while (parentElement != null) {
            if (parentElement.getName().equals(name)) {
                return parentElement;
            }
            parentElement = parentElement.getParent();
        }
        return null;
    }
    
    /**
     * returns the parent element with the given name
     * throws an exception if mandatory and not found, else null
     */
    public XMLElement getParent(String name, boolean mandatory) throws ServiceException {
        XMLElement parentElement = getParentElement(name);
        if (parentElement == null && mandatory) {
            throw (new ServiceRuntimeException("XMLElement","getParent("+name+")","parent not found")).addStackTrace(new Exception());
        }
        return parentElement;
    }

    /**
     * returns a String representation.
     */
    public String toString() {
        // Returns only the name, so printing a Vector of elements lists their names.
        return this.getName();
    }

    /**
     * Returns a flat String readable representation of this object.
     */
    public String asString() {
        // Throws if this element appears among its own descendants. Without the check the
        // recursive output would never end.
        this.checkCircularity(this);
        return asString(0);
    }

    /**
     * Returns the XML representation of this object with xml-entity filtering.
     */
    public String asXMLString() {
        this.checkCircularity(this);
        return asXMLString(0, true);
    }

    /**
     * Returns the XML representation of this object.
     */
    public String asXMLString(boolean valueFiltering) {
        this.checkCircularity(this);
        return asXMLString(0, valueFiltering);
    }

    /**
     * Returns a flat String readable representation of this object with indent and linefeed.
     */
    protected String asString(int shift) {

        String entry;
        int l;

        // Element

        StringBuffer xmlString = new StringBuffer();
        appendOffset(xmlString, shift);
        xmlString.append(this.name).append(":");

        // Attributes
        
        Vector v = this.getAttributeNames();
        l = v.size();
        for (int i=0; i < l; i++) {
            entry = v.get(i).toString();
            xmlString.append(" ").append(entry);
            xmlString.append("=\"").append((String)attributes.get(entry)).append("\"");
        }
        
        // Value
        String xmlValue = this.getValue();
               // A whitespace-only value counts as no value, and a printed value is always
               // trimmed. For example, element a with attribute x="1" and value " v " gives a:
               // x="1", a newline, " v" and a newline. Attributes are printed unfiltered here.
               if (xmlValue != null && xmlValue.trim().length() == 0) xmlValue = null;
        
        // Sub-Elements
        int subElementsSize = subElements.size();

        // empty element
        if (xmlValue == null && subElementsSize == 0) {
            xmlString.append("\n");
            return xmlString.toString();
        }
        
        // with value
        if (xmlValue != null) {
            xmlString.append("\n ");
            appendOffset(xmlString, shift);
            xmlString.append(xmlValue.trim());
            // without sub-elements
            if (subElementsSize == 0) {
                xmlString.append("\n");
                return xmlString.toString();
            }
        }
        
        // line break
        xmlString.append("\n");
        
        // sub-Elements
        XMLElement xmlElement;
        if (subElementsSize != 0) {
            for (int i=0; i < subElementsSize; i++) {
               xmlElement = (XMLElement) this.subElements.get(i);
               xmlString.append(xmlElement.asString(shift + 1));
            }
        }
        
        return xmlString.toString();
    }

    /**
     * Returns the XML representation of this object with xml-entity filtering (&amp entities).
     */
    protected String asXMLString(int shift, boolean valueFiltering) {

        String entry;
        int l;

        // Element

        StringBuffer xmlString = new StringBuffer();
        appendOffset(xmlString, shift);
        xmlString.append("<").append(this.name);

        // Attributes
        
        Vector v = this.getAttributeNames();
        l = v.size();
        for (int i=0; i < l; i++) {
            entry = v.get(i).toString();
            xmlString.append(" ").append(entry);
            // Only attribute values and element values pass through filter. Element and attribute
            // names are always written as stored.
            xmlString.append("=\"").append(filter((String)attributes.get(entry), valueFiltering)).append("\"");
        }
        
        // Value
        String xmlValue = this.getValue();
               // As in asString, a whitespace-only value is treated as absent, so an element
               // holding only spaces is written as an empty tag such as <a/>.
               if (xmlValue != null && xmlValue.trim().length() == 0) xmlValue = null;
        
        // Sub-Elements
        int subElementsSize = subElements.size();

        // empty-tag
        if (xmlValue == null && subElementsSize == 0) {
            xmlString.append("/>\n");
            return xmlString.toString();
        }
        
        // close tag
        xmlString.append(">");

        // with value
        if (xmlValue != null) {
            // without sub-elements
            if (subElementsSize == 0) {
                // A value with no children stays on the tag line, e.g. <a x="1&amp;2">v</a>
                // followed by a newline.
                xmlString.append(filter(xmlValue.trim(), valueFiltering));
                xmlString.append("</").append(this.name).append(">\n");
                return xmlString.toString();
            }
            // When there are both a value and children, the value goes on its own line, indented
            // shift+1 spaces, before the children.
            xmlString.append("\n ");
            appendOffset(xmlString, shift);
            xmlString.append(filter(xmlValue.trim(), valueFiltering));
        }
        
        // line break
        xmlString.append("\n");
        
        // sub-Elements
        XMLElement xmlElement;
        if (subElementsSize != 0) {
            for (int i=0; i < subElementsSize; i++) {
               xmlElement = (XMLElement) this.subElements.get(i);
               // Each child level is indented one more space. For example, a containing an empty b
               // gives <a>, then " <b/>", then </a>, each on its own line.
               xmlString.append(xmlElement.asXMLString(shift + 1, valueFiltering));
            }
        }

        // close element tag

        appendOffset(xmlString, shift);
        xmlString.append("</").append(this.name).append(">\n");
        return xmlString.toString();
    }

    /**
     * Appends a space for each offset.
     */
    private void appendOffset(StringBuffer xmlString, int shift) {
        // A shift of 0 or less appends nothing.
        while (--shift >= 0) {
            xmlString.append(" ");
        }
    }

    /**
     * Replaces XML special chars and the euro sign by entities (if valueFiltering).
     */
    private String filter(String toBeFiltered, boolean valueFiltering) {
        // With filtering off, the text is written exactly as stored, so special characters can
        // make the output invalid XML.
        if (!valueFiltering) return toBeFiltered;
        
        char[] filter  = new char[]   {'&' , '<' , '>' , '"'   , '\''  , '\u20AC'};
        String[] replace = new String[] {"&amp;", "&lt;", "&gt;", "&quot;", "&apos;", "&#x20AC;"};
        
        StringBuffer filtered = new StringBuffer();
        boolean charIsProcessed;
        // Each input character is replaced at most once, so existing entities get escaped again:
        // "&lt;" becomes "&amp;lt;".
        for (int i=0; i < toBeFiltered.length(); i++) {
            charIsProcessed = false;
            for (int f=0; f < filter.length; f++) {
                if (toBeFiltered.charAt(i) == filter[f]) {
                    filtered.append(replace[f]);
                    charIsProcessed = true;
                    break;
                }
            }
            if (charIsProcessed == false) {
                filtered.append(toBeFiltered.charAt(i));
            }
        }

        return filtered.toString();
    }

}
