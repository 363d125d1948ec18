/*
 * Reads plain text from Word files with Apache POI: .doc through HWPFDocument and .docx through
 * XWPFWordExtractor. readWordLimited picks a reader by extension and cuts the result. On any
 * exception both readers print the stack trace and return a fixed message string instead of the
 * text. Callers therefore get a String either way and cannot tell the message from document
 * content by type.
 */
package com.qj.aicze.utils;

import java.io.FileInputStream;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class WordUtil {
    //读取Word文档 .doc 结尾
    public static String readWordDoc(String path) {
        try {
            FileInputStream is = new FileInputStream(path);
            POIFSFileSystem ps = new POIFSFileSystem(is);
            HWPFDocument wd = new HWPFDocument(ps);
            return wd.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "请检查是否授予了权限 or Word文档依赖包";
        }
    }

    //读取Word文档 .docx 结尾
    public static String readWordDocx(String path) {
        // Try-with-resources closes the extractor, the document and the stream, in reverse order,
        // even when getText throws.
        try (FileInputStream is = new FileInputStream(path);
             //创建文档
             XWPFDocument xdoc = new XWPFDocument(is);
             //提取文本
             XWPFWordExtractor ex = new XWPFWordExtractor(xdoc)) {
            return ex.getText();
        } catch (Exception e) {
            e.printStackTrace();
            return "请检查是否授予了权限 or Word文档依赖包";
        }
    }

    /** The text of a .docx (or else .doc) file, cut to at most maxChars characters. */
    public static String readWordLimited(String path, int maxChars) {
        // Lower-casing lets ".DOCX" match too; any other ending, including non-Word files, goes to
        // the .doc reader. path must not be null.
        String text = path.toLowerCase().endsWith(".docx") ? readWordDocx(path) : readWordDoc(path);
        // maxChars must not be negative. E.g. a 5000-character text with maxChars 2000 yields its
        // first 2000 characters, and a failure message is cut the same way.
        return text.length() > maxChars ? text.substring(0, maxChars) : text;
    }
}
