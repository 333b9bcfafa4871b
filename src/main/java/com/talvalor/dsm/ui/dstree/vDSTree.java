/*
 * Swing view of a decision tree model. It observes a vDSTreeModel, keeps one child component per
 * model entry, draws links between criteria and from every leaf criterion to each alternative, and
 * animates layout changes through vDSTreeLayout on a background thread. Model notifications reach
 * update, which runs synchronizeWithModel to add and remove entries, rebuild the links and, when
 * the tree changed, start a rearrangement. Entries report their events back to this tree, which
 * records hover and selection and relays the other events to registered TreeEventListeners.
 * Holding Ctrl turns on restruction mode, in which paintItem shades criterion areas.
 */
package com.talvalor.dsm.ui.dstree;

import com.talvalor.dsm.ui.dstree.events.EntryEvent;
import com.talvalor.dsm.ui.dstree.events.EntryEventListener;
import com.talvalor.dsm.ui.dstree.events.TreeEventListener;
import com.talvalor.dsm.ui.dstree.patterns.vPanPattern;
import com.talvalor.dsm.ui.dstree.patterns.vRestructDragPattern;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.links.vCurveLinkBorder;
import org.jsimple.viz.patterns.vDragPattern;

public class vDSTree extends vSandBox implements Observer, EntryEventListener {

