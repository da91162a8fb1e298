/*
 * Holds fixed int identifiers keyed by letter of the alphabet. Each uppercase letter has three
 * fields (plain, 0 and 1), lowercase A through U have four (plain, 0, 1 and 2), and lowercase V
 * through Z have three. All fields are public, static and not final, so they are read by name at
 * run time and any code can reassign them. There are no methods, so a caller picks the field it
 * needs directly, since no value can be worked out from another.
 */
package app.resources;

/**
 * Declared abstract with no abstract members, so it cannot be created with new directly and serves
 * as a holder for its statics. The seven columns sit in separate ranges that do not overlap, in
 * this order: lowercase plain, uppercase plain, lowercase 0, uppercase 0, lowercase 1, uppercase
 * 1, lowercase 2. For example, resLowerZ 2131558471 is one below resUpperA 2131558472.
 */
public abstract class ResourceIdTable {

    // upper
    public static int resUpperA = 2131558472;
    /**
     * Inside a letter the values rise from plain to 0 to 1, as in resUpperA 2131558472, resUpperA0
     * 2131558578 and resUpperA1 2131558806.
     */
    public static int resUpperA0 = 2131558578;
    public static int resUpperA1 = 2131558806;
    /**
     * Each column rises from A to Z, but by uneven steps: resUpperA to resUpperB adds 7 while
     * resUpperB to resUpperC adds 1, so an id cannot be reached by adding a letter offset to
     * resUpperA.
     */
    public static int resUpperB = 2131558479;
    public static int resUpperB0 = 2131558579;
    public static int resUpperB1 = 2131558807;
    public static int resUpperC = 2131558480;
    public static int resUpperC0 = 2131558580;
    public static int resUpperC1 = 2131558808;
    public static int resUpperD = 2131558481;
    public static int resUpperD0 = 2131558581;
    public static int resUpperD1 = 2131558809;
    public static int resUpperE = 2131558482;
    public static int resUpperE0 = 2131558582;
    public static int resUpperE1 = 2131558811;
    public static int resUpperF = 2131558483;
    public static int resUpperF0 = 2131558583;
    public static int resUpperF1 = 2131558812;
    public static int resUpperG = 2131558484;
    public static int resUpperG0 = 2131558585;
    public static int resUpperG1 = 2131558813;
    public static int resUpperH = 2131558485;
    public static int resUpperH0 = 2131558586;
    public static int resUpperH1 = 2131558816;
    public static int resUpperI = 2131558486;
    public static int resUpperI0 = 2131558587;
    public static int resUpperI1 = 2131558817;
    public static int resUpperJ = 2131558487;
    /**
     * Gaps also appear inside the 0 column: resUpperI0 2131558587 is followed by resUpperJ0
     * 2131558592, five higher.
     */
    public static int resUpperJ0 = 2131558592;
    public static int resUpperJ1 = 2131558818;
    public static int resUpperK = 2131558488;
    public static int resUpperK0 = 2131558594;
    public static int resUpperK1 = 2131558821;

    /**
     * The blank line only splits the list; L through Z keep the same three fields per letter and
     * keep rising in each column.
     */
    public static int resUpperL = 2131558489;
    public static int resUpperL0 = 2131558595;
    public static int resUpperL1 = 2131558822;
    public static int resUpperM = 2131558490;
    public static int resUpperM0 = 2131558596;
    public static int resUpperM1 = 2131558823;
    public static int resUpperN = 2131558491;
    public static int resUpperN0 = 2131558597;
    public static int resUpperN1 = 2131558833;
    public static int resUpperO = 2131558492;
    public static int resUpperO0 = 2131558599;
    public static int resUpperO1 = 2131558834;
    public static int resUpperP = 2131558493;
    public static int resUpperP0 = 2131558603;
    public static int resUpperP1 = 2131558835;
    public static int resUpperQ = 2131558494;
    public static int resUpperQ0 = 2131558604;
    public static int resUpperQ1 = 2131558837;
    public static int resUpperR = 2131558495;
    public static int resUpperR0 = 2131558605;
    public static int resUpperR1 = 2131558838;
    public static int resUpperS = 2131558496;
    public static int resUpperS0 = 2131558606;
    public static int resUpperS1 = 2131558841;
    public static int resUpperT = 2131558498;
    public static int resUpperT0 = 2131558607;
    public static int resUpperT1 = 2131558845;
    public static int resUpperU = 2131558499;
    public static int resUpperU0 = 2131558608;
    public static int resUpperU1 = 2131558846;
    public static int resUpperV = 2131558500;
    public static int resUpperV0 = 2131558609;
    public static int resUpperV1 = 2131558847;
    public static int resUpperW = 2131558501;
    public static int resUpperW0 = 2131558610;
    public static int resUpperW1 = 2131558848;
    public static int resUpperX = 2131558502;
    public static int resUpperX0 = 2131558611;
    public static int resUpperX1 = 2131558849;
    public static int resUpperY = 2131558503;
    public static int resUpperY0 = 2131558612;
    public static int resUpperY1 = 2131558850;
    public static int resUpperZ = 2131558504;
    public static int resUpperZ0 = 2131558613;
    /**
     * resUpperZ1 2131558851 is the largest uppercase value, and resLowerA2 2131558852 sits just
     * one above it.
     */
    public static int resUpperZ1 = 2131558851;

