/*
 * Edits a list of linguistic variables inside a parent dialog. The constructor copies the given
 * array into a vector, builds a help header, a split pane with the name list beside add, remove,
 * modify and rename buttons, and an "all" checkbox, and then fills the list. Each button handler
 * changes the vector and then calls fillListWithData, which rebuilds the list model from the
 * vector, so list row i names vector element i. getChangedLingVar hands back the current vector as
 * a new array. The parent dialog and units are only forwarded to dialogForMFs by the modify
 * handler.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.LinguisticVariable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class LingVarListPanel  extends javax.swing.JPanel{
    
    /**
     * Holds the variables in display order. The add, remove and rename handlers change it in
     * place; the modify handler replaces it with the vector the dialog returns.
     */
    private java.util.Vector<LinguisticVariable> lv_vector = new java.util.Vector();
    private BaseDialog pDialog = null;
    /**
     * Passed unchanged to each dialogForMFs opened by the modify handler; setUnits changes it for
     * later calls.
     */
    private String units="";
    
    /** Creates new form LingVarListPanel */
    public LingVarListPanel(LinguisticVariable[] lv_s, BaseDialog pD, String unts) {
        pDialog = pD;
        units = unts;
        
        // lv_s must be non-null. An empty array gives an empty list, and removal then only ever
        // shows the "choose" warning.
        for (int i=0; i<lv_s.length;i++){
            lv_vector.add(lv_s[i]);
        }
        
        // initComponent must run before fillListWithData, because LVList is only created in
        // initLVList; reversing the calls would dereference a null list.
        initComponent();
        fillListWithData();
       
    }

    
    private void initComponent()
    {
        setLayout(new java.awt.BorderLayout());
        // The help panel goes NORTH and the list area CENTER, and initLVList also adds the
        // checkbox strip SOUTH, giving three stacked regions.
        initLVHelpPanel();
        initLVList();
    }