    public static final Color COLOR_LINK_CRITS = Color.LIGHT_GRAY;
    public static final Color COLOR_LINK_CRIT_ALT = new Color(220, 220, 220);
    protected int xSeparation = 40; // суммарное смещение горизонтали от единицы уровня дерева
    protected int ySeparation = 10; // Суммарно - высота четырех вертикалий вокруг единицы уровня дерева
    protected boolean restructible = true; // если false - запрещена корректировка структуры дерева средствами графики
    protected boolean restruction = false; // true если маркер корректировки структуры дерева средствами графики (ctrl) нажат
    protected EventListenerList entryListeners = new EventListenerList();
    protected vDSTreeModel model = null;
    protected vDSTreeLayout layout = null;
    protected vDSTreeEntry hovered_last = null,
            selected_last = null;
    protected volatile Thread anim_thread = null;
    protected boolean isFirstDraw = true;
    protected Color restructArea = new Color(230, 240, 255);
    protected Color restructAreaBorder = new Color(180, 230, 255);
    protected AlphaComposite restructComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);


    /**
     * Sets up the layout, panning, Ctrl key bindings, popup handling on empty space and relayout
     * on resize; no model is attached yet.
     */
    public vDSTree() {
        super();

        setDoubleBuffered(true);

        // The model is still null here, so this call neither detaches nor synchronizes anything.
        setModel(null);
        layout = new vDSTreeLayout(this, xSeparation, ySeparation);

        new vPanPattern(this);

        final String ctrlPressed = "control pressed CONTROL";
        // WHEN_IN_FOCUSED_WINDOW lets Ctrl toggle restruction mode while any component in the
        // window has focus, not only this tree.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke("control pressed CONTROL"), ctrlPressed);
        getActionMap().put(ctrlPressed, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ignored) {
                ctrlPressedEventHandler();
            }
        });

        final String ctrlReleased = "released CONTROL";
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke("released CONTROL"), ctrlReleased);
        getActionMap().put(ctrlReleased, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ignored) {
                ctrlReleasedEventHandler();
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                // The popup trigger is checked on both press and release because platforms differ
                // in which of the two events reports it.
                if (evt.isPopupTrigger()) {
                    fireTreeEvent(new EntryEvent(this, EntryEvent.TYPE_POPUP_SPACE, evt.getX(), evt.getY()));
                }
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    fireTreeEvent(new EntryEvent(this, EntryEvent.TYPE_POPUP_SPACE, evt.getX(), evt.getY()));
                }
            }
        });

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                // A zero duration places entries at once; the call is ignored if an animation is
                // still running.
                reArrangeTree(0);
            }
        });
    }

    public vDSTree(vDSTreeModel model) {
        // this() must run first so that the layout exists before setModel synchronizes and
        // positions the entries.
        this();
        setModel(model);
    }

    /**
     * Обработка события нажатия CTRL (ситуация "Start drag" для графики)
     */
    private void ctrlPressedEventHandler() {
        // Restruction mode is entered only when the tree allows restructuring; the repaint shows
        // or hides the shaded criterion areas.
        if (isRestructible()) {
            setRestruction(true);
            repaint();
        }
    }

    /**
     * Обработка события отпускания CTRL (ситуация "Stop drag" для графики)
     */
    private void ctrlReleasedEventHandler() {
        // Checks the current flag, so a release with no enabled press before it causes no repaint.
        if (isRestruction()) {
            setRestruction(false);
            repaint();
        }
    }

    public void addTreeEventListener(TreeEventListener listener) {
        entryListeners.add(TreeEventListener.class, listener);
    }

    public void removeTreeEventListener(TreeEventListener listener) {
        entryListeners.remove(TreeEventListener.class, listener);
    }

    /**
     * EventListenerList stores (class, listener) pairs, hence the step of 2. The type picks the
     * method: the five types listed, and any other type reaches no listener.
     */
    protected void fireTreeEvent(EntryEvent event) {
        Object[] listeners = entryListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == TreeEventListener.class) {
                switch (event.getType()) {
                    case EntryEvent.TYPE_DBL_CLICK:
                        ((TreeEventListener) listeners[i + 1]).entryDblClick(event);
                        break;
                    case EntryEvent.TYPE_DBL_CLICK_EXT:
                        ((TreeEventListener) listeners[i + 1]).entryDblClickExt(event);
                        break;
                    case EntryEvent.TYPE_POPUP:
                        ((TreeEventListener) listeners[i + 1]).entryPopup(event);
                        break;
                    case EntryEvent.TYPE_POPUP_EXT:
                        ((TreeEventListener) listeners[i + 1]).entryPopupExt(event);
                        break;
                    case EntryEvent.TYPE_POPUP_SPACE:
                        ((TreeEventListener) listeners[i + 1]).treePopupSpace(event);
                        break;
                }
            }
        }
    }

    /**
     * Double-click and popup events from entries are relayed unchanged to this tree's
     * TreeEventListeners.
     */
    public void entryDblClick(EntryEvent e) {
        fireTreeEvent(e);
    }

    public void entryDblClickExt(EntryEvent e) {
        fireTreeEvent(e);
    }

    public void entryPopup(EntryEvent e) {
        fireTreeEvent(e);
    }

    public void entryPopupExt(EntryEvent e) {
        fireTreeEvent(e);
    }

    public void entryHover(EntryEvent e) {
        // The entry is only remembered, not relayed; the source must be a vDSTreeEntry or the cast
        // fails.
        hovered_last = (vDSTreeEntry) e.getSource();
    }

    public void entrySelect(EntryEvent e) {
        selected_last = (vDSTreeEntry) e.getSource();
    }

    public vDSTreeModel getModel() {
        return model;
    }

    public void setModel(vDSTreeModel model) {
        // Detaches from the old model and drops all its components first, so synchronizeWithModel
        // starts from an empty tree and adds every new entry.
        if (this.model != null) {
            this.model.deleteObserver(this);
            removeAll();
        }

        this.model = model;

        if (model != null) {
            model.addObserver(this);
            synchronizeWithModel();
        }
    }

    /**
     * Получить DSElement под мышью
     */
    public vDSTreeEntry getHovered() {
        // Without a model no entry is reported, even if one was remembered from an earlier model.
        if (model == null) {
            return null;
        }

        return hovered_last;
    }

    /**
     * Получить selected DSElement
     */
    public vDSTreeEntry getSelected() {
        if (model == null) {
            return null;
        }

        return selected_last;
    }

    /**
     * true если DSTree может использоваться как средство корректировки структуры дерева
     */
    public boolean isRestructible() {
        return restructible;
    }

    /**
     * true если DSTree может использоваться как средство корректировки структуры дерева
     */
    public void setRestructible(boolean restructible) {
        this.restructible = restructible;
    }

    /**
     * Пометчик того, что можно использовать DSTree  как средство корректировки структуры дерева
     */
    public boolean isRestruction() {
        return restruction;
    }

    /**
     * Пометчик того, что можно использовать DSTree  как средство корректировки структуры дерева
     */
    public void setRestruction(boolean restruction) {
        this.restruction = restruction;
    }

    /**
     * Получить признак того,что в данный момент может быть выполнено какое-либо действие (не выполняется реорганизация структуры дерева)
     */
    public boolean canDoAction() {
        // Null means no rearrangement thread is running.
        return (anim_thread == null);
    }

    protected void synchronizeWithModel() {
        Vector modelEntries = model.getEntriesList();
        Vector components = new Vector();

        // Components are copied first because remove changes the container's list while it is
        // being walked.
        for (int i = 0; i < getComponentCount(); i++) {
            Component cmp = getComponent(i);
            components.add(cmp);
        }

        // Remove components that are no longer in the model
        int k = 0;
        // Taken before any removal. It is true only if the tree already showed entries, so the
        // first fill of an empty tree gets no animated rearrangement.
        boolean isSlow = (getComponentCount() > 0);
        for (Iterator it = components.iterator(); it.hasNext();) {
            Component cmp = (Component) it.next();
            if (!modelEntries.contains(cmp)) {
                remove(cmp);

                k++;
            }
        }

        for (Iterator it = modelEntries.iterator(); it.hasNext();) {
            Component cmp = (Component) it.next();
            if (!components.contains(cmp)) {

                vDSTreeEntry entry = (vDSTreeEntry) cmp;
                addEntryToTree(entry);
                // An added root whose state is not 3 is left out of the count. For example, adding
                // only such a root gives k = 0 and no rearrangement. Removing one entry and adding
                // that root gives k = 1 and a 200 ms rearrangement, provided the tree was not
                // empty.
                if (entry.isRoot() && (entry.getState() != 3)) {
                    continue;
                }
                k++;
            }
        }

        // И перестроить все связи
        rebuildAllLinks();

        // Переделать ли дерево красиво
        if ((k > 0) && isSlow) {
            reArrangeTree(200);

        }
    }

    protected void addEntryToTree(vDSTreeEntry entry) {
        Point p;
        // Entries whose state is not 3 get a restructuring drag pattern, a link to their parent
        // and a position from the layout relative to that parent. State-3 entries get a plain drag
        // pattern and a position computed with no parent.
        if (entry.getState() != 3) {
            new vRestructDragPattern(entry, this);
            vDSTreeEntry parent = entry.getParentEntry();
            if (parent != null) {
                vPresentationLink lnk = new vCurveLinkBorder(parent, entry);
                lnk.setColor(COLOR_LINK_CRITS);
                addLink(lnk);
            }

            // Найти положение
            p = layout.getNewEntryPosition(parent, entry.getState());
        } else {
            new vDragPattern(entry);
            p = layout.getNewEntryPosition(null, entry.getState());
        }

        // Добавить элемент
        entry.setLocation(p);
        add(entry);

        // Registering this tree lets the entry deliver its events to the EntryEventListener
        // methods above.
        entry.addEntryEventListener(this);
    }

    protected void rebuildAllLinks() {
        // Дерево критериев
        removeLinks();
        // All links are cleared just before this, including those that addEntryToTree added, and
        // then rebuilt: each criterion with a parent gets one link to it.
        Vector crits = model.getCriteriasList();
        for (Iterator it = crits.iterator(); it.hasNext();) {
            vDSTreeEntry crit = (vDSTreeEntry) it.next();
            vDSTreeEntry parent = crit.getParentEntry();
            if (parent != null) {
                vPresentationLink lnk = new vCurveLinkBorder(parent, crit);
                lnk.setColor(COLOR_LINK_CRITS);
                addLink(lnk);
            }
        }
        // Связи с альтернативами
        Vector alts = model.getAlternativesList();
        for (Iterator it = alts.iterator(); it.hasNext();) {
            vDSTreeEntry alt = (vDSTreeEntry) it.next();
            removeLinksForItem(alt);
            // Every alternative is joined to every leaf criterion, so 3 leaves and 2 alternatives
            // give 6 lighter links.
            Vector leafs = model.getLeafCriteriasList();
            for (Iterator itl = leafs.iterator(); itl.hasNext();) {
                vDSTreeEntry leaf = (vDSTreeEntry) itl.next();
                vPresentationLink lnk = new vCurveLinkBorder(leaf, alt);
                lnk.setColor(COLOR_LINK_CRIT_ALT);
                addLink(lnk);
            }
        }
    }

    /**
     * Observer callback from the model: resynchronizes when a model is attached, then repaints in
     * any case.
     */
    public void update(Observable observable, Object object) {
        if (model != null) {
            synchronizeWithModel();
        }
        // перерисовать
        repaint();
    }

    public void reArrangeTree(int timeMilliSec) {
        // Если анимация в тик - пропустить все команды
        if (anim_thread != null) {
            return;
        }
        // Constructing the thread computes the new layout on the calling thread; only the
        // animation runs in the background.
        anim_thread = new AnimationTreeThread(timeMilliSec, true /*assignY*/);
        anim_thread.start();
    }

    public void reArrangeTreeByX(int timeMilliSec) {
        // Если анимация в тик - пропустить все команды
        if (anim_thread != null) {
            return;
        }
        // Passes false as assignY, unlike reArrangeTree.
        anim_thread = new AnimationTreeThread(timeMilliSec, false /*assignY*/);
        anim_thread.start();
    }

    @Override
    public void paintItem(Graphics2D g2) {
        // The first paint triggers an immediate layout, and the flag then stops it from repeating.
        if (isFirstDraw) {
            reArrangeTree(0);
            isFirstDraw = false;
        }

        if (isRestruction() && model != null) {
            Composite originalComposite = g2.getComposite();
            // Drawing is half-transparent for the shaded areas; the original composite is restored
            // before the entries and links are painted.
            g2.setComposite(restructComposite);

            // getHovered already returns a vDSTreeEntry, so the instanceof test only maps null to
            // null.
            vDSTreeEntry hov = getHovered() instanceof vDSTreeEntry ? getHovered() : null;

            Vector crits = model.getCriteriasList();
            for (Iterator it = crits.iterator(); it.hasNext();) {
                vDSTreeEntry crit = (vDSTreeEntry) it.next();
                // Shades each criterion for which isOffspring(hov) is false, filling and outlining
                // its area shape.
                if (!crit.isOffspring(hov)) {
                    Shape el = crit.getAreaShape();
                    g2.setColor(restructArea);
                    g2.fill(el);
                    g2.setColor(restructAreaBorder);
                    g2.draw(el);
                }
            }

            g2.setComposite(originalComposite);
        }

        super.paintItem(g2);
    }

    class AnimationTreeThread extends Thread {

        /**
         * Holds the duration passed in by reArrangeTree, which callers give in milliseconds (200
         * on a model change, 0 on resize and on first paint).
         */
        int animationTimeSec = 2;
        boolean rez = false;

        public AnimationTreeThread(int animationTimeSec, boolean isXY) {
            this.animationTimeSec = animationTimeSec;
            // Runs in the constructor, on the thread that called reArrangeTree; the result decides
            // whether run animates.
            rez = layout.reArrangeTree(isXY);
        }

        @Override
        public synchronized void run() {
            if (rez) {
                layout.animate(animationTimeSec);
            }
            // Clearing the volatile field lets later reArrangeTree calls start a new animation and
            // makes canDoAction true again.
            anim_thread = null;
        }
    }
}
