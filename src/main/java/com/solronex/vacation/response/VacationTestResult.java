/*
 * Minimal test response model whose data payload carries one result string beside the BaseResult
 * fields.
 */
package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 测试用Result. 真实需求接口model继承BaseResult
 */
public class VacationTestResult extends BaseResult {

    public TestData data;

    public static class TestData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String result;
    }
}
