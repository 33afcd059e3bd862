/*
 * Maps short error code strings to readable descriptions, and exposes each code as a public string
 * constant so callers can refer to it by name instead of typing the literal. A private table is
 * filled once in a static initializer when the class is first loaded. After that,
 * getErrorDescription only reads it, and it builds a fallback message for any code it does not
 * hold. The constants and the table keys are separate literals, so adding a code means adding both
 * a put call and a constant with the same string.
 */
package com.zoho.zfs;

import java.util.Hashtable;

public class ZFSErrorCode {
	/**
	 * Shared lookup from code to description. It is private and written only in the static block
	 * below, so after class initialization it is only read. Hashtable synchronizes each call and
	 * rejects null keys, so a null code passed to getErrorDescription throws NullPointerException
	 * instead of reaching the fallback.
	 */
	private static Hashtable<String, String> errorDescriptionHash = new Hashtable<String, String>();

	static {
		// Each put stores one code with its text, and a repeated key would silently replace the
		// earlier text. The order of the calls does not affect lookups, which is why codes such as
		// F114 and F150 can sit out of numeric sequence.
		errorDescriptionHash.put("F000", "General Exception");
		errorDescriptionHash.put("F010", "Error while reading file content.");
		errorDescriptionHash.put("F020", "Error while deleting file content.");
		errorDescriptionHash.put("F030", "Write operation not allowed in Read Only Mode");
		errorDescriptionHash.put("F114", "File Already available in DFS");
		errorDescriptionHash.put("F100", "Error occured while storing file content");
		errorDescriptionHash.put("F101", "The file of specified version is already shared");
		errorDescriptionHash.put("F102", "The expiry value specified should be -1 or greater than 0 ");
		errorDescriptionHash.put("F103", "File with specified id is not shared to this user.");
		errorDescriptionHash.put("F104", "Content of trashed file cannot be updated");
		errorDescriptionHash.put("F105", "A trashed file cannot be shared");
		errorDescriptionHash.put("F106", "Problem encountered while sharing file");
		errorDescriptionHash.put("F107", "SharedTo ZID is not a valid ZUID");
		errorDescriptionHash.put("F108", "The given ZID is not a co-owner of the file");
		errorDescriptionHash.put("F109", "Top version of a file cannot be deleted");
		errorDescriptionHash.put("F110", "The specified version not available for given fileid");
		errorDescriptionHash.put("F111", "The specified file id is not present in the given space");
		errorDescriptionHash.put("F112", "The specified file id is not trashed");
		errorDescriptionHash.put("F113", "File version info not found for File Id.");
		errorDescriptionHash.put("F120", "Specified image not found in ZFS");
		errorDescriptionHash.put("F121", "File not present in the specified file path");
		// Length and size figures in these texts, such as 255 characters or 64MB, are message
		// wording only; nothing in this class checks them.
		errorDescriptionHash.put("F122", "Addtional file properties string length larger than 255");
		errorDescriptionHash.put("F123", "File size exceed maximum limit of 64MB.");
		errorDescriptionHash.put("F150", "Max size allowed for System filepath is 100 chars");
		errorDescriptionHash.put("F124", "Number of files to be zipped exceeds maximum limit of 50.");
		errorDescriptionHash.put("F125", "Given fileUrl already exists");
		errorDescriptionHash.put("F126", "The given Fileurl Does not exists.");
		errorDescriptionHash.put("F127", "File_id cannot be the negative value");
		errorDescriptionHash.put("F128", "Zid or UserName param cannot be null");
		errorDescriptionHash.put("F129", "FileNameUrl cannot be null");
		errorDescriptionHash.put("F130", "Null value found in mandatory params");
		errorDescriptionHash.put("F131", "The specified file is not present in the DFS");
		errorDescriptionHash.put("F132", "Exception while deleting the content from DFS");
		errorDescriptionHash.put("F133", "Given Image URL already exists for the specified File ID");
		errorDescriptionHash.put("F134", "The given Filepath already exists.");
		// F160 to F163 cover bulk write state, the file count capacity, duplicate file names and
		// an already scheduled cleanup.
		errorDescriptionHash.put("F160", "Did't start BulkWrite, please start the BulkWrite");
		errorDescriptionHash.put("F161", "Exceeded File Capacity Exception:: Exceeded the Maximum allowed files");
		errorDescriptionHash.put("F162", "The file of specified filename is already exists");
		errorDescriptionHash.put("F163", "Cleanup process is already scheduled for the given user");
		
		
		// Codes in the F2xx range describe folder failures; the constants further down mark this
		// group with a folder comment.
		errorDescriptionHash.put("F201", "Folder id cannot be less than 1");
		errorDescriptionHash.put("F202", "The given folder id doesn't exist");
		errorDescriptionHash.put("F203", "Sequence no of folder cannot be less than 1");
		errorDescriptionHash.put("F204", "Root folder cannot be shared.");
		errorDescriptionHash.put("F205", "The specified folder is already shared to the user.");
		errorDescriptionHash.put("F206", "Trashed folder cannot be shared.");
		errorDescriptionHash.put("F207", "Error while deleting folder.");

		// F3xx texts describe tag storage failures, each naming the table the tag was being
		// written to.
		errorDescriptionHash.put("F301", "Duplicate tag entry for file");
		errorDescriptionHash.put("F302", "Error while adding tag in ZFSTag table ");
		errorDescriptionHash.put("F303", "Error while adding tag in ZFSFileTag table ");
		errorDescriptionHash.put("F304", "Error while updating tag usage counter ");
		errorDescriptionHash.put("F305", "Error while adding tag in ZFSSharedFileTag table ");
		errorDescriptionHash.put("F306", "Error while adding tag in ZFSPublicFileTag table ");

		// F4xx texts describe failures while publishing or processing document content.
		errorDescriptionHash.put("F401", "Publishing document contain SPAM content");
		errorDescriptionHash.put("F402", "Exception occured when processing the document content");
		
		// These keys carry a PF prefix instead of F, so a caller must pass the full string, for
		// example PF507, to get the Url not found text.
		errorDescriptionHash.put("PF501", "ZPFS: User is not authorized to update the public content of the given url.");
		errorDescriptionHash.put("PF502", "ZPFS:Error while deleting the public content.");
		errorDescriptionHash.put("PF503", "ZPFS:Error while closing domain.");
		errorDescriptionHash.put("PF504", "ZPFS:Public content size exceeds max limit of 10MB.");
		errorDescriptionHash.put("PF505", "ZPFS:Error while change primary domain.");
		errorDescriptionHash.put("PF506", "ZPFS:Unauthorized to access this domain.");
		errorDescriptionHash.put("PF507", "ZPFS: Url not found.");
		errorDescriptionHash.put("PF508", "ZPFS: Permission denied, Contact ZFS Team.");
		
		// F6xx texts cover file copying, path rules and append limits for the DFileAPI group named
		// in the matching constants comment.
		errorDescriptionHash.put("F600", "DFileAPI-LargeFile cannot be updated.");
		errorDescriptionHash.put("F601", "ZFS: Source Dfile info not available.");
		errorDescriptionHash.put("F602", "ZFS: Error while copying file in DFS.");
		errorDescriptionHash.put("F603", "ZFS: Direct file content size exceeds max limit of 50MB.");
		// This key is stored as DF604 rather than F604. The constant F604 below holds the string
		// DF604, so lookups through that constant reach this entry, while the literal F604 gets
		// the fallback message.
		errorDescriptionHash.put("DF604", "ZFS:Folder contains large files(file size > 50MB).");
		errorDescriptionHash.put("F605", "ZFS: Source path and destination path are same.");
		errorDescriptionHash.put("F606", "ZFS: Source path and destination path must end with '/'.");
		errorDescriptionHash.put("F607", "ZFS: Source path not available.");
		errorDescriptionHash.put("F608", "ZFS: Destination path already exist.");
		errorDescriptionHash.put("F609", "ZFS: Error while adding DFile info in DB.");
		errorDescriptionHash.put("F610", "ZFS: Path must end with '/' and not equals to '/'.");
		errorDescriptionHash.put("F611", "ZFS: Max size allowed for direct file path is 170 chars");
		errorDescriptionHash.put("F612", "File path contain special character(s).");
		errorDescriptionHash.put("F613", "The appended content size should not exceed 1 MB.");
		errorDescriptionHash.put("F614", "Append content is not supported for the files with size more than 5 MB.");
		errorDescriptionHash.put("F615", "Append bytes cannot be null.");
		errorDescriptionHash.put("F616", "Limit exceed maximum limit of 300");
		errorDescriptionHash.put("F617", "Limit exceed maximum limit of 1000");
		errorDescriptionHash.put("F618", "files not available from the given user space.");
		errorDescriptionHash.put("F619", "Limit exceed maximum limit of 100");
		
		
		// F7xx texts describe rejected arguments. The three-digit F7xx codes here and the
		// four-digit F700x codes at the end are distinct keys, so F700 and F7000 return different
		// texts.
		errorDescriptionHash.put("F700", "ZFS:Invalid argument.");
		errorDescriptionHash.put("F702", "ZFS:Invalid order by type.");
		errorDescriptionHash.put("F703", "ZFS:Invalid order by column.");
		errorDescriptionHash.put("F704", "ZFS:Invalid zid passed as argument");
		errorDescriptionHash.put("F705", "ZFS:Invalid Service Name ");
		errorDescriptionHash.put("F706", "ZFS:Invalid param type ");
		errorDescriptionHash.put("F707", "Space Reservation is progress for given space");
		errorDescriptionHash.put("F710", "ZFS:Invalid folder path. Folder path must end with '/'.");
		errorDescriptionHash.put("F711", "ZFS:Invalid file scope.");

		errorDescriptionHash.put("F800", "ZFS:Authorization Failed");

		errorDescriptionHash.put("F900", "ZFS: Error in creating default spaces used in zfs");

		// M100 is the only key with an M prefix. The F7000 to F7002 entries are put in the order
		// F7001, F7000, F7002, which has no effect on lookup.
		errorDescriptionHash.put("M100", "ZFS: Error while deleting the memcached value");
		errorDescriptionHash.put("F7001", "Error whille storing file content.");
		errorDescriptionHash.put("F7000", "Invalid Cryptid. Cryptid must not be empty or null.");
		errorDescriptionHash.put("F7002", "Invalid Blockid. Block id must not be empty or null");
	}

