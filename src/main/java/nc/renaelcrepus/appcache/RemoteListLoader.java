/*
 * Bridges a remote scan service to a JunkScanManager.ScanCallback once onLoaded receives a
 * RemoteInterface. onLoaded registers the item list together with a binder stub, whose callbacks
 * arrive on binder threads and are reposted through holder.handler. The shared holder.running flag
 * gates delivery. Non-terminal events pass only while it is true. Each terminal path flips it with
 * compareAndSet(true, false), so only the caller that wins posts its final notification. Every
 * path that ends the scan also removes request.listener from the ConnectionManager singleton.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

import java.util.List;

public class RemoteListLoader implements ConnectionManager.ResultListener {
    @Override
    public void onCompleted() {
        StringDecoder.decode(
                new byte[]{}, new byte[]{});
        StringDecoder.decode(
                new byte[]{}, new byte[]{});
        // Only the call that stops the scan posts onSizeChanged(0, items.size()), but the listener
        // is removed either way.
        boolean shouldNotify = holder.running.compareAndSet(true, false);
        if (shouldNotify) {
            holder.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // items.size() is read when the runnable runs on the handler thread, not
                        // when it is posted.
                        listener.onSizeChanged(0, items.size());
                    }
                }
            });
        }
        ConnectionManager.InstanceHolder.instance.removeListener(request.listener);
    }

    @Override
    public void onLoaded(RemoteInterface remote) {
        StringDecoder.decode(
                new byte[]{}, new byte[]{});
        StringDecoder.decode(
                new byte[]{}, new byte[]{});
        // If the scan was already stopped, a size notification is still posted. The removal
        // happens inside that runnable, so it runs after the notification on the handler thread.
        if (!holder.running.get()) {
            holder.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSizeChanged(0, items.size());
                    }
                    ConnectionManager.InstanceHolder.instance.removeListener(request.listener);
                }
            });
            return;
        }
        try {
            remote.registerCallback(items, new ScanService.Stub() {
                @Override
                public void updateRange(final int start, final int end) {
                    // updateRange and setProgress are terminal. Whichever terminal call flips
                    // running first posts, and later ones only repeat the listener removal.
                    boolean shouldNotify = holder.running.compareAndSet(true, false);
                    if (shouldNotify) {
                        holder.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSizeChanged(start, end);
                                }
                            }
                        });
                    }
                    ConnectionManager.InstanceHolder.instance.removeListener(request.listener);
                }

                @Override
                public void showNotification(final int progress, final boolean increase, final String fileName) {
                    // showNotification and cancel read running without changing it, so they keep
                    // forwarding until a terminal call stops the scan.
                    if (holder.running.get()) {
                        holder.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onItemFound(progress, increase, fileName);
                                }
                            }
                        });
                    }
                }

                @Override
                public void cancel(final int progress) {
                    if (holder.running.get()) {
                        holder.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // A progress of 0 also marks the start. For example, cancel(0)
                                    // posts onStart() and then onProgress(0), while cancel(40)
                                    // posts only onProgress(40).
                                    if (progress == 0) {
                                        listener.onStart();
                                    }
                                    listener.onProgress(progress);
                                }
                            }
                        });
                    }
                }

                @Override
                public void setProgress(int progress, int total) {
                    boolean shouldNotify = holder.running.compareAndSet(true, false);
                    if (shouldNotify) {
                        holder.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                            }
                        });
                    }
                    ConnectionManager.InstanceHolder.instance.removeListener(request.listener);
                }
            });
        } catch (RemoteException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            // A failed registration ends the scan the way onCompleted does, with one whole-list
            // size report and the listener removed.
            boolean shouldNotify = holder.running.compareAndSet(true, false);
            if (shouldNotify) {
                holder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSizeChanged(0, items.size());
                        }
                    }
                });
            }
            ConnectionManager.InstanceHolder.instance.removeListener(request.listener);
        }
    }

    /**
     * Supplies the running flag and the handler that every listener call goes through.
     */
    public final JunkScanManager               holder;
    /**
     * May be null; each posted runnable checks it before calling.
     */
    public final JunkScanManager.ScanCallback listener;
    public final List      items;
    public final ConnectionManager.ListenerHolder request;

    public RemoteListLoader(JunkScanManager holder, JunkScanManager.ScanCallback listener,
                     List items, ConnectionManager.ListenerHolder request) {
        this.holder = holder;
        this.listener = listener;
        this.items = items;
        this.request = request;
    }
}
