/*
 * Insertion-ordered map kept as a doubly linked list of immutable key/value nodes, where removing
 * an entry during iteration does not break live iterators. iterator() and iteratorWithAdditions()
 * register each iterator they create in a weak map. remove() tells every registered iterator about
 * the node before unlinking it, so each can move its cursor or end off that node. Lookups scan
 * from the head using equals, so find, put and remove are linear. put never overwrites an existing
 * key.
 */
package nc.renaelcrepus.appcache;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 基于双向链表的映射，遍历期间可以安全移除元素
 *
 * @param <K> 键类型
 * @param <V> 值类型
 */
@SuppressWarnings("rawtypes")
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
	public Node<K, V> head;
	public Node<K, V> tail;

	// 移除节点时需要通知的迭代器
	public WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
	/**
	 * Counts linked nodes. pushTail raises it, and remove lowers it only when the key was found.
	 */
	public int size = 0;

	public Node<K, V> find(K k) {
		Node<K, V> kvNode = head;
		// Scans from the head and returns null when no node's key equals k.
		while (kvNode != null && !kvNode.key.equals(k)) {
			kvNode = kvNode.next;
		}
		return kvNode;
	}

	/**
	 * 在集合尾部添加值
	 *
	 * @param key 遵守equals & hashCode协议
	 * @param v   值
	 * @return 节点对象
	 */
	public Node<K, V> pushTail(K key, V v) {
		// No duplicate check happens here; put does the lookup before calling it.
		Node<K, V> entry = new Node<>(key, v);
		size++;
		if (tail == null) {
			head = tail = entry;
			return entry;
		} else {
			tail.next = entry;
			entry.previous = tail;
			tail = entry;
		}
		return entry;
	}

	@Override
	public Iterator<Map.Entry<K, V>> iterator() {
		AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
		// Registered so remove() can adjust it, and the weak map lets abandoned iterators be
		// collected. The end is fixed at the current tail, so entries appended later are not
		// visited.
		iterators.put(iterator, false);
		return iterator;
	}

	/**
	 * 添加键值对
	 *
	 * @param key   遵守equals & hashCode协议
	 * @param value 允许null
	 * @return V 原值  O(n)
	 */
	public V put(K key, V value) {
		Node<K, V> entry = find(key);
		// An existing key keeps its old value: the new value is discarded and the old one is
		// returned.
		if (entry != null) {
			return entry.value;
		}
		pushTail(key, value);
		return null;
	}

	@Override
	public String toString() {
		StringBuilder result = StringBuilders.startBuilder("[");
		Iterator<Map.Entry<K, V>> iterator = iterator();
		while (iterator.hasNext()) {
			result.append(iterator.next().toString());
			if (iterator.hasNext()) {
				result.append(", ");
			}
		}
		result.append("]");
		return result.toString();
	}

	/**
	 * 移除目标值
	 * @param key - 从集合删除的key  O(n)
	 * @return V 原值
	 */
	public V remove(K key) {
		Node<K, V> toRemove = find(key);
		if (toRemove == null) return null;
		size--;
		// Iterators are notified while the node still has its links, because they step to its
		// neighbours.
		if (!iterators.isEmpty()) {
			for (SupportRemove<K, V> iter : iterators.keySet()) {
				iter.supportRemove(toRemove);
			}
		}

		// A node with no previous is the head, and one with no next is the tail. Example: removing
		// B from A,B,C links A.next to C and C.previous to A.
		if (toRemove.previous != null) {
			toRemove.previous.next = toRemove.next;
		} else {
			head = toRemove.next;
		}

		if (toRemove.next != null) {
			toRemove.next.previous = toRemove.previous;
		} else {
			tail = toRemove.previous;
		}

		// Clearing the links keeps the detached node from referring back into the list.
		toRemove.next = null;
		toRemove.previous = null;
		return toRemove.value;
	}

	public static class Node<K, V> implements Map.Entry<K, V> {
		public final K key;
		public final V value;
		public Node<K, V> next;
		public Node<K, V> previous;

		public Node(K key, V value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public K getKey() {
			return key;
		}

		@Override
		public V getValue() {
			return value;
		}

		@Override
		public V setValue(V value) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Node)) {
				return false;
			}
			Node node = (Node) obj;
			return this.key.equals(node.key) && this.value.equals(node.value);
		}

		@Override
		public String toString() {
			return key + "=" + value;
		}

		@Override
		public int hashCode() {
			return key.hashCode() ^ value.hashCode();
		}
	}

	public static abstract class BaseIterator<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
		public Node<K, V> end;
		public Node<K, V> cursor;

		public BaseIterator(Node<K, V> cursor, Node<K, V> end) {
			this.end = end;
			this.cursor = cursor;
		}

		@Override
		public boolean hasNext() {
			return cursor != null;
		}

		@Override
		public Map.Entry<K, V> next() {
			Node<K, V> result = cursor;
			// Stops once the end node has been returned. Example: over A,B,C with end C, the call
			// that returns C sets the cursor to null.
			cursor = cursor != end && end != null ? advance(cursor) : null;
			return result;
		}

		// 遍历方向上的下一个节点
		public abstract Node<K, V> advance(Node<K, V> start);

		// 遍历反方向上的节点
		public abstract Node<K, V> retreat(Node<K, V> start);

		/**
		 * 将旧端点推给前一个端点
		 * 如果起始位置为旧端点，则它将无效，找到新的端点
		 *
		 * @param node 要删除的节点
		 */
		@Override
		public void supportRemove(Node<K, V> node) {
			// When the cursor and the end are both the removed node, the walk is over. Both are
			// cleared, so the later checks find no match.
			if (end == node && node == cursor) {
				cursor = null;
				end = null;
			}
			if (end == node) {
				end = retreat(end);
			}
			// Example: over A,B,C with the cursor at B and end C, removing B moves the cursor to
			// C. Removing C instead moves the end back to B.
			if (cursor == node) {
				cursor = cursor != end && end != null ? advance(cursor) : null;
			}
		}
	}

	public static class AscendingIterator<K, V> extends BaseIterator<K, V> {

		public AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
			super(start, expectedEnd);
		}

		@Override
		public Node<K, V> advance(Node<K, V> start) {
			return start.next;
		}

		@Override
		public Node<K, V> retreat(Node<K, V> start) {
			return start.previous;
		}
	}

	/**
	 * Descending iterator from the tail to the head
	 *
	 * @param <K> the type of the key
	 * @param <V> the type of the value
	 */
	public static class DescendingIterator<K, V> extends BaseIterator<K, V> {

		public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
			super(start, expectedEnd);
		}

		@Override
		public Node<K, V> advance(Node<K, V> start) {
			return start.previous;
		}

		@Override
		public Node<K, V> retreat(Node<K, V> start) {
			return start.next;
		}
	}

	/**
	 * Tracks the last returned node rather than the next one, so hasNext and next read
	 * current.next at call time and also see nodes appended after the iterator was created.
	 */
	public class ForwardIterator implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
		public Node<K, V> current;
		public boolean beforeStart = true;

		@Override
		public boolean hasNext() {
			if (beforeStart) {
				return head != null;
			}
			return current != null && current.next != null;
		}

		@Override
		public Map.Entry<K, V> next() {
			if (beforeStart) {
				beforeStart = false;
				current = head;
			} else {
				current = current != null ? current.next : null;
			}
			return current;

		}

		@Override
		public void supportRemove(Node<K, V> entry) {
			if (entry == current) {
				// Steps back to the removed node's predecessor, whose next becomes the successor
				// after unlinking. With no predecessor, it restarts from the new head.
				current = current.previous;
				beforeStart = current == null;
			}
		}
	}

	/**
	 * @return 从头部开始遍历、移除节点时仍然有效的迭代器
	 */
	public SafeIterableMap<K, V>.ForwardIterator iteratorWithAdditions() {
		SafeIterableMap<K, V>.ForwardIterator it = new ForwardIterator();
		iterators.put(it, false);
		return it;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof SafeIterableMap)) {
			return false;
		}
		SafeIterableMap map = (SafeIterableMap) o;
		if (size != map.size) {
			return false;
		}
		// Entries are compared pairwise in list order, so the same pairs in a different order make
		// the maps unequal.
		Iterator<Map.Entry<K, V>> iterator1 = iterator();
		Iterator iterator2 = map.iterator();
		while (iterator1.hasNext() && iterator2.hasNext()) {
			Map.Entry<K, V> next1 = iterator1.next();
			Object next2 = iterator2.next();
			if ((next1 == null && next2 != null)
					|| (next1 != null && !next1.equals(next2))) {
				return false;
			}
		}
		return !iterator1.hasNext() && !iterator2.hasNext();
	}

	@Override
	public int hashCode() {
		int h = 0;
		// Sums the entry hashes, each being the key hash XOR the value hash.
		Iterator<Map.Entry<K, V>> i = iterator();
		while (i.hasNext())
			h += i.next().hashCode();
		return h;
	}

	public interface SupportRemove<K, V> {
		void supportRemove(Node<K, V> entry);
	}
}
