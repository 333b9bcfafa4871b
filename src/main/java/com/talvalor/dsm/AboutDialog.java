/*
 * Shows an About dialog whose body is a localized HTML message, built, centered and made visible
 * by the constructor alone. Activated links in that text are handed to the system browser, and the
 * OK and Cancel hooks have no work to do.
 */
package com.talvalor.dsm;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URI;

import javax.swing.JEditorPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class AboutDialog extends BaseDialog {

    private JEditorPane DWHelpPane;

    public AboutDialog(Frame parent) {

        super(parent, true, true, false);
        // Sizing and packing happen in initComponents, so it has to run before the dialog is
        // centered and shown.
        initComponents();
        centerOnScreen();
        setVisible(true);
    }

    @Override
    protected void initComponents() {

        DWHelpPane = new JEditorPane("text/html", LangManager.getString("standalone_msg_about"));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("standalone_title_about"));
        setSize(300, 400);
        setPreferredSize(new Dimension(300, 400));
        setResizable(false);

        DWHelpPane.setBorder(new EmptyBorder(10, 10, 10, 10));
        DWHelpPane.setEditable(false);
        DWHelpPane.setOpaque(false);
        DWHelpPane.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent hle) {
                // Only ACTIVATED events open a link; hover events (ENTERED, EXITED) arrive through
                // the same callback and are ignored.
                if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
                    try {
                        URI uri = new URI(hle.getURL().toString());
                        Desktop.getDesktop().browse(uri);
                    } catch (Exception e) {
                        // A bad URI or a platform without browse support is only logged, so the
                        // dialog stays open.
                        System.err.println(e.getMessage());
                    }
                }
            }
        });

        getContentPane().add(DWHelpPane, BorderLayout.CENTER);

        pack();
    }

    /**
     * The dialog only displays text, so OK has nothing to apply.
     */
    @Override
    protected void actionOkRoutine() {
        // Do nothing!
    }

    /**
     * Nothing was changed, so Cancel has nothing to roll back.
     */
    @Override
    protected void actionCancelRoutine() {
        // Do nothing!
    }
}
