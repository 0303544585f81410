/* Stand-in for Power Grid's modified nodal analysis solver: solves matrix × x = rhs. */
package org.patryk3211.powergrid.electricity.sim.solver;

public interface IMNA {
    double[] solve(double[][] matrix, double[] rhs);
}
