package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.uimodels.CriterionETModel;
import com.talvalor.dsdss.mcdaview.uimodels.NewCriterionETModel;
import com.talvalor.dsdss.mcdaview.uimodels.NewTreeETModel;
import com.talvalor.dsdss.mcdaview.uimodels.TreeETModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.CellEditor;

	/**
	 * This dialog shows criterion properties table.
	 */
public class CriterionPropertiesDialog extends BaseDialog
{	
	private vDSTreeEntry treeEntry   = null;
	private Criterion entry        = null;
	private dsExtendableTable et;

	/**
	 * Creates new CriterionPropertiesDialog.
	 * @param parent parent frame.
	 * @param modal modal flag.
	 * @param crit criterion being processed.
	 * @param treeEntry tree entry corresponding to the criterion being processed.
	 * @param path criterion full name.
	 */	
	private CriterionPropertiesDialog(Frame parent, boolean modal, Criterion crit, vDSTreeEntry treeEntry, String path)
	{
		// Only ESC is bound, and there are no buttons, so every close goes through actionCancel.
		super(parent, modal, true, false);
		this.treeEntry = treeEntry;
		this.entry = crit;

		// The model is chosen after initComponents creates et. The root criterion gets a tree
		// model, and any other criterion gets a criterion model.
		initComponents();
		centerOnScreen();
		//Check if entry is root criterion, and create appropriate model
		if ( entry.isRoot() )
			et.setModel( new NewTreeETModel(entry, this));
		else
			et.setModel( new NewCriterionETModel(entry, this));
		setTitle( LangManager.getString("dlg_title_properties") + path );
	}

	/**
	 * Creates new CriterionPropertiesDialog.
	 * @param parent parent frame.
	 * @param modal modal flag.
	 * @param crit criterion being processed.
	 */	
	public CriterionPropertiesDialog(Frame parent, boolean modal, Criterion crit)
	{
		this(parent, modal, crit, null, crit.getName());
	}

	/**
	 * Creates new CriterionPropertiesDialog.
	 * @param parent parent frame.
	 * @param modal modal flag.
	 * @param treeEntry tree entry corresponding to the criterion being processed.	
	 */	
	public CriterionPropertiesDialog(Frame parent, boolean modal, vDSTreeEntry treeEntry)
	{
		// treeEntry.getData() must hold a Criterion, or this cast throws ClassCastException.
		this(parent, modal, (Criterion)treeEntry.getData(), treeEntry, treeEntry.getText());
	}
	
	@Override
	protected void initComponents()
	{
		setSize(350,500);

		et = new dsExtendableTable();
		et.setPreferredSize(new Dimension(350,500));

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		et.addValueChangedListener(new com.talvalor.dsm.ui.et.ValueChangedListener() {
			public void valueChanged(com.talvalor.dsm.ui.et.ValueChangedEvent evt) 
			{
				etValueChanged(evt);
			}
		});

		getContentPane().add(et, BorderLayout.CENTER);
		pack();
	}

	@Override
	protected void actionOkRoutine()
	{
	}

	@Override
	protected void actionCancelRoutine()
	{
		// The tooltip is refreshed from the description only when the dialog was opened from a
		// tree entry.
		if (treeEntry != null)
			treeEntry.setToolTipText(entry.getDescription());

		// Stopping each active cell editor commits a value still being typed before the dialog
		// closes.
		Vector<FolderPanel> fps = et.getFolderPanels();
		for (int i = 0; i < fps.size(); i++)
		{
			CellEditor editor = fps.get(i).getTable().getCellEditor();
			if (editor != null)
				editor.stopCellEditing();
		}
	}

	private void etValueChanged(com.talvalor.dsm.ui.et.ValueChangedEvent evt)
	{
	}

	@Override
	public void dispose()
	{
		//clear the table model before disposing
		ExtendableTableModel etm = et.getModel();
		// Window close calls dispose twice, from actionCancel and from DISPOSE_ON_CLOSE, so the
		// model's clear() can run twice. If the model matches neither type, nothing is cleared.
		if ( etm instanceof NewCriterionETModel )
			((NewCriterionETModel)etm).clear();
		else if ( etm instanceof NewTreeETModel )
			((NewTreeETModel)etm).clear();
		super.dispose();
	}
}
