package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Streams a file as an upload body typed application/tar. Retrofit sends a body as it is only when
 * it is a TypedOutput; anything else goes through the JSON converter.
 */
public class TarArchive implements TypedInput, TypedOutput {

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

    @Override
    public String fileName() {
        return file.getName();
    }

    /**
     * Writes the file's bytes, as many as length() gives: none when the file does not exist.
     */
    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (!file.exists())
            return;
        InputStream in = in();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } finally {
            in.close();
        }
    }
}
