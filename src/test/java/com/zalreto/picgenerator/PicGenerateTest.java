/*
 * Runs PicGenerate.main and checks the JSON it writes to generatePicMapping.txt in the working
 * directory. There must be one entry per model, with the same numbers in the same order. Each URL
 * is kept if it starts with http; otherwise the bare name is expanded into the image address.
 */
package com.zalreto.picgenerator;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class PicGenerateTest {
    @Test
    public void mainWritesTheMappingFile() throws Exception {
        File file = new File("generatePicMapping.txt");
        file.delete();
        // The URLs are copied before main runs, so the expectation rests on the names as given,
        // even if main rewrites the shared models.
        List<String> given = new java.util.ArrayList<>();
        for (PicMappingModel model : PicGenerate.list) {
            given.add(model.getUrl());
        }
        PicGenerate.main(new String[0]);
        List<PicMappingModel> written = new Gson().fromJson(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<PicMappingModel>>() {}.getType());
        assertEquals(PicGenerate.list.size(), written.size());
        for (int i = 0; i < written.size(); i++) {
            String name = given.get(i);
            assertEquals(PicGenerate.list.get(i).getNum(), written.get(i).getNum());
            assertEquals(name.startsWith("http") ? name : "http://t.live.cntv.cn/imagehd/" + name + "_01.png?time=",
                    written.get(i).getUrl());
        }
        assertEquals("http://t.live.cntv.cn/imagehd/cctv1_01.png?time=", written.get(0).getUrl());
        file.delete();
    }
}
