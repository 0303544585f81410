/* Stand-in for Power Grid's wire: a resistance between two nodes (null is ground). */
package org.patryk3211.powergrid.electricity.sim;

import org.patryk3211.powergrid.electricity.sim.node.INode;

public record ElectricWire(double resistance, INode node1, INode node2) {}
