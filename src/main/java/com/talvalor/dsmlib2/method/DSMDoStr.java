/*
 * Pairs a string with a number and orders instances by the number, largest first; the string plays
 * no part in comparisons.
 */
package com.talvalor.dsmlib2.method;

public class DSMDoStr implements Comparable {
    public String skey;
    public double dkey;
    
    public DSMDoStr() {}
    
    public DSMDoStr(String skey, double dkey) {
        this.skey = skey;
        this.dkey = dkey;
    }

    @Override
    public int compareTo(Object o) {
        DSMDoStr ds = (DSMDoStr) o;
        if(dkey > ds.dkey) return -1;
        if(dkey < ds.dkey) return 1;
        return 0;
    }
}
