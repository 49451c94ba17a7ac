package nc.renaelcrepus.appcache;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 基于 {@link ByteBuffer} 的 MediaDataSource 实现
 */
public class ByteBufferMediaDataSource extends MediaDataSource {

    /**
     * 数据缓冲区
     */
    public final ByteBuffer buffer;
    
    /**
     * 构造函数
     *
     * @param initializer 初始化器（未使用）
     * @param buffer 数据缓冲区
     */
    public ByteBufferMediaDataSource(MediaDecoder.BufferInitializer initializer, ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * 关闭数据源，无需额外操作
     */
    @Override
    public void close() {
        // Nothing to do
    }

    /**
     * 获取数据源大小
     *
     * @return 数据源大小（字节）
     */
    @Override
    public long getSize() {
        return buffer.limit();
    }

    /**
     * 从指定位置读取数据
     *
     * @param position 读取位置
     * @param dstBuffer 目标缓冲区
     * @param pos 目标偏移
     * @param size 读取大小
     * @return 实际读取的字节数，到达末尾返回 -1
     */
    @Override
    public int readAt(long position, byte[] dstBuffer, int pos, int size) {
        if (position >= buffer.limit()) {
            return -1;
        }
        ((Buffer) buffer).position((int) position);
        int bytesToGet = Math.min(size, buffer.remaining());
        buffer.get(dstBuffer, pos, bytesToGet);
        return bytesToGet;
    }
}
