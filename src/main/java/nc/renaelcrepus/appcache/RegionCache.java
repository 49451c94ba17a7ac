/*
 * Groups three pools, each built with 256, and a 32-entry SolverVariable array as public mutable
 * state.
 */
package nc.renaelcrepus.appcache;

public class RegionCache {
	public ObjectPool3<ArrayRow> regionsByKey = new ObjectPool3<ArrayRow>(256);
	public ObjectPool3<ArrayRow> pagesByKey = new ObjectPool3<ArrayRow>(256);
	public ObjectPool3<SolverVariable> glyphsByKey = new ObjectPool3<SolverVariable>(256);
	public SolverVariable[] glyphSlots = new SolverVariable[32];
}
