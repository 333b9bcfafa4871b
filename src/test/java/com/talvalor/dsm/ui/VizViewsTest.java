/*
 * Builds the two graphical views as the program does, shows each one in a frame, and checks what
 * they lay out and draw. The value-tree test builds a four-criterion model, checks that each entry
 * matches a criterion and is linked to its parent, then pushes the root to the right, rearranges,
 * and checks that every parent sits left of its children. The outranking test feeds five flow
 * pairs to a graph model, paints the graph into an image, and checks each directed link both
 * against the entry relations and by looking for red pixels at its midpoint. show and closeFrame
 * share the single frame field.
 */
package com.talvalor.dsm.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsdss.mcdaview.uimodels.DSTreeUIModel;
import com.talvalor.dsdss.pgraf.link.vPGrafDirectedLink;
import com.talvalor.dsdss.pgraf.vPGraf;
import com.talvalor.dsdss.pgraf.vPGrafEntry;
import com.talvalor.dsdss.pgraf.vPGrafModel;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.ui.dstree.vDSTree;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.TreeSet;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jsimple.viz.core.links.vLink;
import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The value tree and the outranking graph, each built as the program builds it and shown in a
 * frame.
 */
class VizViewsTest {
    /**
     * At most one frame is open at a time: show disposes the previous one and closeFrame disposes
     * the last.
     */
    private JFrame frame;

    @AfterEach
    void closeFrame() throws Exception {
        // frame stays null when a test fails before show, so it is checked first.
        SwingUtilities.invokeAndWait(() -> { if (frame != null) frame.dispose(); });
    }

