package nc.renaelcrepus.appcache;

/**
 * What an array pool needs to know about one kind of primitive array.
 */
public interface ArrayPoolAdapter<T> {
    String getTag();

    int getArrayLength(T array);

    T newArray(int length);

    int getElementSizeInBytes();
}
