/*
 * Builds a scrollable view of three folder tables stacked vertically (criteria, matrix and
 * categories), all taken from one structure model, and keeps the view in step with two sources. As
 * an observer of the structure model, each notification hands that model back to setModel, which
 * clears and rebuilds the whole view. As a criterion listener on the Model singleton, a criterion
 * change only decides again whether the category folder is shown. The folder panel fields are null
 * until the first setModel call with a non-null model.
 */
package com.talvalor.dsdss.structuretable;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;

import java.awt.BorderLayout;
import java.util.Observable;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class dsStructureETable extends dsExtendableTable implements CriterionChangedListener 
{
	private dsFolderPanel criterionFolderPanel;
	private dsFolderPanel matrixFolderPanel;
	private dsFolderPanel categoryFolderPanel;
	/**
	 * setModel replaces this with Model.getInstance() and moves the criterion listener from the
	 * old reference to the fetched one.
	 */
	private Model dsModel = Model.getInstance();
	
	public dsStructureETable() {
		super();
	}

	public dsStructureETable(dsStructureETModel dataModel) {
		this();
		setModel(dataModel);
	}

	/**
	 * Observer callback: o must be a dsStructureETModel, or the cast throws ClassCastException.
	 * Any change in the observed model rebuilds every panel instead of patching them.
	 */
	public void update(Observable o, Object arg)
	{
		setModel((dsStructureETModel) o);
	}

	public dsStructureETModel getModel() {
		return (dsStructureETModel) super.getModel();
	}
	
	public void setModel(dsStructureETModel dataModel) 
	{
		// A null model is ignored and the current view stays as it is.
		if (dataModel!=null) 
		{
			// Only a different previous model is detached, so setting the same model again keeps
			// its observer entry.
			if (model != null && model != dataModel)
				model.deleteObserver(this);
			model = dataModel;
			
			dsModel.removeCriterionChangedListener(this);
			dsModel = Model.getInstance();
			dsModel.addCriterionChangedListener(this);
			
			// Observable ignores duplicate registrations, so repeated setModel calls never add
			// this table twice.
			model.addObserver(this);
			// Clears the previous scroll pane so that a rebuild does not add a second copy of the
			// folders.
			removeAll();
			setLayout(new BorderLayout());
			
			JScrollPane mainScrollPane = new JScrollPane();
			mainScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
			
			// Each folder table reports value changes to this table. The cast below assumes
			// getFolderPanel produced a dsStructureFolderTable.
			criterionFolderPanel = (dsFolderPanel) getFolderPanel(getModel().getCriterionFolderModel());
			criterionFolderPanel.getTable().addValueChangedListener(this);
			((dsStructureFolderTable)criterionFolderPanel.getTable()).setMinimumColumnWidth(200);
			mainPanel.add(criterionFolderPanel);
			
			matrixFolderPanel = (dsFolderPanel) getFolderPanel(getModel().getMatrixFolderModel());
			matrixFolderPanel.getTable().addValueChangedListener(this);
			((dsStructureFolderTable)matrixFolderPanel.getTable()).setRowHeightExtended(true);
			((dsStructureFolderTable)matrixFolderPanel.getTable()).setMinimumColumnWidth(200);
			mainPanel.add(matrixFolderPanel);
			
			categoryFolderPanel = (dsFolderPanel) getFolderPanel(getModel().getCategoryFolderModel());
			categoryFolderPanel.getTable().addValueChangedListener(this);
			((dsStructureFolderTable)categoryFolderPanel.getTable()).setRowHeightExtended(true);
			((dsStructureFolderTable)categoryFolderPanel.getTable()).setMinimumColumnWidth(200);
			mainPanel.add(categoryFolderPanel);
			
			mainScrollPane.setViewportView(mainPanel);
			
			add(mainScrollPane, BorderLayout.CENTER);
			
			revalidate();
			// Runs last because it needs categoryFolderPanel, which is only assigned above.
			updateCategoryFolderVisibility();
		}
	}

	public dsFolderPanel getCriterionFolderPanel() {
		return criterionFolderPanel;
	}

	public dsFolderPanel getMatrixFolderPanel() {
		return matrixFolderPanel;
	}

	public dsFolderPanel getCategoryFolderPanel() {
		return categoryFolderPanel;
	}

	public void criterionChanged(CriterionChangedEvent e) 
	{
		updateCategoryFolderVisibility();
	}
	
	// The category folder is only shown for method 9
	private void updateCategoryFolderVisibility()
	{
		// Only tree 0 is consulted, so the methods of other trees never affect visibility. Any
		// value other than 9 hides the panel.
		int method = dsModel.getTree(0).getMethod();
		if (method == 9)
			categoryFolderPanel.setVisible(true);
		else
			categoryFolderPanel.setVisible(false);
	}
	
}
