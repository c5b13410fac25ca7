/*
 * All three style ids are blank finals set in the static block, so none is a compile-time
 * constant.
 */
package app.resource.ids;

final public class StyleIds {
    final public static int cda_structure;
    final public static int style;
    final public static int utility;

    static {
        cda_structure = 2131755008;
        style = 2131755009;
        utility = 2131755010;
    }
}
