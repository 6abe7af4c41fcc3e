/*
 * Gathers numeric identifiers as public static final int constants in nested holder classes, and
 * adds attribute-id arrays whose companion int fields give positions within each array. Within any
 * one holder class, every value has the same upper 16 bits and only the lower 16 differ; for
 * example, every ArrayIds value lies between 0x7f0c0000 and 0x7f0cffff. No method does any work.
 * The only run-time step is the static initialization of the StyleableIds arrays when that class
 * is first used.
 */
package app.resources;

/**
 * Every int field below is static final and set from a literal, which makes it a constant variable
 * in Java. A class that reads one compiles the number into its own bytecode instead of looking it
 * up. After a value here changes, each reading class keeps the old number until it is recompiled.
 * The int[] fields of StyleableIds are not constant variables, so they are read at run time.
 */
public final class ResourceIds {
    /**
     * This private constructor, together with the final modifier, means ResourceIds can be neither
     * instantiated nor subclassed from outside. Every nested class repeats the same pairing, so
     * each one serves only as a named scope for static fields reached through the class name.
     */
    private ResourceIds() {}

    /**
     * All 32 values here fall within 0x7f0c0000–0x7f0cffff. The first 28 entries rise by exactly
     * one, from 2131492864 to 2131492891, so each of them equals 2131492864 plus its position in
     * that run.
     */
    public static final class ArrayIds {
        /**
         * The hexadecimal digits after res_ match the value: 2131492864 written in hexadecimal is
         * 7f0c0000. Nothing in the language ties a field's name to its value, so converting the
         * number is the way to confirm an entry.
         */
        public static final int res_7f0c0000 = 2131492864;
        public static final int res_7f0c0001 = 2131492865;
        public static final int res_7f0c0002 = 2131492866;
        public static final int res_7f0c0003 = 2131492867;
        public static final int res_7f0c0004 = 2131492868;
        public static final int res_7f0c0005 = 2131492869;
        public static final int res_7f0c0006 = 2131492870;
        public static final int res_7f0c0007 = 2131492871;
        public static final int res_7f0c0008 = 2131492872;
        public static final int res_7f0c0009 = 2131492873;
        public static final int res_7f0c000a = 2131492874;
        public static final int res_7f0c000b = 2131492875;
        public static final int res_7f0c000c = 2131492876;
        public static final int res_7f0c000d = 2131492877;
        public static final int res_7f0c000e = 2131492878;
        public static final int res_7f0c000f = 2131492879;
        public static final int res_7f0c0010 = 2131492880;
        public static final int res_7f0c0011 = 2131492881;
        public static final int res_7f0c0012 = 2131492882;
        public static final int res_7f0c0013 = 2131492883;
        public static final int res_7f0c0014 = 2131492884;
        public static final int res_7f0c0015 = 2131492885;
        public static final int res_7f0c0016 = 2131492886;
        public static final int res_7f0c0017 = 2131492887;
        public static final int res_7f0c0018 = 2131492888;
        public static final int res_7f0c0019 = 2131492889;
        public static final int res_7f0c001a = 2131492890;
        /**
         * This entry ends the consecutive run. 0x1b is 27, and 2131492864 + 27 gives 2131492891.
         */
        public static final int res_7f0c001b = 2131492891;
        /**
         * The values leap here from low bits 0x001b to 0x015a, which is 346, giving 2131493210. No
         * field in this class holds a code in between. A lookup by number in that range finds
         * nothing in ArrayIds.
         */
        public static final int res_7f0c015a = 2131493210;
        public static final int res_7f0c015b = 2131493211;
        public static final int res_7f0c015c = 2131493212;
        /**
         * 0x0165 is 357, so 2131492864 + 357 = 2131493221. The eight codes 0x015d–0x0164 between
         * this entry and res_7f0c015c have no field.
         */
        public static final int res_7f0c0165 = 2131493221;

        private ArrayIds() {}
    }

    /**
     * AttrIds is one unbroken run of 24 values, from 2130771968 (0x7f010000) to 2130771991
     * (0x7f010017), each one more than the last. None of these numbers occurs in any StyleableIds
     * array. All the arrays' large entries lie in the 0x7f04 range covered by StyleAttrIds.
     */
    public static final class AttrIds {
        public static final int res_7f010000 = 2130771968;
        public static final int res_7f010001 = 2130771969;
        public static final int res_7f010002 = 2130771970;
        public static final int res_7f010003 = 2130771971;
        public static final int res_7f010004 = 2130771972;
        public static final int res_7f010005 = 2130771973;
        public static final int res_7f010006 = 2130771974;
        public static final int res_7f010007 = 2130771975;
        public static final int res_7f010008 = 2130771976;
        public static final int res_7f010009 = 2130771977;
        public static final int res_7f01000a = 2130771978;
        public static final int res_7f01000b = 2130771979;
        public static final int res_7f01000c = 2130771980;
        public static final int res_7f01000d = 2130771981;
        public static final int res_7f01000e = 2130771982;
        public static final int res_7f01000f = 2130771983;
        public static final int res_7f010010 = 2130771984;
        public static final int res_7f010011 = 2130771985;
        public static final int res_7f010012 = 2130771986;
        public static final int res_7f010013 = 2130771987;
        public static final int res_7f010014 = 2130771988;
        public static final int res_7f010015 = 2130771989;
        public static final int res_7f010016 = 2130771990;
        public static final int res_7f010017 = 2130771991;

        private AttrIds() {}
    }

