/*
 * File suffixes, each with its leading dot; toString returns the suffix, so "data" + JSON gives
 * "data.json".
 */
package nc.renaelcrepus.appcache;

public enum FileExtension {
  JSON(".json"),
  ZIP(".zip");

  public final String extension;

  FileExtension(String extension) {
    this.extension = extension;
  }

  @Override
  public String toString() {
    return extension;
  }
}
