/* Stand-in for Power Grid's native solver: the solve is handed to EJML's dense LU solver. */
package org.patryk3211.powergrid.electricity.sim.solver;

import org.ejml.data.DMatrixRMaj;
import org.ejml.dense.row.CommonOps_DDRM;
import org.patryk3211.powergrid.electricity.sim.ElectricalNetwork;

public class NativeMNA implements IMNA {
    public NativeMNA(ElectricalNetwork network) {}

    /** True where the linear algebra library loads. */
    public static boolean isSupported() {
        try {
            Class.forName("org.ejml.dense.row.CommonOps_DDRM");
            return true;
        } catch (ClassNotFoundException | LinkageError error) {
            return false;
        }
    }

    @Override
    public double[] solve(double[][] matrix, double[] rhs) {
        var x = new DMatrixRMaj(rhs.length, 1);
        if (!CommonOps_DDRM.solve(new DMatrixRMaj(matrix), new DMatrixRMaj(rhs.length, 1, true, rhs), x))
            throw new ArithmeticException("Singular network matrix");
        return x.getData();
    }
}
