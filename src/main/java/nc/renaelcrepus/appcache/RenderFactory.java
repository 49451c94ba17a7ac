package nc.renaelcrepus.appcache;

public interface RenderFactory {

    interface Request {
        HttpRequest2 getSource();
        int getFlags();
        int getWidth();

        int getHeight();
        HttpResponse2 setSource(HttpRequest2 request);
    }

    HttpResponse2 create(Request request);
}
