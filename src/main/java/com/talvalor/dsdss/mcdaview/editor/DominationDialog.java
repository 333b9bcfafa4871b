package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.uimodels.DominationFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Positive flow (flow of domination) -is equal to the number of alternatives
 * that are dominated by the considered alternative
 * Negative flow (flow of dominance) - is equal to the number of alternatives
 * that dominate the considered alternative
 * Natural flow (net preference flow) - a natural measure of the outranking character
 * (global strength) of each alternative, is a difference between the positive
 * and negative flows. The higher the natural flow, the better the alternative.
 */
public class DominationDialog extends BaseDialog
{
	private dsExtendableTable et;
	private JButton jButtonOk;
	
	public DominationDialog(Frame parent, boolean modal, MainView mainView, Model fModel)
	{
		// Both ESC and ENTER are bound. ENTER goes through actionOk, which only disposes because
		// actionOkRoutine is empty.
		super(parent, modal, true, true);
		
        initComponents();
        // pack() is never called. centerOnScreen still gets 700x400 because setMinimumSize on a
        // window enlarges it to the minimum, so a 1920x1080 screen gives (610, 340).
        centerOnScreen();
        
        ExtendableTableModel etm = new ExtendableTableModel();

		DominationFolderModel sfm = new DominationFolderModel("F1", LangManager.getString("core_table_domination"));
		etm.addFolder(sfm);
				
		// initComponents must run before this line, because it creates et.
		et.setModel( etm);
	}

	protected void initComponents()
	{
		setPreferredSize(new Dimension(700, 400));
		setMaximumSize(new Dimension(700, 400));
		// Equal preferred, maximum and minimum sizes keep the dialog at 700x400.
		setMinimumSize(new Dimension(700, 400));
		
		setLayout( new BorderLayout(5,5));

		//set dialog name
		setTitle(LangManager.getString("dlg_title_domination"));
		
		initHelpPanel();
		initCentrePanel();
        initButtonPanel();
	}
	  
	@Override
	protected void actionOkRoutine()
	{
	}

	@Override
	protected void actionCancelRoutine()
	{
	}

	private void initHelpPanel()
	{
		JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();
		
		dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("core_help_domination"));
        dsHelpPanel.add(dsHelpLabel);

        add(dsHelpPanel, BorderLayout.NORTH);
	}
	
	private void initButtonPanel()
	{
        jButtonOk = new javax.swing.JButton();
        JPanel jPanelButtons = new JPanel();

        // BorderLayout.SOUTH uses only the preferred height, so this fixes the button strip at 35
        // px and stretches its width.
        jPanelButtons.setPreferredSize(new Dimension(100, 35));
        jPanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));


        jButtonOk.setText(LangManager.getString("core_button_ok"));
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // OK saves nothing, since actionOkRoutine is empty. It only closes the dialog.
                actionOk();
            }
        });
        jPanelButtons.add(jButtonOk);
        add(jPanelButtons, BorderLayout.SOUTH);
	}
	
	private void initCentrePanel()
	{
		JPanel jPanelCentre;
		jPanelCentre = new JPanel();
		jPanelCentre.setLayout(new BorderLayout());
		
		et = new dsExtendableTable();
		jPanelCentre.add(et, BorderLayout.CENTER);
		
        add(jPanelCentre, BorderLayout.CENTER);
	}
}
