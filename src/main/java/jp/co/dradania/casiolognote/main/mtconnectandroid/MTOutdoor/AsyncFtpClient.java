/*
 * Runs one FTP session on a background thread. It reads the connection settings, connects and
 * checks the reply, then logs in. It switches to binary passive mode with timeouts, changes to the
 * remote root, and lists it. Each listed entry is copied into an app-private file, then one local
 * file is uploaded, and the connection is closed in a finally block. Every failure ends in a log
 * line. doInBackground returns "Success" on every path, so onPostExecute, which is empty, cannot
 * tell success from failure.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Background task that connects to the FTP server named in the setting "FtpServer" (keys Host,
 * Port, User, Password) and downloads every entry listed in the remote root into the app's
 * internal storage. It then uploads one local file. Errors are only logged.
 */
public class AsyncFtpClient extends AsyncTask<String, Integer, String> {

    /**
     * Log tag shared by every log line in this task.
     */
    private final String TAG = "AsyncFtpClient";
    Context mContext;

    public AsyncFtpClient(Context context) {
        this.mContext = context;
    }

    @Override
    protected String doInBackground(String... params) {
        // Settings are re-read on each run, and the defaults apply to any key that has not been
        // stored.
        SharedPreferences setting = mContext.getSharedPreferences("FtpServer", Context.MODE_PRIVATE);
        // FTPサーバーのホスト名
        String sHost = setting.getString("Host", "192.168.1.63");
        // 接続ポート番号(通常はFTP:21)
        int nPort = setting.getInt("Port", 21);
        // ログインユーザー
        String sUser = setting.getString("User", "test");
        // ログインパスワード
        String sPass = setting.getString("Password", "YOUR_FTP_PASSWORD");
        try
        {
            // FTPクライアント接続タイムアウト時間(ミリ秒)
            int nTimeout = 1000 * 10;
            // サーバー側ディレクトリ指定
            String sRemotePath = "/";
            Log.d(TAG, "Start!");
            // FTPクライアントオブジェクト
            FTPClient ftpCli = new FTPClient();
            // This inner try/finally makes the disconnect run whether the session completes or
            // throws; the outer catches only log the exception.
            try {
                // FTPクライアント接続タイムアウト設定
                ftpCli.setDefaultTimeout(nTimeout);
                // FTPサーバーに接続
                ftpCli.connect(sHost, nPort);
                // 接続チェック
                if (!FTPReply.isPositiveCompletion(ftpCli.getReplyCode())) {
                    // 接続失敗→エラー
                    throw new Exception("FTP接続エラー ReplyCode=" + ftpCli.getReplyCode());
                }
                // FTPクライアント読み取りタイムアウト設定
                ftpCli.setSoTimeout(nTimeout);
                // ログイン認証(ログインユーザー、パスワード)
                if (!ftpCli.login(sUser, sPass)) {
                    // 認証失敗→エラー
                    throw new Exception("FTP認証エラー ReplyCode=" + ftpCli.getReplyCode());
                }
                // 転送ファイルタイプをバイナリに指定
                ftpCli.setFileType(FTPClient.BINARY_FILE_TYPE);
                // クライアント側をパッシブモードに設定
                ftpCli.enterLocalPassiveMode();
                // データ転送タイムアウト設定
                ftpCli.setDataTimeout(nTimeout);
                // サーバー側のディレクトリ移動
                if (!ftpCli.changeWorkingDirectory(sRemotePath)) {
                    // ディレクトリ移動失敗→エラー
                    throw new Exception("Failed changeWorkingDirectory() " + sRemotePath + " ReplyCode=" + ftpCli.getReplyCode());
                }
                // サーバー側のファイルリスト取得
                FTPFile[] arrFiles = ftpCli.listFiles();
                // ファイルリストチェック
                if (arrFiles == null) {
                    // リスト取得失敗→エラー
                    throw new Exception("Failed listFiles() ReplyCode=" + ftpCli.getReplyCode());
                }
                // ファイルリスト数分ループしてアプリ内部領域へダウンロード
                int nTotal = arrFiles.length;
                // Entries are handled in listing order, and each remote name becomes the local
                // file name.
                for (int i = 0; i < nTotal; i++) {
                    Log.d(TAG, "download file " + arrFiles[i].getName() + "...");
                    // Mode 0 is Context.MODE_PRIVATE, so an existing local file with the same name
                    // is overwritten.
                    OutputStream fos = mContext.openFileOutput(arrFiles[i].getName(), 0);
                    boolean bDone;
                    try {
                        bDone = ftpCli.retrieveFile(arrFiles[i].getName(), fos);
                    } finally {
                        fos.close();
                    }
                    // A failed transfer leaves a partial or empty local file, so it is deleted and
                    // the loop moves on to the next entry.
                    if (!bDone) {
                        mContext.deleteFile(arrFiles[i].getName());
                        Log.d(TAG, "download failed " + arrFiles[i].getName() + " ReplyCode=" + ftpCli.getReplyCode());
                    }
                }
                // アプリ内部領域のファイルをアップロード
                try {
                    // A missing or failing upload is caught here and does not stop the disconnect
                    // in the finally block.
                    InputStream fis = mContext.openFileInput("FTP_test.txt");
                    try {
                        // The upload target is an absolute path, so it does not depend on the
                        // working directory set above.
                        ftpCli.storeFile("/FTP_upload.txt", fis);
                    } finally {
                        fis.close();
                    }
                } catch (FileNotFoundException e) {
                    Log.d(TAG, "File upload failed : File not found.");
                } catch (IOException e) {
                    Log.d(TAG, "File upload failed : Error...");
                }
                // Reached even when the upload failed, because those exceptions are caught just
                // above.
                Log.d(TAG, "Complete!");
            } finally {
                // FTPクライアントを切断
                if (ftpCli.isConnected()) {
                    // disconnect runs only when connect succeeded; if connect threw, there is no
                    // open connection to close.
                    ftpCli.disconnect();
                }
            }
        } catch (SocketException e) {
            // SocketException is a subclass of IOException, so it must be caught first; all three
            // handlers log the same way.
            Log.e(TAG, "Error!", e);
        } catch (IOException e) {
            Log.e(TAG, "Error!", e);
        } catch (Exception e) {
            Log.e(TAG, "Error!", e);
        }
        // Also returned after a caught error, so callers cannot use the result to detect failure.
        return "Success";
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Logs only the first value passed to publishProgress.
        Log.d(TAG, "onProgressUpdate - " + progress[0]);
    }

    /**
     * The result is ignored.
     */
    @Override
    protected void onPostExecute(String result) {

    }
}
