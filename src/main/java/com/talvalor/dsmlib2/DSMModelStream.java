/*
 * Writes a DSMModel to a stream as UTF-8 XML and reads it back, using XStream for both directions.
 * Both methods build a fresh XStream and run makeAliases on it, so the short element names written
 * on save map back to the same classes on load. Restoring also permits, by package pattern, the
 * types XStream may build from the input, because XStream refuses to create types that are not
 * permitted. No state is shared between calls.
 */
package com.talvalor.dsmlib2;

import com.talvalor.dsmlib2.method.DSMAhp;
import com.talvalor.dsmlib2.method.DSMFlowSort;
import com.talvalor.dsmlib2.method.DSMFuzzyMAA;
import com.talvalor.dsmlib2.method.DSMFuzzyMavt;
import com.talvalor.dsmlib2.method.DSMGenericMethod;
import com.talvalor.dsmlib2.method.DSMMaut;
import com.talvalor.dsmlib2.method.DSMMavt;
import com.talvalor.dsmlib2.method.DSMProMAA;
import com.talvalor.dsmlib2.method.DSMPromethee;
import com.talvalor.dsmlib2.method.DSMTopsis;
import com.talvalor.dsmlib2.method.JRandomParams;
import com.talvalor.dsmlib2.method.JRandomWrapper;
import com.talvalor.dsmlib2.vf.PFGaussian;
import com.talvalor.dsmlib2.vf.PFLevel;
import com.talvalor.dsmlib2.vf.PFUshape;
import com.talvalor.dsmlib2.vf.PFUsual;
import com.talvalor.dsmlib2.vf.PFVindif;
import com.talvalor.dsmlib2.vf.PFVshape;
import com.talvalor.dsmlib2.vf.VFExponential;
import com.talvalor.dsmlib2.vf.VFIdent;
import com.talvalor.dsmlib2.vf.VFLinear;
import com.talvalor.dsmlib2.vf.VFPiecewise;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Класс, осуществляющий сохранение и восстановление модели в формате XML.
 */
public class DSMModelStream {
    /**
     * Maps XML element names to model, criterion, method and value-function classes. Renaming an
     * alias changes the element name written, and files saved under the old name no longer map to
     * that class on load.
     */
    private static void makeAliases(XStream xstream) {
        xstream.alias("model", DSMModel.class);
        xstream.alias("criterion", DSMCriterion.class);
        xstream.alias("alternative", DSMAlternative.class);
        xstream.alias("category", DSMCategory.class);
        xstream.alias("scale", DSMScale.class);
        xstream.alias("value", DSMValue.class);
        xstream.alias("weight", DSMWeight.class);
        // The alias is singular while the class is DSMCloneWeights; saved files use this exact
        // spelling.
        xstream.alias("dsmcloneweight", DSMCloneWeights.class);
        
        xstream.alias("ahp", DSMAhp.class);
        xstream.alias("genericmethod", DSMGenericMethod.class);
        xstream.alias("maut", DSMMaut.class);
        xstream.alias("mavt", DSMMavt.class);
        xstream.alias("fuzzymavt", DSMFuzzyMavt.class);
        xstream.alias("promaa", DSMProMAA.class);
        xstream.alias("fuzzymaa", DSMFuzzyMAA.class);
        xstream.alias("promethee", DSMPromethee.class);
        
        xstream.alias("flowsort", DSMFlowSort.class);
        
        xstream.alias("topsis", DSMTopsis.class);
        
        xstream.alias("jrandomparams", JRandomParams.class);
        xstream.alias("jrandomwrapper", JRandomWrapper.class);
        
        xstream.alias("pfgaussian", PFGaussian.class);
        xstream.alias("pflevel", PFLevel.class);
        xstream.alias("pfushape", PFUshape.class);
        xstream.alias("pfusual", PFUsual.class);
        xstream.alias("pfvindif", PFVindif.class);
        xstream.alias("pfvshape", PFVshape.class);
        

        xstream.alias("vfexponential", VFExponential.class);
        xstream.alias("vfident", VFIdent.class);
        xstream.alias("vflinear", VFLinear.class);
        xstream.alias("vfpiecewise", VFPiecewise.class);
    }
    
    /**
     * Основной метод сохранения объекта класса DSMModel.
     * @param model Заданный класс.
     * @param out Поток вывода, в который в последствии будет осуществлена запись.
     */
    public static void saveModel(DSMModel model, OutputStream out) {
        // A new instance per call avoids sharing configuration between saves and loads.
        XStream xstream = new XStream(new DomDriver("UTF-8"));
        makeAliases(xstream);

        // Serializes the whole object graph reachable from the model into the caller's stream; the
        // caller owns the stream.
        xstream.toXML(model, out);
    }
    
    /**
     * Основной метод восстановления объекта класса DSMModel.
     * @param input Поток ввода, из которого производится чтение данных.
     * @return Восстановленная модель.
     */
    public static DSMModel restoreModel(InputStream input) {
        XStream xstream = new XStream(new DomDriver("UTF-8"));
        makeAliases(xstream);
        // "**" matches a package and all its subpackages, so any class under these three prefixes
        // may be built. A class stored in a model outside them, and not otherwise permitted by
        // XStream, makes fromXML throw.
        xstream.allowTypesByWildcard(new String[] {"com.talvalor.**", "org.melrinex.**", "fuzzylib.**"});
        // Color is the one class outside the listed prefixes that this method permits explicitly.
        xstream.allowTypes(new Class[] {java.awt.Color.class});

        // If the root element does not describe a DSMModel, the cast throws ClassCastException.
        DSMModel model = (DSMModel) xstream.fromXML(input);
        
        return model;
    }
}
