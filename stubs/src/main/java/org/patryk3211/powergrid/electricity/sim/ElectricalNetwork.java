/*
 * Stand-in for Power Grid's electrical network, solved by modified nodal analysis: one unknown per
 * floating node (its voltage) and one per voltage source (its current). Wires stamp conductances,
 * sources their constraint rows; the solver backend does the linear solve.
 */
package org.patryk3211.powergrid.electricity.sim;

import java.util.*;
import java.util.function.Function;

import org.patryk3211.powergrid.electricity.sim.node.*;
import org.patryk3211.powergrid.electricity.sim.solver.IMNA;

public class ElectricalNetwork {
    private final IMNA solver;
    private final List<INode> nodes = new ArrayList<>();
    private final List<ElectricWire> wires = new ArrayList<>();
    private boolean converged;

    public ElectricalNetwork(boolean threaded, Function<ElectricalNetwork, IMNA> solverFactory) {
        solver = solverFactory.apply(this);
    }

    public void addNodes(INode[] added) { nodes.addAll(List.of(added)); }

    public void addWire(ElectricWire wire) { wires.add(wire); }

    public void warmUp(int iterations) { calculate(1); }

    /** The network is linear, so one solve settles it. */
    public void calculate(int iterations) {
        var n = nodes.size();
        var matrix = new double[n][n];
        var rhs = new double[n];
        for (var wire : wires) {
            var conductance = 1 / wire.resistance();
            var a = nodes.indexOf(wire.node1());
            var b = nodes.indexOf(wire.node2());
            if (a >= 0) matrix[a][a] += conductance;
            if (b >= 0) matrix[b][b] += conductance;
            if (a >= 0 && b >= 0) {
                matrix[a][b] -= conductance;
                matrix[b][a] -= conductance;
            }
        }
        for (var k = 0; k < n; k++)
            if (nodes.get(k) instanceof VoltageSourceCoupling source) {
                var plus = nodes.indexOf(source.positive());
                var minus = nodes.indexOf(source.negative());
                if (plus >= 0) { matrix[plus][k] += 1; matrix[k][plus] += 1; }
                if (minus >= 0) { matrix[minus][k] -= 1; matrix[k][minus] -= 1; }
                matrix[k][k] -= source.resistance();
                rhs[k] = source.voltage();
            }
        var result = solver.solve(matrix, rhs);
        converged = true;
        for (var k = 0; k < n; k++) {
            converged &= Double.isFinite(result[k]);
            nodes.get(k).receiveResult(result[k]);
        }
    }

    public boolean isConverged() { return converged; }

    public void cleanup() {
        nodes.clear();
        wires.clear();
    }
}
