package nc.renaelcrepus.appcache;

public class IndexRunnable implements Runnable {
    public final FontCallback target;
    public final int index;

    public IndexRunnable(TypefaceResultDispatcher font2, FontCallback target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        target.onResult(this.index);
    }
}
