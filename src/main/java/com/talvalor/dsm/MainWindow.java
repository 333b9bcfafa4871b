/*
 * Runs the standalone desktop application: main sets a look and feel and builds the frame on the
 * event-dispatch thread, and the constructor reads the language from settings.cfg before building
 * the model, the MainView editor and the menus. New, Open and sample loading all follow the same
 * sequence: reset or load the shared WebDSMConnector model, fetch Model.getInstance(true) again,
 * rebuild the view, and register change listeners on that model. Those listeners only set the
 * modified flag, which feeds the window title and the confirmation on exit. Saving writes the
 * connector's model to a path that is forced to end in ".dcm".
 */
package com.talvalor.dsm;

import com.talvalor.dsdss.mcdaview.editor.MainView;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryAddedEvent;
import com.talvalor.dsm.facade.events.CategoryAddedListener;
import com.talvalor.dsm.facade.events.CategoryChangedEvent;
import com.talvalor.dsm.facade.events.CategoryChangedListener;
import com.talvalor.dsm.facade.events.CategoryRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryRemovedListener;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.StructureChangedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

public class MainWindow extends JFrame {

    /**
     * Language index passed to each MainView: 1 when settings.cfg has language "rus", otherwise 0;
     * it must be set by loadSettings before any MainView is constructed.
     */
    private static int LANG_CURRENT;
    /**
     * These restriction values are passed unchanged to every MainView the window creates;
     * RESTRICTION_IS_EVALUATION only adds the restricted-mode suffix to the title.
     */
    private static final int RESTRICTION_CRITERIA_COUNT = 8;
    private static final int RESTRICTION_ALTERNATIVES_COUNT = 8;
    private static final int[] RESTRICTION_METHODS = null;
    private static final boolean RESTRICTION_IS_EVALUATION = true;
    /**
     * Absolute path of the current project; null means it was never saved, so Save falls back to
     * Save As and the title shows the new-project label.
     */
    private String filenameAbs = null;
    private Model model = null;
    /**
     * Set true by any model listener and false after New, Open and each save; it drives the "*" in
     * the title and the question on exit.
     */
    private boolean isModified = false;
    private MainView mcdaView;
    private JPanel contentPanel;
    private JPanel containerPanel;
    private JMenuItem menuNew;
    private JMenuItem menuOpen;
    private JMenuItem menuSave;
    private JMenuItem menuSaveAs;

    public MainWindow() {
        super();
        // loadSettings must come first because initComponents reads LANG_CURRENT when it
        // constructs the MainView.
        loadSettings();
        initComponents();
    }

    private void initComponents() {

        // The model is fetched before reinitListeners, which does nothing while model is null.
        model = Model.getInstance(true);
        reinitListeners();
        containerPanel = new JPanel();
        contentPanel = new JPanel();
        mcdaView = new MainView(0, true, LANG_CURRENT, RESTRICTION_CRITERIA_COUNT, RESTRICTION_ALTERNATIVES_COUNT, RESTRICTION_METHODS);
        mcdaView.setPreferredSize(new Dimension(960, 600));
        // Closing is routed only through AreYouSure, which decides whether the process exits.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new AreYouSure());
        updateTitle();
        setMinimumSize(new Dimension(960, 600));

        createMainMenu();

        contentPanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(mcdaView, BorderLayout.CENTER);

        containerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        containerPanel.setLayout(new BorderLayout());
        containerPanel.add(contentPanel, BorderLayout.CENTER);

        getContentPane().add(containerPanel, BorderLayout.CENTER);

        centerOnScreen();
        pack();
        setVisible(true);
    }

    /**
     * Replaces the editor with a fresh MainView and registers listeners on the current model
     * field, so callers must assign model first; it clears the filename, so callers that have one
     * set it again afterwards.
     */
    private void reinitMainView() {
        setFilename(null);
        contentPanel.removeAll();
        mcdaView = new MainView(0, true, LANG_CURRENT, RESTRICTION_CRITERIA_COUNT, RESTRICTION_ALTERNATIVES_COUNT, RESTRICTION_METHODS);
        mcdaView.setPreferredSize(new Dimension(960, 600));
        contentPanel.add(mcdaView, BorderLayout.CENTER);
        pack();
        reinitListeners();
    }

    protected void centerOnScreen() {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = getSize().width;
        int h = getSize().height;
        // setMinimumSize has already grown the frame to at least 960x600, so on a 1920x1080 screen
        // x = (1920 - 960) / 2 = 480 and y = (1080 - 600) / 2 = 240.
        int x = (dim.width - w) / 2;
        int y = (dim.height - h) / 2;
        setLocation(x, y);
    }

