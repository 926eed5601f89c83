/*
 * Holds app-wide static settings for the GL visual and turns condition indices into RGBA colors.
 * The visual model string chooses between a ten-entry simple palette and a seven-entry advanced
 * palette. Each of the three advanced slots keeps a name, a threshold and an up-or-down code, set
 * through ModePicker. One shared ColorSelect backs every color lookup: getColorSelect rebuilds it
 * for the current model, while the lookup methods create it when it is null and read its flat
 * array four floats per entry, at the index a VisualUtils match method returns.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import android.graphics.Color;

public class GLSetting {
    /**
     * These two strings are the only values getColorSelect recognises for VISUAL_MODEL; equals is
     * case-sensitive, so any other text selects no palette.
     */
    public static final String ADVANCED_MODEL = "advanced";
    public static final String SIMPLE_MODEL = "simple";
    public static boolean ADVANCED_RED_DISABLE = false;
    public static boolean ADVANCED_PURPLE_DISABLE = false;
    public static boolean ADVANCED_BLUE_DISABLE = false;
    public static String SIMPLE_YELLO_NAME = "";

    /**
     * A slot's name, value and up-or-down code are written together by its setAdvanced method. The
     * VALUE initialisers hold only until that setter first runs.
     */
    public static String ADVANCED_RED_NAME = "";
    public static double ADVANCED_RED_VALUE =7d;
    public static int ADVANCED_RED_UOD = 0;

    public static String ADVANCED_PURPLE_NAME = "";
    public static double ADVANCED_PURPLE_VALUE = 3d;
    public static int ADVANCED_PURPLE_UOD = 0;

    public static String ADVANCED_BLUE_NAME = "";
    public static double ADVANCED_BLUE_VALUE = 6d;
    public static int ADVANCED_BLUE_UOD = 0;


    private static String VISUAL_MODEL = SIMPLE_MODEL;

    /**
     * Shared by every lookup below. getColorSelect replaces it, and the simple lookups may switch
     * it to advanced colors in place.
     */
    private static ColorSelect colorSelect;

    public static String getVisualModel() {
        return VISUAL_MODEL;
    }

    public static void setVisualModel(String visualModel) {
        VISUAL_MODEL = visualModel;
    }

    public static String getSimpleYelloName() {
        return SIMPLE_YELLO_NAME;
    }

    public static void setSimpleYelloName(String simpleYelloName){
        SIMPLE_YELLO_NAME = simpleYelloName;
    }

    /**
     * The name is stored before parsing, so if Double.valueOf throws on null or non-numeric text,
     * the slot keeps the new name with its old value and code.
     */
    public static void setAdvancedRed(String name, String value, String uod){
        ADVANCED_RED_NAME = name;
        // The value is parsed only when ModePicker.isPicked accepts the name; otherwise the
        // threshold becomes 0 whatever text was passed.
        if(ModePicker.isPicked(ADVANCED_RED_NAME)){
            ADVANCED_RED_VALUE = Double.valueOf(value);
        }else {
            ADVANCED_RED_VALUE = 0d;
        }
        // The up-or-down code comes from ModePicker.findUpOrDown, using the index
        // ModePicker.findName returns for the name.
        int picker = ModePicker.findName(ADVANCED_RED_NAME);
        ADVANCED_RED_UOD = ModePicker.findUpOrDown(picker, uod);
    }

    /**
     * Same steps as setAdvancedRed, applied to the purple slot.
     */
    public static void setAdvancedPurple(String name, String value, String uod){
        ADVANCED_PURPLE_NAME = name;
        if(ModePicker.isPicked(ADVANCED_PURPLE_NAME)){
            ADVANCED_PURPLE_VALUE = Double.valueOf(value);
        }else {
            ADVANCED_PURPLE_VALUE  = 0d;
        }
        int picker = ModePicker.findName(ADVANCED_PURPLE_NAME);
        ADVANCED_PURPLE_UOD = ModePicker.findUpOrDown(picker, uod);
    }

    public static void setAdvancedBlue(String name, String value, String uod){
        ADVANCED_BLUE_NAME = name;
        if(ModePicker.isPicked(ADVANCED_BLUE_NAME)){
            ADVANCED_BLUE_VALUE = Double.valueOf(value);
        }else {
            ADVANCED_BLUE_VALUE  = 0d;
        }
        int picker = ModePicker.findName(ADVANCED_BLUE_NAME);
        ADVANCED_BLUE_UOD = ModePicker.findUpOrDown(picker, uod);
    }

    /**
     * Builds a fresh palette on each call and also stores it in the shared field, so later lookups
     * use it. For a model string other than the two constants, colorArray stays null.
     */
    public static ColorSelect getColorSelect() {
        colorSelect = new ColorSelect();
        if(VISUAL_MODEL.equals(SIMPLE_MODEL)) {
            colorSelect.setSimpleColors();
        }else if(VISUAL_MODEL.equals(ADVANCED_MODEL)){
            colorSelect.setAdvancedColors();
        }
        return colorSelect;
    }

    /**
     * Resolves a simple-mode color for witch. When VisualUtils.IF_SIMPLE_DEFAULT is set, the
     * simple match is ignored: the shared palette is switched to advanced colors and getColorValue
     * answers instead. Later calls then also see the advanced palette until getColorSelect
     * rebuilds it.
     */
    public static float[] getSimpleColorValue(int witch){
        if(null == colorSelect){
            colorSelect = new ColorSelect();
            colorSelect.setSimpleColors();
        }
        float[] color;
        // The match runs before the IF_SIMPLE_DEFAULT test, so it is computed even when its result
        // is discarded.
        int colorFlg = VisualUtils.matchConditionWithSimpleColor(witch);
        if (VisualUtils.IF_SIMPLE_DEFAULT){
            colorSelect.setAdvancedColors();
            color = getColorValue(witch);
        } else if(colorFlg == -1){
            // Hands back the palette's own DEF_COLOR array, not a copy, so a caller writing into
            // it changes this palette's default.
            color = colorSelect.DEF_COLOR;
        }else {
            // Copies four consecutive floats starting at colorFlg*4; for example, colorFlg 2 reads
            // indices 8 to 11. colorFlg must fit the palette currently held (0 to 9 simple, 0 to 6
            // advanced), or the read goes out of bounds.
            color = new float[]{colorSelect.colorArray[colorFlg * 4], colorSelect.colorArray[colorFlg * 4 + 1],
                    colorSelect.colorArray[colorFlg * 4 + 2], colorSelect.colorArray[colorFlg * 4 + 3]
            };
        }
        return color;
    }

    /**
     * The palette created here when none exists is advanced, but an existing shared palette is
     * used as is, even if it holds simple colors.
     */
    public static float[] getColorValue(int witch){
        if(null == colorSelect){
            colorSelect = new ColorSelect();
            colorSelect.setAdvancedColors();
        }
        float[] color;
        int colorFlg = VisualUtils.matchConditionWithColor(witch);
        if(colorFlg == -1){
            color = colorSelect.DEF_COLOR;
        }else {
            color = new float[]{colorSelect.colorArray[colorFlg * 4], colorSelect.colorArray[colorFlg * 4 + 1],
                    colorSelect.colorArray[colorFlg * 4 + 2], colorSelect.colorArray[colorFlg * 4 + 3]
            };
        }
        return color;
    }

    /**
     * Same flow as getSimpleColorValue, but matched through matchMapConditionWithSimpleColor and
     * delegating to getMapColorValue when the simple default is set.
     */
    public static float[] getMapSimpleColorValue(int witch){
        if(null == colorSelect){
            colorSelect = new ColorSelect();
            colorSelect.setSimpleColors();
        }
        float[] color;
        int colorFlg = VisualUtils.matchMapConditionWithSimpleColor(witch);
        if (VisualUtils.IF_SIMPLE_DEFAULT){
            colorSelect.setAdvancedColors();
            color = getMapColorValue(witch);
        }  else if(colorFlg == -1){
            color = colorSelect.DEF_COLOR;
        }else {
            color = new float[]{colorSelect.colorArray[colorFlg * 4], colorSelect.colorArray[colorFlg * 4 + 1],
                    colorSelect.colorArray[colorFlg * 4 + 2], colorSelect.colorArray[colorFlg * 4 + 3]
            };
        }
        return color;
    }

    /**
     * Map counterpart of getColorValue; a match of -1 still yields DEF_COLOR.
     */
    public static float[] getMapColorValue(int witch){
        if(null == colorSelect){
            colorSelect = new ColorSelect();
            colorSelect.setAdvancedColors();
        }
        float[] color;
        int colorFlg = VisualUtils.matchMapConditionWithColor(witch);
        if(colorFlg == -1){
            color = colorSelect.DEF_COLOR;
        }else {
            color = new float[]{colorSelect.colorArray[colorFlg * 4], colorSelect.colorArray[colorFlg * 4 + 1],
                    colorSelect.colorArray[colorFlg * 4 + 2], colorSelect.colorArray[colorFlg * 4 + 3]
            };
        }
        return color;
    }


    /**
     * Converts packed integer colors into a flat float array of RGBA quadruples, with channels
     * normalised to 0..1 and alpha fixed at 1.
     */
    public static class ColorSelect{
        public final float[] DEF_COLOR = new float[]{0.66f, 0.69f, 0.79f, 1f};
        public final int START_ORANGE = 16111767;
        public final int ORANGE = 15049731;
        public final int[] ORANGE_ARR = new int[]{
                16111767,
                16042117,
                15906675,
                15837025,
                15767375,
                15631932,
                15562282,
                15426840,
                15357190
        };

        public final int RED = 12460288;
        public final int PURPLE = 8519767;
        public final int BLUE = 44981;
        public final int R_P = 13707921;
        public final int R_B = 6323278;
        public final int P_B = 5865141;
        public final int R_P_B = 2635870;

        /**
         * Null until setSimpleColors or setAdvancedColors runs; each of those replaces the array
         * rather than refilling it.
         */
        private float[] colorArray;

        public float[] getColors() {
            return colorArray;
        }

        /**
         * Color.red, green and blue take the 8-bit channels from the packed int, and dividing by
         * 255f maps 0..255 onto 0..1, so a channel of 255 gives 1.0.
         */
        public float[] getRed() {
            float[] arr = {Color.red(RED)/255f, Color.green(RED)/255f, Color.blue(RED)/255f, 1f};
            return arr;
        }

        public float[] getPurple() {
            float[] arr = {Color.red(PURPLE)/255f, Color.green(PURPLE)/255f, Color.blue(PURPLE)/255f, 1f};
            return arr;
        }

        public float[] getBlue() {
            float[] arr = {Color.red(BLUE)/255f, Color.green(BLUE)/255f, Color.blue(BLUE)/255f, 1f};
            return arr;
        }

        /**
         * Entry i occupies indices i*4 to i*4+3. Entry 0 copies DEF_COLOR's RGB, and entries 1 to
         * 9 take ORANGE_ARR[i-1], so entry 1 uses ORANGE_ARR[0] at indices 4 to 7.
         */
        public void setSimpleColors() {
            colorArray = new float[40];
            int arrLen = 10;
            for(int i = 0; i <= arrLen - 1; i++){
                if(i == 0){
                    colorArray[0] = DEF_COLOR[0];
                    colorArray[0 + 1] = DEF_COLOR[1];
                    colorArray[0 + 2] = DEF_COLOR[2];
                    colorArray[0 + 3] = 1f;
                    continue;
                }
                int yello = ORANGE_ARR[i - 1];
                colorArray[0 + i * 4] = Color.red(yello)/255f ;
                colorArray[0 + i * 4 + 1] = Color.green(yello)/255f ;
                colorArray[0 + i * 4 + 2] = Color.blue(yello)/255f ;
                colorArray[0 + i * 4 + 3] = 1f;
            }
        }

        /**
         * Seven entries in the fixed order RED, PURPLE, BLUE, R_P, R_B, P_B, R_P_B; the final else
         * is reached only for i == 6.
         */
        public void setAdvancedColors() {
            colorArray = new float[28];
            int arrLen = 7;
            for(int i = 0; i < arrLen; i++){
                int color;
                if(i == 0){
                    color = RED;
                }else if(i == 1){
                    color = PURPLE;
                }else if(i == 2){
                    color = BLUE;
                }else if(i == 3){
                    color = R_P;
                }else if(i == 4){
                    color = R_B;
                }else if(i == 5){
                    color = P_B;
                }else {
                    color = R_P_B;
                }
                colorArray[0 + i * 4] = Color.red(color)/255f ;
                colorArray[0 + i * 4 + 1] = Color.green(color)/255f ;
                colorArray[0 + i * 4 + 2] = Color.blue(color)/255f ;
                colorArray[0 + i * 4 + 3] = 1f;
            }
        }
    }
}
