/*
 * Drives the main view's performance table, the property and scale dialogs its popups open, and
 * the toolbar's domination check with synthetic mouse and key events, then reads the results back
 * through the model facade. Each test starts from the model that newProject builds and a frame
 * holding a View switched to its table card. closeWindows disposes every window afterwards, so a
 * dialog from one test is not found by the next. onEdt runs one action on the event thread and
 * waits for its result, and await repeats such a probe every 50 ms until it returns non-null. find
 * searches component trees depth-first, and rendered reads a cell's text the way its renderer
 * draws it.
 */
package com.talvalor.dsdss.structuretable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.talvalor.dsdss.mcdaview.editor.AlternativePropertiesDialog;
import com.talvalor.dsdss.mcdaview.editor.CriterionPropertiesDialog;
import com.talvalor.dsdss.mcdaview.editor.DominationDialog;
import com.talvalor.dsdss.mcdaview.editor.MainView;
import com.talvalor.dsdss.mcdaview.editor.ScaleDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The performance table of the main view, the property dialogs its popups open and the domination
 * check of the toolbar, driven with clicks and typed keys. Results are read back through the
 * client facade.
 */
class PerformanceTableTest {
    /**
     * Reset in newProject before every test. view and frame are assigned inside invokeAndWait,
     * which has returned before any test body reads them.
     */
    private Model model;
    private Criterion price;
    private Criterion quality;
    private View view;
    private JFrame frame;

    /** The main view as MainWindow builds it; only its toolbar buttons are reached from here. */
    static class View extends MainView {
        View() {
            super(0, true, 0, 8, 8, null);
        }

        /**
         * newProject clicks btnState through this method to get the table card it depends on.
         */
        void clickTableButton() {
            btnState.doClick();
        }

        void clickDominationButton() {
            btnDomination.doClick();
        }
    }

    /** File > New, two criteria on a global 0..10 scale, three alternatives, table card shown. */
    @BeforeEach
    void newProject() throws Exception {
        // The connector gets its plugin before Model.getInstance is asked for the model.
        // LangManager.init must also run before the tests look up any strings with
        // LangManager.getString.
        WebDSMConnector.getModel().init(new String[] {"dsmPlugin_mMAVT"});
        model = Model.getInstance(true);
        LangManager.init(0);
        Criterion root = model.getTree(0).getRoot();
        price = root.createChild("Price");
        quality = root.createChild("Quality");
        for (Criterion c : new Criterion[] {price, quality}) {
            CriterionRate rate = c.getRate();
            // A global scale from 0 to 10. The out-of-range test relies on 12 being above this
            // maximum, and the local-scale test relies on local bounds following the performances
            // instead.
            rate.setRateIsLocal(false);
            rate.setRateMin(0);
            rate.setRateMax(10);
        }
        for (String name : new String[] {"A", "B", "C"}) model.createAlternative(name);
        // The frame and view are built on the event thread. invokeAndWait returns only after the
        // table card is shown, so tests can look up the matrix at once.
        SwingUtilities.invokeAndWait(() -> {
            view = new View();
            frame = new JFrame();
            frame.add(view);
            frame.setSize(960, 600);
            frame.setVisible(true);
            view.clickTableButton();
        });
    }

    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Closes any popup that a failed clickPopupProperties left open, then disposes every
            // window, including dialogs the test opened. Without this, showing() and notice() in a
            // later test could return a stale window.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @Test
    void scoreTypedIntoTheCriterionsPerformanceTableReachesTheModel() throws Exception {
        // In the leaf table, row r holds alternative r-1. Typing into row 1 therefore sets
        // getScore(0), which is A's score, and the matrix shows it in row 1, column 1.
        JTable leaf = leafTableOfPrice();
        onEdt(() -> {
            type(leaf, 1, 1, "7");
            leaf.getCellEditor().stopCellEditing();
            return null;
        });
        assertEquals(7.0, price.getRate().getScore(0).getDval(), 1e-9);
        // the main view's matrix shows it in A's row under Price
        assertEquals("7.000", onEdt(() -> rendered(matrix(), 1, 1)));
    }

