package nc.renaelcrepus.appcache;

/**
 * A node of the circuit drawn on the CPU scan page. CpuScanActivity keeps a list of them; the nodes pulse through
 * CpuScanActivity.updateCircuitNodes, so the items hold nothing of their own yet.
 */
public final class CircuitItem {
}