    /**
     * StyleAttrIds begins at 2130968587, eleven above 0x7f040000 = 2130968576, and then becomes
     * sparse. Its low bits climb to 0x0528 = 1320, but many codes in between have no field, such
     * as 0x002d and 0x0030–0x0031. Its values are the ones found among the large entries of the
     * StyleableIds arrays. For example, 2130968654 (res_7f04004e) opens both attrs29_7f04004e and
     * attrs6_7f04004e.
     */
    public static final class StyleAttrIds {
        /**
         * 2130968587 is element 2 of attrs127_01010057, which is why attrs127_01010057_2 equals 2
         * and points at this id there.
         */
        public static final int res_7f04000b = 2130968587;
        public static final int res_7f04000c = 2130968588;
        public static final int res_7f04000d = 2130968589;
        public static final int res_7f04000e = 2130968590;
        public static final int res_7f04000f = 2130968591;
        public static final int res_7f040010 = 2130968592;
        public static final int res_7f040011 = 2130968593;
        public static final int res_7f040012 = 2130968594;
        public static final int res_7f040013 = 2130968595;
        public static final int res_7f040014 = 2130968596;
        public static final int res_7f040015 = 2130968597;
        public static final int res_7f040016 = 2130968598;
        public static final int res_7f040017 = 2130968599;
        /**
         * 2130968600 is left out of attrs127_01010057, whose run jumps from 2130968599 straight to
         * 2130968601. It is, however, element 13 of attrs25_01010002. Whether an id appears in one
         * array says nothing about the others.
         */
        public static final int res_7f040018 = 2130968600;
        public static final int res_7f040019 = 2130968601;
        public static final int res_7f04001a = 2130968602;
        public static final int res_7f04001b = 2130968603;
        public static final int res_7f04001c = 2130968604;
        public static final int res_7f04001d = 2130968605;
        public static final int res_7f04001e = 2130968606;
        public static final int res_7f04001f = 2130968607;
        public static final int res_7f040020 = 2130968608;
        public static final int res_7f040021 = 2130968609;
        public static final int res_7f040022 = 2130968610;
        public static final int res_7f040023 = 2130968611;
        public static final int res_7f040024 = 2130968612;
        public static final int res_7f040025 = 2130968613;
        public static final int res_7f040026 = 2130968614;
        public static final int res_7f040027 = 2130968615;
        public static final int res_7f040028 = 2130968616;
        public static final int res_7f040029 = 2130968617;
        public static final int res_7f04002a = 2130968618;
        public static final int res_7f04002b = 2130968619;
        public static final int res_7f04002c = 2130968620;
        /**
         * From res_7f04002c (2130968620), the list skips 2130968621 and later
         * 2130968624–2130968625. An array entry such as 2130968622, at attrs25_01010002 position
         * 15, matches res_7f04002e here. A skipped number has no named counterpart in this class.
         */
        public static final int res_7f04002e = 2130968622;
        public static final int res_7f04002f = 2130968623;
        public static final int res_7f040032 = 2130968626;
        public static final int res_7f040033 = 2130968627;
        public static final int res_7f040034 = 2130968628;
        public static final int res_7f040035 = 2130968629;
        public static final int res_7f040036 = 2130968630;
        /**
         * 2130968632 sits at position 16 of attrs25_01010002, so attrs25_01010002_16 equals 16.
         * The index constants are array positions, not ids, and never equal the id they locate.
         */
        public static final int res_7f040038 = 2130968632;
        public static final int res_7f040040 = 2130968640;
        public static final int res_7f040041 = 2130968641;
        public static final int res_7f040045 = 2130968645;
        public static final int res_7f040047 = 2130968647;
        public static final int res_7f040048 = 2130968648;
        public static final int res_7f040049 = 2130968649;
        public static final int res_7f04004a = 2130968650;
        public static final int res_7f04004b = 2130968651;
        /**
         * 2130968654 is position 0 both in attrs29_7f04004e and in attrs6_7f04004e. Both arrays
         * also hold 2130968661 (res_7f040055) at position 1. They part at position 2, which holds
         * 2130968662 in the first array and 2130968822 in the second.
         */
        public static final int res_7f04004e = 2130968654;
        public static final int res_7f040055 = 2130968661;
        public static final int res_7f040056 = 2130968662;
        public static final int res_7f040057 = 2130968663;
        public static final int res_7f040058 = 2130968664;
        public static final int res_7f040071 = 2130968689;
        public static final int res_7f040085 = 2130968709;
        /**
         * The thirteen consecutive values 2130968735–2130968747 (0x009f–0x00ab) are spread over
         * four arrays. 0x9f–0xa3 and 0xa8–0xa9 go to attrs127_01010057, at positions 41–45 and
         * 46–47. 0xa4, 0xaa and 0xab go to attrs4_01010107. 0xa5 goes to attrs30_010100af, and
         * 0xa6–0xa7 go to attrs8_010100f2.
         */
        public static final int res_7f04009f = 2130968735;
        public static final int res_7f0400a0 = 2130968736;
        public static final int res_7f0400a1 = 2130968737;
        public static final int res_7f0400a2 = 2130968738;
        public static final int res_7f0400a3 = 2130968739;
        public static final int res_7f0400a4 = 2130968740;
        public static final int res_7f0400a5 = 2130968741;
        public static final int res_7f0400a6 = 2130968742;
        public static final int res_7f0400a7 = 2130968743;
        /**
         * 2130968744 is position 46 of attrs127_01010057. That position can only be found by
         * counting the array, because the array skips some ids in this class, such as 2130968600.
         */
        public static final int res_7f0400a8 = 2130968744;
        public static final int res_7f0400a9 = 2130968745;
        public static final int res_7f0400aa = 2130968746;
        public static final int res_7f0400ab = 2130968747;
        public static final int res_7f0400c1 = 2130968769;
        public static final int res_7f0400c2 = 2130968770;
        public static final int res_7f0400c3 = 2130968771;
        public static final int res_7f0400c4 = 2130968772;
        public static final int res_7f0400cd = 2130968781;
        public static final int res_7f0400ef = 2130968815;
        public static final int res_7f0400f6 = 2130968822;
        public static final int res_7f0400f7 = 2130968823;
        public static final int res_7f0400f8 = 2130968824;
        public static final int res_7f040102 = 2130968834;
        public static final int res_7f040103 = 2130968835;
        public static final int res_7f040104 = 2130968836;
        public static final int res_7f040105 = 2130968837;
        public static final int res_7f040107 = 2130968839;
        public static final int res_7f040108 = 2130968840;
        public static final int res_7f040109 = 2130968841;
        public static final int res_7f04010a = 2130968842;
        public static final int res_7f04011b = 2130968859;
        public static final int res_7f04011d = 2130968861;
        public static final int res_7f040127 = 2130968871;
        public static final int res_7f04012a = 2130968874;
        public static final int res_7f040133 = 2130968883;
        public static final int res_7f040134 = 2130968884;
        public static final int res_7f040135 = 2130968885;
        public static final int res_7f040136 = 2130968886;
        public static final int res_7f040137 = 2130968887;
        public static final int res_7f040138 = 2130968888;
        public static final int res_7f040139 = 2130968889;
        public static final int res_7f040143 = 2130968899;
        public static final int res_7f040160 = 2130968928;
        public static final int res_7f04016a = 2130968938;
        public static final int res_7f040172 = 2130968946;
        public static final int res_7f040173 = 2130968947;
        public static final int res_7f040174 = 2130968948;
        public static final int res_7f040176 = 2130968950;
        public static final int res_7f040177 = 2130968951;
        public static final int res_7f040179 = 2130968953;
        public static final int res_7f04017c = 2130968956;
        public static final int res_7f04017e = 2130968958;
        public static final int res_7f04018a = 2130968970;
        public static final int res_7f04018b = 2130968971;
        public static final int res_7f04018c = 2130968972;
        public static final int res_7f04018d = 2130968973;
        public static final int res_7f04018e = 2130968974;
        public static final int res_7f04018f = 2130968975;
        public static final int res_7f040190 = 2130968976;
        public static final int res_7f040191 = 2130968977;
        public static final int res_7f040192 = 2130968978;
        public static final int res_7f040193 = 2130968979;
        public static final int res_7f040196 = 2130968982;
        public static final int res_7f040197 = 2130968983;
        public static final int res_7f04019c = 2130968988;
        public static final int res_7f04019d = 2130968989;
        public static final int res_7f04019e = 2130968990;
        public static final int res_7f04019f = 2130968991;
        public static final int res_7f0401a3 = 2130968995;
        public static final int res_7f0401b8 = 2130969016;
        public static final int res_7f0401d8 = 2130969048;
        /**
         * 2130969084 appears in two arrays at different positions: 16 in attrs22_01010034 and 12
         * in attrs16_01010095. An index constant belongs to one array only; using
         * attrs16_01010095_12 on attrs22_01010034 would read 2130968977 instead.
         */
        public static final int res_7f0401fc = 2130969084;
        public static final int res_7f040205 = 2130969093;
        public static final int res_7f04020c = 2130969100;
        public static final int res_7f04020f = 2130969103;
        public static final int res_7f040214 = 2130969108;
        public static final int res_7f04021b = 2130969115;
        public static final int res_7f040223 = 2130969123;
        public static final int res_7f040224 = 2130969124;
        public static final int res_7f040228 = 2130969128;
        public static final int res_7f04022e = 2130969134;
        public static final int res_7f04022f = 2130969135;
        public static final int res_7f040230 = 2130969136;
        public static final int res_7f040234 = 2130969140;
        public static final int res_7f04023b = 2130969147;
        public static final int res_7f04024a = 2130969162;
        public static final int res_7f040257 = 2130969175;
        public static final int res_7f040266 = 2130969190;
        public static final int res_7f040282 = 2130969218;
        public static final int res_7f040283 = 2130969219;
        /**
         * 0x02cf is 719 above 0x7f040000, giving 2130969295. That id is position 19 of
         * attrs22_01010034.
         */
        public static final int res_7f0402cf = 2130969295;
        public static final int res_7f0402d2 = 2130969298;
        public static final int res_7f0402d3 = 2130969299;
        public static final int res_7f0402d4 = 2130969300;
        public static final int res_7f0402d5 = 2130969301;
        public static final int res_7f0402d6 = 2130969302;
        public static final int res_7f0402d7 = 2130969303;
        public static final int res_7f0402d8 = 2130969304;
        public static final int res_7f0402d9 = 2130969305;
        public static final int res_7f0402da = 2130969306;
        public static final int res_7f0402db = 2130969307;
        public static final int res_7f0402dc = 2130969308;
        public static final int res_7f0402dd = 2130969309;
        public static final int res_7f0402de = 2130969310;
        public static final int res_7f0402df = 2130969311;
        public static final int res_7f0402e0 = 2130969312;
        public static final int res_7f0402e6 = 2130969318;
        public static final int res_7f0402e7 = 2130969319;
        public static final int res_7f040312 = 2130969362;
        /**
         * 2130969370 is position 7 of attrs9_010100af, where attrs9_010100af_7 = 7 locates it.
         */
        public static final int res_7f04031a = 2130969370;
        public static final int res_7f04031b = 2130969371;
        public static final int res_7f04034a = 2130969418;
        public static final int res_7f04034c = 2130969420;
        public static final int res_7f04034d = 2130969421;
        public static final int res_7f04034f = 2130969423;
        public static final int res_7f040356 = 2130969430;
        public static final int res_7f04035f = 2130969439;
        public static final int res_7f040361 = 2130969441;
        public static final int res_7f040363 = 2130969443;
        public static final int res_7f040366 = 2130969446;
        public static final int res_7f040367 = 2130969447;
        public static final int res_7f04036a = 2130969450;
        public static final int res_7f04036b = 2130969451;
        public static final int res_7f04036c = 2130969452;
        public static final int res_7f04038b = 2130969483;
        public static final int res_7f04038c = 2130969484;
        public static final int res_7f04038d = 2130969485;
        public static final int res_7f040391 = 2130969489;
        public static final int res_7f040393 = 2130969491;
        public static final int res_7f040394 = 2130969492;
        public static final int res_7f0403a5 = 2130969509;
        public static final int res_7f0403a6 = 2130969510;
        public static final int res_7f0403a9 = 2130969513;
        public static final int res_7f0403ab = 2130969515;
        public static final int res_7f0403ac = 2130969516;
        public static final int res_7f0403ad = 2130969517;
        /**
         * The six consecutive values 0x03d9–0x03de do not stay together. 2130969561 and 2130969562
         * sit at positions 12–13 of attrs17_010100da. 2130969563–2130969566 sit at positions 95–98
         * of attrs127_01010057.
         */
        public static final int res_7f0403d9 = 2130969561;
        public static final int res_7f0403da = 2130969562;
        public static final int res_7f0403db = 2130969563;
        public static final int res_7f0403dc = 2130969564;
        public static final int res_7f0403dd = 2130969565;
        public static final int res_7f0403de = 2130969566;
        public static final int res_7f0403ec = 2130969580;
        public static final int res_7f0403ee = 2130969582;
        public static final int res_7f0403f2 = 2130969586;
        public static final int res_7f0403f3 = 2130969587;
        public static final int res_7f0403f9 = 2130969593;
        public static final int res_7f04040e = 2130969614;
        public static final int res_7f04040f = 2130969615;
        public static final int res_7f040410 = 2130969616;
        public static final int res_7f040411 = 2130969617;
        public static final int res_7f040418 = 2130969624;
        public static final int res_7f040421 = 2130969633;
        public static final int res_7f04042f = 2130969647;
        public static final int res_7f040434 = 2130969652;
        public static final int res_7f040435 = 2130969653;
        public static final int res_7f040437 = 2130969655;
        public static final int res_7f040438 = 2130969656;
        public static final int res_7f040439 = 2130969657;
        public static final int res_7f04043d = 2130969661;
        public static final int res_7f040442 = 2130969666;
        public static final int res_7f040443 = 2130969667;
        public static final int res_7f040444 = 2130969668;
        public static final int res_7f040445 = 2130969669;
        /**
         * 0x0469 = 1129, so this value is 2130968576 + 1129 = 2130969705. It is position 20 of
         * attrs22_01010034 and position 14 of attrs16_01010095.
         */
        public static final int res_7f040469 = 2130969705;
        public static final int res_7f040480 = 2130969728;
        public static final int res_7f040482 = 2130969730;
        public static final int res_7f040483 = 2130969731;
        public static final int res_7f040484 = 2130969732;
        public static final int res_7f040486 = 2130969734;
        public static final int res_7f040487 = 2130969735;
        public static final int res_7f040488 = 2130969736;
        public static final int res_7f040489 = 2130969737;
        public static final int res_7f040494 = 2130969748;
        public static final int res_7f040495 = 2130969749;
        public static final int res_7f0404a0 = 2130969760;
        public static final int res_7f0404aa = 2130969770;
        public static final int res_7f0404ac = 2130969772;
        public static final int res_7f0404b2 = 2130969778;
        public static final int res_7f0404b3 = 2130969779;
        public static final int res_7f0404b4 = 2130969780;
        public static final int res_7f0404b8 = 2130969784;
        public static final int res_7f0404b9 = 2130969785;
        public static final int res_7f0404ba = 2130969786;
        public static final int res_7f0404bd = 2130969789;
        public static final int res_7f0404be = 2130969790;
        public static final int res_7f0404bf = 2130969791;
        public static final int res_7f0404c3 = 2130969795;
        public static final int res_7f0404c4 = 2130969796;
        public static final int res_7f0404c5 = 2130969797;
        public static final int res_7f0404c6 = 2130969798;
        public static final int res_7f0404c7 = 2130969799;
        public static final int res_7f0404c8 = 2130969800;
        public static final int res_7f0404ca = 2130969802;
        public static final int res_7f0404cb = 2130969803;
        public static final int res_7f0404cc = 2130969804;
        public static final int res_7f0404cf = 2130969807;
        public static final int res_7f0404d0 = 2130969808;
        public static final int res_7f0404d2 = 2130969810;
        public static final int res_7f0404d3 = 2130969811;
        public static final int res_7f0404d5 = 2130969813;
        public static final int res_7f0404db = 2130969819;
        public static final int res_7f0404e2 = 2130969826;
        public static final int res_7f0404e3 = 2130969827;
        /**
         * 0x050b = 1291, giving 2130969867, which is position 116 of attrs127_01010057. The ten
         * fields from res_7f04051f onward are consecutive and fill positions 117–126 of that same
         * array.
         */
        public static final int res_7f04050b = 2130969867;
        public static final int res_7f040511 = 2130969873;
        public static final int res_7f04051f = 2130969887;
        public static final int res_7f040520 = 2130969888;
        public static final int res_7f040521 = 2130969889;
        public static final int res_7f040522 = 2130969890;
        public static final int res_7f040523 = 2130969891;
        public static final int res_7f040524 = 2130969892;
        public static final int res_7f040525 = 2130969893;
        public static final int res_7f040526 = 2130969894;
        public static final int res_7f040527 = 2130969895;
        /**
         * 2130969896 is the largest value in this class, 0x528 = 1320 above 0x7f040000. It is the
         * last element of attrs127_01010057, at position 126.
         */
        public static final int res_7f040528 = 2130969896;

        private StyleAttrIds() {}
    }

    /**
     * BoolIds holds four values: 2131361792 and 2131361793 (0x7f0a0000, 0x7f0a0001), then
     * 2131361797 and 2131361798 (0x7f0a0005, 0x7f0a0006). The codes 0x0002–0x0004 between them
     * have no field here.
     */
    public static final class BoolIds {
        public static final int res_7f0a0000 = 2131361792;
        public static final int res_7f0a0001 = 2131361793;
        public static final int res_7f0a0005 = 2131361797;
        public static final int res_7f0a0006 = 2131361798;

        private BoolIds() {}
    }