    @Test
    void scoreOutsideTheGlobalScaleIsRefusedWithAMessage() throws Exception {
        JTable leaf = leafTableOfPrice();
        onEdt(() -> {
            // Row 2 is B, score index 1. Typing 12 is above the global maximum of 10.
            type(leaf, 2, 1, "12");
            return null;
        });
        // the warning is modal, so editing is stopped from a later event
        SwingUtilities.invokeLater(() -> leaf.getCellEditor().stopCellEditing());
        // Waits until a showing window holds a JOptionPane. The pane's message must be the
        // score-error text.
        JOptionPane pane = await(() -> notice());
        assertEquals(LangManager.getString("strtable_msg_err_score"), pane.getMessage());
        onEdt(() -> {
            // The first button found in the pane is clicked to close the message. After that, B's
            // score must still be unset.
            find(pane, JButton.class).doClick();
            return null;
        });
        assertNull(price.getRate().getScore(1));
        // on a local scale the same value is taken
        price.getRate().setRateIsLocal(true);
        onEdt(() -> {
            type(leaf, 2, 1, "12");
            leaf.getCellEditor().stopCellEditing();
            return null;
        });
        assertEquals(12.0, price.getRate().getScore(1).getDval(), 1e-9);
    }

    /**
     * Row 3, column 1 of the scale table is the minimum. Row 4 is the maximum, as the removal test
     * shows.
     */
    @Test
    void scaleBoundsTakeATypedMinimumWithNoPerformanceAndSpanThePerformancesWhenMadeLocal() throws Exception {
        // no performance yet
        JTable scale = openPriceScale();
        onEdt(() -> {
            type(scale, 3, 1, "2");
            return null;
        });
        SwingUtilities.invokeLater(() -> scale.getCellEditor().stopCellEditing());
        // The probe returns true once the minimum reads 2 or once a notice appears, and null
        // otherwise. The wait therefore ends on either outcome, and the next assertion tells which
        // outcome happened.
        await(() -> price.getRate().getRateMin() == 2.0 || notice() != null ? true : null);
        assertNull(onEdt(() -> notice()), "a notice was shown");
        assertEquals(2.0, price.getRate().getRateMin(), 1e-9);
        // performances 3, 5, 8 on the global 2..10 scale, then the scale made local
        for (int i = 0; i < 3; i++) price.getRate().setScore(i, new DSMValue(new double[] {3, 5, 8}[i]));
        price.getRate().setRateIsLocal(true);
        assertEquals(3.0, price.getRate().getRateMin(), 1e-9);
        assertEquals(8.0, price.getRate().getRateMax(), 1e-9);
    }

    @Test
    void scaleDialogKeepsItsRowsWhenAnotherCriterionIsRemoved() throws Exception {
        JTable scale = openPriceScale();
        onEdt(() -> {
            // The criterion is removed on the event thread while the scale dialog is still open,
            // so the dialog reacts to the change as it would during use.
            model.getTree(0).getRoot().removeChild(quality);
            return null;
        });
        // The Price scale table must still have its six rows after the other criterion is gone.
        assertEquals(6, (int)onEdt(() -> scale.getRowCount()));
        // Price's scale still follows its rate
        price.getRate().setRateMax(20);
        // The renderer may pad the text, so it is trimmed before it is compared.
        assertEquals("20", onEdt(() -> rendered(scale, 4, 1)).trim());
    }

