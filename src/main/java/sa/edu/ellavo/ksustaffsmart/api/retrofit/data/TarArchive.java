package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedInput;

/**
 * Streams a file as an upload body typed application/tar.
 */
public class TarArchive implements TypedInput {

    private File file;

    public TarArchive(File file) {
        this.file = file;
    }

    @Override
    public String mimeType() {
        return "application/tar";
    }

    @Override
    public long length() {
        // File.length gives 0 when the file does not exist.
        return file.length();
    }

    /**
     * Opens a fresh stream on each call; the caller must close it.
     */
    @Override
    public InputStream in() throws IOException {
        return new FileInputStream(file);
    }
}