    /**
     * ColorIds opens with 27 consecutive values, 2131099648 (0x7f060000) to 2131099674
     * (0x7f06001a). It then breaks into short runs that end at 2131100388 (0x7f0602e4), and its
     * declared order stays ascending throughout.
     */
    public static final class ColorIds {
        public static final int res_7f060000 = 2131099648;
        public static final int res_7f060001 = 2131099649;
        public static final int res_7f060002 = 2131099650;
        public static final int res_7f060003 = 2131099651;
        public static final int res_7f060004 = 2131099652;
        public static final int res_7f060005 = 2131099653;
        public static final int res_7f060006 = 2131099654;
        public static final int res_7f060007 = 2131099655;
        public static final int res_7f060008 = 2131099656;
        public static final int res_7f060009 = 2131099657;
        public static final int res_7f06000a = 2131099658;
        public static final int res_7f06000b = 2131099659;
        public static final int res_7f06000c = 2131099660;
        public static final int res_7f06000d = 2131099661;
        public static final int res_7f06000e = 2131099662;
        public static final int res_7f06000f = 2131099663;
        public static final int res_7f060010 = 2131099664;
        public static final int res_7f060011 = 2131099665;
        public static final int res_7f060012 = 2131099666;
        public static final int res_7f060013 = 2131099667;
        public static final int res_7f060014 = 2131099668;
        public static final int res_7f060015 = 2131099669;
        public static final int res_7f060016 = 2131099670;
        public static final int res_7f060017 = 2131099671;
        public static final int res_7f060018 = 2131099672;
        public static final int res_7f060019 = 2131099673;
        public static final int res_7f06001a = 2131099674;
        /**
         * 2131099677 comes directly after 2131099674, so the two codes 0x001b and 0x001c have no
         * field. Gaps of the same size recur at 0x0021–0x0022 and 0x0029–0x002a.
         */
        public static final int res_7f06001d = 2131099677;
        public static final int res_7f06001e = 2131099678;
        public static final int res_7f06001f = 2131099679;
        public static final int res_7f060020 = 2131099680;
        public static final int res_7f060023 = 2131099683;
        public static final int res_7f060024 = 2131099684;
        public static final int res_7f060025 = 2131099685;
        public static final int res_7f060026 = 2131099686;
        public static final int res_7f060027 = 2131099687;
        public static final int res_7f060028 = 2131099688;
        public static final int res_7f06002b = 2131099691;
        public static final int res_7f06002c = 2131099692;
        /**
         * The values jump from 2131099692 (0x002c) to 2131099772 (0x007c). 0x7c − 0x2c = 0x50, a
         * gap of 80.
         */
        public static final int res_7f06007c = 2131099772;
        public static final int res_7f06007d = 2131099773;
        public static final int res_7f06007e = 2131099774;
        public static final int res_7f06007f = 2131099775;
        public static final int res_7f060081 = 2131099777;
        public static final int res_7f060082 = 2131099778;
        public static final int res_7f060094 = 2131099796;
        public static final int res_7f060095 = 2131099797;
        public static final int res_7f0600a3 = 2131099811;
        public static final int res_7f0600a4 = 2131099812;
        /**
         * 0x01e8 = 488, so 2131099648 + 488 = 2131100136. The next run covers 0x01e8–0x01ea, then
         * 0x01ec–0x01ed, with 0x01eb absent.
         */
        public static final int res_7f0601e8 = 2131100136;
        public static final int res_7f0601e9 = 2131100137;
        public static final int res_7f0601ea = 2131100138;
        public static final int res_7f0601ec = 2131100140;
        public static final int res_7f0601ed = 2131100141;
        public static final int res_7f060230 = 2131100208;
        public static final int res_7f060231 = 2131100209;
        public static final int res_7f060232 = 2131100210;
        public static final int res_7f060233 = 2131100211;
        public static final int res_7f060234 = 2131100212;
        public static final int res_7f060235 = 2131100213;
        public static final int res_7f060236 = 2131100214;
        public static final int res_7f06028d = 2131100301;
        public static final int res_7f06028e = 2131100302;
        public static final int res_7f06028f = 2131100303;
        public static final int res_7f060290 = 2131100304;
        public static final int res_7f060291 = 2131100305;
        public static final int res_7f060292 = 2131100306;
        public static final int res_7f060293 = 2131100307;
        public static final int res_7f060294 = 2131100308;
        public static final int res_7f0602c6 = 2131100358;
        public static final int res_7f0602c7 = 2131100359;
        public static final int res_7f0602ce = 2131100366;
        public static final int res_7f0602cf = 2131100367;
        public static final int res_7f0602d0 = 2131100368;
        public static final int res_7f0602d1 = 2131100369;
        public static final int res_7f0602d8 = 2131100376;
        public static final int res_7f0602d9 = 2131100377;
        public static final int res_7f0602da = 2131100378;
        public static final int res_7f0602db = 2131100379;
        public static final int res_7f0602dc = 2131100380;
        public static final int res_7f0602dd = 2131100381;
        public static final int res_7f0602e3 = 2131100387;
        public static final int res_7f0602e4 = 2131100388;

        private ColorIds() {}
    }

    /**
     * DimenIds first holds 81 consecutive values, 2131165184 (0x7f070000) to 2131165264
     * (0x7f070050); 0x50 is 80 and both ends count. The rest come as the pair 0x0097–0x0098, the
     * run 0x00a3–0x00a9 and the run 0x0269–0x0270.
     */
    public static final class DimenIds {
        public static final int res_7f070000 = 2131165184;
        public static final int res_7f070001 = 2131165185;
        public static final int res_7f070002 = 2131165186;
        public static final int res_7f070003 = 2131165187;
        public static final int res_7f070004 = 2131165188;
        public static final int res_7f070005 = 2131165189;
        public static final int res_7f070006 = 2131165190;
        public static final int res_7f070007 = 2131165191;
        public static final int res_7f070008 = 2131165192;
        public static final int res_7f070009 = 2131165193;
        public static final int res_7f07000a = 2131165194;
        public static final int res_7f07000b = 2131165195;
        public static final int res_7f07000c = 2131165196;
        public static final int res_7f07000d = 2131165197;
        public static final int res_7f07000e = 2131165198;
        public static final int res_7f07000f = 2131165199;
        public static final int res_7f070010 = 2131165200;
        public static final int res_7f070011 = 2131165201;
        public static final int res_7f070012 = 2131165202;
        public static final int res_7f070013 = 2131165203;
        public static final int res_7f070014 = 2131165204;
        public static final int res_7f070015 = 2131165205;
        public static final int res_7f070016 = 2131165206;
        public static final int res_7f070017 = 2131165207;
        public static final int res_7f070018 = 2131165208;
        public static final int res_7f070019 = 2131165209;
        public static final int res_7f07001a = 2131165210;
        public static final int res_7f07001b = 2131165211;
        public static final int res_7f07001c = 2131165212;
        public static final int res_7f07001d = 2131165213;
        public static final int res_7f07001e = 2131165214;
        public static final int res_7f07001f = 2131165215;
        public static final int res_7f070020 = 2131165216;
        public static final int res_7f070021 = 2131165217;
        public static final int res_7f070022 = 2131165218;
        public static final int res_7f070023 = 2131165219;
        public static final int res_7f070024 = 2131165220;
        public static final int res_7f070025 = 2131165221;
        public static final int res_7f070026 = 2131165222;
        public static final int res_7f070027 = 2131165223;
        public static final int res_7f070028 = 2131165224;
        public static final int res_7f070029 = 2131165225;
        public static final int res_7f07002a = 2131165226;
        public static final int res_7f07002b = 2131165227;
        public static final int res_7f07002c = 2131165228;
        public static final int res_7f07002d = 2131165229;
        public static final int res_7f07002e = 2131165230;
        public static final int res_7f07002f = 2131165231;
        public static final int res_7f070030 = 2131165232;
        public static final int res_7f070031 = 2131165233;
        public static final int res_7f070032 = 2131165234;
        public static final int res_7f070033 = 2131165235;
        public static final int res_7f070034 = 2131165236;
        public static final int res_7f070035 = 2131165237;
        public static final int res_7f070036 = 2131165238;
        public static final int res_7f070037 = 2131165239;
        public static final int res_7f070038 = 2131165240;
        public static final int res_7f070039 = 2131165241;
        public static final int res_7f07003a = 2131165242;
        public static final int res_7f07003b = 2131165243;
        public static final int res_7f07003c = 2131165244;
        public static final int res_7f07003d = 2131165245;
        public static final int res_7f07003e = 2131165246;
        public static final int res_7f07003f = 2131165247;
        public static final int res_7f070040 = 2131165248;
        public static final int res_7f070041 = 2131165249;
        public static final int res_7f070042 = 2131165250;
        public static final int res_7f070043 = 2131165251;
        public static final int res_7f070044 = 2131165252;
        public static final int res_7f070045 = 2131165253;
        public static final int res_7f070046 = 2131165254;
        public static final int res_7f070047 = 2131165255;
        public static final int res_7f070048 = 2131165256;
        public static final int res_7f070049 = 2131165257;
        public static final int res_7f07004a = 2131165258;
        public static final int res_7f07004b = 2131165259;
        public static final int res_7f07004c = 2131165260;
        public static final int res_7f07004d = 2131165261;
        public static final int res_7f07004e = 2131165262;
        public static final int res_7f07004f = 2131165263;
        public static final int res_7f070050 = 2131165264;
        /**
         * 0x0097 = 151, giving 2131165184 + 151 = 2131165335. Nothing in this class covers
         * 0x0051–0x0096.
         */
        public static final int res_7f070097 = 2131165335;
        public static final int res_7f070098 = 2131165336;
        public static final int res_7f0700a3 = 2131165347;
        public static final int res_7f0700a4 = 2131165348;
        public static final int res_7f0700a5 = 2131165349;
        public static final int res_7f0700a6 = 2131165350;
        public static final int res_7f0700a7 = 2131165351;
        public static final int res_7f0700a8 = 2131165352;
        public static final int res_7f0700a9 = 2131165353;
        /**
         * 0x0269 = 617, so this value is 2131165184 + 617 = 2131165801. The last eight fields run
         * consecutively up to 2131165808 (0x0270).
         */
        public static final int res_7f070269 = 2131165801;
        public static final int res_7f07026a = 2131165802;
        public static final int res_7f07026b = 2131165803;
        public static final int res_7f07026c = 2131165804;
        public static final int res_7f07026d = 2131165805;
        public static final int res_7f07026e = 2131165806;
        public static final int res_7f07026f = 2131165807;
        public static final int res_7f070270 = 2131165808;

        private DimenIds() {}
    }

    /**
     * DrawableIds begins at low bits 0x0006 (2131230726), not 0x0000. It runs unbroken to 0x0053
     * (2131230803), a first run of 78 fields.
     */
    public static final class DrawableIds {
        public static final int res_7f080006 = 2131230726;
        public static final int res_7f080007 = 2131230727;
        public static final int res_7f080008 = 2131230728;
        public static final int res_7f080009 = 2131230729;
        public static final int res_7f08000a = 2131230730;
        public static final int res_7f08000b = 2131230731;
        public static final int res_7f08000c = 2131230732;
        public static final int res_7f08000d = 2131230733;
        public static final int res_7f08000e = 2131230734;
        public static final int res_7f08000f = 2131230735;
        public static final int res_7f080010 = 2131230736;
        public static final int res_7f080011 = 2131230737;
        public static final int res_7f080012 = 2131230738;
        public static final int res_7f080013 = 2131230739;
        public static final int res_7f080014 = 2131230740;
        public static final int res_7f080015 = 2131230741;
        public static final int res_7f080016 = 2131230742;
        public static final int res_7f080017 = 2131230743;
        public static final int res_7f080018 = 2131230744;
        public static final int res_7f080019 = 2131230745;
        public static final int res_7f08001a = 2131230746;
        public static final int res_7f08001b = 2131230747;
        public static final int res_7f08001c = 2131230748;
        public static final int res_7f08001d = 2131230749;
        public static final int res_7f08001e = 2131230750;
        public static final int res_7f08001f = 2131230751;
        public static final int res_7f080020 = 2131230752;
        public static final int res_7f080021 = 2131230753;
        public static final int res_7f080022 = 2131230754;
        public static final int res_7f080023 = 2131230755;
        public static final int res_7f080024 = 2131230756;
        public static final int res_7f080025 = 2131230757;
        public static final int res_7f080026 = 2131230758;
        public static final int res_7f080027 = 2131230759;
        public static final int res_7f080028 = 2131230760;
        public static final int res_7f080029 = 2131230761;
        public static final int res_7f08002a = 2131230762;
        public static final int res_7f08002b = 2131230763;
        public static final int res_7f08002c = 2131230764;
        public static final int res_7f08002d = 2131230765;
        public static final int res_7f08002e = 2131230766;
        public static final int res_7f08002f = 2131230767;
        public static final int res_7f080030 = 2131230768;
        public static final int res_7f080031 = 2131230769;
        public static final int res_7f080032 = 2131230770;
        public static final int res_7f080033 = 2131230771;
        public static final int res_7f080034 = 2131230772;
        public static final int res_7f080035 = 2131230773;
        public static final int res_7f080036 = 2131230774;
        public static final int res_7f080037 = 2131230775;
        public static final int res_7f080038 = 2131230776;
        public static final int res_7f080039 = 2131230777;
        public static final int res_7f08003a = 2131230778;
        public static final int res_7f08003b = 2131230779;
        public static final int res_7f08003c = 2131230780;
        public static final int res_7f08003d = 2131230781;
        public static final int res_7f08003e = 2131230782;
        public static final int res_7f08003f = 2131230783;
        public static final int res_7f080040 = 2131230784;
        public static final int res_7f080041 = 2131230785;
        public static final int res_7f080042 = 2131230786;
        public static final int res_7f080043 = 2131230787;
        public static final int res_7f080044 = 2131230788;
        public static final int res_7f080045 = 2131230789;
        public static final int res_7f080046 = 2131230790;
        public static final int res_7f080047 = 2131230791;
        public static final int res_7f080048 = 2131230792;
        public static final int res_7f080049 = 2131230793;
        public static final int res_7f08004a = 2131230794;
        public static final int res_7f08004b = 2131230795;
        public static final int res_7f08004c = 2131230796;
        public static final int res_7f08004d = 2131230797;
        public static final int res_7f08004e = 2131230798;
        public static final int res_7f08004f = 2131230799;
        public static final int res_7f080050 = 2131230800;
        public static final int res_7f080051 = 2131230801;
        public static final int res_7f080052 = 2131230802;
        public static final int res_7f080053 = 2131230803;
        /**
         * The codes 0x0054–0x0057 are skipped, so this run of eight, 0x0058–0x005f, starts at
         * 2131230808.
         */
        public static final int res_7f080058 = 2131230808;
        public static final int res_7f080059 = 2131230809;
        public static final int res_7f08005a = 2131230810;
        public static final int res_7f08005b = 2131230811;
        public static final int res_7f08005c = 2131230812;
        public static final int res_7f08005d = 2131230813;
        public static final int res_7f08005e = 2131230814;
        public static final int res_7f08005f = 2131230815;
        /**
         * 0x01e9 = 489, so this value is 2131230720 + 489 = 2131231209. The class ends two values
         * later, at 2131231211.
         */
        public static final int res_7f0801e9 = 2131231209;
        public static final int res_7f0801ea = 2131231210;
        public static final int res_7f0801eb = 2131231211;