    @Test
    void headerClickInTheMatrixSelectsItsRowsOnlyAndStillOffersTheCriterionsProperties() throws Exception {
        JTable matrix = onEdt(() -> matrix());
        // the structure table asks for columns at least 200 pixels wide
        assertEquals(200, (int)onEdt(() -> matrix.getColumnModel().getColumn(1).getMinWidth()));
        // Selecting cell (0,1), the header row of Price's column, must select the header plus the
        // three alternatives. That makes four rows, and the last row index is 3.
        int[] rows = onEdt(() -> {
            matrix.changeSelection(0, 1, false, false);
            return matrix.getSelectedRows();
        });
        assertEquals(4, rows.length);
        assertEquals(3, rows[rows.length - 1]);
        // with no alternatives left the header alone still makes a whole column
        onEdt(() -> {
            // With every alternative removed, only the header row is left. The criterion's
            // Properties item must still be offered there.
            for (String name : new String[] {"A", "B", "C"}) model.removeAlternative(model.getAlternative(name));
            return null;
        });
        onEdt(() -> clickPopupProperties(matrix(), 0, 1));
        assertTrue(await(() -> showing(CriterionPropertiesDialog.class)) != null);
    }

    @Test
    void renamingAnAlternativeInItsPropertiesDialogRenamesItInTheModel() throws Exception {
        // a click on B's name selects its row, the popup's Properties opens the dialog
        onEdt(() -> clickPopupProperties(matrix(), 2, 0));
        AlternativePropertiesDialog dialog = await(() -> showing(AlternativePropertiesDialog.class));
        // The first folder panel of the alternative dialog holds the info table. Its row 1, column
        // 1 is the name cell.
        JTable info = onEdt(() -> find(dialog, dsStructureETable.class).getFolderPanels().get(0).getTable());
        onEdt(() -> {
            type(info, 1, 1, "Beta");
            info.getCellEditor().stopCellEditing();
            return null;
        });
        // Alternative index 1 is B, because A is index 0. After the rename, B must be found only
        // under its new name.
        assertEquals("Beta", Model.getInstance().getAlternative(1).getName());
        assertNull(Model.getInstance().getAlternative("B"));
        // The info table draws the name with a leading space and is compared untrimmed. The matrix
        // cell is trimmed.
        assertEquals(" Beta", onEdt(() -> rendered(info, 1, 1)));
        assertEquals("Beta", onEdt(() -> rendered(matrix(), 2, 0)).trim());
    }

    @Test
    void dominationCheckReportsTheDominatedAndTheEqualAlternatives() throws Exception {
        // weights of the root, then A = C on both criteria and B worse than both
        ArrayList<DSMValue> weights = new ArrayList<DSMValue>();
        weights.add(new DSMValue(0.5));
        weights.add(new DSMValue(0.5));
        // The root's two weights, one for each child criterion, must be set before the domination
        // check has anything to compare.
        model.getTree(0).getRoot().getRate().setAllScores(weights);
        // Price scores are A=7, B=5, C=7, and Quality scores are A=6, B=4, C=6. A and C tie on
        // both criteria, and B is below both of them on each. The check is therefore expected to
        // report A "equal" C, B "dominated by" A, and C "equal" A.
        double[][] scores = {{7, 5, 7}, {6, 4, 6}};
        for (int i = 0; i < 3; i++) {
            price.getRate().setScore(i, new DSMValue(scores[0][i]));
            quality.getRate().setScore(i, new DSMValue(scores[1][i]));
        }
        // The click is queued with invokeLater, not run through onEdt. This keeps the test thread
        // out of the click while await looks for the dialog it opens.
        SwingUtilities.invokeLater(() -> view.clickDominationButton());
        DominationDialog dialog = await(() -> showing(DominationDialog.class));
        JTable table = onEdt(() -> find(dialog, dsExtendableTable.class).getFolderPanels().get(0).getTable());
        String eq = LangManager.getString("uimodels_label_dom_eq") + " ";
        String[] expected = {eq + "C", LangManager.getString("uimodels_label_dom_by") + " A", eq + "A"};
        for (int row = 1; row <= 3; row++) {
            final int r = row;
            // substring(r-1, r) gives "A", "B", "C" for rows 1 to 3. Column 1 holds the
            // alternative and column 2 holds its domination text.
            assertEquals("ABC".substring(r - 1, r), onEdt(() -> rendered(table, r, 1)).trim());
            assertEquals(expected[r - 1], onEdt(() -> rendered(table, r, 2)).trim());
        }
    }

