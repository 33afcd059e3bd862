// Stand-in for the DFS client: content on local disk under a root directory, addressed by (block id, path).
package com.adventnet.dfs;

import com.zoho.conf.Configuration;
import com.zoho.zdfs.fs.FSDataInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Layout under the root (system property com.adventnet.dfs.root): one directory per block, named
 * "<zuid>_<n>" for the zuid that opened it, holding the files by their path. Each stored file
 * starts with one byte telling whether the rest is GZIP-compressed. Writes go to a temporary file
 * and appear at their path on close; the files of an atomic write appear on endAtomicWrite.
 */
public class DFSClient {

    public static final String ROOT_KEY = "com.adventnet.dfs.root";

    private static final int FILE_EXISTS = 102;
    private static final int INVALID_ARGUMENT = 101;
    private static final int IO_ERROR = 100;
    private static final int PLAIN = 0;
    private static final int COMPRESSED = 1;

    private final String zuid;
    private String blockId;
    private String atomicBlockId;
    private final List<LocalOutputStream> openWrites = new ArrayList<>();

    DFSClient(String zuid, String blockId) {
        this.zuid = zuid;
        this.blockId = (blockId == null || blockId.trim().isEmpty()) ? null : blockId;
    }

    static Path root() {
        return Paths.get(Configuration.getString(ROOT_KEY, System.getProperty("java.io.tmpdir") + File.separator + "zfs-dfs"));
    }

    public String getBlockId() {
        return blockId;
    }

    public OutputStream write(String path, boolean overwrite) throws DFSException {
        return write(path, overwrite, false, false);
    }

    public OutputStream write(String path, boolean overwrite, boolean compress, boolean drWrite) throws DFSException {
        if (blockId == null) {
            blockId = newBlock();
        }
        return open(blockDir(blockId), path, overwrite, compress);
    }

    public OutputStream overwrite(String path, String blockId, short replication, boolean compress, boolean drWrite) throws DFSException {
        Path dir = blockDir(blockId);
        this.blockId = blockId;
        return open(dir, path, true, compress);
    }

    public InputStream read(String path, String blockId, boolean verify, boolean decompress) throws DFSException {
        Path file = resolve(blockDir(blockId), path);
        if (!Files.isRegularFile(file)) {
            throw new DFSException(DFSException.FILE_NOT_FOUND, "No file " + path + " in block " + blockId);
        }
        try {
            return new LocalInputStream(file, decompress);
        } catch (IOException e) {
            throw new DFSException(IO_ERROR, "Cannot read " + path + " in block " + blockId, e);
        }
    }

    public InputStream read(String path, String blockId, boolean verify) throws DFSException {
        return read(path, blockId, verify, true);
    }

    public void delete(String path, String blockId) throws DFSException {
        delete(List.of(path), blockId, false);
    }

    public void delete(List<String> paths, String blockId) throws DFSException {
        delete(paths, blockId, false);
    }

    /**
     * Deletes every path it can; a path found nowhere raises 108 after the others are gone. Files of
     * an atomic write not yet ended are deleted from its staging area.
     */
    public void delete(List<String> paths, String blockId, boolean recursive) throws DFSException {
        List<String> missing = new ArrayList<>();
        for (String path : paths) {
            boolean deleted = deletePath(resolve(blockDir(blockId), path), recursive);
            if (blockId.equals(atomicBlockId)) {
                deleted |= deletePath(resolve(stagingDir(blockId), path), recursive);
            }
            if (!deleted) {
                missing.add(path);
            }
        }
        if (!missing.isEmpty()) {
            throw new DFSException(DFSException.FILE_NOT_FOUND, "No file " + missing + " in block " + blockId);
        }
    }

    public void deleteInstantly(List<String> paths, String blockId, boolean recursive) throws DFSException {
        delete(paths, blockId, recursive);
    }

    public void deleteDirectory(String path) throws DFSException {
        deleteDirectoryInstantly(path, true);
    }

    /**
     * The path carries no block: the directory is removed from every block of this client's zuid
     * (and from the client's current block).
     */
    public void deleteDirectoryInstantly(String path, boolean recursive) throws DFSException {
        boolean deleted = false;
        for (Path block : ownBlocks()) {
            Path dir = resolve(block, path);
            if (Files.isDirectory(dir)) {
                deleted |= deletePath(dir, recursive);
            }
        }
        if (!deleted) {
            throw new DFSException(DFSException.FILE_NOT_FOUND, "No directory " + path);
        }
    }

