/*
 * An EventObject that carries the changed JalleVoModel together with the source that fired it.
 */
package jallevo.event;

import java.util.EventObject;

import jallevo.core.JalleVoModel;

public class MFModelChangedEvent extends EventObject
{
	private JalleVoModel model;

	public MFModelChangedEvent(Object source, JalleVoModel mdl)
	{
		super(source);
		model = mdl;
	}
	
	public JalleVoModel getPointsModel() {
		return model;
	}
}
