package nc.renaelcrepus.appcache;

/**
 * Stand-in for the audio part of libGDX's Android backend (AndroidAudio): the animation plays no sound, and the
 * host has made its sound pool already.
 */
public final class ConfigHelper {

    public final AudioHost host;

    public ConfigHelper(AudioHost host, CompressionOptions options) {
        this.host = host;
    }
}
