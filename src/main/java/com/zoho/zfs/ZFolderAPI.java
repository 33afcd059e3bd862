/*
 * Acts as a single shared entry point for folder operations. Almost every method forwards to the
 * FolderAPI taken from ZFSProxy when the instance is built. Several calls reorder their arguments
 * on the way, most often moving serviceName after the paging values. checkFolderExist instead goes
 * to a static FolderCacheAPI. Only addFolder and getFolderId log their inputs, and getFolderId
 * also logs its result.
 */
package com.zoho.zfs;

import java.util.List;
import java.util.logging.Logger;

public class ZFolderAPI {

    static Logger logger = Logger.getLogger(ZFolderAPI.class.getName());
    /**
     * Holds the one instance handed out by getInstance.
     */
    private static ZFolderAPI _zfolderAPI;
    /**
     * Fetched once in the constructor, so all later calls use the FolderAPI the proxy returned at
     * that moment.
     */
    private FolderAPI foapi = null;

    private ZFolderAPI() {
        foapi = ZFSProxy.getInstance().getFolderAPI();
    }

    /**
     * Builds the instance on the first call and returns the same object on every later call.
     */
    public static ZFolderAPI getInstance() throws Exception {
        if (ZFolderAPI._zfolderAPI == null) {
            ZFolderAPI._zfolderAPI = new ZFolderAPI();
        }
        return ZFolderAPI._zfolderAPI;
    }

    /**
     * Created when the class loads and shared by all callers; it is used only for the existence
     * check.
     */
    static FolderCacheAPI folderCacheAPI = new FolderCacheAPI();

    /**
     * add folder to user specified service in parent folder id.
     *
     * @return folder ID.
     */
    public long addFolder(String zid, String folderName, String description, String ownerType, long parentFolderID, int childIndex, String serviceName) throws Exception {
        logger.info("addFolder invoked ::: zid : " + zid + " parentFolderID : " + parentFolderID + "serviceName : " + serviceName);
        // Arguments pass through in the same order, and the new folder's ID comes back unchanged.
        return this.foapi.addFolder(zid, folderName, description, ownerType, parentFolderID, childIndex, serviceName);
    }

    public List<FolderInfo> getMyFolders(String zid, String serviceName, int startfrom, int limit) throws Exception {
        // The delegate takes the paging values before serviceName.
        return this.foapi.getMyFolders(zid, startfrom, limit, serviceName);
    }

    public int getMyFoldersCount(String zid, String serviceName) throws Exception {
        return this.foapi.getMyFoldersCount(zid, serviceName);
    }

    public List<Long> getFolderId(String zid, String folderName, long parentFolderId) throws Exception {
        logger.info("getFolderId invoked ZID : " + zid + " FOLDER_NAME :" + folderName + " PARENT_FOLDER : " + parentFolderId);

        // A list is returned, and it is logged whole after the lookup.
        List<Long> folderIds = this.foapi.getFolderId(zid, folderName, parentFolderId);
        logger.info("getFolderId FOLDER ID : " + folderIds);
        return folderIds;
    }

    public FolderInfo getFolderDetails(String zid, String folderName, long parentFolderId, String service) throws Exception {
        return this.foapi.getFolderDetails(zid, folderName, parentFolderId, service);
    }

    public List<FolderInfo> getSubFolders(String zid, long parent_folder_id, String serviceName, int startfrom, int limit) throws Exception {
        // Reordered in the same way: parent ID, then paging values, then serviceName.
        return this.foapi.getSubFolders(zid, parent_folder_id, startfrom, limit, serviceName);
    }

    public int getSubFoldersCount(String zid, long parent_folder_id, String serviceName) throws Exception {
        return this.foapi.getSubFoldersCount(zid, parent_folder_id, serviceName);
    }

    /**
     * get sub files of a folder in system.
     *
     * @return list of FileInfo object .
     */
    public List<FileInfo> getSubFiles(String zid, long parent_folder_id, String serviceName, int startfrom, int limit) throws Exception {
        return this.foapi.getSubFiles(zid, parent_folder_id, startfrom, limit, serviceName);
    }

    public List<FileInfo> getSubFiles(String zid, long parent_folder_id, String serviceName, int startfrom, int limit, String columnName, boolean isAsc) throws Exception {
        // The sort column and direction are passed before serviceName.
        return this.foapi.getSubFiles(zid, parent_folder_id, startfrom, limit, columnName, isAsc, serviceName);
    }

    /**
     * get top version sub files details of folder in system.
     */
    public String getSubFilesTopVersionDetails(String zid, String serviceName, long parent_folder_id, int startfrom, int limit) throws Exception {
        // Unlike the other listings, the arguments keep their order and a String is returned.
        return this.foapi.getSubFilesTopVersionDetails(zid, serviceName, parent_folder_id, startfrom, limit);
    }

