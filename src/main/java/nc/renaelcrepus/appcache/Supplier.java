package nc.renaelcrepus.appcache;

public interface Supplier {
    Object get2();
}
