/*
 * Holds one process entry with its names, importance, hidden flag, score and pids, and orders
 * entries by score.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class ProcessInfo implements Comparable {
  /**
   * Set to -1 until a real importance is assigned.
   */
  public int importance = -1;

  public boolean hidden;
  public String appName;
  public String processName;
  /**
   * 权重得分
   */
  public int score;
  /**
   * 进程Id
   */
  public List<Integer> processIds;

  @Override
  public String toString() {
    // For processIds, the output shows only the list size, or a decoded placeholder when the list
    // is null.
    return StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + '\'' +
        StringDecoder.decode(new byte[]{}, new byte[]{}) + importance +
        StringDecoder.decode(new byte[]{}, new byte[]{}) + hidden +
        StringDecoder.decode(new byte[]{}, new byte[]{}) + processName +
        StringDecoder.decode(new byte[]{}, new byte[]{}) + score +
        StringDecoder.decode(new byte[]{}, new byte[]{}) + (processIds == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : processIds.size()) +
        '}';
  }

  @Override
  public int compareTo(Object o) {
    // The cast throws ClassCastException for any argument that is not a ProcessInfo.
    ProcessInfo other = (ProcessInfo) o;
    // Sorting puts higher scores first. Comparing score 5 to score 9 gives 9 - 5 = 4, so the entry
    // with 5 sorts after the one with 9.
    return other.score - score;
  }
}
