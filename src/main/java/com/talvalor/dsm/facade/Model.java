/*
 * Keeps a client-side mirror of a model held on a server. One shared instance loads trees of
 * criteria, alternatives and categories from StateClient. Each edit is sent through
 * WebDSMConnector before the local lists change and listeners are told. Settings and validity
 * flags are not cached: they are read from StateClient on every call and written back as a whole
 * table. Every event kind goes through one EventListenerList keyed by listener interface, and
 * delivery is synchronous on the calling thread.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsdss.dsm.facade.AlternativeRefreshBean;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeAddedListener;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedListener;
import com.talvalor.dsm.facade.events.CategoryAddedEvent;
import com.talvalor.dsm.facade.events.CategoryAddedListener;
import com.talvalor.dsm.facade.events.CategoryChangedEvent;
import com.talvalor.dsm.facade.events.CategoryChangedListener;
import com.talvalor.dsm.facade.events.CategoryRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryRemovedListener;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.facade.events.StructureChangedListener;

import java.awt.Color;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class Model {
    /**
     * The shared instance; getInstance(true) replaces it, and listeners registered on the old
     * instance stay with that old object.
     */
    private static Model instance = null;


    /**
     * Holds every listener kind as class/listener pairs; each fire method picks out only the
     * entries for its own class.
     */
    protected EventListenerList evtListeners = new EventListenerList();
    /**
     * These lists are filled by initModelFromState; the alternatives and categories are then kept
     * in step by the create, remove and refresh methods. The getters hand out the lists
     * themselves, so callers see later changes.
     */
    protected ArrayList<Tree> trees = new ArrayList<Tree>();
    protected ArrayList<Alternative> alternatives = new ArrayList<Alternative>();
    protected ArrayList<Category> categories = new ArrayList<Category>();


    private Model() {
        // Assigned before loading, so a getInstance call made while state is being read returns
        // this object instead of building another.
        instance = this;
        // The server is asked to update its state before StateClient is read for trees,
        // alternatives and categories.
        updateState();
        initModelFromState();
    }


    public static Model getInstance() {
        return getInstance(false);
    }

    public static Model getInstance(boolean isNew) {
        if (null == instance || isNew) {
            // The address check runs only when a new instance is about to be built; an existing
            // instance is returned without it.
            if (WebDSMConnector.getUrlString() == null) {
                throw new RuntimeException("Error in Model. Server url not set!");
            }
            instance = new Model();
        }
        return instance;
    }


    // Alternatives

    public int getAlternativesCount() {
        return alternatives.size();
    }

    public ArrayList<Alternative> getAlternatives() {
        return alternatives;
    }

    public Alternative getAlternative(int index) {
        // Indices at or past the end give null, but a negative index still throws
        // IndexOutOfBoundsException from ArrayList.get.
        if (index < alternatives.size()) {
            return alternatives.get(index);
        } else {
            return null;
        }
    }

    public Alternative getAlternative(String name) {
        Alternative alt;
        int n = alternatives.size();
        // Names match ignoring case and the first match wins; a null name matches nothing, so the
        // result is null.
        for (int i = 0; i < n; i++) {
            alt = alternatives.get(i);
            if (alt.getName().equalsIgnoreCase(name)) {
                return alt;
            }
        }
        return null;
    }

    public boolean hasAlternative(String name) {
        return getAlternative(name) != null;
    }

    public int getAlternativeIndex(Alternative alternative) {
        Alternative alt;
        int n = alternatives.size();
        for (int i = 0; i < n; i++) {
            alt = alternatives.get(i);
            // Matches by name ignoring case, not by identity, so a different object with the same
            // name gets this index.
            if (alt.getName().equalsIgnoreCase(alternative.getName())) {
                return i;
            }
        }
        return -1;
    }

    public Alternative createAlternative(String name) {
        String[] params = {"name"};
        Object[] values = {name};
        // The server request goes first; only then is the local list changed and the added event
        // fired. No check against existing names is made.
        WebDSMConnector.sendRequest("m", "create_alternative", params, values);
        Alternative alt = new Alternative(name);
        alternatives.add(alt);
        fireAlternativeAddedEvent(new AlternativeAddedEvent(alt));
        return alt;
    }

    public void removeAlternative(Alternative alternative) {
        String[] params = {"name"};
        Object[] values = {alternative.getName()};
        WebDSMConnector.sendRequest("m", "remove_alternative", params, values);
        // ArrayList.remove goes by equals, not by the case-insensitive name match the lookups use;
        // the removed event fires even if nothing was in the list.
        alternatives.remove(alternative);
        fireAlternativeRemovedEvent(new AlternativeRemovedEvent(alternative));
    }

    public void removeAllAlternatives() {
        int altCount = getAlternativesCount();
        // The count is taken once and index 0 is removed each pass because the list shrinks; every
        // removal sends its own request and fires its own event.
        for (int i = 0; i < altCount; i++) {
            Alternative alt = getAlternative(0);
            removeAlternative(alt);
        }
    }


    public void refreshAlternatives(URLConnection conn, Vector<AlternativeRefreshBean> beans) {
        String name;
        String newName;
        AlternativeRefreshBean.Operation op;
        Alternative alt;

        String[] params={"beans"};
        Object[] values={beans};
        // The whole batch goes to the server in one request; the loop below replays it on the
        // local list without further requests.
        WebDSMConnector.sendRequest("m", "refresh_alternatives", params, values);

        if (Helper.DEBUG) System.out.println("Model.refresh_alternatives: started to fire events");

        for (int i = 0; i < beans.size(); i++) {
            AlternativeRefreshBean bean = beans.get(i);
            op = bean.getOp();
            name = bean.getName();
            newName = (String)bean.getRes();
            // Looked up by the old name, after any earlier beans in this batch have already
            // changed the list.
            alt = getAlternative(name);

            if (op == AlternativeRefreshBean.Operation.REMOVED) {
                if (Helper.DEBUG) System.out.println("Model.refresh_alternatives: removed "+  name);
                if (alt != null) {
                    alternatives.remove(alt);
                    fireAlternativeRemovedEvent(new AlternativeRemovedEvent(alt));
                }
            } else if (op == AlternativeRefreshBean.Operation.RENAMED) {
                if (Helper.DEBUG) System.out.println("Model.refresh_alternatives: renamed "+  name);
                // A rename needs the alternative to exist locally and a new name; otherwise the
                // bean changes nothing.
                if (alt != null) {
                    if (newName != null) {
                        refreshAlternativeRename(name, newName);
                    }
                }
            } else if (op == AlternativeRefreshBean.Operation.ADDED) {
                if (Helper.DEBUG) System.out.println("Model.refresh_alternatives: added "+  name);
                // An add for a name already present, ignoring case, is skipped, so repeated beans
                // don't duplicate entries.
                if (alt == null) {
                    refreshAlternativeCreate(name);
                }
            } else if (op == AlternativeRefreshBean.Operation.REFRESHED) {
                if (Helper.DEBUG) System.out.println("Model.refresh_alternatives: refreshed "+  name);

                // With a new name, an existing entry is renamed, or a missing one is created under
                // the new name: a REFRESHED bean with name A and result B, when no A exists, adds
                // B. Without a new name only a missing entry is created.
                if (newName != null) {
                    if (alt == null) { // there is no such alternative in the list
                        refreshAlternativeCreate(newName);
                    } else {
                        refreshAlternativeRename(name, newName);
                    }
                } else {
                    if (alt == null) { // there is no such alternative in the list
                        refreshAlternativeCreate(name);
                    }
                }
            }

            if (Helper.DEBUG) {
                if (newName != null) {
                    System.out.println(" newName = " + newName + ";");
                } else {
                    System.out.println(";");
                }
            }
        }


        // getTree(0) is null when no tree was loaded, so this step needs at least one tree; only
        // the first tree's criteria each get one RATABLE change.
        Vector<Criterion> criteria = getTree(0).getCriteria();
        // sent after the RENAMED events so listeners see the new names
        for (int i = 0; i < criteria.size(); i++) {
            fireCriterionChangedEvent(new CriterionChangedEvent(criteria.get(i), CriterionChangedEvent.ChangeType.RATABLE));
        }

    }



    /**
     * Sends no request, because the server already received this change in the batch.
     */
    private Alternative refreshAlternativeCreate(String name) {
        Alternative rez = new Alternative(name);
        alternatives.add(rez);
        fireAlternativeAddedEvent(new AlternativeAddedEvent(rez));
        return rez;
    }



    /**
     * Both callers check that the old name is present, so alt is not null here; setNameNoRequest
     * keeps the rename local and the event carries the old name.
     */
    private void refreshAlternativeRename(String name, String newName) {
        Alternative alt = getAlternative(name);
        alt.setNameNoRequest(newName);
        fireAlternativeChangedEvent(new AlternativeChangedEvent(alt, AlternativeChangedEvent.ChangeType.RENAMED, name));
    }



    // Trees
    public Tree getTree(int index) {
        // Same bounds rule as getAlternative(int): null past the end, an exception for a negative
        // index.
        if (index < trees.size()) {
            return trees.get(index);
        } else {
            return null;
        }
    }


    // Categories

    public int getCategoriesCount() {
        return categories.size();
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public Category getCategory(int index) {
        if (index < categories.size()) {
            return categories.get(index);
        } else {
            return null;
        }
    }

    public Category getCategory(String name) {
        Category cat;
        int n = categories.size();
        for (int i = 0; i < n; i++) {
            cat = categories.get(i);
            if (cat.getName().equalsIgnoreCase(name)) {
                return cat;
            }
        }
        return null;
    }

    public boolean hasCategory(String name) {
        return getCategory(name) != null;
    }

    public int getCategoryIndex(Category category) {
        Category cat;
        int n = categories.size();
        for (int i = 0; i < n; i++) {
            cat = categories.get(i);
            if (cat.getName().equalsIgnoreCase(category.getName())) {
                return i;
            }
        }
        return -1;
    }

    public Category createCategory(String name) {
        String[] params = {"name"};
        Object[] values = {name};
        // Same order as createAlternative: request, local add, then event.
        WebDSMConnector.sendRequest("m", "create_category", params, values);
    	Category alt = new Category(name);
        categories.add(alt);
        fireCategoryAddedEvent(new CategoryAddedEvent(alt));
        return alt;
    }

    public void removeCategory(Category category) {
        String[] params = {"name"};
        Object[] values = {category.getName()};
        WebDSMConnector.sendRequest("m", "remove_category", params, values);
        // Removal goes by equals, and the event fires whether or not the category was present.
        categories.remove(category);
        fireCategoryRemovedEvent(new CategoryRemovedEvent(category));
    }

    public void removeAllCategories() {
        int catCount = getCategoriesCount();
        // Index 0 each pass, as in removeAllAlternatives, because the list shrinks after every
        // removal.
        for (int i = 0; i < catCount; i++) {
            Category cat = getCategory(0);
            removeCategory(cat);
        }
    }



    public boolean isValid() {
        // Both flags are read fresh from StateClient; the second read is skipped when the first is
        // false.
        return isValidWeights() && isValidPT();
    }

    public boolean isValidWeights() {
        // Unboxing throws NullPointerException if StateClient has no value for the key; the other
        // flag getters share this.
        return (Boolean) StateClient.getModelParameter("is_valid_weights");
    }

    public boolean isValidPT() {
        return (Boolean) StateClient.getModelParameter("is_valid_pt");
    }

    public boolean isValidCatPT() {
        return (Boolean) StateClient.getModelParameter("is_valid_cat_pt");
    }

    public boolean isCentroidCats() {
        return (Boolean) StateClient.getModelParameter("is_centroid_cats");
    }


    private void updateState() {
        String[] params={};
        Object[] values={};
        WebDSMConnector.sendRequest("m", "update_state", params, values);
    }

    public void calculate() {
        // Recalculating is only the update_state request; nothing local is reloaded.
        updateState();
    }

    public void clear() {
        String[] params={};
        Object[] values={};
        // Only the server is cleared; the local trees, alternatives and categories stay as they
        // are and no events fire.
        WebDSMConnector.sendRequest("m", "clear", params, values);
    }

    public Object getParam(String param) {
        // Every getter fetches the whole parameter table from StateClient again, so nothing is
        // cached here.
        return getParams().get(param);
    }

    public Double getParamAlpha() {
        return (Double) getParams().get("alpha");
    }

    public Integer getParamAccuracy() {
        return (Integer) getParams().get("accuracy");
    }

    public String getParamAccuracyPattern() {
        // The Integer is unboxed to int here, so a missing accuracy throws NullPointerException.
        return convertAccuracy(getParamAccuracy());
    }

    public int getParamBestN() {
        // Unboxed to int, so a missing best_n throws NullPointerException, whereas the alpha,
        // accuracy and colour getters return null.
        return (Integer) getParams().get("best_n");
    }

    public Color[] getParamColors() {
        return (Color[]) getParams().get("alt_colors");
    }



    public static String convertAccuracy(int accuracy) {
        // Builds "0." plus one zero per digit: 3 gives "0.000", while 0 or a negative value gives
        // "0.".
        StringBuffer str = new StringBuffer("0.");

        for (int i = 0; i< accuracy; i++) {
           str.append("0");
        }
        return str.toString();
    }



    public void setParamAlpha(Double alpha) {
        // Each setter reads the full table, changes one key and sends the whole table back, so the
        // other keys go along unchanged.
        Hashtable<String, Object> params = getParams();
        params.put("alpha", alpha);
        setParams(params);
    }

    public void setParamAccuracy(Integer accuracy) {
        Hashtable<String, Object> params = getParams();
        params.put("accuracy", accuracy);
        setParams(params);
    }

    public void setParamBestN(Integer bestN) {
        Hashtable<String, Object> params = getParams();
        params.put("best_n", bestN);
        setParams(params);
    }

    public void setParamColors(Color[] colors) {
        Hashtable<String, Object> params = getParams();
        params.put("alt_colors", colors);
        setParams(params);
    }



    private Hashtable<String, Object> getParams() {
        // Unchecked cast; a missing table becomes an empty one, so a setter can still fill it and
        // send it.
        Hashtable<String, Object> p = (Hashtable<String, Object>) StateClient.getModelParameter("params");
        if (p == null) {
            p = new Hashtable<String, Object>();
        }

        return p;
    }


    private void setParams(Hashtable<String, Object> hash) {
        String[] params={"params"};
        Object[] values={hash};
        WebDSMConnector.sendRequest("m", "set_params", params, values);
    }


    protected void initModelFromState() {
        Tree dt;
        Criterion tdCrit;
        String tree_nm;
        // StateClient must supply every name array read here; a null array throws
        // NullPointerException at .length.
        String[] trees_nm = (String[]) StateClient.getModelParameter("trees");

        for (int i = 0; i < trees_nm.length; i++) {

            tree_nm = trees_nm[i];
            String[] crits_nm = (String[]) StateClient.getTreeParameter(tree_nm, "crits");
            Vector<Criterion> criteria = new Vector<Criterion>();
            // Maps names to criteria so roots and parents given by name can be resolved; a
            // repeated name keeps only the last object in the map, while both stay in the vector.
            HashMap<String, Criterion> crit_to_name = new HashMap<String, Criterion>();

            dt = new Tree(tree_nm);
            for (int j = 0; j < crits_nm.length; j++) {
                String crit_nm = crits_nm[j];
                Criterion crit = new Criterion(crit_nm, dt);
                criteria.add(crit);
                crit_to_name.put(crit_nm, crit);
            }


            // The root is the criterion whose name equals the tree's name; if none matches, the
            // root is null.
            tdCrit = crit_to_name.get(tree_nm);

            //set parent for every criterion
            for (int j = 0; j < criteria.size(); j++) {
                String parent_name;
                Criterion parent;
                Criterion crit = criteria.get(j);
                parent_name = (String) StateClient.getCriterionParameter(tree_nm, crit.getName(), "parent");
                if (parent_name != null) {
                    // A parent name missing from this tree's map passes null to setParent; a
                    // criterion with no parent parameter is not touched.
                    parent = crit_to_name.get(parent_name);
                    crit.setParent(parent);
                }
            }

            dt.setRoot(tdCrit);
            dt.setCriteria(criteria);

            trees.add(dt);
        }

        String altName;
        // Lists are appended to without clearing, so calling this again on the same instance would
        // duplicate entries.
        String[] alts_nm = (String[]) StateClient.getModelParameter("alts");
        for (int i = 0; i < alts_nm.length; i++) {
            altName = alts_nm[i];
            alternatives.add(new Alternative(altName));
        }

        String catName;
        String[] cats_nm = (String[]) StateClient.getModelParameter("cats");
        for (int i = 0; i < cats_nm.length; i++) {
            catName = cats_nm[i];
            categories.add(new Category(catName));
        }

    }



    public void addCriterionChangedListener(CriterionChangedListener listener) {
        // EventListenerList keeps duplicates, so a listener added twice is called twice for each
        // event.
        evtListeners.add(CriterionChangedListener.class, listener);
    }

    public void removeCriterionChangedListener(CriterionChangedListener listener) {
        evtListeners.remove(CriterionChangedListener.class, listener);
    }

    public void fireCriterionChangedEvent(CriterionChangedEvent criterionChangedEvent) {
        CriterionChangedListener lst;
        // The array alternates class and listener entries and is not changed by later add or
        // remove calls, so changes during dispatch don't affect this pass. It is walked forward,
        // so listeners run in registration order.
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CriterionChangedListener.class) {
                lst = (CriterionChangedListener) listeners[i + 1];
                lst.criterionChanged(criterionChangedEvent);
            }
        }
    }


    public void addAlternativeChangedListener(AlternativeChangedListener listener) {
        evtListeners.add(AlternativeChangedListener.class, listener);
    }

    public void removeAlternativeChangedListener(AlternativeChangedListener listener) {
        evtListeners.remove(AlternativeChangedListener.class, listener);
    }

    void fireAlternativeChangedEvent(AlternativeChangedEvent alternativeChangedEvent) {
        AlternativeChangedListener lst;
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == AlternativeChangedListener.class) {
                lst = (AlternativeChangedListener) listeners[i + 1];
                lst.alternativeChanged(alternativeChangedEvent);
            }
        }
    }


    public void addCategoryChangedListener(CategoryChangedListener listener) {
        evtListeners.add(CategoryChangedListener.class, listener);
    }

    public void removeCategoryChangedListener(CategoryChangedListener listener) {
        evtListeners.remove(CategoryChangedListener.class, listener);
    }

    void fireCategoryChangedEvent(CategoryChangedEvent categoryChangedEvent) {
        CategoryChangedListener lst;
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CategoryChangedListener.class) {
                lst = (CategoryChangedListener) listeners[i + 1];
                lst.categoryChanged(categoryChangedEvent);
            }
        }
    }


    public void addAlternativeAddedListener(AlternativeAddedListener listener) {
        evtListeners.add(AlternativeAddedListener.class, listener);
    }

    public void removeAlternativeAddedListener(AlternativeAddedListener listener) {
        evtListeners.remove(AlternativeAddedListener.class, listener);
    }

    /**
     * Structure listeners registered through addStructureChangedListener are reached here as well.
     */
    void fireAlternativeAddedEvent(AlternativeAddedEvent alternativeAddedEvent) {
        AlternativeAddedListener lst;
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == AlternativeAddedListener.class) {
                lst = (AlternativeAddedListener) listeners[i + 1];
                lst.alternativeAdded(alternativeAddedEvent);
            }
        }
    }


    public void addCategoryAddedListener(CategoryAddedListener listener) {
        evtListeners.add(CategoryAddedListener.class, listener);
    }

    public void removeCategoryAddedListener(CategoryAddedListener listener) {
        evtListeners.remove(CategoryAddedListener.class, listener);
    }

    void fireCategoryAddedEvent(CategoryAddedEvent categoryAddedEvent) {
        CategoryAddedListener lst;
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CategoryAddedListener.class) {
                lst = (CategoryAddedListener) listeners[i + 1];
                lst.categoryAdded(categoryAddedEvent);
            }
        }
    }

    public void addCriterionAddedListener(CriterionAddedListener listener) {
        evtListeners.add(CriterionAddedListener.class, listener);
    }

    public void removeCriterionAddedListener(CriterionAddedListener listener) {
        evtListeners.remove(CriterionAddedListener.class, listener);
    }

    void fireCriterionAddedEvent(CriterionAddedEvent criterionAddedEvent) {
        CriterionAddedListener lst;
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CriterionAddedListener.class) {
                lst = (CriterionAddedListener) listeners[i + 1];
                lst.criterionAdded(criterionAddedEvent);
            }
        }
    }


    public void addAlternativeRemovedListener(AlternativeRemovedListener listener) {
        evtListeners.add(AlternativeRemovedListener.class, listener);
    }

    public void removeAlternativeRemovedListener(AlternativeRemovedListener listener) {
        evtListeners.remove(AlternativeRemovedListener.class, listener);
    }

    /**
     * Structure listeners are reached here too, through their AlternativeRemovedListener
     * registration.
     */
    void fireAlternativeRemovedEvent(AlternativeRemovedEvent alternativeRemovedEvent) {
        AlternativeRemovedListener lst;
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == AlternativeRemovedListener.class) {
                lst = (AlternativeRemovedListener) listeners[i + 1];
                lst.alternativeRemoved(alternativeRemovedEvent);
            }
        }
    }


    public void addCategoryRemovedListener(CategoryRemovedListener listener) {
        evtListeners.add(CategoryRemovedListener.class, listener);
    }

    public void removeCategoryRemovedListener(CategoryRemovedListener listener) {
        evtListeners.remove(CategoryRemovedListener.class, listener);
    }

    void fireCategoryRemovedEvent(CategoryRemovedEvent categoryRemovedEvent) {
        CategoryRemovedListener lst;
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CategoryRemovedListener.class) {
                lst = (CategoryRemovedListener) listeners[i + 1];
                lst.categoryRemoved(categoryRemovedEvent);
            }
        }
    }


    public void addCriterionRemovedListener(CriterionRemovedListener listener) {
        evtListeners.add(CriterionRemovedListener.class, listener);
    }

    public void removeCriterionRemovedListener(CriterionRemovedListener listener) {
        evtListeners.remove(CriterionRemovedListener.class, listener);
    }

    void fireCriterionRemovedEvent(CriterionRemovedEvent criterionRemovedEvent) {
        CriterionRemovedListener lst;
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CriterionRemovedListener.class) {
                lst = (CriterionRemovedListener) listeners[i + 1];
                lst.criterionRemoved(criterionRemovedEvent);
            }
        }
    }


    public void addStructureChangedListener(StructureChangedListener listener) {
        // EventListenerList.add throws IllegalArgumentException unless the listener is an instance
        // of the given class, so a structure listener must be usable as all four types. Category
        // additions and removals are not among them.
        evtListeners.add(AlternativeAddedListener.class, listener);
        evtListeners.add(CriterionAddedListener.class, listener);
        evtListeners.add(AlternativeRemovedListener.class, listener);
        evtListeners.add(CriterionRemovedListener.class, listener);
    }

    public void removeStructureChangedListener(StructureChangedListener listener) {
        // Must mirror the four registrations above; each call drops one matching entry for its
        // class.
        evtListeners.remove(AlternativeAddedListener.class, listener);
        evtListeners.remove(CriterionAddedListener.class, listener);
        evtListeners.remove(AlternativeRemovedListener.class, listener);
        evtListeners.remove(CriterionRemovedListener.class, listener);
    }

}