        private DrawableIds() {}
    }

    /**
     * IdIds is sparse from the start. Its smallest value is 2131296315, which is 59 above
     * 0x7f090000, and its largest is 2131297493 (0x7f0904d5). Its longest run of consecutive
     * values is seven, 0x003b–0x0041.
     */
    public static final class IdIds {
        public static final int res_7f09003b = 2131296315;
        public static final int res_7f09003c = 2131296316;
        public static final int res_7f09003d = 2131296317;
        public static final int res_7f09003e = 2131296318;
        public static final int res_7f09003f = 2131296319;
        public static final int res_7f090040 = 2131296320;
        public static final int res_7f090041 = 2131296321;
        public static final int res_7f090043 = 2131296323;
        public static final int res_7f090046 = 2131296326;
        public static final int res_7f090047 = 2131296327;
        public static final int res_7f090048 = 2131296328;
        public static final int res_7f090049 = 2131296329;
        public static final int res_7f09004a = 2131296330;
        public static final int res_7f09004d = 2131296333;
        public static final int res_7f090065 = 2131296357;
        public static final int res_7f09007a = 2131296378;
        public static final int res_7f0900ce = 2131296462;
        public static final int res_7f0900e3 = 2131296483;
        public static final int res_7f0900e4 = 2131296484;
        public static final int res_7f090109 = 2131296521;
        public static final int res_7f09010a = 2131296522;
        public static final int res_7f09011f = 2131296543;
        public static final int res_7f090120 = 2131296544;
        public static final int res_7f090134 = 2131296564;
        public static final int res_7f090135 = 2131296565;
        public static final int res_7f09015b = 2131296603;
        public static final int res_7f090186 = 2131296646;
        public static final int res_7f090187 = 2131296647;
        public static final int res_7f0901b7 = 2131296695;
        public static final int res_7f0901c4 = 2131296708;
        public static final int res_7f0901d5 = 2131296725;
        public static final int res_7f0901db = 2131296731;
        public static final int res_7f090239 = 2131296825;
        public static final int res_7f09023a = 2131296826;
        public static final int res_7f090286 = 2131296902;
        public static final int res_7f0902b5 = 2131296949;
        public static final int res_7f0902d6 = 2131296982;
        public static final int res_7f0902d7 = 2131296983;
        public static final int res_7f0902e2 = 2131296994;
        public static final int res_7f0902e5 = 2131296997;
        public static final int res_7f0902fb = 2131297019;
        public static final int res_7f090319 = 2131297049;
        public static final int res_7f09031a = 2131297050;
        public static final int res_7f090331 = 2131297073;
        public static final int res_7f090372 = 2131297138;
        public static final int res_7f090374 = 2131297140;
        public static final int res_7f090375 = 2131297141;
        public static final int res_7f090376 = 2131297142;
        public static final int res_7f09037b = 2131297147;
        public static final int res_7f09037c = 2131297148;
        public static final int res_7f09037e = 2131297150;
        public static final int res_7f09037f = 2131297151;
        public static final int res_7f090382 = 2131297154;
        public static final int res_7f090383 = 2131297155;
        public static final int res_7f090384 = 2131297156;
        public static final int res_7f090385 = 2131297157;
        public static final int res_7f090386 = 2131297158;
        public static final int res_7f090388 = 2131297160;
        public static final int res_7f09038f = 2131297167;
        public static final int res_7f0903a3 = 2131297187;
        public static final int res_7f0903b4 = 2131297204;
        public static final int res_7f0903ba = 2131297210;
        public static final int res_7f0903bf = 2131297215;
        public static final int res_7f0903c0 = 2131297216;
        public static final int res_7f0903c1 = 2131297217;
        public static final int res_7f0903d6 = 2131297238;
        public static final int res_7f0903d9 = 2131297241;
        public static final int res_7f0903e9 = 2131297257;
        public static final int res_7f090401 = 2131297281;
        public static final int res_7f090402 = 2131297282;
        public static final int res_7f09041d = 2131297309;
        public static final int res_7f090423 = 2131297315;
        public static final int res_7f09042a = 2131297322;
        public static final int res_7f090434 = 2131297332;
        public static final int res_7f090496 = 2131297430;
        public static final int res_7f090497 = 2131297431;
        public static final int res_7f090499 = 2131297433;
        public static final int res_7f0904d5 = 2131297493;

        private IdIds() {}
    }

    /**
     * IntegerIds holds just two adjacent values, 2131034112 and 2131034113 (0x7f050000,
     * 0x7f050001).
     */
    public static final class IntegerIds {
        public static final int res_7f050000 = 2131034112;
        public static final int res_7f050001 = 2131034113;

        private IntegerIds() {}
    }

    /**
     * AnimIds holds seven consecutive values, 2131427328 (0x7f0b0000) through 2131427334
     * (0x7f0b0006), in ascending order.
     */
    public static final class AnimIds {
        public static final int res_7f0b0000 = 2131427328;
        public static final int res_7f0b0001 = 2131427329;
        public static final int res_7f0b0002 = 2131427330;
        public static final int res_7f0b0003 = 2131427331;
        public static final int res_7f0b0004 = 2131427332;
        public static final int res_7f0b0005 = 2131427333;
        public static final int res_7f0b0006 = 2131427334;

        private AnimIds() {}
    }

    /**
     * StringIds holds 27 consecutive values, 2131820544 (0x7f110000) to 2131820570 (0x7f11001a).
     * These are followed by a lone 2131820827 (0x7f11011b), 257 further on.
     */
    public static final class StringIds {
        public static final int res_7f110000 = 2131820544;
        public static final int res_7f110001 = 2131820545;
        public static final int res_7f110002 = 2131820546;
        public static final int res_7f110003 = 2131820547;
        public static final int res_7f110004 = 2131820548;
        public static final int res_7f110005 = 2131820549;
        public static final int res_7f110006 = 2131820550;
        public static final int res_7f110007 = 2131820551;
        public static final int res_7f110008 = 2131820552;
        public static final int res_7f110009 = 2131820553;
        public static final int res_7f11000a = 2131820554;
        public static final int res_7f11000b = 2131820555;
        public static final int res_7f11000c = 2131820556;
        public static final int res_7f11000d = 2131820557;
        public static final int res_7f11000e = 2131820558;
        public static final int res_7f11000f = 2131820559;
        public static final int res_7f110010 = 2131820560;
        public static final int res_7f110011 = 2131820561;
        public static final int res_7f110012 = 2131820562;
        public static final int res_7f110013 = 2131820563;
        public static final int res_7f110014 = 2131820564;
        public static final int res_7f110015 = 2131820565;
        public static final int res_7f110016 = 2131820566;
        public static final int res_7f110017 = 2131820567;
        public static final int res_7f110018 = 2131820568;
        public static final int res_7f110019 = 2131820569;
        public static final int res_7f11001a = 2131820570;
        public static final int res_7f11011b = 2131820827;

        private StringIds() {}
    }

