/*
 * Looks up resources in the app's own package by name and type, turning names into ids with
 * Resources.getIdentifier and then into strings, drawables, colors and dimensions. Each overload
 * without a Context resolves one through getContext and delegates to the matching Context
 * overload. getLayoutParams reads the root element of a layout resource to build
 * ViewGroup.LayoutParams.
 */
package com.cyrelia.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.InflateException;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SqResUtilEx {

    /**
     * Uses the activity recorded in SqAtyRef unless it is null or finishing. Otherwise it falls
     * back to the context stored in SQContextWrapper, which is null if that class was never
     * initialized.
     */
    private static Context getContext() {
        Activity current = SqAtyRef.getInstance().getActivity();
        return (current == null || current.isFinishing()) ? SQContextWrapper.getApplicationContext() : current;
    }

    /**
     * res name -> resource id
     */
    public static int getId(String name) {
        return getId(getContext(), name);

    }

    public static int getStringId(String name) {
        return getStringId(getContext(), name);
    }

    public static String getStringByName(String name) {
        return getStringByName(getContext(), name);
    }

    /**
     * The string resource is used as a format string, and the arguments are applied as with
     * String.format.
     */
    public static String getStringById(int id, Object... objects) {
        return getContext().getString(id, objects);
    }

    public static String getStringById(int id) {
        return getStringById(getContext(), id);
    }

    public static String[] getStringArrayByName(String name) {
        return getStringArrayByName(getContext(), name);
    }

    public static Drawable getDrawableByName(String name) {
        return getDrawableByName(getContext(), name);
    }

    public static Drawable getDrawableById(int id) {
        return getDrawableById(getContext(), id);
    }

    public static int getDrawableId(String name) {
        return getDrawableId(getContext(), name);
    }

    public static int getLayoutId(String name) {
        return getLayoutId(getContext(), name);
    }

    public static int getStyleId(String name) {
        return getStyleId(getContext(), name);
    }

    public static int getColorByName(String name) {
        return getColorByName(getContext(), name);
    }

    public static int getColorById(int id) {
        return getColorById(getContext(), id);
    }

    public static int getColorId(String name) {
        return getColorId(getContext(), name);
    }

    public static int getDimenByName(String name) {
        return getDimenByName(getContext(), name);
    }

    public static int getDimenById(int id) {
        return getDimenById(getContext(), id);
    }

    public static int getDimenId(String name) {
        return getDimenId(getContext(), name);
    }

    public static int getAnimId(String name) {
        return getAnimId(getContext(), name);
    }

    public static int getMenuId(String name) {
        return getMenuId(getContext(), name);
    }

    public static int getAttrByName(String name) {
        return getAttrByName(getContext(), name);
    }

    public static int getId(Context context, String name) {
        // getIdentifier returns 0 when no resource with this name and type exists in the package,
        // so callers should check for 0 before using the id.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getStringByName(Context context, String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(getStringId(context, name));
    }

    public static String getStringById(Context context, int id) {
        return context.getString(id);
    }

    public static String[] getStringArrayByName(Context context, String name) {
        return context.getResources().getStringArray(getStringArrayId(context, name));
    }

    public static Drawable getDrawableByName(Context context, String name) {
        // With a null theme, theme attributes referenced inside the drawable are not resolved.
        return ResourcesCompat.getDrawable(context.getResources(), getDrawableId(context, name), null);
    }

    public static Drawable getDrawableById(Context context, int id) {
        return ResourcesCompat.getDrawable(context.getResources(), id, null);
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getColorByName(Context context, String name) {
        // Returns the packed ARGB color value; getColorId returns the resource id instead.
        return context.getResources().getColor(getColorId(context, name));
    }

    public static int getColorById(Context context, int id) {
        return context.getResources().getColor(id);
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());

    }

    public static int getDimenByName(Context context, String name) {
        // getDimensionPixelOffset converts the dimension to pixels for the current display and
        // truncates toward zero, so 10.7px becomes 10.
        return context.getResources().getDimensionPixelOffset(getDimenId(context, name));
    }

    public static int getDimenById(Context context, int id) {
        return context.getResources().getDimensionPixelOffset(id);
    }

    public static int getDimenId(Context context, String name) {
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());

    }

    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int getMenuId(Context context, String name) {
        return context.getResources().getIdentifier(name, "menu", context.getPackageName());
    }

    public static int getStringArrayId(Context context, String name) {
        // String arrays are declared under the "array" type, which is the type
        // getStringArrayByName resolves through.
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }

    public static int getAttrByName(Context context, String name) {
        // Returns the attribute's resource id, not a resolved attribute value.
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    /**
     * layout -> layoutparams
     */
    public static ViewGroup.LayoutParams getLayoutParams(Context context, int resource) {
        // getLayout runs before the try block, so an unknown layout id raises
        // Resources.NotFoundException instead of returning null.
        XmlResourceParser parser = context.getResources().getLayout(resource);
        try {
            advanceToRootNode(parser);
            // The LayoutParams constructor reads layout_width and layout_height from the root
            // element's attributes. Any failure, including a root element that lacks them, returns
            // null.
            return new ViewGroup.LayoutParams(context, parser);
        } catch (Exception e) {
            return null;
        } finally {
            // The parser is closed on every path, including the null return.
            parser.close();
        }
    }

    /**
     * Skips text, comments and other events until the first start tag, which leaves the parser on
     * the root element whose attributes are read next.
     */
    private static void advanceToRootNode(XmlPullParser parser)
            throws InflateException, IOException, XmlPullParserException {
        // Look for the root node.
        int type;
        while ((type=parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }

        // Reaching END_DOCUMENT means the layout contains no element at all.
        if (type != XmlPullParser.START_TAG) {
            throw new InflateException(parser.getPositionDescription()
                    + ": No start tag found!");
        }
    }
}
