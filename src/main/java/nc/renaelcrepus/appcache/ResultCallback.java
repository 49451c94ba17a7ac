/*
 * Single-method callback that receives a non-null result of type S.
 */
package nc.renaelcrepus.appcache;

import androidx.annotation.NonNull;

public interface ResultCallback<S> {
  void onResult(@NonNull S result);
}
