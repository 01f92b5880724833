/*
 * Wraps the commons-net FTPClient for single-session FTP jobs: downloading a file and then
 * deleting it, checking existence by name and size, renaming, and uploading with resume. Each
 * operation opens its own client through getFTPClient, which installs FtpSocketFactory, connects
 * and logs in. The operation then sets UTF-8 control encoding, binary type and passive mode,
 * changes to serverPath, does its work and closes the session in finally. The only shared state is
 * the static isBreakPoint flag, which another thread can set to stop an upload that is running.
 */
package com.pelbero.obsbot.start.biz.ftp;

import logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import org.apache.commons.net.ftp.FTPFile;
import org.jetbrains.annotations.NotNull;

import app.util2.NullUtils;

public class FtpUtil {


    private static final String TAG = "FtpUtil";

    /**
     * Volatile so a write from another thread is seen by the upload loop, which reads it after
     * every chunk.
     */
    private static volatile boolean isBreakPoint;

    /**
     * Receives the bytes counted so far, including any resume offset, together with the maxSize
     * passed to uploadFile.
     */
    public interface FTPProgress {
        void updateProgress(long totalSize, long maxSize);
    }

    /**
     * 连接FTP服务器并下载
     *
     * @param ftpHost     FTP服务器IP地址
     * @param ftpUserName FTP登录用户名
     * @param ftpPassword FTP登录密码
     * @param ftpPort     FTP端口
     * @param serverPath  FTP服务器文件之路径
     * @param localPath   下载文件保存的本地路径。
     * @param fileName    下载的文件名称。
     */
    public static boolean downloadFtpFile(String ftpHost, String ftpUserName, String ftpPassword,
                                          int ftpPort, String serverPath, String localPath, String fileName) {
        FTPClient ftpClient = null;
        boolean downloadFinish = false;
        OutputStream os = null;
        try {
            // getFTPClient passes its second argument to login as the user name and its third as
            // the password. Here those are ftpUserName and ftpPassword. The login reply is not
            // checked in this method, so the commands below run regardless.
            ftpClient = getFTPClient(ftpHost, ftpUserName, ftpPassword, ftpPort);
            ftpClient.setControlEncoding("UTF-8"); // 中文支持
            // 2 is the commons-net binary file type, so bytes are transferred unchanged.
            ftpClient.setFileType(2);
            ftpClient.enterLocalPassiveMode();
            ftpClient.changeWorkingDirectory(serverPath);
            File localFile = new File(localPath + File.separatorChar + fileName);
            // Opening the stream creates or truncates the local file before any transfer, so a
            // failed retrieve still leaves that file on disk.
            os = new FileOutputStream(localFile);
            downloadFinish = ftpClient.retrieveFile(fileName, os);
            Logger.d("FtpUtildownloadFtpFile retrieveFile " + downloadFinish);
            // The server copy is removed only when retrieveFile reported success. The delete
            // result is only logged.
            if (downloadFinish) {
                boolean deleteResult = ftpClient.deleteFile(fileName);
                Logger.d("FtpUtildeleteResult deleteResult " + deleteResult);
            }


        } catch (FileNotFoundException e) {
            // This catch must come before the IOException catch because FileNotFoundException is a
            // subclass of it. FileOutputStream throws it when the local file cannot be opened.
            System.out.println("没有找到" + serverPath + "文件");
            e.printStackTrace();
            Logger.d("FtpUtil 没有找到" + serverPath + "文件");
        } catch (SocketException e) {
            System.out.println("连接FTP失败.");
            e.printStackTrace();
            Logger.d("FtpUtil 连接FTP失败");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("文件读取错误。");
            Logger.d("FtpUtil 文件读取错误" + e);
            e.printStackTrace();
        } finally {
            // The local stream is closed before the client disconnects. Both steps run on every
            // path, and errors from them are only printed.
            if (!NullUtils.isNull(os)) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!NullUtils.isNull(ftpClient)) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
        // False after any exception or a failed retrieve. It is still true when the download
        // succeeded but the later delete failed or threw.
        return downloadFinish;
    }

