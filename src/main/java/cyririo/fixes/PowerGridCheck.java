/*
 * Checks that both the Java and the native solver of the power grid library solve the same
 * resistor divider, and logs each result through RegressionProbe.
 */
package cyririo.fixes;

import java.util.Locale;
import java.util.function.Function;

import org.patryk3211.powergrid.electricity.sim.ElectricWire;
import org.patryk3211.powergrid.electricity.sim.ElectricalNetwork;
import org.patryk3211.powergrid.electricity.sim.node.FloatingNode;
import org.patryk3211.powergrid.electricity.sim.node.INode;
import org.patryk3211.powergrid.electricity.sim.node.VoltageSourceCoupling;
import org.patryk3211.powergrid.electricity.sim.solver.IMNA;
import org.patryk3211.powergrid.electricity.sim.solver.JavaMNA;
import org.patryk3211.powergrid.electricity.sim.solver.NativeMNA;

final class PowerGridCheck {
	static void run() {
		// The native backend is required, so an unsupported platform fails the check before either
		// solve runs.
		if (!NativeMNA.isSupported()) {
			throw new AssertionError("NativeMNA.isSupported() is false");
		}
		resistorDivider("Java", JavaMNA::new);
		resistorDivider("native", NativeMNA::new);
	}

	private static void resistorDivider(String backend, Function<ElectricalNetwork, IMNA> mnaFactory) {
		var network = new ElectricalNetwork(false, mnaFactory);
		try {
			var source = new FloatingNode();
			var output = new FloatingNode();
			var voltageSource = new VoltageSourceCoupling(source, null, 0f, 5f);
			network.addNodes(new INode[]{source, output, voltageSource});
			// A 5 V source across 10 Ω then 20 Ω to the null end gives an output of 5 × 20 / 30 =
			// 10/3 V and a current of 5 / 30 = 1/6 A, the values checked below.
			network.addWire(new ElectricWire(10d, source, output));
			network.addWire(new ElectricWire(20d, output, null));
			network.warmUp(-1);
			network.calculate(1);
			var outputVoltage = output.getVoltage();
			var sourceCurrent = -voltageSource.getCurrent();
			RegressionProbe.log(String.format(Locale.ROOT,
					"powerGridBackend=%s converged=%s dividerVolts=%.9f supplyAmps=%.9f",
					backend, network.isConverged(), outputVoltage, sourceCurrent));
			// The negated comparisons also fail on a NaN result, which a plain greater-than test
			// would let through.
			if (!network.isConverged()
					|| !(Math.abs(outputVoltage - (10d / 3d)) <= 1.0e-6d)
					|| !(Math.abs(sourceCurrent - (1d / 6d)) <= 1.0e-6d)) {
				throw new AssertionError("Resistor divider failed using " + backend);
			}
		} finally {
			// Cleanup runs even when the assertion throws.
			network.cleanup();
		}
	}
}
