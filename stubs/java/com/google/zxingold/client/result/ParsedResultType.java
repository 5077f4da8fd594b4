// Stand-in for the vendor-relocated old zxing copy (com.google.zxingold, not served): type of a parsed result.
package com.google.zxingold.client.result;

public enum ParsedResultType {
}
