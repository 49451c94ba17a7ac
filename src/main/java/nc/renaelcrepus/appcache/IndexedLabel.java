/*
 * Label entry with a non-negative index and a non-null name, both checked in the constructor, plus
 * mutable style, text and color and a fixed white defaultColor.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.graphics.Color;

public class IndexedLabel {
	public LabelStyle style;
	public String label;
	public Color color;
	public final int index;
	public final String name;
	public final LabelOwner owner;
	public final Color defaultColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);

	public IndexedLabel(int index, String name, LabelOwner owner)
	{
		if(index < 0)  throw new IllegalArgumentException("index must be >= 0.");
		if(name == null) throw new IllegalArgumentException("name cannot be null.");
		this.index = index;
		this.name = name;
		this.owner = owner;
	}
	
	@Override
	public String toString()  {
		return name;
	}
}
