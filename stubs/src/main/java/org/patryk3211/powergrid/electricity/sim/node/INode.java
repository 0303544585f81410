/* Stand-in for Power Grid's simulation node: one unknown of the network's equations. */
package org.patryk3211.powergrid.electricity.sim.node;

public interface INode {
    /** Takes the solved value of this node's unknown. */
    void receiveResult(double value);
}
