package nc.renaelcrepus.appcache;

public interface IdProvider {

    Identifier getId();
}
