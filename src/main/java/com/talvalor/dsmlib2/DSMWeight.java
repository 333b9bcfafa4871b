package com.talvalor.dsmlib2;

/**
 * Класс, предназначенный для определения весов критерия.
 */

public class DSMWeight {
    /**
     * Прямой ввод значения веса.
     */
    public final static int W_DIRECT = 0;
    
    /**
     * Ввод веса через ранжирование.
     */
    public final static int W_RANKING = 1;
    
    /**
     * Ввод веса через рейтинг.
     */
    public final static int W_RATING = 2;
    
    /**
     * Pairwise-значения. В этом случае веса определяются по сравнению критериев попарно.
     */
    public final static int W_PAIRWISE = 3;
    
    /**
     * SWING технология.
     */
    public final static int W_SWING = 4;
    
    /** тип ввода веса, одна из констант W_*
     */
    private int type;
    
    /** шкала веса.
     */
    private DSMScale scale;
    
    /**значение веса
     */
    private DSMValue value;
    
    /**
     * Производит статическое создание веса.
     * Возвращает null, если тип выходит за рамки констант.
     */
    public static DSMWeight createWeight(int t) {
        if ((t < W_DIRECT) || (t > W_SWING))
            return null;
        
        return new DSMWeight(t);
    }

    public DSMWeight(int t) {  
    }
}