public void initLVHelpPanel()
{
        JPanel LVHelpPanel = new JPanel();
        JLabel LVHelpLabel_1 = new JLabel();
        JLabel LVHelpLabel_2 = new JLabel();
        JLabel LVHelpLabel_3 = new JLabel();
        
        LVHelpPanel.setBackground(new java.awt.Color(255,255,255));
        LVHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204,204,204), 1, true));
        // A 3-row, 1-column grid gives each of the three localised help lines an equal-height row.
        LVHelpPanel.setLayout(new java.awt.GridLayout(3,1));

        LVHelpLabel_1.setBackground(new java.awt.Color(255,255,255));
        LVHelpLabel_1.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
        LVHelpLabel_1.setText(LangManager.getString("extcmps_help_lingvar1"));
        LVHelpPanel.add(LVHelpLabel_1);

        LVHelpLabel_2.setBackground(new java.awt.Color(255,255,255));
        LVHelpLabel_2.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
        LVHelpLabel_2.setText(LangManager.getString("extcmps_help_lingvar2"));
        LVHelpPanel.add(LVHelpLabel_2);

        LVHelpLabel_3.setBackground(new java.awt.Color(255,255,255));
        LVHelpLabel_3.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
        LVHelpLabel_3.setText(LangManager.getString("extcmps_help_lingvar3"));
        LVHelpPanel.add(LVHelpLabel_3);

        add(LVHelpPanel, java.awt.BorderLayout.NORTH);
    }
  
   public void initLVList()
    {
        JSplitPane jLVSplitPanel = new JSplitPane();
        LVList = new javax.swing.JList();
        JScrollPane LVScrollPane = new JScrollPane();
        JPanel ListPanel = new JPanel();
        JPanel ButtonPanel = new JPanel();
        JPanel SplitButtonPanel = new JPanel();
        JButton LVAddButton = new JButton();
        JButton LVRemButton = new JButton();
        JButton LVModButton = new JButton();
        JButton LVSetNameButton = new JButton();
        JPanel LVCBPanel = new JPanel();
        LVCheckBox = new javax.swing.JCheckBox();
        JLabel LVCBLabel = new JLabel();
        
        // The divider starts at 500 px, and a resize weight of 0.9 gives the list side 90% of any
        // extra width, so the button column stays narrow.
        jLVSplitPanel.setDividerLocation(500);
        jLVSplitPanel.setResizeWeight(0.9);
        jLVSplitPanel.setDividerSize(10);
        // Multiple-interval selection is needed because the remove, modify and rename handlers
        // each act on every selected index.
        LVList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        LVScrollPane.setViewportView(LVList);
        
        ListPanel.setLayout(new java.awt.BorderLayout());
        ListPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        ListPanel.setMinimumSize(new java.awt.Dimension(200, 200));
        ListPanel.setPreferredSize(new java.awt.Dimension(500, 200));
        ListPanel.add(LVScrollPane, java.awt.BorderLayout.CENTER);
        
        jLVSplitPanel.setLeftComponent(ListPanel);
        
        // GridLayout(0,1,2,3) makes one column with as many rows as needed. GridLayout ignores the
        // BorderLayout.NORTH constraint passed to add, so the buttons stack in the order they are
        // added.
        ButtonPanel.setLayout(new java.awt.GridLayout(0,1,2,3));
        ButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        ButtonPanel.setMinimumSize(new java.awt.Dimension(100, 150));
        ButtonPanel.setPreferredSize(new java.awt.Dimension(250, 150));
        ButtonPanel.setMaximumSize(new java.awt.Dimension(32000, 150));
        
        LVAddButton.setText(LangManager.getString("extcmps_bt_add"));
        LVRemButton.setText(LangManager.getString("extcmps_bt_remove"));
        LVModButton.setText(LangManager.getString("extcmps_bt_modify"));
        LVSetNameButton.setText(LangManager.getString("extcmps_label_new_name"));
        
        LVAddButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddMFButtonActionPerformed(evt);
            }
        });
        
        LVRemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RemMFButtonActionPerformed(evt);
            }
        });
        
        LVModButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ModMFButtonActionPerformed(evt);
            }
        });
        
        LVSetNameButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetNameMFButtonActionPerformed(evt);
            }
        });
        
        ButtonPanel.add(LVAddButton, java.awt.BorderLayout.NORTH);
        ButtonPanel.add(LVRemButton, java.awt.BorderLayout.NORTH);
        ButtonPanel.add(LVModButton, java.awt.BorderLayout.NORTH);
        ButtonPanel.add(LVSetNameButton, java.awt.BorderLayout.NORTH);
        
        
        SplitButtonPanel.setLayout(new java.awt.BorderLayout());
        // Placing the grid at NORTH of a BorderLayout panel keeps the buttons at their natural
        // height at the top instead of stretching them down the split pane.
        SplitButtonPanel.add(ButtonPanel, java.awt.BorderLayout.NORTH);
        jLVSplitPanel.setRightComponent(SplitButtonPanel);
        
        LVCBLabel.setText(LangManager.getString("extcmps_label_all_linvars"));
        LVCBLabel.setBackground(new java.awt.Color(255,255,255));
        LVCBLabel.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
     
        LVCBPanel.setBackground(new java.awt.Color(255,255,255));
        LVCBPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204,204,204), 1, true));
        // With FlowLayout the WEST/EAST constraints are ignored, so the checkbox and its label
        // simply sit left to right in add order.
        LVCBPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        LVCBPanel.add(LVCheckBox, java.awt.BorderLayout.WEST);
        LVCBPanel.add(LVCBLabel, java.awt.BorderLayout.EAST);
        LVCheckBox.setBackground(new java.awt.Color(255,255,255));

       
        add(jLVSplitPanel, java.awt.BorderLayout.CENTER);
        add(LVCBPanel, java.awt.BorderLayout.SOUTH);
 
    }
  
  private void fillListWithData()
  {
     LVList.removeAll();
     // A fresh model is built on every call rather than editing the old one. Rows are recreated
     // from the vector's names in order, and JList.setModel clears the previous selection.
     javax.swing.DefaultListModel mL = new javax.swing.DefaultListModel();
    
     for(int i = 0; i < lv_vector.size();i++)
        {
            mL.addElement(lv_vector.get(i).getName());    
        }
      LVList.setModel(mL);
  }  
      

    /**
     * A null result means the prompt was cancelled and nothing changes, and an empty name shows an
     * error. Otherwise a new variable is appended at the end, whose fuzzy number holds the single
     * point (0.0, 1.0), and the list is refilled so the new name appears last.
     */
    private void AddMFButtonActionPerformed(java.awt.event.ActionEvent evt) {
      
        String mfName = javax.swing.JOptionPane.showInputDialog(this, LangManager.getString("extcmps_msg_add_lingvar")+" ", LangManager.getString("dlg_title_new_lingvar"),javax.swing.JOptionPane.QUESTION_MESSAGE);
        if(mfName!=null){
             if(mfName.equals("")){ 
                    javax.swing.JOptionPane.showMessageDialog(this, LangManager.getString("extcmps_msg_err_lingvar_name"), LangManager.getString("dlg_title_invalid_name"), javax.swing.JOptionPane.ERROR_MESSAGE);
            }
             else{
                java.util.Vector<java.awt.geom.Point2D> pnts = new java.util.Vector(); pnts.add(new java.awt.geom.Point2D.Double(0.0,1.0));
                FuzzyNumber fn = new FuzzyNumber(pnts, 0);
                LinguisticVariable newLV = new LinguisticVariable(fn, mfName);
                lv_vector.add(newLV);
                
                fillListWithData();
            }
        }
    }

    /**
     * Selected indices come back in ascending order. Selecting every row is refused first, so at
     * least one variable always remains, and then any selection including row 0 is refused, so the
     * first variable cannot be removed. With nothing selected, only a warning is shown.
     */
    private void RemMFButtonActionPerformed(java.awt.event.ActionEvent evt) {
       
        int[] ind = LVList.getSelectedIndices();
        
        if(ind.length>0)
        {
            if(ind.length==lv_vector.size())
            {
                javax.swing.JOptionPane.showMessageDialog(this, LangManager.getString("extcmps_msg_err_lingvar_del"), LangManager.getString("dlg_title_warning"), javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }   
            
            if(ind[0] == 0)
             {
                 javax.swing.JOptionPane.showMessageDialog(this, LangManager.getString("extcmps_msg_err_lingvar_del0"),LangManager.getString("dlg_title_warning"), javax.swing.JOptionPane.ERROR_MESSAGE); 
                return;
             }
            
            // Removing from the highest index down keeps the lower indices valid. With rows {1,3}
            // selected out of 5, index 3 goes first and then index 1; going upward would delete 1
            // and then what was originally row 4.
            for(int i = ind.length-1; i >=0; i--) 
            {                
               lv_vector.remove(ind[i]); 
            }     
            fillListWithData();
        }
        else
            javax.swing.JOptionPane.showMessageDialog(this, LangManager.getString("extcmps_label_lingvar_choose"), LangManager.getString("dlg_title_warning"), javax.swing.JOptionPane.WARNING_MESSAGE);
 
    }

    /**
     * Row 0 is dropped from the selection rather than refused. Since indices are ascending, it can
     * only appear at position 0. For example, {0,2,3} becomes ind {2,3}, and a selection of only
     * {0} leaves ind empty, so no dialog opens.
     */
    private void ModMFButtonActionPerformed(java.awt.event.ActionEvent evt) {
          
        int[] ind = new int[0];
        
        if(LVList.getSelectedIndices().length == 0)
        {
            javax.swing.JOptionPane.showMessageDialog(this, LangManager.getString("extcmps_label_lingvar_choose"), LangManager.getString("dlg_title_warning"), javax.swing.JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        if(LVList.getSelectedIndices()[0] == 0)
        {
            ind = new int[LVList.getSelectedIndices().length - 1];
            
            for(int i=0;i<ind.length;i++)
            {
                ind[i] = LVList.getSelectedIndices()[i+1]; 
            }
        } else {
            ind = LVList.getSelectedIndices();
        }
        
        if(ind.length != 0)
        {

        dialogForMFs dlg;
        // The checkbox picks which pair of boolean flags the dialog receives, true/false when
        // ticked and false/true otherwise. Both calls pass the whole vector plus the chosen
        // indices and units.
        if(LVCheckBox.isSelected())
        {
            dlg  = new dialogForMFs(pDialog,lv_vector,ind, true,false,units);
        } else
        {
            
            dlg = new dialogForMFs(pDialog,lv_vector,ind,false,true,units);
        }
        // The result is read from dlg right after construction and replaces lv_vector entirely, so
        // any variable the dialog returns or omits is reflected in the refreshed list.
        lv_vector = dlg.getChangedLingVar();
        fillListWithData();
        }
     
    }

    /**
     * Prompts once per selected row in ascending order, with the old name in the prompt title.
     * Cancelling skips that row, and an empty name shows an error and keeps the old name. ind is
     * captured before the loop, so the selection cleared by each refill does not affect the
     * remaining rows; with no selection nothing happens.
     */
    private void SetNameMFButtonActionPerformed(java.awt.event.ActionEvent evt) {
       
        int[] ind = LVList.getSelectedIndices();
        
        for(int i=0;i<ind.length;i++)
        {

            String oldName = lv_vector.get(ind[i]).getName();
            String mfName = javax.swing.JOptionPane.showInputDialog (this, LangManager.getString("extcmps_label_new_name2")+": ", LangManager.getString("extcmps_label_old_name")+": "+oldName, javax.swing.JOptionPane.QUESTION_MESSAGE);
           
            if(mfName!=null){
                if(mfName.equals(""))
                {
                       javax.swing.JOptionPane.showMessageDialog(this, LangManager.getString("extcmps_msg_err_lingvar_name"), LangManager.getString("dlg_title_invalid_name"), javax.swing.JOptionPane.ERROR_MESSAGE);
                } 
                else 
                {
                    lv_vector.get(ind[i]).setName(mfName);
                    fillListWithData();
                }
            }
        }
 
    }

    /**
     * Copies the vector in order into a new array sized to the vector; an empty vector yields a
     * zero-length array.
     */
    public LinguisticVariable[] getChangedLingVar(){
        LinguisticVariable[] tmp_lv = new LinguisticVariable[lv_vector.size()]; 
        for(int i=0; i<lv_vector.size();i++)
        {
            tmp_lv[i] = lv_vector.get(i);
        }
        return tmp_lv;
    }
 
    /**
     * Only affects dialogs opened by later modify actions; nothing already built is updated.
     */
    public void setUnits(String unts){
        units = unts;
    }
   
    /**
     * Both fields are created in initLVList, so they are null until initComponent has run.
     */
    private javax.swing.JList LVList;
    private javax.swing.JCheckBox LVCheckBox;
}
