/*
 * Abstract factory that creates a typed view model for a given key.
 */
package nc.renaelcrepus.appcache;

public abstract class ViewModelProviderBase extends EmptyBase implements CallbackMarker {

    public abstract <T extends AttributeHolder> T createViewModel(String key, Class<T> modelClass);

}
