package com.solronex;

import java.util.Map;

/** Carries out one module's scheme function ("qunaraphonelife://module/function?params"). */
public interface SchemaDealer {
    void deal(String function, Map<String, String> params);
}
