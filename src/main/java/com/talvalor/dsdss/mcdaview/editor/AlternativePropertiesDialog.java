package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.uimodels.NewAlternativeETModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsStructureETable;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.CellEditor;

/**
 * This dialog shows alternative properties table.
 */
public class AlternativePropertiesDialog extends BaseDialog
{	
	private vDSTreeEntry treeEntry   = null;
	private Alternative altEntry     = null;
	private NewAlternativeETModel altETModel = null;
	private dsStructureETable et;

	/**
	 * Creates new AlternativePropertiesDialog.
	 * @param parent parent frame.
	 * @param modal modal flag.
	 * @param alt alternative being processed.
	 * @param treeEntry tree entry corresponding to the alternative being processed.
	 * @param path alternative full name.
	 */	
	private AlternativePropertiesDialog(Frame parent, boolean modal, Alternative alt, vDSTreeEntry treeEntry, String path)
	{
		// Only ESC is bound here. ENTER is not, and the dialog has no buttons, so every close goes
		// through actionCancel.
		super(parent, modal, true, false);
		this.treeEntry = treeEntry;
		this.altEntry  = alt;
		// The model is built here but handed to the table only after initComponents, because
		// initComponents is what creates et.
		altETModel = new NewAlternativeETModel(altEntry, this);
		initComponents();
		// This runs after initComponents has called pack(), so it centers the packed size and not
		// the 350x350 set first.
		centerOnScreen();
		et.setModel(altETModel);
		setTitle( LangManager.getString("dlg_title_properties") + path );
	}

	/**
	 * Creates new AlternativePropertiesDialog.
	 * @param parent parent frame.
	 * @param modal modal flag.
	 * @param treeEntry tree entry corresponding to the alternative being processed.	
	 */
	public AlternativePropertiesDialog(Frame parent, boolean modal, vDSTreeEntry treeEntry)
	{
		// treeEntry.getData() must hold an Alternative, or this cast throws ClassCastException.
		// The title uses the tree text.
		this(parent, modal, (Alternative)treeEntry.getData(), treeEntry, treeEntry.getText());
	}

	/**
	 * Creates new AlternativePropertiesDialog.
	 * @param parent parent frame.
	 * @param modal modal flag.
	 * @param alt alternative being processed.
	 */	
	public AlternativePropertiesDialog(Frame parent, boolean modal, Alternative alt)
	{
		// No tree entry is given, so cancelling leaves any tooltip as it was.
		this(parent, modal, alt, null, alt.getName());
	}

	@Override
	protected void initComponents()
	{
		setSize(350,350);

		et = new dsStructureETable();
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
			treeEntry.setToolTipText(altEntry.getDescription());

		// Cancel is the only close path, so stopping each active cell editor here is what commits
		// a half-typed value. Tables that are not editing have no editor (null) and are skipped.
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
		// On window close, dispose runs twice: once from actionCancel and once from
		// DISPOSE_ON_CLOSE. So clear() can run twice.
		altETModel.clear();
		super.dispose();
	}
}
