// Stand-in for Minecraft's Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.x = this.f_82479_ = x;
        this.y = this.f_82480_ = y;
        this.z = this.f_82481_ = z;
    }

    public Vec3 m_82490_(double factor) { return new Vec3(x * factor, y * factor, z * factor); }

    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 m_82549_(Vec3 other) { return m_82520_(other.x, other.y, other.z); }

    public Vec3 m_82546_(Vec3 other) { return m_82520_(-other.x, -other.y, -other.z); }

    public double lengthSqr() { return x * x + y * y + z * z; }

    public double m_82556_() { return lengthSqr(); }

    public double m_82553_() { return Math.sqrt(lengthSqr()); }

    public Vec3 normalize() {
        double length = m_82553_();
        return length < 1.0E-4 ? ZERO : m_82490_(1.0 / length);
    }

    public Vec3 m_82541_() { return normalize(); }

    public double distanceToSqr(Vec3 other) { return m_82546_(other).lengthSqr(); }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
