/*
 * Builds the main editor panel for a decision model. It loads global method plugins; when at least
 * one exists, it lays out a navigation bar and a card panel holding a value tree (top-down only)
 * and a performance table, and otherwise shows only a message. The constructor runs a fixed
 * sequence: language strings, model and tree, plugins, global and then weighting and scoring
 * methods, components, popups and UI models, then listeners. Tree and table events reach protected
 * handlers that show popups or dialogs and edit the shared Model and its Tree directly; for tree
 * edits the value tree UI model is updated alongside. The selected global method id is stored in
 * the Tree, and setGlobalMethod changes it and rebuilds the weighting and scoring lists, their
 * popups and the tree icons.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.dsm.plugins.PluginGMethod;
import com.talvalor.dsdss.dsm.plugins.PluginItem;
import com.talvalor.dsdss.dsm.plugins.PluginManager;
import com.talvalor.dsdss.dsm.plugins.PluginRequest;
import com.talvalor.dsdss.dsm.plugins.PluginWSMethod;
import com.talvalor.dsdss.mcdaview.uimodels.DSTreeUIModel;
import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsStructureETModel;
import com.talvalor.dsdss.structuretable.dsStructureETable;
import com.talvalor.dsdss.structuretable.dsStructureFolderTable;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.StructureChangedListener;
import com.talvalor.dsm.ui.dstree.events.EntryEvent;
import com.talvalor.dsm.ui.dstree.events.TreeEventListener;
import com.talvalor.dsm.ui.dstree.vDSTree;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *  The base view. Contains all appliances of the {@link Model}.
 */
public class MainView extends JPanel
{
    /**
     *  Top-down modeling process. Selected if Value tree is target.
     */
    public static final int APPROACH_TOP_DOWN = 0;
    /**
     *  Bottom-up modeling process. Selected if Performance table is target.
     */
    public static final int APPROACH_BOTTOM_UP = 1;
    
    /**
     * These names serve both as CardLayout keys inside contentPane and as the values held in
     * state. The tree card is added only in the top-down approach.
     */
    static final String crdTree = "Value tree";
    static final String crdTable = "Performance table";

    /**
     * Marks the way the modeling is performed. Set on creation.
     */
    protected int approach = APPROACH_TOP_DOWN;
    protected boolean isAlone = true;
    protected int langId = 0;
    
    /**
     * Limits handed to Security.checkCriteriaCount and Security.checkAlternativesCount before a
     * criterion or alternative is created. The short constructor passes -1 for both.
     */
    protected int securityCrits = -1;
    protected int securityAlts = -1;
    protected int[] securityMethods = null;
    
    /**
     * Global method plugins keyed by their getMethod() id, filled by methodsGInit. When two
     * plugins report the same id, the later one replaces the earlier. Whether this table is empty
     * decides whether the editor is built at all or only a message label is shown.
     */
    protected Hashtable<Integer, PluginGMethod> methodsGlobal = null;
    /**
     * Weighting methods, offered for non-leaf criteria, and scoring methods, offered for leaves,
     * of the currently selected global method. methodsWSInit rebuilds both, and entries whose
     * class failed to load are removed.
     */
    protected PluginWSMethod[] methodsWeighting = null;
    protected PluginWSMethod[] methodsScoring = null;
    /**
     * Icon per rate type for tree entries. It is created once in methodsGInit and never cleared,
     * so icons registered by earlier global methods stay, and the first plugin seen for a rate
     * type supplies its image.
     */
    protected Hashtable<Integer, Image> mapMethodsToImage = null; 
    /**
     * Radio items keyed by rate type, used to preselect the item matching a criterion's current
     * rate type. Each methodsWSInit call replaces both maps, and generateWSMethodsPopup fills
     * them.
     */
    protected Hashtable<Integer, JRadioButtonMenuItem> mapMethodsToWPopupItems = null;
    protected Hashtable<Integer, JRadioButtonMenuItem> mapMethodsToSPopupItems = null;  

    /**
     * Name of the card now shown. It starts at the tree card because CardLayout first shows the
     * first card added, which in top-down is dsTree; in bottom-up the table is the only card.
     */
    private String state = MainView.crdTree;
    
	/**
	 * Reference to this view for use inside anonymous listeners, where this would mean the
	 * listener itself.
	 */
	private MainView instance = this;
    /**
     * Create the content pane for editor
     */
    public MainView(int approach, boolean isAlone, int langId)
    {
    	// Delegates with -1 for both count limits and no method list.
    	this(approach, isAlone, langId, -1, -1, null);
    }
    
    /**
     * The call order is required. LangManager must be initialized before any labels are built,
     * fTree must be set before methodsGInit reads its method id, and methodsGInit must run before
     * initComponents, because initComponents and the popup builders branch on methodsGlobal and
     * read the weighting and scoring arrays.
     */
    public MainView(int approach, boolean isAlone, int langId, int securityCrits, int securityAlts, int[] securityMethods)
    {
		this.approach = approach;
		this.isAlone = isAlone;
		this.langId = langId;

		this.securityCrits = securityCrits;
		this.securityAlts = securityAlts;
		this.securityMethods = securityMethods;
		
		LangManager.init(langId);
		
		// The view edits the model returned by Model.getInstance and that model's tree at index 0;
		// every handler below works on these two objects.
		fModel = Model.getInstance();
		fTree = fModel.getTree(0);

		// Plugin definitions are read from plugins.xml, resolved relative to the PluginManager
		// class. The PluginRequest queries in methodsGInit and generatePluginPane depend on this
		// init having run.
		PluginManager.init(PluginManager.class.getResourceAsStream("plugins.xml"));
		methodsGInit();
		
		initComponents();
        // With no global methods, no popup is wired and initModel is skipped, so the panel holds
        // only the message label added by initComponents.
        if(!methodsGlobal.isEmpty())
        {
        	generateAlternativePopup();
        	generateCriterionPopup();
        	generateTreePopup();
        	
        	initModel();
        }
        // the performance table exists only when methods are available
        if(pt != null)
        	initPerformanceTableListeners();
        // Registered whether or not any methods loaded, so alternative changes always refresh the
        // color palette.
        initColorListener();
    }
    
    // actions which mutual for top-down and bottom-up approach
    public void initModel()
    {
    	if(dsTree != null)
    	{
	        dsTreeModel = new DSTreeUIModel(fModel, fTree);
	        dsTree.setModel(dsTreeModel);
	
	        // fix problems after loading
	        fixTreeIcons(dsTreeModel.getRoot());
    	}
    	
    	if(ptModel != null)
        {
        	// The old table model is cleared before the new one replaces it.
        	ptModel.clear();
        }
        boolean isBottomUp = this.approach == APPROACH_BOTTOM_UP; 
        // The table model is told whether the approach is bottom-up.
        ptModel = new dsStructureETModel(fTree, isBottomUp);
        pt.setModel(ptModel);
        
        loadColorModel();
    }
    
    /**
     * Keeps one color per alternative. If no colors are stored, or their count differs from the
     * alternatives count, a fresh palette is generated: 4 alternatives with 3 stored colors
     * regenerates all 4, while 4 with 4 keeps the stored ones.
     */
    private void loadColorModel()
    {
		Color[] colors = fModel.getParamColors();
		if(colors == null || fModel.getAlternativesCount() != colors.length)
			reInitColorModel();
    }
    
    /**
     * Replaces the whole color array with a newly generated one sized to the current alternatives
     * count, not only the entry for a changed alternative.
     */
    private void reInitColorModel()
    {
    	Color[] colors = GraphRes.generateColors(fModel.getAlternativesCount());
    	fModel.setParamColors(colors);
    }

