/*
 * Builds a table model that sorts the alternatives of the model's first tree into one folder per
 * category. The constructor first collects the alternatives, then creates each category's folder
 * with a header row. Each alternative is then added to the folder whose map key equals its
 * category name for that tree, with its overall flow formatted by the model's accuracy pattern.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FlowSortCategoryTableModel extends ExtendableTableModel
{
	
	private ArrayList<Alternative> alternatives = new ArrayList<Alternative>();
    private HashMap<String, FolderModel> folders = new HashMap<String, FolderModel>();

	private Tree tree = null;

    private Model dsModel = null;
	
	public FlowSortCategoryTableModel()
	{
        // Must run first, since createFlowsFolder reads dsModel, tree and alternatives, which this
        // call sets.
        initParameters();
        createFlowsFolder();
	}

    private void initParameters()
    {
       dsModel = Model.getInstance();
       tree = dsModel.getTree(0);
       // Names come from Helper for the tree's name, and each is resolved through the model in
       // that order.
       ArrayList<String> alts = Helper.filterAlternativesBestN(tree.getName());
       int count = alts.size();
       for (int i =0; i < count; i++)
       {
           Alternative alt = dsModel.getAlternative(alts.get(i));
           alternatives.add(alt);
       }
    }

    private void createFlowsFolder()
    {
        String acc = dsModel.getParamAccuracyPattern();
        DecimalFormat df = new DecimalFormat(acc);

        for (int i = 0; i < dsModel.getCategoriesCount(); i++)
        {
            Category cat = dsModel.getCategory(i);
            // Folder ids follow the category index (F0, F1, ...), and each folder also holds its
            // category.
            FolderModel fm = addFolder("F"+i, cat, cat.getName());
            fm.addColumn(LangManager.getString("m_flowsort_label_alternative"), (Object) null);
            fm.addColumn(LangManager.getString("m_flowsort_label_netflow"), (Object) null);

            Object[] row = new Object[2];
            row[0] = new HeaderElement(LangManager.getString("m_flowsort_label_alternative"));
            row[1] = new HeaderElement(LangManager.getString("m_flowsort_label_netflow"));
            fm.addRow("HEADER", null, row);
            // Keyed by category name, so two categories with the same name leave only the later
            // folder in the map.
            folders.put(cat.getName(), fm);
        }
        for (int i=0; i<alternatives.size(); i++)
        {
            Alternative alt = alternatives.get(i);
            Object[] row = new Object[2];
            row[0] = new HeaderElement(alt.getName());
            row[1] = new StringElement(df.format(alt.getOverallFlow(tree.getName())));
            ((StringElement)row[1]).setEditable(false);

            // If the category name matches no folder, get returns null and the addRow call below
            // throws NullPointerException.
            FolderModel fm = folders.get(alt.getCategory(tree.getName()));
            fm.addRow(alt.getName(), alt, row);
        }        
    }
}
