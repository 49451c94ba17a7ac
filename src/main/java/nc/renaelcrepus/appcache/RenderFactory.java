/*
 * Builds an okhttp Response from a Request that exposes a source okhttp request, flags, width and
 * height.
 */
package nc.renaelcrepus.appcache;

import okhttp3.Response;

public interface RenderFactory {

    interface Request {
        okhttp3.Request getSource();
        int getFlags();
        int getWidth();

        int getHeight();
        Response setSource(okhttp3.Request request);
    }

    Response create(Request request);
}
