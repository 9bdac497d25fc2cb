// Stand-in for the Pangle (CSJ) dislike reason, with its nested options.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class FilterWord {
    private String name;
    private List<FilterWord> options;

    public String getName() { return name; }

    public List<FilterWord> getOptions() { return options; }

    public boolean hasSecondOptions() { return options != null && !options.isEmpty(); }
}
