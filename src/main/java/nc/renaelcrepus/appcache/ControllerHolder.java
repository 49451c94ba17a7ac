package nc.renaelcrepus.appcache;

@Deprecated
public interface ControllerHolder extends IdProvider {

    ControllerRegistry getController();
}
