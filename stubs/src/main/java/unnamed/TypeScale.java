// Stand-in: material3 Typography, with the styles the code reads (body is the default text style).
package unnamed;

public final class TypeScale {
    public final TextStyle body = new TextStyle(16f, TextWeight.normal);
    public final TextStyle labelStyle = new TextStyle(14f, TextWeight.emphasized);
    public final TextStyle buttonLabelStyle = new TextStyle(14f, TextWeight.emphasized);
    public final TextStyle title = new TextStyle(22f, TextWeight.normal);
}
