/*
 * Two text lines of an evaluation, shown by MediaItemDetail.
 */
package com.veltelio.app.main.media.model;

import com.veltelio.core.acts.ActBase;

public class EvaluItem extends ActBase {
    public String New_s_item;
    public String New_s_item_s_2;
}