    @Test
    void valueTreeShowsEachCriterionLinkedToItsParentAndRearrangeKeepsRootLeft() throws Exception {
        // File>New (MainWindow.menuNewAction), four criteria, then the model as a load rebuilds it
        WebDSMConnector.getModel().init(new String[] {"dsmPlugin_mMAVT"});
        Criterion root = Model.getInstance(true).getTree(0).getRoot();
        root.createChild("Cost");
        Criterion quality = root.createChild("Quality");
        quality.createChild("Comfort");
        quality.createChild("Safety");
        // The assertions use this second instance and its tree, not the instance the children were
        // created through.
        Model model = Model.getInstance(true);
        Tree tree = model.getTree(0);
        // Five is the root plus the four criteria created under it.
        assertEquals(5, tree.getCriteria().size());
        vDSTree dsTree = new vDSTree();
        dsTree.setRestructible(false);
        dsTree.setModel(new DSTreeUIModel(model, tree));
        show(() -> dsTree);
        // Entry positions are only read once the layout animation has settled.
        waitForLayout(dsTree);
        SwingUtilities.invokeAndWait(() -> {
            TreeSet<String> shown = new TreeSet<String>();
            for (Component c : dsTree.getComponents()) {
                vDSTreeEntry entry = (vDSTreeEntry)c, parent = entry.getParentEntry();
                Criterion crit = (Criterion)entry.getData();
                // TreeSet.add returns false for a name already seen, so an entry shown twice fails
                // here.
                assertTrue(tree.getCriteria().contains(crit) && shown.add(entry.getText()));
                assertEquals(crit.getName(), entry.getText());
                assertEquals(crit.isRoot(), parent == null);
                if (parent == null) continue;
                assertTrue(parent.getData() == crit.getParent(), crit.getName() + ": wrong parent");
                assertTrue(dsTree.getLinkForItems(parent, entry) instanceof vPresentationLink, crit.getName());
            }
            // With the contains check, five distinct names mean every criterion appears exactly
            // once.
            assertEquals(5, shown.size());
            // the root is pushed to the far right before the rearrangement
            dsTree.getModel().getRoot().setLocation(dsTree.getWidth() - 60, 5);
        });
        // The rearrangement runs as an animation, so the positions are checked only after
        // waitForLayout.
        dsTree.reArrangeTree(300);
        waitForLayout(dsTree);
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : dsTree.getComponents()) {
                vDSTreeEntry entry = (vDSTreeEntry)c, parent = entry.getParentEntry();
                // The check is strict: the parent's right edge must lie before the child's left x.
                if (parent != null) assertTrue(parent.getX() + parent.getWidth() < entry.getX(),
                        parent.getText() + " is not left of " + entry.getText());
            }
        });
    }

    @Test
    void outrankingGraphDrawsADirectedLinkForEachOutrankingPair() throws Exception {
        // flows as vPGrafPROMETHEEModel adds them; e is incomparable with all others
        vPGrafModel model = new vPGrafModel();
        // In the expected links, each winner has a first value at least as high and a second at
        // most as low, for example a (0.6, 0.1) over b (0.4, 0.2). b and c, and e against every
        // other entry, differ in opposite directions.
        double[][] flows = {{0.6, 0.1}, {0.4, 0.2}, {0.5, 0.3}, {0.1, 0.5}, {0.7, 0.6}};
        for (int i = 0; i < flows.length; i++) model.addEntry("abcde".substring(i, i + 1), flows[i][0], flows[i][1]);
        vPGraf graf = new vPGraf();
        show(() -> graf);
        // show has already set frame, so the image matches the frame size. The graph is painted
        // into this image, so its pixels can be read after invokeAndWait returns.
        BufferedImage img = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            graf.setModel(model);
            Graphics2D g2 = img.createGraphics();
            // With a white background, white has no red excess, so only drawn lines count as red.
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, img.getWidth(), img.getHeight());
            graf.paint(g2);
        });
        // a over d goes through b and c and gets no link of its own
        TreeSet<String> links = new TreeSet<String>();
        for (vPGrafEntry entry : model.getEntries()) {
            for (vLink link : graf.getLinksForItem(entry)) {
                // Only links that start at this entry are taken, so each pair is counted once,
                // from its winner.
                if (!(link instanceof vPGrafDirectedLink) || link.getItem1() != entry) continue;
                vPGrafEntry loser = (vPGrafEntry)link.getItem2();
                assertEquals(1, entry.getRelation(loser));
                // the (red) line crosses the middle of the two entries
                int mx = (int)(centreX(entry) + centreX(loser)) / 2, my = (int)(centreY(entry) + centreY(loser)) / 2;
                // The 25 samples cover a 5x5 block around the midpoint. For example, k = 7 gives
                // the offsets (0, -1).
                int red = 0;
                for (int k = 0; k < 25; k++) {
                    Color p = new Color(img.getRGB(mx - 2 + k % 5, my - 2 + k / 5));
                    // A pixel counts as red when its red exceeds both its green and its blue by
                    // more than 60.
                    if (p.getRed() - p.getGreen() > 60 && p.getRed() - p.getBlue() > 60) red++;
                }
                assertTrue(red > 0, "no line from " + entry.getText() + " to " + loser.getText());
                // The TreeSet sorts the pairs, so the final string does not depend on entry order.
                links.add(entry.getText() + ">" + loser.getText());
            }
        }
        assertEquals("[a>b, a>c, b>d, c>d]", links.toString());
    }

    // the view in the centre of a BorderLayout panel, as the dialogs put it, in a frame of its own
    private void show(Supplier<Component> view) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (frame != null) frame.dispose();
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(view.get(), BorderLayout.CENTER);
            frame = new JFrame();
            frame.getContentPane().add(panel);
            frame.setSize(800, 500);
            frame.setVisible(true);
        });
        // The empty task runs only after the events queued while showing the frame.
        SwingUtilities.invokeAndWait(() -> { });
    }

    // lets pending resize and paint events start their layout runs, then waits for the last one
    private static void waitForLayout(vDSTree dsTree) throws Exception {
        // The wait is capped at ten seconds.
        long end = System.currentTimeMillis() + 10000;
        // The loop ends after three polls in a row in which canDoAction is true, and any busy poll
        // resets the count.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
            SwingUtilities.invokeAndWait(() -> dsTree.paintImmediately(dsTree.getVisibleRect()));
            Thread.sleep(50);
            quiet = dsTree.canDoAction() ? quiet + 1 : 0;
        }
        assertTrue(dsTree.canDoAction(), "the layout animation did not end");
    }

    /**
     * The sum of the two centres is cast to int before the halving at the midpoint, so for example
     * 100.5 and 201 give 150.
     */
    private static double centreX(vItem item) {
        return item.getX() + item.getWidth() / 2.0;
    }

    private static double centreY(vItem item) {
        return item.getY() + item.getHeight() / 2.0;
    }
}
