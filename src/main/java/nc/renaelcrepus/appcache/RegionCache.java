package nc.renaelcrepus.appcache;

public class RegionCache {
	public KeyedCache<Region> regionsByKey = new KeyedCache<Region>(256);
	public KeyedCache<Region> pagesByKey = new KeyedCache<Region>(256);
	public KeyedCache<SolverVariable> glyphsByKey = new KeyedCache<SolverVariable>(256);
	public SolverVariable[] glyphSlots = new SolverVariable[32];
}
