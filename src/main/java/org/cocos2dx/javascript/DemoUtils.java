/*
 * Loads a raw image resource as a low-memory bitmap, and reads three string settings (game id,
 * referer, partner) from a fixed XML asset into a WanConfigXml. parse37WanConfig opens the asset
 * and hands a pull parser to readFeed. readFeed walks every parser event and, on each start tag
 * named gameid, referer or partner, calls readText to take the text that follows. All three fields
 * must end up non-empty, or an IllegalStateException is thrown. Any parse or IO failure is also
 * rethrown as IllegalStateException, and the asset stream is closed in every case.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DemoUtils {
    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha channel,
        // so a 100x100 image takes 20,000 bytes rather than 40,000.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // inPurgeable and inInputShareable let the platform drop the pixels under memory pressure
        // and decode them again later; newer Android releases ignore both flags.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null when the data can't be decoded, so callers get null rather
        // than an exception.
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        try {
            // The stream is closed once decoding is done; a failure to close is ignored because
            // the bitmap is already built.
            is.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }


    public static class WanConfigXml{
        public String gameId;
        public String referer;
        public String partner;

        /**
         * True only if all three fields are set; TextUtils.isEmpty treats null and "" alike.
         */
        boolean isLegal(){

            return !TextUtils.isEmpty(gameId)
                    && !TextUtils.isEmpty(partner)
                    && !TextUtils.isEmpty(referer);
        }
    }

    public static WanConfigXml parse37WanConfig(Context context){
        InputStream in = null;
        try {
            in = context.getAssets().open("37wan_config.xml");
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, null);
            WanConfigXml result = readFeed(parser);
            // A missing tag leaves its field null and an empty tag leaves it "", and either one
            // fails this check.
            if(!result.isLegal()){
                throw new IllegalStateException("37wan_config.xml参数为空");
            }
            Log.i("MainActivity","parse 37 :"+result.gameId);
            return  result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 将xml转换为 WanConfigXml
     * @param parser
     * @return
     * @throws Exception
     */
    private static WanConfigXml readFeed(XmlPullParser parser) throws Exception {
        WanConfigXml entries = new WanConfigXml();
        // Tags are matched by name at any depth, so nesting does not matter. If a name appears
        // twice, the later value wins.
        while (true) {
            //获取下一个Tag，如果parser.next()返回XmlPullParser.END_DOCUMENT，说明解析完毕
            //这个时候退出循环
            if (parser.next() == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Start tags with any other name match no case and are skipped.
            switch (name){
                case "gameid":
                    entries.gameId = readText(parser);
                    break;
                case "referer":
                    entries.referer = readText(parser);
                    break;
                case "partner":
                    entries.partner = readText(parser);
                    break;
            }
        }
        return entries;
    }

    /**
     * 读取文本
     * @param parser
     * @return
     * @throws Exception
     */
    private static String readText(XmlPullParser parser) throws Exception {
        String result = "";

        // Must be called while positioned on the start tag. Returns the tag's own text ("" for an
        // empty tag) and leaves the parser there, so readFeed's next call continues from that point.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }

        // Only a TEXT event directly after the start tag counts. An END_TAG or a nested element in
        // that position yields "", so <gameid/> gives an empty string.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
        }

        return result;
    }
}
