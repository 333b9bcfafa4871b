package com.talvalor.dsmlib2;

import com.talvalor.dsmlib2.method.JRandomParams;
import com.talvalor.dsmlib2.method.JRandomWrapper;

import fuzzylib.core.FuzzyNumber;
import fuzzylib.core.SingletonFuzzyNumber;
import fuzzylib.core.TrapezoidalFuzzyNumber;

import org.melrinex.jrandom.JRandom;

/**
 * Класс, являющийся основным контейнером для значений. Поддерживаются следующие типы заполнения:
 * <ul>
 * <li>Точка, double,</li>
 * <li>Нечеткое число (FuzzyNumber),</li>
 * <li>Случайная величина (JRandom).</li>
 * </ul>
 */

public class DSMValue {
    public final static int UNDEFINED   = -1;
    public final static int DOUBLE      = 0;
    public final static int JRANDOM     = 1;
    public final static int FUZZY       = 2;
    
    private boolean valueSet = false;
    private boolean randomSet = false;
    private boolean fuzzySet = false;

    private double dval;
    private JRandomWrapper ranwrap;
    private FuzzyNumber fuzzy;
    
    private int type = UNDEFINED;
    
    /**
     * Конструктор из числа.
     * 
     * @param dval Заданное числовое значение.
     */
    public DSMValue(double dval) {
        this.dval = dval;
        valueSet = true;
        type = DOUBLE;
    }
        
    /**
     * Создает объект на основе org.melrinex.jrandom.JRandom
     * 
     * @param ran Заданный объект.
     * @return Созданный объект или null, если аргумент не задан.
     */
    public static DSMValue createDSMValue(JRandom ran) {
        if (ran == null) 
            return null;
        
        return new DSMValue(ran);
    }
    
    /**
     * Клонирует объект
     * 
     * @param src Клонируемый объект
     * @return Созданный объект или null, если значение не задано.
     */
    public static DSMValue cloneValue(DSMValue src) {

        if ((src == null) || (src.valueSet == false))
            return null;

        DSMValue result = new DSMValue(src.dval);
        result.valueSet = src.valueSet;
        
        if (src.fuzzy != null)
            result.fuzzy = src.fuzzy.clone();
        
        if (src.ranwrap != null) {
            result.ranwrap = src.ranwrap.cloneWrapper();
        }
        
        result.randomSet = src.randomSet;
        result.fuzzySet = src.fuzzySet;
        result.type = src.type; 
        
        return result;
    }

    /**
     * Создает при помощи библиотеки org.melrinex.jrandom объект распределения в данном интервале,
     * а также соответствующее ему трапециевидное нечеткое число.
     * @param left Левая граница.
     * @param right Правая граница.
     * @return Созданный объект или null, если интервал задан неверно.
     */
    public static DSMValue createDSMValue(double left, double right) {
        if (right >= left) {
            double[] dat = {left, right};
            JRandomParams pj = new JRandomParams(0, true, dat);
            DSMValue result = DSMValue.createDSMValue(pj);
            result.setFuzzyValue(new TrapezoidalFuzzyNumber(left, left, right, right));
            result.dval = (left + right) * 0.5;
            return result;
        }
        return null;
    }

    /**
     * Создает при помощи библиотеки org.melrinex.jrandom объект соответствующего распределения. Необходимо для сохранения числовой информации о распределении вместе с ним самим.
     * 
     * @param param Заданный объект.
     * @return Созданный объект или null, если аргумент опущен.
     * @see com.talvalor.dsmlib2.method.JRandomParams
     */
    public static DSMValue createDSMValue(JRandomParams param) {
        if (param == null)
            return null;
        
        DSMValue tmpval = new DSMValue(0.0);
        tmpval.setRandomValue(param);
        
        tmpval.dval = tmpval.getJran().average;

        return tmpval;
    }

    /**
     * Создает объект на основе нечеткого числа типа DSMValue.
     * 
     * @param f Заданное нечеткое число
     * @return Созданный объект.
     */
    public static DSMValue createDSMValue(FuzzyNumber f) {
        if (f == null)
            return null;
        return new DSMValue(f);
    }
    
    /**
     * Конструктор объекта, основанного на нечетком числе.
     * @param f Заданное нечеткое число
     */
    private DSMValue(FuzzyNumber f) {
        fuzzy = f;
        fuzzySet = true;
        valueSet = true;
        type = FUZZY;
        
        dval = fuzzy.defuzzifyCenterOfMax();
    }
    
    /**
     * Устанавливает случайное значение объект на основе данного параметра типа JRandomParams
     * 
     * @param param Заданный параметр.
     * @return Отрицательный результат в случае ошибки.
     * @see JRandomParams
     * @see JRandomWrapper
     */
    public boolean setRandomValue(JRandomParams param) {
        if (param == null)
            return false;
        
        ranwrap = new JRandomWrapper(param);
        
        valueSet = true;
        randomSet = true;
        
        type = JRANDOM;

        return true;
    }
    
    /**
     * Устанавливает случайное значение объект на основе данного распределения типа JRandom
     * 
     * @param ran Заданное распределение.
     * @return Отрицательный результат в случае ошибки.
     */
    public boolean setRandomValue(JRandom ran) {
        if (ran == null)
            return false;
        
        ranwrap = new JRandomWrapper(ran);
        valueSet = true;
        randomSet = true;
        
        type = JRANDOM;

        return true;
    }
    
