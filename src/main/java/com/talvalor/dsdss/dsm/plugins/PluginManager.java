package com.talvalor.dsdss.dsm.plugins;

import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the plugin list (plugins.xml) into the registry that PluginRequest serves.
 * <pre>
 * &lt;plugins&gt;
 *   &lt;method id="1" name="MAVT" dialog="full class name of the results dialog"&gt;
 *     &lt;description&gt;HTML text&lt;/description&gt;
 *     &lt;weighting class="pWSMethodDirect"/&gt; ...
 *     &lt;scoring class="pWSMethodVF"/&gt; ...
 *   &lt;/method&gt;
 *   &lt;item flag="1" name="language key" icon="/com/.../image.png"
 *         class="full class name of the dialog" methods="1,5"/&gt;
 * &lt;/plugins&gt;
 * </pre>
 * The weighting and scoring classes are named without their package, which is this one. The
 * methods attribute of an item is optional; without it the item works with every method.
 */
public class PluginManager {
    private static Vector<PluginGMethod> methods = new Vector<PluginGMethod>();
    private static Vector<PluginItem> items = new Vector<PluginItem>();

    /**
     * Replaces the registry with the plugins listed in the stream and closes it.
     * @param in plugins.xml
     */
    public static void init(InputStream in) {
        methods = new Vector<PluginGMethod>();
        items = new Vector<PluginItem>();
        try (InputStream stream = in) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
            NodeList nl = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                if (nl.item(i).getNodeType() != Node.ELEMENT_NODE)
                    continue;
                Element e = (Element) nl.item(i);
                if (e.getTagName().equals("method"))
                    methods.add(readMethod(e));
                else if (e.getTagName().equals("item"))
                    items.add(readItem(e));
            }
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            ex.printStackTrace();
        }
    }

    static Vector<PluginGMethod> getMethods() {
        return methods;
    }

    static Vector<PluginItem> getItems() {
        return items;
    }

    private static PluginGMethod readMethod(Element e) {
        int id = Integer.parseInt(e.getAttribute("id").trim());
        String description = "";
        NodeList nl = e.getElementsByTagName("description");
        if (nl.getLength() > 0)
            description = nl.item(0).getTextContent().trim();
        return new PluginGMethod(id, e.getAttribute("name"), description,
                readClasses(e, "weighting"), readClasses(e, "scoring"), e.getAttribute("dialog"));
    }

    private static String[] readClasses(Element e, String tag) {
        NodeList nl = e.getElementsByTagName(tag);
        String[] classes = new String[nl.getLength()];
        for (int i = 0; i < classes.length; i++)
            classes[i] = ((Element) nl.item(i)).getAttribute("class").trim();
        return classes;
    }

    private static PluginItem readItem(Element e) {
        int flag = Integer.parseInt(e.getAttribute("flag").trim());
        int[] allowed = null;
        String s = e.getAttribute("methods").trim();
        if (s.length() > 0) {
            String[] ids = s.split(",");
            allowed = new int[ids.length];
            for (int i = 0; i < ids.length; i++)
                allowed[i] = Integer.parseInt(ids[i].trim());
        }
        return new PluginItem(flag, e.getAttribute("name"), e.getAttribute("icon").trim(),
                e.getAttribute("class").trim(), allowed);
    }

    /**
     * Finds the frame to own a plugin's dialog: the active frame, else the first visible one.
     * @return the owner frame, or null when no frame is shown
     */
    static Frame findOwnerFrame() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isActive())
                return frames[i];
        }
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isVisible())
                return frames[i];
        }
        return null;
    }

    /**
     * Creates a modal dialog by its class name through its (Frame, boolean) constructor and shows
     * it. Failures are printed and otherwise ignored, as CallablesHelper does for its dialogs.
     * @param className full class name of the dialog
     * @param owner owner frame, may be null
     */
    static void openDialog(String className, Frame owner) {
        try {
            Class cl = Class.forName(className);
            Constructor c = cl.getConstructor(new Class[] {Frame.class, boolean.class});
            Window dlg = (Window) c.newInstance(new Object[] {owner, Boolean.TRUE});
            dlg.setVisible(true);
        } catch (ReflectiveOperationException ex) {
            ex.printStackTrace();
        }
    }
}