    // lower
    public static int resLowerA = 2131558428;
    /**
     * Lowercase letters add a suffix-2 field for A through U, and the values again rise plain, 0,
     * 1, 2, as in resLowerA 2131558428, resLowerA0 2131558505, resLowerA1 2131558614 and
     * resLowerA2 2131558852.
     */
    public static int resLowerA0 = 2131558505;
    public static int resLowerA1 = 2131558614;
    public static int resLowerA2 = 2131558852;
    public static int resLowerB = 2131558429;
    public static int resLowerB0 = 2131558506;
    public static int resLowerB1 = 2131558615;
    public static int resLowerB2 = 2131558853;
    public static int resLowerC = 2131558430;
    public static int resLowerC0 = 2131558507;
    public static int resLowerC1 = 2131558616;
    public static int resLowerC2 = 2131558854;
    public static int resLowerD = 2131558431;
    public static int resLowerD0 = 2131558508;
    public static int resLowerD1 = 2131558618;
    public static int resLowerD2 = 2131558855;
    public static int resLowerE = 2131558432;
    public static int resLowerE0 = 2131558509;
    public static int resLowerE1 = 2131558627;
    public static int resLowerE2 = 2131558857;
    public static int resLowerF = 2131558434;
    public static int resLowerF0 = 2131558510;
    public static int resLowerF1 = 2131558633;
    public static int resLowerF2 = 2131558858;
    public static int resLowerG = 2131558436;
    public static int resLowerG0 = 2131558511;
    /**
     * Steps in the lowercase 1 column can be large: resLowerF1 2131558633 to resLowerG1 2131558677
     * adds 44.
     */
    public static int resLowerG1 = 2131558677;
    public static int resLowerG2 = 2131558859;
    public static int resLowerH = 2131558437;
    public static int resLowerH0 = 2131558512;
    public static int resLowerH1 = 2131558678;
    public static int resLowerH2 = 2131558863;
    public static int resLowerI = 2131558438;
    public static int resLowerI0 = 2131558513;
    public static int resLowerI1 = 2131558680;
    public static int resLowerI2 = 2131558864;
    public static int resLowerJ = 2131558439;
    public static int resLowerJ0 = 2131558514;
    public static int resLowerJ1 = 2131558681;
    public static int resLowerJ2 = 2131558867;
    public static int resLowerK = 2131558440;
    public static int resLowerK0 = 2131558515;
    public static int resLowerK1 = 2131558688;
    public static int resLowerK2 = 2131558873;

    /**
     * L through U keep the four-field shape.
     */
    public static int resLowerL = 2131558441;
    public static int resLowerL0 = 2131558516;
    public static int resLowerL1 = 2131558689;
    public static int resLowerL2 = 2131558877;
    public static int resLowerM = 2131558442;
    public static int resLowerM0 = 2131558517;
    public static int resLowerM1 = 2131558690;
    public static int resLowerM2 = 2131558880;
    public static int resLowerN = 2131558443;
    public static int resLowerN0 = 2131558518;
    public static int resLowerN1 = 2131558691;
    public static int resLowerN2 = 2131558881;
    public static int resLowerO = 2131558444;
    public static int resLowerO0 = 2131558519;
    public static int resLowerO1 = 2131558692;
    public static int resLowerO2 = 2131558882;
    public static int resLowerP = 2131558445;
    public static int resLowerP0 = 2131558520;
    public static int resLowerP1 = 2131558693;
    public static int resLowerP2 = 2131558884;
    public static int resLowerQ = 2131558446;
    public static int resLowerQ0 = 2131558523;
    public static int resLowerQ1 = 2131558695;
    public static int resLowerQ2 = 2131558891;
    public static int resLowerR = 2131558447;
    public static int resLowerR0 = 2131558524;
    public static int resLowerR1 = 2131558705;
    public static int resLowerR2 = 2131558892;
    public static int resLowerS = 2131558448;
    public static int resLowerS0 = 2131558525;
    public static int resLowerS1 = 2131558720;
    public static int resLowerS2 = 2131558894;
    public static int resLowerT = 2131558450;
    public static int resLowerT0 = 2131558526;
    public static int resLowerT1 = 2131558730;
    public static int resLowerT2 = 2131558895;
    public static int resLowerU = 2131558451;
    /**
     * resLowerT0 2131558526 to resLowerU0 2131558543 adds 17, the largest step in the lowercase 0
     * column.
     */
    public static int resLowerU0 = 2131558543;
    public static int resLowerU1 = 2131558732;
    public static int resLowerU2 = 2131558896;
    /**
     * From V on, the lowercase letters have no suffix-2 field, so a lookup that expects one for
     * every lowercase letter finds it only for A through U.
     */
    public static int resLowerV = 2131558454;
    public static int resLowerV0 = 2131558547;
    public static int resLowerV1 = 2131558775;

    public static int resLowerW = 2131558456;
    public static int resLowerW0 = 2131558548;
    public static int resLowerW1 = 2131558776;
    public static int resLowerX = 2131558463;
    public static int resLowerX0 = 2131558553;
    public static int resLowerX1 = 2131558781;
    public static int resLowerY = 2131558469;
    public static int resLowerY0 = 2131558568;
    public static int resLowerY1 = 2131558795;
    public static int resLowerZ = 2131558471;
    public static int resLowerZ0 = 2131558569;
    /**
     * resLowerZ1 2131558804 ends the lowercase 1 column two below resUpperA1 2131558806, which
     * keeps the columns apart.
     */
    public static int resLowerZ1 = 2131558804;

}
