package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The source text of the JS core, read from the app's asset {@code anypay-core.js}. There is one
 * role, so the kind byte is not kept.
 */
public final class ScriptSource {
    public final Context context;

    public ScriptSource(Context context, byte kind) {
        this.context = context;
    }

    /**
     * Reads the whole asset as UTF-8 on every call; a missing asset throws.
     */
    public String load() throws IOException {
        // try-with-resources closes the asset stream, also when a read throws.
        try (InputStream in = context.getAssets().open("anypay-core.js")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            // Decoding once after all reads keeps a UTF-8 character split across two 8 KB reads
            // intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
