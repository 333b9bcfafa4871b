/*
 * Starts the whole program once per class through MainWindow.main, finds its showing frame, and
 * drives it through the File menu, the toolbar buttons and the value tree's popups. Each test
 * begins with File > New. Any action that may open a modal dialog is queued with later() as a
 * FutureTask on the event thread. The test thread then polls for the dialog with waitDialog,
 * answers it with invokeAndWait, and ends with the task's get, which has a timeout and rethrows
 * any failure from the action. Components are located by their localized LangManager texts. find
 * collects every match in a component tree.
 */
package com.talvalor.dsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsdss.mcdaview.editor.MainView;
import com.talvalor.dsdss.mcdaview.editor.MethodDialog;
import com.talvalor.dsdss.mcdaview.editor.SettingDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.dstree.vDSTree;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program as it is started (MainWindow.main), driven through its menus, its toolbar and the
 * popup menus of the value tree; modal dialogs are answered from the test thread while the
 * action waits on the event thread.
 */
class MainWindowTest {
    /**
     * The look and feel is saved before main runs and restored in stop, so whatever main installs
     * does not outlive this class.
     */
    private static LookAndFeel lookAndFeel;
    private static MainWindow window;

    @BeforeAll
    static void start() throws Exception {
        lookAndFeel = UIManager.getLookAndFeel();
        MainWindow.main(new String[0]);
        // Polls up to 200 times at 50 ms, about ten seconds, for a showing MainWindow frame.
        for (int i = 0; i < 200 && window == null; i++) {
            for (Frame f : Frame.getFrames())
                if (f instanceof MainWindow && f.isShowing())
                    window = (MainWindow) f;
            Thread.sleep(50);
        }
        assertNotNull(window, "main window not shown");
    }