    @Test
    void editsLeftUnchangedKeepTheValueAndPastedTextIsTaken() throws Exception {
        // The scale table shows this minimum as rounded text. Stopping an untouched edit must keep
        // the exact 1.2345 and must not store the rounded text.
        price.getRate().setRateMin(1.2345);
        JTable scale = openPriceScale();
        // the minimum is opened and closed with its shown, rounded text untouched
        onEdt(() -> scale.editCellAt(3, 1) && scale.getCellEditor().stopCellEditing());
        assertEquals(1.2345, price.getRate().getRateMin(), 1e-9);
        // text pasted into the field, no key typed
        onEdt(() -> paste(scale, 3, 1, "2") && scale.getCellEditor().stopCellEditing());
        assertEquals(2.0, price.getRate().getRateMin(), 1e-9);
        onEdt(() -> {
            // The scale dialog is closed before the criterion dialog opens. The later lookups
            // search by window type, and a leftover dialog would still be showing.
            SwingUtilities.getWindowAncestor(scale).dispose();
            return null;
        });
        JTable leaf = leafTableOfPrice();
        onEdt(() -> paste(leaf, 1, 1, "7") && leaf.getCellEditor().stopCellEditing());
        assertEquals(7.0, price.getRate().getScore(0).getDval(), 1e-9);
        onEdt(() -> clickPopupProperties(matrix(), 2, 0));
        AlternativePropertiesDialog alt = await(() -> showing(AlternativePropertiesDialog.class));
        JTable info = onEdt(() -> find(alt, dsStructureETable.class).getFolderPanels().get(0).getTable());
        onEdt(() -> paste(info, 1, 1, "Beta") && info.getCellEditor().stopCellEditing());
        assertEquals("Beta", Model.getInstance().getAlternative(1).getName());
    }

    /** The scale dialog of Price, as its editor starts it, and its scale table. */
    private JTable openPriceScale() throws Exception {
        // The dialog is built and shown on the event thread. Its scale table is the table of the
        // first folder panel.
        ScaleDialog dialog = onEdt(() -> {
            ScaleDialog d = new ScaleDialog(frame, false, price, "Price");
            d.setVisible(true);
            return d;
        });
        return onEdt(() -> find(dialog, dsExtendableTable.class).getFolderPanels().get(0).getTable());
    }

    /** Price's column header in the matrix, its popup's Properties, the leaf performance folder. */
    private JTable leafTableOfPrice() throws Exception {
        onEdt(() -> clickPopupProperties(matrix(), 0, 1));
        CriterionPropertiesDialog dialog = await(() -> showing(CriterionPropertiesDialog.class));
        // Folder panel 1 of the criterion dialog is the leaf performance table, and folder panel 0
        // is skipped.
        return onEdt(() -> find(dialog, dsExtendableTable.class).getFolderPanels().get(1).getTable());
    }

    /**
     * Must run on the event thread. Returns the matrix of the first dsStructureETable found in the
     * view.
     */
    private JTable matrix() {
        return find(view, dsStructureETable.class).getMatrixFolderPanel().getTable();
    }

