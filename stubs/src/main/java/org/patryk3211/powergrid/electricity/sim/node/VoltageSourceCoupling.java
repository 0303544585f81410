/*
 * Stand-in for Power Grid's voltage source: a source of the given voltage and internal resistance
 * from the negative to the positive node (null is ground). Its unknown is the current into its
 * positive terminal, so a source that supplies the network reports a negative current.
 */
package org.patryk3211.powergrid.electricity.sim.node;

public class VoltageSourceCoupling implements INode {
    private final INode positive;
    private final INode negative;
    private final double resistance;
    private final double voltage;
    private double current;

    public VoltageSourceCoupling(INode positive, INode negative, float resistance, float voltage) {
        this.positive = positive;
        this.negative = negative;
        this.resistance = resistance;
        this.voltage = voltage;
    }

    public INode positive() { return positive; }

    public INode negative() { return negative; }

    public double resistance() { return resistance; }

    public double voltage() { return voltage; }

    public double getCurrent() { return current; }

    @Override public void receiveResult(double value) { current = value; }
}
