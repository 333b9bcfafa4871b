/*
 * Static helpers that connect a DSMModel to the web facade. They pick the kind of input each
 * criterion needs, create criteria with default scales and functions, and turn fuzzy MAVT results
 * into ranked or crisp result maps. They also keep alternatives and map-bound criteria in step. A
 * map-bound criterion has an "is_map" parameter and may keep an "m_alts" table keyed by
 * alternative name. Alternative add, remove and rename operations pass through
 * syncMapCriteriaParams so those tables follow the model. Spatial performances are then fetched
 * through the map controller for the affected criteria and alternatives, and written into the
 * model as performance values, with NaN where no value came back.
 */
package com.talvalor.dsdss.dsm.facade;

import com.talvalor.dsdss.gis.WebMapObjController;
import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.method.DSMFuzzyMavt;
import com.talvalor.dsmlib2.vf.PFUsual;
import com.talvalor.dsmlib2.vf.VFLinear;

import fuzzylib.core.FuzzyNumber;

import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.firstclass.ChangApproach;
import fuzzyrate.methods.firstclass.FinalRankingFirstClass;
import fuzzyrate.methods.firstclass.Yager1Approach;
import fuzzyrate.methods.firstclass.Yager3Approach;
import fuzzyrate.methods.secondclass.ChenApproach;
import fuzzyrate.methods.secondclass.FinalRankingSecondClass;
import fuzzyrate.methods.secondclass.JainApproach;
import fuzzyrate.methods.secondclass.KimParkApproach;
import fuzzyrate.methods.thirdclass.BogdanBogdanApproach;
import fuzzyrate.methods.thirdclass.BogdanBogdanApproachMod;
import fuzzyrate.methods.thirdclass.DuboidPradeApproach;
import fuzzyrate.methods.thirdclass.FinalRankingThirdClass;
import fuzzyrate.methods.thirdclass.SaadeSchwarzApproach;
import fuzzyrate.methods.thirdclass.SquareMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class Helper
{
	public static final double DEFAULT_ALPHA=0.025;
	public static final int DEFAULT_ACCURACY=3;
	public static final int DEFAULT_BEST_N=10;

    public static final int RND_COMPRESSION=50;

	public static final int WW_LINEAR_TICKS=2;
    public static final int WW_NONLINEAR_TICKS=10;

    /**
     * Codes returned by getRateType to tell which kind of input a criterion takes.
     */
    public static final int R_VF=0;
    public static final int R_DIRECT=1;
    public static final int R_RANKING=2;
    public static final int R_RATING=3;
    public static final int R_PAIRWISE=4;
    
    public static final int R_IP=5;
    public static final int R_PF=6;
    public static final int R_FUZZY_DIRECT=7;
    public static final int R_FUZZY_VF=8;
    public static final int R_UF=9;
    public static final int R_RAND_DIRECT=10;
    public static final int R_SWING=11;

    /**
     * Value-function and preference-function codes share one numbering, 0 to 8, so a code never
     * names both kinds.
     */
    public static final int VF_LINEAR=0;
    public static final int VF_EXPONENTIAL=1;
    public static final int VF_PIECEWISE=2;

    public static final int PF_USHAPE=3;
    public static final int PF_VSHAPE=4;
    public static final int PF_LEVEL=5;
    public static final int PF_LINEAR=6;
    public static final int PF_GAUSSIAN=7;
    public static final int PF_USUAL=8;

    /**
     * Approach codes accepted by calculateFuzzyRanking: 1 to 3 are first-class rankers, 4 to 6
     * second-class and 7 to 11 third-class.
     */
    public static final int FR_APPROACH_CHANG=1;
    public static final int FR_APPROACH_YAGER1=2;
    public static final int FR_APPROACH_YAGER3=3;
    public static final int FR_APPROACH_CHEN=4;
    public static final int FR_APPROACH_JAIN=5;
    public static final int FR_APPROACH_KIMPARK=6;
    public static final int FR_APPROACH_BOGDAN_BOGDAN=7;
    public static final int FR_APPROACH_BOGDAN_BOGDAN_MOD=8;
    public static final int FR_APPROACH_DUBOID_PRADE=9;
    public static final int FR_APPROACH_SAADE_SCHWARZ=10;
    public static final int FR_APPROACH_SQUARE=11;

    /**
     * Approach codes accepted by calculateDefuzzification; any other value makes it write no
     * results.
     */
    public static final int DF_APPROACH_MEDIAN=1;
    public static final int DF_APPROACH_CENTER_OF_MAX=2;
    public static final int DF_APPROACH_SMALLEST_OF_MAX=3;
    public static final int DF_APPROACH_LARGEST_OF_MAX=4;

    /**
     * Derives the input type in two steps. First a non-leaf criterion's weight type 1 to 4 maps to
     * ranking, rating, pairwise or swing; any other weight type, and any leaf, starts as R_DIRECT.
     * The model's selected method type then overrides this. Example: method type 1 with a non-leaf
     * of weight type 2 hits the default case, is not a leaf, and returns R_RATING.
     */
    public static Integer getRateType(DSMModel _sm,DSMCriterion crit)
    {
        int wtype=R_DIRECT;

        // map the criterion weight type to the rate type
        if (!crit.isLeaf())
            switch (crit.getWType())
            {
                case 1:  wtype=R_RANKING; break;
                case 2: wtype=R_RATING; break;
                case 3: wtype=R_PAIRWISE; break;
                case 4: wtype=R_SWING; break;
            }
        
        int type=_sm.getSelMethType();

        switch (type)
        {
            // Only leaves get a method-specific type here; internal nodes fall through to the
            // weight-type mapping above.
            case 2: if (crit.isLeaf()) return R_IP; break;
            case 3:
            case 9: if (crit.isLeaf()) return R_PF; break;
            // Method type 4 answers pairwise for every criterion, leaf or not.
            case 4: return R_PAIRWISE;
            case 5: if (crit.isLeaf()) return R_UF; break;
            // No fall-through: an internal node returns swing for weight type 4 and R_RAND_DIRECT
            // for every other weight type.
            case 6: if (crit.isLeaf()) return R_UF;
                else if (crit.getWType()==4)
                    return R_SWING;
                return R_RAND_DIRECT;
            case 7:
            // An internal node with weight type other than 4 becomes R_FUZZY_DIRECT, replacing any
            // ranking, rating or pairwise mapping made above.
            case 8: if (crit.isLeaf()) return R_FUZZY_VF;
                else if (crit.getWType()==4)
                    return R_SWING;
                wtype=R_FUZZY_DIRECT; break;
            default:  if (crit.isLeaf()) return R_VF; break;
         }

        return wtype;
    }

    /**
     * Creates a criterion under the named parent. Its parameters are a copy of oparams, or empty
     * when oparams is null. It gets a 0 to 10 scale and, by the selected method type, a default
     * linear value function, a usual preference function or pairwise weighting. A criterion
     * carrying "is_map" then has its spatial performances loaded at once.
     */
    @SuppressWarnings({"unchecked"})
    public static void createCriterion(Model thiz,
            DSMModel _sm,
            String parent,
            String nm,
            HashMap<String,Object> oparams,
            WebMapObjController mapController)
    {
        // Hashtable rejects null keys and values with a NullPointerException, so every entry of
        // oparams needs a non-null value.
        Hashtable<String,Object> params=new Hashtable<String,Object>();

        if (oparams!=null)
        {
            Iterator<String> it=oparams.keySet().iterator();
            while (it.hasNext())
            {
                String nm0=it.next();
                Object val=oparams.get(nm0);
                params.put(nm0, val);
            }
        }

        DSMCriterion c=DSMCriterion.createCriterion(nm,params);

         // The same scale object is attached to the criterion and handed to VFLinear.createLinear
         // below.
         DSMScale sc=new DSMScale("default");
         sc.setRight(new DSMValue(10.0));
         sc.setLeft(new DSMValue(0.0));

         c.setScale(sc);
         // The criterion joins the model before its functions are set, so the switch works on a
         // criterion already in the tree.
         _sm.addChild(parent,c);

         int meth=_sm.getSelMethType();
         switch (meth)
            {
                case 1: // default is linear
                case 5:
                case 6:
                case 7:
                case 8:
                    VFLinear vfl=VFLinear.createLinear(sc);
                    c.setValueFunc(vfl);
                    break;
                case 3: // default is usual
                case 9:
                    PFUsual pfu=PFUsual.createPFUsual();
                    c.setPrefFunc(pfu); break;
                // Weight type 3 is what getRateType maps to R_PAIRWISE for internal nodes.
                case 4: // default relative indirect for wtype
                    c.setWType(3); break;
                default: break;
            }
         // Passes only this criterion; with no alternative list the reload covers every
         // alternative in the model.
         if (c.getParam("is_map")!=null)
         {
             reloadSpatialData(thiz,_sm,mapController,c);
         }
    }

    /**
     * Wraps each fuzzy result in a RatedObject2 named by its key and ranks the list with the
     * chosen approach. For each object it then puts a map with "rank" and "charact" into rez under
     * the object's name. An unknown approach builds no ranker, yet entries are still written from
     * the objects' current state.
     */
    @SuppressWarnings({"unchecked"})
    public static void calculateFuzzyRanking(DSMFuzzyMavt meth,
            int approach,
            HashMap<String,Object> rez)
    {
        ArrayList<RatedObject2> arr=new ArrayList<RatedObject2>();

        Hashtable<String,FuzzyNumber> fns=meth.getFuzzyResult();
        Iterator<String> it=fns.keySet().iterator();
        while (it.hasNext())
        {
            String fnn=it.next();
            FuzzyNumber fn=fns.get(fnn);
            arr.add(new RatedObject2(fnn,fn));
        }

        FinalRankingFirstClass frfc=null;
        FinalRankingSecondClass frsc=null;
        FinalRankingThirdClass frtc=null;

        switch (approach)
        {
            case FR_APPROACH_CHANG:
                frfc=new FinalRankingFirstClass(arr,new ChangApproach());
                break;
            case FR_APPROACH_YAGER1:
                frfc=new FinalRankingFirstClass(arr,new Yager1Approach());
                break;
            case FR_APPROACH_YAGER3:
                frfc=new FinalRankingFirstClass(arr,new Yager3Approach());
                break;
            case FR_APPROACH_CHEN:
                // Second- and third-class approaches also receive the list in their constructors,
                // so the ranker and the approach see the same objects.
                frsc=new FinalRankingSecondClass(arr,new ChenApproach(arr));
                break;
            case FR_APPROACH_JAIN:
                frsc=new FinalRankingSecondClass(arr,new JainApproach(arr));
                break;
            case FR_APPROACH_KIMPARK:
                frsc=new FinalRankingSecondClass(arr,new KimParkApproach(arr));
                break;
            case FR_APPROACH_BOGDAN_BOGDAN:
                frtc=new FinalRankingThirdClass(arr,new BogdanBogdanApproach(arr));
                break;
            case FR_APPROACH_BOGDAN_BOGDAN_MOD:
                frtc=new FinalRankingThirdClass(arr,new BogdanBogdanApproachMod(arr));
                break;
            case FR_APPROACH_DUBOID_PRADE:
                frtc=new FinalRankingThirdClass(arr,new DuboidPradeApproach(arr));
                break;
            case FR_APPROACH_SAADE_SCHWARZ:
                frtc=new FinalRankingThirdClass(arr,new SaadeSchwarzApproach(arr));
                break;
            case FR_APPROACH_SQUARE:
                frtc=new FinalRankingThirdClass(arr,new SquareMethod(arr));
                break;
        }

        // At most one of the three rankers is non-null, so only one ranking pass runs.
        if (frfc!=null) frfc.setSimpleRankes();
        if (frsc!=null) frsc.setSimpleRankes();
        if (frtc!=null) frtc.setSimpleRankes();

        for (int i=0;i<arr.size();i++)
        {
            RatedObject2 ro=arr.get(i);
            HashMap<String,Object> rro=new HashMap<String,Object>();
            rro.put("rank",ro.getSimpleRank());

            Object charact;
            // Third-class approaches report a pairwise characteristic; the other classes report a
            // double.
            if (frtc!=null) charact=ro.getPairwiseCharact();
            else charact=ro.getDoubleCharact();
           
            
            rro.put("charact",charact);
            // Keys already in rez are overwritten by name.
            rez.put(ro.getName(),rro);
        }
    }

    /**
     * Turns each fuzzy result into one crisp double by the chosen method and puts it into rez
     * under the same key. With an approach code outside 1 to 4, nothing is written.
     */
    @SuppressWarnings({"unchecked"})
    public static void calculateDefuzzification(DSMFuzzyMavt meth,
                int approach,
                HashMap<String,Object> rez)
    {
         Hashtable<String,FuzzyNumber> fns=meth.getFuzzyResult();
        Iterator<String> it=fns.keySet().iterator();
        while (it.hasNext())
        {
            String fnn=it.next();
            FuzzyNumber fn=fns.get(fnn);
           
           double d;
            switch (approach)
            {
                case DF_APPROACH_MEDIAN:
                    d=fn.defuzzifyMedian();
                    rez.put(fnn,d); break;
                case DF_APPROACH_CENTER_OF_MAX:
                    d=fn.defuzzifyCenterOfMax();
                    rez.put(fnn,d); break;
                case DF_APPROACH_SMALLEST_OF_MAX:
                    d=fn.defuzzifySmallestOfMaximum();
                    rez.put(fnn,d); break;
                case DF_APPROACH_LARGEST_OF_MAX:
                    d=fn.defuzzifyLargestOfMaximum();
                    rez.put(fnn,d); break;
            }
            
        }
    }

    /**
     * Applies the queued alternative operations in order and collects the alternatives whose
     * spatial data must be fetched, then reloads them in one call. An empty queue does nothing,
     * not even a reload. When only removals or renames were queued, the list stays empty and
     * reloadSpatialData falls back to every alternative.
     */
    public static void refreshAlternatives(Model thiz,DSMModel _sm,
            Vector<AlternativeRefreshBean> v,
            WebMapObjController mapController)
    {
        System.out.println("Helper.refresh_alternatives");
        if (v.size()>0)
        {
            ArrayList<DSMAlternative> altsToLoad=new ArrayList<DSMAlternative>();
            for(int i=0;i<v.size();i++)
            {
              AlternativeRefreshBean bean=v.get(i);
              AlternativeRefreshBean.Operation op=bean.getOp();
              String name=bean.getName();
              DSMAlternative alt=_sm.findAlternative(name);
              // The result is read as the new name; only rename and refresh operations use it.
              String newName=(String)bean.getRes();

                if (op==AlternativeRefreshBean.Operation.REMOVED)
                {
                    if (alt!=null)
                    {
                        System.out.println("Helper.refresh_alternatives: removed "+name);
                        // The map entries are dropped by name before the alternative leaves the
                        // model.
                        syncMapCriteriaParams(_sm,alt.getName(),null,1);
                        _sm.removeAlternative(alt.getName());
                    }
                }
                else if (op==AlternativeRefreshBean.Operation.RENAMED)
                {
                    if (alt!=null && newName!=null)
                    {
                        System.out.println("Helper.refresh_alternatives: renamed "+name+" to "+newName);
                        // The model is renamed first, then the map entry moves from the old name
                        // to the new one.
                        _sm.renameAlternative(name,newName);
                        syncMapCriteriaParams(_sm,name,newName,2);                       
                    }
                }
                else if (op==AlternativeRefreshBean.Operation.ADDED)
                {
                    // An ADDED name that already exists in the model is ignored.
                    if (alt==null)
                    {
                        System.out.println("Helper.refresh_alternatives: added "+name);
                        altsToLoad.add(refreshAlternativesCreate(_sm,name,altsToLoad));
                     }
                }
                else if (op==AlternativeRefreshBean.Operation.REFRESHED)
                {
                    System.out.println("Helper.refresh_alternatives: refreshed nm="+name+" to new_nm="+newName);
                    // With a new name, an existing alternative is queued for reload, its map entry
                    // moves to the new name, and then the object is renamed. A missing one is
                    // created under the old name, not the new one. Without a new name, only a
                    // missing alternative is created; an existing one is not reloaded.
                    if (newName!=null)
                    {
                        if (alt==null)
                            altsToLoad.add(refreshAlternativesCreate(_sm,name,altsToLoad));
                        else
                        {
                            altsToLoad.add(alt);
                            syncMapCriteriaParams(_sm,alt.getName(),newName,2);
                            alt.setName(newName);
                        }
                    }
                    else if (alt==null)
                    {
                            altsToLoad.add(refreshAlternativesCreate(_sm,name,altsToLoad));
                    }
                }
            }

        reloadSpatialData(thiz,_sm,mapController,null,altsToLoad);
        }
    }

    /**
     * Edits the "m_alts" table of each map leaf that has one. State 0 gives nm a copy of one
     * existing entry, state 1 removes nm, and state 2 moves nm's entry to nmn; any other state
     * changes no entry. Each such criterion then gets a fresh parameter table holding only
     * "is_map" set to 1, "func_type" and the edited "m_alts".
     */
    @SuppressWarnings({"unchecked"})
    public static void syncMapCriteriaParams(DSMModel _sm,String nm,String nmn,int state)
    {
        ArrayList<DSMCriterion> crits=_sm.getLeaves();
        Object[] val=null;

        for (int i=0;i<crits.size();i++)
        {
            DSMCriterion crit=crits.get(i);
            if (crit.getParam("is_map")!=null)
            {
                if (crit.getParam("m_alts")!=null)
                {
                    Hashtable<String,Object[]> params=(Hashtable<String,Object[]>)crit.getParam("m_alts");

                    switch (state)
                     {
                         // The entry copied is whichever key the Hashtable enumerates first, and
                         // the new key shares that same array object. An empty table adds nothing.
                         case 0:if (params.keys().hasMoreElements())
                                            {val=params.get(params.keys().nextElement()); params.put(nm,val);} break;
                         case 1: params.remove(nm); break;
                         case 2:
                             // State 2 moves an existing entry under nm to nmn; with no entry
                             // under nm there is nothing to move.
                             val=params.remove(nm);  // remove context...
                             if (val!=null) params.put(nmn,val);    // set context with new name
                             break;
                     }


                    // The edited table is the same object read above, so the edits are already in
                    // place; this rebuild also replaces every other parameter of the criterion.
                    Hashtable<String,Object> p=new Hashtable<String,Object>();
                    p.put("is_map",1);
                    p.put("func_type",(Integer)crit.getParam("func_type"));
                    p.put("m_alts",params);
                    crit.setParams(p);
                }
            }

        }
    }

    /**
     * Adds the alternative with no second value, looks it up again to get the model's object, and
     * seeds every map criterion's "m_alts" with an entry for the new name.
     */
    private static DSMAlternative refreshAlternativesCreate(DSMModel _sm,String name,ArrayList<DSMAlternative> altsToLoad)
    {
        _sm.addAlternative(name,null);
        DSMAlternative alt=_sm.findAlternative(name);
        Helper.syncMapCriteriaParams(_sm,name,null,0);
        return alt;
    }

    /**
     * Reloads one criterion's performances; the null alternative list makes the main overload use
     * all alternatives.
     */
    public static void reloadSpatialData(Model thiz,DSMModel _sm,WebMapObjController mapController,DSMCriterion crit)
    {
        ArrayList<DSMCriterion> critList=new ArrayList<DSMCriterion>();
        critList.add(crit);
        reloadSpatialData(thiz,_sm,mapController,critList,null);
    }

    /**
     * Reloads one alternative; the null criterion list makes the main overload use every leaf.
     */
    public static void reloadSpatialData(Model thiz,DSMModel _sm,WebMapObjController mapController,DSMAlternative alt)
    {
        ArrayList<DSMAlternative> altList=new ArrayList<DSMAlternative>();
        altList.add(alt);
        reloadSpatialData(thiz,_sm,mapController,null,altList);
    }

    /**
     * A null or empty criterion list becomes all leaves, and a null or empty alternative list
     * becomes all alternatives. Only criteria with "is_map" are kept. If either list ends up
     * empty, no fetch happens. The empty result then fails the row-count check in
     * updateDataForCriteriaAndAlternatives, so no performance is written.
     */
    public static void reloadSpatialData(Model thiz,DSMModel _sm,WebMapObjController mapController,
           ArrayList<DSMCriterion> critsToLoad,ArrayList<DSMAlternative> altsToLoad)
    {
        if (critsToLoad==null || critsToLoad.size()==0) critsToLoad=_sm.getLeaves();
        ArrayList<DSMCriterion> mapCritsToLoad=new ArrayList<DSMCriterion>();

        for (int i=0;i<critsToLoad.size();i++)
        {
            DSMCriterion crit=(DSMCriterion)critsToLoad.get(i);
            if (crit.getParam("is_map")!=null)
            {
                mapCritsToLoad.add(crit);

            }
        }
        if (altsToLoad==null || altsToLoad.size()==0) altsToLoad=_sm.getAlternatives();        

        System.out.println("reloadSpatialData: crits - "+mapCritsToLoad.size()+" alts - "+altsToLoad.size());
     
        Vector<Vector<Double>> result=new Vector<Vector<Double>>();

        if (mapCritsToLoad.size()>0 && altsToLoad.size()>0)
            result=getMapCriterionPerformances(mapCritsToLoad,altsToLoad,mapController);

        updateDataForCriteriaAndAlternatives(_sm,mapCritsToLoad,altsToLoad, result);
    }

  
    /**
     * Builds the layer and attribute requests for the map controller by the approach reported by
     * WebDSMController. Approach 0 passes per-alternative layer type, layer index, attribute name
     * and each criterion's function type. Any other approach passes only the alternative names and
     * one attribute name per criterion. The result is read later as one row per criterion in list
     * order, each row indexed like the alternatives.
     */
    protected static Vector<Vector<Double>> getMapCriterionPerformances(
            ArrayList<DSMCriterion> crits, ArrayList<DSMAlternative> alts,
            WebMapObjController mapController)
    {
        String[] altNames=new String[alts.size()];

        for(int i=0;i<alts.size();i++)
        altNames[i]=alts.get(i).getName();

        int approach=WebDSMController.getApproach();
        Vector<Vector<Double>> result;

        // approach 0: layer and attribute are resolved per alternative
        if (approach==0)
        {
            int[][] ltypes=new int[crits.size()][altNames.length];
            int[][] lindices=new int[crits.size()][altNames.length];
            String[][] attrNames=new String[crits.size()][altNames.length];

            int[] ftypes=new int[crits.size()];

            for (int i=0;i<crits.size();i++)
            {
                DSMCriterion c=crits.get(i);

                // Every map criterion must carry an Integer "func_type"; a missing one fails on
                // unboxing.
                ftypes[i]=(Integer)c.getParam("func_type");

                Hashtable<String,Object[]> params=(Hashtable<String,Object[]>)c.getParam("m_alts");
                if (params==null)
                {
                    // Without "m_alts", the criterion's "dc.id", "dc.type" and "dc.name" apply to
                    // all alternatives, so the two Integer ones must be present.
                    int dcId=(Integer)c.getParam("dc.id");
                    int dcType=(Integer)c.getParam("dc.type");
                    String dcNm=(String)c.getParam("dc.name");

                    for (int j=0;j<altNames.length;j++)
                    {
                        ltypes[i][j]=dcType;
                        lindices[i][j]=dcId;
                        attrNames[i][j]=dcNm;
                    }
                }
                else
                {
                    for (int j=0;j<altNames.length;j++)
                    {
                        // Each entry is an array of layer index at 0, layer type at 1 and
                        // attribute name at 2.
                        Object[] obj=params.get(altNames[j]);
                        // An alternative with no entry keeps the array defaults: type 0, index 0
                        // and a null attribute name.
                        if (obj!=null)
                        {
                            ltypes[i][j]=(Integer)obj[1];
                            lindices[i][j]=(Integer)obj[0];
                            attrNames[i][j]=(String)obj[2];

                        }
                    }
                }
            }

            result=mapController.getCrtValuesEx(altNames,
                    ltypes,lindices,attrNames,ftypes);
        }
        else
        {
            int[] ltypes=new int[crits.size()];
            int[] lindices=new int[crits.size()];
            String[] attrNames=new String[crits.size()];
            int[] ftypes=new int[crits.size()];

            for (int i=0;i<crits.size();i++)
            {
                DSMCriterion c=crits.get(i);
                // These three arrays are filled, but only attrNames reaches getCrtValues below.
                ltypes[i]=(Integer)c.getParam("dc.type");
                lindices[i]=(Integer)c.getParam("dc.id");
                attrNames[i]=(String)c.getParam("dc.name");

                ftypes[i]=(Integer)c.getParam("func_type");

            }
            result=mapController.getCrtValues(altNames,attrNames);
         }

        return result;
    }

    /**
     * Writes one performance per criterion and alternative pair, and only when the data has
     * exactly one row per criterion. For example, two criteria and one row write nothing. Each row
     * must hold at least one entry per alternative, since Vector.get throws on a shorter row.
     */
    protected static void updateDataForCriteriaAndAlternatives(DSMModel _sm,
            ArrayList<DSMCriterion> criteria,
           ArrayList<DSMAlternative> alternatives,
           Vector<Vector<Double>> data)
    {
        if (criteria.size()>0 && data.size()==criteria.size())
        {
        for (int i=0;i<criteria.size();i++)
        {
            DSMCriterion crit=criteria.get(i);
            for (int j=0;j<alternatives.size();j++)
            {
                DSMAlternative alt=alternatives.get(j);

                // A null row or a null cell stores NaN, so every pair still gets a performance
                // value.
                double value=Double.NaN;
                Vector<Double> v=data.get(i);
                
                if (v!=null)
                {
                Double val=v.get(j);
                if (val!=null)
                    value=val;
                }
                // Performances are addressed by criterion and alternative name, so names must
                // match those in the model.
                _sm.addPerf(crit.getName(),alt.getName(),new DSMValue(value));
            }
        }

        }
    }

}