    @AfterAll
    static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> window.dispose());
        UIManager.setLookAndFeel(lookAndFeel);
    }

    @BeforeEach
    void newProject() throws Exception {
        // Clicking File > New gives every test an empty project to start from.
        SwingUtilities.invokeAndWait(() -> menuItem("standalone_menu_file", "standalone_menu_new").doClick());
    }

    @Test
    void startShowsTreeToolbarAndMenusAndLoadsTheSample() throws Exception {
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
            menus.add(window.getJMenuBar().getMenu(i).getText());
        // Exactly three menus are expected, and one of them is Samples.
        assertEquals(3, menus.size(), menus.toString());
        assertTrue(menus.contains(LangManager.getString("standalone_menu_samples")));
        assertTrue(tree().isShowing());
        assertTrue(toolButton("core_hint_button_method").isShowing());

        JMenu samples = menu("standalone_menu_samples");
        SwingUtilities.invokeAndWait(() -> samples.getItem(0).doClick());
        // The first sample must load with four alternatives and four leaf criteria. Right after
        // the load, Save is expected to be disabled.
        assertEquals(4, Model.getInstance().getAlternativesCount());
        assertEquals(4, Model.getInstance().getTree(0).getLeafCriteria().size());
        assertFalse(menuItem("standalone_menu_file", "standalone_menu_save").isEnabled());
    }

    @Test
    void alternativeAndCriterionAddedFromTreePopupsReachTheModel() throws Exception {
        addAlternative("Villa");
        assertNotNull(Model.getInstance().getAlternative("Villa"));

        vDSTreeEntry root = tree().getModel().getRoot();
        addCriterion(root, "Price");
        assertEquals("Price", Model.getInstance().getTree(0).getLeafCriteria().get(0).getName());
        assertEquals(1, root.getChildrenCount());
        // An alternative or criterion added through a popup must mark the project as modified,
        // shown by a "*" in the title.
        assertTrue(window.getTitle().contains("*"), window.getTitle());
    }

    @Test
    void rightClickedEntryIsTheOneActedOnThoughAnotherWasSelected() throws Exception {
        vDSTreeEntry root = tree().getModel().getRoot();
        addCriterion(root, "Cost");
        addCriterion(root, "Quality");
        vDSTreeEntry cost = root.getChild(0), quality = root.getChild(1);
        SwingUtilities.invokeAndWait(() -> {
            // A left-button release selects Cost. The Delete item is then taken from Quality's own
            // popup, and only Cost may remain in the model.
            cost.dispatchEvent(new MouseEvent(cost, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                0, 5, 5, 1, false, MouseEvent.BUTTON1));
            popupItem(quality, "core_menu_del_criterion").doClick();
        });
        assertEquals("Cost", Model.getInstance().getTree(0).getLeafCriteria().get(0).getName());
        assertEquals(1, Model.getInstance().getTree(0).getLeafCriteria().size());
    }

    @Test
    void exitFromTheFileMenuAsksFirstWhenTheProjectIsModified() throws Exception {
        addAlternative("Villa");
        // Exit is queued because it asks with a modal question. Answering NO must leave the window
        // showing.
        FutureTask<Void> exit = later(() -> menuItem("standalone_menu_file", "standalone_menu_exit").doClick());
        JOptionPane question = optionPane(waitDialog(LangManager.getString("dlg_title_warning")));
        assertEquals(LangManager.getString("standalone_msg_close_not_saved"), question.getMessage());
        SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.NO_OPTION));
        exit.get(10, TimeUnit.SECONDS);
        assertTrue(window.isShowing());
    }

    @Test
    void ninthAlternativeIsRefused() throws Exception {
        // Eight alternatives are created directly through the model, so the ninth one, added
        // through the popup, hits the limit.
        for (int i = 1; i <= 8; i++)
            Model.getInstance().createAlternative("A" + i);
        FutureTask<Void> add = later(() -> popupItem(tree(), "core_menu_add_alternative").doClick());
        answerInput(LangManager.getString("dlg_title_new_alternative"), "A9");
        // The limit is reported in a dialog titled with the security title. Closing it lets the
        // queued add finish, and the count must stay at eight.
        JOptionPane warning = optionPane(waitDialog(LangManager.getString("dlg_title_security")));
        assertEquals(LangManager.getString("core_msg_limit_alt"), warning.getMessage());
        SwingUtilities.invokeAndWait(() -> buttons(warning).get(0).doClick());
        add.get(10, TimeUnit.SECONDS);
        assertEquals(8, Model.getInstance().getAlternativesCount());
        assertNull(Model.getInstance().getAlternative("A9"));
    }

    @Test
    void modelSavedByFileSaveLoadsBackByFileOpen(@TempDir File dir) throws Exception {
        addAlternative("Harbour site");
        File file = new File(dir, "plan");
        // The file is chosen without an extension. The save must append ".dcm", and after the
        // later Open the title must start with that file name.
        chooseFile("standalone_menu_save", file).get(10, TimeUnit.SECONDS);
        File saved = new File(dir, "plan.dcm");
        assertTrue(saved.isFile());

        SwingUtilities.invokeAndWait(() -> menuItem("standalone_menu_file", "standalone_menu_new").doClick());
        assertEquals(0, Model.getInstance().getAlternativesCount());
        chooseFile("standalone_menu_open", saved).get(10, TimeUnit.SECONDS);
        assertNotNull(Model.getInstance().getAlternative("Harbour site"));
        assertTrue(window.getTitle().startsWith("plan.dcm ::"), window.getTitle());
    }

    @Test
    void saveAsAsksBeforeOverwritingAModelNamedWithoutItsExtension(@TempDir File dir) throws Exception {
        File existing = new File(dir, "plan.dcm");
        // An existing plan.dcm is filled with known content. Choosing "plan" must ask before
        // overwriting it, and answering NO must leave the content unchanged.
        Files.write(existing.toPath(), "kept".getBytes());
        FutureTask<Void> saveAs = chooseFile("standalone_menu_save_as", new File(dir, "plan"));
        JOptionPane question = optionPane(waitDialog(LangManager.getString("dlg_title_warning")));
        assertEquals(LangManager.getString("standalone_msg_overwrite"), question.getMessage());
        SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.NO_OPTION));
        saveAs.get(10, TimeUnit.SECONDS);
        assertEquals("kept", new String(Files.readAllBytes(existing.toPath())));
    }

    @Test
    void topsisChosenInMethodDialogBecomesTheModelsMethod() throws Exception {
        // The model's method must start as 1 and must read 2 after TOPSIS is chosen in the dialog
        // and OK is clicked.
        assertEquals(1, Model.getInstance().getTree(0).getMethod());
        FutureTask<Void> open = later(() -> toolButton("core_hint_button_method").doClick());
        JDialog dialog = waitDialog(LangManager.getString("dlg_title_method"));
        assertTrue(dialog instanceof MethodDialog);
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JComboBox.class).get(0).setSelectedItem("TOPSIS");
            button(dialog, "core_button_ok").doClick();
        });
        open.get(10, TimeUnit.SECONDS);
        assertEquals(2, Model.getInstance().getTree(0).getMethod());
    }

    @Test
    void accuracyOutOfRangeShowsItsErrorAndIsNotStored() throws Exception {
        // The accuracy must start at 3, and typing 12 must be refused with the accuracy error.
        assertEquals(3, Model.getInstance().getParamAccuracy().intValue());
        FutureTask<Void> open = later(() -> toolButton("core_hint_button_settings").doClick());
        JDialog dialog = waitDialog(LangManager.getString("dlg_title_settings"));
        assertTrue(dialog instanceof SettingDialog);
        SwingUtilities.invokeAndWait(() -> fieldAfter(dialog, "core_label_accuracy").setText("12"));
        // OK is queued separately because its error message is modal and blocks inside OK's
        // handler. Its task is awaited before the one that opened the dialog.
        FutureTask<Void> ok = later(() -> button(dialog, "core_button_ok").doClick());
        JOptionPane error = optionPane(waitDialog(LangManager.getString("dlg_title_invalid_data")));
        assertTrue(error.getMessage().toString().contains(LangManager.getString("core_msg_err_accuracy").trim()));
        SwingUtilities.invokeAndWait(() -> buttons(error).get(0).doClick());
        ok.get(10, TimeUnit.SECONDS);
        open.get(10, TimeUnit.SECONDS);
        assertEquals(3, Model.getInstance().getParamAccuracy().intValue());
    }

    @Test
    void swingOnTheRootKeepsAParentDisabledUntilItsLastChildIsDeleted() throws Exception {
        vDSTreeEntry root = tree().getModel().getRoot();
        addCriterion(root, "Cost");
        // Under this weighting on the root, Cost becomes disabled once it has children. Deleting
        // Opex keeps it disabled, and only deleting its last child, Capex, enables it again.
        Model.getInstance().getTree(0).getRoot().changeRate(11, true);   // Swing weighting on the root
        vDSTreeEntry cost = root.getChild(0);
        addCriterion(cost, "Capex");
        addCriterion(cost, "Opex");
        assertTrue(cost.isDisabled());
        SwingUtilities.invokeAndWait(() -> popupItem(cost.getChild(1), "core_menu_del_criterion").doClick());
        assertTrue(cost.isDisabled(), "Cost still has Capex");
        SwingUtilities.invokeAndWait(() -> popupItem(cost.getChild(0), "core_menu_del_criterion").doClick());
        assertFalse(cost.isDisabled());
    }

    // --- driving the window ---

    private static void addAlternative(String name) throws Exception {
        // The popup is opened on the tree's empty space, not on an entry.
        FutureTask<Void> add = later(() -> popupItem(tree(), "core_menu_add_alternative").doClick());
        answerInput(LangManager.getString("dlg_title_new_alternative"), name);
        add.get(10, TimeUnit.SECONDS);
    }

    /** Right-click on the parent entry > Add criterion, answering the name. */
    private static void addCriterion(vDSTreeEntry parent, String name) throws Exception {
        FutureTask<Void> add = later(() -> popupItem(parent, "core_menu_add_criterion").doClick());
        answerInput(LangManager.getString("dlg_title_new_criterion"), name);
        add.get(10, TimeUnit.SECONDS);
    }

    /** File > Save, Save as or Open, answering the file chooser with the given file. */
    private static FutureTask<Void> chooseFile(String itemKey, File file) throws Exception {
        // Returns the queued action without waiting for it. A caller that must answer a further
        // dialog first, as Save As does with the overwrite question, can then do so before calling
        // get.
        FutureTask<Void> action = later(() -> menuItem("standalone_menu_file", itemKey).doClick());
        JFileChooser chooser = null;
        // Polls up to about ten seconds for a showing JDialog that contains a JFileChooser.
        for (int i = 0; i < 200 && chooser == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, JFileChooser.class).isEmpty())
                    chooser = find((JDialog) w, JFileChooser.class).get(0);
            Thread.sleep(50);
        }
        assertNotNull(chooser, "no file chooser");
        JFileChooser fc = chooser;
        SwingUtilities.invokeAndWait(() -> {
            // Setting the file and approving it on the event thread ends the chooser as if OK had
            // been pressed.
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        return action;
    }

    /**
     * Right-clicks the component (the tree's empty space or an entry) and returns the item of the
     * popup menu that MainView shows for it; the press is the popup trigger, as on X11. Must run on
     * the event thread.
     */
    private static JMenuItem popupItem(Component target, String key) {
        // A MOUSE_PRESSED event with BUTTON3_DOWN_MASK and popupTrigger set is sent at (5,5)
        // inside the target.
        MouseEvent click = new MouseEvent(target, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3);
        target.dispatchEvent(click);
        // Every popup of every window is searched, but only a showing popup's items are matched
        // against the localized text.
        for (Window w : Window.getWindows())
            for (JPopupMenu popup : find(w, JPopupMenu.class))
                if (popup.isShowing())
                    for (Component c : popup.getComponents())
                        if (c instanceof JMenuItem && LangManager.getString(key).equals(((JMenuItem) c).getText())) {
                            // The popup is hidden before its item is returned. The caller clicks
                            // the item afterwards.
                            popup.setVisible(false);
                            return (JMenuItem) c;
                        }
        throw new AssertionError("no popup item " + key);
    }

    private static void answerInput(String title, String text) throws Exception {
        JOptionPane pane = optionPane(waitDialog(title));
        SwingUtilities.invokeAndWait(() -> {
            // The answer goes into the first text field of the input pane. The first button found
            // is clicked to confirm it.
            find(pane, JTextField.class).get(0).setText(text);
            buttons(pane).get(0).doClick();
        });
    }

    private static JDialog waitDialog(String title) throws Exception {
        // Polls up to about ten seconds for a showing JDialog whose title matches exactly, then
        // fails.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static FutureTask<Void> later(Runnable r) {
        // The task has a null result. Its get waits until the Runnable has run and rethrows its
        // failure as an ExecutionException.
        FutureTask<Void> task = new FutureTask<>(r, null);
        SwingUtilities.invokeLater(task);
        return task;
    }

    private static vDSTree tree() {
        return find(mainView(), vDSTree.class).get(0);
    }

    private static MainView mainView() {
        return find(window, MainView.class).get(0);
    }

    private static JButton toolButton(String hintKey) {
        // A toolbar button has no text of its own here, so it is matched by its tooltip.
        for (JButton b : find(mainView(), JButton.class))
            if (LangManager.getString(hintKey).equals(b.getToolTipText()))
                return b;
        throw new AssertionError("no toolbar button " + hintKey);
    }

    private static JMenu menu(String key) {
        for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
            if (LangManager.getString(key).equals(window.getJMenuBar().getMenu(i).getText()))
                return window.getJMenuBar().getMenu(i);
        throw new AssertionError("no menu " + key);
    }

    private static JMenuItem menuItem(String menuKey, String key) {
        JMenu m = menu(menuKey);
        // The null check skips entries for which JMenu.getItem returns null, such as separators.
        for (int i = 0; i < m.getItemCount(); i++)
            if (m.getItem(i) != null && LangManager.getString(key).equals(m.getItem(i).getText()))
                return m.getItem(i);
        throw new AssertionError("no menu item " + key);
    }

    private static JButton button(Container c, String key) {
        for (JButton b : find(c, JButton.class))
            if (LangManager.getString(key).equals(b.getText()))
                return b;
        throw new AssertionError("no button " + key);
    }

    private static JTextField fieldAfter(JDialog dialog, String labelKey) {
        for (JLabel l : find(dialog, JLabel.class))
            if (LangManager.getString(labelKey).equals(l.getText())) {
                // The field is taken as the component that directly follows the label in the same
                // parent. The loop stops one short of the end, so i + 1 stays in range.
                Container p = l.getParent();
                for (int i = 0; i < p.getComponentCount() - 1; i++)
                    if (p.getComponent(i) == l)
                        return (JTextField) p.getComponent(i + 1);
            }
        throw new AssertionError("no field " + labelKey);
    }

    private static JOptionPane optionPane(JDialog dialog) {
        return find(dialog, JOptionPane.class).get(0);
    }

    private static List<JButton> buttons(JOptionPane pane) {
        return find(pane, JButton.class);
    }

    private static <T extends Component> List<T> find(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Unlike a search of children only, the starting component itself is included. Matches are
        // collected depth-first in component order.
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                found.addAll(find(k, type));
        return found;
    }
}
