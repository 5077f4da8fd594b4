/*
 * Wraps a ZXing ParsedResult and exposes its result type and its display text with carriage
 * returns removed.
 */
package com.mibedor.operate.zxing.executor;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {
    private ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    public CharSequence getDisplayContents() {
        String contents = result.getDisplayResult();
        // Strips every \r but keeps \n, so CRLF endings show as single line breaks.
        contents = contents.replace("\r", "");
        return contents;
    }

    public final ParsedResultType getType() {
        return result.getType();
    }
}
