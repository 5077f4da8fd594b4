// Stand-in for the Seuic built-in UHF reader SDK (not served): tag read listener.
package com.seuic.uhf;

import java.util.List;

public interface IReadTagsListener {
    void tagsRead(List<EPC> list);
}
