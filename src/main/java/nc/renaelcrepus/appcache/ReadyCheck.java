package nc.renaelcrepus.appcache;

public interface ReadyCheck {
  /** @return true if the object is ready */
  boolean isReady();
}
