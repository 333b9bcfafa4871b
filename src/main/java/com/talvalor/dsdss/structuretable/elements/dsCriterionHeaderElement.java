package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.elements.TableElement;

/**
 * Класс, описывающий критерий с точки зрения табличного представления. т.е. -
 * заголовок(первая) колонка с перечнем критериев. Соответственно -- это
 * табличный элемент( {@link TableElement}), ссылающийся на элемент(значение),
 * содержащий критерий ({@link Criterion}  ). Трансформация данного критерия
 * ограничена разработчиком.В данный момент позволяет только отображать
 * критерий.
 */
public class dsCriterionHeaderElement extends TableElement {

    /**
     * The cast in getValue holds because both constructors only accept a Criterion.
     */
    public dsCriterionHeaderElement(Criterion value) {
        super(value);
    }

    public dsCriterionHeaderElement(Criterion value, boolean editable) {
        this(value);
        // Set after the super constructor runs, so it overrides whatever that constructor leaves
        // in editable.
        this.editable = editable;
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
