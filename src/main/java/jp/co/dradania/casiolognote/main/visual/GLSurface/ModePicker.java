/*
 * Holds the trekking or cycling mode choices as static, process-wide state. init loads the
 * translated and default string arrays from the application resources and sets the default item
 * indices. Every other method reads those arrays, so init must run first, and the stored type
 * decides each branch. Item index a selects an entry in the advanced arrays, and findArr builds
 * that item's value list, which b indexes. findNum and findDefNum give positions in that list, and
 * getStrC adds an up/down label or a unit.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;

public final class ModePicker {
    /**
     * init never reassigns these three, so they keep these values for both types.
     */
    public static int DEF_SIMPLE_RED_NAME = 5;
    public static int DEF_SIMPLE_PURPLE_NAME = 6;
    public static int DEF_SIMPLE_BLUE_NAME = 9;
    /**
     * Reset by init: trekking gets 4, 5, 6 and 9, and cycling gets 8, 8, 9 and 10, for simple,
     * red, purple and blue; the values here hold only until init runs.
     */
    public static int DEF_SIMPLE_NAME = 4;
    public static int DEF_RED_NAME = 7;
    public static int DEF_PURPLE_NAME = 8;
    public static int DEF_BLUE_NAME = 9;
    public static int DEF_UP_OR_DOWN = 0;

    /**
     * Arrays without the Trans suffix are default resource arrays used for matching names, and the
     * Trans arrays are the shown text. The code indexes both with the same number: findSimpleName
     * searches simpleArr, and getSimpleStr reads simpleArrTrans at that index.
     */
    public static String[] simpleArr;
    public static String[] advancedArr;
    public static String[] upOrDown;
    /**
     * Unit-free value strings for the item last passed to findArr; each call overwrites the field.
     */
    public static String[] advancedValueArr;
    public static String[] unitArr;
    public static String[] simpleArrTrans;
    public static String[] advancedArrTrans;
    public static String[] upOrDownTrans;
    /**
     * Empty until init runs; with any value other than "trekking" or "cycling", the lookups below
     * fall through to their defaults.
     */
    public static String type = "";

    /**
     * Every array field starts null, so this must run before any lookup. An unknown type only
     * stores t and leaves the arrays and indices as they were.
     */
    public static void init(String t) {
        ModePicker.type = t;
        if (type.equals("trekking")) {
            DEF_SIMPLE_NAME = 4;
            DEF_RED_NAME = 5;
            DEF_PURPLE_NAME = 6;
            DEF_BLUE_NAME = 9;
            DEF_UP_OR_DOWN = 0;
            simpleArrTrans = MTViewerApplication.getApplication().getResources().getStringArray(R.array.simpleTrekkingArr);
            advancedArrTrans = MTViewerApplication.getApplication().getResources().getStringArray(R.array.advancedTrekkingArr);
            upOrDownTrans = MTViewerApplication.getApplication().getResources().getStringArray(R.array.upOrDown);
            simpleArr = MTViewerApplication.getApplication().getResources().getStringArray(R.array.simpleTrekkingArrDefault);
            advancedArr = MTViewerApplication.getApplication().getResources().getStringArray(R.array.advancedTrekkingArrDefault);
            upOrDown = MTViewerApplication.getApplication().getResources().getStringArray(R.array.upOrDownDefault);
            unitArr = MTViewerApplication.getApplication().getResources().getStringArray(R.array.unitTrekkingArrDefault);
        } else if (type.equals("cycling")) {
            DEF_SIMPLE_NAME = 8;
            DEF_RED_NAME = 8;
            DEF_PURPLE_NAME = 9;
            DEF_BLUE_NAME = 10;
            DEF_UP_OR_DOWN = 0;
            simpleArrTrans = MTViewerApplication.getApplication().getResources().getStringArray(R.array.simpleCyclingArr);
            advancedArrTrans = MTViewerApplication.getApplication().getResources().getStringArray(R.array.advancedCyclingArr);
            upOrDownTrans = MTViewerApplication.getApplication().getResources().getStringArray(R.array.upOrDown);
            simpleArr = MTViewerApplication.getApplication().getResources().getStringArray(R.array.simpleCyclingArrDefault);
            advancedArr = MTViewerApplication.getApplication().getResources().getStringArray(R.array.advancedCyclingArrDefault);
            upOrDown = MTViewerApplication.getApplication().getResources().getStringArray(R.array.upOrDownDefault);
            unitArr = MTViewerApplication.getApplication().getResources().getStringArray(R.array.unitCyclingArrDefault);
        }
    }

    public static String getSimpleDefStr() {
        return simpleArrTrans[DEF_SIMPLE_NAME];
    }

    /**
     * Maps a default-array name to its shown string; an unknown name gives the DEF_SIMPLE_NAME
     * entry.
     */
    public static String getSimpleStr(String name) {
        return simpleArrTrans[findSimpleName(name)];
    }

    public static String getSimpleStr(int name) {
        return simpleArrTrans[name];
    }

    public static String getSimpleStrENG(int name) {
        return simpleArr[name];
    }

    /**
     * Returns only the item's shown name. The getStrB result is dropped; its effect is that
     * findArr rebuilds advancedValueArr for that item. An unknown n maps to item 0.
     */
    public static String getNameAndValueStr(String n, String v) {
        int nameInt = findName(n);
        String name = getStrA(nameInt);
        getStrB(nameInt, findNum(nameInt, v));
        return name;
    }

    public static String getRedDefA() {
        return getStrA(DEF_RED_NAME);
    }

    public static String getRedDefASim() {
        return getStrA(DEF_SIMPLE_RED_NAME);
    }

    public static String getRedDefB() {
        return getStrB(DEF_RED_NAME, findDefNum(DEF_RED_NAME));
    }

    public static String getRedDefC() {
        return getStrC(DEF_BLUE_NAME, DEF_UP_OR_DOWN);
    }

    /**
     * Joins the name, value and up/down label with single spaces, taking the up/down label from
     * the DEF_BLUE_NAME item. For trekking, red item 5 has no threshold list, so findDefNum gives
     * 0 and the value is unitArr[0]. Item 9 is also outside 1..4, so the label is unitArr[0] too.
     */
    public static String getRedDefStr() {
        String name = getStrA(DEF_RED_NAME);
        String value = getStrB(DEF_RED_NAME, findDefNum(DEF_RED_NAME));
        String upOrDown = getStrC(DEF_BLUE_NAME, DEF_UP_OR_DOWN);
        return name + " " + value + " " + upOrDown;
    }

    public static String getPurpleDefA() {
        return getStrA(DEF_PURPLE_NAME);
    }

    public static String getPurpleDefASim() {
        return getStrA(DEF_SIMPLE_PURPLE_NAME);
    }

    public static String getPurpleDefB() {
        return getStrB(DEF_PURPLE_NAME, findDefNum(DEF_PURPLE_NAME));
    }

    public static String getPurpleDefC() {
        return getStrC(DEF_BLUE_NAME, DEF_UP_OR_DOWN);
    }

    /**
     * Built the same way as the red string, with the purple item for the name and value.
     */
    public static String getPurpleDefStr() {
        String name = getStrA(DEF_PURPLE_NAME);
        String value = getStrB(DEF_PURPLE_NAME, findDefNum(DEF_PURPLE_NAME));
        String upOrDown = getStrC(DEF_BLUE_NAME, DEF_UP_OR_DOWN);
        return name + " " + value + " " + upOrDown;
    }

    public static String getBlueDefA() {
        return getStrA(DEF_BLUE_NAME);
    }

    public static String getBlueDefASim() {
        return getStrA(DEF_SIMPLE_BLUE_NAME);
    }

    public static String getBlueDefB() {
        return getStrB(DEF_BLUE_NAME, findDefNum(DEF_BLUE_NAME));
    }

    public static String getBlueDefC() {
        return getStrC(DEF_BLUE_NAME, DEF_UP_OR_DOWN);
    }

    public static String getBlueDefStr() {
        String name = getStrA(DEF_BLUE_NAME);
        String value = getStrB(DEF_BLUE_NAME, findDefNum(DEF_BLUE_NAME));
        String upOrDown = getStrC(DEF_BLUE_NAME, DEF_UP_OR_DOWN);
        return name + " " + value + " " + upOrDown;
    }

    public static String getStrA(int a) {
        return advancedArrTrans[a];
    }

    public static String getStrAENG(int a) {
        return advancedArr[a];
    }

    /**
     * b must be below the length of the list findArr builds for a, e.g. 0..29 for trekking item 1.
     */
    public static String getStrB(int a, int b) {
        String[] valueArr = findArr(a);
        return valueArr[b];
    }

    /**
     * A c above the last index falls back to element 0. An item without thresholds has a list
     * holding only unitArr[0], so any c gives unitArr[0].
     */
    public static String getStrC(int a, int c) {
        String[] arr = findUpOrDown(a);
        return c > arr.length - 1 ? arr[0] : arr[c];
    }

    public static String getStrCENG(int a, int c) {
        String[] arr = findUpOrDownENG(a);
        return c > arr.length - 1 ? arr[0] : arr[c];
    }

    /**
     * Returns the unit-free value: trekking a=2, b=4 gives "500", where getStrB gives "500"
     * followed by unitArr[2].
     */
    public static String getStrForSaveB(int a, int b) {
        // fills advancedValueArr for the given item
        findArr(a);
        return advancedValueArr[b];
    }

    /**
     * Matches against the default array, not the shown one.
     */
    public static int findSimpleName(String name) {
        for (int i = 0; i < simpleArr.length; i++) {
            if (simpleArr[i].equals(name))
                return i;
        }
        return DEF_SIMPLE_NAME;
    }

    /**
     * True only for items with a threshold list and an up/down choice: 1 to 4 for trekking and 1
     * to 6 for cycling. An unknown name maps to 0 and so gives false.
     */
    public static boolean isPicked(String name) {
        int a = findName(name);
        if (type.equals("trekking")) {
            return a >= 1 && a <= 4;
        } else if (type.equals("cycling")) {
            return a >= 1 && a <= 6;
        } else
            return false;
    }

    /**
     * Returns the first matching index. An unmatched name and advancedArr[0] both give 0, and so
     * does any name while type is neither value.
     */
    public static int findName(String name) {
        for (int i = 0; i < advancedArr.length; i++) {
            if (type.equals("trekking")) {
                if (advancedArr[i].equals(name))
                    return i;
            } else if (type.equals("cycling")) {
                if (advancedArr[i].equals(name))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Gives 1 only when item a has an up/down choice and or equals upOrDown[1] from the default
     * array; everything else gives 0, including translated text.
     */
    public static int findUpOrDown(int a, String or) {
        if (type.equals("trekking")) {
            if (a >= 1 && a <= 4 && upOrDown[1].equals(or))
                return 1;

        } else if (type.equals("cycling")) {
            if (a >= 1 && a <= 6 && upOrDown[1].equals(or))
                return 1;
        }
        return 0;
    }

    /**
     * For thresholded items, returns the shared upOrDownTrans array itself. Otherwise it returns a
     * new one-element array holding unitArr[0], whose element stays null when type is neither
     * value.
     */
    public static String[] findUpOrDown(int a) {
        String[] res = new String[1];
        if (type.equals("trekking")) {
            if (a >= 1 && a <= 4)
                res = upOrDownTrans;
            else
                res[0] = unitArr[0];
        } else if (type.equals("cycling")) {
            if (a >= 1 && a <= 6)
                res = upOrDownTrans;
            else
                res[0] = unitArr[0];
        }
        return res;
    }

    /**
     * Makes the same choice as findUpOrDown(int), but returns the default upOrDown array instead
     * of the translated one.
     */
    public static String[] findUpOrDownENG(int a) {
        String[] res = new String[1];
        if (type.equals("trekking")) {
            if (a >= 1 && a <= 4)
                res = upOrDown;
            else
                res[0] = unitArr[0];
        } else if (type.equals("cycling")) {
            if (a >= 1 && a <= 6)
                res = upOrDown;
            else
                res[0] = unitArr[0];
        }
        return res;
    }

    /**
     * Finds the position of value text b in item a's findArr list by exact text. For trekking,
     * item 2 "500" gives 4, and item 3 "-40" gives 0, "0" gives 8 and "40" gives 16. Unmatched
     * text, an unknown item or an unknown type gives 0, the first position.
     */
    public static int findNum(int a, String b) {
        if (type.equals("trekking")) {
            switch (a) {

                case 1:
                    // Returns i-1 because findArr stores value i at index i-1.
                    for (int i = 1; i <= 30; i++) {
                        if (b.equals(i + ""))
                            return i- 1;
                    }
                    break;
                case 2:
                    for (int i = 1; i <= 30; i++) {
                        if (b.equals(i * 100 + ""))
                            return i- 1;
                    }
                    break;
                case 3:
                    for (int i = 0; i < 17; i++) {
                        if (b.equals((i * 5 - 40) + ""))
                            return i;
                    }
                    break;
                case 4:
                    for (int i = 0; i < 9; i++) {
                        if (b.equals((i * 5 - 10) + ""))
                            return i;
                    }
                    break;
            }

        } else if (type.equals("cycling"))

        {
            switch (a) {
                case 1:
                    for (int i = 1; i <= 16; i++) {
                        if (b.equals(i * 5 + ""))
                            return i- 1;
                    }
                    break;
                case 2:
                    for (int i = 1; i <= 30; i++) {
                        if (b.equals(i * 100 + ""))
                            return i- 1;
                    }
                    break;
                case 3:
                    for (int i = 0; i < 15; i++) {
                        if (b.equals((i * 5 - 35) + ""))
                            return i;
                    }
                    break;
                case 4:
                    for (int i = 0; i < 9; i++) {
                        if (b.equals((i * 5 - 10) + ""))
                            return i;
                    }
                    break;
                case 5:
                    for (int i = 0; i < 20; i++) {
                        if (b.equals((10 + i * 10) + ""))
                            return i;
                    }
                    break;
                case 6:
                    for (int i = 0; i < 30; i++) {
                        if (b.equals((i + 1) + ""))
                            return i;
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * Default position in findArr's list for each item. For trekking, 1→4 is "5", 2→4 is "500",
     * 3→11 is 11*5-40 = 15 and 4→6 is 6*5-10 = 20. For cycling, 1→5 is 30, 3→9 is 10, 5→9 is 100
     * and 6→4 is "5". Any other item gives 0, the only position in its one-element list.
     */
    public static int findDefNum(int a) {
        int result = 0;
        if (type.equals("trekking")) {
            switch (a) {

                case 1:
                    result = 4;
                    break;
                case 2:
                    result = 4;
                    break;
                case 3:
                    result = 11;
                    break;
                case 4:
                    result = 6;
                    break;
            }
        } else if (type.equals("cycling"))

        {
            switch (a) {
                case 1:
                    result = 5;
                    break;
                case 2:
                    result = 4;
                    break;
                case 3:
                    result = 9;
                    break;
                case 4:
                    result = 6;
                    break;
                case 5:
                    result = 9;
                    break;
                case 6:
                    result = 4;
                    break;
            }
        }
        return result;
    }

    /**
     * Builds two parallel lists for item a. advancedValueArr, stored in the static field, holds
     * bare numbers. The returned array holds the same numbers with the unit from unitArr[a],
     * appended except for cycling item 6. Items without thresholds get one element holding
     * unitArr[0]. When type is neither value, the returned array is empty and advancedValueArr is
     * left unchanged.
     */
    public static String[] findArr(int a) {
        String[] valueArr = new String[0];
        if (type.equals("trekking")) {
            switch (a) {

                case 1:
                    advancedValueArr = new String[30];
                    valueArr = new String[30];
                    for (int i = 1; i <= 30; i++) {
                        advancedValueArr[i - 1] = i + "";
                        valueArr[i - 1] = i + unitArr[1];
                    }
                    break;
                case 2:
                    advancedValueArr = new String[30];
                    valueArr = new String[30];
                    for (int i = 1; i <= 30; i++) {
                        advancedValueArr[i - 1] = i * 100 + "";
                        valueArr[i - 1] = i * 100 + unitArr[2];
                    }
                    break;
                case 3:
                    advancedValueArr = new String[17];
                    valueArr = new String[17];
                    for (int i = 0; i < 17; i++) {
                        advancedValueArr[i] = (i * 5 - 40) + "";
                        // The int part is evaluated before the concatenation, so i=0 gives "-40"
                        // followed by unitArr[3].
                        valueArr[i] = i * 5 - 40 + unitArr[3];
                    }
                    break;
                case 4:
                    advancedValueArr = new String[9];
                    valueArr = new String[9];
                    for (int i = 0; i < 9; i++) {
                        advancedValueArr[i] = (i * 5 - 10) + "";
                        valueArr[i] = i * 5 - 10 + unitArr[4];
                    }
                    break;
                default:
                    advancedValueArr = new String[1];
                    valueArr = new String[1];
                    advancedValueArr[0] = unitArr[0];
                    valueArr[0] = unitArr[0];
                    break;
            }

        } else if (type.equals("cycling"))

        {
            switch (a) {

                case 1:
                    advancedValueArr = new String[16];
                    valueArr = new String[16];
                    for (int i = 1; i <= 16; i++) {
                        // Sixteen values from 5 to 80 in steps of 5.
                        advancedValueArr[i - 1] = i * 5 + "";
                        valueArr[i - 1] = i * 5 + unitArr[1];
                    }
                    break;
                case 2:
                    advancedValueArr = new String[30];
                    valueArr = new String[30];
                    for (int i = 1; i <= 30; i++) {
                        advancedValueArr[i - 1] = i * 100 + "";
                        valueArr[i - 1] = i * 100 + unitArr[2];
                    }
                    break;
                case 3:
                    advancedValueArr = new String[15];
                    valueArr = new String[15];
                    for (int i = 0; i < 15; i++) {
                        // Fifteen values from -35 to 35 in steps of 5.
                        advancedValueArr[i] = (i * 5 - 35) + "";
                        valueArr[i] = i * 5 - 35 + unitArr[3];
                    }
                    break;
                case 4:
                    advancedValueArr = new String[9];
                    valueArr = new String[9];
                    for (int i = 0; i < 9; i++) {
                        advancedValueArr[i] = (i * 5 - 10) + "";
                        valueArr[i] = i * 5 - 10 + unitArr[4];
                    }
                    break;
                case 5:
                    advancedValueArr = new String[20];
                    valueArr = new String[20];
                    for (int i = 0; i < 20; i++) {
                        // Twenty values from 10 to 200 in steps of 10.
                        advancedValueArr[i] = (10 + i * 10) + "";
                        valueArr[i] = 10 + i * 10 + unitArr[5];
                    }
                    break;
                case 6:
                    advancedValueArr = new String[9];
                    valueArr = new String[9];
                    for (int i = 0; i < 9; i++) {
                        advancedValueArr[i] = (i + 1) + "";
                        // The unit comes first here, and the parentheses keep i+1 a number, so i=0
                        // gives unitArr[6] followed by "1" rather than "01".
                        valueArr[i] = unitArr[6] + (i + 1);
                    }
                    break;
                default:
                    advancedValueArr = new String[1];
                    valueArr = new String[1];
                    advancedValueArr[0] = unitArr[0];
                    valueArr[0] = unitArr[0];
                    break;
            }
        }
        return valueArr;
    }
}
