// Stand-in for the Gensee live SDK document callback.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {

    void onDocJoinConfirm(boolean isConfirmed);

    void onDocOpened(PduDoc doc);

    void onDocClosed(int docId);

    void onDocGotoPage(int docId, int page, int step);

    void onDocGotoAnimation(int docId, int page, int step);

    void onDocSavedOnServer(int docId, boolean isAnimation, boolean isSuccess);

    void onDocPageReady(int pageType, PduPage page, byte[] imgBuf);

    void onDocReceiveAnno(int userId, int docId, AbsAnno anno);

    void onDocRemoveAnno(int userId, int docId, long annoId);

    void onDocPageSize(int width, int height);

    void onDocUploadStatus(int fileType, int errCode);
}
