package com.talvalor.dsmlib2;

import java.util.Collection;

/**
 * Класс, предназначенный для хранения информации о шкале.
 */

public class DSMScale {
    /**
     * Описание шкалы.
     */
    private String description;
    
    /**
     * Единицы измерения, типа "метр" или "рубль". 
     */
    private String units;
    
    /**
     * Отображаемое число цифр после запятой.
     */
    private int digits;
    
    /**
     * Если true - оценки вдоль шкалы должны быть только положительными.
     */
    private boolean positive;
    
    /**
     * Если true - шкала локальная.
     */
    private boolean local;
    
    /**
     * Левая граница оценок вдоль шкалы.
     */
    private DSMValue left = new DSMValue(0);
	
    /**
     * Правая граница оценок вдоль шкалы.
     */
    private DSMValue right = new DSMValue(1);
    
    /**
     * Конструктор объекта класса.
     * @param description Описание шкалы.
     * @param units Единицы измерения шкалы в текстовом виде.
     * @param digits Отображаемое число цифр после запятой.
     * @param positive Тип шкалы - положительная или нет.
     * @param local Тип шкалы - локальная или нет.
     */
    public DSMScale(String description, String units, int digits, boolean positive, boolean local) {
        this.description = description;
        this.units = units;
        this.digits = digits;
        this.positive = positive;
        this.local = local;
    }
    
    /**
     * Конструктор со всеми аргументами по умолчанию.
     * @param description Описание шкалы.
     */
    public DSMScale(String description) {
        this.description = description;
        this.units = "";
        this.digits = 3;
        this.positive = true;
        this.local = true;
    }
    
    /**
     * Статический метод клонирования объекта класса DSMScale
     * @param src Заданный объект
     * @return Результат.
     */
    public static DSMScale cloneScale(DSMScale src) {
        if (src == null)
            return null;
        
        DSMScale res = new DSMScale(src.getDescription(),
                src.getUnits(),
                src.getDigits(),
                src.isPositive(),
                src.isLocal());
        
        res.left = DSMValue.cloneValue(src.getLeft());
        res.right = DSMValue.cloneValue(src.getRight());
        
        return res;
    }
    
    /**
     * Метод, вычисляющий границы шкалы в виде обобщения набора интервальных значений.
     * @param ignoreFlag Нужно ли игнорировать данные, введенные как интервалы.
     * @param values Набор значений.
     * @return Отрицательный результат, если значения не определены вообще или границы совпадают.
     */
    public boolean computeBoundaries(boolean ignoreFlag, Collection<DSMValue> values) {
        if (values == null || values.size() < 1)
            return false;

        double xl = 0;
        double xr = 0;
        
        boolean first = true;
        
        for (DSMValue v : values) {
            if (v != null) {
                double vl = v.getLeft();
                double vr = v.getRight();
                
                if (ignoreFlag) {
                    vl = vr = v.getDval();
                }
                
                if (first) {
                    first = false;
                    xl = vl;
                    xr = vr;
                    continue;
                }
                
                if (xl > vl)
                    xl = vl;

                if (xr < vr)
                    xr = vr;
            }
        }
        
        if (first)
            return false;
        
        if (Math.abs(xl - xr) < 1e-20)
            return false;
        
        left = new DSMValue(xl);
        right = new DSMValue(xr);
        
        return true;
    }
    
    /**
     * Вычисляет текущую разницу между правой и левой границей.
     * @return Искомая разница.
     */
    public double getRange() {
        if (right == null || left == null)
            return 0;
        
        return right.getDval() - left.getDval();
    }
    
    /**
     * Геттер на поле описания шкалы.
     * @return Запрашиваемое поле.
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * Геттер на поле кол-ва цифр после запятой для выводимых значений.
     * @return Запрашиваемое поле.
     */
    public int getDigits() {
        return digits;
    }
    
    /**
     * Геттер на поле типа шкалы.
     * @return Запрашиваемое поле.
     */
    public boolean isLocal() {
        return local;
    }
    
    /**
     * Геттер на поле положительности (отрицательности) значений вдоль шкалы.
     * @return Запрашиваемое поле.
     */
    public boolean isPositive() {
        return positive;
    }
    
    /**
     * Геттер на поле единиц измерения.
     * @return Запрашиваемое поле.
     */
    public String getUnits() {
        return units;
    }
    
    /**
     * Сеттер на поле описания шкалы.
     * @param description Устанавливаемое значение
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Сеттер на поле кол-ва цифр после запятой для выводимых значений.
     * @param digits Устанавливаемое значение
     */
    public void setDigits(int digits) {
        this.digits = digits;
    }
    
    /**
     * Сеттер на поле типа шкалы.
     * @param local Устанавливаемое значение
     */
    public void setLocal(boolean local) {
        this.local = local;
    }
    
    /**
     * Сеттер на поле положительности (отрицательности) значений вдоль шкалы.
     * @param positive Устанавливаемое значение
     */
    public void setPositive(boolean positive) {
        this.positive = positive;
    }
    
    /**
     * Сеттер на поле единиц измерения.
     * @param units Устанавливаемое значение
     */
    public void setUnits(String units) {
        this.units = units;
    }
    
    /**
     * Геттер на поле левой границы оценок.
     * @return Запрашиваемое поле.
     */
    public DSMValue getLeft() {
    	return left;
    }
    
    /**
     * Сеттер на поле левой границы оценок.
     * @param left Устанавливаемое значение
     */
    public void setLeft(DSMValue left) {
    	this.left = left;
    }
    
    /**
     * Геттер на поле правой границы оценок.
     * @return Запрашиваемое поле.
     */
    public DSMValue getRight() {
    	return right;
    }
    
    /**
     * Сеттер на поле правой границы оценок.
     * @param right Устанавливаемое значение
     */
    public void setRight(DSMValue right) {
    	this.right = right;
    }
}