    /**
     * Drops the unfinished writes of this client to that path: nothing appears there on close.
     */
    public void abandonFileWrite(String path, String blockId) throws DFSException {
        Path target = resolve(blockDir(blockId), path);
        for (LocalOutputStream stream : new ArrayList<>(openWrites)) {
            if (stream.target.equals(target)) {
                stream.abandon();
            }
        }
    }

    /**
     * Opens a new block whose files (writeFileForBlock) appear together on endAtomicWrite. The
     * initial path names the write; it must be given.
     */
    public String startAtomicWrite(String path) throws DFSException {
        if (path == null || path.trim().isEmpty()) {
            throw new DFSException(INVALID_ARGUMENT, "An atomic write needs an initial path");
        }
        atomicBlockId = newBlock();
        blockId = atomicBlockId;
        return atomicBlockId;
    }

    public OutputStream writeFileForBlock(String path, String blockId, boolean compress) throws DFSException {
        if (atomicBlockId == null || !atomicBlockId.equals(blockId)) {
            throw new DFSException(INVALID_ARGUMENT, "No atomic write open for block " + blockId);
        }
        return open(stagingDir(blockId), path, false, compress);
    }

    public void endAtomicWrite() throws DFSException {
        if (atomicBlockId == null) {
            throw new DFSException(INVALID_ARGUMENT, "No atomic write open");
        }
        Path staging = stagingDir(atomicBlockId);
        Path block = blockDir(atomicBlockId);
        try {
            if (Files.isDirectory(staging)) {
                List<Path> files;
                try (Stream<Path> walk = Files.walk(staging)) {
                    files = walk.filter(Files::isRegularFile).toList();
                }
                for (Path file : files) {
                    Path target = block.resolve(staging.relativize(file).toString());
                    Files.createDirectories(target.getParent());
                    Files.move(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
                deletePath(staging, true);
            }
        } catch (IOException e) {
            throw new DFSException(IO_ERROR, "Cannot end the atomic write of block " + atomicBlockId, e);
        } finally {
            atomicBlockId = null;
        }
    }

    /**
     * Bytes on disk in the blocks this client's zuid opened.
     */
    public long getDiskUsage() throws DFSException {
        long usage = 0;
        for (Path block : ownBlocks()) {
            try (Stream<Path> walk = Files.walk(block)) {
                for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                    usage += Files.size(file);
                }
            } catch (IOException e) {
                throw new DFSException(IO_ERROR, "Cannot measure block " + block.getFileName(), e);
            }
        }
        return usage;
    }

    private static String owner(String zuid) {
        return String.valueOf(zuid).replaceAll("[^A-Za-z0-9.-]", "-");
    }

    /**
     * The first free "<zuid>_<n>": creating the directory claims it, also against other processes.
     */
    private String newBlock() throws DFSException {
        try {
            Files.createDirectories(root());
            for (long n = 1; ; n++) {
                String id = owner(zuid) + "_" + n;
                try {
                    Files.createDirectory(root().resolve(id));
                    return id;
                } catch (FileAlreadyExistsException e) {
                    // taken: try the next
                }
            }
        } catch (IOException e) {
            throw new DFSException(IO_ERROR, "Cannot open a block under " + root(), e);
        }
    }

    private List<Path> ownBlocks() throws DFSException {
        List<Path> blocks = new ArrayList<>();
        String prefix = owner(zuid) + "_";
        if (blockId != null) {
            blocks.add(blockDir(blockId));
        }
        if (!Files.isDirectory(root())) {
            return blocks;
        }
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(root())) {
            for (Path dir : dirs) {
                String name = dir.getFileName().toString();
                if (name.startsWith(prefix) && name.substring(prefix.length()).matches("[0-9]+") && !blocks.contains(dir)) {
                    blocks.add(dir);
                }
            }
        } catch (IOException e) {
            throw new DFSException(IO_ERROR, "Cannot list " + root(), e);
        }
        return blocks;
    }

    private static Path blockDir(String blockId) throws DFSException {
        if (blockId == null || blockId.trim().isEmpty() || blockId.contains("/") || blockId.contains("\\") || blockId.startsWith(".")) {
            throw new DFSException(INVALID_ARGUMENT, "Invalid block id " + blockId);
        }
        return root().resolve(blockId);
    }

