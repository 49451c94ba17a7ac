package nc.renaelcrepus.appcache;

import okhttp3.Response;

public interface RenderFactory {

    interface Request {
        HttpRequest2 getSource();
        int getFlags();
        int getWidth();

        int getHeight();
        Response setSource(HttpRequest2 request);
    }

    Response create(Request request);
}
