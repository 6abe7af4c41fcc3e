/*
 * Holds resource ids as int constants in nested holder classes, one per resource kind. Styleable
 * is different: it pairs int arrays of attribute ids with index constants that name positions in
 * those arrays. Every holder has a private constructor, so all access is static. The single-int
 * fields are compile-time constants, so Java copies their values into any class that reads them,
 * and changing one means recompiling those readers. Where an Attr entry exists, each Styleable
 * index constant is named after its array plus the suffix of the Attr entry stored at that
 * position, which ties the three pieces together.
 */
package resources;

/**
 *          Resource ids, grouped by resource type.
 */
public final class AppResources {

    private AppResources() { }

    /** Attribute ids. */
    public static final class Attr {
        /**
         * Several of these values are repeated as literals inside the Styleable arrays:
         * attr_7f040037 equals ColorStateListItem[3] and attr_7f0404f0 equals Font[9]. The arrays
         * do not reference these fields, so a value changed here must also be changed there.
         */
        public static final int attr_7f040037 = 2130968631;
        public static final int attr_7f040145 = 2130968901;
        public static final int attr_7f0401fb = 2130969083;
        public static final int attr_7f0401fd = 2130969085;
        public static final int attr_7f0401fe = 2130969086;
        public static final int attr_7f0401ff = 2130969087;
        public static final int attr_7f040200 = 2130969088;
        public static final int attr_7f040201 = 2130969089;
        public static final int attr_7f040202 = 2130969090;
        public static final int attr_7f040204 = 2130969092;
        public static final int attr_7f040205 = 2130969093;
        public static final int attr_7f040206 = 2130969094;
        public static final int attr_7f04027d = 2130969213;
        public static final int attr_7f040287 = 2130969223;
        public static final int attr_7f040288 = 2130969224;
        public static final int attr_7f040289 = 2130969225;
        public static final int attr_7f0402ba = 2130969274;
        public static final int attr_7f0402c4 = 2130969284;
        public static final int attr_7f0402c5 = 2130969285;
        public static final int attr_7f040427 = 2130969639;
        public static final int attr_7f0404f0 = 2130969840;

        private Attr() { }
    }

    /** Color ids. */
    public static final class Color2 {
        /**
         * No other member of this class refers to these four colors, so their order carries no
         * meaning beyond lookup by name.
         */
        public static final int color_7f06027f = 2131100287;
        public static final int color_7f060280 = 2131100288;
        public static final int color_7f0602c7 = 2131100359;
        public static final int color_7f0602cf = 2131100367;

        private Color2() { }
    }

    /** Dimen ids. */
    public static final class Dimen {
        /**
         * The values form two runs that step by one, 2131165277 to 2131165283 and 2131165754 to
         * 2131165768; listing order does not affect them.
         */
        public static final int dimen_7f07005d = 2131165277;
        public static final int dimen_7f07005e = 2131165278;
        public static final int dimen_7f07005f = 2131165279;
        public static final int dimen_7f070060 = 2131165280;
        public static final int dimen_7f070061 = 2131165281;
        public static final int dimen_7f070062 = 2131165282;
        public static final int dimen_7f070063 = 2131165283;
        public static final int dimen_7f07023a = 2131165754;
        public static final int dimen_7f07023b = 2131165755;
        public static final int dimen_7f07023c = 2131165756;
        public static final int dimen_7f07023d = 2131165757;
        public static final int dimen_7f07023e = 2131165758;
        public static final int dimen_7f07023f = 2131165759;
        public static final int dimen_7f070240 = 2131165760;
        public static final int dimen_7f070241 = 2131165761;
        public static final int dimen_7f070242 = 2131165762;
        public static final int dimen_7f070243 = 2131165763;
        public static final int dimen_7f070244 = 2131165764;
        public static final int dimen_7f070245 = 2131165765;
        public static final int dimen_7f070246 = 2131165766;
        public static final int dimen_7f070247 = 2131165767;
        public static final int dimen_7f070248 = 2131165768;

        private Dimen() { }
    }

