// Stand-in for the Maps client's lifecycle delegate type (shrunk name d.b.a.a.e.c_2): the type of
// a map fragment's created map, SupportMapFragment.a.
package d.b.a.a.e;

public interface c_2 {
}
