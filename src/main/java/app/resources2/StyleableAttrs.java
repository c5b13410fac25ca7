/*
 * Groups an array of attribute IDs for CircleImageView with constants giving each attribute's
 * position in it.
 */
package app.resources2;

public final class StyleableAttrs {

    public static final int[] CircleImageView = {
            2130903190, 2130903191, 2130903192, 2130903193
    };
    /**
     * Each constant is an index into CircleImageView; for example, index 2 selects its third
     * element.
     */
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
}