    /**
     * settings.cfg is read from the working directory; a missing or unreadable file falls into the
     * catch, and a missing key gives null, which also fails the "rus" test, so both end in
     * language 0.
     */
    protected void loadSettings() {
        try {
            Properties settings = new Properties();
            settings.load(new FileInputStream("settings.cfg"));
            String lng = settings.getProperty("language");
            if ("rus".equalsIgnoreCase(lng)) {
                LANG_CURRENT = 1;
            } else {
                LANG_CURRENT = 0;
            }
        } catch (IOException e) {
            LANG_CURRENT = 0;
        }
    }

    protected void createMainMenu() {
        JMenuBar menuBar = new JMenuBar();

        // File menu
        JMenu menuFile = new JMenu(LangManager.getString("standalone_menu_file"));
        menuFile.setMnemonic('F');

        menuNew = new JMenuItem(LangManager.getString("standalone_menu_new"));
        menuNew.setMnemonic('n');
        menuNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                menuNewAction();
            }
        });
        menuFile.add(menuNew);

        menuOpen = new JMenuItem(LangManager.getString("standalone_menu_open"));
        menuOpen.setMnemonic('o');
        menuOpen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                menuOpenAction();
            }
        });
        menuFile.add(menuOpen);

        menuSave = new JMenuItem(LangManager.getString("standalone_menu_save"));
        menuSave.setMnemonic('s');
        menuSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // A project without a path cannot be saved in place, so Save asks for one through
                // Save As.
                if (filenameAbs == null) {
                    menuSaveAsAction();
                } else {
                    menuSaveAction();
                }
            }
        });
        menuFile.add(menuSave);

        menuSaveAs = new JMenuItem(LangManager.getString("standalone_menu_save_as"));
        menuSaveAs.setMnemonic('a');
        menuSaveAs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                menuSaveAsAction();
            }
        });
        menuFile.add(menuSaveAs);

        JSeparator sep1 = new JSeparator();
        menuFile.add(sep1);

        JMenuItem menuExit = new JMenuItem(LangManager.getString("standalone_menu_exit"));
        menuExit.setMnemonic('x');
        menuExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Exit reuses the close logic; passing null works because windowClosing never
                // reads its event.
                new AreYouSure().windowClosing(null);
            }
        });
        menuFile.add(menuExit);

        menuBar.add(menuFile);

        // Samples, if exist
        ArrayList<String> sams = getSamplesNames();
        // The Samples menu is added only when the samples directory holds at least one .sam file.
        if (sams.size() > 0) {
            JMenu menuSamples = new JMenu(LangManager.getString("standalone_menu_samples"));
            menuSamples.setMnemonic('S');

            for (int i = 0; i < sams.size(); i++) {
                final String s = sams.get(i);
                // Replacing characters keeps the length, so the substring drops exactly ".sam":
                // "Budget_Plan.sam" becomes the label "Budget Plan", and execSample turns the
                // spaces back into underscores.
                final String nm = s.replace('_', ' ').substring(0, s.length() - 4);
                JMenuItem menuSample = new JMenuItem(nm);
                menuSample.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        execSample(nm);
                    }
                });
                menuSamples.add(menuSample);
            }

            menuBar.add(menuSamples);
        }

        // Help menu
        JMenu menuHelp = new JMenu(LangManager.getString("standalone_menu_help"));
        menuHelp.setMnemonic('H');

        JMenuItem menuHelpC = new JMenuItem(LangManager.getString("standalone_menu_help_contents"));
        menuHelpC.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                execHelpIndex();
            }
        });
        menuHelp.add(menuHelpC);

        JMenuItem menuAbout = new JMenuItem(LangManager.getString("standalone_menu_about"));
        menuAbout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                new AboutDialog(MainWindow.this);
            }
        });
        menuHelp.add(menuAbout);

        menuBar.add(menuHelp);
        setJMenuBar(menuBar);
    }

    protected void menuNewAction() {
        // New resets the connector's model with a fixed plugin list and then rebuilds from it;
        // clearing the sample flag re-enables both save items.
        WebDSMConnector.getModel().init(new String[]{"dsmPlugin_mMAVT"});
        model = Model.getInstance(true);
        reinitMainView();

        setModified(false);
        setSample(false);
    }

    protected void menuOpenAction() {
        String wd = System.getProperty("user.dir");
        // The chooser starts in the working directory and lists only .dcm files and folders.
        JFileChooser fc = new JFileChooser(wd);
        fc.setFileFilter(new TalvalorFilter());
        fc.setMultiSelectionEnabled(false);
        int rc = fc.showOpenDialog(this);
        if (rc == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (file.exists()) {
                // The file is loaded into the connector before the Model is fetched again, and
                // setFilename must follow reinitMainView because that call resets the filename to
                // null.
                WebDSMConnector.getModel().load(file.getAbsolutePath());
                model = Model.getInstance(true);
                reinitMainView();
                setFilename(file.getAbsolutePath());
                setModified(false);
                setSample(false);
            } else {
                JOptionPane.showMessageDialog(this, LangManager.getString("standalone_msg_no_file"),
                    LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    protected void menuSaveAction() {
        // Save in place only works while the path is still known and the file still exists; a file
        // deleted since opening produces an error and nothing is written.
        if (filenameAbs != null) {
            File file = new File(filenameAbs);
            if (file.exists()) {
                // checkExtention appends ".dcm" to a path without that extension, so an opened
                // "plan.txt" is saved as "plan.txt.dcm".
                WebDSMConnector.getModel().save(checkExtention(file.getAbsolutePath(), "dcm"));
                setModified(false);
            } else {
                JOptionPane.showMessageDialog(this, LangManager.getString("standalone_msg_no_file"),
                    LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    protected void menuSaveAsAction() {
        String wd = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(wd);
        fc.setFileFilter(new TalvalorFilter());
        fc.setMultiSelectionEnabled(false);
        int rc = fc.showSaveDialog(this);
        if (rc == JFileChooser.APPROVE_OPTION) {
            // The extension is added before the existence check, so the overwrite prompt refers to
            // the file that would actually be written.
            File file = new File(checkExtention(fc.getSelectedFile().getAbsolutePath(), "dcm"));
            if (!file.exists()) {
                String fn = checkExtention(file.getAbsolutePath(), "dcm");
                WebDSMConnector.getModel().save(fn);
                setFilename(fn);
                setModified(false);
            } else {
                int option = JOptionPane.showOptionDialog(this, LangManager.getString("standalone_msg_overwrite"),
                    LangManager.getString("dlg_title_warning"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
                // Only YES overwrites; NO or closing the prompt leaves the filename and modified
                // flag untouched.
                if (option == JOptionPane.YES_OPTION) {
                    String fn = checkExtention(file.getAbsolutePath(), "dcm");
                    WebDSMConnector.getModel().save(fn);
                    setFilename(fn);
                    setModified(false);
                }
            }
        }
    }

    /**
     * Adds one listener per kind of model change and removes none; each one only calls
     * setModified(true), so a duplicate registration has no extra effect.
     */
    protected void reinitListeners() {
        if (model != null) {

            model.addAlternativeChangedListener(new AlternativeChangedListener() {
                @Override
                public void alternativeChanged(AlternativeChangedEvent e) {
                    setModified(true);
                }
            });

            model.addCriterionChangedListener(new CriterionChangedListener() {
                @Override
                public void criterionChanged(CriterionChangedEvent e) {
                    setModified(true);
                }
            });

            model.addCategoryChangedListener(new CategoryChangedListener() {
                @Override
                public void categoryChanged(CategoryChangedEvent e) {
                    setModified(true);
                }
            });

            model.addStructureChangedListener(new StructureChangedListener() {
                @Override
                public void alternativeAdded(AlternativeAddedEvent e) {
                    setModified(true);
                }

                @Override
                public void alternativeRemoved(AlternativeRemovedEvent e) {
                    setModified(true);
                }

                @Override
                public void criterionAdded(CriterionAddedEvent e) {
                    setModified(true);
                }

                @Override
                public void criterionRemoved(CriterionRemovedEvent e) {
                    setModified(true);
                }
            });

            model.addCategoryAddedListener(new CategoryAddedListener() {
                @Override
                public void categoryAdded(CategoryAddedEvent e) {
                    setModified(true);
                }
            });

            model.addCategoryRemovedListener(new CategoryRemovedListener() {
                @Override
                public void categoryRemoved(CategoryRemovedEvent e) {
                    setModified(true);
                }
            });
        }
    }

    /**
     * While a sample is loaded, Save and Save As are disabled so the sample cannot be written
     * back; New and Open enable them again.
     */
    protected void setSample(boolean isSample) {
        menuSave.setEnabled(!isSample);
        menuSaveAs.setEnabled(!isSample);
    }

    protected void setModified(boolean modified) {
        isModified = modified;
        updateTitle();
    }

    /**
     * Title example: path "plan.dcm" with unsaved changes gives "plan.dcm* :: " followed by the
     * main title and the restricted-mode text.
     */
    protected void updateTitle() {
        String name = null;
        if (filenameAbs != null) {
            name = new File(filenameAbs).getName();
        }
        String mod = "";
        if (name == null) {
            name = LangManager.getString("standalone_label_new_prj");
        }
        if (isModified) {
            mod = "*";
        }
        String eval = "";
        if (RESTRICTION_IS_EVALUATION) {
            eval = " " + LangManager.getString("standalone_msg_restrict");
        }
        setTitle(name + mod + " :: " + LangManager.getString("standalone_title_main") + eval);
    }

    protected void setFilename(String filenameAbs) {
        this.filenameAbs = filenameAbs;
        updateTitle();
    }

    /**
     * "samples/" is resolved against the working directory; listFiles returns null when it is
     * missing or not a directory, which yields an empty list and no Samples menu.
     */
    protected ArrayList<String> getSamplesNames() {
        ArrayList<String> samples = new ArrayList<>();

        File samDir = new File("samples/");
        File[] children = samDir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    String fn = child.getAbsolutePath();
                    // With no dot in the path, lastIndexOf gives -1, so the whole path is compared
                    // with "sam" and the file is skipped.
                    String ext = fn.substring(fn.lastIndexOf('.') + 1, fn.length());
                    if ("sam".equalsIgnoreCase(ext)) {
                        samples.add(child.getName());
                    }
                }
            }
        }

        return samples;
    }

    /**
     * The help path is fixed to the English index whatever LANG_CURRENT is; without Desktop
     * support the item does nothing.
     */
    protected void execHelpIndex() {
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().open(new File("help/en/index.html"));
            } catch (Exception err) {
                JOptionPane.showMessageDialog(this, LangManager.getString("standalone_msg_err_help"),
                    LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The .sam model and the matching PDF are handled separately: either may be missing, and the
     * PDF is still opened when no model was loaded.
     */
    protected void execSample(String name) {
        String nm = name.replace(' ', '_');
        File file = new File("samples/" + nm + ".sam");
        if (file.exists()) {
            WebDSMConnector.getModel().load(file.getAbsolutePath());
            model = Model.getInstance(true);
            reinitMainView();
            setFilename(file.getAbsolutePath());
            setSample(true);
        }

        File pdfFile = new File("samples/" + nm + ".pdf");
        if (pdfFile.exists()) {
            if (Desktop.isDesktopSupported()) {
                try {
                    Desktop.getDesktop().open(pdfFile);
                } catch (Exception err) {
                    JOptionPane.showMessageDialog(this, LangManager.getString("standalone_msg_err_samples"),
                        LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Appends the extension unless the text after the last dot already matches it, ignoring case:
     * "plan" becomes "plan.dcm", "plan.DCM" stays as it is, and "/my.dir/plan" becomes
     * "/my.dir/plan.dcm" because "dir/plan" does not match.
     */
    protected String checkExtention(String filename, String extension) {
        String rez = filename;
        int ind = filename.lastIndexOf('.');
        if (ind >= 0) {
            String ex = filename.substring(ind + 1);
            if (!extension.equalsIgnoreCase(ex)) {
                rez = filename + '.' + extension;
            }
        } else {
            rez = filename + '.' + extension;
        }
        return rez;
    }

    /**
     * The look and feel must be set before any component exists; if the class cannot be loaded,
     * the exception skips invokeLater, so only a stack trace is printed and no window is created.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel("com.jtattoo.plaf.mcwin.McWinLookAndFeel");
            // Schedule a job for the event-dispatching thread:
            // creating and showing this application's GUI.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    new MainWindow();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * FileFilter for application dcm files.
     */
    class TalvalorFilter extends FileFilter {

        @Override
        public boolean accept(File file) {
            String filename = file.getName();
            // The match on ".dcm" is case-sensitive; directories are accepted so the chooser can
            // navigate into folders.
            return filename.endsWith(".dcm") || file.isDirectory();
        }

        @Override
        public String getDescription() {
            return "Talvalor MCDA (*.dcm)";
        }
    }

    private class AreYouSure extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            // With no unsaved changes the whole JVM exits at once; otherwise only YES exits, and
            // NO or closing the prompt keeps the window open.
            if (isModified) {   // Ask for leave or cancel
                int option = JOptionPane.showOptionDialog(MainWindow.this, LangManager.getString("standalone_msg_close_not_saved"),
                    LangManager.getString("dlg_title_warning"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);

                if (option == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            } else {
                System.exit(0);
            }
        }
    }
}
