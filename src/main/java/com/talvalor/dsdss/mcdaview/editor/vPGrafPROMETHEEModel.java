/*
 * Fills a PROMETHEE graph model from the alternatives that Helper.filterAlternativesBestN returns
 * for the first tree, adding either one net-flow value per alternative or its positive and
 * negative flows.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.pgraf.vPGrafModel;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;

import java.util.ArrayList;

public class vPGrafPROMETHEEModel extends vPGrafModel {

    boolean isNetFlow = false;

    public vPGrafPROMETHEEModel(boolean isNetFlow) {
      // The flag must be set before init runs, because init reads it to choose the entry form.
      this.isNetFlow = isNetFlow;
      init();
    }

    private void init() {
        int         i,
                    count;
        Model       model = Model.getInstance();
        String      trName = model.getTree(0).getName();

        // Names of the selected alternatives; each one is looked up in the Model by name, and
        // entries are added in list order.
        ArrayList<String> alts = Helper.filterAlternativesBestN(trName);

        count = alts.size();
        for (i = 0; i < count; i++) {
            Alternative alt = model.getAlternative(alts.get(i));
            if (isNetFlow) {
                // In net-flow mode each entry holds one value, while the else branch gives the
                // positive flow and then the negative flow.
                addEntry(alt.getName(), alt.getNetFlow(trName));
            } else {
                addEntry(
                    alt.getName(),
                    alt.getPositiveFlow(trName),
                    alt.getNegativeFlow(trName)
                );
            }
        }
    }
}
