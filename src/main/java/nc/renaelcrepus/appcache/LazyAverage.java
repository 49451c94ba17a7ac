package nc.renaelcrepus.appcache;

public final class LazyAverage
{
	public int count = 0;
	public float[] values;
	public float average = 0;
	public boolean dirty = true;
	public int reserved;
	
	// Mean of all values once count reaches the array size, computed once and cached; 0 before that.
	public float getAverage()
	{
		if (count >= values.length)
		{
			if (dirty)
			{
				float sum = 0;
				for (int i=0;i<values.length;i++)
				{
					sum += values[i];
				}
				// A size of 0 gives 0/0, so the result is NaN.
				average = sum / values.length;
				// Nothing here sets dirty again, so whoever changes values must, or the old mean
				// is returned.
				dirty = false;
			}
			return average;
		} else
			return 0;
	}
	
	public LazyAverage(int size)
	{
		values = new float[size];
	}
}
