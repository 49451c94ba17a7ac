package nc.renaelcrepus.appcache;

/** Something that holds a Context (see ContextHolder). */
public interface ContextAware {
}
