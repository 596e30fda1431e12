/*
 * Holds fixed int data and nothing else: arrays of large id values, each in strictly ascending
 * order, and many small int fields whose values range from 0 to 119. No method here reads or
 * changes any of them. The small fields are compile-time constants, so code compiled against them
 * keeps the old value until it is recompiled. The largest small value, 119, is one below the
 * length of attrsK0, the longest array at 120 entries. attrs and attrsE3 hold 29 entries each, so
 * their last position is 28.
 */
package app.res;

/**
 * Abstract with no declared constructor, so new StyleableIds() does not compile; every member is
 * static, so no instance is needed.
 */
public abstract class StyleableIds {

  /**
   * Twenty-nine entries at positions 0 to 28, strictly ascending so no value repeats. final fixes
   * only the array reference: its elements stay writable and every reader shares them, so code
   * must not store into it. Its first two entries also open attrsX.
   */
  public static final int[] attrs = {
      2130968641,
      2130968642,
      2130968643,
      2130968716,
      2130968717,
      2130968718,
      2130968719,
      2130968720,
      2130968721,
      2130968734,
      2130968738,
      2130968739,
      2130968750,
      2130968784,
      2130968785,
      2130968789,
      2130968790,
      2130968803,
      2130968812,
      2130968820,
      2130968897,
      2130968931,
      2130968953,
      2130968957,
      2130968958,
      2130969010,
      2130969013,
      2130969057,
      2130969067
  };

