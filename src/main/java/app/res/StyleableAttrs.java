/*
 * Holds fixed tables of integer ids, one public static final array per table, read directly
 * through the class with no instance needed. Each array lists its ids in strictly ascending order
 * with no repeats, so every id whose high byte is 0x01 comes before every id whose high byte is
 * 0x7f. An id's meaning within a table comes from its index, so one id can sit at different
 * positions in different tables. Many ids recur across tables, and some short tables are subsets
 * of longer ones.
 */
package app.res;

/**
 * Only static fields are declared, and they are all read straight off the class.
 */
public abstract class StyleableAttrs {
    /**
     * Nine ids, at indexes 0 to 8. The first three have high byte 0x01 and the last six have 0x7f,
     * following the ascending order every table here keeps; index 3 holds 0x7f0301b3.
     */
    public static final int[] attrIdsA = new int[]{
            0x010100d4,
            0x0101048f,
            0x01010540,
            0x7f0301b3,
            0x7f0301cf,
            0x7f0302e1,
            0x7f0302e2,
            0x7f0302e3,
            0x7f0305c1
    };
    /**
     * Three consecutive ids, so index i holds 0x7f0302dc plus i.
     */
    public static final int[] attrIdsB = new int[]{
            0x7f0302dc,
            0x7f0302dd,
            0x7f0302de
    };
    /**
     * Twenty-seven ascending ids. The run from 0x7f03005f to 0x7f030069 is contiguous, but
     * 0x7f03005e is left out, so index arithmetic from the first id only holds up to index 6
     * (0x7f03005d).
     */
    public static final int[] attrIdsC = new int[]{
            0x7f030043,
            0x7f03004f,
            0x7f030059,
            0x7f03005a,
            0x7f03005b,
            0x7f03005c,
            0x7f03005d,
            0x7f03005f,
            0x7f030060,
            0x7f030061,
            0x7f030062,
            0x7f030063,
            0x7f030064,
            0x7f030065,
            0x7f030066,
            0x7f030067,
            0x7f030068,
            0x7f030069,
            0x7f03023e,
            0x7f03023f,
            0x7f030287,
            0x7f030335,
            0x7f03033a,
            0x7f030385,
            0x7f030387,
            0x7f03069e,
            0x7f03069f
    };
    /**
     * Ten ids. Only index 0 has high byte 0x01, so indexes 1 to 9 hold the 0x7f ids.
     */
    public static final int[] attrIdsD = new int[]{
            0x01010139,
            0x7f030233,
            0x7f030255,
            0x7f03025a,
            0x7f030343,
            0x7f0303fb,
            0x7f0303fd,
            0x7f030679,
            0x7f03067c,
            0x7f030683
    };
    /**
     * Twenty-four ids. The 0x7f030070 to 0x7f030079 run skips 0x7f030075, which appears alone in
     * attrIdsUpperF, so an id's position here cannot be computed from its value.
     */
    public static final int[] attrIdsE = new int[]{
            0x0101011f,
            0x01010120,
            0x01010440,
            0x7f030057,
            0x7f030070,
            0x7f030071,
            0x7f030072,
            0x7f030073,
            0x7f030074,
            0x7f030076,
            0x7f030077,
            0x7f030078,
            0x7f030079,
            0x7f030228,
            0x7f030300,
            0x7f030301,
            0x7f030302,
            0x7f030392,
            0x7f030394,
            0x7f030395,
            0x7f030399,
            0x7f0303ee,
            0x7f0303f6,
            0x7f0303fa
    };
    /**
     * Eleven contiguous ids from 0x7f0300b2 to 0x7f0300bc, so index i holds 0x7f0300b2 plus i.
     */
    public static final int[] attrIdsF = new int[]{
            0x7f0300b2,
            0x7f0300b3,
            0x7f0300b4,
            0x7f0300b5,
            0x7f0300b6,
            0x7f0300b7,
            0x7f0300b8,
            0x7f0300b9,
            0x7f0300ba,
            0x7f0300bb,
            0x7f0300bc
    };
    /**
     * Forty-two ids, seven with high byte 0x01 at indexes 0 to 6. The tail includes 0x7f0303ee and
     * 0x7f0303f6, a pair that also appears together in several other tables.
     */
    public static final int[] attrIdsG = new int[]{
            0x01010034,
            0x01010095,
            0x01010098,
            0x010100ab,
            0x0101011f,
            0x0101014f,
            0x010101e5,
            0x7f0300c5,
            0x7f0300c6,
            0x7f0300ca,
            0x7f0300cb,
            0x7f0300ce,
            0x7f0300cf,
            0x7f0300d0,
            0x7f0300d2,
            0x7f0300d3,
            0x7f0300d4,
            0x7f0300d5,
            0x7f0300d6,
            0x7f0300d7,
            0x7f0300d8,
            0x7f0300dd,
            0x7f0300de,
            0x7f0300df,
            0x7f0300e1,
            0x7f0300f1,
            0x7f0300f2,
            0x7f0300f3,
            0x7f0300f4,
            0x7f0300f5,
            0x7f0300f6,
            0x7f0300f7,
            0x7f0301c3,
            0x7f030234,
            0x7f030242,
            0x7f030246,
            0x7f0303d2,
            0x7f0303ee,
            0x7f0303f6,
            0x7f030403,
            0x7f030629,
            0x7f030639
    };
    /**
     * Three ids with gaps between them; this table shares none of them with attrIdsQ, whose values
     * fall in the same range.
     */
    public static final int[] attrIdsH = new int[]{
            0x7f030256,
            0x7f030258,
            0x7f030259
    };
    /**
     * Two ids, at index 0 and index 1.
     */
    public static final int[] attrIdsI = new int[]{
            0x7f0300ed,
            0x7f0300f0
    };
    /**
     * Its middle id, 0x7f03031f, is also the single entry of attrIdsUpperD.
     */
    public static final int[] attrIdsJ = new int[]{
            0x7f0300ee,
            0x7f03031f,
            0x7f0303ec
    };
    /**
     * Twenty-four ids. 0x7f0301d1 to 0x7f0301d8 fill indexes 3 to 10 contiguously.
     */
    public static final int[] attrIdsK = new int[]{
            0x7f0300fc,
            0x7f0300fd,
            0x7f0300fe,
            0x7f03015b,
            0x7f0301d1,
            0x7f0301d2,
            0x7f0301d3,
            0x7f0301d4,
            0x7f0301d5,
            0x7f0301d6,
            0x7f0301d7,
            0x7f0301d8,
            0x7f0301e0,
            0x7f030223,
            0x7f030339,
            0x7f0303df,
            0x7f0303e1,
            0x7f0305c2,
            0x7f03065c,
            0x7f03065e,
            0x7f03065f,
            0x7f030666,
            0x7f030669,
            0x7f03066c
    };
    /**
     * Two consecutive ids, at index 0 and index 1.
     */
    public static final int[] attrIdsL = new int[]{
            0x7f030296,
            0x7f030297
    };
    /**
     * Its first id, 0x7f03006e, is the only entry of attrIdsO.
     */
    public static final int[] attrIdsM = new int[]{
            0x7f03006e,
            0x7f03006f
    };
    /**
     * Seventeen ids; 0x7f0303ee sits at index 13 here but at index 17 in attrIdsT. Inserting an id
     * anywhere shifts the index of every later entry in that table only.
     */
    public static final int[] attrIdsN = new int[]{
            0x0101000e,
            0x7f030057,
            0x7f030058,
            0x7f03007d,
            0x7f0301b3,
            0x7f0301c3,
            0x7f0301e8,
            0x7f0301e9,
            0x7f030234,
            0x7f030240,
            0x7f030337,
            0x7f0303b8,
            0x7f0303d2,
            0x7f0303ee,
            0x7f0303f6,
            0x7f030403,
            0x7f030699
    };
    /**
     * One-entry table, so its only valid index is 0.
     */
    public static final int[] attrIdsO = new int[]{
            0x7f03006e
    };
    /**
     * Two ids with high byte 0x01 at indexes 0 and 1, followed by one 0x7f id at index 2.
     */
    public static final int[] attrIdsP = new int[]{
            0x01010109,
            0x01010200,
            0x7f030225
    };
    /**
     * Its last id, 0x7f030682, is also the last entry of attrIdsUpperI.
     */
    public static final int[] attrIdsQ = new int[]{
            0x7f030253,
            0x7f030257,
            0x7f030682
    };
    /**
     * Four consecutive ids from 0x7f030050 at indexes 0 to 3, then 0x7f030057 at index 4, which
     * skips three values.
     */
    public static final int[] attrIdsR = new int[]{
            0x7f030050,
            0x7f030051,
            0x7f030052,
            0x7f030053,
            0x7f030057
    };
    /**
     * Seven ids; the last four, 0x7f03040a to 0x7f03040d, are contiguous at indexes 3 to 6.
     */
    public static final int[] attrIdsS = new int[]{
            0x01010220,
            0x0101048c,
            0x7f0301ab,
            0x7f03040a,
            0x7f03040b,
            0x7f03040c,
            0x7f03040d
    };
    /**
     * Twenty-two ids. Indexes 1 to 4 hold 0x010101b7 to 0x010101ba, the same four ids that open
     * attrIdsW.
     */
    public static final int[] attrIdsT = new int[]{
            0x010100d4,
            0x010101b7,
            0x010101b8,
            0x010101b9,
            0x010101ba,
            0x010101e5,
            0x7f030057,
            0x7f030058,
            0x7f030165,
            0x7f0301b3,
            0x7f030241,
            0x7f030243,
            0x7f030244,
            0x7f030245,
            0x7f030247,
            0x7f030248,
            0x7f0303d2,
            0x7f0303ee,
            0x7f0303f6,
            0x7f0305c4,
            0x7f0305c5,
            0x7f03066b
    };
    /**
     * Begins with 0x0101000e, the same first id as attrIdsN, attrIdsUpperI and attrIdsUpperN.
     */
    public static final int[] attrIdsU = new int[]{
            0x0101000e,
            0x7f0300c3,
            0x7f0303eb,
            0x7f030410
    };
    /**
     * Eleven ids, ending with the contiguous 0x7f0306be to 0x7f0306c0 at indexes 8 to 10.
     */
    public static final int[] attrIdsV = new int[]{
            0x0101020d,
            0x7f030057,
            0x7f030180,
            0x7f030181,
            0x7f030182,
            0x7f030183,
            0x7f030384,
            0x7f0303c3,
            0x7f0306be,
            0x7f0306bf,
            0x7f0306c0
    };
    /**
     * Ten ids. Indexes 0 to 3 repeat indexes 1 to 4 of attrIdsT, so each of these ids has a
     * different index in the two tables.
     */
    public static final int[] attrIdsW = new int[]{
            0x010101b7,
            0x010101b8,
            0x010101b9,
            0x010101ba,
            0x7f030263,
            0x7f03026f,
            0x7f030270,
            0x7f030277,
            0x7f030278,
            0x7f03027d
    };
    /**
     * Eleven ids; 0x7f0300a1 at index 5 and 0x7f03069b at index 10 are the two entries of
     * attrIdsY.
     */
    public static final int[] attrIdsX = new int[]{
            0x01010107,
            0x7f030096,
            0x7f030098,
            0x7f03009a,
            0x7f03009b,
            0x7f0300a1,
            0x7f0300bd,
            0x7f0300cc,
            0x7f0301c4,
            0x7f0301cb,
            0x7f03069b
    };
    /**
     * Subset of attrIdsX. Here its two ids sit at indexes 0 and 1, not at 5 and 10.
     */
    public static final int[] attrIdsY = new int[]{
            0x7f0300a1,
            0x7f03069b
    };
    /**
     * Exactly the 0x7f0303ee and 0x7f0303f6 pair that closes several larger tables, here at
     * indexes 0 and 1.
     */
    public static final int[] attrIdsZ = new int[]{
            0x7f0303ee,
            0x7f0303f6
    };
    /**
     * Shares its last two ids with attrIdsUpperB and differs only at index 0.
     */
    public static final int[] attrIdsUpperA = new int[]{
            0x010104b6,
            0x0101057f,
            0x7f0302e5
    };
    /**
     * Same as attrIdsUpperA except index 0, which holds 0x01010034.
     */
    public static final int[] attrIdsUpperB = new int[]{
            0x01010034,
            0x0101057f,
            0x7f0302e5
    };
    /**
     * Five ids with no two adjacent in value.
     */
    public static final int[] attrIdsUpperC = new int[]{
            0x7f0302f9,
            0x7f0302fb,
            0x7f03037e,
            0x7f0305cd,
            0x7f03065d
    };
    /**
     * One-entry table; the same id is index 1 of attrIdsJ.
     */
    public static final int[] attrIdsUpperD = new int[]{
            0x7f03031f
    };
    /**
     * Two ids, at index 0 and index 1.
     */
    public static final int[] attrIdsUpperE = new int[]{
            0x7f030344,
            0x7f03069d
    };
    /**
     * One-entry table. Its id is the value skipped inside the contiguous run of attrIdsE.
     */
    public static final int[] attrIdsUpperF = new int[]{
            0x7f030075
    };
    /**
     * Ten ids from 0x7f030160 to 0x7f03016a, skipping 0x7f030165, which appears in attrIdsT. From
     * index 5 on, the value is 0x7f030161 plus the index.
     */
    public static final int[] attrIdsUpperG = new int[]{
            0x7f030160,
            0x7f030161,
            0x7f030162,
            0x7f030163,
            0x7f030164,
            0x7f030166,
            0x7f030167,
            0x7f030168,
            0x7f030169,
            0x7f03016a
    };
    /**
     * Eight ids; its first four match the first four of attrIdsE, so those entries have the same
     * indexes in both tables.
     */
    public static final int[] attrIdsUpperH = new int[]{
            0x0101011f,
            0x01010120,
            0x01010440,
            0x7f030057,
            0x7f030070,
            0x7f03015f,
            0x7f0303ee,
            0x7f0303f6
    };
    /**
     * Thirty ids, five with high byte 0x01 at indexes 0 to 4. The later 0x7f ids come mostly in
     * short contiguous runs of two or three.
     */
    public static final int[] attrIdsUpperI = new int[]{
            0x0101000e,
            0x01010024,
            0x01010146,
            0x010102de,
            0x010102df,
            0x7f03022b,
            0x7f03022c,
            0x7f030284,
            0x7f030285,
            0x7f030345,
            0x7f030641,
            0x7f030642,
            0x7f030643,
            0x7f030648,
            0x7f030649,
            0x7f03064a,
            0x7f03064e,
            0x7f03064f,
            0x7f030650,
            0x7f030651,
            0x7f030652,
            0x7f030656,
            0x7f030657,
            0x7f030658,
            0x7f030679,
            0x7f03067a,
            0x7f03067b,
            0x7f030680,
            0x7f030681,
            0x7f030682
    };
    /**
     * Ten ids; like several other tables it ends with the 0x7f0303ee and 0x7f0303f6 pair.
     */
    public static final int[] attrIdsUpperJ = new int[]{
            0x0101011f,
            0x7f030024,
            0x7f03003c,
            0x7f030054,
            0x7f030057,
            0x7f030058,
            0x7f0301b3,
            0x7f030333,
            0x7f0303ee,
            0x7f0303f6
    };
    /**
     * Twenty-seven ids. 0x7f0305da to 0x7f0305ef fill indexes 0 to 21 contiguously, then
     * 0x7f0305f0 and 0x7f0305f3 are skipped.
     */
    public static final int[] attrIdsUpperK = new int[]{
            0x7f0305da,
            0x7f0305db,
            0x7f0305dc,
            0x7f0305dd,
            0x7f0305de,
            0x7f0305df,
            0x7f0305e0,
            0x7f0305e1,
            0x7f0305e2,
            0x7f0305e3,
            0x7f0305e4,
            0x7f0305e5,
            0x7f0305e6,
            0x7f0305e7,
            0x7f0305e8,
            0x7f0305e9,
            0x7f0305ea,
            0x7f0305eb,
            0x7f0305ec,
            0x7f0305ed,
            0x7f0305ee,
            0x7f0305ef,
            0x7f0305f1,
            0x7f0305f2,
            0x7f0305f4,
            0x7f0305f5,
            0x7f0305f6
    };
    /**
     * Sixteen ids, the first twelve with high byte 0x01. This is the longest run of such ids in
     * any table here.
     */
    public static final int[] attrIdsUpperL = new int[]{
            0x01010095,
            0x01010096,
            0x01010097,
            0x01010098,
            0x0101009a,
            0x0101009b,
            0x01010161,
            0x01010162,
            0x01010163,
            0x01010164,
            0x010103ac,
            0x01010585,
            0x7f030218,
            0x7f030221,
            0x7f0305fc,
            0x7f030634
    };
    /**
     * One-entry table, so its only valid index is 0.
     */
    public static final int[] attrIdsUpperM = new int[]{
            0x7f03062e
    };
    /**
     * The largest table, with seventy-four ids: seven with high byte 0x01, then 0x7f ids in many
     * contiguous runs. An edit must keep ascending order, and it changes the index of every later
     * entry.
     */
    public static final int[] attrIdsUpperN = new int[]{
            0x0101000e,
            0x0101009a,
            0x0101011f,
            0x0101013f,
            0x01010150,
            0x01010157,
            0x0101015a,
            0x7f030085,
            0x7f030086,
            0x7f030087,
            0x7f030088,
            0x7f030089,
            0x7f03008a,
            0x7f03008b,
            0x7f03008c,
            0x7f03008d,
            0x7f03008e,
            0x7f03008f,
            0x7f03016b,
            0x7f03016c,
            0x7f03016d,
            0x7f03016e,
            0x7f03016f,
            0x7f030170,
            0x7f030173,
            0x7f030174,
            0x7f0301b9,
            0x7f0301ba,
            0x7f0301bb,
            0x7f0301bc,
            0x7f0301bd,
            0x7f0301be,
            0x7f0301bf,
            0x7f0301c0,
            0x7f0301c5,
            0x7f0301c6,
            0x7f0301c7,
            0x7f0301c8,
            0x7f0301c9,
            0x7f0301ca,
            0x7f0301cc,
            0x7f0301cd,
            0x7f0301d0,
            0x7f03022f,
            0x7f030230,
            0x7f030231,
            0x7f030232,
            0x7f030238,
            0x7f030239,
            0x7f03023a,
            0x7f03023b,
            0x7f03039d,
            0x7f03039e,
            0x7f03039f,
            0x7f0303a0,
            0x7f0303a1,
            0x7f0303d3,
            0x7f0303d4,
            0x7f0303d5,
            0x7f0303dc,
            0x7f0303dd,
            0x7f0303de,
            0x7f0303ee,
            0x7f0303f6,
            0x7f0305b0,
            0x7f0305b1,
            0x7f0305b2,
            0x7f0305b3,
            0x7f0305b4,
            0x7f0305b5,
            0x7f0305b6,
            0x7f0305d1,
            0x7f0305d2,
            0x7f0305d3
    };
    /**
     * Begins with 0x01010034, the same first id as attrIdsUpperB and attrIdsUpperP.
     */
    public static final int[] attrIdsUpperO = new int[]{
            0x01010034,
            0x7f0301c1,
            0x7f0301c2
    };
    /**
     * Nine ids. Indexes 0 to 6 hold ids with high byte 0x01, and indexes 7 and 8 hold the 0x7f
     * ids.
     */
    public static final int[] attrIdsUpperP = new int[]{
            0x01010034,
            0x01010098,
            0x010100d5,
            0x010100f6,
            0x0101013f,
            0x01010140,
            0x0101014f,
            0x7f030057,
            0x7f030402
    };
}
