package com.belviro.android.news.Interface;

import com.belviro.android.news.entity.ClassfyEntity;
import com.belviro.android.news.entity.Node;

/**
 * What the news search screen's fragments report to their host: a channel, a category or a
 * history keyword was picked, or a search finished loading.
 */
public interface SearchInterface {
    void fiClassfyItemClick(ClassfyEntity classfyEntity);

    void scClassfyItemClick(ClassfyEntity fiClassfyEntity, Node scClassfyEntity);

    void historyItemClick(String keyword);

    void loadingFinish();
}
