package nc.renaelcrepus.appcache;

public interface ValueTransform {
    Object transform(Object value);
}