  /**
   * The small fields are grouped by name, not by value, and many share one: attrA, attrI, attrQ
   * and attrV all hold 3.
   */
  public static final int attrA = 3;
  public static final int attrA0 = 0;
  /**
   * attrA1 through attrQ1, taking the uppercase letters in order, step by one from 6 to 22; attrQ1
   * and attrA3 both land on 22.
   */
  public static final int attrA1 = 6;
  public static final int attrA2 = 4;
  /**
   * attrA3 through attrG3 continue from 22 to 28, the last position in the 29-entry attrs; the
   * later uppercase 3-suffixed fields start again low, with attrI3 at 0.
   */
  public static final int attrA3 = 22;
  public static final int attrB = 4;
  public static final int attrB1 = 7;
  public static final int attrB3 = 23;
  public static final int attrC = 5;
  public static final int attrC0 = 0;
  public static final int attrC1 = 8;
  /**
   * attrC2 through attrP2 step by one from 0 to 13. There is no attrQ2 int field, and attrR2
   * through attrZ2 restart and run 0 to 8.
   */
  public static final int attrC2 = 0;
  public static final int attrC3 = 24;
  public static final int attrD0 = 1;
  public static final int attrD1 = 9;
  public static final int attrD2 = 1;
  public static final int attrD3 = 25;
  public static final int attrE0 = 2;
  public static final int attrE1 = 10;
  public static final int attrE2 = 2;
  public static final int attrE3 = 26;
  /**
   * attrF through attrM give the unsuffixed uppercase run 0 to 7, while attrA to attrC hold 3 to 5
   * and so repeat the values of attrI to attrK.
   */
  public static final int attrF = 0;
  public static final int attrF1 = 11;
  public static final int attrF2 = 3;
  public static final int attrF3 = 27;
  public static final int attrG = 1;
  public static final int attrG0 = 0;
  public static final int attrG1 = 12;
  public static final int attrG2 = 4;
  public static final int attrG3 = 28;
  public static final int attrH = 2;
  public static final int attrH0 = 1;
  public static final int attrH1 = 13;
  public static final int attrH2 = 5;
  public static final int attrI = 3;
  public static final int attrI0 = 2;
  public static final int attrI1 = 14;
  public static final int attrI2 = 6;
  public static final int attrI3 = 0;
  public static final int attrJ = 4;
  public static final int attrJ1 = 15;
  public static final int attrJ2 = 7;
  public static final int attrJ3 = 4;
  public static final int attrK = 5;
  public static final int attrK1 = 16;
  public static final int attrK2 = 8;
  public static final int attrL = 6;
  public static final int attrL1 = 17;
  public static final int attrL2 = 9;
  public static final int attrL3 = 0;
  public static final int attrM = 7;
  /**
   * From attrM0 the uppercase 0-suffixed values climb 0 to 7 through attrT0, then attrX0 to attrZ0
   * restart at 0.
   */
  public static final int attrM0 = 0;
  public static final int attrM1 = 18;
  public static final int attrM2 = 10;
  public static final int attrM3 = 1;
  public static final int attrN0 = 1;
  public static final int attrN1 = 19;
  public static final int attrN2 = 11;
  public static final int attrN3 = 2;
  /**
   * attrO to attrQ run 1 to 3, attrS to attrV run 0 to 3 and attrX to attrZ run 0 to 2, so the
   * same small values recur under many names.
   */
  public static final int attrO = 1;
  public static final int attrO0 = 2;
  public static final int attrO1 = 20;
  public static final int attrO2 = 12;
  public static final int attrP = 2;
  public static final int attrP0 = 3;
  public static final int attrP1 = 21;
  public static final int attrP2 = 13;
  public static final int attrP3 = 0;
  public static final int attrQ = 3;
  public static final int attrQ0 = 4;
  public static final int attrQ1 = 22;
  public static final int attrQ3 = 1;
  public static final int attrR0 = 5;
  public static final int attrR2 = 0;
  public static final int attrR3 = 2;
  public static final int attrS = 0;
  public static final int attrS0 = 6;
  public static final int attrS1 = 1;
  public static final int attrS2 = 1;
  public static final int attrT = 1;
  public static final int attrT0 = 7;
  public static final int attrT1 = 5;
  public static final int attrT2 = 2;
  public static final int attrU = 2;
  public static final int attrU1 = 7;
  public static final int attrU2 = 3;
  public static final int attrV = 3;
  public static final int attrV1 = 8;
  public static final int attrV2 = 4;
  public static final int attrW2 = 5;
  public static final int attrX = 0;
  public static final int attrX0 = 0;
  public static final int attrX1 = 0;
  public static final int attrX2 = 6;
  public static final int attrY = 1;
  public static final int attrY0 = 1;
  public static final int attrY1 = 2;
  public static final int attrY2 = 7;
  public static final int attrZ = 2;
  public static final int attrZ0 = 2;
  public static final int attrZ2 = 8;
  /**
   * For a through d, the 0- and 1-suffixed fields match each other (3 to 6) and the 3-suffixed
   * ones run 9 to 12; attre1 and attrf1 carry the 1-suffixed run on to 7 and 8.
   */
  public static final int attra0 = 3;
  public static final int attra1 = 3;
  public static final int attra3 = 9;
  /**
   * attrb to attre run 0 to 3.
   */
  public static final int attrb = 0;
  public static final int attrb0 = 4;
  public static final int attrb1 = 4;
  /**
   * attrb2 and attrc2 hold 0 and 1. There is no attrd2, and attre2 restarts at 0, from which the
   * lowercase 2-suffixed run climbs by one to 16 at attru2.
   */
  public static final int attrb2 = 0;
  public static final int attrb3 = 10;
  public static final int attrc = 1;
  public static final int attrc0 = 5;
  public static final int attrc1 = 5;
  public static final int attrc2 = 1;
  public static final int attrc3 = 11;
  public static final int attrd = 2;
  public static final int attrd0 = 6;
  public static final int attrd1 = 6;
  public static final int attrd3 = 12;
  public static final int attre = 3;
  public static final int attre1 = 7;
  public static final int attre2 = 0;
  /**
   * From attrf the unsuffixed lowercase values keep rising but skip numbers, as in 7, 9, 10, 12,
   * reaching 27 at attrr.
   */
  public static final int attrf = 7;
  public static final int attrf0 = 1;
  public static final int attrf1 = 8;
  public static final int attrf2 = 1;
  /**
   * attrf3 is 0 but attrg3 is 2, so 1 is skipped; from there each lowercase letter adds one,
   * reaching 21 at attrz3.
   */
  public static final int attrf3 = 0;
  public static final int attrg = 9;
  public static final int attrg0 = 2;
  public static final int attrg2 = 2;
  public static final int attrg3 = 2;
  public static final int attrh = 10;
  public static final int attrh0 = 3;
  public static final int attrh1 = 0;
  /**
   * From attrh2 and attrh3 through attru2 and attru3, each 2-suffixed field equals the 3-suffixed
   * field of the same letter, covering 3 to 16.
   */
  public static final int attrh2 = 3;
  public static final int attrh3 = 3;
  public static final int attri = 12;
  public static final int attri0 = 4;
  public static final int attri1 = 3;
  public static final int attri2 = 4;
  public static final int attri3 = 4;
  public static final int attrj = 13;
  public static final int attrj0 = 5;
  public static final int attrj2 = 5;
  public static final int attrj3 = 5;
  public static final int attrk = 14;
  public static final int attrk1 = 0;
  public static final int attrk2 = 6;
  public static final int attrk3 = 6;
  public static final int attrl = 15;
  public static final int attrl0 = 0;
  public static final int attrl1 = 1;
  public static final int attrl2 = 7;
  public static final int attrl3 = 7;
  public static final int attrm = 17;
  public static final int attrm0 = 1;
  public static final int attrm2 = 8;
  public static final int attrm3 = 8;
  public static final int attrn = 20;
  /**
   * attrn0 holds 79, far above every lowercase 0-suffixed value before it; attrsK0, with 120
   * entries, is the only array here long enough to have a position 79.
   */
  public static final int attrn0 = 79;
  public static final int attrn1 = 0;
  public static final int attrn2 = 9;
  public static final int attrn3 = 9;
  public static final int attro = 22;
  /**
   * attro0 through attry0 step by one from 109 to 119; 119 is the last position of the 120-entry
   * attrsK0 and the largest small value in the class.
   */
  public static final int attro0 = 109;
  public static final int attro1 = 1;
  public static final int attro2 = 10;
  public static final int attro3 = 10;
  public static final int attrp = 25;
  public static final int attrp0 = 110;
  public static final int attrp1 = 2;
  public static final int attrp2 = 11;
  public static final int attrp3 = 11;
  public static final int attrq = 26;
  public static final int attrq0 = 111;
  public static final int attrq1 = 3;
  public static final int attrq2 = 12;
  public static final int attrq3 = 12;
  public static final int attrr = 27;
  public static final int attrr0 = 112;
  public static final int attrr1 = 4;
  public static final int attrr2 = 13;
  public static final int attrr3 = 13;
  /**
   * attrs4 holds 28, equal to attrG3 and one above attrr; 28 is the last position in both 29-entry
   * arrays, attrs and attrsE3.
   */
  public static final int attrs4 = 28;
  public static final int attrs0 = 113;
  public static final int attrs1 = 5;
  public static final int attrs2 = 14;
  public static final int attrs3 = 14;
  public static final int attrt0 = 114;
  public static final int attrt2 = 15;
  public static final int attrt3 = 15;
  /**
   * attru, attrw and attry are all 0 and attrz is 2, a restart after the 27 of attrr.
   */
  public static final int attru = 0;
  public static final int attru0 = 115;
  /**
   * attru1 through attrz1 run 0 to 5, matching attrn1 through attrs1 value for value.
   */
  public static final int attru1 = 0;
  public static final int attru2 = 16;
  public static final int attru3 = 16;
  public static final int attrv0 = 116;
  public static final int attrv1 = 1;
  public static final int attrv3 = 17;
  public static final int attrw = 0;
  public static final int attrw0 = 117;
  public static final int attrw1 = 2;
  /**
   * attrw2 restarts at 0 after the 16 of attru2, and attrw2 through attrz2 run 0 to 3.
   */
  public static final int attrw2 = 0;
  public static final int attrw3 = 18;
  public static final int attrx0 = 118;
  public static final int attrx1 = 3;
  public static final int attrx2 = 1;
  public static final int attrx3 = 19;
  public static final int attry = 0;
  public static final int attry0 = 119;
  public static final int attry1 = 4;
  public static final int attry2 = 2;
  public static final int attry3 = 20;
  public static final int attrz = 2;
  public static final int attrz1 = 5;
  public static final int attrz2 = 3;
  public static final int attrz3 = 21;

