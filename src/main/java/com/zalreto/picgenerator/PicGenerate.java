/*
 * Builds a fixed table of numeric ids paired with channel picture names or full image URLs. Names
 * that are not full URLs are turned into image URLs by adding a fixed prefix and suffix. The
 * result is printed as pretty JSON and written in UTF-8 to a file in the working directory. The
 * list entries are changed in place during the conversion, so the table holds expanded URLs once
 * main has run.
 */
package com.zalreto.picgenerator;

import com.annimon.stream.Stream;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicGenerate {
    /**
     * Double-brace initialisation fills an anonymous ArrayList subclass, and the JSON keeps this
     * insertion order. Ids are not contiguous (21, 29 to 38 and 46 are absent), and some names
     * repeat, for example cctv5plus under 16, 44 and 45, and shandong under 108 and 136.
     */
    static List<PicMappingModel> list = new ArrayList<PicMappingModel>() {{
        add(new PicMappingModel(1, "cctv1"));
        add(new PicMappingModel(2, "cctv2"));
        add(new PicMappingModel(3, "cctv3"));
        add(new PicMappingModel(4, "cctv4"));
        add(new PicMappingModel(5, "cctv5"));
        add(new PicMappingModel(6, "cctv6"));
        add(new PicMappingModel(7, "cctv7"));
        add(new PicMappingModel(8, "cctv8"));
        add(new PicMappingModel(9, "cctvjilu"));
        add(new PicMappingModel(10, "cctv10"));
        add(new PicMappingModel(11, "cctv11"));
        add(new PicMappingModel(12, "cctv12"));
        add(new PicMappingModel(13, "cctv13"));
        add(new PicMappingModel(14, "cctvchild"));
        add(new PicMappingModel(15, "cctv15"));
        add(new PicMappingModel(16, "cctv5plus"));
        // An empty name does not start with http, so ids 17 to 26 still get the prefix and suffix
        // with nothing between them.
        add(new PicMappingModel(17, ""));
        add(new PicMappingModel(18, ""));
        add(new PicMappingModel(19, ""));
        add(new PicMappingModel(20, ""));
        add(new PicMappingModel(22, ""));
        add(new PicMappingModel(23, ""));
        add(new PicMappingModel(24, ""));
        add(new PicMappingModel(25, ""));
        add(new PicMappingModel(26, ""));
        add(new PicMappingModel(27, "dili"));
        add(new PicMappingModel(28, "cctvfyjc"));
        add(new PicMappingModel(39, "cctv9"));
        add(new PicMappingModel(40, "cctvdoc"));
        add(new PicMappingModel(41, "cctvxiyu"));
        add(new PicMappingModel(42, "cctvfrench"));
        add(new PicMappingModel(43, "cctvrussian"));
        add(new PicMappingModel(44, "cctv5plus"));
        add(new PicMappingModel(45, "cctv5plus"));
        // Values that already start with http are passed through unchanged by main.
        add(new PicMappingModel(47, "http://live.stream.tvmcloud.com/picture/CETV1.jpg"));
        add(new PicMappingModel(48, "http://live.stream.tvmcloud.com/picture/CETV2.jpg"));
        add(new PicMappingModel(49, "http://live.stream.tvmcloud.com/picture/CETV3.jpg"));
        add(new PicMappingModel(50, "http://live.stream.tvmcloud.com/picture/CETVSky.jpg"));

        //省台
        add(new PicMappingModel(101, "btv1"));
        add(new PicMappingModel(102, "tianjin"));
        add(new PicMappingModel(103, "dongfang"));
        add(new PicMappingModel(104, "chongqing"));
        add(new PicMappingModel(105, "hunan"));
        add(new PicMappingModel(106, "zhejiang"));
        add(new PicMappingModel(107, "jiangsu"));
        add(new PicMappingModel(108, "shandong"));
        add(new PicMappingModel(109, "guangdong"));
        add(new PicMappingModel(110, "shenzhen"));
        add(new PicMappingModel(111, "anhui"));
        add(new PicMappingModel(112, "sichuan"));
        add(new PicMappingModel(113, "shan3xi"));
        add(new PicMappingModel(114, "shan1xi"));
        add(new PicMappingModel(115, "hubei"));
        add(new PicMappingModel(116, "hebei"));
        add(new PicMappingModel(117, "dongnan"));
        add(new PicMappingModel(118, "henan"));
        add(new PicMappingModel(119, "jiangxi"));
        add(new PicMappingModel(120, "guangxi"));
        add(new PicMappingModel(121, "neimenggu"));
        add(new PicMappingModel(122, "travel"));
        add(new PicMappingModel(123, "yunnan"));
        add(new PicMappingModel(124, "guizhou"));
        add(new PicMappingModel(125, "qinghai"));
        add(new PicMappingModel(126, "ningxia"));
        add(new PicMappingModel(127, "gansu"));
        add(new PicMappingModel(128, "heilongjiang"));
        add(new PicMappingModel(129, "jilin"));
        add(new PicMappingModel(130, "liaoning"));
        add(new PicMappingModel(131, "xizang"));//西藏
        add(new PicMappingModel(132, "xinjiang"));
        add(new PicMappingModel(133, "bingtuan"));
        add(new PicMappingModel(134, "xiamen"));
        add(new PicMappingModel(135, "haixia"));
        add(new PicMappingModel(136, "shandong"));
        add(new PicMappingModel(137, "nanfang"));
    }};


    public static void main(String[] args) {
        // Entries that are not full URLs are expanded into image URLs
        String json = new GsonBuilder()
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .create().toJson(Stream.of(list).map(model -> {
                    if (model.getUrl().startsWith("http")) {
                        // Setting the URL to its own value leaves it as is, so this branch has no
                        // effect.
                        model.setUrl(model.getUrl());
                    } else {
                        // For example, cctv1 becomes the prefix plus cctv1_01.png?time= with an
                        // empty time value.
                        model.setUrl("http://t.live.cntv.cn/imagehd/" + model.getUrl() + "_01.png?time=");
                    }
                    return model;
                }).toList());
        System.out.println(json);

        // The relative path resolves against the working directory, and each run overwrites the
        // previous file.
        File file = new File("generatePicMapping.txt");

        // The inner try-with-resources closes the stream before either catch runs.
        // FileNotFoundException is caught first because it is a subclass of IOException. Failures
        // are only printed, and the JSON has already gone to standard output by then.
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An unsupported charset name would throw UnsupportedEncodingException, an
                // IOException that the second catch handles.
                out.write(json.getBytes("utf-8"));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
