package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带分组的 LRU（最近最少使用）缓存
 *
 * @param <K> 键类型。
 * @param <V> 值类型。
 */
public class GroupedLinkedMap<K extends Poolable, V> {
  // 存储键和对应的链表节点的映射
  public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();
  // 链表的头结点，用于分组操作的起点
  public final LinkedEntry<K, V> head = new LinkedEntry<>();

  /**
   * 根据给定的键获取对应的值，如果键不存在则创建新的条目。
   *
   * @param key 用于获取值的键。
   * @return 与给定键关联的值，如果不存在则返回 null。
   */
  public V get(K key) {
    // 尝试从映射中获取键对应的链表节点
    LinkedEntry<K, V> entry = keyToEntry.get(key);
    if (entry == null) {
      // 如果不存在对应的链表节点，则创建新的链表节点
      entry = new LinkedEntry<>(key);
      // 将键和链表节点的映射关系存储到 keyToEntry 中
      keyToEntry.put(key, entry);
    } else {
      // 已有对应的链表节点，交还传入的键
      key.offer();
    }
    // 将 entry 从当前位置摘下，移到头结点之前（链表末尾）
    entry.next.prev = entry.prev;
    entry.prev.next = entry.next;
    entry.next = head;
    entry.prev = head.prev;
    entry.prev.next = entry;
    entry.next.prev = entry;
    // 删除并返回该节点的最后一个值
    return entry.removeLast();
  }

  /**
   * 从映射中删除对应值的最近最少使用的值，并返回删除的值。返回的值并不需要使用，在从映射中删除之后可以丢弃该值。
   *
   * @return 如果存在，则返回从映射中删除的值；否则返回 null。
   */
  public V removeLeastRecent() {
    // 从头结点之后开始遍历
    for (LinkedEntry<K, V> last = head.next; !last.equals(head); last = last.next) {
      // 删除并返回该节点的最后一个值
      V removed = last.removeLast();
      if (removed != null) {
        return removed;
      } else {
        // 该节点已没有值，将其从链表中摘除
        last.next.prev = last.prev;
        last.prev.next = last.next;
        // 从映射中删除键
        keyToEntry.remove(last.key);
        // 交还该节点的键
        last.key.offer();
      }
    }
    // 没有可删除的值，返回 null
    return null;
  }

  /**
   * 将指定的值添加到与指定键关联的值集合中。如果没有与键关联的值集合，则会创建一个新的值集合。
   *
   * @param key   要添加到的集合的键。
   * @param value 要添加到集合中的值。
   */
  public void put(K key, V value) {
    // 从 keyToEntry 中获取指定键关联的链表节点
    LinkedEntry<K, V> entry = keyToEntry.get(key);
    if (entry == null) {
      // 如果不存在对应的链表节点，则创建新的链表节点
      entry = new LinkedEntry<>(key);
      // 将 entry 插入到头结点之后
      entry.next.prev = entry.prev;
      entry.prev.next = entry.next;
      entry.next = head.next;
      entry.prev = head;
      head.next = entry;
      entry.next.prev = entry;
      // 将键和链表节点的映射关系存储到 keyToEntry 中
      keyToEntry.put(key, entry);
    } else {
      // 已有对应的链表节点，交还传入的键
      key.offer();
    }
    // 将值添加到链表节点中
    if (entry.values == null) {
      entry.values = new ArrayList<>();
    }
    entry.values.add(value);
  }

  /**
   * 返回形如 GroupedLinkedMap( {K1:n1}, {K2:n2} ) 的字符串，n 为该键下值的数量
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder().append("GroupedLinkedMap( ");
    // 从链表尾部开始遍历
    LinkedEntry<K, V> current = head.prev;
    boolean hadAtLeastOneItem = false;
    while (!current.equals(head)) {
      hadAtLeastOneItem = true;
      // 拼接当前节点的键和值数量
      sb
          .append('{')
          .append(current.key)
          .append(':')
          .append(current.values != null ? current.values.size() : 0)
          .append('}')
          .append(", ");
      current = current.prev;
    }
    if (hadAtLeastOneItem) {
      // 移除最后一个逗号和空格
      sb.delete(sb.length() - 2, sb.length());
    }
    return sb.append(" )").toString();
  }

  // 用于内部链表中的节点
  public static class LinkedEntry<K, V> {
    // 下一个节点（双向链表）
    public LinkedEntry<K, V> next = this;
    // 上一个节点（双向链表）
    public LinkedEntry<K, V> prev = this;
    // 值列表
    public List<V> values;
    // 键
    public final K key;

    // 创建哨兵项的构造函数
    public LinkedEntry() {
      this(null);
    }

    // 带参数的构造函数
    public LinkedEntry(K key) {
      super();
      this.key = key;
    }

    // 删除列表中的最后一个元素，并返回该元素
    public V removeLast() {
      final int valueSize = values != null ? values.size() : 0;
      return valueSize > 0 ? values.remove(valueSize - 1) : null;
    }
  }
}