	/**
	 * Public constants let callers pass a code to ZFSException or getErrorDescription by name.
	 * Except for F604, each constant's value is the same text as its name. All of them are
	 * compile-time constants, so callers compiled against them embed the string itself.
	 */
	public static final String F000 = "F000";
	public static final String F010 = "F010";
	public static final String F020 = "F020";
	public static final String F030 = "F030";
	public static final String F114 = "F114";

	public static final String F100 = "F100";
	public static final String F101 = "F101";
	public static final String F102 = "F102";
	public static final String F103 = "F103";
	public static final String F104 = "F104";
	public static final String F105 = "F105";
	public static final String F106 = "F106";
	public static final String F107 = "F107";
	public static final String F108 = "F108";
	public static final String F109 = "F109";
	public static final String F110 = "F110";
	public static final String F111 = "F111";
	public static final String F112 = "F112";
	public static final String F113 = "F113";
	public static final String F120 = "F120";
	public static final String F121 = "F121";
	public static final String F122 = "F122";
	public static final String F123 = "F123";
	public static final String F150 = "F150";
	public static final String F124 = "F124";
	public static final String F125 = "F125";
	public static final String F126 = "F126";
	public static final String F127 = "F127";
	public static final String F128 = "F128";
	public static final String F129 = "F129";
	public static final String F130 = "F130";
	public static final String F131 = "F131";
	public static final String F132 = "F132";
	public static final String F133 = "F133";
	public static final String F134 = "F134";
	public static final String F160 = "F160";
	public static final String F161 = "F161";
	public static final String F162 = "F162";
	public static final String F163 = "F163";