    /** Drawable ids. */
    public static final class Drawable2 {
        /**
         * Twelve ids that step by one from 2131231080 to 2131231091; none of them appears in the
         * Styleable arrays.
         */
        public static final int drawable_7f080168 = 2131231080;
        public static final int drawable_7f080169 = 2131231081;
        public static final int drawable_7f08016a = 2131231082;
        public static final int drawable_7f08016b = 2131231083;
        public static final int drawable_7f08016c = 2131231084;
        public static final int drawable_7f08016d = 2131231085;
        public static final int drawable_7f08016e = 2131231086;
        public static final int drawable_7f08016f = 2131231087;
        public static final int drawable_7f080170 = 2131231088;
        public static final int drawable_7f080171 = 2131231089;
        public static final int drawable_7f080172 = 2131231090;
        public static final int drawable_7f080173 = 2131231091;

        private Drawable2() { }
    }

    /** View ids. */
    public static final class Id {
        /**
         * These are listed out of numeric order (id_7f0903c4 precedes the smaller id_7f090042),
         * which has no effect because no array here depends on sorted view ids.
         */
        public static final int id_7f0903c4 = 2131297220;
        public static final int id_7f0903f5 = 2131297269;
        public static final int id_7f0903f6 = 2131297270;
        public static final int id_7f0903f7 = 2131297271;
        public static final int id_7f0903fe = 2131297278;
        public static final int id_7f0903ff = 2131297279;
        public static final int id_7f090416 = 2131297302;
        public static final int id_7f09041d = 2131297309;
        public static final int id_7f090433 = 2131297331;
        public static final int id_7f090042 = 2131296322;
        public static final int id_7f090044 = 2131296324;
        public static final int id_7f090045 = 2131296325;
        public static final int id_7f09004b = 2131296331;
        public static final int id_7f09004c = 2131296332;
        public static final int id_7f090093 = 2131296403;
        public static final int id_7f0900a9 = 2131296425;
        public static final int id_7f0900aa = 2131296426;
        public static final int id_7f0900ea = 2131296490;
        public static final int id_7f090163 = 2131296611;
        public static final int id_7f0901a5 = 2131296677;
        public static final int id_7f0901d5 = 2131296725;
        public static final int id_7f0901d6 = 2131296726;
        public static final int id_7f0901ef = 2131296751;
        public static final int id_7f0901f8 = 2131296760;
        public static final int id_7f09022d = 2131296813;
        public static final int id_7f090236 = 2131296822;
        public static final int id_7f090237 = 2131296823;
        public static final int id_7f0902d6 = 2131296982;
        public static final int id_7f0902d7 = 2131296983;
        public static final int id_7f0902dc = 2131296988;
        public static final int id_7f0902dd = 2131296989;
        public static final int id_7f0902de = 2131296990;
        public static final int id_7f090345 = 2131297093;
        public static final int id_7f090348 = 2131297096;
        public static final int id_7f090349 = 2131297097;

        private Id() { }
    }

    /** Integer ids. */
    public static final class Integer2 {
        /**
         * The only member apart from the private constructor, reached as
         * AppResources.Integer2.integer_7f0a002e.
         */
        public static final int integer_7f0a002e = 2131361838;

        private Integer2() { }
    }

    /** Layout ids. */
    public static final class Layout {
        /**
         * Six layout ids in three pairs of adjacent values: 2131493168/69, 2131493176/77 and
         * 2131493181/82.
         */
        public static final int layout_7f0c0130 = 2131493168;
        public static final int layout_7f0c0131 = 2131493169;
        public static final int layout_7f0c0138 = 2131493176;
        public static final int layout_7f0c0139 = 2131493177;
        public static final int layout_7f0c013d = 2131493181;
        public static final int layout_7f0c013e = 2131493182;

        private Layout() { }
    }

    /** String ids. */
    public static final class Str {
        /**
         * The lone string id, reached as AppResources.Str.string_7f11011c.
         */
        public static final int string_7f11011c = 2131820828;

        private Str() { }
    }

    /** Style ids. */
    public static final class Style {
        /**
         * Eight style ids whose values rise down the list; as in the other holders, position has
         * no effect on the values.
         */
        public static final int style_7f1201cf = 2131886543;
        public static final int style_7f1201d0 = 2131886544;
        public static final int style_7f1201d2 = 2131886546;
        public static final int style_7f1201d5 = 2131886549;
        public static final int style_7f1201d7 = 2131886551;
        public static final int style_7f120320 = 2131886880;
        public static final int style_7f120321 = 2131886881;
        public static final int style_7f120431 = 2131887153;

        private Style() { }
    }