  /**
   * A one-entry array; 16842931 is also the first entry of attrsK0b and attrsG1.
   */
  public static final int[] androidAttrsT = {
      16842931
  };

  /**
   * Also a single entry, and 16843071 appears in no other array here.
   */
  public static final int[] androidAttrsV = {
      16843071
  };

  /**
   * Six entries; all but 2130968694 also appear in attrs, and the first two match the opening of
   * attrs.
   */
  public static final int[] attrsX = {
      2130968641,
      2130968642,
      2130968694,
      2130968784,
      2130969013,
      2130969067
  };

  public static final int[] attrsD = {
      2130968754,
      2130968814
  };

  /**
   * Eight entries; the first, 16842994, is also in attrsO3.
   */
  public static final int[] attrsE = {
      16842994,
      2130968667,
      2130968668,
      2130968888,
      2130968889,
      2130968928,
      2130968988,
      2130968989
  };

  public static final int[] attrsN = {
      16843033,
      2130969001,
      2130969055,
      2130969056
  };

  public static final int[] attrsR = {
      16843074,
      2130969052,
      2130969053,
      2130969054
  };

  /**
   * Seven entries; 16842804 also opens attrsE0.
   */
  public static final int[] attrsW = {
      16842804,
      16843117,
      16843118,
      16843119,
      16843120,
      16843666,
      16843667
  };

