/*
 * Callbacks that a model change source invokes when a value is changed, added or removed.
 */
package jallevo.event;

import java.util.EventListener;

public interface MFModelChangedListener extends EventListener
{
	public void valueChanged(MFModelChangedEvent e);
	public void valueAdd(MFModelChangedEvent e);
	public void valueRemove(MFModelChangedEvent e);
}
