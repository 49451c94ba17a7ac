package nc.renaelcrepus.appcache;

/**
 * 带标签的接口
 */
public interface Labeled {
    /**
     * 获取标签
     *
     * @return 标签字符串
     */
    String getLabel();
}
