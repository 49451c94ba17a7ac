/*
 * Reads a JSON document from a stream into nested Java values: objects become insertion-ordered
 * LinkedHashMaps, arrays become ArrayLists and numbers become Doubles. parse opens the reader and
 * calls readObject, which calls readValue for each member. readValue recurses back into readObject
 * or into itself for nested containers.
 */
package nc.renaelcrepus.appcache;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonParser
{
  public static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
  public static final JsonParser INSTANCE = new JsonParser();

  public final Map<String, Object> parse(InputStream stream)
    throws IOException
  {
    Preconditions.requireNotNullParameter(stream, StringDecoder.decode(new byte[] {}, new byte[] {}));
    JsonReader reader = null;
    Map<String, Object> map;
    try
    {
      Charset charset = Charset.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
      Preconditions.requireNotNullMessage(charset, StringDecoder.decode(new byte[] {}, new byte[] {}));
      InputStreamReader streamReader = new InputStreamReader(stream, charset);
      reader = new JsonReader(streamReader);
      map = readObject(reader);
    }
    catch (Throwable e)
    {
      // Any Throwable from setup or parsing, such as a root value that is not an object, goes to
      // concatMessage. The reader is then closed if it was created, and an empty map is returned.
      try
      {
        Preconditions.concatMessage(StringDecoder.decode(new byte[] {}, new byte[] {}), e);
      }
      finally
      {
        if (reader != null) {
          reader.close();
        }
      }
      return new LinkedHashMap<>();
    }
    // Closing the JsonReader also closes the wrapped reader and, through it, the input stream.
    reader.close();
    return map;
  }
  
  public final Object readValue(JsonReader reader)
    throws IOException
  {
    JsonToken token = reader.peek();
    if (token == null) {
      reader.skipValue();
      return null;
    }
    switch (token)
    {
    case STRING: 
      return reader.nextString();
    case NUMBER: 
      // Every number is read as a double, so 3 comes back as 3.0, and integers beyond 2^53 lose
      // precision.
      return Double.valueOf(reader.nextDouble());
    case BOOLEAN: 
      return Boolean.valueOf(reader.nextBoolean());
    case NULL: 
      reader.nextNull();
      // JSON null becomes Unit.INSTANCE rather than Java null, so a null member still appears as a
      // key in the map.
      return Unit.INSTANCE;
    case BEGIN_OBJECT: 
      return readObject(reader);
    case BEGIN_ARRAY: 
      ArrayList<Object> list = new ArrayList<>();
      reader.beginArray();
      // Elements are read until END_ARRAY, so an empty array yields an empty list.
      while (reader.peek() != JsonToken.END_ARRAY) {
        list.add(readValue(reader));
      }
      reader.endArray();
      return list;
    default: 
      reader.skipValue();
      return null;
    }
  }
  
  public final Map<String, Object> readObject(JsonReader reader)
    throws IOException
  {
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    reader.beginObject();
    while (reader.peek() == JsonToken.NAME)
    {
      String name = reader.nextName();
      // Members with an empty name have their value skipped, so {"":1,"a":2} yields {a=2.0}.
      if ((name != null) && (name.length() > 0)) {
        map.put(name, readValue(reader));
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    return map;
  }
}