    private static Path stagingDir(String blockId) throws DFSException {
        return root().resolve(".atomic").resolve(blockDir(blockId).getFileName());
    }

    private static Path resolve(Path dir, String path) throws DFSException {
        if (path == null || path.trim().isEmpty()) {
            throw new DFSException(INVALID_ARGUMENT, "Empty path");
        }
        Path file = dir.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(dir) || file.equals(dir)) {
            throw new DFSException(INVALID_ARGUMENT, "Invalid path " + path);
        }
        return file;
    }

    private static boolean deletePath(Path path, boolean recursive) throws DFSException {
        try {
            if (Files.isDirectory(path)) {
                if (!recursive) {
                    throw new DFSException(INVALID_ARGUMENT, path.getFileName() + " is a directory");
                }
                try (Stream<Path> walk = Files.walk(path)) {
                    for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(p);
                    }
                }
                return true;
            }
            return Files.deleteIfExists(path);
        } catch (IOException e) {
            throw new DFSException(IO_ERROR, "Cannot delete " + path.getFileName(), e);
        }
    }

    private OutputStream open(Path dir, String path, boolean overwrite, boolean compress) throws DFSException {
        Path target = resolve(dir, path);
        if (!overwrite && Files.exists(target)) {
            throw new DFSException(FILE_EXISTS, "File " + path + " exists in block " + dir.getFileName());
        }
        try {
            LocalOutputStream stream = new LocalOutputStream(target, compress);
            openWrites.add(stream);
            return stream;
        } catch (IOException e) {
            throw new DFSException(IO_ERROR, "Cannot write " + path, e);
        }
    }

    private final class LocalOutputStream extends OutputStream {

        private final Path target;
        private final Path temp;
        private OutputStream out;
        private boolean abandoned;

        LocalOutputStream(Path target, boolean compress) throws IOException {
            this.target = target;
            Path tmpDir = root().resolve(".tmp");
            Files.createDirectories(tmpDir);
            this.temp = tmpDir.resolve(UUID.randomUUID().toString());
            OutputStream file = new BufferedOutputStream(Files.newOutputStream(temp));
            file.write(compress ? COMPRESSED : PLAIN);
            this.out = compress ? new GZIPOutputStream(file) : file;
        }

        @Override
        public void write(int b) throws IOException {
            check();
            out.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            check();
            out.write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            check();
            out.flush();
        }

        private void check() throws IOException {
            if (abandoned) {
                throw new IOException("The write to " + target.getFileName() + " was abandoned");
            }
            if (out == null) {
                throw new IOException("Stream closed");
            }
        }

        void abandon() {
            abandoned = true;
            try {
                close();
            } catch (IOException e) {
                // the temporary file goes anyway
            }
        }

        @Override
        public void close() throws IOException {
            if (out == null) {
                return;
            }
            try {
                out.close();
                out = null;
                if (abandoned) {
                    Files.deleteIfExists(temp);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                }
            } finally {
                out = null;
                openWrites.remove(this);
                Files.deleteIfExists(temp);
            }
        }
    }

    private static final class LocalInputStream extends FSDataInputStream {

        private final Path file;
        private final boolean decompress;
        private InputStream in;
        private long position;

        LocalInputStream(Path file, boolean decompress) throws IOException {
            this.file = file;
            this.decompress = decompress;
            open();
        }

        private void open() throws IOException {
            InputStream raw = new BufferedInputStream(Files.newInputStream(file));
            int flag = raw.read();
            in = (flag == COMPRESSED && decompress) ? new GZIPInputStream(raw) : raw;
            position = 0;
        }

        @Override
        public int read() throws IOException {
            int b = in.read();
            if (b >= 0) {
                position++;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = in.read(b, off, len);
            if (n > 0) {
                position += n;
            }
            return n;
        }

        /**
         * Positions at the given byte of the content as this stream gives it (decompressed or
         * not); past the end the stream is at its end.
         */
        @Override
        public void seek(long target) throws IOException {
            if (target < position) {
                in.close();
                open();
            }
            while (position < target) {
                long skipped = in.skip(target - position);
                if (skipped <= 0) {
                    if (in.read() < 0) {
                        return;
                    }
                    skipped = 1;
                }
                position += skipped;
            }
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
