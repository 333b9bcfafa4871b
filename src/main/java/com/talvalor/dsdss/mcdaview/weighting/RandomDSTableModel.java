/*
 * Table model that adds nothing to WeightingTableModel.
 */
package com.talvalor.dsdss.mcdaview.weighting;

public class RandomDSTableModel extends WeightingTableModel{

}