	public static final String F201 = "F201";// Folder error
	public static final String F202 = "F202";
	public static final String F203 = "F203";
	public static final String F204 = "F204";
	public static final String F205 = "F205";
	public static final String F206 = "F206";
	public static final String F207 = "F207";

	public static final String F301 = "F301"; // Tag error
	public static final String F302 = "F302";
	public static final String F303 = "F303";
	public static final String F304 = "F304";
	public static final String F305 = "F305";
	public static final String F306 = "F306";

	public static final String F401 = "F401"; // Docs error
	public static final String F402 = "F402";

	public static final String PF501 = "PF501";// ZPFS Errors
	public static final String PF502 = "PF502";
	public static final String PF503 = "PF503";
	public static final String PF504 = "PF504";
	public static final String PF505 = "PF505";
	public static final String PF506 = "PF506";
	public static final String PF507 = "PF507";
	public static final String PF508 = "PF508";

	public static final String F600 = "F600";// DFileAPI Errors
	public static final String F601 = "F601";
	public static final String F602 = "F602";
	public static final String F603 = "F603";
	/**
	 * The value is DF604, not F604, matching the key of the large-file folder entry in the table.
	 * Code comparing getErrorCode results against this constant must expect the DF prefix.
	 */
	public static final String F604 = "DF604";
	public static final String F605 = "F605";
	public static final String F606 = "F606";
	public static final String F607 = "F607";
	public static final String F608 = "F608";
	public static final String F609 = "F609";
	public static final String F610 = "F610";
	public static final String F611 = "F611";
	public static final String F612 = "F612";
	public static final String F613 = "F613";
	public static final String F614 = "F614";
	public static final String F615 = "F615";
	public static final String F616 = "F616";
	public static final String F617 = "F617";
	public static final String F618 = "F618";
	public static final String F619 = "F619";

	public static final String F700 = "F700"; // DataValidation Errors
	public static final String F702 = "F702";
	public static final String F703 = "F703";
	public static final String F704 = "F704";
	public static final String F705 = "F705";
	public static final String F706 = "F706";
	public static final String F707 = "F707";
	public static final String F710 = "F710";
	public static final String F711 = "F711";

	public static final String F800 = "F800"; // Auth Error

	public static final String F900 = "F900"; // Default Space Creation Error

	public static final String M100 = "M100"; // Memcached Error
	public static final String F7001 ="F7001"; // Error while storing file content
	public static final String F7000 ="F7000"; // Missing Crypt Id

	public static final String F7002 ="F7002"; // Missing Block Id

	/**
	 * Returns the table text for a code, or a generated message when the code has no entry. The
	 * single-argument ZFSException constructor relies on this to fill its description, so it never
	 * returns null for a non-null code.
	 */
	public static String getErrorDescription(String errorCode) {
		// The table is read twice, once to test and once to return; since nothing writes to it
		// after class initialization, both reads see the same value.
		if (errorDescriptionHash.get(errorCode) != null) {
			return errorDescriptionHash.get(errorCode);
		} else {
			// The code is appended with no separator, so an unknown code X9 yields text ending in
			// errorCodeX9.
			return "No description Available for the specific errorCode" + errorCode;
		}
	}
}
