/*
 * Holds one variable of a linear system: its kind, constant value and a growing list of the
 * ArrayRow objects it appears in. addRow and removeRow keep that list, while updateRows and
 * removeFromRows call into each listed row with the system and then empty it. reset returns the
 * fields to their starting values so the object can be used again.
 */
package nc.renaelcrepus.appcache;

import java.util.Arrays;

public class SolverVariable {
	public static int idCounter = 1;
	public int id = -1;
	public int sourceIndex = -1;
	public String name;
	public float constant;
	public float weight = 0;
	public boolean isUsed = false;
	public boolean isInUse = false;
	public Type type;
	public ArrayRow[] rows = new ArrayRow[16];
	public int rowCount = 0;
	public int pivotIndex = -1;
	public float[] coefficients = new float[9];
	public int numConstants = 0;
	public boolean isBasic = false;
	public float[] delta = new float[9];
	public int refCount = 0;
	
	
	public SolverVariable(Type typ)
	{
		this.type = typ;
	}

	public final void addRow(ArrayRow row)
	{
		// Rows are compared by identity, so adding a row that is already present changes nothing.
		for (int i = 0; i < rowCount; i++)
		{
			if (rows[i] == row) return;
		}
		if (rowCount >= rows.length)
		{
			// The array doubles when full: the 17th distinct row grows 16 slots to 32.
			rows = Arrays.copyOf(rows, rows.length * 2);
		}
		rows[rowCount] = row;
		rowCount++;
	}
	
	public void reset()
	{
		this.name = null;
		this.type = SolverVariable.Type.UNKNOWN;
		this.refCount = 0;
		this.id = -1;
		this.pivotIndex = -1;
		this.constant = 0;
		this.isUsed = false;
		this.isInUse = false;
		this.sourceIndex = -1;
		this.weight = 0;
		// Only the occupied slots are cleared; the array keeps its current capacity.
		for (int i = 0, count = rowCount; i < count; i++)
		{
			rows[i] = null;
		}
		rowCount = 0;
		numConstants = 0;
		isBasic = false;
		Arrays.fill(delta, 0);
	}

	public final void removeRow(ArrayRow row)
	{
		int count = rowCount;
		
		for (int i = 0; i < count; i++)
		{
			if (rows[i] == row)
			{
				int k = i;

				// Later rows shift left one place, so the rest keep their order; a row that is not
				// present leaves the list unchanged.
				for (; k < count - 1; ++k)
				{
					rows[k] = rows[k + 1];
				}
				rowCount -= 1;
				return;
			}
		}	
	}

	public void updateRows(LinearSystem system, float constant)
	{
		this.constant = constant;
		isUsed = true;
		isInUse = false;
		sourceIndex = -1;
		weight = 0;
		int numrows = rowCount;
		pivotIndex = -1;
		
		// Each row is updated with this variable after the new constant is stored, and the count
		// is set to 0 only after all rows are visited.
		for (int i = 0; i < numrows; i++)
		{
			rows[i].updateFromSystem(system, this, false);
		}
		rowCount = 0;
	}
	
	@Override
	public String toString()
	{
	   StringBuilder builder = StringBuilders.startBuilder("");
		// Without a name the numeric id is shown, which is -1 until one is assigned.
		if (name != null)
		{
			builder.append( name);
		}
		else
		{
			builder.append(id);
		}
		return builder.toString();
	}

	public enum Type {
		UNRESTRICTED,
		CONSTANT,
		SLACK,
		ERROR,
		UNKNOWN
		;
	}

	public final void removeFromRows(LinearSystem system, ArrayRow row)
	{
		int numrows = rowCount;
		for (int i = 0; i < numrows; i++)
		{
			rows[i].removeFromRow(system, row, false);
		}
		rowCount = 0;
	}
}