  /**
   * Eight entries; its last two, 2130968771 and 2130969035, are also the last two of attrsQ2.
   */
  public static final int[] attrsE0 = {
      16842804,
      2130968635,
      2130968636,
      2130968637,
      2130968638,
      2130968639,
      2130968771,
      2130969035
  };

  /**
   * The longest array, 120 entries at positions 0 to 119. Its two smaller values come first, as
   * ascending order requires, followed by 118 larger ones; 16842926 also appears in attrsR1 and
   * 2130968789 in attrs.
   */
  public static final int[] attrsK0 = {
      16842839,
      16842926,
      2130968588,
      2130968589,
      2130968590,
      2130968591,
      2130968592,
      2130968593,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968609,
      2130968610,
      2130968611,
      2130968612,
      2130968613,
      2130968614,
      2130968615,
      2130968616,
      2130968617,
      2130968618,
      2130968624,
      2130968625,
      2130968626,
      2130968627,
      2130968628,
      2130968634,
      2130968658,
      2130968661,
      2130968662,
      2130968663,
      2130968664,
      2130968665,
      2130968670,
      2130968671,
      2130968685,
      2130968686,
      2130968700,
      2130968701,
      2130968702,
      2130968703,
      2130968704,
      2130968705,
      2130968706,
      2130968707,
      2130968708,
      2130968710,
      2130968728,
      2130968736,
      2130968737,
      2130968740,
      2130968742,
      2130968745,
      2130968746,
      2130968747,
      2130968748,
      2130968749,
      2130968789,
      2130968809,
      2130968886,
      2130968887,
      2130968890,
      2130968891,
      2130968892,
      2130968893,
      2130968894,
      2130968895,
      2130968896,
      2130968944,
      2130968945,
      2130968946,
      2130968952,
      2130968954,
      2130968961,
      2130968962,
      2130968963,
      2130968964,
      2130968972,
      2130968973,
      2130968974,
      2130968975,
      2130968998,
      2130968999,
      2130969017,
      2130969036,
      2130969037,
      2130969038,
      2130969039,
      2130969040,
      2130969041,
      2130969042,
      2130969043,
      2130969044,
      2130969046,
      2130969069,
      2130969070,
      2130969071,
      2130969072,
      2130969086,
      2130969089,
      2130969090,
      2130969091,
      2130969092,
      2130969093,
      2130969094,
      2130969095,
      2130969096,
      2130969097,
      2130969098
  };

  public static final int[] attrsZ0 = {
      2130968629
  };

  public static final int[] attrsB0 = {
      16843173,
      16843551,
      2130968630
  };

  public static final int[] attrsF0 = {
      16843015,
      2130968672,
      2130968673
  };

  public static final int[] attrsJ0 = {
      2130968823,
      2130969006
  };

  /**
   * Seven entries led by 16842931, which androidAttrsT and attrsG1 also hold.
   */
  public static final int[] attrsK0b = {
      16842931,
      2130968826,
      2130968827,
      2130968828,
      2130968872,
      2130968881,
      2130968882
  };

  public static final int[] attrsL0 = {
      2130968632,
      2130968633,
      2130968646,
      2130968699,
      2130968743,
      2130968781,
      2130968997,
      2130969048
  };

  public static final int[] attrsU0 = {
      2130968772,
      2130968773,
      2130968774,
      2130968775,
      2130968776,
      2130968777
  };

