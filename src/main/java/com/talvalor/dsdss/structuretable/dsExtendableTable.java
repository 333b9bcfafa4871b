/*
 * Table subclass that swaps in dsFolderPanel as the panel created for each FolderModel folder.
 */
package com.talvalor.dsdss.structuretable;

import com.talvalor.dsm.ui.et.ExtendableTable;
import com.talvalor.dsm.ui.et.FolderModel;
import com.talvalor.dsm.ui.et.FolderPanel;

public class dsExtendableTable extends ExtendableTable
{
    protected FolderPanel getFolderPanel(FolderModel fModel)
    {
        return new dsFolderPanel(fModel);
    }
}