    /**
     * StringValueIds is not declared in ascending order. For example, 2131886108 precedes
     * 2131886107, and the block 0x0081–0x0087 sits before 0x0059. Declaration order changes no
     * value, since each field is its own constant, but a search for a number must scan the whole
     * class. The values start at 2131886081 (0x7f120001); 0x7f120000 has no field.
     */
    public static final class StringValueIds {
        public static final int res_7f120001 = 2131886081;
        public static final int res_7f120002 = 2131886082;
        public static final int res_7f120006 = 2131886086;
        public static final int res_7f120007 = 2131886087;
        public static final int res_7f120008 = 2131886088;
        public static final int res_7f120015 = 2131886101;
        public static final int res_7f120016 = 2131886102;
        public static final int res_7f120017 = 2131886103;
        public static final int res_7f120018 = 2131886104;
        public static final int res_7f120019 = 2131886105;
        /**
         * 2131886108 is declared ahead of 2131886107 on the next line. Swapping the two lines
         * would change nothing, because each value is fixed by its own literal.
         */
        public static final int res_7f12001c = 2131886108;
        public static final int res_7f12001b = 2131886107;
        public static final int res_7f120020 = 2131886112;
        public static final int res_7f120021 = 2131886113;
        public static final int res_7f120022 = 2131886114;
        public static final int res_7f120023 = 2131886115;
        public static final int res_7f120024 = 2131886116;
        public static final int res_7f120025 = 2131886117;
        public static final int res_7f120026 = 2131886118;
        public static final int res_7f120027 = 2131886119;
        public static final int res_7f120028 = 2131886120;
        public static final int res_7f120029 = 2131886121;
        public static final int res_7f12002a = 2131886122;
        public static final int res_7f12002b = 2131886123;
        public static final int res_7f12002c = 2131886124;
        public static final int res_7f12002d = 2131886125;
        public static final int res_7f12002e = 2131886126;
        public static final int res_7f12002f = 2131886127;
        public static final int res_7f120030 = 2131886128;
        public static final int res_7f120031 = 2131886129;
        public static final int res_7f120032 = 2131886130;
        public static final int res_7f120033 = 2131886131;
        public static final int res_7f120034 = 2131886132;
        public static final int res_7f120035 = 2131886133;
        public static final int res_7f120036 = 2131886134;
        public static final int res_7f120037 = 2131886135;
        public static final int res_7f120038 = 2131886136;
        public static final int res_7f120039 = 2131886137;
        public static final int res_7f12003a = 2131886138;
        public static final int res_7f12003b = 2131886139;
        public static final int res_7f12003c = 2131886140;
        public static final int res_7f12003d = 2131886141;
        public static final int res_7f12003e = 2131886142;
        public static final int res_7f12003f = 2131886143;
        public static final int res_7f120040 = 2131886144;
        public static final int res_7f120041 = 2131886145;
        public static final int res_7f120042 = 2131886146;
        public static final int res_7f120043 = 2131886147;
        public static final int res_7f120044 = 2131886148;
        public static final int res_7f120045 = 2131886149;
        public static final int res_7f120046 = 2131886150;
        public static final int res_7f120047 = 2131886151;
        public static final int res_7f120048 = 2131886152;
        public static final int res_7f120049 = 2131886153;
        public static final int res_7f12004a = 2131886154;
        public static final int res_7f12004b = 2131886155;
        public static final int res_7f12004c = 2131886156;
        public static final int res_7f120056 = 2131886166;
        public static final int res_7f120057 = 2131886167;
        public static final int res_7f120058 = 2131886168;
        /**
         * The seven values 2131886209 (0x0081) to 2131886215 (0x0087) appear before the 0x0059
         * block that follows. Numerically they come after 2131886182 (0x0066), the largest value
         * in that block.
         */
        public static final int res_7f120081 = 2131886209;
        public static final int res_7f120082 = 2131886210;
        public static final int res_7f120083 = 2131886211;
        public static final int res_7f120084 = 2131886212;
        public static final int res_7f120085 = 2131886213;
        public static final int res_7f120086 = 2131886214;
        public static final int res_7f120087 = 2131886215;
        public static final int res_7f120059 = 2131886169;
        public static final int res_7f12005a = 2131886170;
        public static final int res_7f12005b = 2131886171;
        /**
         * In declaration order, 0x005f sits between 0x005b and 0x005c. 2131886175 is four above
         * 2131886171 on the line before.
         */
        public static final int res_7f12005f = 2131886175;
        public static final int res_7f12005c = 2131886172;
        public static final int res_7f12005d = 2131886173;
        public static final int res_7f12005e = 2131886174;
        public static final int res_7f120060 = 2131886176;
        public static final int res_7f120061 = 2131886177;
        public static final int res_7f120062 = 2131886178;
        public static final int res_7f120066 = 2131886182;
        public static final int res_7f120063 = 2131886179;
        public static final int res_7f120064 = 2131886180;
        public static final int res_7f120065 = 2131886181;
        /**
         * 2131886253 (0x00ad) is declared before 2131886245 (0x00a5). The codes 0x00a9–0x00ac and
         * 0x00ae–0x00af have no field.
         */
        public static final int res_7f1200ad = 2131886253;
        public static final int res_7f1200a5 = 2131886245;
        public static final int res_7f1200a6 = 2131886246;
        public static final int res_7f1200a7 = 2131886247;
        public static final int res_7f1200a8 = 2131886248;
        public static final int res_7f1200b0 = 2131886256;
        public static final int res_7f1200b1 = 2131886257;
        public static final int res_7f1200b2 = 2131886258;
        public static final int res_7f1200b3 = 2131886259;
        public static final int res_7f1200b8 = 2131886264;
        public static final int res_7f1200b9 = 2131886265;
        public static final int res_7f1200ba = 2131886266;
        public static final int res_7f1200bb = 2131886267;
        public static final int res_7f1200bc = 2131886268;
        /**
         * 0x00c1 is declared before 0x00bd–0x00c0. Even so, each of the 71 codes from 0x00b8
         * through 0x00fe is present exactly once somewhere in this stretch.
         */
        public static final int res_7f1200c1 = 2131886273;
        public static final int res_7f1200bd = 2131886269;
        public static final int res_7f1200be = 2131886270;
        public static final int res_7f1200bf = 2131886271;
        public static final int res_7f1200c0 = 2131886272;
        public static final int res_7f1200c2 = 2131886274;
        public static final int res_7f1200c3 = 2131886275;
        public static final int res_7f1200c4 = 2131886276;
        public static final int res_7f1200c5 = 2131886277;
        public static final int res_7f1200c6 = 2131886278;
        public static final int res_7f1200c7 = 2131886279;
        public static final int res_7f1200c8 = 2131886280;
        public static final int res_7f1200c9 = 2131886281;
        public static final int res_7f1200ca = 2131886282;
        public static final int res_7f1200cb = 2131886283;
        public static final int res_7f1200cc = 2131886284;
        public static final int res_7f1200cd = 2131886285;
        public static final int res_7f1200ce = 2131886286;
        public static final int res_7f1200cf = 2131886287;
        public static final int res_7f1200d0 = 2131886288;
        /**
         * 0x00d6 and 0x00d7 precede 0x00d1–0x00d5. 2131886294 is 0xd6 = 214 above 2131886080.
         */
        public static final int res_7f1200d6 = 2131886294;
        public static final int res_7f1200d7 = 2131886295;
        public static final int res_7f1200d1 = 2131886289;
        public static final int res_7f1200d2 = 2131886290;
        public static final int res_7f1200d3 = 2131886291;
        public static final int res_7f1200d4 = 2131886292;
        public static final int res_7f1200d5 = 2131886293;
        public static final int res_7f1200d8 = 2131886296;
        public static final int res_7f1200d9 = 2131886297;
        public static final int res_7f1200da = 2131886298;
        public static final int res_7f1200db = 2131886299;
        public static final int res_7f1200dc = 2131886300;
        public static final int res_7f1200dd = 2131886301;
        public static final int res_7f1200de = 2131886302;
        public static final int res_7f1200df = 2131886303;
        public static final int res_7f1200e0 = 2131886304;
        public static final int res_7f1200e1 = 2131886305;
        public static final int res_7f1200e2 = 2131886306;
        public static final int res_7f1200e3 = 2131886307;
        public static final int res_7f1200e4 = 2131886308;
        public static final int res_7f1200e5 = 2131886309;
        public static final int res_7f1200e6 = 2131886310;
        public static final int res_7f1200e7 = 2131886311;
        public static final int res_7f1200e8 = 2131886312;
        public static final int res_7f1200e9 = 2131886313;
        public static final int res_7f1200ea = 2131886314;
        public static final int res_7f1200eb = 2131886315;
        public static final int res_7f1200ec = 2131886316;
        public static final int res_7f1200ed = 2131886317;
        public static final int res_7f1200ee = 2131886318;
        public static final int res_7f1200ef = 2131886319;
        public static final int res_7f1200f0 = 2131886320;
        public static final int res_7f1200f1 = 2131886321;
        public static final int res_7f1200f2 = 2131886322;
        public static final int res_7f1200f3 = 2131886323;
        public static final int res_7f1200f4 = 2131886324;
        public static final int res_7f1200f5 = 2131886325;
        public static final int res_7f1200f6 = 2131886326;
        public static final int res_7f1200f7 = 2131886327;
        public static final int res_7f1200f8 = 2131886328;
        public static final int res_7f1200f9 = 2131886329;
        public static final int res_7f1200fa = 2131886330;
        public static final int res_7f1200fb = 2131886331;
        public static final int res_7f1200fc = 2131886332;
        public static final int res_7f1200fd = 2131886333;
        public static final int res_7f1200fe = 2131886334;
        /**
         * 0x014e = 334, so this value is 2131886080 + 334 = 2131886414. Nothing covers
         * 0x00ff–0x014d.
         */
        public static final int res_7f12014e = 2131886414;
        public static final int res_7f12014f = 2131886415;
        public static final int res_7f120154 = 2131886420;
        public static final int res_7f120155 = 2131886421;
        public static final int res_7f120156 = 2131886422;
        public static final int res_7f120157 = 2131886423;
        public static final int res_7f120158 = 2131886424;
        public static final int res_7f120159 = 2131886425;
        public static final int res_7f12015a = 2131886426;
        public static final int res_7f12015b = 2131886427;
        public static final int res_7f12015c = 2131886428;
        public static final int res_7f12015d = 2131886429;
        public static final int res_7f12015e = 2131886430;
        public static final int res_7f12015f = 2131886431;
        public static final int res_7f120160 = 2131886432;
        public static final int res_7f120161 = 2131886433;
        public static final int res_7f120162 = 2131886434;
        public static final int res_7f120163 = 2131886435;
        public static final int res_7f120164 = 2131886436;
        /**
         * 0x016a (2131886442) is declared before 0x0165–0x0169 and is the only out-of-order entry
         * in the stretch 0x0154–0x016c.
         */
        public static final int res_7f12016a = 2131886442;
        public static final int res_7f120165 = 2131886437;
        public static final int res_7f120166 = 2131886438;
        public static final int res_7f120167 = 2131886439;
        public static final int res_7f120168 = 2131886440;
        public static final int res_7f120169 = 2131886441;
        public static final int res_7f12016b = 2131886443;
        public static final int res_7f12016c = 2131886444;
        /**
         * 0x019f–0x01ce are 48 consecutive values, 2131886495 to 2131886542, declared in ascending
         * order with no gaps.
         */
        public static final int res_7f12019f = 2131886495;
        public static final int res_7f1201a0 = 2131886496;
        public static final int res_7f1201a1 = 2131886497;
        public static final int res_7f1201a2 = 2131886498;
        public static final int res_7f1201a3 = 2131886499;
        public static final int res_7f1201a4 = 2131886500;
        public static final int res_7f1201a5 = 2131886501;
        public static final int res_7f1201a6 = 2131886502;
        public static final int res_7f1201a7 = 2131886503;
        public static final int res_7f1201a8 = 2131886504;
        public static final int res_7f1201a9 = 2131886505;
        public static final int res_7f1201aa = 2131886506;
        public static final int res_7f1201ab = 2131886507;
        public static final int res_7f1201ac = 2131886508;
        public static final int res_7f1201ad = 2131886509;
        public static final int res_7f1201ae = 2131886510;
        public static final int res_7f1201af = 2131886511;
        public static final int res_7f1201b0 = 2131886512;
        public static final int res_7f1201b1 = 2131886513;
        public static final int res_7f1201b2 = 2131886514;
        public static final int res_7f1201b3 = 2131886515;
        public static final int res_7f1201b4 = 2131886516;
        public static final int res_7f1201b5 = 2131886517;
        public static final int res_7f1201b6 = 2131886518;
        public static final int res_7f1201b7 = 2131886519;
        public static final int res_7f1201b8 = 2131886520;
        public static final int res_7f1201b9 = 2131886521;
        public static final int res_7f1201ba = 2131886522;
        public static final int res_7f1201bb = 2131886523;
        public static final int res_7f1201bc = 2131886524;
        public static final int res_7f1201bd = 2131886525;
        public static final int res_7f1201be = 2131886526;
        public static final int res_7f1201bf = 2131886527;
        public static final int res_7f1201c0 = 2131886528;
        public static final int res_7f1201c1 = 2131886529;
        public static final int res_7f1201c2 = 2131886530;
        public static final int res_7f1201c3 = 2131886531;
        public static final int res_7f1201c4 = 2131886532;
        public static final int res_7f1201c5 = 2131886533;
        public static final int res_7f1201c6 = 2131886534;
        public static final int res_7f1201c7 = 2131886535;
        public static final int res_7f1201c8 = 2131886536;
        public static final int res_7f1201c9 = 2131886537;
        public static final int res_7f1201ca = 2131886538;
        public static final int res_7f1201cb = 2131886539;
        public static final int res_7f1201cc = 2131886540;
        public static final int res_7f1201cd = 2131886541;
        public static final int res_7f1201ce = 2131886542;
        /**
         * 0x0207–0x0209 are followed by 0x0271–0x0279 before the list returns to 0x020a.
         * Numerically, 0x0271 = 625 lies 104 past 0x0209 = 521.
         */
        public static final int res_7f120207 = 2131886599;
        public static final int res_7f120208 = 2131886600;
        public static final int res_7f120209 = 2131886601;
        public static final int res_7f120271 = 2131886705;
        public static final int res_7f120272 = 2131886706;
        public static final int res_7f120273 = 2131886707;
        public static final int res_7f120274 = 2131886708;
        public static final int res_7f120275 = 2131886709;
        public static final int res_7f120276 = 2131886710;
        public static final int res_7f120277 = 2131886711;
        public static final int res_7f120278 = 2131886712;
        public static final int res_7f120279 = 2131886713;
        public static final int res_7f12020a = 2131886602;
        public static final int res_7f12020b = 2131886603;
        public static final int res_7f12020c = 2131886604;
        public static final int res_7f12020d = 2131886605;
        public static final int res_7f12020e = 2131886606;
        /**
         * 0x0211 precedes 0x020f and 0x0210. The same swap appears at 0x0216 and 0x021d below,
         * each declared ahead of the two values just under it.
         */
        public static final int res_7f120211 = 2131886609;
        public static final int res_7f12020f = 2131886607;
        public static final int res_7f120210 = 2131886608;
        public static final int res_7f120212 = 2131886610;
        public static final int res_7f120213 = 2131886611;
        public static final int res_7f120216 = 2131886614;
        public static final int res_7f120214 = 2131886612;
        public static final int res_7f120215 = 2131886613;
        public static final int res_7f120217 = 2131886615;
        public static final int res_7f120218 = 2131886616;
        public static final int res_7f120219 = 2131886617;
        public static final int res_7f12021a = 2131886618;
        public static final int res_7f12021d = 2131886621;
        public static final int res_7f12021b = 2131886619;
        public static final int res_7f12021c = 2131886620;
        public static final int res_7f12021e = 2131886622;
        public static final int res_7f12021f = 2131886623;
        /**
         * 0x02d7 = 727, so this value is 2131886080 + 727 = 2131886807. Apart from the
         * 0x0271–0x0279 block declared earlier, no field falls in 0x0220–0x02d6.
         */
        public static final int res_7f1202d7 = 2131886807;
        public static final int res_7f1202d8 = 2131886808;
        public static final int res_7f1202d9 = 2131886809;
        public static final int res_7f1202da = 2131886810;
        public static final int res_7f1202db = 2131886811;
        public static final int res_7f1202dc = 2131886812;
        public static final int res_7f1202dd = 2131886813;
        public static final int res_7f1202de = 2131886814;
        public static final int res_7f1202df = 2131886815;
        public static final int res_7f1202e0 = 2131886816;
        public static final int res_7f1202e1 = 2131886817;
        public static final int res_7f1202e2 = 2131886818;
        /**
         * 0x02e8 and 0x02e9 precede 0x02e3–0x02e7. From 0x02ea to the end, 54 fields are
         * consecutive and ascending.
         */
        public static final int res_7f1202e8 = 2131886824;
        public static final int res_7f1202e9 = 2131886825;
        public static final int res_7f1202e3 = 2131886819;
        public static final int res_7f1202e4 = 2131886820;
        public static final int res_7f1202e5 = 2131886821;
        public static final int res_7f1202e6 = 2131886822;
        public static final int res_7f1202e7 = 2131886823;
        public static final int res_7f1202ea = 2131886826;
        public static final int res_7f1202eb = 2131886827;
        public static final int res_7f1202ec = 2131886828;
        public static final int res_7f1202ed = 2131886829;
        public static final int res_7f1202ee = 2131886830;
        public static final int res_7f1202ef = 2131886831;
        public static final int res_7f1202f0 = 2131886832;
        public static final int res_7f1202f1 = 2131886833;
        public static final int res_7f1202f2 = 2131886834;
        public static final int res_7f1202f3 = 2131886835;
        public static final int res_7f1202f4 = 2131886836;
        public static final int res_7f1202f5 = 2131886837;
        public static final int res_7f1202f6 = 2131886838;
        public static final int res_7f1202f7 = 2131886839;
        public static final int res_7f1202f8 = 2131886840;
        public static final int res_7f1202f9 = 2131886841;
        public static final int res_7f1202fa = 2131886842;
        public static final int res_7f1202fb = 2131886843;
        public static final int res_7f1202fc = 2131886844;
        public static final int res_7f1202fd = 2131886845;
        public static final int res_7f1202fe = 2131886846;
        public static final int res_7f1202ff = 2131886847;
        public static final int res_7f120300 = 2131886848;
        public static final int res_7f120301 = 2131886849;
        public static final int res_7f120302 = 2131886850;
        public static final int res_7f120303 = 2131886851;
        public static final int res_7f120304 = 2131886852;
        public static final int res_7f120305 = 2131886853;
        public static final int res_7f120306 = 2131886854;
        public static final int res_7f120307 = 2131886855;
        public static final int res_7f120308 = 2131886856;
        public static final int res_7f120309 = 2131886857;
        public static final int res_7f12030a = 2131886858;
        public static final int res_7f12030b = 2131886859;
        public static final int res_7f12030c = 2131886860;
        public static final int res_7f12030d = 2131886861;
        public static final int res_7f12030e = 2131886862;
        public static final int res_7f12030f = 2131886863;
        public static final int res_7f120310 = 2131886864;
        public static final int res_7f120311 = 2131886865;
        public static final int res_7f120312 = 2131886866;
        public static final int res_7f120313 = 2131886867;
        public static final int res_7f120314 = 2131886868;
        public static final int res_7f120315 = 2131886869;
        public static final int res_7f120316 = 2131886870;
        public static final int res_7f120317 = 2131886871;
        public static final int res_7f120318 = 2131886872;
        public static final int res_7f120319 = 2131886873;
        public static final int res_7f12031a = 2131886874;
        public static final int res_7f12031b = 2131886875;
        public static final int res_7f12031c = 2131886876;
        public static final int res_7f12031d = 2131886877;
        public static final int res_7f12031e = 2131886878;
        /**
         * 2131886879 (0x7f12031f) is the largest value in StringValueIds, 0x031f = 799 above
         * 0x7f120000.
         */
        public static final int res_7f12031f = 2131886879;

