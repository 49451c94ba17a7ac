package nc.renaelcrepus.appcache;

public interface Selectable {
}
