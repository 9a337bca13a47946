// Stand-in for the billing processor's purchase details (see c_2).
package c.b.a.a.a;

public class g_2 {
}
