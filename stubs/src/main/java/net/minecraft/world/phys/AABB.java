// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    private final double[] min;
    private final double[] max;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Corners are kept as given; Minecraft's AABB sorts each axis so min never exceeds max.
        this.min = new double[]{minX, minY, minZ};
        this.max = new double[]{maxX, maxY, maxZ};
    }

    private static double[] of(Vec3 vector) {
        return new double[]{vector.f_82479_, vector.f_82480_, vector.f_82481_};
    }

    public AABB m_82369_(Vec3 towards) {
        double[] d = of(towards);
        return new AABB(min[0] + Math.min(d[0], 0), min[1] + Math.min(d[1], 0), min[2] + Math.min(d[2], 0),
                max[0] + Math.max(d[0], 0), max[1] + Math.max(d[1], 0), max[2] + Math.max(d[2], 0));
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(min[0] - x, min[1] - y, min[2] - z, max[0] + x, max[1] + y, max[2] + z);
    }

    public AABB m_82400_(double grow) {
        return m_82377_(grow, grow, grow);
    }

    public boolean m_82390_(Vec3 point) {
        double[] p = of(point);
        for (int i = 0; i < 3; i++) {
            if (p[i] < min[i] || p[i] >= max[i]) return false;
        }
        return true;
    }

    public boolean intersects(AABB other) {
        for (int i = 0; i < 3; i++) {
            if (min[i] >= other.max[i] || max[i] <= other.min[i]) return false;
        }
        return true;
    }

    /** Where the segment from-to first enters the box. */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] start = of(from);
        double[] step = of(to.m_82549_(from.m_82490_(-1)));
        double enter = 0;
        double exit = 1;
        for (int i = 0; i < 3; i++) {
            if (step[i] == 0) {
                if (start[i] < min[i] || start[i] > max[i]) return Optional.empty();
                continue;
            }
            double a = (min[i] - start[i]) / step[i];
            double b = (max[i] - start[i]) / step[i];
            enter = Math.max(enter, Math.min(a, b));
            exit = Math.min(exit, Math.max(a, b));
        }
        return enter <= exit ? Optional.of(from.m_82549_(to.m_82549_(from.m_82490_(-1)).m_82490_(enter))) : Optional.empty();
    }
}
