package nc.renaelcrepus.appcache;

public class IndexedLabel {
	public LabelStyle style;
	public String label;
	public Color2 color;
	public final int index;
	public final String name;
	public final LabelOwner owner;
	public final Color2 defaultColor = new Color2(1.0F, 1.0F, 1.0F, 1.0F);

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
