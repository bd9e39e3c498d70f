// Stand-in for the DJX drama SDK (not served here): a small working drama service over the catalogue file dramas.tsv beside this file.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DJXSdk {
    /** Read relative to the working directory (the project root when the build runs). */
    static final String CATALOGUE = "stubs/com/bytedance/sdk/djx/dramas.tsv";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static DJXSdkConfig config;
    private static String settings;
    private static boolean started;
    private static List<DJXDrama> catalogue;

    public interface StartListener { void onStartComplete(boolean isSuccess, String msg, DJXError error); }

    /**
     * The context is ignored, and the settings file is only checked for having a non-empty name;
     * it is never opened.
     */
    public static void init(Context context, String settingFileName, DJXSdkConfig sdkConfig) {
        config = sdkConfig;
        settings = settingFileName;
    }

    /**
     * Starting succeeds as soon as init has run with a settings name; no server is contacted,
     * unlike the SDK's start.
     */
    public static void start(StartListener listener) {
        String error = config == null ? "init not called" : settings == null || settings.isEmpty() ? "settings file missing" : null;
        started = error == null;
        MAIN.post(() -> listener.onStartComplete(started, started ? "success" : error,
                started ? null : new DJXError(-1, error)));
    }

    public static boolean isStartSuccess() { return started; }

    public static IDJXWidgetFactory factory() { return DramaDetailFragment::create; }

    public static IDJXService service() { return SERVICE; }

    private static final IDJXService SERVICE = new IDJXService() {
        @Override
        public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
            answer(callback, all -> {
                List<DJXDrama> found = new ArrayList<>();
                for (Long id : ids) { DJXDrama d = find(all, id); if (d != null) found.add(d); }
                return found;
            });
        }

        @Override
        public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
            answer(callback, all -> {
                List<DJXDrama> found = new ArrayList<>();
                // Dramas come back in file order, not by any recommendation; for example, page 2
                // with count 10 gives catalogue rows 10 to 19.
                for (int i = Math.max(0, (page - 1) * count); i < Math.min(all.size(), page * count); i++) found.add(all.get(i).copy());
                return found;
            });
        }
    };

    private interface Query { List<DJXDrama> run(List<DJXDrama> all); }

    private static void answer(IDJXService.IDJXCallback<List<DJXDrama>> callback, Query query) {
        if (!started) { MAIN.post(() -> callback.onError(new DJXError(-1, "sdk not started"))); return; }
        try {
            List<DJXDrama> result = query.run(catalogue());
            MAIN.post(() -> callback.onSuccess(result, new DJXOthers()));
        } catch (IOException e) {
            MAIN.post(() -> callback.onError(new DJXError(-2, "catalogue unreadable: " + e.getMessage())));
        }
    }

    /** A copy of the drama with this id, or null. */
    static DJXDrama find(List<DJXDrama> all, long id) {
        for (DJXDrama d : all) if (d.id == id) return d.copy();
        return null;
    }

    /** Lines "id \t title \t total \t coverImage"; '#' starts a comment line. */
    static synchronized List<DJXDrama> catalogue() throws IOException {
        if (catalogue == null) {
            List<DJXDrama> list = new ArrayList<>();
            // Dramas come from this local file instead of the SDK's online service, and the first
            // read is kept for the process, so edits to the file show only after a restart.
            for (String line : Files.readAllLines(new File(CATALOGUE).toPath(), StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\t", -1);
                DJXDrama d = new DJXDrama();
                d.id = Long.parseLong(f[0].trim());
                d.title = f[1];
                d.total = Integer.parseInt(f[2].trim());
                d.coverImage = f.length > 3 ? f[3] : "";
                d.index = 1;
                list.add(d);
            }
            catalogue = list;
        }
        return catalogue;
    }
}
