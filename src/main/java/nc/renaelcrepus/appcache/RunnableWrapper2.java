package nc.renaelcrepus.appcache;

public final class RunnableWrapper2 implements Runnable {
    public final Runnable runnable;

    public RunnableWrapper2(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }

}
