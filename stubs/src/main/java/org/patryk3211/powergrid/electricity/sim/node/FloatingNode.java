/* Stand-in for Power Grid's floating node: a junction whose voltage the network solves for. */
package org.patryk3211.powergrid.electricity.sim.node;

public class FloatingNode implements INode {
    private double voltage;

    public double getVoltage() { return voltage; }

    @Override public void receiveResult(double value) { voltage = value; }
}
