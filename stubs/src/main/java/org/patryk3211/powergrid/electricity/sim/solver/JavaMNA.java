/* Stand-in for Power Grid's Java solver: Gaussian elimination with partial pivoting. */
package org.patryk3211.powergrid.electricity.sim.solver;

import org.patryk3211.powergrid.electricity.sim.ElectricalNetwork;

public class JavaMNA implements IMNA {
    public JavaMNA(ElectricalNetwork network) {}

    @Override
    public double[] solve(double[][] matrix, double[] rhs) {
        var n = rhs.length;
        var a = new double[n][];
        for (var row = 0; row < n; row++) a[row] = matrix[row].clone();
        var b = rhs.clone();
        for (var column = 0; column < n; column++) {
            var pivot = column;
            for (var row = column + 1; row < n; row++)
                if (Math.abs(a[row][column]) > Math.abs(a[pivot][column])) pivot = row;
            var swap = a[pivot]; a[pivot] = a[column]; a[column] = swap;
            var value = b[pivot]; b[pivot] = b[column]; b[column] = value;
            for (var row = column + 1; row < n; row++) {
                var factor = a[row][column] / a[column][column];
                for (var k = column; k < n; k++) a[row][k] -= factor * a[column][k];
                b[row] -= factor * b[column];
            }
        }
        var x = new double[n];
        for (var row = n - 1; row >= 0; row--) {
            var sum = b[row];
            for (var k = row + 1; k < n; k++) sum -= a[row][k] * x[k];
            x[row] = sum / a[row][row];
        }
        return x;
    }
}