    /**
     * Builds the layout: a card panel in the center for the value tree and performance table, and
     * a navigation bar on top with the toggle, method name, method, calculate, domination and
     * settings buttons plus plugin toolbars. Menu items are created before the empty-methods
     * check, so they exist even on the early return. In that case contentPane, navPane, pt and
     * dsTree stay null.
     */
    private void initComponents()
    {
        setLayout(new BorderLayout());
        
        btnState = new JButton();
        btnMethod = new JButton();
        btnCalculate = new JButton();
        btnSettings = new JButton();
        btnDomination = new JButton();

        tfMethod = new JTextField();

        jCriterionTablePopupMenu = new JPopupMenu();
        jAddCriterionTableUDMenuItem = new JMenuItem(LangManager.getString("core_menu_add_criterion"));
        jCriterionTablePropertiesMenuItem = new JMenuItem(LangManager.getString("core_menu_properties"));
        jDelCriterionTableMenuItem = new JMenuItem(LangManager.getString("core_menu_del_criterion"));
        
        jMatrixTablePopupMenu = new JPopupMenu();
        jAddCriterionMatrixTableUDMenuItem = new JMenuItem(LangManager.getString("core_menu_add_criterion"));
        jDelCriterionMatrixTableMenuItem = new JMenuItem(LangManager.getString("core_menu_del_criterion"));
        jCriterionMatrixTablePropertiesMenuItem = new JMenuItem(LangManager.getString("core_menu_properties"));
        jAddAlternativeTableMenuItem = new JMenuItem(LangManager.getString("core_menu_add_alternative"));
        jDelAlternativeTableMenuItem = new JMenuItem(LangManager.getString("core_menu_del_alternative"));
        jAlternativeTablePropertiesMenuItem = new JMenuItem(LangManager.getString("core_menu_properties"));

        jCategoryTablePopupMenu = new JPopupMenu();
        jAddCategoryTableMenuItem = new JMenuItem(LangManager.getString("core_menu_add_category"));
        jDelCategoryTableMenuItem = new JMenuItem(LangManager.getString("core_menu_del_category"));
        jCategoryTablePropertiesMenuItem = new JMenuItem(LangManager.getString("core_menu_properties"));

        jAlternativePopupMenu = new JPopupMenu();
        jDelAlternativeMenuItem = new JMenuItem(LangManager.getString("core_menu_del_alternative"));
        jSeparator3 = new JSeparator();
        jAlternativePropertiesMenuItem = new JMenuItem(LangManager.getString("core_menu_properties"));

        jCriterionPopupMenu = new JPopupMenu();
        jAddCriterionUDMenuItem = new JMenuItem(LangManager.getString("core_menu_add_criterion")); 
        jDelCriterionMenuItem = new JMenuItem(LangManager.getString("core_menu_del_criterion"));
        jCriterionPropertiesMenuItem = new JMenuItem(LangManager.getString("core_menu_properties"));

        jTreePopupMenu = new JPopupMenu();
        jAddAlternativeMenuItem = new JMenuItem(LangManager.getString("core_menu_add_alternative"));
        jTreeMenuSeparator = new JSeparator();
        jArrangeMenuItem = new JMenuItem(LangManager.getString("core_menu_arrange"));
        jArrangeByXMenuItem = new JMenuItem(LangManager.getString("core_menu_arrange_by_x"));

        if(methodsGlobal.isEmpty())
        {
        	JLabel lb = new JLabel(LangManager.getString("core_msg_no_methods"));
        	lb.setHorizontalAlignment(JLabel.CENTER);
        	add(lb, BorderLayout.CENTER);
        	return;
        }

        
        contentPane = new JPanel();
        contentPane.setLayout(new CardLayout());
        add(contentPane, BorderLayout.CENTER);

        navPane = new JPanel();
        navPane.setBackground(new Color(248, 248, 255));
        navPane.setPreferredSize(new Dimension(32000, 39));
        navPane.setBorder(new EmptyBorder(0, 0, 0, 5));
        navPane.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        add(navPane, BorderLayout.NORTH);

        // Only top-down gets the value tree card and the toggle button. In bottom-up the
        // performance table is the only card and is shown directly.
        if (approach == APPROACH_TOP_DOWN)
        {
	        dsTree = new vDSTree();
	        dsTree.setRestructible(false);
	        // Every tree event is forwarded to a protected handler, so subclasses can override the
	        // reaction without touching this wiring.
	        dsTree.addTreeEventListener(new TreeEventListener()
	        {
				public void entryDblClick(EntryEvent e)
				{
			    	dsTreeEntryDblClick(e);
				}
		
				public void entryDblClickExt(EntryEvent e)
				{
			    	dsTreeEntryDblClickExt(e);
				}
		
				public void entryPopup(EntryEvent e)
				{
					dsTreeEntryPopup(e);
				}
		
				public void entryPopupExt(EntryEvent e)
				{
					dsTreeEntryPopupExt(e);
				}
		
				public void treePopupSpace(EntryEvent e)
				{
					dsTreePopupSpace(e);
				}
			});
	        contentPane.add(dsTree, crdTree);
	        
	        
	        /* Navigation pane (at the contentPane top) */
	         // Switch state button
	        btnState.setPreferredSize(new Dimension(22, 22));
	        btnState.setIcon(new ImageIcon(MainView.class.getResource("img/icon_table.png")));
	        btnState.addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent evt)
	            {
	                CardLayout cl = (CardLayout) ((CardLayout)(contentPane.getLayout()));
	                
	                // Flips between the two cards and keeps state in step. The icon shows the card
	                // the next click will switch to, and the tooltip names that card.
	                if(state.equalsIgnoreCase(crdTree))
	                {
	                	cl.show(contentPane, crdTable);
	                	btnState.setIcon(new ImageIcon(MainView.class.getResource("img/icon_tree.png")));
	                    btnState.setToolTipText(LangManager.getString("core_hint_button_vt"));
	                    state = crdTable;
	                }
	                else if(state.equalsIgnoreCase(crdTable))
	                {
	                	cl.show(contentPane, crdTree);
	                	btnState.setIcon(new ImageIcon(MainView.class.getResource("img/icon_table.png")));
	                    btnState.setToolTipText(LangManager.getString("core_hint_button_pt"));
	                    state = crdTree;
	                }
	            }
	        });
	        navPane.add(btnState);
        }

        // The table exists in both approaches. Its popups are filled before it is added as a card.
        pt = new dsStructureETable();
        initPerformanceTablePopups();
        contentPane.add(pt, crdTable);
        
        
         // Method name textfield
        tfMethod.setPreferredSize(new Dimension(200, 22));
        tfMethod.setEditable(false);
        tfMethod.setHorizontalAlignment(JLabel.CENTER);
        tfMethod.setToolTipText(LangManager.getString("core_hint_label_method"));
        // Shows the no-method text unless the tree's method id matches a loaded global method.
        String method = LangManager.getString("core_msg_no_method");
        if(fTree != null && !methodsGlobal.isEmpty())
        {
	        PluginGMethod sel = methodsGlobal.get(fTree.getMethod());
	        if(sel != null)
	        	method = sel.getName();
        }
        tfMethod.setText(method);
        navPane.add(tfMethod);
        
         // Method change button
        btnMethod.setPreferredSize(new Dimension(22, 22));
        btnMethod.setIcon(new ImageIcon(MainView.class.getResource("img/icon_method.png")));
        btnMethod.setToolTipText(LangManager.getString("core_hint_button_method"));
        btnMethod.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                new MethodDialog(null, true, instance, fModel).setVisible(true);
            }
        });
        navPane.add(btnMethod);
        
         // Calculate global method button
        btnCalculate.setPreferredSize(new Dimension(22, 22));
        btnCalculate.setIcon(new ImageIcon(MainView.class.getResource("img/icon_calc.png")));
        btnCalculate.setToolTipText(LangManager.getString("core_hint_button_calculate"));
        btnCalculate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	// The method id is read at click time, so a method chosen later through
            	// setGlobalMethod is used without rebuilding this button. Nothing runs when the id
            	// has no plugin or the correctness check fails.
            	PluginGMethod sel = methodsGlobal.get(fTree.getMethod());
        		if(sel != null && CallablesHelper.checkModelCorrectness(instance))
        			sel.calculateOnClick();
            }
        });
        navPane.add(btnCalculate);
        
         // Domination button
        btnDomination.setPreferredSize(new Dimension(22, 22));
        btnDomination.setIcon(new ImageIcon(MainView.class.getResource("img/icon_domination.png")));
        btnDomination.setToolTipText(LangManager.getString("core_hint_button_domination"));
        btnDomination.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	// The domination dialog opens only after the model passes
            	// CallablesHelper.checkModelCorrectness.
            	if(CallablesHelper.checkModelCorrectness(instance))
            		new DominationDialog(null, true, instance, fModel).setVisible(true);
            }
        });
        navPane.add(btnDomination);

         // Toolbar
        generatePluginPane(2);
        generatePluginPane(1);
        
        // Settings button
        btnSettings.setPreferredSize(new Dimension(22, 22));
        btnSettings.setIcon(new ImageIcon(MainView.class.getResource("img/icon_settings.png")));
        btnSettings.setToolTipText(LangManager.getString("core_hint_button_settings"));
        btnSettings.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                new SettingDialog(null, true, instance, fModel).setVisible(true);
            }
        });
        navPane.add(btnSettings);
       
        // Extension of Toolbar
        generatePluginPane(3);
    }
    
    /**
     * Every alternative add or remove event regenerates the whole palette through
     * reInitColorModel. Criterion events are received but ignored.
     */
    private void initColorListener()
    {
    	// add model observer to update color model per alternatives change event
    	fModel.addStructureChangedListener(new StructureChangedListener()
		{
			public void alternativeAdded(AlternativeAddedEvent e)
			{
				reInitColorModel();
			}

			public void alternativeRemoved(AlternativeRemovedEvent e)
			{
				reInitColorModel();
			}

			public void criterionAdded(CriterionAddedEvent e)
			{
			}

			public void criterionRemoved(CriterionRemovedEvent e)
			{
			}
		});
    }
    
    /**
     * Adds the same kind of listener to each of the three performance table panels. A right-button
     * click opens that panel's popup at the click point, and all other mouse events are ignored.
     */
    private void initPerformanceTableListeners()
    {
        pt.getCriterionFolderPanel().getTable().addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{

				if (e.getButton() == MouseEvent.BUTTON3)
					dsCriterionInfoTableRightClick(e.getPoint());
			}

			public void mousePressed(MouseEvent e)
			{
			}

			public void mouseReleased(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}
		});
        
        pt.getMatrixFolderPanel().getTable().addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{

				if (e.getButton() == MouseEvent.BUTTON3)
					dsMatrixTableRightClick(e.getPoint());
			}

			public void mousePressed(MouseEvent e)
			{
			}

			public void mouseReleased(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}
		});
        
        pt.getCategoryFolderPanel().getTable().addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{

				if (e.getButton() == MouseEvent.BUTTON3)
					dsCategoryTableRightClick(e.getPoint());
			}

			public void mousePressed(MouseEvent e)
			{
			}

			public void mouseReleased(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e)
			{
			}
		});
    }
    
    /**
     * Fills the three table popups. The add and delete criterion items are added and wired only in
     * bottom-up, so top-down tables offer only the properties item for criteria. Alternative and
     * category items are offered in both approaches.
     */
    private void initPerformanceTablePopups()
    {
    	if(this.approach == APPROACH_BOTTOM_UP)
    	{
	        jCriterionTablePopupMenu.add(jAddCriterionTableUDMenuItem);
	        // The hook runs right after the add item is placed, so items a subclass adds appear
	        // before the separator.
	        hookExtendAddCriteriaTableMenu();
	        jCriterionTablePopupMenu.addSeparator();
	        jAddCriterionTableUDMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Both add-criterion items, in the criterion table and in the matrix table,
					// share this handler, which always adds under the tree root.
					jAddCriterionTableUDMenuItemActionPerformed();
				}
			});
    	}
        jCriterionTablePopupMenu.add(jCriterionTablePropertiesMenuItem);
        jCriterionTablePropertiesMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The boolean selects which table's selected column is read: false for the
				// criterion table, true for the matrix table.
				jCriterionTablePropertiesMenuItemActionPerformed(e, false);
			}
		});
        
    	if(this.approach == APPROACH_BOTTOM_UP)
    	{
	        jCriterionTablePopupMenu.add(jDelCriterionTableMenuItem);
	        jDelCriterionTableMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jDelCriterionTableMenuItemActionPerformed(e, false);
				}
			});
    	}


    	if(this.approach == APPROACH_BOTTOM_UP)
    	{
	        jMatrixTablePopupMenu.add(jAddCriterionMatrixTableUDMenuItem);
	        hookExtendAddCriteriaMatrixMenu();
	        jMatrixTablePopupMenu.addSeparator();
	        jAddCriterionMatrixTableUDMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jAddCriterionTableUDMenuItemActionPerformed();
				}
			});
    	}

        jMatrixTablePopupMenu.add(jCriterionMatrixTablePropertiesMenuItem);
        jCriterionMatrixTablePropertiesMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jCriterionTablePropertiesMenuItemActionPerformed(e, true);
			}
		});
        
    	if(this.approach == APPROACH_BOTTOM_UP)
    	{
	        jMatrixTablePopupMenu.add(jDelCriterionMatrixTableMenuItem);
	        jDelCriterionMatrixTableMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jDelCriterionTableMenuItemActionPerformed(e, true);
				}
			});
    	}

        jMatrixTablePopupMenu.add(jAddAlternativeTableMenuItem);
        jAddAlternativeTableMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jAddAlternativeTableMenuItemActionPerformed(e);
			}
		});

        jMatrixTablePopupMenu.add(jAlternativeTablePropertiesMenuItem);
        jAlternativeTablePropertiesMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jAlternativeTablePropertiesMenuItemActionPerformed(e);
			}
		});

        jMatrixTablePopupMenu.add(jDelAlternativeTableMenuItem);
        jDelAlternativeTableMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jDelAlternativeTableMenuItemActionPerformed(e);
			}
		});
        
        jCategoryTablePopupMenu.add(jAddCategoryTableMenuItem);
        jAddCategoryTableMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jAddCategoryTableMenuItemActionPerformed(e);
			}
		});
        
        jCategoryTablePopupMenu.add(jCategoryTablePropertiesMenuItem);
        jCategoryTablePropertiesMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jCategoryTablePropertiesMenuItemActionPerformed(e);
			}
		});
        
        jCategoryTablePopupMenu.add(jDelCategoryTableMenuItem);
        jDelCategoryTableMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jDelCategoryTableMenuItemActionPerformed(e);
			}
		});
    }
    
    /**
     * Builds one sub-panel of buttons for the item plugins with the given flag. Each button shows
     * the plugin's icon and name and calls its onClick with this view. The panel goes into navPane
     * only when at least one plugin exists, so a flag with no plugins adds nothing.
     */
    private void generatePluginPane(int itemFlag)
    {
        JPanel pn = new JPanel();
        pn.setBackground(new Color(248, 248, 255));
        pn.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pn.setBorder(new EmptyBorder(0, 0, 0, 0));
        
        PluginItem[] plugins = PluginRequest.getItemPlugins(itemFlag);
        for(int i = 0; i < plugins.length; i++)
        {
        	JButton btn = new JButton();
            btn.setPreferredSize(new Dimension(22, 22));
    		btn.setIcon(new ImageIcon(plugins[i].getIconImage()));
    		btn.setToolTipText(plugins[i].getName());
    		// A final copy is needed so the anonymous listener can capture the current plugin.
    		final PluginItem plugin = plugins[i];
    		btn.addActionListener(new ActionListener()
    		{
	            public void actionPerformed(ActionEvent evt)
	            {
	            	plugin.onClick(instance);
	            }
    		});
    		pn.add(btn);
        }
        
        if(plugins.length > 0)
        	navPane.add(pn);
    }
    
    /**
	 *  loads global methods, initialize them, gets first as a default using
	 */
    private void methodsGInit()
    {
		// Fills methodsGlobal, then makes sure the tree holds a known method id. If the id matches
		// no plugin, one is taken from the values iterator, whose order comes from the Hashtable
		// rather than from the plugin list, and applied through setGlobalMethod.
		methodsGlobal = new Hashtable<Integer, PluginGMethod>();
		// add method plugins
		PluginGMethod[] v = PluginRequest.getGlobalMethodPlugins();
		for(int i = 0; i < v.length; i++)
		{
			PluginGMethod method = v[i];
			if(Helper.DEBUG) System.out.println("globalMethod plugin #" + i + ": " + method.getName());
			methodsGlobal.put(method.getMethod(), method);
		}
		
		// Created before setGlobalMethod can run, because that path reaches methodsWSInit, which
		// stores icons here.
		mapMethodsToImage = new Hashtable<Integer, Image>();
		
		if(!methodsGlobal.isEmpty())
		{
			PluginGMethod sel = methodsGlobal.get(fTree.getMethod());
			if(sel == null)
			{
				Iterator<PluginGMethod> it = methodsGlobal.values().iterator();
				PluginGMethod def = it.next();
				// This runs before initComponents, so tfMethod and dsTreeModel are still null and
				// their updates are skipped. The tree method is still set, the model recalculated
				// and the weighting and scoring lists built.
				setGlobalMethod(def.getMethod());
			}
		}
		// Builds the lists for the current method. When setGlobalMethod ran just above, this
		// builds them a second time and the second set replaces the first.
		methodsWSInit();
    }
    
    /**
	 * loads weighting and scoring methods, adjust it to selection
	 */
    private void methodsWSInit()
    {
        // Loads the weighting and scoring plugin classes named by the selected global method. If
        // the tree's method id has no plugin, it returns early and leaves any earlier arrays, maps
        // and popups in place.
        Class cl = null;
       
        if(Helper.DEBUG) System.out.println("initWSMethods for " + fTree.getMethod());
        // initializing weighting methods
        PluginGMethod sel = methodsGlobal.get(fTree.getMethod());
        // no global method available
        if(sel == null)
        	return;
        
        // A new map is made on each call and filled by generateWSMethodsPopup, so items from a
        // previous global method are no longer found.
        mapMethodsToWPopupItems = new Hashtable<Integer, JRadioButtonMenuItem>();
        String[] swm = sel.getWeightingMethods();
        methodsWeighting = new PluginWSMethod[swm.length];
        for(int i = 0; i < swm.length; i++)
        {
            try
            {
                // Names from the plugin are resolved as classes in com.talvalor.dsdss.dsm.plugins.
                // Any exception while loading, instantiating or casting is ignored, and that
                // method is left out.
                cl = Class.forName("com.talvalor.dsdss.dsm.plugins." + swm[i]);
                Object plugin = cl.newInstance();
                methodsWeighting[i] = (PluginWSMethod)plugin;
                
                int rateType = methodsWeighting[i].getRateType();
                // Only the first plugin seen for a rate type provides its icon. Later ones with
                // the same rate type are not stored, here or in the scoring loop below.
                if(!mapMethodsToImage.containsKey(rateType))
                	mapMethodsToImage.put(rateType, methodsWeighting[i].getIconImage());
            }
            catch (Exception ex)
            {

            }
        }
     	
        // Entries left null by a failed load are dropped. For example, names [A, B, C] where B
        // fails give the two-element array [A, C].
        methodsWeighting = withoutNulls(methodsWeighting);
        // initializing scoring methods
        mapMethodsToSPopupItems = new Hashtable<Integer, JRadioButtonMenuItem>();
        String[] ssm = sel.getScoringMethods();
        methodsScoring = new PluginWSMethod[ssm.length];
        for(int i = 0; i < ssm.length; i++)
        {
            try
            {
                cl = Class.forName("com.talvalor.dsdss.dsm.plugins."+ssm[i]);
                Object plugin = cl.newInstance();
                methodsScoring[i] = (PluginWSMethod)plugin;
                
                int rateType = methodsScoring[i].getRateType();
                if(!mapMethodsToImage.containsKey(rateType))
                	mapMethodsToImage.put(rateType, methodsScoring[i].getIconImage());
            }
            catch (Exception ex)
            {

            }
        }
        methodsScoring = withoutNulls(methodsScoring);
        // The popups are built from the compacted arrays, so item index i matches
        // methodsWeighting[i] and methodsScoring[i].
        generateWSMethodsPopup();
    }
    
    /**
     * Works in two passes: it counts the non-null elements, then copies them in their original
     * order into an array of exactly that size. An empty or all-null input yields an empty array.
     */
    private PluginWSMethod[] withoutNulls(PluginWSMethod[] methods)
    {
        int n = 0;
        for(int i = 0; i < methods.length; i++)
            if(methods[i] != null)
                n++;
        PluginWSMethod[] result = new PluginWSMethod[n];
        int j = 0;
        for(int i = 0; i < methods.length; i++)
            if(methods[i] != null)
                result[j++] = methods[i];
        return result;
    }
    
    /**
     * Set method for all structure
     * @param selMethod ID of selected method
     */
    public void setGlobalMethod(int selMethod)
    {
    	// selMethod must be a key of methodsGlobal, since sel.getName() is called once tfMethod
    	// exists. It sets the tree's method id and recalculates the model. It then reloads the
    	// weighting and scoring lists with their popups and refreshes all tree icons from their
    	// rate types.
    	if(Helper.DEBUG) System.out.println("setGlobalMethod for #" + selMethod);
        PluginGMethod sel = methodsGlobal.get(selMethod);
        if(tfMethod != null)
        	tfMethod.setText(sel.getName());
        fTree.setMethod(selMethod);
        fModel.calculate();
        
        methodsWSInit();
        
        if(dsTreeModel != null)
        	fixTreeIcons(dsTreeModel.getRoot());
    }
    
    /**
     * Returns null for a rate type that no loaded weighting or scoring plugin registered an icon
     * for.
     */
    protected Image getIconToMethod(Integer rateType)
    {
    	return (Image)mapMethodsToImage.get(rateType);
    }
    
    /**
     * Depth-first over an entry and all its descendants. The root takes its rate type from the
     * tree's root criterion, and every other entry must hold a Criterion as its data.
     */
    protected void fixTreeIcons(vDSTreeEntry entry)
    {
    	 // fixing icon in tree
        int rateType;
    	if(entry.getParentEntry() == null) // for root
    	{
    		rateType = fTree.getRoot().getRateType();
    	}
    	else // for others
    	{
    		rateType = ((Criterion)entry.getData()).getRateType();
    	}
    	
        dsTreeModel.changeEntryIcon(entry, getIconToMethod(rateType));
        
        int n = entry.getChildrenCount();
		for(int i = 0; i < n; i++)
			fixTreeIcons(entry.getChild(i));
    }
    
    /**
     * Menu order: the add item, any items from the subclass hook, a separator, delete, a
     * separator, then properties.
     */
    private void generateCriterionPopup()
    {
        jAddCriterionUDMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jAddCriterionUDMenuItemActionPerformed(evt);
            }
        });
        jCriterionPopupMenu.add(jAddCriterionUDMenuItem);
        hookExtendAddCriteriaTreeMenu();
        jCriterionPopupMenu.addSeparator();

        jDelCriterionMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jDelCriterionMenuItemActionPerformed(evt);
            }
        });
        jCriterionPopupMenu.add(jDelCriterionMenuItem);
        jCriterionPopupMenu.addSeparator();

        jCriterionPropertiesMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jCriterionPropertiesMenuItemActionPerformed(evt);
            }
        });
        jCriterionPopupMenu.add(jCriterionPropertiesMenuItem);
    }

    /**
     * Creates fresh popups on each call. There is one radio item per weighting method and one per
     * scoring method, each set in its own ButtonGroup so only one item per popup is selected. Each
     * item is registered under its method's rate type for preselection. Selecting an item applies
     * that method to the entry selected in dsTree.
     */
    private void generateWSMethodsPopup()
    {
    	jMethodPopupMenu = new JPopupMenu();
        methodButtonGroup = new ButtonGroup();
        jMethodPopupItems = new JRadioButtonMenuItem[methodsWeighting.length];
        for(int i = 0; i < methodsWeighting.length; i++)
        {
        	jMethodPopupItems[i] = new JRadioButtonMenuItem(methodsWeighting[i].getName());
        	methodButtonGroup.add(jMethodPopupItems[i]);
        	mapMethodsToWPopupItems.put(methodsWeighting[i].getRateType(), jMethodPopupItems[i]);
        	
        	final PluginWSMethod method = methodsWeighting[i];
        	jMethodPopupItems[i].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                	methodSetToCriteria(dsTree.getSelected(), method);
                }
            });
        	jMethodPopupMenu.add(jMethodPopupItems[i]);
        }
         
        jLeafMethodPopupMenu = new javax.swing.JPopupMenu();
        leafButtonGroup = new ButtonGroup();
        jLeafMethodPopupItems = new JRadioButtonMenuItem[methodsScoring.length];
        for(int i = 0; i < methodsScoring.length; i++)
        {
        	jLeafMethodPopupItems[i] = new JRadioButtonMenuItem(methodsScoring[i].getName());
        	leafButtonGroup.add(jLeafMethodPopupItems[i]);
        	mapMethodsToSPopupItems.put(methodsScoring[i].getRateType(), jLeafMethodPopupItems[i]);
        	
        	final PluginWSMethod method = methodsScoring[i];
        	jLeafMethodPopupItems[i].addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					methodSetToCriteria(dsTree.getSelected(), method);
				}
			});
        	jLeafMethodPopupMenu.add(jLeafMethodPopupItems[i]);
        }
    }
    
    /**
     * The plugin's onClick returns the criterion to keep, and that object is stored back into the
     * entry, so the entry may end up holding a different Criterion instance. The icon then follows
     * its rate type. On the root, any rate type other than 11 re-enables the intermediate
     * criteria.
     */
    protected void methodSetToCriteria(vDSTreeEntry crit, PluginWSMethod method)
    {
    	Criterion c = (Criterion)crit.getData();
    	Criterion criterion = (Criterion)method.onClick(c);
    	
    	int rateType = criterion.getRateType();
    	
		crit.setData(criterion);
    	dsTreeModel.changeEntryIcon(crit, getIconToMethod(rateType));
    	
    	 // disabling intermediate criteria if SWING selected on the root
        if(crit.isRoot())
        	setSWING(rateType == 11);
    }
    
    /**
     * Skips the root and leaves, so only entries with both a parent and children change state.
     */
    private void setSWING(boolean flag)
    {
        Iterator<vDSTreeEntry> it = dsTreeModel.getCriteriasList().iterator();
        while(it.hasNext())
        {
        	vDSTreeEntry entry = it.next();
        	if(!entry.isRoot() && !entry.isLeaf())
        		entry.setDisabled(flag);
        }
    }
    
    /**
     * Popup for alternative entries in the value tree: delete, a separator, then properties.
     */
    private void generateAlternativePopup()
    {
    	jDelAlternativeMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    jDelAlternativeMenuItemActionPerformed(evt);
                }
            });
        jAlternativePopupMenu.add(jDelAlternativeMenuItem);
        jAlternativePopupMenu.add(jSeparator3);
        jAlternativePropertiesMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    jAlternativePropertiesMenuItemActionPerformed(evt);
                }
            });
        jAlternativePopupMenu.add(jAlternativePropertiesMenuItem);
    }

    /**
     * Popup shown on empty tree space: add alternative, a separator, then the two arrange items.
     */
    private void generateTreePopup()
    {
        jAddAlternativeMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    jAddAlternativeMenuItemActionPerformed(evt);
                }
            });
        jTreePopupMenu.add(jAddAlternativeMenuItem);
        jTreePopupMenu.add(jTreeMenuSeparator);
        jArrangeMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jArrangeMenuItemActionPerformed(evt);
            }
        });
        jTreePopupMenu.add(jArrangeMenuItem);
        jArrangeByXMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jArrangeByXMenuItemActionPerformed(evt);
            }
        });
        jTreePopupMenu.add(jArrangeByXMenuItem);
    }
    
    /**
     * Subclass hook called with a leaf criterion just before its scoring popup shows.
     */
    protected void hookTreeCriterionExtClicked(Criterion crit)
	{
		// this for overriding only
	}
    
    /**
     * Subclass hook that runs before this class sets the delete item's enabled state, so that
     * setting overrides any change the hook makes to it.
     */
    protected void hookTreeCriterionBeforePopup(Criterion crit)
	{
		// this for overriding only
	}
	
    /** Called while building the value tree criterion popup, after the add-criterion item */
    protected void hookExtendAddCriteriaTreeMenu()
	{
		// this for overriding only
	}
    
    /** Called while building the criterion table popup, after the add-criterion item */
	protected void hookExtendAddCriteriaTableMenu()
	{
		// this for overriding only
	}
	
	/** Called while building the matrix table popup, after the add-criterion item */
	protected void hookExtendAddCriteriaMatrixMenu()
	{
		// this for overriding only
	}
	
	/**
	 * When alternative added to model this method called.
	 * @param name name of the added alternative
	 */
	protected void hookAlternativeAdded(String name)
	{
		// this for overriding only
	}
	
	/**
	 * When alternative removed from model this method called.
	 * @param name name of the removed alternative
	 */
	protected void hookAlternativeDeleted(String name)
	{
		// this for overriding only
	}

    /**
     * Entries with state 3 get the alternative popup. All others are treated as criteria, and
     * their popup has delete disabled on the root.
     */
    protected void dsTreeEntryPopup(EntryEvent evt)
	{
		vDSTreeEntry entry = (vDSTreeEntry) evt.getSource();
		if (entry.getState() == 3)
			jAlternativePopupMenu.show(dsTree, evt.getMouseX(), evt.getMouseY());
		else
		{
			Criterion crit = (Criterion) entry.getData();
			hookTreeCriterionBeforePopup(crit);
			jDelCriterionMenuItem.setEnabled(!crit.isRoot());
			jCriterionPopupMenu.show(dsTree, evt.getMouseX(), evt.getMouseY());
		}
	}
    
	/**
	 * Shows the method choice for the entry: leaves get scoring methods, others get weighting
	 * methods, with the radio item for the current rate type preselected when one exists. All
	 * weighting items are disabled while the tree root has no children and enabled otherwise. For
	 * example, a fresh tree holding only its root shows them greyed out.
	 */
	protected void dsTreeEntryPopupExt(EntryEvent evt)
	{
		vDSTreeEntry entry = (vDSTreeEntry) evt.getSource();
        Criterion crit = (Criterion)entry.getData();
        if(crit.isLeaf())
        {
	        JRadioButtonMenuItem item = (JRadioButtonMenuItem)mapMethodsToSPopupItems.get(crit.getRateType());
	        if(item != null)
	        	item.setSelected(true);
	        
	        hookTreeCriterionExtClicked(crit);
	        
	        jLeafMethodPopupMenu.show(dsTree, evt.getMouseX(), evt.getMouseY());
        }
        else
        {
        	JRadioButtonMenuItem item = (JRadioButtonMenuItem)mapMethodsToWPopupItems.get(crit.getRateType());
	        if(item != null)
	        	item.setSelected(true);
	        
	        if(fTree.getRoot().getChildrenCount() == 0)
	        {
	        	for(int i = 0; i < jMethodPopupItems.length; i++)
	        		jMethodPopupItems[i].setEnabled(false);
	        }
	        else
	        {
	        	for(int i = 0; i < jMethodPopupItems.length; i++)
	        		jMethodPopupItems[i].setEnabled(true);
	        }
	         
	        jMethodPopupMenu.show(dsTree, evt.getMouseX(), evt.getMouseY());
        }
	}
	
	protected void dsTreePopupSpace(EntryEvent evt)
	{
		jTreePopupMenu.show(dsTree, evt.getMouseX(), evt.getMouseY());
	}

	/**
	 * Uses the selected entry rather than the event source. State 3 opens the alternative dialog,
	 * and anything else opens the criterion dialog.
	 */
	protected void dsTreeEntryDblClick(EntryEvent evt)
	{
		vDSTreeEntry entry = dsTree.getSelected();

		if (entry.getState() == 3)
			new AlternativePropertiesDialog(null, true, entry).setVisible(true);
		else
			new CriterionPropertiesDialog(null, true, entry).setVisible(true);
	}
    
	/**
	 * The callable for the criterion's rate type runs only when the criterion has children, or is
	 * a non-root leaf while the model has at least one alternative. For example, a leaf with no
	 * alternatives yet, or a childless root, gets the warning instead.
	 */
	protected void dsTreeEntryDblClickExt(EntryEvent evt)
	{
		vDSTreeEntry entry = dsTree.getSelected();

		Criterion crit = (Criterion)entry.getData();
		if(crit.getChildrenCount() > 0 || (crit.isLeaf() && !entry.isRoot() && fModel.getAlternativesCount() > 0))
		{
	    	Hashtable call = CallablesHelper.getCallableForRate(crit);
	    	CallablesHelper.call(call);
		}
		else // show message if criterion hasn`t children or hasn`t children and alternatives at one time
		{
			JOptionPane.showMessageDialog(MainView.this, LangManager.getString("core_msg_no_child"), LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
		}
    }
	
	/**
	 * Column -1 or 0 means no criterion column is selected, and then properties and delete are
	 * hidden. In top-down the popup holds only the properties item, so nothing is shown rather
	 * than an empty menu. In bottom-up the add item stays visible.
	 */
	protected void dsCriterionInfoTableRightClick(Point p)
	{
		int column = ((dsStructureFolderTable) pt.getCriterionFolderPanel().getTable()).getWholeSelectedColumn();

		if (column != -1 && column != 0)
		{
			jCriterionTablePropertiesMenuItem.setVisible(true);
			jCriterionTablePropertiesMenuItem.setEnabled(true);
			jDelCriterionTableMenuItem.setVisible(true);
			jDelCriterionTableMenuItem.setEnabled(true);
		}
		else
		{
			if(this.approach == APPROACH_TOP_DOWN)
				return;
			
			jCriterionTablePropertiesMenuItem.setVisible(false);
			jCriterionTablePropertiesMenuItem.setEnabled(false);
			jDelCriterionTableMenuItem.setVisible(false);
			jDelCriterionTableMenuItem.setEnabled(false);
		}

		jCriterionTablePopupMenu.show(pt.getCriterionFolderPanel().getTable(), (int) p.getX(), (int) p.getY());
	}
	
	/**
	 * Alternative items are shown only for a row other than -1 and 0 with a column other than 0.
	 * Criterion items are shown only for a column other than -1 and 0. The add-alternative item,
	 * and in bottom-up the add-criterion item, are never hidden.
	 */
	private void dsMatrixTableRightClick(Point p)
	{
		int column = ((dsStructureFolderTable) pt.getMatrixFolderPanel().getTable()).getWholeSelectedColumn();
		int row = ((dsStructureFolderTable) pt.getMatrixFolderPanel().getTable()).getWholeSelectedRow();

		if (row != -1 && row != 0 && column != 0)
		{
			jAlternativeTablePropertiesMenuItem.setVisible(true);
			jAlternativeTablePropertiesMenuItem.setEnabled(true);
			jDelAlternativeTableMenuItem.setVisible(true);
			jDelAlternativeTableMenuItem.setVisible(true);
		}
		else
		{
			jAlternativeTablePropertiesMenuItem.setVisible(false);
			jAlternativeTablePropertiesMenuItem.setEnabled(false);
			jDelAlternativeTableMenuItem.setVisible(false);
			jDelAlternativeTableMenuItem.setVisible(false);
		}
		
		if (column != -1 && column != 0)
		{
			jCriterionMatrixTablePropertiesMenuItem.setVisible(true);
			jCriterionMatrixTablePropertiesMenuItem.setEnabled(true);
			jDelCriterionMatrixTableMenuItem.setVisible(true);
			jDelCriterionMatrixTableMenuItem.setEnabled(true);
		}
		else
		{
			jCriterionMatrixTablePropertiesMenuItem.setVisible(false);
			jCriterionMatrixTablePropertiesMenuItem.setEnabled(false);
			jDelCriterionMatrixTableMenuItem.setVisible(false);
			jDelCriterionMatrixTableMenuItem.setEnabled(false);
		}

		jMatrixTablePopupMenu.show(pt.getMatrixFolderPanel().getTable(), (int) p.getX(), (int) p.getY());
	}
	
	/**
	 * Category properties and delete are shown only for a row other than -1 and 0 with a column
	 * other than 0; the add-category item is never hidden.
	 */
	private void dsCategoryTableRightClick(Point p)
	{
		int column = ((dsStructureFolderTable) pt.getCategoryFolderPanel().getTable()).getWholeSelectedColumn();
		int row = ((dsStructureFolderTable) pt.getCategoryFolderPanel().getTable()).getWholeSelectedRow();

		if (row != -1 && row != 0 && column != 0)
		{
			jCategoryTablePropertiesMenuItem.setVisible(true);
			jCategoryTablePropertiesMenuItem.setEnabled(true);
			jDelCategoryTableMenuItem.setVisible(true);
			jDelCategoryTableMenuItem.setVisible(true);
		}
		else
		{
			jCategoryTablePropertiesMenuItem.setVisible(false);
			jCategoryTablePropertiesMenuItem.setEnabled(false);
			jDelCategoryTableMenuItem.setVisible(false);
			jDelCategoryTableMenuItem.setVisible(false);
		}

		jCategoryTablePopupMenu.show(pt.getCategoryFolderPanel().getTable(), (int) p.getX(), (int) p.getY());
	}

    /**
     * Does nothing when no tree entry is selected.
     */
    protected void jAlternativePropertiesMenuItemActionPerformed(ActionEvent evt)
    {
        vDSTreeEntry entry = dsTree.getSelected();
        if(entry != null)
            new AlternativePropertiesDialog(null, false, entry).setVisible(true);
    }

    /**
     * The name is captured before removal, so the hook still receives it after the alternative has
     * left the model.
     */
    protected void jDelAlternativeMenuItemActionPerformed(ActionEvent evt)
    {
        vDSTreeEntry entry = dsTree.getSelected();
        Alternative alt = (Alternative)entry.getData();
        if (alt != null)
        {
        	String nm = alt.getName();
        	fModel.removeAlternative(alt);
        	hookAlternativeDeleted(nm);
        }
    }

	/**
	 * Rows -1 and 0 are skipped. Any other row's object from the matrix table model is cast to
	 * Alternative.
	 */
	protected void jAlternativeTablePropertiesMenuItemActionPerformed(ActionEvent evt)
	{
		int row = ((dsStructureFolderTable) pt.getMatrixFolderPanel().getTable()).getWholeSelectedRow();

		if (row != -1 && row != 0)
		{
			Alternative alt = (Alternative)pt.getMatrixFolderPanel().getTable().getModel().getRowObject(row);
			new AlternativePropertiesDialog(null, false, alt).setVisible(true);
		}
		else
			return;
	}

	/**
	 * Uses only the selected row. A row other than -1 and 0 is mapped to its Alternative, removed
	 * from the model, and reported to the hook by name.
	 */
	protected void jDelAlternativeTableMenuItemActionPerformed(ActionEvent evt)
	{
		int row = ((dsStructureFolderTable) pt.getMatrixFolderPanel().getTable()).getWholeSelectedRow();
		int[] cols = ((dsStructureFolderTable) pt.getMatrixFolderPanel().getTable()).getSelectedColumns();

		if(Helper.DEBUG)
			System.out.println("Selected row: " + Integer.toString(row));
		for (int i = 0; i < cols.length; i++)
			System.out.println("Selected columns: " + Integer.toString(cols[i]));

		if (row != -1 && row != 0)
		{
			Alternative alt = (Alternative)pt.getMatrixFolderPanel().getTable().getModel().getRowObject(row);

			if (alt != null)
			{
				String nm = alt.getName();
				fModel.removeAlternative(alt);
				hookAlternativeDeleted(nm);
			}
		}
		else
			return;
	}
	
	/**
	 * A null from the input dialog means it was cancelled, and nothing happens. An empty name, or
	 * one already used by an alternative, is rejected with an error. Otherwise creation waits on
	 * Security.checkAlternativesCount with securityAlts, and the hook follows creation. The tree's
	 * add-alternative item applies the same rules.
	 */
	private void jAddAlternativeTableMenuItemActionPerformed(ActionEvent evt)
	{
		String altName = JOptionPane.showInputDialog(this, LangManager.getString("core_msg_alt_name"), LangManager.getString("dlg_title_new_alternative"), JOptionPane.QUESTION_MESSAGE);
		if(altName != null)
		{
			if(altName.equals(""))
			{
				JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_alt_need_name1"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				if(fModel.getAlternative(altName) == null)
				{
					if(Security.checkAlternativesCount(this, true, securityAlts))
					{
						fModel.createAlternative(altName);
						hookAlternativeAdded(altName);
					}
				}
				else
				{
					JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_alt_need_name2"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * Rows -1 and 0 are skipped. Any other row of the category table maps to the Category whose
	 * properties dialog opens.
	 */
	protected void jCategoryTablePropertiesMenuItemActionPerformed(ActionEvent evt)
	{
		int row = ((dsStructureFolderTable) pt.getCategoryFolderPanel().getTable()).getWholeSelectedRow();

		if (row != -1 && row != 0)
		{
			Category cat = (Category)pt.getCategoryFolderPanel().getTable().getModel().getRowObject(row);
			new CategoryPropertiesDialog(null, false, cat).setVisible(true);
		}
		else
			return;
	}

	/**
	 * Removes the category behind the selected row from the model. Rows -1 and 0 do nothing.
	 */
	protected void jDelCategoryTableMenuItemActionPerformed(ActionEvent evt)
	{
		int row = ((dsStructureFolderTable) pt.getCategoryFolderPanel().getTable()).getWholeSelectedRow();
		int[] cols = ((dsStructureFolderTable) pt.getCategoryFolderPanel().getTable()).getSelectedColumns();

		if(Helper.DEBUG)
			System.out.println("Selected row: " + Integer.toString(row));
		for (int i = 0; i < cols.length; i++)
			System.out.println("Selected columns: " + Integer.toString(cols[i]));

		if (row != -1 && row != 0)
		{
			Category cat = (Category)pt.getCategoryFolderPanel().getTable().getModel().getRowObject(row);
			
			if (cat != null)
			{
				String nm = cat.getName();
				fModel.removeCategory(cat);
			}
		}
		else
			return;
	}
	
	/**
	 * Same pattern as adding an alternative, but with no count limit, and the name is checked only
	 * against existing categories.
	 */
	private void jAddCategoryTableMenuItemActionPerformed(ActionEvent evt)
	{
		String altName = JOptionPane.showInputDialog(this, LangManager.getString("core_msg_cat_name"), LangManager.getString("dlg_title_new_category"), JOptionPane.QUESTION_MESSAGE);
		if(altName != null)
		{
			if(altName.equals(""))
			{
				JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_cat_need_name1"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				if (fModel.getCategory(altName) == null)
				{
					fModel.createCategory(altName);
				}
				else
					JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_cat_need_name2"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

    /**
     * Both arrange items delegate to dsTree with the same argument and differ only in the method
     * called.
     */
    private void jArrangeMenuItemActionPerformed(ActionEvent evt)
    {
    	dsTree.reArrangeTree(1000);
    }
    
    private void jArrangeByXMenuItemActionPerformed(ActionEvent evt)
    {
    	dsTree.reArrangeTreeByX(1000);
    }

    private void jAddAlternativeMenuItemActionPerformed(ActionEvent evt)
    {
        String altName = JOptionPane.showInputDialog(this, LangManager.getString("core_msg_alt_name"), LangManager.getString("dlg_title_new_alternative"), JOptionPane.QUESTION_MESSAGE);
        if(altName != null)
        {
            if(altName.equals(""))
            {
                JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_alt_need_name1"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                if(fModel.getAlternative(altName) == null)
                {
                	if(Security.checkAlternativesCount(this, true, securityAlts))
                	{
                		fModel.createAlternative(altName);
                		hookAlternativeAdded(altName);
                	}
                }
                else
                {
                    JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_alt_need_name2"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
    
    /**
     * Opens the properties dialog for whichever tree entry is selected.
     */
    protected void jCriterionPropertiesMenuItemActionPerformed(ActionEvent evt)
    {
        CriterionPropertiesDialog cpd = new CriterionPropertiesDialog(null, false, dsTree.getSelected());
        cpd.setVisible(true);
    }

    /**
     * Removes the criterion from its parent in the model first, then the entry from the tree UI
     * model. It then refreshes the parent's icon from the parent's rate type.
     */
    protected void jDelCriterionMenuItemActionPerformed(ActionEvent evt)
    {
    	vDSTreeEntry entry = dsTree.getSelected();
        Object crit = entry.getData();
        if(crit instanceof Criterion) //prevents remove alternative in structure
        {
            Criterion parent = ((Criterion)crit).getParent();
        	parent.removeChild((Criterion)crit);
            dsTree.getModel().removeCriterion(entry);
            
            dsTreeModel.changeEntryIcon(entry.getParentEntry(), getIconToMethod(parent.getRateType()));
            
            Criterion root = (Criterion)dsTreeModel.getRoot().getData();
            // When the root's rate type is 11, the parent entry is enabled again after losing its
            // last child.
            if(root.getRateType()==11 && parent.getChildrenCount() == 0)
            {
            	entry.getParentEntry().setDisabled(false);
            }
        }
    }

    /**
     * Adds a child under the selected criterion, and the name must differ from every criterion in
     * the tree and every alternative. Once Security.checkCriteriaCount allows it, the child is
     * added to the model and the tree and given the first scoring method, so methodsScoring needs
     * at least one entry. With root rate type 11, a non-root parent that now has a child is
     * disabled, as setSWING would do.
     */
    private void jAddCriterionUDMenuItemActionPerformed(ActionEvent evt)
    {
        vDSTreeEntry sel = dsTree.getSelected();
        Criterion parent = (Criterion)sel.getData();
        String critName = JOptionPane.showInputDialog(this, LangManager.getString("core_msg_crit_name"), LangManager.getString("dlg_title_new_criterion"), JOptionPane.QUESTION_MESSAGE);
        if(critName != null)
        {
            if(critName.equals(""))
            {
                JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_crit_need_name1"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                if(fTree.hasCriterion(critName) || fModel.hasAlternative(critName))
                {
                    JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_crit_need_name2"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                	if(Security.checkCriteriaCount(this, true, securityCrits))
                    {
	                	Criterion newCrit = parent.createChild(critName);
	                    vDSTreeEntry child = dsTreeModel.addCriterion(sel, newCrit);
	                    // initiates filling icon
	                    dsTreeModel.changeEntryIcon(sel, getIconToMethod(parent.getRateType()));
	                    // appends first method to criterion
	                    methodSetToCriteria(child, methodsScoring[0]);
	                    
	                    Criterion root = (Criterion)dsTreeModel.getRoot().getData();
	                    if(root.getRateType()==11 && !sel.isRoot())
	                    {
	                    	sel.setDisabled(true);
	                    }
                    }
                }
            }
        }
    }

	
	/**
	 * Removes the criterion behind the selected column from its parent in the model only; no value
	 * tree entry is touched here. This item is wired only in bottom-up, where dsTree is null.
	 */
	protected void jDelCriterionTableMenuItemActionPerformed(ActionEvent evt, boolean isMatrixTable)
    {
		dsStructureFolderTable table;
		
		if(isMatrixTable)
			table = (dsStructureFolderTable)pt.getMatrixFolderPanel().getTable();
		else
			table = (dsStructureFolderTable)pt.getCriterionFolderPanel().getTable();
		
		int column = table.getWholeSelectedColumn();

		if (column != -1 && column != 0)
		{
			Criterion crit = (Criterion)table.getModel().getColObject(column);

			if (crit instanceof Criterion)
			{
				Criterion parent = crit.getParent();
				parent.removeChild(crit);
			}
		}
		else
			return;

    }

	/**
	 * Columns -1 and 0 are skipped. Any other column of the chosen table maps to the Criterion
	 * whose properties dialog opens.
	 */
	protected void jCriterionTablePropertiesMenuItemActionPerformed(ActionEvent evt, boolean isMatrixTable)
	{
		dsStructureFolderTable table;
		
		if(isMatrixTable)
			table = (dsStructureFolderTable)pt.getMatrixFolderPanel().getTable();
		else
			table = (dsStructureFolderTable)pt.getCriterionFolderPanel().getTable();
		
		int column = table.getWholeSelectedColumn();

		if (column != -1 && column != 0)
		{
			Criterion crit = (Criterion)table.getModel().getColObject(column);
			
			CriterionPropertiesDialog cpd = new CriterionPropertiesDialog(null, false, crit);
			cpd.setVisible(true);
		}
		else
			return;
	}

	/**
	 * Always creates the new criterion as a child of the tree root, so criteria added from the
	 * tables form a single level under the root. No tree entry, icon or method is set here. The
	 * name rules and count check match the tree's add-criterion item.
	 */
	private void jAddCriterionTableUDMenuItemActionPerformed()
	{
		Criterion parent = (Criterion)fTree.getRoot();
		String critName = JOptionPane.showInputDialog(this, LangManager.getString("core_msg_crit_name"), LangManager.getString("dlg_title_new_criterion"), JOptionPane.QUESTION_MESSAGE);
		if (critName != null)
		{
			if (critName.equals(""))
			{
				JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_crit_need_name1"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				if (fTree.hasCriterion(critName) || fModel.hasAlternative(critName))
				{
					JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_crit_need_name2"), LangManager.getString("dlg_title_invalid_name"), JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					if(Security.checkCriteriaCount(this, true, securityCrits))
					{
						parent.createChild(critName);
					}
				}
			}
		}
	}

	// value tree
    protected JPopupMenu jCriterionPopupMenu;
    protected javax.swing.JMenuItem jAddCriterionUDMenuItem;
    protected javax.swing.JMenuItem jDelCriterionMenuItem;
    protected javax.swing.JMenuItem jCriterionPropertiesMenuItem;

    protected JPopupMenu jTreePopupMenu;
    protected javax.swing.JMenuItem jAddAlternativeMenuItem;
    protected javax.swing.JSeparator jTreeMenuSeparator;
    protected javax.swing.JMenuItem jArrangeMenuItem;
    protected javax.swing.JMenuItem jArrangeByXMenuItem;
    
    // alternative
    protected JPopupMenu jAlternativePopupMenu;
    protected JMenuItem jDelAlternativeMenuItem;
    protected JSeparator jSeparator3;
    protected JMenuItem jAlternativePropertiesMenuItem;
    /**
     * Weighting-method popup, rebuilt by generateWSMethodsPopup for each global method.
     */
    protected JPopupMenu jMethodPopupMenu;
    
    // methods popup menu
    protected ButtonGroup methodButtonGroup;
    /**
     * Parallel to methodsWeighting: index i holds the item for methodsWeighting[i];
     * jLeafMethodPopupItems likewise follows methodsScoring.
     */
    protected JRadioButtonMenuItem[] jMethodPopupItems;
    protected JPopupMenu jLeafMethodPopupMenu;
    protected ButtonGroup leafButtonGroup;
    protected JRadioButtonMenuItem[] jLeafMethodPopupItems;
     
    // table popup menu
    protected JPopupMenu jCriterionTablePopupMenu;
    protected JMenuItem jAddCriterionTableUDMenuItem;
    protected JMenuItem jCriterionTablePropertiesMenuItem;
    protected JMenuItem jDelCriterionTableMenuItem;
    
    // matrix popup menu
    protected JPopupMenu jMatrixTablePopupMenu;
    protected JMenuItem jAddCriterionMatrixTableUDMenuItem;
    protected JMenuItem jDelCriterionMatrixTableMenuItem;
    protected JMenuItem jCriterionMatrixTablePropertiesMenuItem;

    protected JMenuItem jAddAlternativeTableMenuItem;
    protected JMenuItem jAlternativeTablePropertiesMenuItem;
    protected JMenuItem jDelAlternativeTableMenuItem;
    
    //Categorys popap menu
    protected JPopupMenu jCategoryTablePopupMenu;
    protected JMenuItem jAddCategoryTableMenuItem;
    protected JMenuItem jCategoryTablePropertiesMenuItem;
    protected JMenuItem jDelCategoryTableMenuItem;
    
    protected JPanel contentPane;

	protected JButton btnState;
	protected JButton btnMethod;
	protected JButton btnCalculate;
	protected JButton btnSettings;
	protected JButton btnDomination;
	protected JTextField tfMethod;
    /**
     * Null in bottom-up and when no global method loaded; dsTreeModel is null whenever this is.
     */
    protected vDSTree dsTree;
    protected DSTreeUIModel dsTreeModel;
    protected Model fModel;
    protected Tree fTree;
    protected JPanel navPane;
    
    /**
     * Null when no global method loaded, which is why the constructor checks it before adding
     * table listeners.
     */
    protected dsStructureETable pt;
    /**
     * Replaced on each initModel call after the previous model is cleared.
     */
    protected dsStructureETModel ptModel;
}
