package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.uimodels.CategoryETModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsStructureETable;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.CellEditor;

/**
 * This dialog shows category properties table.
 */
public class CategoryPropertiesDialog extends BaseDialog
{	
	/**
	 * Only the private constructor receives a tree entry, and the public one passes null, so this
	 * is always null.
	 */
	private vDSTreeEntry treeEntry   = null;
	private Category catEntry      = null;
	private CategoryETModel catETModel = null;
	private dsStructureETable et;

	/**
	 * Creates new CategoryPropertiesDialog.
	 * @param parent parent frame.
	 * @param modal modal flag.
	 * @param cat category being processed.
	 * @param treeEntry tree entry corresponding to the category being processed.
	 * @param path category full name.
	 */	
	private CategoryPropertiesDialog(Frame parent, boolean modal, Category cat, vDSTreeEntry treeEntry, String path)
	{
		// Only ESC is bound, and there are no buttons, so the dialog always closes through
		// actionCancel.
		super(parent, modal, true, false);
		this.treeEntry = treeEntry;
		this.catEntry  = cat;
		// The model is built now but attached after initComponents, because et does not exist
		// until then.
		catETModel = new CategoryETModel(catEntry, this);
		initComponents();
		// This is called after pack(), so it centers the packed size.
		centerOnScreen();
		et.setModel(catETModel);
		
		setTitle( LangManager.getString("dlg_title_properties") + path );
	}

	/**
	 * Creates new CategoryPropertiesDialog.
	 * @param parent parent frame.
	 * @param modal modal flag.
	 * @param cat category being processed.
	 */	
	public CategoryPropertiesDialog(Frame parent, boolean modal, Category cat)
	{
		this(parent, modal, cat, null, cat.getName());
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
		// Cancel is the only close path, so pending cell edits are committed here by stopping each
		// active editor.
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
		// On window close this runs twice, from actionCancel and from DISPOSE_ON_CLOSE, so clear()
		// can be called twice.
		catETModel.clear();
		super.dispose();
	}
}
