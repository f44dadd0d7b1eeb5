package com.solronex.open;

import com.solronex.model.response.open.LocalifeCategoryResult;

/** A sub-category was picked in the category list. */
public interface OnSubCateSelectedListener {
    void onSubCateSelected(LocalifeCategoryResult.Category category, LocalifeCategoryResult.SubCates subCate);
}
