/*
 * Picks an EGL configuration for a GLSurfaceView by matching requested color, depth, stencil and
 * multisample sizes. The constructor stores the requested sizes and a fixed query list that asks
 * for at least 4 bits each of red, green and blue and an OpenGL ES 2 renderable config.
 * chooseConfig fetches every config matching that list, then filters and ranks them against the
 * stored sizes.
 */
package nc.renaelcrepus.appcache;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public int alphaSize;
    public int blueSize;
    public final int[] configSpec;
    public int depthSize;
    public int greenSize;
    public int minSamples;
    public int redSize;
    public int stencilSize;
    /**
     * Scratch out-parameter reused by every eglGetConfigAttrib call in chooseConfig, so each value
     * is read right after its own query.
     */
    public int[] tmpValue = new int[1];

    public EglConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize, int minSamples) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
        this.minSamples = minSamples;
        this.configSpec = new int[]{12324, 4, 12323, 4, 12322, 4, 12352, 4, 12344};
    }

    // Attribute ids: 12321-12326 alpha/blue/green/red/depth/stencil size, 12337/12338 samples/sample buffers,
    // 12512/12513 NV coverage buffers/samples, 12352 renderable type (4: OpenGL ES 2), 12344 the list's end.
    @Override
    public EGLConfig chooseConfig(EGL10 egl10, EGLDisplay display) {
        int[] numConfigs = new int[1];
        // The first call passes a null array and only fetches how many configs match, so the array
        // below can be sized exactly.
        egl10.eglChooseConfig(display, this.configSpec, null, 0, numConfigs);
        int count = numConfigs[0];
        if (count <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[count];
        egl10.eglChooseConfig(display, this.configSpec, configs, count, numConfigs);
        EGLConfig fallbackConfig = null;
        EGLConfig exactConfig = null;
        EGLConfig multisampleConfig = null;
        for (int i = 0; i < count; i++) {
            EGLConfig config = configs[i];
            // A failed attribute query counts as 0. Depth and stencil only need to reach the
            // requested sizes, so a config with 24-bit depth passes a request for 16.
            int depth = egl10.eglGetConfigAttrib(display, config, 12325, this.tmpValue) ? this.tmpValue[0] : 0;
            int stencil = egl10.eglGetConfigAttrib(display, config, 12326, this.tmpValue) ? this.tmpValue[0] : 0;
            if (depth >= this.depthSize && stencil >= this.stencilSize) {
                int red = egl10.eglGetConfigAttrib(display, config, 12324, this.tmpValue) ? this.tmpValue[0] : 0;
                int green = egl10.eglGetConfigAttrib(display, config, 12323, this.tmpValue) ? this.tmpValue[0] : 0;
                int blue = egl10.eglGetConfigAttrib(display, config, 12322, this.tmpValue) ? this.tmpValue[0] : 0;
                int alpha = egl10.eglGetConfigAttrib(display, config, 12321, this.tmpValue) ? this.tmpValue[0] : 0;
                // Remembers the first RGB565 config with no alpha; it is returned only when no
                // config matches the requested colors.
                if (fallbackConfig == null && red == 5 && green == 6 && blue == 5 && alpha == 0) {
                    fallbackConfig = config;
                }
                if (exactConfig == null && red == this.redSize && green == this.greenSize && blue == this.blueSize && alpha == this.alphaSize) {
                    // With no sampling requested, the first exact color match ends the search and
                    // is returned.
                    if (this.minSamples == 0) {
                        exactConfig = config;
                        break;
                    }
                    exactConfig = config;
                }
                int sampleBuffers = egl10.eglGetConfigAttrib(display, config, 12338, this.tmpValue) ? this.tmpValue[0] : 0;
                int samples = egl10.eglGetConfigAttrib(display, config, 12337, this.tmpValue) ? this.tmpValue[0] : 0;
                // A config becomes the multisample choice only if it is the first with exact
                // colors and has either one sample buffer with at least minSamples samples or,
                // failing that, one coverage buffer with at least minSamples coverage samples. For
                // example, a request for 8,8,8,8 with minSamples 4 accepts an RGBA8888 config with
                // 1 sample buffer and 4 samples.
                if (multisampleConfig != null || sampleBuffers != 1 || samples < this.minSamples || red != this.redSize || green != this.greenSize || blue != this.blueSize || alpha != this.alphaSize) {
                    int coverageBuffers = egl10.eglGetConfigAttrib(display, config, 12512, this.tmpValue) ? this.tmpValue[0] : 0;
                    int coverageSamples = egl10.eglGetConfigAttrib(display, config, 12513, this.tmpValue) ? this.tmpValue[0] : 0;
                    if (multisampleConfig != null || coverageBuffers != 1 || coverageSamples < this.minSamples || red != this.redSize || green != this.greenSize || blue != this.blueSize || alpha != this.alphaSize) {
                        continue;
                    }
                }
                multisampleConfig = config;
            }
        }
        // Priority is the multisample match, then exact colors without enough sampling, then
        // RGB565; the result is null when none of the three was found.
        if (multisampleConfig != null) {
            return multisampleConfig;
        }
        if (exactConfig != null) {
            return exactConfig;
        }
        return fallbackConfig;
    }
}
