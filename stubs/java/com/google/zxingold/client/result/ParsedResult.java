// Stand-in for the vendor-relocated old zxing copy (com.google.zxingold, not served): a parsed scan result.
package com.google.zxingold.client.result;

public abstract class ParsedResult {
    private final ParsedResultType type;

    protected ParsedResult(ParsedResultType type) {
        this.type = type;
    }

    public ParsedResultType getType() {
        return type;
    }

    public abstract String getDisplayResult();
}