    /**
     * Устанавливает нечеткое значение на основе данного нечеткого числа 
     * @param f Входной параметр.
     * @return Успешность установки.
     */
    public boolean setFuzzyValue(FuzzyNumber f) {
        if (f == null)
            return false;
        
        fuzzy = f;
        
        fuzzySet = true;
        valueSet = true;
        
        type = FUZZY;
        
        return true;
    }
    
    /**
     * Очищает случайную информацию и переключает на числовой тип.
     */
    public void unsetRandom() {
        ranwrap = null;
        randomSet = false;
        type = DOUBLE;
    }
    
    private DSMValue(JRandom ran) {
        ranwrap = new JRandomWrapper(ran);
        type = JRANDOM;
        
        randomSet = true;
        valueSet = true;
        
        dval = ranwrap.getJrandom().average;
    }
    
    /**
     * Геттер типа объекта
     * 
     * @return Числовой код типа [0 - DOUBLE, 1 - JRANDOM, 2 - FUZZY]
     */
    public int getType() {
        return type;
    }
    
    /**
     * Возвращает новое значение типа DSMValue, умноженное на заданный множитель.
     * 
     * @param factor Заданный множитель.
     * 
     * @return Результат, если значение задано, иначе null.
     */
    public DSMValue scale(double factor) {
        if (valueSet) {
            DSMValue result = new DSMValue(this.dval * factor);

            if (randomSet && ranwrap != null) {
                result.setRandomValue(JRandom.cloneDistr(ranwrap.getJrandom()));
                result.ranwrap.getJrandom().dilat(factor);
            }
            
            if (fuzzySet && fuzzy != null) {
                FuzzyNumber fun = fuzzy.mul(new SingletonFuzzyNumber(factor));
                result.setFuzzyValue(fun);
            }
            
            result.type = this.type;
            
            return result;
        }

        return null;
    }
    
    /**
     * Принудительно переключает на случайный
     */
    public void selectRandom() {
        if (valueSet && randomSet)
            type = JRANDOM;
    }
    
    /**
     * Принудительно переключает на нечеткий
     */
    public void selectFuzzy() {
        if (valueSet && fuzzySet)
            type = FUZZY;
    }
    
    /**
     * Принудительно переключает на обычный
     */    
    public void selectNumber() {
        if (valueSet)
            type = DOUBLE;
    }
    
    /**
     * Геттер на флаг заполнения значения.
     * 
     * @return Запрашиваемый флаг
     */
    public boolean isValueSet() {
        return valueSet;
    }

    /**
     * Геттер на флаг заполнения случайного.
     * 
     * @return Запрашиваемый флаг
     */
    public boolean isRandomSet() {
        return randomSet;
    }
    
    public FuzzyNumber getFuzzy() {
        return fuzzy;
    }

    /**
     * Геттер на флаг заполнения нечеткого.
     * 
     * @return Запрашиваемый флаг
     */
    public boolean isFuzzySet() {
        return fuzzySet;
    }
    
    /**
     * Геттер на случайное значение
     * 
     * @return Запрашиваемый объект
     */
    public JRandom getJran() {
        if (ranwrap == null) 
            return null;
        
        return ranwrap.getJrandom();
    }
    
    public JRandomWrapper getRanwrap() {
        return ranwrap;
    }

    /**
     * Геттер значения в чистом виде, double.
     * Используется как для числового, так и для всех прочих видов значения.
     * @return Запрашиваемое поле.
     */
    public double getDval() {
        return dval;
    }
    
    /**
     * Геттер на значение в зависимости от типа.
     * Для случайного вида берется математическое ожидание.
     * Для fuzzy - дефуззификация по центру максимумов.
     * Для числового типа - то же, что и getDval().
     * 
     * @return Запрашиваемое значение
     */
    public double getDvalTyped() {
        if (type == JRANDOM)
            return ranwrap.getJrandom().average;
        
        if (type == FUZZY)
            return fuzzy.defuzzifyCenterOfMax();
        
        return dval;
    }
    
    /**
     * Геттер на левое значение в зависимости от типа.
     * Для случайного вида берется левая граница.
     * Для fuzzy - ищет левый конец нечеткого числа.
     * Для числового типа - то же, что и getDval().
     * 
     * @return Запрашиваемое значение
     */
    public double getLeft() {
        if (type == JRANDOM)
            return ranwrap.getJrandom().left;
        
        if (type == FUZZY)
            return fuzzy.convertToPiecewise().getAlphaCut(0).getLeft();
        
        return dval;
    }
    
    /**
     * Геттер на правое значение в зависимости от типа.
     * Для случайного вида берется правая граница.
     * Для fuzzy - ищет правый конец нечеткого числа.
     * Для числового типа - то же, что и getDval().
     * 
     * @return Запрашиваемое значение
     */
    public double getRight() {
        if (type == JRANDOM)
            return ranwrap.getJrandom().right;
        
        if (type == FUZZY)
            return fuzzy.convertToPiecewise().getAlphaCut(0).getRight();
        
        return dval;
    }
}