    /** A left click on the cell, a right click, then the visible Properties item of the popup. */
    private static Object clickPopupProperties(JTable table, int row, int col) {
        // The cell is selected first, as a left click would do, so the popup acts on it. A
        // MOUSE_CLICKED event with popupTrigger set and BUTTON3 is then sent 5 pixels inside the
        // cell's rectangle.
        table.changeSelection(row, col, false, false);
        Rectangle r = table.getCellRect(row, col, true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
        // The popup that was just opened is taken as the first element of the menu selection path.
        // Clearing the path closes it before its item is clicked.
        JPopupMenu popup = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
        MenuSelectionManager.defaultManager().clearSelectedPath();
        for (Component c : popup.getComponents()) {
            // Only visible items whose text equals the Properties label count, so a hidden item
            // with the same label is passed over.
            if (c instanceof JMenuItem && c.isVisible()
                    && LangManager.getString("core_menu_properties").equals(((JMenuItem)c).getText())) {
                ((JMenuItem)c).doClick();
                return null;
            }
        }
        // fail throws, and its generic return type lets the method end with a value, so callers
        // can use it as the body of an onEdt Supplier.
        return fail("no Properties item");
    }

    /** Starts editing the cell and types the text key by key into the editor's field. */
    private static void type(JTable table, int row, int col, String text) {
        // Asserts that editing can start, so a refused edit fails here rather than at the cast
        // below.
        assertTrue(table.editCellAt(row, col));
        JTextComponent field = (JTextComponent)table.getEditorComponent();
        // Selecting everything first means the typed keys replace the cell's current text.
        field.selectAll();
        for (char ch : text.toCharArray()) {
            // Each character is sent as pressed, typed and released events. AWT requires a
            // KEY_TYPED event to carry VK_UNDEFINED as its key code, while the pressed and
            // released events carry the extended code of the character.
            int code = KeyEvent.getExtendedKeyCodeForChar(ch);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, ch));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, ch));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, ch));
        }
    }

    /** Starts editing the cell and puts the text into the editor's field as a paste does. */
    private static boolean paste(JTable table, int row, int col, String text) {
        assertTrue(table.editCellAt(row, col));
        JTextComponent field = (JTextComponent)table.getEditorComponent();
        field.selectAll();
        // replaceSelection inserts the text without any key events, as a paste does. The method
        // returns true so it can be chained with stopCellEditing.
        field.replaceSelection(text);
        return true;
    }

    /** The text the cell's renderer draws. */
    private static String rendered(JTable table, int row, int col) {
        // The renderer is asked for its component with the cell's current value, unselected and
        // without focus. Some renderers return a container, so the first JLabel inside it is read
        // instead.
        Component c = table.getCellRenderer(row, col)
                .getTableCellRendererComponent(table, table.getValueAt(row, col), false, false, row, col);
        JLabel label = c instanceof JLabel ? (JLabel)c : find((Container)c, JLabel.class);
        return label.getText();
    }

    /** The message pane of a showing dialog, or null. */
    private static JOptionPane notice() {
        for (Window w : Window.getWindows()) {
            // Only showing windows are searched. The first JOptionPane found in any of them is
            // returned.
            JOptionPane op = w.isShowing() ? find(w, JOptionPane.class) : null;
            if (op != null) return op;
        }
        return null;
    }

    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            // Returns the first showing window of the given type, or null. await keeps polling
            // while this is null.
            if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        }
        return null;
    }

    private static <T> T find(Container box, Class<T> type) {
        // Depth-first in component order. The box itself is not tested, and null comes back when
        // nothing matches.
        for (Component c : box.getComponents()) {
            if (type.isInstance(c)) return type.cast(c);
            T inner = c instanceof Container ? find((Container)c, type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T onEdt(Supplier<T> action) throws Exception {
        // A one-element array carries the result out of the lambda. invokeAndWait wraps anything
        // the action throws in an InvocationTargetException and rethrows it on the test thread.
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> result[0] = action.get());
        return (T)result[0];
    }

    /** Polls on the event thread for up to ten seconds. */
    private static <T> T await(Supplier<T> probe) throws Exception {
        // The deadline is ten seconds, with a 50 ms sleep between probes. Each probe runs on the
        // event thread, and the first non-null result is returned. On timeout the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            T found = onEdt(probe);
            if (found != null) return found;
            Thread.sleep(50);
        }
        return fail("timed out");
    }
}
