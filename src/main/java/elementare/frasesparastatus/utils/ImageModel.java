/*
 * Builds the catalogue of background images, pairing each small preview drawable with its
 * full-size drawable under a label. images() creates a new list of the same 100 entries on every
 * call, so one caller reordering or removing items does not affect any other caller.
 */
package elementare.frasesparastatus.utils;

import elementare.frasesparastatus.R;

import java.util.ArrayList;
import java.util.List;

public class ImageModel {
    /**
     * Left mutable and not final, unlike the two drawable ids, so callers can change the label
     * after construction.
     */
    public String name;
    /**
     * Resource id of the small version, taken from the constructor's first id argument.
     */
    public final int drawablePeqId;
    /**
     * Resource id of the full-size version, taken from the constructor's second id argument.
     */
    public final int drawableId;

    /**
     * Private, so images() is the only place these objects are created.
     */
    private ImageModel(String name, int thumdrawbleId, int photodrawbleId) {
        this.name = name;
        this.drawablePeqId = thumdrawbleId;
        this.drawableId = photodrawbleId;
    }

    /**
     * Order is fixed, so list positions are stable between calls. The number inside a name does
     * not equal its position, because the numbering has gaps. Index 0 is Image1, index 22 is
     * Image23, but index 23 is Image25, and the last entry, index 99, is Image126.
     */
    public static List<ImageModel> images()
    {
        // Plain ArrayList with no size hint; it grows as the 100 entries are added.
        List<ImageModel> mImages = new ArrayList<ImageModel>();

        // Entries 1 to 23 run without a gap, filling positions 0 to 22, so up to here position
        // equals the name number minus one.
        mImages.add(new ImageModel("Image1", R.drawable.fundo_1_peq , R.drawable.fundo_1));
        mImages.add(new ImageModel("Image2", R.drawable.fundo_2_peq , R.drawable.fundo_2));
        mImages.add(new ImageModel("Image3", R.drawable.fundo_3_peq , R.drawable.fundo_3));
        mImages.add(new ImageModel("Image4", R.drawable.fundo_4_peq , R.drawable.fundo_4));
        mImages.add(new ImageModel("Image5", R.drawable.fundo_5_peq , R.drawable.fundo_5));
        mImages.add(new ImageModel("Image6", R.drawable.fundo_6_peq , R.drawable.fundo_6));
        mImages.add(new ImageModel("Image7", R.drawable.fundo_7_peq , R.drawable.fundo_7));
        mImages.add(new ImageModel("Image8", R.drawable.fundo_8_peq , R.drawable.fundo_8));
        mImages.add(new ImageModel("Image9", R.drawable.fundo_9_peq , R.drawable.fundo_9));
        mImages.add(new ImageModel("Image10", R.drawable.fundo_10_peq , R.drawable.fundo_10));
        mImages.add(new ImageModel("Image11", R.drawable.fundo_11_peq , R.drawable.fundo_11));
        mImages.add(new ImageModel("Image12", R.drawable.fundo_12_peq , R.drawable.fundo_12));
        mImages.add(new ImageModel("Image13", R.drawable.fundo_13_peq , R.drawable.fundo_13));
        mImages.add(new ImageModel("Image14", R.drawable.fundo_14_peq , R.drawable.fundo_14));
        mImages.add(new ImageModel("Image15", R.drawable.fundo_15_peq , R.drawable.fundo_15));
        mImages.add(new ImageModel("Image16", R.drawable.fundo_16_peq , R.drawable.fundo_16));
        mImages.add(new ImageModel("Image17", R.drawable.fundo_17_peq , R.drawable.fundo_17));
        mImages.add(new ImageModel("Image18", R.drawable.fundo_18_peq , R.drawable.fundo_18));
        mImages.add(new ImageModel("Image19", R.drawable.fundo_19_peq , R.drawable.fundo_19));
        mImages.add(new ImageModel("Image20", R.drawable.fundo_20_peq , R.drawable.fundo_20));
        mImages.add(new ImageModel("Image21", R.drawable.fundo_21_peq , R.drawable.fundo_21));
        mImages.add(new ImageModel("Image22", R.drawable.fundo_22_peq , R.drawable.fundo_22));
        mImages.add(new ImageModel("Image23", R.drawable.fundo_23_peq , R.drawable.fundo_23));
        // Number 24 is absent, so from here on the position is the name number minus two, for
        // example Image30 at index 28.
        mImages.add(new ImageModel("Image25", R.drawable.fundo_25_peq , R.drawable.fundo_25));
        mImages.add(new ImageModel("Image26", R.drawable.fundo_26_peq , R.drawable.fundo_26));
        mImages.add(new ImageModel("Image27", R.drawable.fundo_27_peq , R.drawable.fundo_27));
        mImages.add(new ImageModel("Image28", R.drawable.fundo_28_peq , R.drawable.fundo_28));
        mImages.add(new ImageModel("Image29", R.drawable.fundo_29_peq , R.drawable.fundo_29));
        mImages.add(new ImageModel("Image30", R.drawable.fundo_30_peq , R.drawable.fundo_30));
        mImages.add(new ImageModel("Image31", R.drawable.fundo_31_peq , R.drawable.fundo_31));
        mImages.add(new ImageModel("Image32", R.drawable.fundo_32_peq , R.drawable.fundo_32));
        mImages.add(new ImageModel("Image33", R.drawable.fundo_33_peq , R.drawable.fundo_33));
        mImages.add(new ImageModel("Image34", R.drawable.fundo_34_peq , R.drawable.fundo_34));
        mImages.add(new ImageModel("Image35", R.drawable.fundo_35_peq , R.drawable.fundo_35));
        mImages.add(new ImageModel("Image36", R.drawable.fundo_36_peq , R.drawable.fundo_36));
        mImages.add(new ImageModel("Image37", R.drawable.fundo_37_peq , R.drawable.fundo_37));
        mImages.add(new ImageModel("Image38", R.drawable.fundo_38_peq , R.drawable.fundo_38));
        mImages.add(new ImageModel("Image39", R.drawable.fundo_39_peq , R.drawable.fundo_39));
        mImages.add(new ImageModel("Image40", R.drawable.fundo_40_peq , R.drawable.fundo_40));
        mImages.add(new ImageModel("Image41", R.drawable.fundo_41_peq , R.drawable.fundo_41));
        mImages.add(new ImageModel("Image42", R.drawable.fundo_42_peq , R.drawable.fundo_42));
        mImages.add(new ImageModel("Image43", R.drawable.fundo_43_peq , R.drawable.fundo_43));
        mImages.add(new ImageModel("Image44", R.drawable.fundo_44_peq , R.drawable.fundo_44));
        // Numbers 45 and 46 are skipped, putting Image47 at index 43; 49 and 50 are skipped before
        // Image51 as well.
        mImages.add(new ImageModel("Image47", R.drawable.fundo_47_peq , R.drawable.fundo_47));
        mImages.add(new ImageModel("Image48", R.drawable.fundo_48_peq , R.drawable.fundo_48));
        mImages.add(new ImageModel("Image51", R.drawable.fundo_51_peq , R.drawable.fundo_51));
        mImages.add(new ImageModel("Image52", R.drawable.fundo_52_peq , R.drawable.fundo_52));
        // Number 53 is skipped; 54 to 58 follow in a run of five, then 59 is skipped before
        // Image60.
        mImages.add(new ImageModel("Image54", R.drawable.fundo_54_peq , R.drawable.fundo_54));
        mImages.add(new ImageModel("Image55", R.drawable.fundo_55_peq , R.drawable.fundo_55));
        mImages.add(new ImageModel("Image56", R.drawable.fundo_56_peq , R.drawable.fundo_56));
        mImages.add(new ImageModel("Image57", R.drawable.fundo_57_peq , R.drawable.fundo_57));
        mImages.add(new ImageModel("Image58", R.drawable.fundo_58_peq , R.drawable.fundo_58));
        // Image60 through Image87 form the longest unbroken run, 28 entries at indexes 56 to 83.
        mImages.add(new ImageModel("Image60", R.drawable.fundo_60_peq , R.drawable.fundo_60));
        mImages.add(new ImageModel("Image61", R.drawable.fundo_61_peq , R.drawable.fundo_61));
        mImages.add(new ImageModel("Image62", R.drawable.fundo_62_peq , R.drawable.fundo_62));
        mImages.add(new ImageModel("Image63", R.drawable.fundo_63_peq , R.drawable.fundo_63));
        mImages.add(new ImageModel("Image64", R.drawable.fundo_64_peq , R.drawable.fundo_64));
        mImages.add(new ImageModel("Image65", R.drawable.fundo_65_peq , R.drawable.fundo_65));
        mImages.add(new ImageModel("Image66", R.drawable.fundo_66_peq , R.drawable.fundo_66));
        mImages.add(new ImageModel("Image67", R.drawable.fundo_67_peq , R.drawable.fundo_67));
        mImages.add(new ImageModel("Image68", R.drawable.fundo_68_peq , R.drawable.fundo_68));
        mImages.add(new ImageModel("Image69", R.drawable.fundo_69_peq , R.drawable.fundo_69));
        mImages.add(new ImageModel("Image70", R.drawable.fundo_70_peq , R.drawable.fundo_70));
        mImages.add(new ImageModel("Image71", R.drawable.fundo_71_peq , R.drawable.fundo_71));
        mImages.add(new ImageModel("Image72", R.drawable.fundo_72_peq , R.drawable.fundo_72));
        mImages.add(new ImageModel("Image73", R.drawable.fundo_73_peq , R.drawable.fundo_73));
        mImages.add(new ImageModel("Image74", R.drawable.fundo_74_peq , R.drawable.fundo_74));
        mImages.add(new ImageModel("Image75", R.drawable.fundo_75_peq , R.drawable.fundo_75));
        mImages.add(new ImageModel("Image76", R.drawable.fundo_76_peq , R.drawable.fundo_76));
        mImages.add(new ImageModel("Image77", R.drawable.fundo_77_peq , R.drawable.fundo_77));
        mImages.add(new ImageModel("Image78", R.drawable.fundo_78_peq , R.drawable.fundo_78));
        mImages.add(new ImageModel("Image79", R.drawable.fundo_79_peq , R.drawable.fundo_79));
        mImages.add(new ImageModel("Image80", R.drawable.fundo_80_peq , R.drawable.fundo_80));
        mImages.add(new ImageModel("Image81", R.drawable.fundo_81_peq , R.drawable.fundo_81));
        mImages.add(new ImageModel("Image82", R.drawable.fundo_82_peq , R.drawable.fundo_82));
        mImages.add(new ImageModel("Image83", R.drawable.fundo_83_peq , R.drawable.fundo_83));
        mImages.add(new ImageModel("Image84", R.drawable.fundo_84_peq , R.drawable.fundo_84));
        mImages.add(new ImageModel("Image85", R.drawable.fundo_85_peq , R.drawable.fundo_85));
        mImages.add(new ImageModel("Image86", R.drawable.fundo_86_peq , R.drawable.fundo_86));
        mImages.add(new ImageModel("Image87", R.drawable.fundo_87_peq , R.drawable.fundo_87));
        // Numbers 88 to 93 and 95 are absent, so Image94 sits at index 84 and Image96 at index 85.
        mImages.add(new ImageModel("Image94", R.drawable.fundo_94_peq , R.drawable.fundo_94));
        mImages.add(new ImageModel("Image96", R.drawable.fundo_96_peq , R.drawable.fundo_96));
        // Image101 to Image106 follow at indexes 86 to 91, then only 112, 114 and 115 appear
        // before the final run.
        mImages.add(new ImageModel("Image101", R.drawable.fundo_101_peq , R.drawable.fundo_101));
        mImages.add(new ImageModel("Image102", R.drawable.fundo_102_peq , R.drawable.fundo_102));
        mImages.add(new ImageModel("Image103", R.drawable.fundo_103_peq , R.drawable.fundo_103));
        mImages.add(new ImageModel("Image104", R.drawable.fundo_104_peq , R.drawable.fundo_104));
        mImages.add(new ImageModel("Image105", R.drawable.fundo_105_peq , R.drawable.fundo_105));
        mImages.add(new ImageModel("Image106", R.drawable.fundo_106_peq , R.drawable.fundo_106));
        mImages.add(new ImageModel("Image112", R.drawable.fundo_112_peq , R.drawable.fundo_112));
        mImages.add(new ImageModel("Image114", R.drawable.fundo_114_peq , R.drawable.fundo_114));
        mImages.add(new ImageModel("Image115", R.drawable.fundo_115_peq , R.drawable.fundo_115));
        // The last run, Image118 to Image126, fills indexes 91 plus one through 99, ending the
        // list at 100 entries.
        mImages.add(new ImageModel("Image118", R.drawable.fundo_118_peq , R.drawable.fundo_118));
        mImages.add(new ImageModel("Image119", R.drawable.fundo_119_peq , R.drawable.fundo_119));
        mImages.add(new ImageModel("Image120", R.drawable.fundo_120_peq , R.drawable.fundo_120));
        mImages.add(new ImageModel("Image121", R.drawable.fundo_121_peq , R.drawable.fundo_121));
        mImages.add(new ImageModel("Image122", R.drawable.fundo_122_peq , R.drawable.fundo_122));
        mImages.add(new ImageModel("Image123", R.drawable.fundo_123_peq , R.drawable.fundo_123));
        mImages.add(new ImageModel("Image124", R.drawable.fundo_124_peq , R.drawable.fundo_124));
        mImages.add(new ImageModel("Image125", R.drawable.fundo_125_peq , R.drawable.fundo_125));
        mImages.add(new ImageModel("Image126", R.drawable.fundo_126_peq , R.drawable.fundo_126));

        // Callers own the returned list and may change it freely.
        return mImages;
    }
}
