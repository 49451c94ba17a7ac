package nc.renaelcrepus.appcache;

/**
 * Stand-in for the graphics part of libGDX's Android backend (the Graphics its host hands out): GL does not run
 * here; {@link ContentHostImpl} holds the plain view the host shows.
 */
public interface ContentHost {
}