        private StringValueIds() {}
    }

    // Each int[] lists attribute ids; the int fields that follow it are positions within that array.
    public static final class StyleableIds {
        /**
         * Twenty-nine ids, in ascending order like every array here. Small ids between 16842752
         * (0x01010000) and 16908287 (0x0101ffff) have no field anywhere in this file; the large
         * ids are StyleAttrIds values. Reading slot k means attrs29_7f04004e[attrs29_7f04004e_k].
         * Inserting an id mid-array moves each later id up one slot, so every later constant would
         * need renumbering.
         */
        public static final int[] attrs29_7f04004e = new int[]{2130968654, 2130968661, 2130968662, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968928, 2130968950, 2130968951, 2130968991, 2130969108, 2130969115, 2130969123, 2130969124, 2130969128, 2130969147, 2130969190, 2130969318, 2130969423, 2130969484, 2130969491, 2130969492, 2130969653, 2130969657, 2130969791, 2130969804};
        /**
         * Each constant equals its own suffix, 0 through 28 for this 29-element array. Any index
         * outside 0 ≤ k < 29 raises ArrayIndexOutOfBoundsException.
         */
        public static final int attrs29_7f04004e_0 = 0;
        public static final int attrs29_7f04004e_1 = 1;
        public static final int attrs29_7f04004e_2 = 2;
        public static final int attrs29_7f04004e_3 = 3;
        public static final int attrs29_7f04004e_4 = 4;
        public static final int attrs29_7f04004e_5 = 5;
        public static final int attrs29_7f04004e_6 = 6;
        public static final int attrs29_7f04004e_7 = 7;
        public static final int attrs29_7f04004e_8 = 8;
        public static final int attrs29_7f04004e_9 = 9;
        public static final int attrs29_7f04004e_10 = 10;
        public static final int attrs29_7f04004e_11 = 11;
        public static final int attrs29_7f04004e_12 = 12;
        public static final int attrs29_7f04004e_13 = 13;
        public static final int attrs29_7f04004e_14 = 14;
        public static final int attrs29_7f04004e_15 = 15;
        public static final int attrs29_7f04004e_16 = 16;
        public static final int attrs29_7f04004e_17 = 17;
        public static final int attrs29_7f04004e_18 = 18;
        public static final int attrs29_7f04004e_19 = 19;
        public static final int attrs29_7f04004e_20 = 20;
        public static final int attrs29_7f04004e_21 = 21;
        public static final int attrs29_7f04004e_22 = 22;
        public static final int attrs29_7f04004e_23 = 23;
        public static final int attrs29_7f04004e_24 = 24;
        public static final int attrs29_7f04004e_25 = 25;
        public static final int attrs29_7f04004e_26 = 26;
        public static final int attrs29_7f04004e_27 = 27;
        public static final int attrs29_7f04004e_28 = 28;
        /**
         * A one-element array holding 16842931 (0x010100b3), so its only valid position is 0.
         * attrs4_010100b3 further down also starts with 16842931, but it is a separate array
         * object with three more ids.
         */
        public static final int[] attrs1_010100b3 = new int[]{16842931};
        public static final int attrs1_010100b3_0 = 0;
        /**
         * A single id, 16843071 (0x0101013f). No holder class in this file has a constant with
         * that value.
         */
        public static final int[] attrs1_0101013f = new int[]{16843071};
        public static final int attrs1_0101013f_0 = 0;
        /**
         * A zero-length array with no index constants. Any index into it throws
         * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
         */
        public static final int[] emptyAttrs = new int[0];
        /**
         * Six ids. Five are shared with attrs29_7f04004e, but at other positions: 2130969108 is
         * position 3 here and 13 there. 2130968822 (res_7f0400f6) at position 2 is the one id the
         * larger array lacks.
         */
        public static final int[] attrs6_7f04004e = new int[]{2130968654, 2130968661, 2130968822, 2130969108, 2130969657, 2130969804};
        public static final int attrs6_7f04004e_0 = 0;
        public static final int attrs6_7f04004e_1 = 1;
        public static final int attrs6_7f04004e_2 = 2;
        public static final int attrs6_7f04004e_3 = 3;
        public static final int attrs6_7f04004e_4 = 4;
        public static final int attrs6_7f04004e_5 = 5;
        /**
         * Two ids, 2130969016 and 2130969162, named res_7f0401b8 and res_7f04024a in StyleAttrIds.
         * Position 0 holds the smaller.
         */
        public static final int[] attrs2_7f0401b8 = new int[]{2130969016, 2130969162};
        public static final int attrs2_7f0401b8_0 = 0;
        public static final int attrs2_7f0401b8_1 = 1;
        /**
         * Starts with one small id, 16842994, then seven StyleAttrIds values, including 2130968742
         * and 2130968743 at positions 1 and 2. 16842994 also reappears at position 1 of
         * attrs3_010100d0.
         */
        public static final int[] attrs8_010100f2 = new int[]{16842994, 2130968742, 2130968743, 2130969302, 2130969303, 2130969418, 2130969587, 2130969593};
        public static final int attrs8_010100f2_0 = 0;
        public static final int attrs8_010100f2_1 = 1;
        public static final int attrs8_010100f2_2 = 2;
        public static final int attrs8_010100f2_3 = 3;
        public static final int attrs8_010100f2_4 = 4;
        public static final int attrs8_010100f2_5 = 5;
        public static final int attrs8_010100f2_6 = 6;
        public static final int attrs8_010100f2_7 = 7;
        /**
         * Each new int[0] creates its own object. This array and emptyAttrs are equal in content,
         * so Arrays.equals gives true, while emptyAttrs == emptyAttrsOther is false.
         */
        public static final int[] emptyAttrsOther = new int[0];
        /**
         * Four ids: 16843033 first, then 2130969624, 2130969789 and 2130969790, which are
         * res_7f040418, res_7f0404bd and res_7f0404be in StyleAttrIds.
         */
        public static final int[] attrs4_01010119 = new int[]{16843033, 2130969624, 2130969789, 2130969790};
        public static final int attrs4_01010119_0 = 0;
        public static final int attrs4_01010119_1 = 1;
        public static final int attrs4_01010119_2 = 2;
        public static final int attrs4_01010119_3 = 3;
        /**
         * Its first id, 16843074, also sits at position 2 of attrs14_01010124. The other three,
         * 2130969784–2130969786, are consecutive and appear in no other array here.
         */
        public static final int[] attrs4_01010142 = new int[]{16843074, 2130969784, 2130969785, 2130969786};
        public static final int attrs4_01010142_0 = 0;
        public static final int attrs4_01010142_1 = 1;
        public static final int attrs4_01010142_2 = 2;
        public static final int attrs4_01010142_3 = 3;
        /**
         * Seven ids, all small, so none has a named constant in this file. 16842804 at position 0
         * also opens attrs22_01010034, whose remaining 21 ids are all StyleAttrIds values.
         */
        public static final int[] attrs7_01010034 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int attrs7_01010034_0 = 0;
        public static final int attrs7_01010034_1 = 1;
        public static final int attrs7_01010034_2 = 2;
        public static final int attrs7_01010034_3 = 3;
        public static final int attrs7_01010034_4 = 4;
        public static final int attrs7_01010034_5 = 5;
        public static final int attrs7_01010034_6 = 6;
        /**
         * Twenty-two ids. 2130968647–2130968651 fill positions 1–5. Positions 6–13 hold
         * 2130968970–2130968978 with 2130968974 absent, so 2130968975 lands at position 10, not 9.
         */
        public static final int[] attrs22_01010034 = new int[]{16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968970, 2130968971, 2130968972, 2130968973, 2130968975, 2130968976, 2130968977, 2130968978, 2130968995, 2130969048, 2130969084, 2130969093, 2130969218, 2130969295, 2130969705, 2130969760};
        /**
         * There is one constant per slot. attrs22_01010034_21 = 21 is the last valid index because
         * the array length is 22.
         */
        public static final int attrs22_01010034_0 = 0;
        public static final int attrs22_01010034_1 = 1;
        public static final int attrs22_01010034_2 = 2;
        public static final int attrs22_01010034_3 = 3;
        public static final int attrs22_01010034_4 = 4;
        public static final int attrs22_01010034_5 = 5;
        public static final int attrs22_01010034_6 = 6;
        public static final int attrs22_01010034_7 = 7;
        public static final int attrs22_01010034_8 = 8;
        public static final int attrs22_01010034_9 = 9;
        public static final int attrs22_01010034_10 = 10;
        public static final int attrs22_01010034_11 = 11;
        public static final int attrs22_01010034_12 = 12;
        public static final int attrs22_01010034_13 = 13;
        public static final int attrs22_01010034_14 = 14;
        public static final int attrs22_01010034_15 = 15;
        public static final int attrs22_01010034_16 = 16;
        public static final int attrs22_01010034_17 = 17;
        public static final int attrs22_01010034_18 = 18;
        public static final int attrs22_01010034_19 = 19;
        public static final int attrs22_01010034_20 = 20;
        public static final int attrs22_01010034_21 = 21;
        /**
         * The largest array, 127 ids: two small ones at positions 0 and 1, then 125 StyleAttrIds
         * values. Positions cannot be computed from the ids, because the list skips some values,
         * such as 2130968600 between positions 14 and 15. The constants must be used instead of
         * arithmetic.
         */
        public static final int[] attrs127_01010057 = new int[]{16842839, 16842926, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968623, 2130968626, 2130968627, 2130968628, 2130968629, 2130968645, 2130968709, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968744, 2130968745, 2130968772, 2130968781, 2130968835, 2130968836, 2130968837, 2130968839, 2130968840, 2130968841, 2130968842, 2130968859, 2130968861, 2130968871, 2130968899, 2130968946, 2130968947, 2130968948, 2130968953, 2130968958, 2130968982, 2130968983, 2130968988, 2130968989, 2130968990, 2130969123, 2130969140, 2130969298, 2130969299, 2130969300, 2130969301, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969450, 2130969451, 2130969452, 2130969483, 2130969485, 2130969513, 2130969515, 2130969516, 2130969517, 2130969563, 2130969564, 2130969565, 2130969566, 2130969615, 2130969616, 2130969668, 2130969728, 2130969730, 2130969731, 2130969732, 2130969734, 2130969735, 2130969736, 2130969737, 2130969748, 2130969749, 2130969807, 2130969808, 2130969810, 2130969811, 2130969867, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896};
        /**
         * attrs127_01010057_0 = 0 refers to 16842839, and attrs127_01010057_126 = 126 refers to
         * 2130969896. The 127 constants match the array length exactly, so a new id needs a new
         * constant plus renumbering of every later one.
         */
        public static final int attrs127_01010057_0 = 0;
        public static final int attrs127_01010057_1 = 1;
        public static final int attrs127_01010057_2 = 2;
        public static final int attrs127_01010057_3 = 3;
        public static final int attrs127_01010057_4 = 4;
        public static final int attrs127_01010057_5 = 5;
        public static final int attrs127_01010057_6 = 6;
        public static final int attrs127_01010057_7 = 7;
        public static final int attrs127_01010057_8 = 8;
        public static final int attrs127_01010057_9 = 9;
        public static final int attrs127_01010057_10 = 10;
        public static final int attrs127_01010057_11 = 11;
        public static final int attrs127_01010057_12 = 12;
        public static final int attrs127_01010057_13 = 13;
        public static final int attrs127_01010057_14 = 14;
        public static final int attrs127_01010057_15 = 15;
        public static final int attrs127_01010057_16 = 16;
        public static final int attrs127_01010057_17 = 17;
        public static final int attrs127_01010057_18 = 18;
        public static final int attrs127_01010057_19 = 19;
        public static final int attrs127_01010057_20 = 20;
        public static final int attrs127_01010057_21 = 21;
        public static final int attrs127_01010057_22 = 22;
        public static final int attrs127_01010057_23 = 23;
        public static final int attrs127_01010057_24 = 24;
        public static final int attrs127_01010057_25 = 25;
        public static final int attrs127_01010057_26 = 26;
        public static final int attrs127_01010057_27 = 27;
        public static final int attrs127_01010057_28 = 28;
        public static final int attrs127_01010057_29 = 29;
        public static final int attrs127_01010057_30 = 30;
        public static final int attrs127_01010057_31 = 31;
        public static final int attrs127_01010057_32 = 32;
        public static final int attrs127_01010057_33 = 33;
        public static final int attrs127_01010057_34 = 34;
        public static final int attrs127_01010057_35 = 35;
        public static final int attrs127_01010057_36 = 36;
        public static final int attrs127_01010057_37 = 37;
        public static final int attrs127_01010057_38 = 38;
        public static final int attrs127_01010057_39 = 39;
        public static final int attrs127_01010057_40 = 40;
        public static final int attrs127_01010057_41 = 41;
        public static final int attrs127_01010057_42 = 42;
        public static final int attrs127_01010057_43 = 43;
        public static final int attrs127_01010057_44 = 44;
        public static final int attrs127_01010057_45 = 45;
        public static final int attrs127_01010057_46 = 46;
        public static final int attrs127_01010057_47 = 47;
        public static final int attrs127_01010057_48 = 48;
        public static final int attrs127_01010057_49 = 49;
        public static final int attrs127_01010057_50 = 50;
        public static final int attrs127_01010057_51 = 51;
        public static final int attrs127_01010057_52 = 52;
        public static final int attrs127_01010057_53 = 53;
        public static final int attrs127_01010057_54 = 54;
        /**
         * Worked position: this constant is 55, where the array holds 2130968841 (res_7f040109).
         * The run 2130968839–2130968842 fills positions 53–56 because 2130968838 is not in the
         * array.
         */
        public static final int attrs127_01010057_55 = 55;
        public static final int attrs127_01010057_56 = 56;
        public static final int attrs127_01010057_57 = 57;
        public static final int attrs127_01010057_58 = 58;
        public static final int attrs127_01010057_59 = 59;
        public static final int attrs127_01010057_60 = 60;
        public static final int attrs127_01010057_61 = 61;
        public static final int attrs127_01010057_62 = 62;
        public static final int attrs127_01010057_63 = 63;
        public static final int attrs127_01010057_64 = 64;
        public static final int attrs127_01010057_65 = 65;
        public static final int attrs127_01010057_66 = 66;
        public static final int attrs127_01010057_67 = 67;
        public static final int attrs127_01010057_68 = 68;
        public static final int attrs127_01010057_69 = 69;
        public static final int attrs127_01010057_70 = 70;
        public static final int attrs127_01010057_71 = 71;
        public static final int attrs127_01010057_72 = 72;
        public static final int attrs127_01010057_73 = 73;
        public static final int attrs127_01010057_74 = 74;
        public static final int attrs127_01010057_75 = 75;
        public static final int attrs127_01010057_76 = 76;
        public static final int attrs127_01010057_77 = 77;
        public static final int attrs127_01010057_78 = 78;
        public static final int attrs127_01010057_79 = 79;
        public static final int attrs127_01010057_80 = 80;
        public static final int attrs127_01010057_81 = 81;
        public static final int attrs127_01010057_82 = 82;
        public static final int attrs127_01010057_83 = 83;
        public static final int attrs127_01010057_84 = 84;
        public static final int attrs127_01010057_85 = 85;
        public static final int attrs127_01010057_86 = 86;
        public static final int attrs127_01010057_87 = 87;
        public static final int attrs127_01010057_88 = 88;
        public static final int attrs127_01010057_89 = 89;
        public static final int attrs127_01010057_90 = 90;
        public static final int attrs127_01010057_91 = 91;
        public static final int attrs127_01010057_92 = 92;
        public static final int attrs127_01010057_93 = 93;
        public static final int attrs127_01010057_94 = 94;
        public static final int attrs127_01010057_95 = 95;
        public static final int attrs127_01010057_96 = 96;
        public static final int attrs127_01010057_97 = 97;
        public static final int attrs127_01010057_98 = 98;
        public static final int attrs127_01010057_99 = 99;
        public static final int attrs127_01010057_100 = 100;
        public static final int attrs127_01010057_101 = 101;
        public static final int attrs127_01010057_102 = 102;
        public static final int attrs127_01010057_103 = 103;
        public static final int attrs127_01010057_104 = 104;
        public static final int attrs127_01010057_105 = 105;
        public static final int attrs127_01010057_106 = 106;
        public static final int attrs127_01010057_107 = 107;
        public static final int attrs127_01010057_108 = 108;
        public static final int attrs127_01010057_109 = 109;
        public static final int attrs127_01010057_110 = 110;
        public static final int attrs127_01010057_111 = 111;
        public static final int attrs127_01010057_112 = 112;
        public static final int attrs127_01010057_113 = 113;
        public static final int attrs127_01010057_114 = 114;
        public static final int attrs127_01010057_115 = 115;
        public static final int attrs127_01010057_116 = 116;
        public static final int attrs127_01010057_117 = 117;
        public static final int attrs127_01010057_118 = 118;
        public static final int attrs127_01010057_119 = 119;
        public static final int attrs127_01010057_120 = 120;
        public static final int attrs127_01010057_121 = 121;
        public static final int attrs127_01010057_122 = 122;
        public static final int attrs127_01010057_123 = 123;
        public static final int attrs127_01010057_124 = 124;
        public static final int attrs127_01010057_125 = 125;
        public static final int attrs127_01010057_126 = 126;
        /**
         * One id, 2130968630 (res_7f040036), so position 0 is the only valid index.
         */
        public static final int[] attrs1_7f040036 = new int[]{2130968630};
        public static final int attrs1_7f040036_0 = 0;
        /**
         * Four ids: 16843016 first, then the consecutive res_7f0400c1 to res_7f0400c3
         * (2130968769–2130968771). The next value, 2130968772, is position 48 of attrs127_01010057
         * instead.
         */
        public static final int[] attrs4_01010108 = new int[]{16843016, 2130968769, 2130968770, 2130968771};
        public static final int attrs4_01010108_0 = 0;
        public static final int attrs4_01010108_1 = 1;
        public static final int attrs4_01010108_2 = 2;
        public static final int attrs4_01010108_3 = 3;
        /**
         * Four ids: 16843015 first, then 2130968740, 2130968746 and 2130968747, which are
         * res_7f0400a4, res_7f0400aa and res_7f0400ab. The first id is one less than that of
         * attrs4_01010108, declared just above.
         */
        public static final int[] attrs4_01010107 = new int[]{16843015, 2130968740, 2130968746, 2130968747};
        public static final int attrs4_01010107_0 = 0;
        public static final int attrs4_01010107_1 = 1;
        public static final int attrs4_01010107_2 = 2;
        public static final int attrs4_01010107_3 = 3;
        /**
         * Eight ids, all StyleAttrIds values, so each has a named counterpart. For example,
         * position 4 holds 2130968974, which is 0x018e above 0x7f040000, so res_7f04018e.
         */
        public static final int[] attrs8_7f040040 = new int[]{2130968640, 2130968641, 2130968689, 2130968834, 2130968974, 2130969100, 2130969614, 2130969772};
        public static final int attrs8_7f040040_0 = 0;
        public static final int attrs8_7f040040_1 = 1;
        public static final int attrs8_7f040040_2 = 2;
        public static final int attrs8_7f040040_3 = 3;
        public static final int attrs8_7f040040_4 = 4;
        public static final int attrs8_7f040040_5 = 5;
        public static final int attrs8_7f040040_6 = 6;
        public static final int attrs8_7f040040_7 = 7;
        /**
         * Nine ids: five small ones at positions 0–4, then four StyleAttrIds values. 2130968951 at
         * position 5 is also position 11 of attrs29_7f04004e, so the same id needs a different
         * constant in each array.
         */
        public static final int[] attrs9_010100af = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968951, 2130968956, 2130969370, 2130969582};
        public static final int attrs9_010100af_0 = 0;
        public static final int attrs9_010100af_1 = 1;
        public static final int attrs9_010100af_2 = 2;
        public static final int attrs9_010100af_3 = 3;
        public static final int attrs9_010100af_4 = 4;
        public static final int attrs9_010100af_5 = 5;
        public static final int attrs9_010100af_6 = 6;
        public static final int attrs9_010100af_7 = 7;
        public static final int attrs9_010100af_8 = 8;
        /**
         * Four small ids. Position 0 repeats the only element of attrs1_010100b3, but the arrays
         * are separate objects, and attrs1_010100b3 has no slot beyond 0.
         */
        public static final int[] attrs4_010100b3 = new int[]{16842931, 16842996, 16842997, 16843137};
        public static final int attrs4_010100b3_0 = 0;
        public static final int attrs4_010100b3_1 = 1;
        public static final int attrs4_010100b3_2 = 2;
        public static final int attrs4_010100b3_3 = 3;
        /**
         * Two consecutive small ids, 16843436 and 16843437, at positions 0 and 1.
         */
        public static final int[] attrs2_010102ac = new int[]{16843436, 16843437};
        public static final int attrs2_010102ac_0 = 0;
        public static final int attrs2_010102ac_1 = 1;
        /**
         * Six small ids. Five of them, 16842766, 16842960, 16843156, 16843230 and 16843231, also
         * sit in attrs25_01010002 at positions 1, 2, 4, 5 and 6. 16843232 at position 5 here does
         * not, because that array jumps from 16843231 to 16843233.
         */
        public static final int[] attrs6_0101000e = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int attrs6_0101000e_0 = 0;
        public static final int attrs6_0101000e_1 = 1;
        public static final int attrs6_0101000e_2 = 2;
        public static final int attrs6_0101000e_3 = 3;
        public static final int attrs6_0101000e_4 = 4;
        public static final int attrs6_0101000e_5 = 5;
        /**
         * Twenty-five ids: thirteen small ones at positions 0–12, then twelve in the 0x7f04 range
         * from position 13. Position 21 holds 2130969373 (0x7f04031d), which has no field in
         * StyleAttrIds. An array entry therefore need not have a named constant.
         */
        public static final int[] attrs25_01010002 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968600, 2130968620, 2130968622, 2130968632, 2130968883, 2130969128, 2130969134, 2130969135, 2130969373, 2130969430, 2130969580, 2130969813};
        public static final int attrs25_01010002_0 = 0;
        public static final int attrs25_01010002_1 = 1;
        public static final int attrs25_01010002_2 = 2;
        public static final int attrs25_01010002_3 = 3;
        public static final int attrs25_01010002_4 = 4;
        public static final int attrs25_01010002_5 = 5;
        public static final int attrs25_01010002_6 = 6;
        public static final int attrs25_01010002_7 = 7;
        public static final int attrs25_01010002_8 = 8;
        public static final int attrs25_01010002_9 = 9;
        public static final int attrs25_01010002_10 = 10;
        public static final int attrs25_01010002_11 = 11;
        public static final int attrs25_01010002_12 = 12;
        public static final int attrs25_01010002_13 = 13;
        public static final int attrs25_01010002_14 = 14;
        public static final int attrs25_01010002_15 = 15;
        public static final int attrs25_01010002_16 = 16;
        public static final int attrs25_01010002_17 = 17;
        public static final int attrs25_01010002_18 = 18;
        public static final int attrs25_01010002_19 = 19;
        public static final int attrs25_01010002_20 = 20;
        public static final int attrs25_01010002_21 = 21;
        public static final int attrs25_01010002_22 = 22;
        public static final int attrs25_01010002_23 = 23;
        public static final int attrs25_01010002_24 = 24;
        /**
         * Nine ids: 16842926, also position 1 of attrs127_01010057, then six consecutive ids
         * 16843052–16843057 at positions 1–6. It ends with 2130969489 (res_7f040391) and
         * 2130969647 (res_7f04042f).
         */
        public static final int[] attrs9_010100ae = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969489, 2130969647};
        public static final int attrs9_010100ae_0 = 0;
        public static final int attrs9_010100ae_1 = 1;
        public static final int attrs9_010100ae_2 = 2;
        public static final int attrs9_010100ae_3 = 3;
        public static final int attrs9_010100ae_4 = 4;
        public static final int attrs9_010100ae_5 = 5;
        public static final int attrs9_010100ae_6 = 6;
        public static final int attrs9_010100ae_7 = 7;
        public static final int attrs9_010100ae_8 = 8;
        /**
         * Three ids. 16843126 at position 0 is also position 1 of attrs5_010100b2, and 2130969439
         * (res_7f04035f) closes the array.
         */
        public static final int[] attrs3_01010176 = new int[]{16843126, 16843465, 2130969439};
        public static final int attrs3_01010176_0 = 0;
        public static final int attrs3_01010176_1 = 1;
        public static final int attrs3_01010176_2 = 2;
        /**
         * One id, 2130969633 (res_7f040421), so attrs1_7f040421_0 = 0 is the only index.
         */
        public static final int[] attrs1_7f040421 = new int[]{2130969633};
        public static final int attrs1_7f040421_0 = 0;
        /**
         * Two ids, 2130969441 (res_7f040361) and 2130969447 (res_7f040367). Two values between
         * them, 2130969443 and 2130969446, sit in attrs5_01010000 instead.
         */
        public static final int[] attrs2_7f040361 = new int[]{2130969441, 2130969447};
        public static final int attrs2_7f040361_0 = 0;
        public static final int attrs2_7f040361_1 = 1;
        /**
         * Seventeen ids: four small ones, then thirteen StyleAttrIds values. 16842970 at position
         * 0 is also position 1 of attrs5_01010000, so reading it takes a different index constant
         * in each array.
         */
        public static final int[] attrs17_010100da = new int[]{16842970, 16843039, 16843296, 16843364, 2130968815, 2130968874, 2130968938, 2130969103, 2130969136, 2130969219, 2130969509, 2130969510, 2130969561, 2130969562, 2130969652, 2130969661, 2130969873};
        public static final int attrs17_010100da_0 = 0;
        public static final int attrs17_010100da_1 = 1;
        public static final int attrs17_010100da_2 = 2;
        public static final int attrs17_010100da_3 = 3;
        public static final int attrs17_010100da_4 = 4;
        public static final int attrs17_010100da_5 = 5;
        public static final int attrs17_010100da_6 = 6;
        public static final int attrs17_010100da_7 = 7;
        public static final int attrs17_010100da_8 = 8;
        public static final int attrs17_010100da_9 = 9;
        public static final int attrs17_010100da_10 = 10;
        public static final int attrs17_010100da_11 = 11;
        public static final int attrs17_010100da_12 = 12;
        public static final int attrs17_010100da_13 = 13;
        public static final int attrs17_010100da_14 = 14;
        public static final int attrs17_010100da_15 = 15;
        public static final int attrs17_010100da_16 = 16;
        /**
         * Five ids. 16843126 at position 1 is position 0 of attrs3_01010176. The last, 2130969484
         * (res_7f04038c), also sits at position 23 of attrs29_7f04004e and position 17 of
         * attrs30_010100af.
         */
        public static final int[] attrs5_010100b2 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969484};
        public static final int attrs5_010100b2_0 = 0;
        public static final int attrs5_010100b2_1 = 1;
        public static final int attrs5_010100b2_2 = 2;
        public static final int attrs5_010100b2_3 = 3;
        public static final int attrs5_010100b2_4 = 4;
        /**
         * Fourteen ids. 16843074 at position 2 is the first element of attrs4_01010142. From
         * position 3 on come eleven StyleAttrIds values; for example, 2130969778–2130969780 fill
         * positions 8–10.
         */
        public static final int[] attrs14_01010124 = new int[]{16843044, 16843045, 16843074, 2130969586, 2130969617, 2130969666, 2130969667, 2130969669, 2130969778, 2130969779, 2130969780, 2130969819, 2130969826, 2130969827};
        public static final int attrs14_01010124_0 = 0;
        public static final int attrs14_01010124_1 = 1;
        public static final int attrs14_01010124_2 = 2;
        public static final int attrs14_01010124_3 = 3;
        public static final int attrs14_01010124_4 = 4;
        public static final int attrs14_01010124_5 = 5;
        public static final int attrs14_01010124_6 = 6;
        public static final int attrs14_01010124_7 = 7;
        public static final int attrs14_01010124_8 = 8;
        public static final int attrs14_01010124_9 = 9;
        public static final int attrs14_01010124_10 = 10;
        public static final int attrs14_01010124_11 = 11;
        public static final int attrs14_01010124_12 = 12;
        public static final int attrs14_01010124_13 = 13;
        /**
         * Sixteen ids: twelve small ones and four StyleAttrIds values. 16842905 is missing, so
         * positions 3 and 4 hold ids two apart. The last four ids also end attrs22_01010034, at
         * positions 16, 17, 20 and 21 there, against 12–15 here.
         */
        public static final int[] attrs16_01010095 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969084, 2130969093, 2130969705, 2130969760};
        public static final int attrs16_01010095_0 = 0;
        public static final int attrs16_01010095_1 = 1;
        public static final int attrs16_01010095_2 = 2;
        public static final int attrs16_01010095_3 = 3;
        public static final int attrs16_01010095_4 = 4;
        public static final int attrs16_01010095_5 = 5;
        public static final int attrs16_01010095_6 = 6;
        public static final int attrs16_01010095_7 = 7;
        public static final int attrs16_01010095_8 = 8;
        public static final int attrs16_01010095_9 = 9;
        public static final int attrs16_01010095_10 = 10;
        public static final int attrs16_01010095_11 = 11;
        public static final int attrs16_01010095_12 = 12;
        public static final int attrs16_01010095_13 = 13;
        public static final int attrs16_01010095_14 = 14;
        public static final int attrs16_01010095_15 = 15;
        /**
         * Thirty ids. 2130968884–2130968889 fill positions 5–10 here but positions 3–8 in
         * attrs29_7f04004e. So attrs30_010100af_5 and attrs29_7f04004e_3 each locate 2130968884,
         * but only in their own array.
         */
        public static final int[] attrs30_010100af = new int[]{16842927, 16843072, 2130968741, 2130968823, 2130968824, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130969318, 2130969319, 2130969362, 2130969371, 2130969420, 2130969421, 2130969484, 2130969653, 2130969655, 2130969656, 2130969791, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969802, 2130969803};
        /**
         * Positions run from 0 through 29 for this 30-element array. Only the first two ids,
         * 16842927 and 16843072, are small.
         */
        public static final int attrs30_010100af_0 = 0;
        public static final int attrs30_010100af_1 = 1;
        public static final int attrs30_010100af_2 = 2;
        public static final int attrs30_010100af_3 = 3;
        public static final int attrs30_010100af_4 = 4;
        public static final int attrs30_010100af_5 = 5;
        public static final int attrs30_010100af_6 = 6;
        public static final int attrs30_010100af_7 = 7;
        public static final int attrs30_010100af_8 = 8;
        public static final int attrs30_010100af_9 = 9;
        public static final int attrs30_010100af_10 = 10;
        public static final int attrs30_010100af_11 = 11;
        public static final int attrs30_010100af_12 = 12;
        public static final int attrs30_010100af_13 = 13;
        public static final int attrs30_010100af_14 = 14;
        public static final int attrs30_010100af_15 = 15;
        public static final int attrs30_010100af_16 = 16;
        public static final int attrs30_010100af_17 = 17;
        public static final int attrs30_010100af_18 = 18;
        public static final int attrs30_010100af_19 = 19;
        public static final int attrs30_010100af_20 = 20;
        public static final int attrs30_010100af_21 = 21;
        public static final int attrs30_010100af_22 = 22;
        public static final int attrs30_010100af_23 = 23;
        public static final int attrs30_010100af_24 = 24;
        public static final int attrs30_010100af_25 = 25;
        public static final int attrs30_010100af_26 = 26;
        public static final int attrs30_010100af_27 = 27;
        public static final int attrs30_010100af_28 = 28;
        public static final int attrs30_010100af_29 = 29;
        /**
         * Five ids. Position 0 is 16842752 itself (0x01010000), the smallest id in any array here.
         * Positions 2–4 hold 2130969443, 2130969446 and 2130969770, which are res_7f040363,
         * res_7f040366 and res_7f0404aa.
         */
        public static final int[] attrs5_01010000 = new int[]{16842752, 16842970, 2130969443, 2130969446, 2130969770};
        public static final int attrs5_01010000_0 = 0;
        public static final int attrs5_01010000_1 = 1;
        public static final int attrs5_01010000_2 = 2;
        public static final int attrs5_01010000_3 = 3;
        public static final int attrs5_01010000_4 = 4;
        /**
         * Three ids: 16842964, then 2130968663 and 2130968664 (res_7f040057, res_7f040058). These
         * two come directly after the pair 2130968661–2130968662 that fills positions 1–2 of
         * attrs29_7f04004e.
         */
        public static final int[] attrs3_010100d4 = new int[]{16842964, 2130968663, 2130968664};
        public static final int attrs3_010100d4_0 = 0;
        public static final int attrs3_010100d4_1 = 1;
        public static final int attrs3_010100d4_2 = 2;
        /**
         * Three small ids. 16842960 also appears in attrs6_0101000e and attrs25_01010002, and
         * 16842994 opens attrs8_010100f2.
         */
        public static final int[] attrs3_010100d0 = new int[]{16842960, 16842994, 16842995};
        public static final int attrs3_010100d0_0 = 0;
        public static final int attrs3_010100d0_1 = 1;
        public static final int attrs3_010100d0_2 = 2;

        /**
         * StyleableIds is used only through its static arrays and positions. Loading the class
         * runs the array initializers above once, in declaration order.
         */
        private StyleableIds() {}
    }
}
