/*
 * Mutable record for a node linking LayoutWidget references (parent, root, siblings, children)
 * with traversal flags, index ranges and weight. The constructor sets only root, priority and
 * ready, and children stays null.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;

public class TreeNode {
  public boolean visited;
  public int priority;
  public float weight = 0;
  public LayoutWidget parent;
  public LayoutWidget root;
  public boolean ready = false;
  public boolean marked;
  public int count;
  public int depth;
  public int startIndex;
  public int endIndex;
  public int size;
  public ArrayList<LayoutWidget> children;
  public LayoutWidget prev;
  public LayoutWidget next;
  public LayoutWidget head;
  public LayoutWidget leftChild;
  public LayoutWidget rightChild;
  public boolean leaf;
  public boolean open;

  public TreeNode(LayoutWidget root, int priority, boolean ready) {
    this.root = root;
    this.priority = priority;
    this.ready = ready;
  }
}
