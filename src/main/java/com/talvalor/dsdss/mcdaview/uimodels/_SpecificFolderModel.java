/*
 * Contract for folder models: fill rows, write an edited cell back, detach listeners.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

public interface _SpecificFolderModel {
	public void loadData(boolean reload);
	public void updateDSModel(String rowId, int row, int column);
	public void clear();

}
