/*
 * Holds shared constants for local saving: two storage paths and the string resource ids for
 * import and overwrite messages.
 */
package jp.co.dradania.casiolognote.main.localsave;

import android.os.Environment;

import java.io.File;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;

/**
 * IMAGE_PATH is computed when the class is first loaded and calls
 * MTViewerApplication.getApplication(), so the application must exist before any member is
 * touched. The message constants are resource ids, not text.
 */
public class LocalSaveUtils {
    /**Roatの本体パス*/
    public final static String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    /**Saving imageローカルパス*/
    public static final String IMAGE_PATH = MTViewerApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator.toString();
    /**ファイル名*/
    public final static String AIM_FILE_NAME = "CASIO";
    /**古いDBを読み込むたわらか*/
    public final static int IS_LOAD_OLDDB = R.string.google_drive_is_load_olddb;
    /**インポートが成功するばあい*/
    public final static int IMPORTED_SUCCESSED =R.string.google_drive_imported;
    /**インポート失敗する場合*/
    public final static int IMPORTED_FAILED = R.string.google_drive_import_fail;
    /**ファイルを上書きするばあいの通知*/
    public final static int IS_OVERWRITTEN_NOTICE = R.string.google_drive_overwritten_notice_txt;

}
