package com.talvalor.dsdss.mcdaview.ordscr.core;

import com.talvalor.dsdss.mcdaview.ordscr.table.OrdinalScoresTable;
import com.talvalor.dsdss.mcdaview.ordscr.table.OrdinalScoresTableModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Class <code>OrdinalScoresPanel</code>
 * This class provides a Panel that shows a help text and a table
 * to edit the ordinal scores of the alternatives for a criterion.
 */
public class OrdinalScoresPanel extends JPanel{

    /* data instances */
	private Criterion crit;
	/**
	 * Instantiates a new ordinal scores panel.
	 */
	public OrdinalScoresPanel(Criterion criterion) {
		// The criterion must be stored before initTable runs, because initTable reads its rate to
		// build the table model.
		crit = criterion;
		this.setLayout(new BorderLayout());
		initHelpPanels();
        initTable();	
	}

	private void initHelpPanels(){
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();
        dsHelpPanel.setBackground(new Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("pos_msg_help"));
        dsHelpPanel.add(dsHelpLabel);		
        // The help text sits above the table; initTable places the scrolling table in the centre,
        // so the table takes the remaining space.
        add(dsHelpPanel, java.awt.BorderLayout.NORTH);
	}

	 protected void initTable() {
        JScrollPane jScrolPane = new JScrollPane();
{   
        // The model holds one title row plus one row per alternative, with the scores taken from
        // this criterion's rate.
        OrdinalScoresTable tbl = new OrdinalScoresTable( new OrdinalScoresTableModel(crit.getRate()) );
        jScrolPane.setViewportView(tbl);
	}
        add(jScrolPane, java.awt.BorderLayout.CENTER);
    }
}
