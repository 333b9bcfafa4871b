package com.talvalor.dsmlib2;

/**
 * Класс, предназначенный для хранения копии весов критерия.
 * Он представляет собой чистый набор данных и не рассчитан на дополнительную информацию.
 */

public class DSMCloneWeights {
    /**
     * Если данный флаг установлен, то в качестве веса используется swing-вес, иначе - pairwise
     */
    private boolean swingFlag;
    
    /**Тип веса, соответствует классу DSMWeight, принимает одно из значений - W_DIRECT, W_RANKING, W_RATING, W_PAIRWISE или W_SWING
     */
    private int wType;
    
    /**
     * Pairwise-матрица значений.
     * Используется при	swingFlag = false;
     */
    private double[][] pairMatrix;
    
    /**Собственно вес, рассчитанный непосредственно пользователем или классами DSMValue
     */
    private DSMValue indWeight;
    
    /**Нормировочный вес.
     */
    private DSMValue normWeight;
    
    /**Комплексный вес.
     */
    private DSMValue compWeight;
    
    /**
     * Значение swing-веса, используется при swingFlag=true
     */
    private DSMValue swingWeight;
    
    /**
     * Значение нормированного swing-веса, используется при swingFlag=true
     */
    private DSMValue swingNormWeight;

    /**
     * Производит заполнение данных из класса DSMCriterion.
     * @param cr Основной класс критерия.
     */
    public void fillData(DSMCriterion cr) {
        if (cr == null)
            return;
        
        swingFlag = cr.isSwingFlag();
        wType = cr.getWType();
        indWeight = DSMValue.cloneValue(cr.getIndWeight());
        normWeight = DSMValue.cloneValue(cr.getNormWeight());
        compWeight = DSMValue.cloneValue(cr.getCompWeight());
        swingWeight = DSMValue.cloneValue(cr.getSwingWeight());
        swingNormWeight = DSMValue.cloneValue(cr.getSwingNormWeight());

        double[][] pm = cr.getPairMatrix();

        if (pm != null) {
            int len = pm.length;
            pairMatrix = new double[len][len];

            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len; j++) {
                    pairMatrix[i][j] = pm[i][j];
                }
            }
        } else pairMatrix = null;
    }
    
    /**
     * Геттер для поля compWeight.
     * @see DSMValue
     */
    public DSMValue getCompWeight() {
        return compWeight;
    }
    
    /**
     * Геттер для поля indWeight.
     * @see DSMValue
     */
    public DSMValue getIndWeight() {
        return indWeight;
    }
    
    /**
     * Геттер для поля normWeight.
     * @see DSMValue
     */
    public DSMValue getNormWeight() {
        return normWeight;
    }
    
    /**
     * Геттер для поля pairMatrix.
     */
    public double[][] getPairMatrix() {
        return pairMatrix;
    }
    
    /**
     * Геттер для поля boolean swingFlag
     */
    public boolean isSwingFlag() {
        return swingFlag;
    }
    
    /**
     * Геттер для поля swingNormWeight.
     */
    public DSMValue getSwingNormWeight() {
        return swingNormWeight;
    }
    
    /**
     * Геттер для поля swingWeight.
     */
    public DSMValue getSwingWeight() {
        return swingWeight;
    }
    
    /**
     * Геттер для поля wType.
     */
    public int getWType() {
        return wType;
    }
}