    /**
     * 设置FTP客户端的基本信息
     */
    public static FTPClient getFTPClient(String ftpHost, String ftpPassword, String ftpUserName, int ftpPort) {
        // Always returns a client, never null. After a rejected login the client is logged out but
        // still connected, and after an exception it may not be connected at all. Callers check
        // getReplyCode to decide whether the session is usable.
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient = new FTPClient();
            // The factory probes the same host and port that connect uses, so every socket the
            // client opens through it is tied to the network found for this server.
            FtpSocketFactory socketFactory = new FtpSocketFactory(ftpHost, ftpPort);
            ftpClient.setSocketFactory(socketFactory);
            ftpClient.connect(ftpHost, ftpPort);// 连接FTP服务器
            ftpClient.login(ftpPassword, ftpUserName);// 登陆FTP服务器

            // Reads the reply to the last command sent, which is the login, so a rejected login
            // takes the logout branch.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                System.out.println("未连接到FTP，用户名或密码错误。");
                Logger.d("FtpUtil 未连接到FTP，用户名或密码错误。");
                ftpClient.logout();
            } else {
                System.out.println("FTP连接成功。");
                Logger.d("FtpUtil FTP连接成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("FTP的端口错误,请正确配置。");
            Logger.d("FtpUtil FTP的端口错误,请正确配置。" + e);

        }
        return ftpClient;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isExistsFile(String ftpHost, String ftpPassword, String ftpUserName,
                                       int ftpPort, String serverPath, @NotNull String fileName, long fileSize) {
        boolean isExists = false;
        FTPClient ftpClient = null;

        try {
            ftpClient = getFTPClient(ftpHost, ftpPassword, ftpUserName, ftpPort);
            // A failed connection or login shows up here as a non-positive reply code, and the
            // directory is then never touched.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                ftpClient.logout();
            } else {
                ftpClient.setControlEncoding("UTF-8"); // 中文支持
                ftpClient.setFileType(2);
                ftpClient.enterLocalPassiveMode();
                ftpClient.changeWorkingDirectory(serverPath);


                ftpClient.enterLocalPassiveMode();
                FTPFile[] files = ftpClient.listFiles();
                if (!NullUtils.isNull(files)) {
                    for (FTPFile file : files) {
                        // Both name and size must match, so a shorter copy with the same name
                        // counts as absent. For example, a 10,000-byte remote file checked with
                        // fileSize 50,000 gives false.
                        if (fileName.equals(file.getName()) && fileSize == file.getSize()) {
                            isExists = true;
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            // errors are ignored; the current result is returned
        } finally {
            // Logout is sent only while the client is still connected. Disconnect then always runs
            // to release the socket.
            if (!NullUtils.isNull(ftpClient) && ftpClient.isConnected()) {
                try {
                    ftpClient.logout();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!NullUtils.isNull(ftpClient)) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
        return isExists;
    }

    /**
     * Reads the same shared flag that uploadFile checks after each chunk.
     */
    public static boolean isIsBreakPoint() {
        return isBreakPoint;
    }

    public static boolean modifyFileName(String ftpHost, String ftpPassword, String ftpUserName,
                                         int ftpPort, String serverPath, @NotNull String fileName, String fileNameNew) {
        FTPClient ftpClient = null;
        boolean updateFileName = false;
        try {
            ftpClient = getFTPClient(ftpHost, ftpPassword, ftpUserName, ftpPort);
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                ftpClient.logout();
            } else {
                ftpClient.setControlEncoding("UTF-8"); // 中文支持
                ftpClient.setFileType(2);
                ftpClient.enterLocalPassiveMode();
                ftpClient.changeWorkingDirectory(serverPath);
                // A rename is attempted only when the listing holds an exact name match. With no
                // match, the result stays false and no rename is sent.
                FTPFile[] files = ftpClient.listFiles();
                if (!NullUtils.isNull(files)) {
                    for (FTPFile file : files) {
                        if (fileName.equals(file.getName())) {
                            Logger.d("FtpUtil-fileName=-" + fileName + "--" + "renameResult");
                            Logger.d("FtpUtil-modifyName=-" + fileNameNew);
                            // The result is the server's reply to the rename. Whether fileNameNew
                            // already exists is not checked here.
                            boolean renameResult = ftpClient.rename(fileName, fileNameNew);
                            updateFileName = renameResult;
                            Logger.d("FtpUtil-renameResult=-" + renameResult);
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("FtpUtil-modifyFileName error=" + e);

        } finally {
            Logger.d("FtpUtil-finally=" + " " + "finally" + "-");
            if (!NullUtils.isNull(ftpClient) && ftpClient.isConnected()) {
                try {
                    ftpClient.logout();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!NullUtils.isNull(ftpClient)) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return updateFileName;
    }

    /**
     * Another thread sets this to true to stop a running uploadFile after its current chunk.
     * uploadFile never clears it, so it must be set back to false first, or the next upload stops
     * after one chunk.
     */
    public static void setIsBreakPoint(boolean isBreakPoint) {
        FtpUtil.isBreakPoint = isBreakPoint;
    }

    /**
     * 上传文件
     *
     * @param ftpHost     FTP服务器地址
     * @param ftpPassword 用户名
     * @param ftpUserName 用户密码
     * @param ftpPort     端口号
     * @param serverPath  需要保存到的路径
     * @param fileName    文件名称
     * @param input       需要上传的文件流
     */
    public static boolean uploadFile(String ftpHost, String ftpPassword, String ftpUserName,
                                     int ftpPort, String serverPath, @NotNull String fileName, InputStream input,
                                     long maxSize, FTPProgress progress, boolean isBreakPoint) {
        boolean result = false;
        FTPClient ftpClient = null;
        OutputStream outputStream = null;
        // Size of a shorter remote file with the same name, used as the resume offset. It stays 0
        // when no such file exists or the remote file is larger than maxSize.
        long breakPoint = 0l;
        // Set when the remote file already holds exactly maxSize bytes, which is treated as
        // already uploaded.
        boolean aliveMaxSize = false;
        try {
            ftpClient = getFTPClient(ftpHost, ftpPassword, ftpUserName, ftpPort);
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                ftpClient.logout();
                // Returning here still runs finally, which closes input and disconnects.
                return false;
            } else {
                ftpClient.setControlEncoding("UTF-8"); // 中文支持
                ftpClient.setFileType(2);
                ftpClient.enterLocalPassiveMode();
                ftpClient.changeWorkingDirectory(serverPath);
                FTPFile[] files = ftpClient.listFiles();
                if (!NullUtils.isNull(files)) {
                    for (FTPFile file : files) {
                        if (fileName.equals(file.getName())) {
                            // An equal size ends the scan as complete, and a smaller one gives the
                            // resume point. A larger remote file sets neither, so the upload
                            // writes from byte 0.
                            if (maxSize == file.getSize()) {
                                aliveMaxSize = true;
                                break;
                            } else if (maxSize > file.getSize()) {
                                breakPoint = file.getSize();
                                break;
                            }
                        }
                    }

                }
            }
            if (aliveMaxSize) {
                // Success is reported without sending any data, and finally still closes input.
                return true;
            }
            // Here the isBreakPoint parameter decides, not the static field. Passing true forces a
            // full upload from offset 0 even when a partial remote copy exists.
            if (breakPoint > 0 && !isBreakPoint) {
                long skip = input.skip(breakPoint);
                // The resume offset becomes the number of bytes input actually skipped. For
                // example, a 10,000-byte remote file with maxSize 50,000 skips 10,000 local bytes
                // and restarts the server write at 10,000.
                breakPoint = skip;
                ftpClient.setRestartOffset(breakPoint);
            }
            // With a restart offset set, the client sends REST before STOR, so the server writes
            // from that position.
            outputStream = ftpClient.storeFileStream(fileName);
            byte[] bytes = new byte[20480];
            int c;
            // Resumed bytes count as already sent. A resume at 10,000 of 50,000 therefore reports
            // 30,480 after one full 20,480-byte chunk.
            double currentSize = isBreakPoint ? 0 : breakPoint;
            // Starting at 0 means the first chunk always reports, because the current time minus 0
            // exceeds 1000. After that, reports come at most once per 1000 ms.
            long startTime = 0;
            while ((c = input.read(bytes)) != -1) {
                outputStream.write(bytes, 0, c);
                currentSize += c;
                long time = System.currentTimeMillis();
                if (time - startTime > 1000) {
                    if (!NullUtils.isNull(progress)) {
                        progress.updateProgress((long) (currentSize), maxSize);
                    }
                    startTime = time;
                }
                // stops when an interruption was requested through setIsBreakPoint
                if (FtpUtil.isBreakPoint) {
                    break;
                }

            }
            // The final report is sent even when less than a second has passed since the last one.
            if (!NullUtils.isNull(progress)) {
                progress.updateProgress((long) (currentSize), maxSize);
            }
            // The data stream has to be closed before completePendingCommand, which reads the
            // server's reply to the finished transfer.
            outputStream.flush();
            outputStream.close();
            // Cleared so that finally does not close the stream a second time.
            outputStream = null;
            // True only when the loop read input to its end; a stop on the static flag gives false.
            result = ftpClient.completePendingCommand() && c == -1;

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("FtpUtil-upload error=" + e);
        } finally {
            Logger.d("FtpUtil-finally=" + " " + "finally" + "-");
            // Runs on every path, including the early returns. input is closed here, so callers
            // cannot reuse the stream after this call.
            if (!NullUtils.isNull(ftpClient) && ftpClient.isConnected()) {
                try {
                    ftpClient.logout();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!NullUtils.isNull(outputStream)) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!NullUtils.isNull(input)) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!NullUtils.isNull(ftpClient)) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


}
