/*
 * Holds a distribution together with, when it was built from parameters, a copy of those
 * parameters, so that a clone can rebuild it the same way.
 */
package com.talvalor.dsmlib2.method;

import org.melrinex.jrandom.JRandom;

public class JRandomWrapper {

    private JRandomParams params; // null if created from jrandom tabulation
    private JRandom jrandom;

    /**
     * The stored params are a copy, while the distribution is built from the caller's object.
     */
    public JRandomWrapper(JRandomParams params) {
        this.params = params.cloneParams();
        jrandom = JRandomUtils.createFromParams(params);
    }

    public JRandomWrapper(JRandom jrandom) {
        this.jrandom = JRandom.cloneDistr(jrandom);
        params = null;
    }

    /**
     * Rebuilds from params if present; otherwise it copies the distribution through
     * JRandom.cloneDistr.
     */
    public JRandomWrapper cloneWrapper() {
        JRandomWrapper result;
        if (params != null)
            result = new JRandomWrapper(params);
        else
            result = new JRandomWrapper(jrandom);
        return result;
    }

    public JRandom getJrandom() {
        return jrandom;
    }

    public JRandomParams getParams() {
        return params;
    }

    public double[] getCompressedRandom(int n) {
        return JRandomUtils.compressJRandom(n, jrandom);
    }
}
