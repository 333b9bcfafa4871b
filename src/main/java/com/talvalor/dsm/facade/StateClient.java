/*
 * Keeps a client-side copy of the model state as a static map of nested maps, and reads and writes
 * parameters in it by lowercased name. WebDSMConnector.sendRequest hands each response's state map
 * to updateState, which replaces the whole copy. Getters therefore see the last response, and
 * setters change only this local copy until the next response replaces it. Trees sit under "tree_"
 * keys, with their criteria nested inside them under "crit_"; alternatives sit under "alt_" and
 * categories under "cat_".
 */
package com.talvalor.dsm.facade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class StateClient implements Serializable
{
   /**
    * Starts empty, so before the first updateState getModelParameter returns null, and the tree,
    * criterion, alternative and category accessors fail on the missing entry.
    */
   private static HashMap<String, Object> elements = new HashMap<String, Object>();

    /**
     * full update state
     */
   public static void updateState(HashMap<String, Object> elements)
   {
       // Keeps the given map itself rather than merging it into the old one, so keys absent from
       // the new state disappear and later setters write into the caller's map.
       StateClient.elements = elements;
       printState();
   }

   public static Object getModelParameter(String paramName)
   {
      if(Helper.DEBUG) System.out.println("getModelParameter: param - "+paramName.toLowerCase());
      // The name is lowercased here and in every setter, so "Method" and "method" reach the same
      // entry.
      return elements.get(paramName.toLowerCase());
   }

   public static void setModelParameter(String paramName, Object value)
   {
      elements.put(paramName.toLowerCase(),  value);
   }


   public static Object getTreeParameter(String treeName,  String paramName)
   {
       if(Helper.DEBUG) System.out.println("getTreeParameter: tree_"+treeName.toLowerCase()+" param - "+paramName.toLowerCase());
       // The tree entry must exist; otherwise element is null and the next line throws
       // NullPointerException.
       HashMap<String, Object> element =  (HashMap<String, Object>)elements.get("tree_"+treeName.toLowerCase());
       return element.get(paramName.toLowerCase());
   }

   public static Object getCriterionParameter(String treeName, String critName, String paramName)
   {
        if(Helper.DEBUG) System.out.println("getCritParam: tree_"+treeName.toLowerCase()+" crit_"+critName.toLowerCase()+" param: "+ paramName.toLowerCase());
        // A criterion is stored inside its tree's map, so this reuses getTreeParameter with the
        // key "crit_" plus the name; e.g. tree "T1" and criterion "Cost" read
        // elements["tree_t1"]["crit_cost"].
        HashMap<String, Object> element = (HashMap<String, Object>)getTreeParameter(treeName,  "crit_"+critName.toLowerCase());
        Object value = element.get(paramName.toLowerCase());
        if(Helper.DEBUG) System.out.println(" value: "+ value);
        return value;
   }

   public static void setCriterionParameter(String treeName, String critName, String paramName, Object value)
   {
        HashMap<String, Object> element = (HashMap<String, Object>)getTreeParameter(treeName, "crit_"+critName.toLowerCase());
        // Writes into the nested map in place; nothing is sent to the model, and the next
        // updateState drops the change.
        element.put(paramName.toLowerCase(), value);
   }



   public static Object getAlternativeParameter(String altName, String paramName)
   {
        if(Helper.DEBUG) System.out.println("getAltParam: alt_"+altName.toLowerCase()+" param: " + paramName.toLowerCase());
        HashMap<String, Object> element = (HashMap<String, Object>)elements.get("alt_"+altName.toLowerCase());
        return element.get(paramName.toLowerCase());
   }

   public static void setAlternativeParameter(String altName, String paramName, Object value)
   {
        // Same in-place, local-only write as setCriterionParameter, one level shallower under the
        // "alt_" key.
        HashMap element = (HashMap) elements.get("alt_"+altName.toLowerCase());
        element.put(paramName.toLowerCase(), value);
   }


   public static Object getCategoryParameter(String catName, String paramName)
   {
        if(Helper.DEBUG) System.out.println("getCatParam: cat_"+catName.toLowerCase()+" param: " + paramName.toLowerCase());
        HashMap<String, Object> element = (HashMap<String, Object>)elements.get("cat_"+catName.toLowerCase());
        return element.get(paramName.toLowerCase());
   }

   public static void setCategoryParameter(String catName, String paramName, Object value)
   {
        HashMap element = (HashMap) elements.get("cat_"+catName.toLowerCase());
        element.put(paramName.toLowerCase(), value);
   }



   public static void printState()
   {
    // The recursive dump is built only when Helper.DEBUG is set.
    if(Helper.DEBUG) System.out.println("state: "+hashMapToString(elements,""));
   }

   private static String hashMapToString(HashMap hm, String offset)
   {
      String result = "";
      for(Iterator it = hm.keySet().iterator(); it.hasNext();)
      {
          // Keys are cast to String, so a map with a non-String key throws ClassCastException.
          String key = (String) it.next();
          Object value = hm.get(key);
          // A nested map prints its key on its own line and its entries four spaces deeper, so a
          // tree's criteria appear indented under the tree.
          if(value instanceof HashMap)
              result += (offset + key + " : " + "\n" +hashMapToString((HashMap) value, offset+"    "));
          else
              result += (offset + key + " : " + ObjectToString(value)+"\n");
      }
      return result;
   }

	public static String ObjectToString(Object value) {
    StringBuffer result = new StringBuffer();
		// Branch order matters: double[][] is also an Object[] because its rows are objects, so
		// the next branch excludes it and leaves it to the double[][] branch, while Object[][]
		// never matches double[][].
		if (value instanceof Object[][]) {
      result.append("[");
      Object[][] arr = (Object[][])value;
      for (int i = 0; i < arr.length; i++) {
        Object[] row = arr[i];
        result.append("[");
        for(int j = 0; j < row.length; j++) {
          Object d = row[j];
          result.append(d);
          if (j+1 < row.length) {
            result.append(", ");
          }
        }
        result.append("]");
        if (i+1 < arr.length) {
          result.append(",\n");
        }
      }
      result.append("]");
		} else if (value instanceof Object[] && !(value instanceof double[][])) {
      result.append("[");
      Object[] arr = (Object[])value;
      for (int i = 0; i < arr.length; i++) {
        Object d = arr[i];
        result.append(d);
        if (i+1 < arr.length) {
          result.append(", ");
        }
      }
      result.append("]");
		} else if (value instanceof double[][]) {
      result.append("[");
      double[][] arr = (double[][])value;
      for (int i = 0; i < arr.length; i++) {
        double[] row = arr[i];
        result.append("[");
        for(int j = 0; j < row.length; j++) {
          double d = row[j];
          result.append(d);
          if (j+1 < row.length) {
            result.append(", ");
          }
        }
        result.append("]");
        if (i+1 < arr.length) {
          // Rows are joined by a comma and a newline, e.g. doubles {{1,2},{3}} print as "[[1.0,
          // 2.0]," followed by "[3.0]]" on the next line.
          result.append(",\n");
        }
      }
      result.append("]");
		} else if (value instanceof double[]) {
      result.append("[");
      double[] arr = (double[])value;
      for (int i = 0; i < arr.length; i++) {
        double d = arr[i];
        result.append(d);
        if (i+1 < arr.length) {
          result.append(", ");
        }
      }
      result.append("]");
		} else {
      // Anything else, null included, goes through StringBuffer.append, giving "null" or the
      // value's toString.
      result.append(value);
    }
    return result.toString();
	}


}