    /** Styleable attribute arrays and the indices into them. */
    public static final class Styleable {
        /**
         * Font index constants run from 0 to 9, one per slot of the Font array; Font_7f0401fb = 5
         * selects Font[5] = 2130969083, the same value as Attr.attr_7f0401fb. Inserting an id into
         * Font means shifting every later index by one.
         */
        public static final int Font_01010532 = 0;
        public static final int Font_01010533 = 1;
        public static final int Font_0101053f = 2;
        public static final int Font_0101056f = 3;
        public static final int Font_01010570 = 4;
        public static final int Font_7f0401fb = 5;
        public static final int Font_7f040204 = 6;
        public static final int Font_7f040205 = 7;
        public static final int Font_7f040206 = 8;
        public static final int Font_7f0404f0 = 9;
        /**
         * Indices 0 to 11 track the twelve-element GradientColor array; none of them has a
         * matching Attr constant here.
         */
        public static final int GradientColor_0101019d = 0;
        public static final int GradientColor_0101019e = 1;
        public static final int GradientColor_010101a1 = 2;
        public static final int GradientColor_010101a2 = 3;
        public static final int GradientColor_010101a3 = 4;
        public static final int GradientColor_010101a4 = 5;
        public static final int GradientColor_01010201 = 6;
        public static final int GradientColor_0101020b = 7;
        public static final int GradientColor_01010510 = 8;
        public static final int GradientColor_01010511 = 9;
        public static final int GradientColor_01010512 = 10;
        public static final int GradientColor_01010513 = 11;
        /**
         * GradientColorItem and ColorStateListItem both hold 16843173 at slot 0, so their
         * _010101a5 constants both equal 0.
         */
        public static final int GradientColorItem_010101a5 = 0;
        public static final int GradientColorItem_01010514 = 1;
        /**
         * ColorStateListItem_7f040037 = 3 selects 2130968631, which matches Attr.attr_7f040037;
         * slot 4 holds 2130969214, which no Attr constant here names.
         */
        public static final int ColorStateListItem_010101a5 = 0;
        public static final int ColorStateListItem_0101031f = 1;
        public static final int ColorStateListItem_01010647 = 2;
        public static final int ColorStateListItem_7f040037 = 3;
        public static final int ColorStateListItem_7f04027e = 4;
        /**
         * Container_7f04027d = 0 and Container_7f040427 = 1 select Container[0] = 2130969213 and
         * Container[1] = 2130969639.
         */
        public static final int Container_7f04027d = 0;
        public static final int Container_7f040427 = 1;
        /**
         * Slot 0 holds 16842931, and slots 1 to 6 repeat the Attr values whose suffixes these
         * names carry.
         */
        public static final int Container_Layout_010100b3 = 0;
        public static final int Container_Layout_7f040287 = 1;
        public static final int Container_Layout_7f040288 = 2;
        public static final int Container_Layout_7f040289 = 3;
        public static final int Container_Layout_7f0402ba = 4;
        public static final int Container_Layout_7f0402c4 = 5;
        public static final int Container_Layout_7f0402c5 = 6;
        /**
         * Indices 0 to 5 match attr_7f0401fd through attr_7f040202; index 6 selects 2130969091,
         * which has no Attr constant here.
         */
        public static final int FontFamily_7f0401fd = 0;
        public static final int FontFamily_7f0401fe = 1;
        public static final int FontFamily_7f0401ff = 2;
        public static final int FontFamily_7f040200 = 3;
        public static final int FontFamily_7f040201 = 4;
        public static final int FontFamily_7f040202 = 5;
        public static final int FontFamily_7f040203 = 6;
        /**
         * Every array lists its ids in ascending order, which obtainStyledAttributes relies on.
         * When editing, keep that order and keep the index constants in step with the positions.
         */
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968631, 2130969214};
        public static final int[] Container = {2130969213, 2130969639};
        public static final int[] Container_Layout = {16842931, 2130969223, 2130969224, 2130969225, 2130969274,
                2130969284, 2130969285};
        public static final int[] FontFamily = {2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
                2130969090, 2130969091};
        /**
         * Ten ascending entries, one for each of the ten Font_ index constants above.
         */
        public static final int[] Font = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969083, 2130969092,
                2130969093, 2130969094, 2130969840};
        /**
         * Twelve ascending ids; GradientColor_0101019d = 0 reads slot 0, which is 16843165.
         */
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Two entries; the first, 16843173, is also ColorStateListItem[0].
         */
        public static final int[] GradientColorItem = {16843173, 16844052};

        private Styleable() { }
    }
}
