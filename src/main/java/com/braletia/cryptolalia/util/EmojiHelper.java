/*
 * Turns bracketed tokens in text into inline 35dp emoji images, and builds paged emoji lists for a
 * picker. init reads the asset lines through PermissionUtil.readEmojiAssets, records
 * token-to-drawable names in emojiNameToResource and CodeEntry items in emojiList, then splits the
 * items into emojiLists pages. toSpannable and parseHtmlEmoji depend on that map, so before init
 * they return the text without images. The singleton is created lazily without synchronization.
 */
package com.braletia.cryptolalia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.CodeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiHelper
{

    private static EmojiHelper instance;

    private int emojisPerPage = 20;

    private EmojiHelper()
    {

    }

    public static EmojiHelper getInstance()
    {
        if (instance == null)
        {
            instance = new EmojiHelper();
        }
        return instance;
    }

    /**
     * Keys are the tokens from the second field of each asset line; values are drawable resource
     * names without their extension.
     */
    private HashMap emojiNameToResource = new HashMap();

    private List emojiList = new ArrayList();

    /**
     * Each element is one page: emojisPerPage entries, with blanks padding the last page, plus a
     * final delete-icon entry.
     */
    public List emojiLists = new ArrayList();

    private void replaceEmoji(Context context, SpannableString spannableString,
            Pattern pattern_expression, int startIndex)
    {
        Matcher matcher_expression = pattern_expression
            .matcher(spannableString);
        // Handles only the first usable match at or after startIndex, then recurses from that
        // match's end. Matches before startIndex are skipped because each new matcher rescans from
        // the start, so every replaced token adds one stack frame.
        while (matcher_expression.find())
        {
            String key = matcher_expression.group();
            if (matcher_expression.start() < startIndex)
            {
                continue;
            }
            String resourceName = (String) emojiNameToResource.get(key);
            // Tokens with no mapping, or whose drawable is missing below, stay as plain text, and
            // the search moves on to the next match.
            if (TextUtils.isEmpty(resourceName))
            {
                continue;
            }

            int resId = context.getResources().getIdentifier(resourceName,
                    "drawable", context.getPackageName());
            if (resId == 0)
            {
                continue;
            }
            Bitmap b = BitmapFactory.decodeResource(context.getResources(),
                    resId);
            // Scales to a 35dp square via ClickGuard.dpToPx, which is 53 px per side at density
            // 1.5.
            b = Bitmap.createScaledBitmap(b, ClickGuard.dpToPx(context, 35.0f),
                    ClickGuard.dpToPx(context, 35.0f), true);
            ImageSpan imageSpan = new ImageSpan(b);
            int end = matcher_expression.start() + key.length();
            spannableString.setSpan(imageSpan, matcher_expression.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length())
            {
                // 如果整个字符串还未验证完，则继续。。
                replaceEmoji(context, spannableString, pattern_expression, end);
            }
            // Stops this loop because the recursive call has already handled the rest of the
            // string.
            break;
        }
    }

    /**
     * 放入表情
     * 
     * @param context
     * @param str
     * @return
     */
    public final SpannableString toSpannable(Context context, CharSequence str)
    {
        SpannableString spannableString;
        if (TextUtils.isEmpty(str))
        {
            spannableString = new SpannableString("");
        }
        else
        {
            spannableString = new SpannableString(str);

            Pattern pattern_expression = Pattern.compile("\\[[^\\]]+\\]",
                    Pattern.CASE_INSENSITIVE);

            try
            {
                replaceEmoji(context, spannableString, pattern_expression, 0);
            }
            catch (Exception e)
            {
                // A failure during replacement is logged, and spans already set stay on the
                // returned string.
                Log.e("dealExpression", e.getMessage());
            }
        }

        return spannableString;
    }

    /**
     * 支持Html格式化，保留换行
     * 
     * @param context
     * @param contentString
     * @return
     */
    public final SpannableString parseHtmlEmoji(Context context,
            String contentString)
    {
        SpannableString spannableString;
        if (TextUtils.isEmpty(contentString))
        {
            spannableString = new SpannableString("");
        }
        else
        {
            // Tokens are matched on the text produced by Html.fromHtml, so markup is rendered
            // first and brackets inside tag attributes are never matched.
            spannableString = new SpannableString(Html.fromHtml(contentString));
            /*
             * 按[]解析
             */
            Pattern pattern_expression = Pattern.compile("\\[[^\\]]+\\]",
                    Pattern.CASE_INSENSITIVE);

            try
            {
                replaceEmoji(context, spannableString, pattern_expression, 0);
            }
            catch (Exception e)
            {
                Log.e("dealExpression", e.getMessage());
            }
        }

        return spannableString;
    }

    /**
     * This method is not idempotent: calling init again appends the same entries to emojiList and
     * adds duplicate pages to emojiLists.
     */
    public final void init(Context context)
    {
        List<String> emojiesFromFile = PermissionUtil.readEmojiAssets(context);
        try
        {
            if (emojiesFromFile != null)
            {
                for (String emojiLine : emojiesFromFile)
                {
                    String[] emojiInfo = emojiLine.split(",");

                    // Each line is "file.ext,token", and the part before the last '.' is the
                    // drawable name. A line lacking '.' or ',' throws, and the surrounding try
                    // then stops processing all remaining lines.
                    String resourceNameString = emojiInfo[0].substring(0,
                            emojiInfo[0].lastIndexOf("."));
                    // The token is mapped even when no drawable exists; replaceEmoji then skips it
                    // because its resource id resolves to 0.
                    emojiNameToResource.put(emojiInfo[1],
                            resourceNameString);
                    int resId = context.getResources().getIdentifier(
                            resourceNameString, "drawable",
                            context.getPackageName());
                    if (resId == 0)
                    {
                        continue;
                    }
                    CodeEntry faceEntry = new CodeEntry();
                    faceEntry.setCode(resId);
                    faceEntry.setName(emojiInfo[1]);
                    faceEntry.setValue(resourceNameString);
                    emojiList.add(faceEntry);
                }
                // For example, 45 entries at 20 per page give ceil(2.25) = 3 pages, with the last
                // page holding 5 entries and 15 blanks.
                int pageCount = (int) Math.ceil(emojiList.size() / (double) emojisPerPage);
                for (int i = 0; i < pageCount; i++)
                {
                    int start = i * emojisPerPage;
                    int end = start + emojisPerPage;
                    if (end > emojiList.size())
                    {
                        end = emojiList.size();
                    }
                    List faceEntries = new ArrayList();
                    faceEntries.addAll(emojiList.subList(start, end));
                    if (faceEntries.size() < emojisPerPage)
                    {
                        for (int k = faceEntries.size(); k < emojisPerPage; k++)
                        {
                            faceEntries.add(new CodeEntry());
                        }

                    }

                    // Padding makes every page exactly emojisPerPage long, so each page gets the
                    // delete entry as item 21.
                    if (faceEntries.size() == emojisPerPage)
                    {
                        CodeEntry faceEntry = new CodeEntry();
                        faceEntry.setCode(R.drawable.face_del_icon);
                        faceEntries.add(faceEntry);
                    }

                    emojiLists.add(faceEntries);
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
