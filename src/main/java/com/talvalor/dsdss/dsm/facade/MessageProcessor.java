/*
 * Applies a client message map to a decision model. "type" picks the target area (model, tree,
 * criterion, alternative or category) and "action" picks the operation; each handler then reads
 * its own keys from the same map. Handlers change the DSMModel directly or through the HelperCrit
 * and Helper facades, and most finish with packState, which fills the result map. Saved function
 * snapshots are held in the Model wrapper between a save action and a later restore action, so a
 * restore relies on an earlier save. An unmatched type or action returns the result map empty.
 */
package com.talvalor.dsdss.dsm.facade;

import com.talvalor.dsdss.gis.WebMapObjController;
import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCategory;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.method.DSMFuzzyMavt;
import com.talvalor.dsmlib2.method.DSMGenericMethod;
import com.talvalor.dsmlib2.method.DSMMavt;
import com.talvalor.dsmlib2.vf.APrefFunc;
import com.talvalor.dsmlib2.vf.IValueFunc;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class MessageProcessor {

  /**
   * "type" and "action" are required. A missing type throws NullPointerException at the first
   * comparison, and a missing action throws once a handler compares it.
   */
  public static HashMap<String,Object> process( HashMap<String, Object> msg, WebMapObjController controller, Model dsModel)
  {
    HashMap<String, Object> rez = new HashMap<String, Object>();
    String type = (String) msg.get("type");
    String action = (String) msg.get("action");

    // Each handler receives both the wrapper, used for packing state and holding snapshots, and
    // the library model it contains.
    DSMModel m = dsModel.getDSMModel();
    if( type.equalsIgnoreCase("m" ) ){
      processModelAction( action, msg, dsModel, m, rez, controller );
    }
    else if( type.equalsIgnoreCase("t") ) {
      processTreeAction( action, msg, dsModel, m, rez );
    }
    else if( type.equalsIgnoreCase( "c" ) ){
      processCriterionAction( action, msg, dsModel, m, rez, controller );
    }
    else if( type.equalsIgnoreCase( "a" ) ){
      processAlternativeAction( action, msg, dsModel, m, rez );
    }
    else if( type.equalsIgnoreCase( "cat" ) ){
      processCategoryAction( action, msg, dsModel, m, rez );
    }
    return rez;
  }

  /**
   * Alternatives and categories are created or removed by the "name" key.
   */
  private static void processModelAction(String action, HashMap<String, Object> msg, Model model, DSMModel dsModel, HashMap<String, Object> rez, WebMapObjController controller) {
    if( action.equalsIgnoreCase("update_state") ) {
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase("create_alternative") ) {
      String name = (String) msg.get("name");
      dsModel.addAlternative( name,null);
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase("remove_alternative") ) {
      String name = (String) msg.get("name");
      dsModel.removeAlternative( name );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase("refresh_alternatives") ) {
      Vector<AlternativeRefreshBean> beans = (Vector<AlternativeRefreshBean>)msg.get("beans");
      Helper.refreshAlternatives( model, dsModel, beans, controller );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase("create_category") ) {
      String name = (String) msg.get("name");
      dsModel.addCategory( name,null);
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase("remove_category") ) {
      String name = (String) msg.get("name");
      dsModel.removeCategory( name );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase("clear") ) {
      model.clear();
      model.packState(rez);
    }
    else if (action.equalsIgnoreCase("set_params")) {
      // Here "params" must be a Hashtable, unlike set_spec_params, which expects a HashMap. Each
      // entry is added to the model's parameters one by one.
      Hashtable<String, Object> params = (Hashtable<String, Object>) msg.get("params");
      Iterator<String> it = params.keySet().iterator();
      while (it.hasNext()) {
        String nm = it.next();
        dsModel.addParam(nm, params.get(nm));
      }
      model.packState(rez);
    }
  }

  private static void processTreeAction(String action, HashMap<String, Object> msg, Model model, DSMModel dsModel, HashMap<String, Object> rez) {
    if( action.equalsIgnoreCase("set_method") ) {
      int meth = (Integer) msg.get("method");
      model.setMethod( meth );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase("analysis_ww") ) {
      String crit = (String)msg.get("crit_name");
      DSMGenericMethod meth = dsModel.getSelectedMethod();
      // The sensitivity step count is 10, or 2 when the selected method is a DSMMavt. The two
      // tables are returned directly, without packState.
      int n = 10;
      if ( meth instanceof DSMMavt ) n = 2;
      Hashtable<String, double[]> r1 = meth.sensiScores( n, crit );
      Hashtable<String, double[]> r2 = meth.getSensCritWeights();
      rez.put( "alts", r1 );
      rez.put( "crits", r2 );
    }
    else if( action.equalsIgnoreCase("save_leafs_vf") ) {
      // Snapshots every leaf criterion and first drops any earlier snapshots. Nothing is packed
      // into the result.
      model.clearCritStates();
      Iterator<DSMCriterion> it = dsModel.getLeaves().iterator();
      while( it.hasNext() ){
        DSMCriterion crit = it.next();
        model.addCritState(crit.getName(),HelperCrit.getCriterionVFState(dsModel, crit) );
      }
    }
    else if( action.equalsIgnoreCase("restore_leafs_vf") ) {
      // Each leaf is restored from the snapshot stored under its name; a null snapshot is skipped
      // by restoreCriterionVF.
      Iterator<DSMCriterion> it = dsModel.getLeaves().iterator();
      while( it.hasNext() ){
        DSMCriterion crit = it.next();
        HelperCrit.restoreCriterionVF(dsModel,crit, model.getCritState(crit.getName()) );
      }
      model.packState( rez );
    }

    // A separate if chain begins here. Because action names differ, at most one branch across both
    // chains runs.
    if( action.equalsIgnoreCase("set_promaa_weights") ){
        double[] wghts = (double[]) msg.get("weights");
        // A missing weights array changes nothing, but the state is still packed.
        if( wghts != null ) dsModel.setPromaaWeightArray( wghts );
        model.packState( rez );
    }
    else if( action.equalsIgnoreCase("fuzzy_rank") ){
      DSMGenericMethod meth = dsModel.getSelectedMethod();
      // Fuzzy actions respond only when the selected method is a DSMFuzzyMavt; otherwise the
      // result stays empty. "approach" must be an Integer.
      if( meth instanceof DSMFuzzyMavt ){
        int approach = (Integer) msg.get("approach");
        Helper.calculateFuzzyRanking( (DSMFuzzyMavt) meth, approach, rez );
      }
    }
    else if( action.equalsIgnoreCase("defuzzificate") ){
      DSMGenericMethod meth = dsModel.getSelectedMethod();
      if( meth instanceof DSMFuzzyMavt ) {
        int approach = (Integer) msg.get("approach");
        Helper.calculateDefuzzification((DSMFuzzyMavt) meth, approach, rez);
      }
    }
  }

  private static void processCriterionAction(String action, HashMap<String, Object> msg, Model model, DSMModel dsModel, HashMap<String, Object> rez, WebMapObjController controller) {
    String critName = (String) msg.get("crit_name");
    // The criterion is looked up in the root by name before any branch runs. set_name and
    // create_child work from the name itself.
    DSMCriterion crit = dsModel.getRoot().find( critName );
    if( action.equalsIgnoreCase( "set_name" ) ) {
      String newName = (String) msg.get("name");
      dsModel.renameCriterion( critName, newName );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "set_description" ) ) {
      String description = (String) msg.get("description");
      crit.setDescription( description );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "set_units" ) ) {
      // The result is not packed here, so the reply map stays empty.
      String units = (String) msg.get("units");
      crit.getScale().setUnits( units );
    }
    else if( action.equalsIgnoreCase( "set_spec_params" ) ) {
      HashMap<String, Object> params = (HashMap<String, Object>) msg.get("params");
      // The spatial data reload runs after the parameters have been replaced.
      HelperCrit.setCriterionParams( crit, params );
      Helper.reloadSpatialData( model, dsModel, controller, crit );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "clear_spec_params_map" ) ) {
      Hashtable params = crit.getParams();
      // Removes only the map-related keys, and only when "is_map" is present. clear_spec_params,
      // by contrast, empties the whole table.
      HelperCrit.clearMapParams( params );
      model.packState(rez);
    }
    else if( action.equalsIgnoreCase( "clear_spec_params" ) ) {
      crit.getParams().clear();
      model.packState(rez);
    }
    else if( action.equalsIgnoreCase( "create_child" ) ) {
      String childName = (String) msg.get("child_name");
      HashMap<String,Object> params = (HashMap<String,Object>)msg.get("params");
      Helper.createCriterion( model, dsModel, critName, childName, params, controller );
      model.packState(rez);
    }
    else if( action.equalsIgnoreCase( "remove_child" ) ) {
      Integer child_index = (Integer) msg.get("child_index");
      // The child is chosen by its position in the children list and then removed by name, since
      // removeCriterion takes a name. An out-of-range index throws.
      DSMCriterion c = (DSMCriterion) crit.getChildren().get( child_index.intValue() );
      dsModel.removeCriterion( c.getName() );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "set_score" ) ) {
      String child = (String) msg.get("child_name");
      Object score = msg.get("score");
      HelperCrit.setScore( dsModel, crit, child, score );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "set_all_scores" ) ) {
      Object scs = msg.get("scores");
      // Accepts either a double[][] pairwise matrix, which is set as a whole, or a map from child
      // name to score, where each entry goes through setScore. Any other value changes nothing,
      // but the state is still packed.
      if( scs instanceof double[][] ) {
        crit.setPairMatrix((double[][])scs);
      } else if( scs instanceof HashMap ) {
        HashMap<String, Object> scoresMap = ( HashMap<String, Object> )scs;
        Iterator<String> it = scoresMap.keySet().iterator();
        while( it.hasNext() ) {
          String child = it.next();
          HelperCrit.setScore( dsModel, crit, child, scoresMap.get( child ) );
        }
      }
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "get_value_by_score" ) ) {
      DSMValue perf = ConverterServer.fromTransValue( dsModel, (HashMap<String,Object>)msg.get("perf" ) );
      DSMValue score = null;
      // Method types 1, 5, 6, 7 and 8 evaluate the value function, and type 3 the preference
      // function. Any other type leaves score null, and that null is what gets converted.
      switch( dsModel.getSelMethType() ) {
        case 1:
        case 5:
        case 6:
        case 7:
        case 8:
              IValueFunc vf = crit.getValueFunc();
              score = vf.valueFunc( perf );
              break;
        case 3:
              APrefFunc pf = crit.getPrefFunc();
              score = pf.valueFunc( perf );
              break;
      }
      rez.put("result", ConverterServer.intoTransValue( model, score )  );
    }
    else if( action.equalsIgnoreCase( "set_rate_parameter" ) ) {
      String name = (String) msg.get("name");
      Object value = msg.get("value");
      Object value1 = msg.get("value1");
      Object value2 = msg.get("value2");
      // A non-null "value" wins and is sent with 0.0 as the second value. Otherwise "value1" and
      // "value2" are passed, which fn_pq needs.
      if( value != null )
        HelperCrit.setRateParameter( dsModel, crit, name, value, 0.0 );
      else HelperCrit.setRateParameter( dsModel, crit, name, value1, value2 );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "save_vf" ) ) {
      // Clearing first drops every saved snapshot, including the leaf snapshots stored by
      // save_leafs_vf.
      model.clearCritStates();
      model.addCritState(critName,HelperCrit.getCriterionVFState(dsModel, crit) );
    }
    else if( action.equalsIgnoreCase( "restore_vf" ) ) {
      HelperCrit.restoreCriterionVF(dsModel,crit, model.getCritState(critName) );
      model.packState( rez );
    }
    else if (action.equalsIgnoreCase("set_cat_lft_score")) {
      String catName = (String ) msg.get("cat_name");
      Double score = (Double) msg.get("score");
      // The left and right category scores are stored by criterion name and category name.
      dsModel.addCatLeftPerf(critName, catName,score);
      model.packState( rez );
    }
    else if (action.equalsIgnoreCase("set_cat_rgh_score")) {
      String catName = (String ) msg.get("cat_name");
      Double score = (Double) msg.get("score");
      dsModel.addCatRightPerf(critName, catName,score);
      model.packState( rez );
    }
  }

  private static void processAlternativeAction(String action, HashMap<String, Object> msg, Model model, DSMModel dsModel, HashMap<String, Object> rez) {
    String altName = (String)msg.get("alt_name");
    DSMAlternative alt = dsModel.findAlternative( altName );
    if( action.equalsIgnoreCase( "set_name" ) ) {
      String newName = (String) msg.get("name");
      // Map criterion parameters are synced while the alternative still has its old name, before
      // the rename. The code argument 2 is passed as it stands.
      Helper.syncMapCriteriaParams( dsModel, altName, newName, 2 );
      dsModel.renameAlternative( altName, newName );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "set_description" ) ) {
      String description = (String) msg.get("description");
      alt.setDescription( description );
      model.packState( rez );
    }
  }

  private static void processCategoryAction(String action, HashMap<String, Object> msg, Model model, DSMModel dsModel, HashMap<String, Object> rez) {
    String catName = (String)msg.get("cat_name");
    DSMCategory cat = dsModel.findCategory( catName );
    if( action.equalsIgnoreCase( "set_name" ) ) {
      String newName = (String) msg.get("name");
      dsModel.renameCategory( catName, newName );
      model.packState( rez );
    }
    else if( action.equalsIgnoreCase( "set_description" ) ) {
      String description = (String) msg.get("description");
      cat.setDescription( description );
      model.packState( rez );
    }
  }

}