  /**
   * Three smaller values precede three larger ones, keeping the ascending order that every array
   * here follows.
   */
  public static final int[] attrsV0 = {
      16844082,
      16844083,
      16844095,
      2130968770,
      2130968778,
      2130968779
  };

  /**
   * Nine entries; 16842927 also opens attrsE3, and 2130968739 also appears in attrs.
   */
  public static final int[] attrsW0 = {
      16842927,
      16842948,
      16843046,
      16843047,
      16843048,
      2130968739,
      2130968741,
      2130968926,
      2130968986
  };

  public static final int[] attrsG1 = {
      16842931,
      16842996,
      16842997,
      16843137
  };

  public static final int[] attrsJ1 = {
      16843436,
      16843437
  };

  /**
   * Six entries, of which all but 16843232 also appear in attrsT1.
   */
  public static final int[] attrsM1 = {
      16842766,
      16842960,
      16843156,
      16843230,
      16843231,
      16843232
  };

  /**
   * Twenty-three entries: thirteen smaller values followed by ten larger ones.
   */
  public static final int[] attrsT1 = {
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968601,
      2130968619,
      2130968620,
      2130968631,
      2130968715,
      2130968804,
      2130968805,
      2130968932,
      2130968985,
      2130969073
  };

  /**
   * Nine entries; its first, 16842926, is also the second entry of attrsK0.
   */
  public static final int[] attrsR1 = {
      16842926,
      16843052,
      16843053,
      16843054,
      16843055,
      16843056,
      16843057,
      2130968955,
      2130969008
  };

  /**
   * Three entries; 16843126 also appears in attrsV2.
   */
  public static final int[] attrsW1 = {
      16843126,
      16843465,
      2130968933
  };

  public static final int[] attrsZ1 = {
      2130969003
  };

  public static final int[] attrsA2 = {
      2130968934,
      2130968937
  };

  /**
   * Seventeen entries; 16842970 is shared with attrsH3.
   */
  public static final int[] attrsD2 = {
      16842970,
      16843039,
      16843296,
      16843364,
      2130968693,
      2130968711,
      2130968735,
      2130968782,
      2130968806,
      2130968824,
      2130968959,
      2130968960,
      2130968970,
      2130968971,
      2130969009,
      2130969014,
      2130969088
  };

  /**
   * Five entries; the last, 2130968953, also sits in attrs and attrsE3.
   */
  public static final int[] attrsV2 = {
      16842930,
      16843126,
      16843131,
      16843362,
      2130968953
  };

  /**
   * Fourteen entries; 16843074 is also the first entry of attrsR.
   */
  public static final int[] attrsB2 = {
      16843044,
      16843045,
      16843074,
      2130968987,
      2130969000,
      2130969015,
      2130969016,
      2130969018,
      2130969049,
      2130969050,
      2130969051,
      2130969074,
      2130969075,
      2130969076
  };

  /**
   * Thirteen entries: eleven smaller values, then the two larger ones it shares with attrsE0.
   */
  public static final int[] attrsQ2 = {
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      2130968771,
      2130969035
  };

  /**
   * Twenty-nine entries like attrs, so positions 0 to 28. It shares with attrs the run 2130968716
   * to 2130968721 and also 2130968897, 2130968953, 2130969010 and 2130969057.
   */
  public static final int[] attrsE3 = {
      16842927,
      16843072,
      2130968666,
      2130968695,
      2130968696,
      2130968716,
      2130968717,
      2130968718,
      2130968719,
      2130968720,
      2130968721,
      2130968897,
      2130968898,
      2130968923,
      2130968929,
      2130968930,
      2130968953,
      2130969010,
      2130969011,
      2130969012,
      2130969057,
      2130969059,
      2130969060,
      2130969061,
      2130969062,
      2130969063,
      2130969064,
      2130969065,
      2130969066
  };

  /**
   * Five entries; 16842970 also appears in attrsD2.
   */
  public static final int[] attrsH3 = {
      16842752,
      16842970,
      2130968935,
      2130968936,
      2130969047
  };

  public static final int[] attrsK3 = {
      16842964,
      2130968644,
      2130968645
  };

  /**
   * Three entries; 16842960 also appears in attrsM1 and attrsT1, and 16842994 in attrsE.
   */
  public static final int[] attrsO3 = {
      16842960,
      16842994,
      16842995
  };

}
