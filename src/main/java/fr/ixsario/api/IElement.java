/*
 * Contract for an element with an id, a name and an enabled flag, plus property change listeners;
 * the three constants are property names for those values.
 */
package fr.ixsario.api;

import java.beans.PropertyChangeListener;

public interface IElement {

	public static final String ID_PROP = "id"; 

	public static final String NAME_PROP = "name"; 

	public static final String ENABLE_PROP = "enabled"; 

	public IId getId();
	public void setId(IId id);
	public String getName();

	public void setName(String name);

	public boolean isEnabled();		
	public void setEnabled(final boolean enabled);
	public void addPropertyChangeListener(PropertyChangeListener listener);
	public void removePropertyChangeListener(PropertyChangeListener listener);


}