    public int getSubFilesCount(String zid, long parent_folder_id, String serviceName) throws Exception {
        return this.foapi.getSubFilesCount(zid, parent_folder_id, serviceName);
    }

    public long getFolderSize(String zid, long parent_folder_id, String serviceName) throws Exception {
        return this.foapi.getFolderSize(zid, parent_folder_id, serviceName);
    }

    public FolderInfo getFolderDetails(String zid, long folder_id) throws Exception {
        return this.foapi.getFolderDetails(zid, folder_id);
    }

    /**
     * isfolder tells the delegate whether id names a folder or a file.
     */
    public long getParentFolderID(String zid, long id, boolean isfolder) throws Exception {
        return this.foapi.getParentFolderID(zid, id, isfolder);
    }

    public boolean moveFolder(String zid, long folder_id, long oldParent, int old_sequence, long newParent, int new_sequence) throws Exception {
        // Both the old and the new parent and sequence are passed, so the caller must know where
        // the folder currently sits.
        return this.foapi.moveFolder(zid, folder_id, oldParent, old_sequence, newParent, new_sequence);
    }

    public boolean trashFolder(String zid, long folder_id, String serviceName) throws Exception {
        return this.foapi.trashFolder(zid, folder_id, serviceName);
    }

    public boolean restoreFolder(String zid, long folder_id, boolean topFolder) throws Exception {
        return this.foapi.restoreFolder(zid, folder_id, topFolder);
    }

    public boolean deleteFolder(String zid, long folder_id, String serviceName) throws Exception {
        // Maps to the delegate call that also updates folder sequence numbers, not to a permanent
        // delete.
        return this.foapi.deleteFolderAndUpdateFolderSeq(zid, folder_id, serviceName);
    }

    public boolean deleteFolderWithoutRetention(String zid, long folder_id, String serviceName, boolean deleteAditionalFiles) throws Exception {
        // Same ID and service as deleteFolder; the flag decides whether additional files go too.
        return this.foapi.deleteFolderWithoutRetention(zid, folder_id, serviceName, deleteAditionalFiles);
    }

    public boolean deleteFolderPermanently(String zid, long folder_id, String serviceName, boolean deleteAditionalFiles) throws Exception {
        return this.foapi.deleteFolderPermanently(zid, folder_id, serviceName, deleteAditionalFiles);
    }

    public boolean deleteFolderPermanently(String zid, long folder_id, String serviceName) throws Exception {
        // This overload has no flag and calls the delegate's three-argument form.
        return this.foapi.deleteFolderPermanently(zid, folder_id, serviceName);
    }

    public boolean renameFolder(String zid, long folder_id, String newName) throws Exception {
        return this.foapi.renameFolder(zid, folder_id, newName);
    }

    public int getSequenceNo(String zid, long folder_id) throws Exception {
        return this.foapi.getSequenceNo(zid, folder_id);
    }

    public long checkFolderExist(String zid, String folderName, long parent_folder_id, String serviceName) throws Exception {
        // Answered by the cache object, not by foapi; the long comes straight from it.
        return ZFolderAPI.folderCacheAPI.checkFolderExist(zid, folderName, parent_folder_id, serviceName);
    }

    public List<FileInfo> getTrashedSubFiles(String zid, long parent_folder_id, int startfrom, int limit) throws Exception {
        // The trash listings take no service name, only parent and paging.
        return this.foapi.getTrashedSubFiles(zid, parent_folder_id, startfrom, limit);
    }

    public int getTrashedSubFilesCount(String zid, long parent_folder_id) throws Exception {
        return this.foapi.getTrashedSubFilesCount(zid, parent_folder_id);
    }

    public List<FolderInfo> getTrashedSubFolders(String zid, long parent_folder_id, int startfrom, int limit) throws Exception {
        return this.foapi.getTrashedSubFolders(zid, parent_folder_id, startfrom, limit);
    }

    public int getTrashedSubFoldersCount(String zid, long parent_folder_id) throws Exception {
        return this.foapi.getTrashedSubFoldersCount(zid, parent_folder_id);
    }

    public List<FolderInfo> getTrashedFolders(String zid, String service, int startFrom, int limit) throws Exception {
        // Listing trashed folders by service passes its arguments in the same order.
        return this.foapi.getTrashedFolders(zid, service, startFrom, limit);
    }

    public int getTrashedFoldersCount(String zid, String serviceName) throws Exception {
        return this.foapi.getTrashedFoldersCount(zid, serviceName);
    }
}
